package club.brivoza.base;

import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.model.Reference;
import club.brivoza.model.Route;

import java.util.Locale;

/**
 * A basic lexicon entry: an ID, its proficiency level and its content.
 */
public abstract class LexiconEntry {
	private final long id;
	private final ProficiencyLevel level;
	private final Route content;

	public LexiconEntry (long id, ProficiencyLevel level, Route content) {
		// IDs must be strictly positive, so zero and negative values are asserted. The content is
		// passed only as diagnostic context.
		Asserts.isTrue (id > 0, id, content);
		this.id = id;

		// Level and content are asserted non-null at construction.
		Asserts.notNull (level);
		this.level = level;

		Asserts.notNull (content, id);
		this.content = content;
	}

	/**
	 * Returns ID (local key) of the content.
	 * @return database content key.
	 */
	public final long getId() {
		return id;
	}

	/**
	 * Returns proficiency level of the content.
	 * @return proficiency level of the term.
	 */
	public final ProficiencyLevel getLevel() {
		return level;
	}

	/**
	 * Returns all available data of the entry.
	 * @return content data.
	 */
	public final Route getContent() {
		return content;
	}

	/**
	 * Returns the ID of the content.
	 * @return content ID.
	 */
	public final long getContentId() {
		// This is the hash of the route, not the local key returned by getId. The two are
		// independent values.
		return content.getHash();
	}

	/**
	 * Returns language used for the entry's 'word'
	 * @return language of the 'word' and its reading.
	 */
	public Language getSource() {
		// The source language is the route's top layer, and the target is its next layer.
		return content.getTopLayer();
	}

	/**
	 * Returns language used for entry's extra-text like translation, examples.
	 * @return language used for the entry's translation.
	 */
	public Language getTarget() {
		return content.getNextLayer();
	}

	/**
	 * Returns content text of the content.
	 * @return content text.
	 */
	public final Reference getContentText() {
		return content.getTarget();
	}

	/**
	 * Returns the entry's name.
	 * @return name of the entry.
	 */
	public final String getWord() {
		return content.getTarget().getName();
	}

	/**
	 * Returns the entry's reading or spelling alternative.
	 * @return spelling alternative for the entry's name.
	 */
	public final String getReading() {
		return content.getTarget().getQualifier();
	}

	/**
	 * Returns data specific to the content.
	 * @return additional content information.
	 */
	public Reference getExtra() {
		return content.getNative();
	}

	/**
	 * Returns content title.
	 * @return content title, or null if there is no extra data.
	 */
	public String getExtraTitle() {
		Reference extra = content.getNative();
		// Null when the route has no native reference. getExtraDescription follows the same rule.
		return (extra != null) ? extra.getName() : null;
	}

	/**
	 * Returns content description.
	 * @return content description, or null if there is no extra data.
	 */
	public final String getExtraDescription() {
		Reference extra = content.getNative();
		// The description is read from the version field of the native reference.
		return (extra != null) ? extra.getVersion() : null;
	}

	@Override
	public int hashCode() {
		// Derived from the id alone, which keeps it consistent with equals.
		return Long.valueOf (id).hashCode();
	}

	@Override
	public boolean equals (Object o) {
		// Equality compares ids only. Entries with the same id but a different level, content or
		// subclass are treated as equal.
		return (o != null && (o instanceof LexiconEntry)) ?
				(id == ((LexiconEntry) o).id) : false;
	}

	@Override
	public String toString() {
		String text = StringFormatter.format (content);
		// Locale.ENGLISH keeps the digits of the id locale-independent, e.g. "42: tr=...".
		return String.format (Locale.ENGLISH, "%d: tr=%s", id, text);
	}
}
