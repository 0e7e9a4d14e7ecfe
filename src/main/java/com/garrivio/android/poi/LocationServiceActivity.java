package com.garrivio.android.poi;

import android.app.Dialog;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garrivio.android.airasia.preference.Savepreference;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;

/**
 * Base for screens that need a position. A fix can come from the Play services client on connect,
 * or from GPS updates while the activity is resumed. Each non-null fix is saved to Savepreference
 * and passed to onLocationAvailable.
 */
public abstract class LocationServiceActivity extends FragmentActivity 
	implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, LocationListener {

	// used to identify errors from google services
	private static final int REQUEST_CODE_GOOGLE_PLAY_SERVICES = 911;

	// vars
	protected LocationClient mLocationClient;
	private LocationManager mLocationManager;
	private Savepreference mSavepreference;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mSavepreference = new Savepreference(this);
		
		// create google location client
		mLocationClient = new LocationClient(this, this, this);
		// create location manager too
		mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
	}

	@Override
	protected void onStart() {
		// also connect location client
		mLocationClient.connect();
		super.onStart();
	}

	@Override
	protected void onResume() {
		// request location updates
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100000, 0, this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// remove location updates because we do not need them while activity is not visible
		mLocationManager.removeUpdates(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		// disconnect location client
		mLocationClient.disconnect();
		System.gc();
		super.onStop();
	}

	protected abstract void onLocationAvailable(Location location);
	protected abstract void onLocationUnavailable();

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Subclasses are told the location is unavailable before the error dialog is shown.
		onLocationUnavailable();

		// Display the connection status
		int errorCode = result.getErrorCode();

		// There is no dialog for an error that the user can't resolve.
		Dialog error_dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, this, REQUEST_CODE_GOOGLE_PLAY_SERVICES);
		if (error_dialog != null) {
			error_dialog.show();
		}

	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// we are connected - get location from google play services
		if (mLocationClient != null) {
			
			// check if The location service has obtained the most recent fix when this method is called, or null if no fix
			// if found save this location and notify location available
			
			if (mLocationClient.getLastLocation() != null) {			
				// The fix is saved before subclasses are notified, so the stored last location is
				// never older than the one handed out.
				mSavepreference.setLastLocation(mLocationClient.getLastLocation());
				onLocationAvailable(mLocationClient.getLastLocation());
			}
			else{
				// if null notify that location is unavailable
				onLocationUnavailable();
			}
		}
		else {
			// otherwise fall back to the location saved in preferences
			Location location = mLocationClient.getLastLocation();
			
			if(location != null){
				mSavepreference.setLastLocation(location);
				onLocationAvailable(location);
			}
			else if(mSavepreference.getLastLocation() != null){
				onLocationAvailable(mSavepreference.getLastLocation());
			}
			else {
				// or error message
				onLocationUnavailable();
			}
		}
	}

	@Override
	public void onDisconnected() {
		// not important
	}

	@Override
	public void onLocationChanged(Location location) {
		// Null fixes are ignored, so neither the saved location nor the subclass ever sees null.
		if(location != null) {
			mSavepreference.setLastLocation(location);
			onLocationAvailable(location);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		// not important
	}

	@Override
	public void onProviderEnabled(String provider) {
		// not important
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// not important
	}
}
