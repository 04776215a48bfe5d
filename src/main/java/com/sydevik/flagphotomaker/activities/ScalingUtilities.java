/*
 * Scales a bitmap to fit inside a destination box while keeping its aspect ratio.
 */
package com.sydevik.flagphotomaker.activities;

import android.graphics.Bitmap;

public class ScalingUtilities {

	public enum ScalingLogic {
		/** The whole image fits inside the destination, keeping its aspect ratio. */
		FIT
	}

	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap,
			int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		// The smaller ratio wins, so one side meets the box. For example, 400 x 100 into 200 x 200
		// gives scale min(0.5, 2) = 0.5, which makes it 200 x 50.
		float scale = Math.min((float) dstWidth / unscaledBitmap.getWidth(),
				(float) dstHeight / unscaledBitmap.getHeight());
		return Bitmap.createScaledBitmap(unscaledBitmap,
				Math.round(unscaledBitmap.getWidth() * scale),
				Math.round(unscaledBitmap.getHeight() * scale), true);
	}
}
