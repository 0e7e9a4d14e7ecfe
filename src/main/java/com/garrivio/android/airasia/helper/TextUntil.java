/*
 * Rescales a TextView's current pixel size in place, so calling it twice on the same view
 * compounds the scale.
 */
package com.garrivio.android.airasia.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class TextUntil {

	/**
	 * Scales the text size with the screen width, taking a 320 dp wide screen as the layout's size.
	 */
	public static void AdjustText(TextView textView, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The scale is the screen width in dp divided by 320: a 720 px screen at density 2 is 360
		// dp, which gives 1.125.
		float scale = metrics.widthPixels / metrics.density / 320f;
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
	}
}
