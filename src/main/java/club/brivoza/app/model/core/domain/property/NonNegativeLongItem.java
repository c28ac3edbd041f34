/*
 * Holds a PropertyItem integer of zero or more, asserted only after the base class has checked the
 * id and stamps. The one-value constructor passes id 0 for a random id, a Times.nanoStamp() user
 * stamp and a server stamp of 0.
 */
package club.brivoza.app.model.core.domain.property;

import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;

/**
 * A non-negative integer item.
 */
public final class NonNegativeLongItem extends PropertyItem {

	public NonNegativeLongItem(long id, long value, long userStamp, long serverStamp) {
		super(id, value, userStamp, serverStamp);
		Asserts.isTrue(value >= 0, id, value, userStamp, serverStamp);
	}

	public NonNegativeLongItem(long value) {
		this(0, value, Times.nanoStamp(), 0);
	}

}
