/*
 * Runs the camera screen: it brings up the native AR library step by step, shows the camera view,
 * and overlays a menu of destination buttons when the native side reports a marker.
 * updateApplicationStatus is a state machine in which each step either advances at once or starts
 * an AsyncTask whose onPostExecute advances only if its native call returned non-zero. The order
 * is preload, QCAR init, image tracker, GL view and native init, tracker data, content view, then
 * camera. If a step fails, the chain stops there and the progress dialog keeps showing. onDestroy
 * undoes the native setup in reverse.
 */
package com.garrivio.android.airasia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrivio.android.airasia.Activity.A_StartupActivity;
import com.garrivio.android.airasia.Activity.I_Howto;
import com.garrivio.android.airasia.CustomView.AngledTextView;
import com.garrivio.android.poi.Item.Item_country;
import com.flurry.android.FlurryAgent;
import com.libs.androidlibs.ScreenUtility;
import com.qualcomm.QCAR.QCAR;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ARActivity extends Activity {
	private ARGLView glView;
	private ARGLRenderer glRenderer;
	private Activity activity;
	private Context context;
	private DisplayMetrics displayMetrics;
	private File externalDirectory;
	private Object syncObject;
	private InitQCARAsyn initQCARAsyn;
	private InitImageTrackerAsyn initImageTrackerAsyn;
	private InitApplicatioNativeAsyn initApplicatioNativeAsyn;
	private InitTrackerDataAsyn initTrackerDataAsyn;
	private String TAG;
	private int appStatus;
	/**
	 * Status values run in initialization order; appStatus starts at UNINITED so that the first
	 * update to INIT_APP is not skipped by the equality check.
	 */
	private static final int APPSTATUS_UNINITED = -1;
	private static final int APPSTATUS_INIT_APP = 0;
	private static final int APPSTATUS_INIT_QCAR = 1;
	private static final int APPSTATUS_INIT_TRACKER = 2;
	private static final int APPSTATUS_INIT_APP_AR = 3;
	private static final int APPSTATUS_LOAD_TRACKER = 4;
	private static final int APPSTATUS_INITED = 5;
	private static final int APPSTATUS_CAMERA_RUNNING = 6;
	private static final int APPSTATUS_CAMERA_STOPPED = 7;
	private static final int FOCUS_MODE_CONTINUOUS = 1;
	private static final int FOCUS_MODE_NORMAL = 2;
	/**
	 * Marker data file name handed to nativeLoadTrackerData in the tracker-data step.
	 */
	private static final String MARKER_FILENAME = "AIR_ASIA.xml";
	public static final int REQUEST_CODE_STARTUP = 911;
	public static final int NATIVE_PORTRAIT = 1;
	public static final int NATIVE_LANDSCAPE = 2;
	/**
	 * Orientation passed to nativePreload; it is never reassigned here.
	 */
	private int mNativeOrientation = NATIVE_PORTRAIT;
	private ProgressDialog progressDialog;
	private ProgressDialog progress;

	static {
		// Loaded when the class loads, before any native method of this class can run.
		System.loadLibrary("QCAR");
		System.loadLibrary("GARRIVIO");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progress = new ProgressDialog(this);
		TAG = getClass().getSimpleName();
		activity = this;
		context = this;
		syncObject = new Object();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Per-package folder on external storage; its absolute path plus a trailing slash is
		// handed to the native init step.
		externalDirectory = new File(Environment.getExternalStorageDirectory(), "Android/data/" + getPackageName());
		if (!externalDirectory.exists()) {
			externalDirectory.mkdirs();
		}

		airAsia = (AirAsia) this.getApplication();

		// Non-cancelable full-screen loading overlay that stays up until the camera-running step
		// dismisses it.
		progressDialog = new ProgressDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		View view = LayoutInflater.from(context).inflate(R.layout.alertui_white, null);
		progressDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		appStatus = APPSTATUS_UNINITED;
		updateApplicationStatus(APPSTATUS_INIT_APP);
	}

	/**
	 * Synchronized, and called recursively for the states that advance at once (INIT_APP and
	 * INITED); the calling thread already holds the lock, so the nested call proceeds. Asking for
	 * the current status again does nothing.
	 */
	public synchronized void updateApplicationStatus(int appStatus) {
		if (this.appStatus == appStatus) {
			return;
		}
		this.appStatus = appStatus;
		switch (this.appStatus) {
			case APPSTATUS_INIT_APP: {
				this.nativePreload(mNativeOrientation);
				this.updateApplicationStatus(APPSTATUS_INIT_QCAR);
				break;
			}
			case APPSTATUS_INIT_QCAR: {
				initQCARAsyn = new InitQCARAsyn();
				initQCARAsyn.execute();
				break;
			}
			case APPSTATUS_INIT_TRACKER: {
				initImageTrackerAsyn = new InitImageTrackerAsyn();
				initImageTrackerAsyn.execute();
				break;
			}
			case APPSTATUS_INIT_APP_AR: {
				glView = new ARGLView(context);
				glRenderer = new ARGLRenderer();
				// The renderer is given this activity before setRenderer installs it.
				glRenderer.activity = this;
				glView.setRenderer(glRenderer);
				initApplicatioNativeAsyn = new InitApplicatioNativeAsyn();
				initApplicatioNativeAsyn.execute();
				break;
			}
			case APPSTATUS_LOAD_TRACKER: {
				initTrackerDataAsyn = new InitTrackerDataAsyn();
				initTrackerDataAsyn.execute();
				break;
			}
			case APPSTATUS_INITED: {
				// The GL view becomes the content view only here, once tracker data has loaded;
				// the overlay views added later sit on top of it.
				setContentView(glView);
				this.updateApplicationStatus(APPSTATUS_CAMERA_RUNNING);
				break;
			}
			case APPSTATUS_CAMERA_RUNNING: {
				this.nativeStartCamera();
				this.nativeSetProjectionMatrix();
				// Tries continuous focus first and falls back to normal focus if the native call
				// reports false.
				if (!this.nativeSetFocusMode(FOCUS_MODE_CONTINUOUS)) {
					this.nativeSetFocusMode(FOCUS_MODE_NORMAL);
				}
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				this.nativeAutoFocus();

				// Overlay views are created only at this point, so mUIView and Ar_Back_Only are
				// null in every earlier state.
				initializeUIView();

				break;
			}
			case APPSTATUS_CAMERA_STOPPED: {
				this.nativeStopCamera();
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// glView is null until the INIT_APP_AR step, so a pause before that leaves the camera
		// alone.
		if (glView != null) {
			glView.onPause();
			this.nativeStopCamera();
		}
		this.hideUIView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (glView != null) {
			glView.onResume();
			this.nativeStartCamera();
		}
	}

	@Override
	protected void onDestroy() {
		// Tears down native state in the reverse of its setup order, then QCAR itself, before the
		// activity's own destroy.
		synchronized (syncObject) {
			this.nativeDeinitNative();
			this.nativeDeinitTrackerData();
			this.nativeDeinitImageTracker();
			QCAR.deinit();

			super.onDestroy();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Paired with onEndSession in onStop, so one analytics session spans each start-to-stop
		// period.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch triggers autofocus again, but only once the camera is running.
		if (appStatus == APPSTATUS_CAMERA_RUNNING) {
			this.nativeAutoFocus();
		}
		return super.onTouchEvent(event);
	}

	private class InitQCARAsyn extends AsyncTask<Void, Integer, Boolean> {
		protected Boolean doInBackground(Void... params) {
			// A non-zero QCAR.init status counts as success and moves on to the image tracker
			// step; zero leaves the chain stopped.
			QCAR.setInitParameters(activity, QCAR.GL_20);
			int status = QCAR.init();
			if (status != 0) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				updateApplicationStatus(APPSTATUS_INIT_TRACKER);
			}
		}
	}

	private class InitTrackerDataAsyn extends AsyncTask<Void, Integer, Boolean> {
		protected Boolean doInBackground(Void... params) {
			// Loads the marker file; success leads to INITED, which shows the GL view.
			int status = nativeLoadTrackerData(MARKER_FILENAME);
			if (status != 0) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				updateApplicationStatus(APPSTATUS_INITED);
			}
		}
	}

	private class InitImageTrackerAsyn extends AsyncTask<Void, Integer, Boolean> {
		protected Boolean doInBackground(Void... params) {
			// Success leads to INIT_APP_AR, where the GL view is built.
			int status = nativeInitImageTracker();
			if (status != 0) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				updateApplicationStatus(APPSTATUS_INIT_APP_AR);
			}
		}
	}

	private class InitApplicatioNativeAsyn extends AsyncTask<Void, Integer, Boolean> {
		protected Boolean doInBackground(Void... params) {
			// Passes the asset manager, the screen size in pixels, the value 16 and the external
			// folder path ending in a slash.
			int status = nativeInitNative(getAssets(), displayMetrics.widthPixels, displayMetrics.heightPixels, 16, externalDirectory.getAbsolutePath() + "/");
			if (status != 0) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				updateApplicationStatus(APPSTATUS_LOAD_TRACKER);
			}
		}
	}

	private AirAsia airAsia;
	private View Ar_Back_Only;
	private View mUIView;
	public static final String MAIN_URL=AirAsia.URL+"apis/get_country.php";



	/**
	 * Adds two full-screen layers over the GL view: a back-only layer with a main-menu button, and
	 * the menu overlay, which is hidden right after being added. The later lookups use the
	 * activity's findViewById, so they search both added layers.
	 */
	public void initializeUIView() {
		Ar_Back_Only =LayoutInflater.from(context).inflate(R.layout.ar_back_only, null);
		addContentView(Ar_Back_Only, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		goto_main_btn = (ImageView) Ar_Back_Only.findViewById(R.id.goto_mainmenu);
		goto_main_btn.setOnClickListener(clickListener);
		mUIView = LayoutInflater.from(context).inflate(R.layout.copy_activity_main_ar_view, null);
		addContentView(mUIView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.hideUIView();

		RelativeLayout ar_choice= (RelativeLayout) mUIView.findViewById(R.id.main_ar_view_choice);

		ImageView logoIcon = (ImageView) mUIView.findViewById(R.id.main_ar_view_logo_air_asia);
		ScreenUtility screenUtilityi = new ScreenUtility(this);
		// Sizes the logo as percentages of the screen through ScreenUtility.
		screenUtilityi.setViewObjectDimensionsAsPercentage(50,40,logoIcon);


		CheckBox cb = (CheckBox) findViewById(R.id.locker);
		cb.setOnClickListener(clickListener);

		ImageView bck_btn = (ImageView) findViewById(R.id.back_ar);
		bck_btn.setOnClickListener(clickListener);
		ImageView bck_btn1 = (ImageView) findViewById(R.id.back_ar1);
		bck_btn1.setOnClickListener(clickListener);

		FrameLayout frame = (FrameLayout) findViewById(R.id.FrameLayout1);
		frame.setOnClickListener(clickListener);


	}

	/**
	 * Does nothing if the overlay is already visible. Otherwise, on the UI thread, it rebuilds the
	 * country buttons from JSON, unchecks the lock checkbox, hides the back-only layer and shows
	 * the overlay. A non-null marker name means the call came from a detected marker, and it is
	 * logged as an analytics event; the main-menu button passes null and logs nothing.
	 */
	public void showUIView(final String receivedMarkerName) {
		if (mUIView.getVisibility() != View.VISIBLE) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					ManageJsonString();

					CheckBox cb = (CheckBox) findViewById(R.id.locker);
					cb.setChecked(false);
					Ar_Back_Only.setVisibility(View.GONE);
					mUIView.setVisibility(View.VISIBLE);

					if(receivedMarkerName!=null){
						Map<String, String> paramerters = new HashMap<String, String>();
						paramerters.put("DetectedMarker", receivedMarkerName);
						FlurryAgent.logEvent("ARCamera", paramerters);
						Log.i(ARActivity.class.getSimpleName(), "Logged Flurry");
					}
				}
			});
		}
	}

	/**
	 * Posts the swap back to the back-only layer through runOnUiThread, so callers off the UI
	 * thread can use it.
	 */
	public void hideUIView() {
		// the overlay views only exist once the camera is running
		if (mUIView != null && mUIView.getVisibility() == View.VISIBLE) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					Ar_Back_Only.setVisibility(View.VISIBLE);
					mUIView.setVisibility(View.GONE);
				}
			});
		}
	}


	// Click Listener
	View.OnClickListener clickListener = new View.OnClickListener() {
		// One listener is shared by every clickable overlay view and picks its action by view id.
		// Country buttons store a country id string on the application object, log the choice and
		// open the startup screen; both back buttons open the how-to screen and close this one.
		@Override
		public void onClick(View v) {

			AirAsia airasia = (AirAsia) getApplication();
			switch (v.getId()) {
				case R.id.FrameLayout1:
					nativeAutoFocus();
					break;
				case R.id.locker:
					final CheckBox cb = (CheckBox) v;

					// Checking the lock hides the overlay after a 300 ms delay; unchecking it does
					// nothing.
					if (cb.isChecked()) {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {

								hideUIView();
							}
						}, 300);
					}


					break;

				case R.id.back_ar1:
					startActivity(new Intent(ARActivity.this, I_Howto.class));
					finish();
					break;
				case R.id.back_ar:
					startActivity(new Intent(ARActivity.this, I_Howto.class));
					finish();
					break;
				// Shows the overlay with a null marker name, so no detection event is logged.
				case R.id.goto_mainmenu:
					showUIView(null);
					break;
				case R.id.main_ar_view_china:
					airasia.setCountryID("1");
					Map<String, String> paramerters=new HashMap<String, String>();
					paramerters.put("Country","China");
					FlurryAgent.logEvent("ARSelectCountry",paramerters);
					Log.i(ARActivity.class.getSimpleName(), "Logged Flurry");
					startActivity(new Intent(ARActivity.this, A_StartupActivity.class));
					break;
				case R.id.main_ar_view_macau:

					airasia.setCountryID("10");
					Map<String, String> paramerters1=new HashMap<String, String>();
					paramerters1.put("Country","Macau");
					FlurryAgent.logEvent("ARSelectCountry",paramerters1);
					Log.i(ARActivity.class.getSimpleName(), "Logged Flurry");
					startActivity(new Intent(ARActivity.this, A_StartupActivity.class));
					break;
				case R.id.main_ar_view_vietnam:
					airasia.setCountryID("11");
					Map<String, String> paramerters2=new HashMap<String, String>();
					paramerters2.put("Country","vietnam");
					FlurryAgent.logEvent("ARSelectCountry",paramerters2);
					Log.i(ARActivity.class.getSimpleName(), "Logged Flurry");
					startActivity(new Intent(ARActivity.this, A_StartupActivity.class));
					break;
				case R.id.main_ar_view_myanmar:
					airasia.setCountryID("7");
					Map<String, String> paramerters3=new HashMap<String, String>();
					paramerters3.put("Country","Myanmar");
					FlurryAgent.logEvent("ARSelectCountry",paramerters3);
					Log.i(ARActivity.class.getSimpleName(), "Logged Flurry");
					startActivity(new Intent(ARActivity.this, A_StartupActivity.class));
					break;
				case R.id.main_ar_view_cambodia:
					airasia.setCountryID("8");
					Map<String, String> paramerters4=new HashMap<String, String>();
					paramerters4.put("Country","Cambodia");
					FlurryAgent.logEvent("ARSelectCountry",paramerters4);
					Log.i(ARActivity.class.getSimpleName(), "Logged Flurry");
					startActivity(new Intent(ARActivity.this, A_StartupActivity.class));
					break;



			}
		}
	};

	/**
	 * Asks the native side for the current marker name and shows the overlay only when one is
	 * returned.
	 */
	public void onNativeUpdate() {
		String nativeMarkerName = this.nativeGetMarkerName();
		if (nativeMarkerName != null) {
			this.showUIView(nativeMarkerName);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes a visible overlay; otherwise it opens the how-to screen and then lets
		// the default handling finish this activity.
		if (mUIView.getVisibility() == View.VISIBLE) {
			hideUIView();
		} else {

			startActivity(new Intent(ARActivity.this, I_Howto.class));
			super.onBackPressed();
		}

	}

	private native int nativeInitNative(AssetManager assetManager, int screenWidth, int screenHeight,int depth, String sdcardPath);

	private native int nativeInitImageTracker();

	private native int nativeLoadTrackerData(String markerFileName);

	private native boolean nativeGotMarker();

	private native String nativeGetMarkerName();

	private native boolean nativeSetFocusMode(int focusMode);

	private native boolean nativeAutoFocus();

	private native void nativeStartCamera();

	private native void nativeStopCamera();

	private native void nativeSetProjectionMatrix();

	private native void nativePreload(int orientation);

	private native void nativeDeinitNative();

	private native void nativeDeinitImageTracker();

	private native void nativeDeinitTrackerData();

	ImageView goto_main_btn;


	private ArrayList<Item_country> array_item_country;


	/**
	 * Reads the JSON array stored on the application object. Each entry whose enable field equals
	 * Y, in any case, turns on the button chosen by its array position: 0 China, 1 Myanmar, 2
	 * Cambodia, 3 Macau, 4 Vietnam. E.g. entries [{enable:Y},{enable:N},{enable:y}] enable China
	 * and Cambodia only. Positions past 4 are ignored, and disabled entries leave their button
	 * untouched. A malformed entry stops the loop and prints the stack trace.
	 */
	private void ManageJsonString() {

		String myjson = airAsia.getJson_logo();




		try {

			JSONArray jsonArray = new JSONArray(myjson);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (jsonObject.getString("enable").equalsIgnoreCase("Y")) {
					if (i == 3) {
						AngledTextView tv_Macau = (AngledTextView) mUIView.findViewById(R.id.main_ar_view_macau);
						tv_Macau.setImageResource(R.drawable.macau);
						tv_Macau.setOnClickListener(clickListener);
					} else if (i == 0) {
						AngledTextView tv_China = (AngledTextView) mUIView.findViewById(R.id.main_ar_view_china);
						tv_China.setImageResource(R.drawable.china);
						tv_China.setOnClickListener(clickListener);

					}
				else if(i==1)
					{
						AngledTextView tv_Myanmar = (AngledTextView) mUIView.findViewById(R.id.main_ar_view_myanmar);
						tv_Myanmar.setImageResource(R.drawable.myanmar);
						tv_Myanmar.setOnClickListener(clickListener);


					}
					else if(i==2)
					{
						AngledTextView tv_Cambodia = (AngledTextView) mUIView.findViewById(R.id.main_ar_view_cambodia);
						tv_Cambodia.setImageResource(R.drawable.cambodia);
						tv_Cambodia.setOnClickListener(clickListener);
					}
					else if(i==4)
					{
						AngledTextView tv_vietnam = (AngledTextView) mUIView.findViewById(R.id.main_ar_view_vietnam);
						tv_vietnam.setImageResource(R.drawable.vietnam);
						tv_vietnam.setOnClickListener(clickListener);
					}
				}

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}
}
