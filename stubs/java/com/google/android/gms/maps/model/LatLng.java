package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps library's coordinate pair (com.google.android.gms.maps.model.LatLng).
 */
public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		// Taken as given, unlike the maps library, which clamps latitude and wraps longitude.
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
