/*
 * Builds a Location that carries only a latitude and a longitude under the provider name "point",
 * ready for distance and bearing calculations.
 */
package com.renralin.android.location;

import android.location.Location;

public class LocationFactory {

	public static Location createLocation(double latitude, double longitude) {
		Location location = new Location("point");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

}
