/*
 * A PropertyHolder with no members of its own, created only within this package.
 */
package club.brivoza.architecture.core.units.presenter;

final class ViewHolder extends PropertyHolder {

    ViewHolder() {
    }
}
