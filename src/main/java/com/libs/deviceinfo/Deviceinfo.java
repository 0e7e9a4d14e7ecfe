/*
 * Returns the default display's width and height in pixels, width first, as getMetrics reports
 * them for the current rotation.
 */
package com.libs.deviceinfo;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Deviceinfo {

	public static int[] getDeviceScreenSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}
}
