package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for Play services' availability check (com.google.android.gms.common.GooglePlayServicesUtil):
 * the stand-in services are always there (success); the error dialog is a plain one.
 */
public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		// Ignores requestCode, which Play services uses to start its fix activity.
		return new AlertDialog.Builder(activity).setMessage("Play services error " + errorCode).setPositiveButton("OK", null).create();
	}
}
