/*
 * Robolectric tests of the photo-editing screen. Each starts FlagFace from a 200 x 100 gallery
 * photo through IndexActivityTest. Flags are chosen by tapping views tagged with their number, and
 * the menu drives rotate, scale and save. Ad and analytics behaviour is checked through what the
 * stub SDK classes write to the Android log, so assertions count or list logged messages. Saving
 * writes to Robolectric's external storage, and results are read back through FlagFace's static
 * fields.
 */
package com.sydevik.flagphotomaker.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.SeekBar;

import com.sydevik.flagphotomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FlagFaceTest {

	/**
	 * Flag views are found by their tag, which is the flag number as a string. The search starts
	 * at the root view so any flag in the window is reachable.
	 */
	private static void tap(FlagFace face, int tag) {
		face.findViewById(R.id.img_layout).getRootView().findViewWithTag(String.valueOf(tag))
				.performClick();
	}

	/**
	 * Returns the messages logged under a tag, in order, without level or tag.
	 */
	private static String[] logged(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).toArray(String[]::new);
	}

	@Test
	public void flagTapShowsFlagAndEverySecondTapAnInterstitial() {
		FlagFace face = IndexActivityTest.startFromGallery();
		ImageView overlay = face.findViewById(R.id.face_layer);
		View seekBar = face.findViewById(R.id.seekbar);
		// The first tap is odd, so no interstitial is expected yet.
		tap(face, 3);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(View.VISIBLE, seekBar.getVisibility());
		assertEquals(R.drawable.flag3, shadowOf(overlay.getDrawable()).getCreatedFromResId());
		assertEquals(0.25f, overlay.getAlpha(), 0.001f);
		assertEquals(0, logged("InterstitialAd").length);
		// Tag 0 clears the flag and hides both overlay and seek bar, yet it still counts as a tap,
		// so this second tap shows an ad.
		tap(face, 0);
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(View.GONE, seekBar.getVisibility());
		assertEquals(1, logged("InterstitialAd").length);
		// Taps three and four give the second ad. Both shows succeed because the stub marks the
		// next ad loaded as soon as it is requested.
		tap(face, 38);
		tap(face, 1);
		assertEquals(2, logged("InterstitialAd").length);
	}

	/**
	 * Transparency set on the seek bar is kept, not reset, when the next flag is chosen.
	 */
	@Test
	public void seekBarSetsTransparencyThatTheNextFlagKeeps() {
		FlagFace face = IndexActivityTest.startFromGallery();
		ImageView overlay = face.findViewById(R.id.face_layer);
		tap(face, 5);
		((SeekBar) face.findViewById(R.id.seekbar)).setProgress(150);
		assertEquals(0.75f, overlay.getAlpha(), 0.001f);
		tap(face, 6);
		assertEquals(0.75f, overlay.getAlpha(), 0.001f);
	}

	@Test
	public void rotateTurnsThePhotoAQuarterAtATime() {
		FlagFace face = IndexActivityTest.startFromGallery();
		ImageView photo = face.findViewById(R.id.face);
		// Rotation climbs in 90 degree steps up to 360, then restarts at 90, so the fifth click
		// expects 90 rather than 450.
		for (float expected : new float[] { 90, 180, 270, 360, 90 }) {
			shadowOf(face).clickMenuItem(R.id.action_rotate);
			assertEquals(expected, photo.getRotation(), 0f);
		}
	}

	@Test
	public void scaleCyclesThroughSevenScaleTypes() {
		FlagFace face = IndexActivityTest.startFromGallery();
		ImageView photo = face.findViewById(R.id.face);
		// Seven clicks walk the fixed order, and the eighth returns to CENTER_CROP, proving a
		// cycle. The starting scale type is not checked.
		for (ScaleType expected : new ScaleType[] { ScaleType.CENTER_CROP, ScaleType.FIT_XY,
				ScaleType.CENTER_INSIDE, ScaleType.CENTER, ScaleType.FIT_CENTER,
				ScaleType.FIT_END, ScaleType.FIT_START, ScaleType.CENTER_CROP }) {
			shadowOf(face).clickMenuItem(R.id.action_scale);
			assertEquals(expected, photo.getScaleType());
		}
	}

	@Test
	public void saveWritesPhotoWithFlagAsJpegAndOpensIt() {
		FlagFace face = IndexActivityTest.startFromGallery();
		tap(face, 1);
		shadowOf(face).clickMenuItem(R.id.action_save);
		File saved = FlagFace.file;
		// The saved file goes into a FlagFacePakistan folder directly under external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "FlagFacePakistan"),
				saved.getParentFile());
		// The number is recovered by stripping prefix and extension, and it is only bounded to
		// 1..300 because the test cannot predict which number is chosen.
		int number = Integer.parseInt(saved.getName().replace("FlagFace", "").replace(".jpg", ""));
		assertTrue(number >= 1 && number <= 300);
		Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(FlagFace.overlayedBitmap.getWidth(), jpeg.getWidth());
		// The toast text is the absolute path, two spaces, then "saved".
		assertEquals(saved.getAbsolutePath() + "  saved", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
		assertEquals(Uri.fromFile(saved), FlagFace.uri);
		assertEquals(ScreenCapture.class.getName(),
				shadowOf(face).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void saveKeepsEarlierSavedPhotos() throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), "FlagFacePakistan");
		folder.mkdirs();
		// Fills every name from 1 to 300 with a one-byte file.
		for (int number = 1; number <= 300; number++) {
			Files.write(new File(folder, "FlagFace" + number + ".jpg").toPath(), new byte[] { 1 });
		}
		FlagFace face = IndexActivityTest.startFromGallery();
		shadowOf(face).clickMenuItem(R.id.action_save);
		for (int number = 1; number <= 300; number++) {
			// Each old file keeps its single byte while the new file decodes as a picture, so with
			// all 300 names taken the save must land on some other file.
			assertEquals(1, new File(folder, "FlagFace" + number + ".jpg").length());
		}
		assertNotNull(BitmapFactory.decodeFile(FlagFace.file.getPath()));
	}

	@Test
	public void bannerFollowsTheActivity() {
		// setup runs create through resume, then the activity is paused, stopped and destroyed.
		// The banner must see exactly one call per step, in that order.
		Robolectric.buildActivity(FlagFace.class, IndexActivityTest.pickFromGallery()).setup()
				.pause().stop().destroy();
		assertArrayEquals(new String[] { "loadAd", "resume", "pause", "destroy" },
				logged("AdView"));
	}

	@Test
	public void openingSendsTheScreenName() {
		IndexActivityTest.startFromGallery();
		// The stub formats an event as name, then key=value pairs, so one opening yields one
		// screen_view with this name.
		assertArrayEquals(new String[] { "screen_view screen_name=Flag Face Screen" },
				logged("FirebaseAnalytics"));
	}

	@Test
	public void fitKeepsTheAspectRatio() {
		Bitmap wide = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
		Bitmap tall = Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888);
		// Both bitmaps get scale 0.5, from min(200/400, 200/100) and min(200/100, 200/400), so the
		// long side becomes 200 and the short side 50.
		Bitmap fitWide = ScalingUtilities.createScaledBitmap(wide, 200, 200,
				ScalingUtilities.ScalingLogic.FIT);
		Bitmap fitTall = ScalingUtilities.createScaledBitmap(tall, 200, 200,
				ScalingUtilities.ScalingLogic.FIT);
		assertEquals(200, fitWide.getWidth());
		assertEquals(50, fitWide.getHeight());
		assertEquals(50, fitTall.getWidth());
		assertEquals(200, fitTall.getHeight());
	}
}
