/*
 * Wraps the Firebase Analytics client in one lazily created, process-wide instance and reports
 * screens as screen_view events that carry the screen name. The application context is kept rather
 * than the caller's, so an activity passed in is not held after it ends.
 */
package com.sydevik.flagphotomaker.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticSingaltonClass {

	private static AnalyticSingaltonClass instance;
	private final FirebaseAnalytics firebaseAnalytics;

	private AnalyticSingaltonClass(Context context) {
		firebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}

	public static synchronized AnalyticSingaltonClass getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticSingaltonClass(context.getApplicationContext());
		}
		return instance;
	}

	public void sendScreenAnalytics(String screenName) {
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}
}
