/*
 * Gives each unit a scoped store of shared objects. scopes holds the same list objects as the
 * parent's scopes, followed by this unit's own list, so objects an ancestor shares later are still
 * found. getShared searches from the innermost list outward.
 */
package club.brivoza.architecture.core.units.unit;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.util.ArrayList;

abstract class SharedUnit
		extends ParentUnit {

	private final ArrayList<Object> sharedObjects = new ArrayList<>();
	private final ArrayList<ArrayList<Object>> scopes = new ArrayList<>();

	SharedUnit(SharedUnit parent) {
		super(parent);
		if (parent != null) {
			synchronized (parent.scopes) {
				scopes.addAll(parent.scopes);
			}
		}
		// Own list goes last, which getShared scans first.
		scopes.add(sharedObjects);
	}

	final void addShared (Object object) {
		Asserts.notNull(object, "TODO: add error description", this);
		synchronized (sharedObjects) {
			// A duplicate, by equals, is ignored.
			if (!sharedObjects.contains(object)) {
				sharedObjects.add(object);
			}
		}
	}

	// The innermost scope and the latest shared object win
	final <T> T getShared (Class<T> type) {
		Asserts.notNull(type, "TODO: add error description", this);
		synchronized (scopes) {
			synchronized (sharedObjects) {
				// Example: with an ancestor list [X] and own list [Y, Z], all matching the type, Z
				// is returned; X only when neither Y nor Z matches.
				for (int scopesIndex = scopes.size() - 1; scopesIndex >= 0; --scopesIndex) {
					ArrayList<Object> scope = scopes.get(scopesIndex);
					synchronized (scope) {
						for (int sharedObjectsIndex = scope.size() - 1; sharedObjectsIndex >= 0; --sharedObjectsIndex) {
							Object sharedObject = scope.get(sharedObjectsIndex);
							if (Classes.isAssignable(type, sharedObject)) {
								//noinspection unchecked
								return (T)sharedObject;
							}
						}
					}
				}
			}
		}
		// Reached when no list in any scope holds a match.
		return null;
	}

	final void removeShared (Object object) {
		Asserts.notNull(object, "TODO: add error description", this);
		synchronized (sharedObjects) {
			sharedObjects.remove(object);
			Asserts.isFalse(sharedObjects.contains(object));
		}
	}

	@Override
	void markStopping() {
		super.markStopping();
	}
}
