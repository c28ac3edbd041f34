/*
 * Links units into a tree: the constructor registers the unit in its parent's WeakList of
 * children, and when a unit completes its stop it calls finish on each child, which stops that
 * child's own subtree in turn.
 */
package club.brivoza.architecture.core.units.unit;

import club.brivoza.architecture.java.structures.WeakList;
import club.brivoza.architecture.java.utils.Asserts;

abstract class ParentUnit
		extends StateUnit {

	private final WeakList<ParentUnit> children = new WeakList<>();

	ParentUnit(ParentUnit parent) {
		if (parent != null) {
			parent.addChild(this);
		}
	}

	private void addChild (ParentUnit child) {
		Asserts.notNull(child);
		synchronized (children) {
			Asserts.isFalse(children.contains(child));
			children.add(child);
		}
	}

	private ParentUnit getChild (int index) {
		Asserts.isTrue(index >= 0);
		synchronized (children) {
			Asserts.isTrue(index < children.size());
			return children.get(index);
		}
	}

	private int getChildCount() {
		synchronized (children) {
			return children.size();
		}
	}

	@Override
	void completeStop() {
		super.completeStop();
		synchronized (children) {
			// Walks from the newest child to the oldest; entries that come back null are skipped.
			for (int index = getChildCount() - 1; index >= 0; --index) {
				ParentUnit child = getChild(index);
				if (child != null) {
					child.finish();
				}
			}
		}
	}
}
