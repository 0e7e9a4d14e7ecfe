/*
 * Scales the bitmap to a size-by-size square without keeping its aspect ratio, then passes it to
 * createRoundedBitmap with half the size, 50 for 100.
 */
package com.garrivio.android.poi.imageloader;

import android.graphics.Bitmap;

import com.garrivio.android.poi.NuttiERenderer;

public class RoundedImageView {

	public static Bitmap getCroppedBitmap(Bitmap bmp, int size) {
		Bitmap scaled = Bitmap.createScaledBitmap(bmp, size, size, false);
		return NuttiERenderer.createRoundedBitmap(scaled, size / 2);
	}
}
