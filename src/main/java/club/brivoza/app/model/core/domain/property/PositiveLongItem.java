/*
 * Holds a PropertyItem integer that must be above zero, so a value of 0 fails the assertion. The
 * one-value constructor passes id 0 for a random id, a Times.nanoStamp() user stamp and a server
 * stamp of 0.
 */
package club.brivoza.app.model.core.domain.property;

import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;

/**
 * A positive integer item.
 */
public final class PositiveLongItem extends PropertyItem {

	public PositiveLongItem(long id, long value, long userStamp, long serverStamp) {
		super(id, value, userStamp, serverStamp);
		Asserts.isTrue(value > 0, id, value, userStamp, serverStamp);
	}

	public PositiveLongItem(long value) {
		this(0, value, Times.nanoStamp(), 0);
	}

}
