/*
 * Holds a PropertyItem integer of zero or more. The no-argument constructor passes id 0 for a
 * random id and a server stamp of 0. It takes the value and the user stamp each from its own
 * Times.nanoStamp() call.
 */
package club.brivoza.app.model.core.domain.property;

import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;

/**
 * A non-negative integer item; the default value is the current stamp.
 */
public final class NonNegativeStampItem extends PropertyItem {

	public NonNegativeStampItem(long id, long value, long userStamp, long serverStamp) {
		super(id, value, userStamp, serverStamp);
		Asserts.isTrue(value >= 0L, id, value, userStamp, serverStamp);
	}

	public NonNegativeStampItem() {
		this(0, Times.nanoStamp(), Times.nanoStamp(), 0);
	}

}
