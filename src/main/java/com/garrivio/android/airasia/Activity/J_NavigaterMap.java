/*
 * Shows a map that navigates to one destination, given in the intent extras end_lat, end_lon and
 * title, by placing Map_Navigete_fragment in the layout's frame. If Google Play services report
 * that an update is required, the library's error dialog is shown instead and no map is built.
 * When no network is available, an alert appears whose OK button closes the screen, and onResume
 * repeats that check. The location callbacks inherited from LocationServiceActivity are left
 * empty, so location updates do nothing here.
 */
package com.garrivio.android.airasia.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.fragment.Map_Navigete_fragment;
import com.garrivio.android.airasia.helper.InternetConnection;
import com.garrivio.android.poi.LocationServiceActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class J_NavigaterMap extends LocationServiceActivity {

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private double end_lat, end_lon;
	private String target_name, start_name;
	LocationManager loc_manager;
	/**
	 * Request code passed to the Play services error dialog, so the dialog's result comes back
	 * under 111.
	 */
	public final static int REQUEST_CODE_MAP = 111;
	private ImageView back_btn;
	AirAsia airasia;
	boolean isNetwork;
	AlertDialog dialog;
	private ProgressBar progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		back_btn = (ImageView) findViewById(R.id.map_back_button_top_layout);
		progressbar = (ProgressBar) findViewById(R.id.activity_map_progressbar);
		// ############### Fragment Map ##################
		fragmentManager = getSupportFragmentManager();

		// The transaction is begun for every start but committed only in the branch that builds
		// the map.
		fragmentTransaction = fragmentManager.beginTransaction();

		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(J_NavigaterMap.this);

		isNetwork = InternetConnection.isNetworkAvailable(getApplicationContext());

		grantPermission();
		
		
		
		// Only the update-required status gets the dialog; every other status, including other
		// failures, goes on to build the map.
		if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED){
			GooglePlayServicesUtil.getErrorDialog(status, this, REQUEST_CODE_MAP).show();
			progressbar.setVisibility(View.INVISIBLE);

		} else {
			// -1 marks a missing extra, so a destination lying exactly at latitude or longitude -1
			// also counts as missing.
			end_lat = getIntent().getDoubleExtra("end_lat", -1);
			end_lon = getIntent().getDoubleExtra("end_lon", -1);
			target_name = getIntent().getStringExtra("title");

			if (end_lat == -1 || end_lon == -1 || target_name == null) {
				finish();
			}

			// The destination and the progress bar are handed to the fragment's constructor, and
			// the fragment is added with an empty tag.
			fragmentTransaction.replace(R.id.framelayout_id, new Map_Navigete_fragment(J_NavigaterMap.this, getSupportFragmentManager(), end_lat, end_lon, target_name, progressbar), "");
			fragmentTransaction.commit();
			// #############################################

		}

		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				onBackPressed();
			}
		});

	}

	/**
	 * Requests no permission. When no network is available it shows the alert and keeps it in
	 * dialog, which lets onResume tell that one was shown. When a network is available it does
	 * nothing.
	 */
	public void grantPermission() {
		if (!InternetConnection.isNetworkAvailable(getApplicationContext())) {

			dialog = new AlertDialog.Builder(this).setMessage("กรุณาตรวจสอบการตั้งค่าการเชื่อมต่ออินเตอร์เน็ตแล้วลองใหม่อีกครั้ง")
					.setTitle("ไม่มีการเชื่อมต่อเครือข่าย").setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					}).show();

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		System.gc();
	}

	@Override
	protected void onResume() {

		// Checks again only after an alert has been created and is no longer showing; on the first
		// resume dialog is still null, and onCreate has already checked.
		if (dialog != null && !dialog.isShowing()) {
			grantPermission();

		}

		super.onResume();

	}

	@Override
	protected void onLocationAvailable(Location location) {

	}

	@Override
	protected void onLocationUnavailable() {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

}
