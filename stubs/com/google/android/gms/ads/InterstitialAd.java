// Stand-in for the ads SDK's interstitial ad (play-services-ads is not served): it serves no ad
// content; an ad counts as loaded after loadAd, and show() uses it up and writes "show" to the
// Android log under the tag "InterstitialAd".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/**
	 * Unlike the SDK, which throws IllegalStateException when no ad unit ID is set, this stub
	 * makes no check.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Log.i("InterstitialAd", "show");
	}
}
