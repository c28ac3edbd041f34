/*
 * Drives the permission popup. It holds the permissions to ask for, checks their state through a
 * PermissionController and tells the activity which message and button mode to show. Each time the
 * view reports state 3 the state is read again, so the popup is re-evaluated after the system
 * dialog or the settings screen. The unit finishes with true once the check passes, and with false
 * on action 1006.
 */
package club.brivoza.learn.words.units.common.permission;

import club.brivoza.architecture.android.system.permissions.PermissionController;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.ScreenController;

public class PermissionRequestController extends ScreenController<PermissionRequestActivity, Boolean> {

    private final String[] permissions;
    private final int deniedMessageId;
    private final int rationaleMessageId;
    private PermissionController permissionController;

    public PermissionRequestController(Controller parent, String[] permissions, int titleId, int rationaleMessageId, int deniedMessageId, Callback<Boolean> callback) {
        super(parent, callback);
        // An empty or missing array is rejected here, before any field is stored.
        Asserts.notEmpty(permissions);
        this.permissions = permissions;
        this.rationaleMessageId = rationaleMessageId;
        this.deniedMessageId = deniedMessageId;
        display(1, titleId);
        permissionController = new PermissionController(this);
    }

    @Override
    protected void onViewStateChanged(int stateId) {
        super.onViewStateChanged(stateId);
        if (stateId == 3) {
            refreshSettingsState();
        }
    }

    /**
     * There are three outcomes: granted ends the unit with true, askable shows the rationale with
     * a grant button (display 3), and anything else shows the denied message with a settings
     * button (display 4).
     */
    private void refreshSettingsState() {
        if (refreshStats()) {
            finish(true);
        } else if (canAskPermissions()) {
            display(2, rationaleMessageId);
            display(3, null);
        } else {
            display(2, deniedMessageId);
            display(4, null);
        }
    }

    private boolean refreshStats() {
        return permissionController.checkPermissions(permissions);
    }

    private boolean canAskPermissions() {
        return permissionController.canRequestPermissions(permissions);
    }

    private void askForPermissions() {
        // Request code 0 is fixed; PermissionRequestActivity.onRequestPermissionsResult forwards
        // the answer without checking the code.
        permissionController.requestPermissions(permissions, 0);
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1: {
                askForPermissions();
            } break;
            case 3: {
                Launcher.openAppSettings(getUIContext());
            } break;
            case 1006: {
                finish(false);
            } break;
        }
    }
}
