// Stand-in for the Firebase Analytics client (the service can't be reached here): it writes each
// event and its parameters to the Android log under the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

	private static FirebaseAnalytics instance;

	public static class Event {
		public static final String SCREEN_VIEW = "screen_view";
	}

	public static class Param {
		public static final String SCREEN_NAME = "screen_name";
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	/**
	 * A null params bundle throws NullPointerException here, while the SDK's logEvent accepts null
	 * params.
	 */
	public void logEvent(String name, Bundle params) {
		StringBuilder event = new StringBuilder(name);
		for (String key : params.keySet()) {
			event.append(' ').append(key).append('=').append(params.get(key));
		}
		Log.i("FirebaseAnalytics", event.toString());
	}
}
