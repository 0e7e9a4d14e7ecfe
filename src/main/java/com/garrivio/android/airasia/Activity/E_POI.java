/*
 * Shows a list of points of interest for the province held in the shared application object, and
 * keeps that object's latitude and longitude current from the location service. onCreate binds the
 * views, opens a loading dialog and calls grantPermission. With a network, grantPermission fetches
 * through getNewData; without one, it disables the AR and map boxes and shows a retry button.
 * getNewData reuses the list cached in the application object, or downloads and parses it off the
 * main thread, then fills the list view and dismisses the dialog. onResume registers for location
 * updates and onPause removes them; each fix is written to the application object and refreshes
 * the adapter.
 */
package com.garrivio.android.airasia.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.garrivio.android.airasia.Adapter.Location_Adapter;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.JSON.JSONfunctions;
import com.garrivio.android.airasia.Object.Item_location;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.helper.AlertUI;
import com.garrivio.android.airasia.helper.InternetConnection;
import com.garrivio.android.poi.Detail_TripAdviser_For_listview;
import com.garrivio.android.poi.LocationBasedARActivity;
import com.garrivio.android.poi.MapActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class E_POI extends Activity implements LocationListener,
		OnClickListener {

	private LocationManager locationManager;
	/**
	 * Best provider picked in onResume from an empty Criteria with disabled providers allowed;
	 * updates use it only when GPS is off.
	 */
	private String provider;

	// UI
	ListView listView;
	boolean isShowListview = true;
	private ImageView point_listview_back_button_top_layout;
	private CheckBox point_listview_menu_arView_checkBox;
	private CheckBox point_listview_menu_map_checkBox;
	private CheckBox point_menu_list_checkBox;
	/**
	 * Created each time a load completes and null until the first one does, which is why
	 * onLocationChanged checks it before refreshing.
	 */
	Location_Adapter loc_adapter;
	/**
	 * Opened in onCreate and dismissed either by grantPermission when offline or when the fetch
	 * completes.
	 */
	private ProgressDialog dialog;
	/**
	 * Shared application object holding the province, the cached locations and the current
	 * latitude and longitude.
	 */
	AirAsia airAsia;

	/**
	 * Shown only when offline; its listener restarts this screen.
	 */
	private Button retry_btn;

	@Override
	protected void onPause() {
		super.onPause();
		// onResume asks for updates again.
		locationManager.removeUpdates(this);

		// Only a hint; the runtime may skip the collection.
		System.gc();
	}

	@Override
	protected void onResume() {
		Criteria criteria = new Criteria();
		// The false flag lets getBestProvider return a provider even when it is disabled.
		provider = locationManager.getBestProvider(criteria, false);
		boolean isopenGPS = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		
		if (isopenGPS) {
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// Asks for updates about every 5000 ms with a 0 m minimum distance, so how far the
			// device moves does not gate them.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, this);
			// The cached fix, if any, is applied at once, so the stored coordinates need not wait
			// for the first update.
			if (location != null) {
				onLocationChanged(location);
			}
		} else {
			// The dialog does not block, so the code below runs right away. Its positive button is
			// labelled Cancel and only closes; the negative Enable button opens the system
			// location settings.
			new AlertDialog.Builder(this)
					.setTitle("Improve your location")
					.setMessage(
							"Turn on the following to improve your location:GPS")
					.setPositiveButton("Cancel", null)
					.setNegativeButton("Enable",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivity(intent);
								}
							}).show();

			// Here true limits the choice to enabled providers, so the last known fix comes from
			// one that is on, which may differ from provider.
			Location location = locationManager
					.getLastKnownLocation(locationManager.getBestProvider(new Criteria(),true));
			locationManager.requestLocationUpdates(provider, 5000, 0, this);
			
			if (location != null) {
				onLocationChanged(location);
			}
		}
		
		// grantPermission reads the province without a check, so here it runs only when one is
		// set; on first start onCreate has already called it before this point.
		if(airAsia != null && airAsia.getProvince() != null){
			grantPermission();
		}
		
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_listview);

		// setup listview
		listView = (ListView) findViewById(R.id.point_listview_listView);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));

		point_menu_list_checkBox = (CheckBox) findViewById(R.id.point_menu_list_checkBox);
		point_menu_list_checkBox.setChecked(true);
		point_menu_list_checkBox.setOnClickListener(this);

		retry_btn = (Button) findViewById(R.id.retry_btn);

		airAsia = (AirAsia) getApplication();

		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);

		point_listview_back_button_top_layout = (ImageView) findViewById(R.id.point_listview_back_button_top_layout);
		point_listview_back_button_top_layout.setOnClickListener(this);

		point_listview_menu_arView_checkBox = (CheckBox) findViewById(R.id.point_listview_menu_arView_checkBox);
		point_listview_menu_arView_checkBox.setOnClickListener(this);

		point_listview_menu_map_checkBox = (CheckBox) findViewById(R.id.point_listview_menu_map_checkBox);
		point_listview_menu_map_checkBox.setOnClickListener(this);

		// The last argument false makes it non-cancelable, so it stays until grantPermission or
		// the fetch dismisses it.
		dialog = ProgressDialog.show(this, "", "Loading.....", true, false);

		isShowListview = !isShowListview;

		grantPermission();

		// Reset to -1 after the fetch has started; onResume runs after onCreate and may overwrite
		// these at once with a last known fix.
		airAsia.setLatitude(-1);
		airAsia.setLongtitude(-1);

	}

	@SuppressWarnings("deprecation")
	public void grantPermission() {
		// When online it first undoes the offline state (retry hidden, AR and map enabled, list
		// shown), so a later call restores the screen. The fetch URL is the province's location
		// field.
		if (InternetConnection
				.isNetworkAvailable(getApplicationContext())) {
			retry_btn.setVisibility(View.GONE);
			point_listview_menu_arView_checkBox.setEnabled(true);
			point_listview_menu_map_checkBox.setEnabled(true);
			airAsia = (AirAsia) getApplication();
			listView.setVisibility(View.VISIBLE);
			getNewData(airAsia.getProvince().getLocaltion());
		} else {
			point_listview_menu_arView_checkBox.setEnabled(false);
			point_listview_menu_map_checkBox.setEnabled(false);
			listView.setVisibility(View.GONE);
			retry_btn.setVisibility(View.VISIBLE);
			// No fetch runs to dismiss the loading dialog, so it is closed here.
			dialog.dismiss();
			retry_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Retry relaunches this activity with its own intent and finishes this
					// instance, so onCreate runs again and rechecks the network.
					startActivity(E_POI.this.getIntent());
					E_POI.this.finish();
				}
			});
			new AlertUI(this).show("No Connection.");
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Each fix overwrites the shared coordinates, replacing the -1 set in onCreate, and the
		// adapter is refreshed so its rows redraw.
		airAsia.setLatitude(location.getLatitude());
		airAsia.setLongtitude(location.getLongitude());
		if (loc_adapter != null) {
			loc_adapter.notifyDataSetChanged();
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

	@Override
	public void onBackPressed() {
		this.finish();
		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.point_listview_back_button_top_layout:
			E_POI.this.finish();
			break;
		case R.id.point_menu_list_checkBox:
			// A tap would uncheck the list box; it is forced back on because this screen is the
			// list.
			point_menu_list_checkBox.setChecked(true);
			break;
		case R.id.point_listview_menu_arView_checkBox:
			startActivity(new Intent(E_POI.this, LocationBasedARActivity.class));
			// Unchecked after launching, so on return only the list box shows as checked.
			point_listview_menu_arView_checkBox.setChecked(false);
			break;
		case R.id.point_listview_menu_map_checkBox:

			startActivity(new Intent(E_POI.this, MapActivity.class));
			point_listview_menu_map_checkBox.setChecked(false);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Updates are removed before the reference is dropped.
		locationManager.removeUpdates(this);
		locationManager = null;
		super.onDestroy();
	}

	private void getNewData(String url) {
		// Loads on a background thread and builds the list in onPostExecute on the main thread.
		// The failed flag belongs to this task: doInBackground writes it and onPostExecute reads
		// it.
		new AsyncTask<String, String, ArrayList<Item_location>>() {
			// set when the request or its answer fails
			boolean failed;

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected ArrayList<Item_location> doInBackground(String... params) {
				ArrayList<Item_location> result = new ArrayList<Item_location>();
				try {
					// Any non-null cached list, even an empty one, skips the download.
					if (airAsia.getItem_locations() == null) {
						JSONArray Jarray = JSONfunctions.getJSONfromURL(params[0]);

						// The catch sits outside the loop, so one exception ends parsing for every
						// later item. If the third object lacks a required key, result keeps the
						// first two items and failed is set.
						for (int i = 0; i < Jarray.length(); i++) {
							JSONObject Jobj = Jarray.getJSONObject(i);
							Item_location item_location = new Item_location();

							String loc_id = Jobj.getString("id");
							String loc_name_th = Jobj.getString("name");
							String loc_name_en = Jobj.getString("name_en");
							String loc_desp = Jobj.getString("description");
							String loc_image = Jobj.getString("image");
							String loc_image_thumb = Jobj
									.getString("thumb_image");
							String time_create = Jobj.getString("create");
							String time_update = Jobj.getString("update");
							double loc_lat = 0;
							double loc_lng = 0;

							// Blank coordinates stay 0 because getDouble cannot parse empty text;
							// the JSONException it would throw would end the loop.
							if (!Jobj.getString("lat").trim().isEmpty()) {
								loc_lat = Jobj.getDouble("lat");
							}
							if (!Jobj.getString("lng").trim().isEmpty()) {
								loc_lng = Jobj.getDouble("lng");
							}

							item_location.setLocation_id(Integer
									.parseInt(loc_id));
							item_location.setLocation_name_th(loc_name_th);
							item_location.setLocation_name_en(loc_name_en);
							item_location.setLocation_description(loc_desp);
							item_location.setLatitude(loc_lat);
							item_location.setLongtitude(loc_lng);
							item_location.setImage(loc_image);
							item_location.setTime_create(time_create);
							item_location.setTime_update(time_update);
							item_location.setThumb_image(loc_image_thumb);

							result.add(item_location);
						}
					} else {
						// The cached list itself is returned, so onPostExecute stores the same
						// instance back.
						result = airAsia.getItem_locations();
					}
				} catch (ClientProtocolException e) {
					failed = true;
					e.printStackTrace();
				} catch (IOException e) {
					failed = true;
					e.printStackTrace();
				} catch (JSONException e) {
					failed = true;
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(final ArrayList<Item_location> result) {
				// A loaded list, even an empty one, is cached and stops later fetches; what a
				// failed load got is shown but not cached, so the next load asks again.
				if (!failed) {
					airAsia.setItem_locations(result);
				}
				// Looked up again and given a new PauseOnScrollListener, which pauses image
				// loading while the list scrolls or flings.
				listView = (ListView) findViewById(R.id.point_listview_listView);
				listView.setOnScrollListener(new PauseOnScrollListener(
						ImageLoader.getInstance(), true, true));
				loc_adapter = new Location_Adapter(E_POI.this, result,
						E_POI.this);
				listView.setAdapter(loc_adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						// The position indexes result directly, since the adapter was built on
						// that list. The detail screen gets the image, both names, the description
						// and the coordinates, with state set to listview.
						Intent intent = new Intent(E_POI.this,
								Detail_TripAdviser_For_listview.class);
						intent.putExtra("image", result.get(position)
								.getImage());
						intent.putExtra("name_th", result.get(position)
								.getLocation_name_th());
						intent.putExtra("name_en", result.get(position)
								.getLocation_name_en());
						intent.putExtra("desp", result.get(position)
								.getLocation_description());
						intent.putExtra("lat", result.get(position)
								.getLatitude());
						intent.putExtra("lng", result.get(position)
								.getLongtitude());
						intent.putExtra("state", "listview");
						startActivity(intent);
					}
				});
				dialog.dismiss();
				// The right_to_left animation plays on the list each time a load completes.
				Animation animation = AnimationUtils.loadAnimation(
						E_POI.this, R.anim.right_to_left);
				listView.setAnimation(animation);
				listView.startAnimation(animation);
			}
		}.execute(url);
	}
}
