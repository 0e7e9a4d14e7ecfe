package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.LocationClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SmartLocation library (io.nlopez.smartlocation.SmartLocation): start() hands on
 * the newest last known fix at once, if any, then each fix that the enabled providers of Android's
 * LocationManager deliver at the interval; no activity recognition, so that argument is null.
 * stop() and cleanup() end the updates started for that context.
 */
public class SmartLocation {

	public interface OnLocationUpdatedListener {
		void onLocationUpdated(Location location, DetectedActivity detectedActivity);
	}

	private static SmartLocation instance;

	private final Map<Context, LocationListener> listeners = new HashMap<Context, LocationListener>();

	public static SmartLocation getInstance() {
		if (instance == null) {
			instance = new SmartLocation();
		}
		return instance;
	}

	public void start(Context context, OnLocationUpdatedListener listener) {
		start(context, new SmartLocationOptions(), listener);
	}

	public void start(Context context, SmartLocationOptions options, final OnLocationUpdatedListener listener) {
		stop(context);
		LocationListener updates = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationUpdated(location, null);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		listeners.put(context, updates);
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : manager.getProviders(true)) {
			// The passive provider only repeats the others' fixes.
			if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
				manager.requestLocationUpdates(provider, options.interval, 0, updates);
			}
		}
		Location last = new LocationClient(context, null, null).getLastLocation();
		if (last != null) {
			listener.onLocationUpdated(last, null);
		}
	}

	public void stop(Context context) {
		LocationListener updates = listeners.remove(context);
		if (updates != null) {
			((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
		}
	}

	public void cleanup(Context context) {
		stop(context);
	}
}
