/*
 * Shows the AdPresenter handed over as content id 1 and reports the outcome to its controller as
 * an action.
 */
package club.brivoza.learn.words.units.content.ads.base;

import android.os.Bundle;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.learn.words.units.app.ads.presenter.AdPresenter;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;

public class AdScreenActivity extends ActionbarActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public void onDisplayContent(int id, Object content) {
		super.onDisplayContent(id, content);
		if (id == 1) {
			int resolutionId = 1;
			// A false result from show() turns 1 into 2, so AdScreen receives action 2 and
			// finishes with 2.
			resolutionId = !((AdPresenter) content).show() ? 2 : resolutionId;
			dispatchAction(new Action(resolutionId));
		}
	}
	
	
}
