/*
 * Holds a PropertyItem integer of zero or more. The short constructors pass id 0, so the base
 * class draws a random id, and a server stamp of 0. The no-argument constructor fills both the
 * value and the user stamp from Times.nanoStamp().
 */
package club.brivoza.app.model.core.domain.property;

import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;

/**
 * A non-negative integer item; without a value the current stamp is used.
 */
public final class LongOrStampItem extends PropertyItem {

	public LongOrStampItem(long id, long value, long userStamp, long serverStamp) {
		super(id, value, userStamp, serverStamp);
		Asserts.isTrue(value >= 0, id, value, userStamp, serverStamp);
	}

	public LongOrStampItem(long value) {
		this(0, value, Times.nanoStamp(), 0);
	}

	public LongOrStampItem() {
		this(0, Times.nanoStamp(), Times.nanoStamp(), 0);
	}

}
