/*
 * Launcher screen that gets a photo from the gallery or the camera and hands it to FlagFace. The
 * photo travels through static fields, not through the intent. A picked photo is decoded here into
 * origBitmap, while for the camera only the target uri is kept in cameraPhotoUri. The IDENTIFIER
 * extra, GALLERY or CAMERA, tells FlagFace which field to read.
 */
package com.sydevik.flagphotomaker.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sydevik.flagphotomaker.R;

import java.io.IOException;

public class IndexActivity extends AppCompatActivity {

	private static final int PICK_IMAGE = 1;
	private static final int CAPTURE_IMAGE = 2;
	/** The gallery photo; FlagFace shows a scaled copy of it. */
	public static Bitmap origBitmap;
	/** Where the camera writes its photo; FlagFace reads the photo from here. */
	public static Uri cameraPhotoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
	}

	public void openGallery(View view) {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
	}

	public void openCamera(View view) {
		// An empty media-store row is inserted first so the camera app has a uri to write into.
		// The uri is kept statically because the camera result is handled without reading its
		// intent.
		cameraPhotoUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri);
		startActivityForResult(intent, CAPTURE_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or capture starts nothing and leaves the launcher showing.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Any OK result that is not PICK_IMAGE is treated as a camera capture.
		String identifier = "CAMERA";
		if (requestCode == PICK_IMAGE) {
			try {
				origBitmap = BitmapFactory.decodeStream(
						getContentResolver().openInputStream(data.getData()));
			} catch (IOException e) {
				Toast.makeText(getBaseContext(), "error: " + e.getMessage(),
						Toast.LENGTH_LONG).show();
				return;
			}
			// Only set after decoding succeeds. A failed open shows a toast and returns before
			// FlagFace is started.
			identifier = "GALLERY";
		}
		startActivity(new Intent(this, FlagFace.class).putExtra("IDENTIFIER", identifier));
	}
}
