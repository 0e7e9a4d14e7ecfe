package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps library's marker image factory (com.google.android.gms.maps.model.BitmapDescriptorFactory).
 */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
