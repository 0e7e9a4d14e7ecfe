/*
 * Sizes a view as percentages of the full display, reading the screen size from Deviceinfo again
 * for each side it computes.
 */
package com.libs.androidlibs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.libs.deviceinfo.Deviceinfo;

public class ScreenUtility {
	private Activity activity;

	public ScreenUtility(Activity activity) {
		this.activity = activity;
	}

	public void setViewObjectDimensionsAsPercentage(int width, int height, View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = getPercentage(ScreenCalulator.Width, width);
		params.height = getPercentage(ScreenCalulator.Height, height);
		view.setLayoutParams(params);
	}

	private int getPercentage(ScreenCalulator side, int percent) {
		int[] size = Deviceinfo.getDeviceScreenSize(activity);
		// Integer arithmetic truncates: 35 percent of a 1080 px width is 37800 / 100 = 378, and a
		// percent above 100 gives a size larger than the screen.
		return (side == ScreenCalulator.Width ? size[0] : size[1]) * percent / 100;
	}
}
