/*
 * Shows the user's photo with a choice of flag images laid over it and saves the combined picture
 * as a JPEG. onCreate loads the photo either from the shared gallery bitmap in IndexActivity or
 * from its camera photo URI, and fits it to the display with getScaledImage. Flag buttons route
 * through overLAyLayer, which picks the overlay drawable and sets its transparency from the seek
 * bar value. The menu rotates or cycles the photo's scale type, or renders the image layout to a
 * bitmap and writes it to external storage before opening ScreenCapture with the file's URI.
 * Interstitial ads are shown on every second flag choice, using a counter held in AppController.
 */
package com.sydevik.flagphotomaker.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sydevik.flagphotomaker.R;
import com.sydevik.flagphotomaker.ads.AnalyticSingaltonClass;
import com.sydevik.flagphotomaker.ads.GoogleAds;
import com.sydevik.flagphotomaker.ads.InterstitialAdSingleton;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class FlagFace extends AppCompatActivity {

	/**
	 * Face image view holding the scaled photo; the rotate and scale menu actions change only this
	 * view, never the overlay.
	 */
	ImageView orignal;
	private ImageView overlay;
	private SeekBar seekBar;
	/**
	 * Last seek bar value, kept so a newly chosen flag gets the same transparency. With the
	 * defaults below, 50 maps to alpha (50 - 0) / (200 - 0) * (1 - 0) + 0 = 0.25, and 200 maps to
	 * fully opaque.
	 */
	int progress = 50;
	float progressMin = 0;
	float progressMax = 200;
	float alphaMin = 0f;
	float alphaMax = 1f;
	/**
	 * Degrees applied to the face view; it advances by 90 per rotate tap.
	 */
	private int rotation = 0;
	/**
	 * Index into the scale type cycle in scaleImage; it is read there first and only then
	 * incremented by the menu handler.
	 */
	int scale = 0;
	private RelativeLayout imgLayout;
	/**
	 * Both statics are written in saveImage and openScreenshot, so they hold the most recent save
	 * until the next one replaces them.
	 */
	public static Uri uri;
	public static Bitmap overlayedBitmap;
	AppController controller;

	public static File file;
	AdView adview;
	GoogleAds googleAds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flag_face);
		init();
		// The launching intent must carry an IDENTIFIER extra; any value other than GALLERY takes
		// the camera path.
		if (getIntent().getStringExtra("IDENTIFIER").equals("GALLERY")) {

			// The shared static bitmap keeps the gallery photo, so a recreated screen scales and
			// turns it once again from the original.
			orignal.setImageBitmap(getScaledImage(IndexActivity.origBitmap));
		} else {
			try {
				// When the image cannot be read from cameraPhotoUri, the face view stays empty and a
				// toast tells why.
				Bitmap bmp = getScaledImage((MediaStore.Images.Media.getBitmap(
						getContentResolver(), IndexActivity.cameraPhotoUri)));
				BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(),
						bmp);
				orignal.setImageDrawable(bmpDrawable);
			} catch (IOException e) {
				Toast.makeText(getBaseContext(), "error: " + e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
		// Only progress changes matter here; the start and stop tracking callbacks are left empty.
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The outer field is updated so overLAyLayer reuses this value when another flag
				// is picked.
				FlagFace.this.progress = progress;
				// map the seek bar progress linearly onto the overlay alpha range
				overlay.setAlpha(((FlagFace.this.progress - progressMin)
						/ (progressMax - progressMin)) * (alphaMax - alphaMin)
						+ alphaMin);
			}
		});
		initializeAds();
		sendAnalyticsData();
	}

	private void sendAnalyticsData() {
		AnalyticSingaltonClass.getInstance(FlagFace.this)
				.sendScreenAnalytics("Flag Face Screen");

	}

	/**
	 * The ad helper is built here in onCreate, so it already exists when onResume, onPause and
	 * onDestroy call into it.
	 */
	private void initializeAds() {
		adview = findViewById(R.id.adView);
		googleAds = new GoogleAds(FlagFace.this, adview);
	}

	/**
	 * Ad loading is started and stopped together with the screen's visible lifetime.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		googleAds.startAdsCall();
	}

	@Override
	protected void onPause() {
		super.onPause();
		googleAds.stopAdsCall();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		googleAds.destroyAds();
	}

	/**
	 * The application context is cast to AppController, so the app must be configured with that
	 * application class or this cast throws.
	 */
	private void init() {
		orignal = findViewById(R.id.face);
		overlay = findViewById(R.id.face_layer);
		seekBar = findViewById(R.id.seekbar);
		imgLayout = findViewById(R.id.img_layout);
		controller = (AppController) getApplicationContext();
	}

	/**
	 * Click handler shared by the flag buttons. Each view's tag must parse as an integer: 0 hides
	 * the overlay and seek bar, and 1 to 38 show the matching flag drawable. A tag outside that
	 * range changes nothing on screen but still counts toward the interstitial.
	 */
	public void overLAyLayer(View view) {

		AppController.getInstance().getImageLoader();
		switch (Integer.parseInt(view.getTag().toString())) {

		// Hiding the seek bar together with the overlay keeps transparency from being adjusted
		// when there is nothing to fade.
		case 0: {
			overlay.setVisibility(View.GONE);
			seekBar.setVisibility(View.GONE);
		}
			break;
		// Every flag case follows this pattern: show both views, swap the drawable, and apply the
		// alpha from the saved progress. With the default progress of 50, a freshly chosen flag
		// appears at alpha 0.25.
		case 1: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag1);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 2: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag2);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 3: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag3);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 4: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag4);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 5: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag5);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 6: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag6);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 7: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag7);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 8: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag8);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 9: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag9);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 10: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag10);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 11: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag11);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 12: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag12);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 13: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag13);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 14: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag14);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 15: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag15);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 16: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag16);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 17: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag17);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 18: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag18);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;

		case 19: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag19);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 20: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag20);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 21: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag21);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 22: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag22);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 23: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag23);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 24: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag24);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 25: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag25);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 26: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag26);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 27: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag27);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 28: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag28);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 29: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag29);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 30: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag30);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 31: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag31);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 32: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag32);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 33: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag33);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 34: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag34);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 35: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag35);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 36: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag36);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 37: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag37);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		case 38: {
			overlay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.flag38);
			overlay.setAlpha(((progress - progressMin) / (progressMax - progressMin))
					* (alphaMax - alphaMin) + alphaMin);
		}
			break;
		}
		((AppController) getApplicationContext()).adPos++;
		// The shared counter has already been incremented at this point. Starting from 0, the
		// first choice leaves it at 1 with no ad, and the second reaches 2, resets it to 0 and
		// shows the interstitial.
		if (((AppController) getApplicationContext()).adPos >= 2) {
			((AppController) getApplicationContext()).adPos = 0;
			InterstitialAdSingleton.getInstance(FlagFace.this)
					.showInterstitial();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}


	/**
	 * Handles the three menu actions. The interstitial check afterwards runs for any item,
	 * including ones not matched by the switch.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) 
	    {
		case R.id.action_rotate:
			// Resetting before adding means the angles run 90, 180, 270, 360, then back to 90.
			if (rotation == 360) {
				rotation = 0;
			}
			rotation += 90;
			orignal.setRotation(rotation);

			break;
		// scaleImage applies the type for the current index, and the increment afterwards prepares
		// the next tap. For example, with scale at 0 it sets CENTER_CROP and leaves scale at 1.
		case R.id.action_scale:
			scaleImage();
			scale++;
			break;
		case R.id.action_save:
			saveImage();
			break;

	    }
		// Unlike overLAyLayer, this only reads the counter and never resets or increments it.
		if(controller.adPos>=2){
			InterstitialAdSingleton.getInstance(FlagFace.this).showInterstitial();
		}
		return true;
	}
	
	/**
	 * Cycles the face view through scale types. The reset at 7 happens before the switch, so after
	 * FIT_START (index 6) the next tap starts again at CENTER_CROP.
	 */
	private void scaleImage() {

		if (scale >= 7) {
			scale = 0;

		}
		switch (scale) {
		case 0:
			orignal.setScaleType(ScaleType.CENTER_CROP);
			break;
		case 1:
			orignal.setScaleType(ScaleType.FIT_XY);

			break;
		case 2:
			orignal.setScaleType(ScaleType.CENTER_INSIDE);
			break;
		case 3:
			orignal.setScaleType(ScaleType.CENTER);
			break;
		case 4:
			orignal.setScaleType(ScaleType.FIT_CENTER);
			break;
		case 5:
			orignal.setScaleType(ScaleType.FIT_END);
			break;
		case 6:
			orignal.setScaleType(ScaleType.FIT_START);

			break;
		case 7:
			orignal.setScaleType(ScaleType.MATRIX);

			break;

		}

	}

	/**
	 * Captures the image layout as drawn on screen, including any visible overlay at its current
	 * alpha, rotation and scale type, and writes it out as a JPEG.
	 */
	private void saveImage() {

		// The drawing cache must be enabled for getDrawingCache to return a rendered bitmap of the
		// layout.
		imgLayout.setDrawingCacheEnabled(true);

		overlayedBitmap = Bitmap.createBitmap(imgLayout.getDrawingCache());

		// The copy is made before the cache is turned off, because disabling it destroys the
		// cached bitmap.
		imgLayout.setDrawingCacheEnabled(false);


		Random rndGenerator = new Random();
		// The number runs from 1 to 300; a number whose file is already saved is counted up to
		// the next free one, so no earlier save is replaced.
		int fileNumber = rndGenerator.nextInt(300) + 1;
		// Files go into a fixed folder under the root of external storage.
		String file_path = Environment.getExternalStorageDirectory()
				+ "/FlagFacePakistan";

		File file_dir = new File(file_path);
		try {
			// A failure here only raises a toast; the save then continues and fails later when the
			// stream is opened.
			file_dir.mkdirs();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "error: " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
		// Example: if the random pick is 42 and FlagFace42.jpg and FlagFace43.jpg both exist, the
		// name used is FlagFace44.jpg, so the number can go above 300.
		while (new File(file_dir, "FlagFace" + fileNumber + ".jpg").exists()) {
			fileNumber++;
		}
		String filename = "FlagFace" + fileNumber + ".jpg";
		file = new File(file_dir, filename);

		// The name is free, so the file is created here; FileOutputStream opens it below.
		if (file.exists()) {
			file.delete();
		} else {
			try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		String path = file.getAbsolutePath();

		try {

			FileOutputStream fOut = new FileOutputStream(file);

			// JPEG at quality 95; the stream is closed right after, so the file is complete before
			// it is scanned and shown.
			overlayedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fOut);
			fOut.close();

			Toast.makeText(getBaseContext(), path + "  saved",
					Toast.LENGTH_LONG).show();

			// Registering the file with the media scanner lets gallery apps list the new picture.
			MediaScannerConnection.scanFile(FlagFace.this,
					new String[] { file.getPath() },
					new String[] { "image/jpeg" }, null);

			openScreenshot(file);
		} catch (Throwable e) {

			// Any failure in opening, writing or closing ends here as a toast, and the
			// ScreenCapture screen is not opened.
			Toast.makeText(getBaseContext(), "error: " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * FlagFace.uri is assigned before startActivity, so it already points at the saved file by the
	 * time the started screen is created.
	 */
	private void openScreenshot(File imageFile) {

		Intent i = new Intent(FlagFace.this, ScreenCapture.class);

		FlagFace.uri = Uri.fromFile(imageFile);
		startActivity(i);
	}

	/**
	 * Fits a bitmap to the display with ScalingUtilities' FIT logic. Both branches pass the
	 * display height and width in the same order, and only portrait adds a quarter turn.
	 */
	public Bitmap getScaledImage(Bitmap origBitmap) {

		int devWidth = getResources().getDisplayMetrics().widthPixels;
		int devHeight = getResources().getDisplayMetrics().heightPixels;
		int orientation = getResources().getConfiguration().orientation;
		Bitmap scaledBitmap = null;

		// The orientation comes from the current configuration, so the same photo can come out
		// rotated or not, depending on how the device is held when the screen is created.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			
			scaledBitmap = ScalingUtilities.createScaledBitmap(origBitmap,
					devHeight, devWidth, ScalingUtilities.ScalingLogic.FIT);
			int width = scaledBitmap.getWidth();
			int height = scaledBitmap.getHeight();
			// A positive postRotate angle turns the image clockwise in screen coordinates.
			// createBitmap with filtering then builds a new bitmap with width and height swapped.
			Matrix matrix = new Matrix();
			// rotate the scaled image by 90 degrees in portrait mode
			matrix.postRotate(90);
			scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, width,
					height, matrix, true);

			
		} else {
			// In landscape the FIT result is returned as is, without rotation.
			scaledBitmap = ScalingUtilities.createScaledBitmap(origBitmap,
					devHeight, devWidth, ScalingUtilities.ScalingLogic.FIT);
		}

		return scaledBitmap;
	}
}
