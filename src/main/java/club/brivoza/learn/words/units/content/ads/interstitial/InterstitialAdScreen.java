/*
 * Specializes the ad screen with the ad returned by Ads.getAd(); a null result makes the screen
 * finish with resolution 2.
 */
package club.brivoza.learn.words.units.content.ads.interstitial;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.app.ads.Ads;
import club.brivoza.learn.words.units.app.ads.presenter.AdPresenter;
import club.brivoza.learn.words.units.content.ads.base.AdScreen;

public class InterstitialAdScreen extends AdScreen {
	
	public InterstitialAdScreen(Controller parent, Callback<Integer> callback) {
		super(parent, callback);
	}
	
	@Override
	protected AdPresenter obtainAd() {
		// Runs during the superclass constructor, before any field of this class is set.
		return Ads.getAd();
	}
	
}
