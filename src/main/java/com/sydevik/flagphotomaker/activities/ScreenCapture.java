/*
 * A display-only screen with no state of its own. It does not read its starting intent, so
 * FlagFace must set its static uri before starting it.
 */
package com.sydevik.flagphotomaker.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydevik.flagphotomaker.R;

/** Shows the picture that FlagFace saved, at FlagFace.uri. */
public class ScreenCapture extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_capture);
		((ImageView) findViewById(R.id.captured_image)).setImageURI(FlagFace.uri);
	}
}
