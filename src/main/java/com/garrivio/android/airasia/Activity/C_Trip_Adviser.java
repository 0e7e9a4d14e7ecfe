/*
 * Shows one province's places to see, restaurants and foods in one expandable list, and a phrase
 * list in a second one, with two checkboxes acting as tabs between them. Location updates go to
 * the shared application object and to the main adapter. While that adapter has no groups, an
 * update calls grantPermission, which checks the network and starts DownloadJSONXRESTUARANT. The
 * translation tab starts DownloadJSONXTranslation instead. Each task parses a JSON array in the
 * background and caches the groups on the application object, so later runs reuse them. It then
 * fills its adapter, expands every group and adds a scroll listener that keeps the title in step
 * with the top visible row.
 */
package com.garrivio.android.airasia.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrivio.android.airasia.Adapter.MyExpandableListAdapter;
import com.garrivio.android.airasia.Adapter.TranslationAdapter;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.JSON.JSONfunctions;
import com.garrivio.android.airasia.Object.Group;
import com.garrivio.android.airasia.Object.Group_Translation;
import com.garrivio.android.airasia.Object.Item_location;
import com.garrivio.android.airasia.Object.Province;
import com.garrivio.android.airasia.Object.RestuarantAndFood;
import com.garrivio.android.airasia.Object.Word;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.helper.AlertUI;
import com.garrivio.android.airasia.helper.InternetConnection;
import com.garrivio.android.airasia.preference.Savepreference;
import com.garrivio.android.poi.LocationBasedARActivity;
import com.garrivio.android.poi.LocationServiceActivity;
import com.garrivio.android.poi.MapActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is passed to requestLocationUpdates and removeUpdates, so its base class
 * supplies the listener that receives updates and forwards them to onLocationAvailable.
 * View.OnClickListener is used only by the three menu checkboxes.
 */
public class C_Trip_Adviser extends LocationServiceActivity implements View.OnClickListener{
	
	/**
	 * Its group count decides in onLocationAvailable whether a location update starts a download
	 * or only redraws the rows.
	 */
	MyExpandableListAdapter main_adapter;
	private ImageView back_button;
	private AirAsia airasia;
	private LocationManager location_manager;
	/**
	 * Last first-visible position seen by the phrase list's scroll listener. Starting at -1, which
	 * no position equals, means the first onScroll call always sets the title.
	 */
	private int firstVisibleItem_Public = -1;
	private Savepreference savePreference;
	
	private CheckBox box_hl;
	private CheckBox box_tl;
	private LinearLayout linear_listview1;
	private LinearLayout linear_listview2;
	
	/**
	 * Looked up with the same ids as linear_listview1 and linear_listview2, so these two pairs of
	 * fields name the same two layouts.
	 */
	private LinearLayout hk_layout;
	private LinearLayout tl_layout;
	
	private ExpandableListView listView;
	private ExpandableListView exlistview2;
	private CheckBox point_listview_menu_arView_checkBox;
	private CheckBox point_listview_menu_map_checkBox;
	private CheckBox point_menu_list_checkBox;
	private Province province;
	private DownloadJSONXRESTUARANT downloadJson;
	private Button retry_btn;
	TranslationAdapter tran_adapter;
	private RelativeLayout relative_checkbok;
	private TextView sub_title;
	/**
	 * Becomes true once the scroll listener has shown a sub category. The expand and collapse
	 * listeners only show or hide sub_title after that.
	 */
	private boolean have_sub_catg = false;
	
	/**
	 * Record whether the groups at positions 0, 1 and 2 are expanded. They start true because
	 * onPostExecute expands every group.
	 */
	private boolean group_1_expand =true;
	private boolean group_2_expand= true;
	private boolean group_3_expand = true;
	private TextView title;
	
	/**
	 * Title of the last sub category seen while parsing the first section, used to detect when the
	 * next header row is needed. As a field, it keeps its value from one parse to the next.
	 */
	String str_sub_title = "";
	
	@Override
	public void onClick(View v) {
		// Only the three menu checkboxes are registered with this listener in onCreate.
		switch (v.getId()) {
		case R.id.point_listview_back_button_top_layout:
			finish();
			break;
		case R.id.point_menu_list_checkBox:
			// The list view is the current screen, so a click on its checkbox re-checks it instead
			// of clearing it.
			point_menu_list_checkBox.setChecked(true);
			break;
		case R.id.point_listview_menu_arView_checkBox:
			 // The AR and map screens read the item locations stored by the restaurant task. Until
			 // that list exists, nothing is started. Otherwise the checkbox is cleared and this
			 // activity finishes.
			 if (airasia.getItem_locations() != null) {
				Intent intent = new Intent(this, LocationBasedARActivity.class);
				startActivity(intent);
				point_listview_menu_arView_checkBox.setChecked(false);
				finish();
			}
			else
			{
				Toast.makeText(this, "no data", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.point_listview_menu_map_checkBox:
			 if (airasia.getItem_locations() != null) {
				Intent intent = new Intent(this, MapActivity.class);
				startActivity(intent);
				point_listview_menu_map_checkBox.setChecked(false);
				finish();				
			 }else{
			      Toast.makeText(this, "no internet connection", Toast.LENGTH_SHORT).show();
			      break;
			}
			break;
		default:
			break;
		}
	}	
		 
	@Override
	protected void onPause() {
	    super.onPause();
	    // Stops the updates requested in onResume, so no location update arrives while the
	    // activity is paused.
	    location_manager.removeUpdates(this);
	    System.gc();
	}

	@Override
	protected void onResume() {
	    // Updates are requested only when GPS is on. getBestProvider with an empty Criteria and
	    // enabledOnly true picks any enabled provider. Updates come every 5000 ms with no minimum
	    // distance.
	    boolean isGPS = location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	
	    if (! isGPS) {
	    } else {
	        String bestProvider = location_manager.getBestProvider(
	                new Criteria(), true);
	        Location location = location_manager
	                .getLastKnownLocation(bestProvider);
	        location_manager.requestLocationUpdates(bestProvider, 5000, 0, this);
	        // A cached last location is passed on at once, so the list can load without waiting
	        // for the first new update.
	        if (location != null) {
	            onLocationChanged(location);
	        }
	    }
	    super.onResume();
	}
	
	/**
	 * Must run after setContentView, because every lookup here depends on the inflated layout.
	 * Both adapters are bound over empty SparseArrays so the lists exist before any data arrives.
	 * The tasks later swap in real groups with setGroups.
	 */
	private void setVariable() {
		location_manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		listView = (ExpandableListView) findViewById(R.id.listView);
		
		exlistview2 = (ExpandableListView)findViewById(R.id.ex2);
		relative_checkbok = (RelativeLayout)findViewById(R.id.point_listview_menu_layout);
		retry_btn = (Button)findViewById(R.id.trip_advisor_retry_btn);
		back_button = (ImageView) findViewById(R.id.act_trip_adv_back_button);
		
		linear_listview1 = (LinearLayout) findViewById(R.id.act_trip_adv_center_layout);
		linear_listview2 = (LinearLayout)findViewById(R.id.act_trip_adv_center_layout1);
		
		point_listview_menu_arView_checkBox = (CheckBox)findViewById(R.id.point_listview_menu_arView_checkBox);
		point_listview_menu_map_checkBox = (CheckBox)findViewById(R.id.point_listview_menu_map_checkBox);
		point_menu_list_checkBox = (CheckBox)findViewById(R.id.point_menu_list_checkBox);
		
		title = (TextView)findViewById(R.id.textView_title);
		sub_title = (TextView)findViewById(R.id.textView_sub_title);
		box_hl = (CheckBox) findViewById(R.id.act_trip_adv_hightlight_button);
		box_tl = (CheckBox) findViewById(R.id.act_trip_adv_translation_button);

		SparseArray<Group> groups = new SparseArray<Group>();
		main_adapter = new MyExpandableListAdapter(this, groups, airasia);
		listView.setAdapter(main_adapter);
		
		SparseArray<Group_Translation> groups_trans = new SparseArray<Group_Translation>();
		tran_adapter = new TranslationAdapter(this, groups_trans, airasia);
		exlistview2.setAdapter(tran_adapter);
		savePreference = new Savepreference(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object and province are read before setVariable, which passes the
		// application object to both adapters. grantPermission and the translation tab later build
		// their URLs from province.
		airasia = (AirAsia) getApplication();
		province = airasia.getProvince();
	

		setContentView(R.layout.activity_trip_adviser);
		setVariable();
	
		exlistview2.setItemsCanFocus(true);
		point_listview_menu_arView_checkBox.setOnClickListener(this);
		point_listview_menu_map_checkBox.setOnClickListener(this);
		point_menu_list_checkBox.setChecked(true);
		point_menu_list_checkBox.setOnClickListener(this);
		
		// The highlights tab starts selected, with the phrase layout hidden.
		box_hl.setChecked(true);
		hk_layout = (LinearLayout) findViewById(R.id.act_trip_adv_center_layout);
		tl_layout = (LinearLayout) findViewById(R.id.act_trip_adv_center_layout1);
		hk_layout.setVisibility(View.VISIBLE);
		tl_layout.setVisibility(View.GONE);
		
		
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				finish();				
			}
		});
		
		// Selects highlights and brings back the menu and title that the translation tab hid. It
		// then calls grantPermission, which starts the restaurant task again. That task reuses the
		// cached groups when they exist.
		box_hl.setOnClickListener(new View.OnClickListener() {			

								
			@Override
			public void onClick(View v) {
				box_hl.setChecked(true);
				box_tl.setChecked(false);
				
				relative_checkbok.setVisibility(View.VISIBLE);
				title.setVisibility(View.VISIBLE);
			
				hk_layout.setVisibility(View.VISIBLE);
				tl_layout.setVisibility(View.GONE);	
				
				grantPermission();
			}
		});
		
		// Selects the phrase list. Location updates for this activity are removed, and the phrase
		// URL is built from the province's country. Without a network only an alert is shown, yet
		// the layouts still switch, so the phrase list may stay empty.
		box_tl.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
				box_tl.setChecked(true);
				box_hl.setChecked(false);
				relative_checkbok.setVisibility(View.INVISIBLE);
				location_manager.removeUpdates(C_Trip_Adviser.this);
				if (InternetConnection.isNetworkAvailable(
					getApplicationContext()))
				{
					new DownloadJSONXTranslation().execute(AirAsia.URL + "apis/get_translationV2.php?country=" + province.getCountry());
				}
				else{
					new AlertUI(C_Trip_Adviser.this).show("No Connection.");
				}
				tl_layout.setVisibility(View.VISIBLE);
				hk_layout.setVisibility(View.GONE);
				sub_title.setVisibility(View.GONE);
			}
		});
		// Set On Group Collapse Listener and Hide Sub Catagory
		listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {			
			@Override
			public void onGroupCollapse(int groupPosition) {				
				// Logs each collapsed group position.
				Log.e("", "group collapse= " + groupPosition);
				// Only the first group has sub categories, so sub_title is hidden only when group
				// 0 collapses.
				if(have_sub_catg && groupPosition == 0){
					sub_title.setVisibility(View.INVISIBLE);	
				}
				if(groupPosition == 0){
					group_1_expand = false;
				}else if (groupPosition == 1) {					
					group_2_expand = false;
				}else if (groupPosition == 2) {					
					group_3_expand = false;
				}
			}
		});
		// Set On Group Expand Listener 
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {			
			@Override
			public void onGroupExpand(int groupPosition) {
				// Shows sub_title again when group 0 expands, once a sub category has been seen.
				if(have_sub_catg && groupPosition == 0){
					sub_title.setVisibility(View.VISIBLE);	
				}
				if(groupPosition == 0){
					group_1_expand = true;
				}else if (groupPosition == 1) {					
					group_2_expand = true;
				}else if (groupPosition == 2) {					
					group_3_expand = true;
				}
			}
		});
		
		sub_title.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
			}
		});
	}
	
	/**
	 * With a network, enables the three menu checkboxes and shows the layout that matches the
	 * checked tab. It then starts a new restaurant task, using province.getData() as the URL. Each
	 * call makes a new task, because an AsyncTask runs only once. Without a network, it stops
	 * location updates, disables the menu, hides both lists and shows the retry button.
	 */
	public void grantPermission(){
		if(InternetConnection.isNetworkAvailable(getApplicationContext())){
				point_menu_list_checkBox.setChecked(true);
				point_listview_menu_arView_checkBox.setChecked(false);
				point_listview_menu_map_checkBox.setChecked(false);
				point_listview_menu_arView_checkBox.setEnabled(true);
				point_listview_menu_map_checkBox.setEnabled(true);
				point_menu_list_checkBox.setEnabled(true);
				retry_btn.setVisibility(View.GONE);
			
				if (box_hl.isChecked()) {
					linear_listview1.setVisibility(View.VISIBLE);
				}
				else{
					linear_listview1.setVisibility(View.INVISIBLE);
				}
				if (box_tl.isChecked()) {
					linear_listview2.setVisibility(View.VISIBLE);
				}
				else{
					linear_listview2.setVisibility(View.GONE);
				}
				retry_btn.setVisibility(View.INVISIBLE);
				// The task reuses cached groups, so repeated calls fetch from the network only
				// until one parse has completed.
				DownloadJSONXRESTUARANT downloadJSON = new DownloadJSONXRESTUARANT();
				downloadJSON.execute(province.getData());
		}else{
				location_manager.removeUpdates(this);
				point_listview_menu_arView_checkBox.setChecked(false);
				point_listview_menu_map_checkBox.setChecked(false);
				point_menu_list_checkBox.setChecked(false);
				point_listview_menu_arView_checkBox.setEnabled(false);
				point_listview_menu_map_checkBox.setEnabled(false);
				point_menu_list_checkBox.setEnabled(false);
				linear_listview1.setVisibility(View.GONE);
				linear_listview2.setVisibility(View.GONE);
				retry_btn.setVisibility(View.VISIBLE);
				retry_btn.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						// Retry restarts this screen with its own intent, so onCreate runs again
						// and the network check is repeated.
						startActivity(getIntent());
						finish();
					}
				});
				Toast.makeText(this, "no internet connection", Toast.LENGTH_SHORT).show();
			}
	}

		/**
		 * Builds up to three groups from the JSON array at the given URL: places with sub category
		 * header rows, then restaurants, then foods. It stores the place and restaurant locations
		 * and the groups on the application object.
		 */
		class DownloadJSONXRESTUARANT extends AsyncTask<String, String, SparseArray<Group>>{

			ProgressDialog progressDialog;
			ListView FoodListView;
			ArrayList<Integer> c = new ArrayList<Integer>();  
			int datalength = 0;
			int grouplocationindex = 0;
			int groupresindex = 0;
			int groupfoodindex = 0;
			
			@Override
			protected void onPreExecute(){
				// The dialog appears only when a network fetch is needed. With cached groups
				// progressDialog stays null, which onPostExecute checks.
				if (airasia.getGroups() == null) {
					progressDialog = ProgressDialog.show(C_Trip_Adviser.this, "", "Loading...");
				}
				
			}
			@Override
			protected  SparseArray<Group> doInBackground(String... arg0) {
				SparseArray<Group> groups = new SparseArray<Group>();
				ArrayList<Item_location> arrayList = new ArrayList<Item_location>();
				JSONArray result;	
				try {
					// Groups are parsed only when none are cached. Otherwise the cached
					// SparseArray is returned as it is.
					if (airasia.getGroups() == null)
					{					
						// The response is an array whose indexes 1, 3 and 5 hold the places,
						// restaurants and foods. The even indexes are not read.
						result = JSONfunctions.getJSONfromURL(arg0[0]);
						// groupIndex advances only after a non-empty section, so the keys run from
						// 0 with no gap. For example, with no places the restaurants take key 0.
						int groupIndex = 0;
						{							
							JSONArray entry_location = result.getJSONArray(1);
							Group group;					
							// A section with no entries adds no group at all.
							if (entry_location.length()>0) {
								group = new Group("ต้องชม");
								for (int i = 0; i < entry_location.length(); i++) {
									
									JSONObject jsonObject_submenu = entry_location.getJSONObject(i);
									JSONArray row = jsonObject_submenu.getJSONArray("row");
								
									for (int j = 0; j < row.length(); j++) {
										
										JSONObject obj = row.getJSONObject(j);
										JSONArray item = obj.getJSONArray("item");
									
										for (int k = 0; k < item.length(); k++) {
											
											JSONObject jsonObject = item.getJSONObject(k);
											
											// a header entry is inserted whenever the sub category changes
											if (!obj.getString("title").equals(str_sub_title)) {		
											
												// A header row has id "-1" and zero coordinates. A
												// matching Item_location with id -1 is also added,
												// so item_locations stays in step with this group's
												// children.
												RestuarantAndFood restuarantAndFood_subcatg = new RestuarantAndFood();													
												restuarantAndFood_subcatg.setId("-1");
												restuarantAndFood_subcatg.setName(obj.getString("title"));
												restuarantAndFood_subcatg.setName_en(obj.getString("title"));											
												restuarantAndFood_subcatg.setData0("");
												restuarantAndFood_subcatg.setImage("");
												restuarantAndFood_subcatg.setThumb_image("");
												restuarantAndFood_subcatg.setCreate("");
												restuarantAndFood_subcatg.setUpdate("");
												restuarantAndFood_subcatg.setLat(0);
												restuarantAndFood_subcatg.setLon(0);
												restuarantAndFood_subcatg.setType("Location");
												restuarantAndFood_subcatg.setSub_type(obj.getString("title"));
												
												Item_location item_location_subcatg = new Item_location();								
												item_location_subcatg.setLocation_id(-1);
												item_location_subcatg.setLocation_name_th(obj.getString("title"));
												item_location_subcatg.setLocation_name_en(obj.getString("title"));											
												item_location_subcatg.setLocation_description("");
												item_location_subcatg.setLatitude(0);
												item_location_subcatg.setLongtitude(0);
												item_location_subcatg.setImage("");
												item_location_subcatg.setTime_create("");
												item_location_subcatg.setTime_update("");
												item_location_subcatg.setThumb_image("");
												item_location_subcatg.setType("location");
												item_location_subcatg.setSub_type(obj.getString("title"));
												arrayList.add(item_location_subcatg);
									
												group.children.add(restuarantAndFood_subcatg);
												// Appending the same group under the same key again
												// replaces it with the same object. The key
												// therefore holds the group however many children it
												// has.
												groups.append(groupIndex, group);
													
											}
											str_sub_title = obj.getString("title");
											
											RestuarantAndFood restuarantAndFood = new RestuarantAndFood();									
											
											restuarantAndFood.setId(jsonObject.getString("id"));
											restuarantAndFood.setName(jsonObject.getString("name"));
											restuarantAndFood.setName_en(jsonObject.getString("name_en"));											
											restuarantAndFood.setData0(jsonObject.getString("description"));
											restuarantAndFood.setImage(jsonObject.getString("image"));
											restuarantAndFood.setThumb_image(jsonObject.getString("thumb_image"));
											restuarantAndFood.setCreate(jsonObject.getString("create"));
											restuarantAndFood.setUpdate(jsonObject.getString("update"));
											// getDouble throws JSONException on a non-numeric
											// value, which ends the whole parse in the catch
											// below.
											restuarantAndFood.setLat(jsonObject.getDouble("lat"));
											restuarantAndFood.setLon(jsonObject.getDouble("lng"));
											restuarantAndFood.setType("Location");
											restuarantAndFood.setSub_type(obj.getString("title"));
											
											Item_location item_location = new Item_location();								
											item_location.setLocation_id(Integer.parseInt(jsonObject.getString("id")));
											item_location.setLocation_name_th(jsonObject.getString("name"));					
											item_location.setLocation_name_en(jsonObject.getString("name_en"));											
											item_location.setLocation_description(jsonObject.getString("description"));
											item_location.setLatitude(jsonObject.getDouble("lat"));
											item_location.setLongtitude(jsonObject.getDouble("lng"));
											item_location.setImage(jsonObject.getString("image"));
											item_location.setTime_create(jsonObject.getString("create"));
											item_location.setTime_update(jsonObject.getString("update"));
											item_location.setThumb_image(jsonObject.getString("thumb_image"));
											item_location.setType("location");
											item_location.setSub_type(obj.getString("title"));
											arrayList.add(item_location);
								
											group.children.add(restuarantAndFood);
											groups.append(groupIndex, group);
										
										}
								
									}
							
								}
						
								groupIndex++;	
							}
							// Restaurants have no sub categories, so no header rows are added
							// here.
							JSONArray entry_resturant = result.getJSONArray(3);
							
							if (entry_resturant.length()>0) {
							
								group = new Group("ต้องชิม");
								for (int i = 0; i < entry_resturant.length(); i++) {
									JSONObject jsonObject = entry_resturant.getJSONObject(i);									
									RestuarantAndFood restuarantAndFood = new RestuarantAndFood();						
									
									restuarantAndFood.setId(jsonObject.getString("id"));
									restuarantAndFood.setName(jsonObject.getString("name"));
									restuarantAndFood.setName_en(jsonObject.getString("name_en"));	
									restuarantAndFood.setData0(jsonObject.getString("address"));
									restuarantAndFood.setImage(jsonObject.getString("image"));
									restuarantAndFood.setThumb_image(jsonObject.getString("thumb_image"));
									restuarantAndFood.setCreate(jsonObject.getString("create"));
									restuarantAndFood.setUpdate(jsonObject.getString("update"));
									restuarantAndFood.setType("restuarant");
									
									Item_location item_location = new Item_location();								
									item_location.setLocation_id(Integer.parseInt(jsonObject.getString("id")));
									item_location.setLocation_name_th(jsonObject.getString("name"));					
									item_location.setLocation_name_en(jsonObject.getString("name_en"));					
									item_location.setLocation_description(jsonObject.getString("address"));
									item_location.setType("restuarant");
									
									String str_lat = jsonObject.getString("lat");
									String str_lng = jsonObject.getString("lng");									
									
									// Coordinates become -1 when both strings are blank. If only
									// one is blank, parseDouble("") throws. The catch then sets -1
									// for both. For example, lat "13.7" with lng "" gives -1 and
									// -1.
									if(str_lat.trim().equalsIgnoreCase("")&& str_lng.trim().equalsIgnoreCase("")){
										item_location.setLatitude(-1);
										item_location.setLongtitude(-1);
										restuarantAndFood.setLat(-1);
										restuarantAndFood.setLon(-1);
									}else {		
										try {
											item_location.setLatitude(Double.parseDouble(str_lat));
											item_location.setLongtitude(Double.parseDouble(str_lng));
											restuarantAndFood.setLat(Double.parseDouble(str_lat));
											restuarantAndFood.setLon(Double.parseDouble(str_lng));
										} catch (Exception e) {
											item_location.setLatitude(-1);
											item_location.setLongtitude(-1);
											restuarantAndFood.setLat(-1);
											restuarantAndFood.setLon(-1);
										}
										
									}
									item_location.setImage(jsonObject.getString("image"));
									item_location.setThumb_image(jsonObject.getString("thumb_image"));
									item_location.setTime_create(jsonObject.getString("create"));
									item_location.setTime_update(jsonObject.getString("update"));
									arrayList.add(item_location);						
									
									group.children.add(restuarantAndFood);
									groups.append(groupIndex, group);
								
								}							
								groupIndex++;
							}
						}
							
						// Stored after places and restaurants, before foods. Foods therefore have
						// no entries in item_locations. A JSONException in the food section still
						// leaves these locations stored.
						airasia.setItem_locations(arrayList);
						
						// Foods carry no coordinates or sub type.
						JSONArray entry_food = result.getJSONArray(5);
						if (entry_food.length()>0) {
							
							Group group = new Group("ต้องลอง");
							for (int i = 0; i < entry_food.length(); i++) {
								
								JSONObject jsonObject = entry_food.getJSONObject(i);							
								RestuarantAndFood restuarantAndFood = new RestuarantAndFood();								

								restuarantAndFood.setId(jsonObject.getString("id"));
								restuarantAndFood.setName(jsonObject.getString("name"));
								restuarantAndFood.setName_en(jsonObject.getString("name_en"));								
								restuarantAndFood.setImage(jsonObject.getString("image"));
								restuarantAndFood.setThumb_image(jsonObject.getString("thumb_image"));
								restuarantAndFood.setData0(jsonObject.getString("description"));
								restuarantAndFood.setCreate(jsonObject.getString("create"));
								restuarantAndFood.setUpdate(jsonObject.getString("update"));
								restuarantAndFood.setType("Food");
								
								group.children.add(restuarantAndFood);
								groups.append(groupIndex, group);
								
							
							}							
							
						}
						
						// Reached only when all three sections parse. After an exception the
						// groups built so far are returned but not cached, so the next run fetches
						// again.
						airasia.setGroups(groups);
					}
					else{
							// Groups parsed earlier are returned without touching the network.
							groups = airasia.getGroups();							
						}
				} catch (ClientProtocolException e) {
						e.printStackTrace();
				} catch (IOException e) {
						e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}				
				// Empty when the first section fails to parse.
				return groups;
			}
				
				/**
				 * Runs on the UI thread already, so runOnUiThread runs the Runnable at once.
				 */
				protected void onPostExecute(final SparseArray<Group> result){
			
						Log.e("", "onPost");
						C_Trip_Adviser.this.runOnUiThread(new Runnable() {			
							
							public void run() {
								
								main_adapter.setGroups(result);
								main_adapter.notifyDataSetChanged();
									
								// Every group is expanded, so the flat row positions counted below
								// match the list.
								for (int i = 0; i < result.size(); i++) {	
									listView.expandGroup(i);
								}	
								
							
								// Cumulative counts of each group's header and children. For
								// example, child counts 3 and 2 give {0, 4, 7}, and array_index
								// becomes [0, 0, 0, 0, 1, 1, 1].
								int[] index_sum = new int[result.size()+1]; 
								
								int temp = 0;							
								index_sum[0] = 0;
								for (int i = 1; i < index_sum.length; i++) {
									// Each group takes one row for its header plus one per child.
									temp += result.get(i-1).children.size() + 1;
									index_sum[i] = temp;
								}
								
								// maps each list position to its group index
								final ArrayList<Integer> array_index = new ArrayList<Integer>();
								for (int i = 0; i < index_sum.length-1; i++) {
									int first_index = index_sum[i];
									int end_index = index_sum[i+1];						
									for (int j = first_index; j < end_index; j++) {
										array_index.add(i);
									}
								}
								
								// The title starts as the name of the group holding the first
								// visible row.
								if (array_index.size()>0) {
									int first_item = listView.getFirstVisiblePosition();
									title.setText(result.get(array_index.get(first_item)).string);
								}				
								
									// A new scroll listener replaces the old one on each run,
									// capturing this result and its array_index.
									listView.setOnScrollListener(new AbsListView.OnScrollListener() {
										
										@Override
										public void onScrollStateChanged(AbsListView view, int scrollState) {
										}
										
										@Override
										public void onScroll(AbsListView view, int firstVisibleItem_1,int visibleItemCount, int totalItemCount) {
											// firstVisibleItem_1 indexes array_index directly. The
											// first group's rows follow its header, so in
											// item_locations they stand one place earlier.
											title.setText(result.get(array_index.get(firstVisibleItem_1)).string);
											
													
											// Only the first group's title leads to a sub category
											// lookup. For example, position 3 reads
											// item_locations[2], and position 0 is clamped to
											// item_locations[0].
											if (result.get(array_index.get(firstVisibleItem_1)).string.equals("ต้องชม")) {
																			
												
												if(airasia.getItem_locations()!=null){
													
													if (airasia.getItem_locations().get(Math.max(firstVisibleItem_1 - 1, 0)).getSub_type() != null
															&& !airasia.getItem_locations().get(Math.max(firstVisibleItem_1 - 1, 0)).getSub_type().equals("")  ) {
														
														sub_title.setText(airasia.getItem_locations().get(Math.max(firstVisibleItem_1 - 1, 0)).getSub_type());

														if(sub_title.getVisibility() == View.GONE){
															sub_title.setVisibility(View.VISIBLE);	
														}
														
														// From now on, collapsing or expanding group 0 also
														// hides or shows sub_title.
														have_sub_catg = true;
													}else{
														sub_title.setVisibility(View.GONE);
													}
												}else{
													sub_title.setVisibility(View.GONE);	
												}
												
											} else {
												sub_title.setVisibility(View.GONE);
											}
										}
									});
								
									
								// progressDialog is null when cached groups were used.
								if (progressDialog!=null) {
									
									progressDialog.dismiss();					
								}	
							}
					});	
		
				}		
		}
		
	


	@Override
	protected void onLocationAvailable(Location location) {
	 // The coordinates go to the application object for the other screens. The adapter gets the
	 // location so its rows can use the current position.
	 if(location != null){
		   airasia.setLongtitude(location.getLongitude());
		   airasia.setLatitude(location.getLatitude());
		   
		   airasia.setMy_location(location);
		   main_adapter.setMy_locLocation(location);
		   // Fixes reach grantPermission until the list has groups; later ones only redraw the
		   // rows' distances, so the list keeps its expanded groups, title and scroll.
		   if (main_adapter.getGroupCount() == 0) {
			   grantPermission();
		   } else {
			   main_adapter.notifyDataSetChanged();
		   }
		   }
	}
	
	/**
	 * Loads the phrase categories from the URL. Each odd-indexed object becomes a
	 * Group_Translation of Word rows. It caches them on the application object and keeps the title
	 * on the category of the top visible row.
	 */
	class DownloadJSONXTranslation extends AsyncTask<String, String, SparseArray<Group_Translation>>{
	ProgressDialog progressDialog;
	/**
	 * Flat list position of each category header, plus one end value, filled in onPostExecute and
	 * read by the scroll listener.
	 */
	int[] index;
	ArrayList<Integer> c = new ArrayList<Integer>();

	@Override
	protected void onPreExecute(){
		
		// Unlike the restaurant task, the dialog shows even when a cached result will be used.
		// onPostExecute always dismisses it.
		progressDialog = ProgressDialog.show(C_Trip_Adviser.this, "", "Loading...");
		
	}
	@Override
	protected  SparseArray<Group_Translation> doInBackground(String... arg0) {
		SparseArray<Group_Translation> groups = new SparseArray<Group_Translation>();
		
		// A cached result skips the network.
		if (airasia.getGroups_translation() == null){
			try {
				JSONArray result = JSONfunctions.getJSONfromURL(arg0[0]);
					
					JSONObject jsonObject = null;
					int groupIndex = 0;
						
					// translation groups are at the odd positions of the array
					for (int i = 0; i < result.length(); i++) {
						if(i % 2 == 1){
							jsonObject = result.getJSONObject(i);
							
							// The "&amp;" entity becomes "&". The same replace is applied again
							// when the title is shown.
							String title = jsonObject.getString("title").replace("&amp;", "&");
						
							Group_Translation group = new Group_Translation(title);
							JSONArray entry = jsonObject.getJSONArray("row");
							
							for (int j = 0; j < entry.length(); j++) {
								JSONObject obj = entry.getJSONObject(j);
								Word word = new Word();
							
								word.setTran_id(obj.getString("tran_id"));
								word.setCoun_id(obj.getString("coun_id"));
								word.setTran_type(obj.getString("tran_type"));
								word.setTran_word(obj.getString("tran_word"));
								word.setTran_read_en(obj.getString("tran_read_en"));
								word.setTran_interpret_en(obj.getString("tran_interpret_en"));
								word.setTran_read(obj.getString("tran_read"));
								word.setTran_interpret(obj.getString("tran_interpret"));
								word.setTran_create(obj.getString("tran_create"));
								word.setTran_update(obj.getString("tran_update"));
								
								group.children.add(word);

								// A group is added only once it has a word, and later appends
								// replace it under the same key.
								groups.append(groupIndex, group);
							}
							
						// A category without rows is left out, so the keys stay consecutive.
						if (group.children.size() > 0) {
							groupIndex++;
						}
						}
						
					}
					
					// Cached only when the whole array parsed.
					airasia.setGroups_translation(groups);
			}catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				// the groups parsed so far are returned without caching them
				e.printStackTrace();
			}
		  }
		else{
			groups = airasia.getGroups_translation();
		}
		return groups;
	}
	
	

	protected void onPostExecute(final SparseArray<Group_Translation> result){
		// Dismissed before the list is filled, even when the result is empty.
		progressDialog.dismiss();
		
			C_Trip_Adviser.this.runOnUiThread(new Runnable() {			
				
				public void run() {						
						
						tran_adapter.setGroups(result);
						tran_adapter.notifyDataSetChanged();
						
						// Header positions in the expanded list. For example, categories with 2
						// and 4 words give {0, 3, 8}. Rows 0 to 2 then belong to category 0 and
						// rows 3 to 7 to category 1.
						index = new int[result.size()+1];
						final ArrayList<String> name_title = new ArrayList<String>();
						
						int temp = 0;
						index[0] = 0;
						for (int i = 0; i < result.size(); i++) {
							name_title.add(result.get(i).string.replace("&amp;", "&"));
							temp += result.get(i).children.size()+1;
							index[i+1] = temp;		
							
							exlistview2.expandGroup(i);
						}	
								
						// The title comes from the range that holds the first visible row. The
						// last index value only closes the final range.
						int first_item = exlistview2.getFirstVisiblePosition();
					
						for (int i = 0; i < index.length; i++) {
							
							if (i<index.length-1 ) {
								if (first_item >= index[i] && first_item < index[i+1]) {	
									title.setText(name_title.get(i).replace("&amp;", "&"));
									break;
								}
							}							
						}							
						
						exlistview2.setOnScrollListener(new AbsListView.OnScrollListener() {
							
							@Override
							public void onScrollStateChanged(AbsListView arg0, int arg1) {
							}
							
							@Override
							public void onScroll(AbsListView arg0, int firstVisibleItem, int arg2,int arg3) {
								// The title is recalculated only when the first visible row
								// changes, not on every scroll callback.
								if (C_Trip_Adviser.this.firstVisibleItem_Public != firstVisibleItem) {
									
									C_Trip_Adviser.this.firstVisibleItem_Public = firstVisibleItem;
									
									// Falls back to category 0 when no range holds the position.
									int temp_index = 0;
									
									for (int i = 0; i < index.length; i++) {
										
										if (i<index.length-1 ) {
											if (firstVisibleItem >= index[i] && firstVisibleItem < index[i+1]) {	
												temp_index = i;
												break;
											}
										}							
									}	
									
								
									// Guards against an empty result, where get(0) would throw.
									if (name_title.size()>0) {
										
										title.setText(name_title.get(temp_index).replace("&amp;", "&"));
									}
								}
							}
						});
						
					
						// With no categories the title is hidden. A dialog that cannot be
						// cancelled tells the user there is no data. OK goes back to the
						// highlights tab with the same view changes as its checkbox, but without
						// starting a download.
						if (result.size()==0) {
							title.setVisibility(View.INVISIBLE);	
														
							DialogInterface.OnClickListener alert_listener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface paramDialogInterface, int paramInt) {
									if (paramInt == DialogInterface.BUTTON_POSITIVE) {
										paramDialogInterface.dismiss();
	 
										box_hl.setChecked(true);
										box_tl.setChecked(false);
										
										relative_checkbok.setVisibility(View.VISIBLE);
										title.setVisibility(View.VISIBLE);
									
										hk_layout.setVisibility(View.VISIBLE);
										tl_layout.setVisibility(View.GONE);	
									}
									
								}
							};
							AlertDialog alert_dialog = new AlertDialog.Builder(C_Trip_Adviser.this)
							.setPositiveButton("ตกลง", alert_listener).create();
							alert_dialog.setMessage("ไม่มีข้อมูล");
							alert_dialog.setCancelable(false);
							alert_dialog.show();
						}						
				}
			});
		}
	}

	/**
	 * Provider changes are ignored. Updates are started and stopped only in onResume, onPause,
	 * grantPermission and the translation tab.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * Nothing happens without a location. The restaurant list then loads only when the highlights
	 * checkbox is clicked.
	 */
	@Override
	protected void onLocationUnavailable() {
	}	
	
	
}
