/*
 * Loading starts in the constructor, so the AdView passed in must be non-null and already
 * inflated. After that, each method only forwards one lifecycle call to that view.
 */
package com.sydevik.flagphotomaker.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/** Loads the banner into the activity's AdView and follows its resume, pause and destroy. */
public class GoogleAds {

	private final AdView adView;

	public GoogleAds(Activity activity, AdView adView) {
		this.adView = adView;
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void startAdsCall() {
		adView.resume();
	}

	public void stopAdsCall() {
		adView.pause();
	}

	public void destroyAds() {
		adView.destroy();
	}
}
