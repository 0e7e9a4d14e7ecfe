/*
 * Hosts the map screen. Each resume checks for network access, for existing place data and for
 * usable Google Play services, then adds a single map fragment into the frame layout. Without a
 * network an alert offers a return to the list screen. The toolbar checkboxes switch to the list
 * or AR screens, finishing this one each time.
 */
package com.garrivio.android.poi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.garrivio.android.airasia.Activity.C_Trip_Adviser;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.helper.InternetConnection;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class MapActivity extends FragmentActivity {

	public static final int REQUEST_VIEWTYPE_LIST = 10;
	public static final int REQUEST_VIEWTYPE_MAP = 30;
	
	public static final int REQUEST_CODE_AR_VIEW = 100;
	/**
	 * Request code passed to the Play services error dialog in onResume.
	 */
	public static final int REQUEST_CODE_MAP = 111;

	View view;

	private ImageView map_view_back_button_top_layout;
	private CheckBox map_view_menu_list_checkBox,
					 map_view_menu_arView_checkBox,
					 map_view_menu_map_checkBox;

	ProgressBar progressbar;
	FragmentManager fragManager;
	FragmentTransaction fragTC;
	private Button retry_btn;
	
	AirAsia airAsia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_fragment_activity);
		setVariable();
	}

	@Override
	protected void onResume() {
		fragManager = getSupportFragmentManager();
		fragTC = fragManager.beginTransaction();
		// The tag is the runtime class name of the transaction object, not of the fragment. It is
		// the same on every resume, so it still identifies the fragment added earlier.
		String fragmentTag = fragTC.getClass().getName();
		// Pops any entries stacked above an existing entry with this tag. It returns true only
		// when something was popped, and in that case no new fragment is added.
		boolean fragmentPopped = fragManager.popBackStackImmediate(fragmentTag,0);

		// Availability is checked on every resume, before the network test.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
				
		if(InternetConnection.isNetworkAvailable(this)){
			retry_btn.setVisibility(View.GONE);
			
			if(airAsia.getItem_locations() != null){
				// Any status but success shows the error dialog, where there is one, instead of the
				// map fragment.
				if (status != ConnectionResult.SUCCESS) {
					Dialog error_dialog = GooglePlayServicesUtil.getErrorDialog(status, this, REQUEST_CODE_MAP);
					if (error_dialog != null) {
						error_dialog.show();
					}
				}
				else{
					// Guards against stacking a second map fragment when the activity resumes
					// while the first is still present.
					if (!fragmentPopped && fragManager.findFragmentByTag(fragmentTag) == null){
						fragTC.replace(R.id.framelayout_id, new Map_Fragment(this, getSupportFragmentManager(),progressbar), fragmentTag);
						fragTC.addToBackStack(fragmentTag);
						fragTC.commit();
					}
				}
			}
			else {
				// With no place data the frame stays empty and only a toast is shown.
				Toast.makeText(this, "no data", Toast.LENGTH_SHORT).show();
			}
			
		}
		else{
			// Without a network the alert's OK button opens the list screen and finishes this
			// activity; nothing else is loaded.
			new AlertDialog.Builder(this)
			.setMessage("กรุณาตรวจสอบการตั้งค่าการเชื่อมต่อ"
					+ "อินเตอร์เน็ต"
					+ "แล้วลองใหม่อีกครั้ง")
			.setTitle("ไม่มีการเชื่อมต่อเครือข่าย")
			.setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					Intent intent = new Intent(MapActivity.this, C_Trip_Adviser.class);
					startActivity(intent);
					finish();
				}
			}).show();
		}
		
		// super.onResume() runs last, after any fragment transaction has been committed.
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void setVariable() {
		
		map_view_back_button_top_layout = (ImageView)findViewById(R.id.map_view_back_button_top_layout);
		
		progressbar = (ProgressBar) findViewById(R.id.map_fragment_progressbar);
		retry_btn = (Button)findViewById(R.id.retry_btn);
		
		airAsia = (AirAsia) getApplication();
		
		retry_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Retry runs the whole check-and-load sequence again by calling onResume directly.
				onResume();
			}
		});
		
		map_view_back_button_top_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				System.gc();
			}
		});
		
		map_view_menu_list_checkBox = (CheckBox)findViewById(R.id.map_view_menu_list_checkBox);
		map_view_menu_arView_checkBox = (CheckBox)findViewById(R.id.map_view_menu_arView_checkBox);
		map_view_menu_map_checkBox = (CheckBox)findViewById(R.id.map_view_menu_map_checkBox);
		
		map_view_menu_map_checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This screen is the map, so tapping its own tab only keeps it checked.
				map_view_menu_map_checkBox.setChecked(true);
				
				
			}
		});
		
		map_view_menu_list_checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				map_view_menu_map_checkBox.setChecked(false);
				Intent main_intent = new Intent(MapActivity.this,C_Trip_Adviser.class);
				startActivity(main_intent);
				
				finish();
			}
		});
		
		map_view_menu_arView_checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opening the AR screen finishes this activity, so the two screens replace each
				// other instead of stacking.
				map_view_menu_map_checkBox.setChecked(false);
				Intent main_intent = new Intent(MapActivity.this,LocationBasedARActivity.class);
				startActivity(main_intent);
				
				finish();
			}
		});

	}


	@Override
	public void onBackPressed() {
		
		// finish() comes first so one back press closes the activity; the default handling alone
		// would first pop the map fragment that onResume put on the back stack.
		finish();
		super.onBackPressed();
	}

}
