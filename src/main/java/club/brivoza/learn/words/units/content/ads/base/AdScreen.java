/*
 * Shows one ad unless the user is premium, and finishes with an integer resolution: 1 if premium;
 * 2 if there is no ad, the show fails, action 2 arrives, or action 1006 arrives after more than
 * 500 ms of running time; 3 or 4 when the ad closes. The ad goes to the activity as content id 1,
 * and the activity sends the result of show() back as action 1 or 2.
 */
package club.brivoza.learn.words.units.content.ads.base;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.app.ads.presenter.AdPresenter;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.billing.BillingFacade;
import club.brivoza.learn.words.units.logging.Log2;

public abstract class AdScreen extends ScreenController<AdScreenActivity, Integer> {
	
	/**
	 * Set once the fallback callback fires, so a later close finishes with 4 instead of 3.
	 */
	private boolean shown;
	
	public AdScreen(Controller parent, Callback<Integer> callback) {
		super(parent, callback);
		if (BillingFacade.isPremium()) {
			finish(1);
			return;
		}
		{
			// Called from the constructor, so an override runs before its subclass's own fields
			// are initialized.
			AdPresenter ad = obtainAd();
			if (ad != null) {
				ad.setFallbackCallback(displayedCallback);
				ad.setCallback(closedCallback);
				display(1, ad);
			} else {
				finish(2);
			}
		}
	}
	
	
	
	private final Callback<Void> displayedCallback = new Callback<Void>(this) {
		@Override
		protected void handle(Void content) {
			onDisplayed(content);
		}
		
		protected void onDisplayed(Void content) {
			shown = true;
		}
	};
	
	private final Callback<Void> closedCallback = new Callback<Void>(this) {
		@Override
		protected void handle(Void content) {
			onClosed(content);
		}
		
		protected void onClosed(Void content) {
			int resolutionId = shown ? 4 : 3;
			AdScreen.this.finish(resolutionId);
		}
	};
	
	
	/* I/O */
	
	@Override
	protected void onUserAction(Action action) {
		super.onUserAction(action);
		switch (action.getId()) {
			case 1006: {
				long waitedTime = getProperty("running_time", 0l);
				// The screen has been running for more than 500 ms
				if (waitedTime > 500) {
					Log2.reportFormatted("Unexpected");
					finish(2);
				}
				break;
			}
			case 2: {
				finish(2);
				break;
			}
		}
	}
	
	
	/* Abstraction */
	
	protected abstract AdPresenter obtainAd();
	
}
