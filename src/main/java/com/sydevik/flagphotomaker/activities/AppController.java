/*
 * Holds the process-wide application object. onCreate stores it in a static field that getInstance
 * returns, and getImageLoader builds one Volley ImageLoader backed by an in-memory bitmap cache
 * the first time it is asked for. adPos lives here so the count outlives any single activity.
 */
package com.sydevik.flagphotomaker.activities;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

	private static AppController instance;
	private ImageLoader imageLoader;
	/** Counts flag taps in FlagFace; every second one shows an interstitial ad. */
	public int adPos = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this has run, and the framework runs it before any
		// activity is created.
		instance = this;
	}

	public static synchronized AppController getInstance() {
		return instance;
	}

	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			// LruCache without a sizeOf override counts entries, so the cache keeps at most 20
			// bitmaps keyed by URL and evicts the least recently used.
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
			imageLoader = new ImageLoader(Volley.newRequestQueue(this),
					new ImageLoader.ImageCache() {

						public Bitmap getBitmap(String url) {
							return cache.get(url);
						}

						public void putBitmap(String url, Bitmap bitmap) {
							cache.put(url, bitmap);
						}
					});
		}
		return imageLoader;
	}
}
