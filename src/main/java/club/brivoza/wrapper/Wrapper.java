/*
 * Extends LexiconEntry so that getExtra and getExtraTitle assert a non-null result, passing this
 * entry to the assertion, before returning it; toString adds a "W_" prefix to the parent's text.
 */
package club.brivoza.wrapper;

import club.brivoza.core.ProficiencyLevel;
import club.brivoza.base.LexiconEntry;
import club.brivoza.model.Reference;
import club.brivoza.model.Route;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * {@link LexiconEntry} which requires its extra and extra title to be present.
 */
public class Wrapper extends LexiconEntry {

	public Wrapper(long id, ProficiencyLevel proficiency, Route route) {
		super(id, proficiency, route);
	}

	@Override
	public Reference getExtra() {
		Reference extra = super.getExtra();
		Asserts.notNull(extra, this);
		return extra;
	}

	@Override
	public String getExtraTitle() {
		String extraTitle = super.getExtraTitle();
		Asserts.notNull(extraTitle, this);
		return extraTitle;
	}

	@Override
	public String toString() {
		return "W_"+super.toString();
	}
}
