/*
 * Keeps one interstitial ad for the whole process. It is built with the application context and
 * requested as soon as the first getInstance call creates it. Callers decide when to show it.
 */
package com.sydevik.flagphotomaker.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdSingleton {

	private static InterstitialAdSingleton instance;
	private final InterstitialAd interstitialAd;

	private InterstitialAdSingleton(Context context) {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public static synchronized InterstitialAdSingleton getInstance(Context context) {
		if (instance == null) {
			instance = new InterstitialAdSingleton(context.getApplicationContext());
		}
		return instance;
	}

	/** Shows the loaded ad, if there is one, and loads the next. */
	public void showInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		// The next request goes out whether or not an ad was shown, so a call made before loading
		// finishes just asks again.
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
