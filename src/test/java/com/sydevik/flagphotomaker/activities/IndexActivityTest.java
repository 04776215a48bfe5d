/*
 * Robolectric tests of the launcher and its hand-off to FlagFace, plus static helpers that
 * FlagFaceTest reuses to reach FlagFace with a known photo. A gallery pick is simulated end to
 * end. A PNG is registered behind a content uri, the Gallery button is clicked, and an OK result
 * carrying that uri is fed back. IndexActivity then decodes the photo into its static field and
 * starts FlagFace. The started intent is built into a real FlagFace, whose displayed bitmap is
 * measured to check scaling.
 */
package com.sydevik.flagphotomaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.sydevik.flagphotomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	/**
	 * Buttons are taken by position inside the layout's root group: 0 is Gallery and 1 is Camera,
	 * as launcherOffersGalleryAndCamera checks.
	 */
	static Button button(Activity index, int n) {
		ViewGroup content = index.findViewById(android.R.id.content);
		return (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(n);
	}

	/**
	 * Encodes a blank bitmap of the given size as PNG bytes, so the content resolver serves an
	 * image that BitmapFactory can decode.
	 */
	static ByteArrayInputStream photo(int width, int height) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, png);
		return new ByteArrayInputStream(png.toByteArray());
	}

	/** Picks a 200 x 100 photo from the gallery; returns the intent that starts FlagFace. */
	static Intent pickFromGallery() {
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// After this, openInputStream on the picked uri returns the PNG, so IndexActivity decodes
		// a real 200 x 100 bitmap.
		shadowOf(index.getContentResolver()).registerInputStream(picked, photo(200, 100));
		button(index, 0).performClick();
		IntentForResult pick = shadowOf(index).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// receiveResult delivers the result to onActivityResult with the request code the pick was
		// started with.
		shadowOf(index).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(picked));
		Intent next = shadowOf(index).getNextStartedActivity();
		assertEquals("GALLERY", next.getStringExtra("IDENTIFIER"));
		return next;
	}

	/**
	 * setup takes the activity through create, start and resume, so its views and menu are ready
	 * to use.
	 */
	static FlagFace startFromGallery() {
		return Robolectric.buildActivity(FlagFace.class, pickFromGallery()).setup().get();
	}

	/**
	 * Assumes the view holds a BitmapDrawable, and throws ClassCastException otherwise.
	 */
	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void launcherOffersGalleryAndCamera() {
		// Checks through the manifest that IndexActivity is the launch entry.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.sydevik.flagphotomaker");
		assertEquals(IndexActivity.class.getName(), launch.getComponent().getClassName());
		Activity index = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
		assertEquals("Gallery", button(index, 0).getText().toString());
		assertEquals("Camera", button(index, 1).getText().toString());
	}

	@Test
	public void galleryPhotoIsScaledToTheScreenAndTurned() {
		ActivityController<FlagFace> controller =
				Robolectric.buildActivity(FlagFace.class, pickFromGallery()).setup();
		// The 320 x 470 portrait screen: FIT into 470 x 320 gives 470 x 235, turned to 235 x 470.
		// Turning the device recreates the screen from the same photo, which is not turned twice.
		Bitmap first = shown(controller.get().findViewById(R.id.face));
		// recreate destroys and rebuilds the activity, which reads the static origBitmap again.
		Bitmap again = shown(controller.recreate().get().findViewById(R.id.face));
		for (Bitmap bitmap : new Bitmap[] { first, again }) {
			assertEquals(235, bitmap.getWidth());
			assertEquals(470, bitmap.getHeight());
		}
	}

	@Test
	public void cameraPhotoIsReadFromWhereTheCameraWroteIt() {
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		button(index, 1).performClick();
		IntentForResult capture = shadowOf(index).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertNotNull(output);
		// The stored uri must be the one handed to the camera, because FlagFace reads the photo
		// back from the stored field.
		assertEquals(IndexActivity.cameraPhotoUri, output);
		// Null data checks that the camera path never reads the result intent.
		shadowOf(index).receiveResult(capture.intent, Activity.RESULT_OK, null);
		Intent next = shadowOf(index).getNextStartedActivity();
		assertEquals("CAMERA", next.getStringExtra("IDENTIFIER"));
		FlagFace face = Robolectric.buildActivity(FlagFace.class, next).setup().get();
		// Robolectric's media store hands back a 100 x 100 photo for any uri: FIT makes it 320 x 320.
		Bitmap bitmap = shown(face.findViewById(R.id.face));
		assertEquals(320, bitmap.getWidth());
		assertEquals(320, bitmap.getHeight());
	}

	@Test
	public void cancelledPickStaysOnTheLauncher() {
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		button(index, 0).performClick();
		IntentForResult pick = shadowOf(index).getNextStartedActivityForResult();
		shadowOf(index).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		// startActivityForResult is also recorded among plain started activities, so the pick
		// intent comes out first. The null after it shows that the cancel started nothing.
		assertEquals(Intent.ACTION_PICK, shadowOf(index).getNextStartedActivity().getAction());
		assertNull(shadowOf(index).getNextStartedActivity());
		assertFalse(index.isFinishing());
	}

	@Test
	public void screenCaptureShowsTheSavedPicture() {
		FlagFace face = startFromGallery();
		shadowOf(face).clickMenuItem(R.id.action_save);
		Intent next = shadowOf(face).getNextStartedActivity();
		Activity capture = Robolectric.buildActivity(ScreenCapture.class, next).setup().get();
		ImageView view = capture.findViewById(R.id.captured_image);
		assertNotNull(view.getDrawable());
		Bitmap saved = FlagFace.overlayedBitmap;
		// Matching sizes show that ScreenCapture loaded the very picture FlagFace saved through
		// its uri.
		assertEquals(saved.getWidth(), view.getDrawable().getIntrinsicWidth());
		assertEquals(saved.getHeight(), view.getDrawable().getIntrinsicHeight());
	}
}
