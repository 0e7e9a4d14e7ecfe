/*
 * Opens a maps directions URL that runs from the last known position to target coordinates taken
 * from the launching intent; the location callbacks do nothing.
 */
package com.garrivio.android.airasia.Activity;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;

import com.garrivio.android.poi.LocationServiceActivity;

public class I2_NavigaterFromGoogle extends LocationServiceActivity {

	private double target_lat = 0.0;
	private double target_lon = 0.0;
	private double start_lat = 0.0;
	private double start_lon = 0.0;

	@Override
	protected void onLocationAvailable(Location location) {

	}

	@Override
	protected void onLocationUnavailable() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The targets default to 0.0 when the extra is absent.
		target_lat = getIntent().getDoubleExtra("", 0.0);
		target_lon = getIntent().getDoubleExtra("", 0.0);
		
		// Nothing happens when the inherited client is null. For start 13.7,100.5 and target
		// 18.8,98.9 the query becomes saddr=13.7,100.5&daddr=18.8,98.9, opened with ACTION_VIEW by
		// whatever app handles it.
		if(mLocationClient != null){
			Location start_location = mLocationClient.getLastLocation();
			start_lat = start_location.getLatitude();
			start_lon = start_location.getLongitude();
			
			String uri_parse = "http://maps.google.com/maps?" + "saddr=" + String.valueOf(start_lat) + "," + String.valueOf(start_lon) + "&daddr=" 
								+ String.valueOf(target_lat) + "," + String.valueOf(target_lon);
			
			Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(uri_parse));
			startActivity(navigation);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
