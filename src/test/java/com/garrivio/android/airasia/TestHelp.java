/*
 * Helpers shared by the Robolectric tests. A single ApiServer is kept in a static field and reused
 * by every call to online(). waitUntil and settle drive the main looper with real sleeps so
 * background threads can progress. The network and GPS location are controlled through Robolectric
 * shadows, and next() opens the screen that an activity started. online() must run before anything
 * reads the base URL.
 */
package com.garrivio.android.airasia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * What the tests share: the API stand-in, started once and named by AirAsia.URL, waiting on the
 * app's background work, the network switch and the next screen.
 */
public class TestHelp {

	/**
	 * Started on first use and never stopped here, so one server serves every test in the JVM.
	 */
	private static ApiServer server;

	/** Points AirAsia.URL at the API stand-in on a loopback port. */
	public static AirAsia online() throws Exception {
		if (server == null) {
			server = ApiServer.start();
		}
		// The base URL is reset on every call, because a test may point it elsewhere.
		AirAsia.URL = server.getBaseUrl();
		return (AirAsia) RuntimeEnvironment.getApplication();
	}

	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app reads as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until the condition holds, while background threads finish. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds of an idle plus a 20 ms sleep, about ten seconds, before failing. The
		// condition is checked after each idle so that results posted to the looper count.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The screen that the activity started last, checked against the expected class, and started. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Consumes the intent, so a second call sees the next start instead of this one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			fail("expected " + expected.getSimpleName() + ", got " + intent);
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Gives the device a GPS fix, as its last known location. */
	public static void fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// Stamped with the current time; moveTo() stamps its location a minute later so that one
		// is newer.
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Runs the main looper for half a second while background threads go on. */
	public static void settle() throws Exception {
		// 25 rounds of a 20 ms sleep make the half second.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Delivers a newer GPS fix to the listeners of location updates, then settles. */
	public static void moveTo(double lat, double lng) throws Exception {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// A minute ahead of now, so it is newer than any location set by fix().
		location.setTime(System.currentTimeMillis() + 60000);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location);
		settle();
	}

	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
