/*
 * An empty root of the unit hierarchy that can be extended only inside this package.
 */
package club.brivoza.architecture.core.units.unit;

abstract class BaseUnit {

	BaseUnit() {
	}
}
