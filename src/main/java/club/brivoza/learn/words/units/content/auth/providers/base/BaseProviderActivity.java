/*
 * Hosts the auth provider screens on the auth host layout and hands every activity result to the
 * controller as action 1.
 */
package club.brivoza.learn.words.units.content.auth.providers.base;

import android.content.Intent;
import android.os.Bundle;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;

public class BaseProviderActivity extends ActionbarActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_host);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Action action = new Action(1);
		// The order matters because GoogleAuthProvider reads the request code, result code and
		// intent from indexes 0, 1 and 2.
		Object[] payload = { requestCode, resultCode, data };
		action.setData(null, payload);
		dispatchAction(action);
	}
}
