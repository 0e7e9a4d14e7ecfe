/*
 * Keeps the device's last known latitude and longitude in a private preferences file, so a later
 * run can read them back as a Location. A write replaces both values together, and each read
 * builds a new Location from them.
 */
package com.garrivio.android.airasia.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

public class Savepreference {
	private static final String KEY_LOCATION = "KEY_LOCATION";
	private static final String KEY_LAT = "last_location_latitude";
	private static final String KEY_LON = "last_location_longitude";

	Context mContext;
	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor mEditor;

	public Savepreference(Context context) {
		mContext = context;
		mSharedPreferences = mContext.getSharedPreferences(KEY_LOCATION, Context.MODE_PRIVATE);
	}

	public void setLastLocation(Location location) {
		mEditor = mSharedPreferences.edit();
		// Coordinates are narrowed to float, so a read returns them at float precision, not as the
		// original doubles.
		mEditor.putFloat(KEY_LAT, (float) location.getLatitude());
		mEditor.putFloat(KEY_LON, (float) location.getLongitude());
		mEditor.commit();
	}

	public Location getLastLocation() {
		float lat = mSharedPreferences.getFloat(KEY_LAT, 0);
		float lng = mSharedPreferences.getFloat(KEY_LON, 0);

		// A stored 0 in either coordinate counts as no saved location and gives null.
		if (lat != 0 && lng != 0) {
			Location location = new Location("last-location");
			location.setLatitude(lat);
			location.setLongitude(lng);
			return location;
		} else {
			return null;
		}
	}
}
