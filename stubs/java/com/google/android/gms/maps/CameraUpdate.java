package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the maps library's camera move (com.google.android.gms.maps.CameraUpdate): the
 * target it moves to.
 */
public class CameraUpdate {

	final LatLng target;

	CameraUpdate(LatLng target) {
		this.target = target;
	}
}
