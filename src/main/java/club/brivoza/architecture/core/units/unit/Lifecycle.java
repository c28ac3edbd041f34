/*
 * Adds nothing to SharedUnit and only passes the parent on.
 */
package club.brivoza.architecture.core.units.unit;

abstract class Lifecycle
		extends SharedUnit {

	Lifecycle(Lifecycle parent) {
		super(parent);
	}
}
