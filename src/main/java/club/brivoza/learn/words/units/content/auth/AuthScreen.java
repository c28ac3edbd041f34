/*
 * Runs a sign-in flow and finishes with whether the user ends up logged in. The constructor sends
 * the launch event, finishes true at once if the stats already show a login, and otherwise starts
 * the provider named by fromId, where only Google is started. The provider's result is not used
 * directly: authCallback re-reads the stats, sends a success or fail event and finishes with that.
 */
package club.brivoza.learn.words.units.content.auth;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.auth.providers.google.GoogleAuthProvider;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.stats.StatsProvider;
import club.brivoza.learn.words.units.stats.core.AppStats;

public class AuthScreen extends BaseScreenController<Boolean> {
	
	private final Callback<Boolean> authCallback = new Callback<Boolean>(this) {
		@Override
		protected void handle(Boolean content) {
			onAuthResult(content);
		}
		
		// The Boolean from the provider is ignored, so a provider that finishes true still yields
		// false here if the stats show no login.
		protected void onAuthResult(Boolean content) {
			AppStats stats = StatsProvider.getStats();
			Log2.logMessage("Auth", stats);
			if (stats.isLoggedIn()) {
				Events.send(new AnalyticsEvents.AuthSuccess());
				AuthScreen.this.finish(true);
			} else {
				Events.send(new AnalyticsEvents.AuthFail());
				AuthScreen.this.finish(false);
			}
		}
	};
	
	public AuthScreen(Controller parent, String fromId, Callback<Boolean> callback) {
		super(parent, callback);
		Asserts.notNull(fromId);
		Events.send(new AnalyticsEvents.AuthLaunch());
		if (StatsProvider.getStats().isLoggedIn()) {
			finish(true);
			return;
		}
		
		startProvider(fromId);
	}
	
	
	/**
	 * Names are matched exactly, so for example "google" falls to the default branch.
	 */
	private void startProvider(String providerName) {
		Asserts.notNull(providerName);
		switch (providerName) {
			case "Email": {
				Asserts.fail("Unsupported");
				break;
			}
			case "Twitter": {
				Asserts.fail("Unsupported");
				break;
			}
			case "Facebook": {
				Asserts.fail("Unsupported");
				break;
			}
			case "Google": {
				new GoogleAuthProvider(this, authCallback);
				break;
			}
			default: {
				Asserts.fail("Unknown type", providerName);
				break;
			}
		}
	}
	
	
	
}
