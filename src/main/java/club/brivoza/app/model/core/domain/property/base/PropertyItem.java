/*
 * Holds one value, fixed at construction as either a long or a double, together with an id, a user
 * stamp, a server stamp and a mark flag. The two value constructors assert a non-negative id and
 * stamps strictly between 1_400_000_000_000_000_000 and 2_000_000_000_000_000_000, and they allow
 * a server stamp of 0. The JSON constructor asserts the same ranges without that allowance. The
 * value accessors assert the mode, and equality and hashing use the id alone.
 */
package club.brivoza.app.model.core.domain.property.base;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;
import club.brivoza.json.JsonUtils;

import com.google.gson.JsonObject;

/**
 * A stamped item holding either an integer or a real value.
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "SimplifiableIfStatement"})
public class PropertyItem {

	private final long id;

	// Picks which of intValue and realValue is live for the item's whole life; the other keeps its
	// Java default of 0 or 0.0.
	private final boolean integerMode;
	private long intValue;
	private double realValue;

	private long userStamp;
	private final long serverStamp;

	// No constructor sets this flag and toJson leaves it out, so every item starts unmarked.
	private boolean marked;

	public PropertyItem(long id, long value, long userStamp, long serverStamp) {
		Asserts.isTrue(id >= 0L, id, value, userStamp, serverStamp);
		// a zero id is replaced by a random one above 8e18
		this.id = (id != 0L) ? id : 8_000_000_000_000_000_000L + Randoms.get(100_000_000_000_000_000L);
		this.intValue = value;
		this.integerMode = true;
		Asserts.isTrue(userStamp > 1_400_000_000_000_000_000L, this.id, value, userStamp, serverStamp);
		Asserts.isTrue(userStamp < 2_000_000_000_000_000_000L, this.id, value, userStamp, serverStamp);
		this.userStamp = userStamp;
		Asserts.isTrue(serverStamp == 0L || serverStamp > 1_400_000_000_000_000_000L, this.id, value, userStamp, serverStamp);
		Asserts.isTrue(serverStamp < 2_000_000_000_000_000_000L, this.id, value, userStamp, serverStamp);
		this.serverStamp = serverStamp;
	}

	public PropertyItem(long id, double value, long userStamp, long serverStamp) {
		Asserts.isTrue(id >= 0L, id, userStamp, serverStamp);
		// a zero id is replaced by a random one above 8e18
		this.id = (id != 0L) ? id : 8_000_000_000_000_000_000L + Randoms.get(100_000_000_000_000_000L);
		this.realValue = value;
		this.integerMode = false;
		Asserts.isTrue(userStamp > 1_400_000_000_000_000_000L, this.id, value, userStamp, serverStamp);
		Asserts.isTrue(userStamp < 2_000_000_000_000_000_000L, this.id, value, userStamp, serverStamp);
		this.userStamp = userStamp;
		Asserts.isTrue(serverStamp == 0L || serverStamp > 1_400_000_000_000_000_000L, this.id, value, userStamp, serverStamp);
		Asserts.isTrue(serverStamp < 2_000_000_000_000_000_000L, this.id, value, userStamp, serverStamp);
		this.serverStamp = serverStamp;
	}

	@SuppressWarnings("ConstantConditions")
	public PropertyItem(JsonObject json) {
		Asserts.notNull(json);
		this.id = JsonUtils.getLong(json, "id", 0L);
		// Unlike in the value constructors, a JSON id of 0 is not replaced by a random id.
		Asserts.isTrue(this.id > 0L, this.id, json);
		// A present "int" key picks integer mode and forbids a "real" key; an object with neither
		// key takes the real branch.
		if (JsonUtils.hasKey(json, "int")) {
			Asserts.isFalse(JsonUtils.hasKey(json, "real"));
			this.intValue = JsonUtils.getLong(json, "int", 0L);
			this.integerMode = true;
		} else {
			Asserts.isFalse(JsonUtils.hasKey(json, "int"));
			this.realValue = JsonUtils.getDouble(json, "real", 0.0);
			this.integerMode = false;
		}
		this.userStamp = JsonUtils.getLong(json, "user", 0L);
		Asserts.isTrue(this.userStamp > 1_400_000_000_000_000_000L, json);
		Asserts.isTrue(this.userStamp < 2_000_000_000_000_000_000L, json);
		this.serverStamp = JsonUtils.getLong(json, "server", 0L);
		Asserts.isTrue(this.serverStamp > 1_400_000_000_000_000_000L, json);
		Asserts.isTrue(this.serverStamp < 2_000_000_000_000_000_000L, json);
	}

	public final long getId() {
		return this.id;
	}

	//
	// AS INTEGER
	//

	public final boolean isInteger() {
		return this.integerMode;
	}

	public final long getIntValue() {
		Asserts.isTrue(this.integerMode, this.id, this.intValue, this.realValue);
		return this.intValue;
	}

	// There is no range check here, so a subclass bound such as non-negative or positive holds
	// only for the value given at construction.
	public final void setIntValue(long value) {
		Asserts.isTrue(this.integerMode, this.id, this.intValue, this.realValue);
		this.intValue = value;
	}

	//
	// AS DOUBLE
	//

	public final double getRealValue() {
		Asserts.isFalse(this.integerMode, this.id, this.intValue, this.realValue);
		return this.realValue;
	}

	public final void setRealValue(double value) {
		Asserts.isFalse(this.integerMode, this.id, this.intValue, this.realValue);
		this.realValue = value;
	}

	//
	// USER STAMP
	//

	public final long getUserStamp() {
		return this.userStamp;
	}

	// Stores any value; the stamp range is asserted only by the constructors.
	public final void setUserStamp(final long value) {
		this.userStamp = value;
	}

	//
	// SERVER STAMP
	//

	public final long getServerStamp() {
		return this.serverStamp;
	}

	//
	// MARK
	//

	public final boolean isMarked() {
		return this.marked;
	}

	public final void setMarked(final boolean value) {
		this.marked = value;
	}

	//
	// AS JSON
	//

	public JsonObject toJson() {
		// Writes one of "int" or "real", the keys the JSON constructor reads. The mark is left
		// out, and a server stamp of 0 written here fails the JSON constructor's range check.
		final JsonObject json = new JsonObject();
		json.addProperty("id", this.id);
		if (this.integerMode) {
			json.addProperty("int", this.intValue);
		} else {
			json.addProperty("real", this.realValue);
		}
		json.addProperty("user", this.userStamp);
		json.addProperty("server", this.serverStamp);
		return json;
	}

	//
	// OBJECT METHOD
	//

	@Override
	public int hashCode() {
		return Long.valueOf(this.id).hashCode();
	}

	@Override
	public boolean equals(Object item) {
		// A PositiveLongItem and a LongOrStampItem with the same id compare equal, whatever their
		// values or stamps.
		return item != null && item instanceof PropertyItem && this.id == ((PropertyItem)item).id;
	}

	@Override
	public String toString() {
		final String value = this.integerMode ? String.valueOf(this.intValue) : String.valueOf(this.realValue);
		// For example, id 5 with int value 7, user stamp 1500000000000000000, server stamp 0 and
		// no mark gives "#5: v=7, st=1500000000000000000/0 (false)".
		return String.format("#%s: v=%s, st=%s/%s (%s)", this.id, value, this.userStamp, this.serverStamp, this.marked);
	}

}
