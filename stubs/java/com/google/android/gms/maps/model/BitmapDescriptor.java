package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps library's marker image (com.google.android.gms.maps.model.BitmapDescriptor):
 * the drawable resource it was made from.
 */
public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
