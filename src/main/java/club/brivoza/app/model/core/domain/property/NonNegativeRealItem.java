/*
 * Holds a PropertyItem in real mode whose value must be at least 0.0, so NaN fails the check. The
 * one-value constructor passes id 0 for a random id, a Times.nanoStamp() user stamp and a server
 * stamp of 0.
 */
package club.brivoza.app.model.core.domain.property;

import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;

/**
 * A non-negative real item.
 */
public final class NonNegativeRealItem extends PropertyItem {

	public NonNegativeRealItem(long id, double value, long userStamp, long serverStamp) {
		super(id, value, userStamp, serverStamp);
		Asserts.isTrue(value >= 0.0, id, value, userStamp, serverStamp);
	}

	public NonNegativeRealItem(double value) {
		this(0, value, Times.nanoStamp(), 0);
	}

}
