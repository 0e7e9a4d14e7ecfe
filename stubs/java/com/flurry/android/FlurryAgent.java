package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent (com.flurry.android.FlurryAgent): sends nothing; it keeps
 * the open session and writes the session and each logged event to the log under the tag
 * FlurryAgent.
 */
public class FlurryAgent {

	private static final String TAG = "FlurryAgent";
	private static String session;

	public static void onStartSession(Context context, String apiKey) {
		session = apiKey;
		Log.i(TAG, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession " + session);
		session = null;
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, "logEvent " + eventId + " " + parameters + " session " + session);
	}
}
