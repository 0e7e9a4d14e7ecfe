package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Stand-in for Play services' location client (com.google.android.gms.location.LocationClient):
 * hands on to Android's LocationManager. connect() always succeeds and calls onConnected on the
 * main thread.
 */
public class LocationClient {

	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable connected;

	/**
	 * failedListener is ignored, since this connect never fails.
	 */
	public LocationClient(Context context, final GooglePlayServicesClient.ConnectionCallbacks callbacks, GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		connected = new Runnable() {
			@Override
			public void run() {
				callbacks.onConnected(null);
			}
		};
	}

	public void connect() {
		handler.post(connected);
	}

	public void disconnect() {
		handler.removeCallbacks(connected);
	}

	/** The newest last known fix of the enabled providers, or null. */
	public Location getLastLocation() {
		// Needs no connect() first, unlike Play services, which throws IllegalStateException when
		// not connected.
		Location last = null;
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (last == null || location.getTime() > last.getTime())) {
				last = location;
			}
		}
		return last;
	}
}
