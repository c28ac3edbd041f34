package club.brivoza.architecture.android.system.permissions;

import club.brivoza.architecture.android.storage.settings.SharedPreferencesService;

/**
 * Remembers which permissions have been requested, across restarts.
 */
public final class PermissionHistory extends SharedPreferencesService {

    public static PermissionHistory getInstance() {
        return getInstance(PermissionHistory.class, 5);
    }

    private PermissionHistory() {
    }

    @Override
    protected void onStart() {
        open("brivoza.permissions");
    }

    public void markRequested(String permission) {
        write(permission, true);
    }

    /**
     * True once the permission has been requested before.
     */
    public boolean isBlocked(String permission) {
        return read(permission, false);
    }
}
