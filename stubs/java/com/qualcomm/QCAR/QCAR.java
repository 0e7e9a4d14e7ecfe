package com.qualcomm.QCAR;

import android.app.Activity;

/**
 * Stand-in for the AR engine's Java entry point (com.qualcomm.QCAR.QCAR): initialises at once
 * and takes the surface calls without drawing anything.
 */
public class QCAR {

	public static final int GL_20 = 2;

	public static void setInitParameters(Activity activity, int flags) {
	}

	/** Returns the init progress in percent: the stand-in is done at once. */
	public static int init() {
		return 100;
	}

	public static void deinit() {
	}

	public static void onSurfaceCreated() {
	}

	public static void onSurfaceChanged(int width, int height) {
	}
}
