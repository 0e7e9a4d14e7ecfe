/*
 * Shows the province list for the country stored in the application object, above a banner pager
 * that turns its own pages. onCreate starts a thread that fetches the banner JSON and builds the
 * pager on the UI thread. It then calls grantPermission, which checks the network. When online,
 * grantPermission shows the list and runs DownloadJSONX with a URL built from the country ID. When
 * offline, it shows a retry button and an alert. Tapping a province stores it in the application
 * object and opens B_Select_Destination. An empty province result sends the user to I_Howto and
 * closes this screen.
 */
package com.garrivio.android.airasia.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garrivio.android.airasia.Adapter.Province_Adapter;
import com.garrivio.android.airasia.Adapter.ViewPagerBannerAdapter;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Interface.setOnPagerDimenChangeListener;
import com.garrivio.android.airasia.JSON.JSONfunctions;
import com.garrivio.android.airasia.Object.Banner;
import com.garrivio.android.airasia.Object.Province;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.helper.AlertUI;
import com.garrivio.android.airasia.helper.InternetConnection;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A_StartupActivity extends Activity {

	AirAsia airAsia;
	RelativeLayout layout;
	ListView listView;
	Button button1;
	private ImageView back_btn;

	int index = 0;

	ViewPager myPager;

	Handler handler;

	/**
	 * Index of the banner page the timer shows next; reset to 0 whenever it reaches the adapter's
	 * page count.
	 */
	int count_X;

	// Turns the banner pages; cancelled when the screen is destroyed.
	Timer myTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_listview);

		// The Application object is shared by every screen; its country ID picks the provinces,
		// and its stored province decides whether onResume reloads.
		airAsia = (AirAsia) getApplication();
		button1 = (Button) findViewById(R.id.button1);
		layout = (RelativeLayout) findViewById(R.id.main_center_layout_listview);
		// Stays hidden until grantPermission finds a network, so an offline start shows only the
		// retry button.
		layout.setVisibility(View.GONE);
		
		back_btn = (ImageView) findViewById(R.id.select_back_button_top_layout);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Permits everything in the main thread's policy, so StrictMode rejects no call made on it.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// The banners load on a thread of their own, so the screen stays free while they arrive;
		// the pager is then set up on the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Without a network no banner request is made and the pager is never given an
				// adapter.
				if (InternetConnection
						.isNetworkAvailable(A_StartupActivity.this)) {

					// Final so the UI runnable posted below can read the filled list.
					final ArrayList<Banner> ListBanner = new ArrayList<Banner>();

					try {
						// ---build the array by calling getJSONfromURL--- //
						JSONArray jObj = JSONfunctions.getJSONfromURL(AirAsia.URL
								+ "apis/get_banner.php");

						// Each element must carry "imgurl" and "linkurl". A missing key throws
						// JSONException and ends the loop, and then the UI runnable is never
						// posted and no pager is built.
						for (int i = 0; i < jObj.length(); i++) {
							JSONObject json_data = jObj.getJSONObject(i);
							Banner banner = new Banner();

							banner.setImgurl(json_data.getString("imgurl"));
							banner.setLinkurl(json_data.getString("linkurl"));

							ListBanner.add(banner);
						}

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Nothing is set up for a screen that has closed meanwhile.
								if (isFinishing()) {
									return;
								}

								ViewPagerBannerAdapter vPagerAdapter = new ViewPagerBannerAdapter(
										A_StartupActivity.this, ListBanner);

								myPager = (ViewPager) findViewById(R.id.myfivepanelpager);

								int pager_Count = ListBanner.size();

								// An empty banner array hides the pager, so it takes no space
								// above the list.
								if (pager_Count <= 0) {
									myPager.setVisibility(ViewPager.GONE);
								} else {
									myPager.setVisibility(ViewPager.VISIBLE);
								}

								// The listener comes first: a pager already laid out makes its pages inside
								// setAdapter, and a banner in the memory cache reports its height at once.
								vPagerAdapter
										.setOnPagerDimenChangeListener(new setOnPagerDimenChangeListener() {

											@Override
											public void OnPagerDimenChangeListener(int height) {
												myPager.getLayoutParams().height = height;
											}
										});
								myPager.setAdapter(vPagerAdapter);

								// The timer runs only above API level 10; on older devices the
								// banners stay on whichever page the user picks.
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
									myTimer = new Timer();
									count_X = 0;
									// rotate the banner pages every 5 seconds
									myTimer.scheduleAtFixedRate(new TimerTask() {

										@Override
										public void run() {
											myPager.getChildCount();

											// TimerTask runs on the Timer's own thread, so the
											// page change is posted to the UI thread, where views
											// may be touched.
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													// Post-increment shows the current index, then
													// advances it. With 3 banners the pages shown go 0,
													// 1, 2, and after page 2 the counter is 3, so it
													// wraps and the next tick shows 0 again.
													myPager.setCurrentItem(count_X++);
													// The counter wraps after the adapter's last page.
													if (count_X >= myPager.getAdapter().getCount())
														count_X = 0;
												}
											});

										}
									}, 0, 5000);
								}

								// The indicator is bound only after setAdapter, so it reads the
								// pages from the adapter that is already set.
								PageIndicator mIndicator = (IconPageIndicator) findViewById(R.id.titles);
								mIndicator.setViewPager(myPager);
							}
						});
					} catch (ClientProtocolException e1) {

					} catch (IOException | JSONException e1) {

					}

				}
			}
		}).start();

		grantPermission();
	}

	/**
	 * Picks between two states on each call: the province list with a fresh download, or the retry
	 * button with a "No Connection." alert.
	 */
	public void grantPermission() {
		if (InternetConnection.isNetworkAvailable(getApplicationContext())) {
			button1.setVisibility(View.GONE);
			airAsia = (AirAsia) getApplication();
			listView = (ListView) findViewById(R.id.main_layout_listView);
			layout.setVisibility(View.VISIBLE);
			// For country ID "11" the request is AirAsia.URL + "apis/get_province.php?country=11".
			new DownloadJSONX(listView, this).execute(new String[] { AirAsia.URL
					+ "apis/get_province.php?country="
					+ airAsia.getCountryID() });
		} else {
			layout.setVisibility(View.GONE);
			button1.setVisibility(View.VISIBLE);

			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Starting the same intent and finishing this screen replaces it with a fresh
					// copy, which retries both the banner and the province loads.
					Intent nI = getIntent();
					startActivity(nI);
					A_StartupActivity.this.finish();
				}
			});

			new AlertUI(A_StartupActivity.this).show("No Connection.");

		}
	}

	@Override
	public void onBackPressed() {
		finish();

		System.gc();
	}

	@Override
	protected void onResume() {

		// On a first start no province is stored yet, so this runs grantPermission again after the
		// call in onCreate. It keeps reloading on each resume until a province is tapped.
		if (airAsia != null) {

			if (airAsia.getProvince() == null) {
				grantPermission();
			}

		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		System.gc();
	}

	@Override
	protected void onDestroy() {
		// myTimer is null when no pager was built or on API level 10 and below; cancelling it
		// stops the page turns that keep posting to this screen.
		if (myTimer != null) {
			myTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();

	}

	/**
	 * Downloads the province list for one URL and fills the given ListView. The constructor shows
	 * the loading dialog, and onPostExecute dismisses it on both paths.
	 */
	public class DownloadJSONX extends
			AsyncTask<String, String, ArrayList<Province>> {

		ProgressDialog progressDialog;
		ListView listView;
		Context context;

		public DownloadJSONX(ListView listView, Context context) {
			this.listView = listView;
			this.context = context;
			// The constructor is called from grantPermission on the UI thread, where runOnUiThread
			// runs the action at once, so the dialog exists before the task starts.
			A_StartupActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					progressDialog = ProgressDialog.show(
							A_StartupActivity.this, "", "Loading...");
				}
			});
		}

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Reads the URL from params[0]. Any network or parse failure is swallowed, and the list
		 * comes back holding only the provinces parsed before the failure, possibly none.
		 */
		@Override
		protected ArrayList<Province> doInBackground(String... params) {
			// ---json objects to carry the data--- //
			final ArrayList<Province> ListPro = new ArrayList<Province>();

			try {
				// ---build the array by calling getJSONfromURL--- //
				JSONArray jObj = JSONfunctions.getJSONfromURL(params[0]);

				for (int i = 0; i < jObj.length(); i++) {

					JSONObject json_data = jObj.getJSONObject(i);
					Province province = new Province();

					province.setId(json_data.getString("id"));
					province.setProvID(json_data.getString("provID"));
					province.setProvince(json_data.getString("province"));
					province.setImage(json_data.getString("image"));
					province.setThumb_image(json_data.getString("thumb_image"));
					province.setData(json_data.getString("data"));
					province.setLocaltion(json_data.getString("localtion"));
					province.setHotel(json_data.getString("hotel"));

					// The country comes from the application object, not from the JSON, so every
					// province carries the country ID the request was built from.
					province.setCountry(airAsia.getCountryID());

					province.setCover_data(json_data.getString("cover_data"));
					province.setCover_location(json_data
							.getString("cover_localtion"));
					province.setCover_hotel(json_data.getString("cover_hotel"));

					// The JSON center coordinates fill the province's airport latitude and
					// longitude fields.
					province.setLat_airport(json_data.getString("lat_center"));
					province.setLng_airport(json_data.getString("lng_center"));

					ListPro.add(province);
				}
			} catch (ClientProtocolException e1) {

			} catch (IOException | JSONException e1) {

			}
			return ListPro;
		}

		@Override
		protected void onPostExecute(final ArrayList<Province> resultx) {
			// The result is never null here, because doInBackground always returns its list; an
			// empty list means nothing was loaded.
			if (resultx.isEmpty() == false) {

				Province_Adapter pro_adapter = new Province_Adapter(context,
						resultx);
				listView.setAdapter(pro_adapter);

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position indexes the same list the adapter was built from, so the
						// tapped row and the stored province match.
						airAsia.setProvince(resultx.get(position));

						// Locations, groups and translations cached for any earlier province are
						// cleared before the new province ID is stored.
						airAsia.setItem_locations(null);
						airAsia.setGroups(null);
						airAsia.setGroups_translation(null);
						airAsia.setProvinceID(resultx.get(position).getProvID());
						startActivity(new Intent(A_StartupActivity.this,
								B_Select_Destination.class));

					}
				});

				// slide
				Animation slide_x = AnimationUtils.loadAnimation(context,
						R.anim.right_to_left);

				layout.setAnimation(slide_x);
				layout.startAnimation(slide_x);
				layout.setVisibility(View.VISIBLE);

				progressDialog.dismiss();

			} else {
				progressDialog.dismiss();

				// An empty result, from no network data or a parse failure, leads to I_Howto, and
				// finish removes this screen from the back stack.
				Intent intent = new Intent(A_StartupActivity.this, I_Howto.class);
				startActivity(intent);
				
				A_StartupActivity.this.finish();

			}
		}
	}

}
