/*
 * Shows a popup that asks the user for a set of runtime permissions. It turns its single button,
 * and the system's answer to a permission request, into actions for its controller. The controller
 * sends display ids 1 and 2 with string resource ids for the title and message. It then sends 3 or
 * 4 to switch the button between asking again and opening the app settings; the chosen mode is
 * kept in grantMode and read on each click. A permission result is forwarded as action 2 carrying
 * the grant results array.
 */
package club.brivoza.learn.words.units.common.permission;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.views.PopupTitle;
import club.brivoza.learn.words.views.system.CustButton;

public class PermissionRequestActivity extends BasePopup {

    private PopupTitle titleView;
    private TextView messageView;
    private CustButton button;

    /**
     * Starts false, so a click that arrives before display 3 or 4 dispatches the settings action
     * 3.
     */
    private boolean grantMode;

    private final Callback<View> buttonClick = new Callback<View>(null, 1000L) {
        @Override protected void handle(View view) {
            dispatchClick(view);
        }
        protected void dispatchClick(View view) {
            // 1 = request the permissions, 3 = open the app settings
            ActionClick action = new ActionClick((grantMode) ? 1 : 3);
            PermissionRequestActivity.this.dispatchAction(action);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);
        titleView = (PopupTitle) findViewById(R.id.permission_title);
        messageView = (TextView) findViewById(R.id.permission_message);
        button = (CustButton) findViewById(R.id.permission_button);
        button.setOnClickListener(buttonClick);
    }

    @Override
    public void onDisplayContent(int id, Object content) {
        super.onDisplayContent(id, content);
        switch (id) {
            case 1: {
                // Content for ids 1 and 2 must be a boxed int resource id; a null here fails when
                // it is unboxed.
                int titleId = (int) content;
                titleView.setTitle(titleId);
            } break;
            case 2: {
                int messageId = (int) content;
                messageView.setText(messageId);
            } break;
            case 3: {
                // Ids 3 and 4 ignore their content, which the controller sends as null. Each case
                // sets the label and the mode together, so the button text and the dispatched
                // action stay in step.
                button.setLabel(R.string.permission_grand_button);
                this.grantMode = true;
            } break;
            case 4: {
                button.setLabel(R.string.permission_settings_button);
                this.grantMode = false;
            } break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requestCode and permissions arguments are not passed on; only grantResults travels
        // as the action's data.
        Action action = new Action(2);
        action.setData(null, grantResults);
        dispatchAction(action);
    }
}
