/*
 * Checks and requests Android runtime permissions for the activity tied to this controller. Before
 * Android M every permission counts as granted, and requests do nothing. Requests are recorded in
 * the shared PermissionHistory singleton before the system dialog is asked for.
 * canRequestPermission reads that record to decide whether asking again is still possible.
 */
package club.brivoza.architecture.android.system.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;

public class PermissionController extends Controller<Void> {
    private PermissionHistory history = PermissionHistory.getInstance();


    public PermissionController(final Controller parent) {
        super(parent, null);
    }

    /**
     * @param permission system permission id
     * @return true, if specified permission has been already granted
     * @see android.Manifest.permission
     */
    public boolean checkPermission(final String permission) {
        Asserts.notEmpty(permission);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getAppContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Stops at the first missing permission; an empty array fails the assertion rather than
     * returning true.
     */
    public boolean checkPermissions(final String[] permissions) {
        Asserts.notEmpty(permissions);

        for (final String permission : permissions) {
            if (! checkPermission(permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * @param permission system permission id
     * @return true, if application can call {@link #requestPermission(String, int)}
     * @see android.Manifest.permission
     * @see #requestPermission(String, int)
     */
    public boolean canRequestPermission(final String permission) {
        Asserts.notEmpty(permission);
        final Activity context = getUIContext();
        Asserts.notNull(context);

        // The conditions short-circuit in order: already granted, or the system wants a rationale
        // shown, or the history does not mark the permission as blocked. A permission refused with
        // no rationale counts as requestable only while the history does not report it blocked.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
               checkPermission(permission) ||
               context.shouldShowRequestPermissionRationale(permission) ||
               ! history.isBlocked(permission);
    }

    public boolean canRequestPermissions(final String[] permissions) {
        Asserts.notEmpty(permissions);

        for (final String permission : permissions) {
            if (! canRequestPermission(permission)) {
                return false;
            }
        }

        return true;
    }

    public void requestPermission(final String permission, final int requestCode) {
        requestPermissions(new String[] { permission }, requestCode);
    }

    /**
     * Needs an activity from getUIContext. The outcome arrives later through the activity's
     * permission result callback with the same requestCode.
     */
    public void requestPermissions(final String[] permissions, final int requestCode) {
        final Activity context = getUIContext();
        Asserts.notNull(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (final String permission : permissions) {
                history.markRequested(permission);
            }

            // Any exception from the system call is reported to Debugger instead of propagating,
            // but the permissions stay marked as requested.
            try {
                context.requestPermissions(permissions, requestCode);
            } catch (Exception e) {
                Debugger.reportError(e, permissions, requestCode);
            }
        }
    }
}
