/*
 * Shows travel tips for the province chosen in the application object. On each resume it checks
 * connectivity, posts to a tips endpoint keyed by the province id, and parses the JSON array of
 * titled sections into flight, tips and recommended-hotel models held in fields. resetView then
 * flattens those models into a SparseArray of Group_Tips for an ExpandableListView, so parsing and
 * display share those fields. After the rebuild every group is expanded, and a scroll listener
 * maps the first visible row to its group so the top title follows the section in view. A retry
 * button, shown when offline or when loading fails, reruns the same check and load.
 */
package com.garrivio.android.airasia.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrivio.android.airasia.Adapter.TipsExpandableAdapter;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Group_Tips;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.helper.AlertUI;
import com.garrivio.android.airasia.helper.InternetConnection;
import com.garrivio.android.entry.Item_Recommanded;
import com.garrivio.android.entry.Item_Recommended_Hotels_default;
import com.garrivio.android.entry.Item_main_RCMHotel;
import com.garrivio.android.poi.HttpPoster.HttpPoster;
import com.garrivio.android.poi.Item.Item_Flight;
import com.garrivio.android.poi.Item.Item_Main_Flight;
import com.garrivio.android.poi.Item.Item_Main_Tips;
import com.garrivio.android.poi.Item.Item_SubMain_FlightSchedule;
import com.garrivio.android.poi.Item.Item_Tips_default;
import com.garrivio.android.poi.Item.Item_tips_weather;
import com.garrivio.android.poi.Item.Item_weather;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class K_Tip extends Activity implements View.OnClickListener
{
	private static final String NEXT_LINE = "\n";
	/**
	 * Unicode degree-Celsius sign that replaces the degree entity found in weather averages.
	 */
	private static final String SIGN_CELSIUS = "\u2103";
	/**
	 * Base of the request URL; the province id is appended as the value of the pv query parameter.
	 */
	public static final String URL_TIP = AirAsia.URL + "apis/get_tips.php?pv=";
	/**
	 * Refreshed from the application object on every resume and appended to URL_TIP by getData.
	 */
	private String province_ID = "";
	private LinearLayout linearlayout;
	private Button retry_btn;
	private ImageView back_img;
	private TextView title_textview;
	/**
	 * Section models filled by the parser and read by resetView; each is replaced only when its
	 * section is present in a response.
	 */
	private Item_Main_Flight item_main_flight;
	private Item_Main_Tips item_main_tips;
	private Item_main_RCMHotel item_main_rcmhotels;
	/**
	 * Shows the groups built by resetView; its flat row positions must match the index table built
	 * there for the title tracking to work.
	 */
	private ExpandableListView expandable_listview;
	private int firstVisibleItem_Public=-1;
	/**
	 * Created once in onCreate over an empty SparseArray; resetView hands it a fresh SparseArray
	 * on each load.
	 */
	TipsExpandableAdapter adapter;
	SparseArray<Group_Tips> groups_tips;
	private AirAsia airAsia;
	private Item_Recommended_Hotels_default item_Recommandeds;
	ProgressDialog progress_dialog;
	/**
	 * Levels used in two ways: as the Group_Tips kind (section header or subsection) and as the
	 * font-size selector in makeTextView.
	 */
	public static final int HEAD_TYPE=111,MAIN_TYPE=222,NORMAL_TYPE=333;
	/**
	 * Looks up the views and the application object, wires the back and retry clicks to onClick,
	 * and hides retry until a load fails; onCreate must call it before any other method touches
	 * these fields.
	 */
	private void setVariable()
	{
		back_img =(ImageView)findViewById(R.id.tips_listview_back_button_top_layout);
		retry_btn=(Button)findViewById(R.id.retry_btn);
		expandable_listview=(ExpandableListView)findViewById(R.id.tips_expandable_listview);
		title_textview=(TextView)findViewById(R.id.tips_textView_title);
		linearlayout=(LinearLayout)findViewById(R.id.tips_linear_layout);
		airAsia=(AirAsia)getApplication();
		
		retry_btn.setVisibility(View.GONE);
		back_img.setOnClickListener(this);
		retry_btn.setOnClickListener(this);
		// getDimension returns pixels, so dividing by density gives the dp number, which is then
		// applied as raw pixels; e.g. 16dp at density 2 gives 32 / 2 = 16 pixels of left padding.
		int padding_left=(int) (getResources().getDimension(R.dimen.tips_padding_headtext)/getResources().getDisplayMetrics().density);
		title_textview.setPadding(padding_left, 0, 0, 0);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_k_tip);
		setVariable();
		
		// Starts with no groups, so the list is empty until the first load completes.
		groups_tips=new SparseArray<Group_Tips>();
		adapter=new TipsExpandableAdapter(this, groups_tips);
		expandable_listview.setAdapter(adapter);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Reads the province on every resume rather than once in onCreate, so returning after
		// another province is picked loads that province's tips.
		province_ID=airAsia.getProvince().getProvID();
		checkInternet();
		
	}
	/**
	 * Shows the content and loads when a network is available; otherwise hides the content, shows
	 * retry and alerts the user, so no request is made offline.
	 */
	private void checkInternet()
	{
		if (InternetConnection.isNetworkAvailable(this.getApplicationContext()))
		{
			linearlayout.setVisibility(View.VISIBLE);
			retry_btn.setVisibility(View.GONE);
			getData();
			
		}
		else
		{
			 linearlayout.setVisibility(View.GONE);
			 retry_btn.setVisibility(View.VISIBLE);
		     new AlertUI(this).show("No Connection.");
		}
	}
	/**
	 * Each call shows a blocking dialog; the success, failure and JSON-error paths each dismiss
	 * the dialog of their own call. A failure hides the content and offers retry.
	 */
	private void getData()
	{
		progress_dialog=new ProgressDialog(this);
		// Indeterminate is false and cancelable is false, so the user cannot dismiss the loading
		// dialog by hand; only the callbacks dismiss it.
		final ProgressDialog dialog=ProgressDialog.show(this, "", "Loading data",false, false);
		// E.g. a province id of 12 ends the URL with get_tips.php?pv=12.
		String url=URL_TIP+province_ID;
		HttpPoster http_post = new HttpPoster(url);
		// Posts an empty parameter list; the province is carried in the query string only.
		http_post.doPost(new ArrayList<NameValuePair>(), new HttpPoster.Listener() 
		{	
			@Override
			public void onFailed(String because)
			{
				dialog.dismiss();
				// Posts the view changes through runOnUiThread, which runs them at once when
				// already on the UI thread and queues them otherwise.
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						linearlayout.setVisibility(View.GONE);
						retry_btn.setVisibility(View.VISIBLE);
						new AlertUI(K_Tip.this).show("No Connection.");
					}
				});
			}
			
			@Override
			public void onCompleted(String output)
			{
				// A response without the hotels section shows none.
				item_main_rcmhotels=null;
				try
				{
					// The response is expected to be a JSON array of sections, each with a title
					// that picks the parser branch; sections with any other title are skipped.
					JSONArray json_array1 =new JSONArray(output);
					for(int i=0;i<json_array1.length();i++)
					{
						
						JSONObject json_obj1=json_array1.getJSONObject(i);
						String title=json_obj1.getString("title");
						
						// Section models are fields that are replaced only when their section
						// appears, so a response lacking the flight or tips section keeps the
						// previous load's model.
						if(title.equalsIgnoreCase("Flight schedule"))
						{
							item_main_flight=new Item_Main_Flight();
							ArrayList<Item_SubMain_FlightSchedule> array_subMain=new ArrayList<Item_SubMain_FlightSchedule>();
							item_main_flight.setTitle(title);
						
							JSONArray json_array2=json_obj1.getJSONArray("row");
							for(int j=0;j<json_array2.length();j++)
							{
								Item_SubMain_FlightSchedule flightSchedule=new Item_SubMain_FlightSchedule();
								JSONObject json_obj2=json_array2.getJSONObject(j);
								String subTitle=json_obj2.getString("title");
								flightSchedule.setTitle(subTitle);
								
								ArrayList<Item_Flight> array_flight=new ArrayList<Item_Flight>();
								JSONArray json_array3=json_obj2.getJSONArray("item");
								
								for(int k=0;k<json_array3.length();k++)
								{	
									JSONObject json_obj4=json_array3.getJSONObject(k);

									
									Item_Flight item_flight=new Item_Flight();
									// Each field label is fixed text here rather than taken from
									// the response; only the values come from the JSON keys of the
									// same name.
									item_flight.setName_flight_no("Flight No");
									item_flight.setFlight_no(json_obj4.getString("Flight No"));
									item_flight.setName_flight_time("Flight Time");
									item_flight.setFlight_time(json_obj4.getString("Flight Time"));
									item_flight.setName_flight_frequency("Flight Frequency");
									item_flight.setFlight_frequency(json_obj4.getString("Flight Frequency"));
									
									
									array_flight.add(item_flight);
								}
								flightSchedule.setItem_flight(array_flight);
								array_subMain.add(flightSchedule);
								
							}
							item_main_flight.setSubMain(array_subMain);
						}
						else if (title.equalsIgnoreCase("TIPS")) 
						{
							item_main_tips=new Item_Main_Tips();
							item_main_tips.setTitle(title);
						
							JSONArray json_array5=json_obj1.getJSONArray("row");
							ArrayList<Item_weather> array_weather=new ArrayList<Item_weather>();
							for(int j=0;j<json_array5.length();j++)
							{
								JSONObject json_obj2 = json_array5.getJSONObject(j);
								String tip_title=json_obj2.getString("title");
								if(
										!tip_title.equalsIgnoreCase("Electricity") && !tip_title.equalsIgnoreCase("Currency")
									&&  !tip_title.equalsIgnoreCase("Language") && !tip_title.equalsIgnoreCase("Time zone")
									&&  !tip_title.equalsIgnoreCase("Tel code") && !tip_title.equalsIgnoreCase("Religion")
										)
								{
									if(tip_title.equalsIgnoreCase("Weather"))
									{
										Item_tips_weather main_weather=new Item_tips_weather();
										ArrayList<Item_weather> array_weather_default=new ArrayList<Item_weather>();
										main_weather.setTitle(tip_title);
										JSONArray json_array3=json_obj2.getJSONArray("item");
										for(int k=0;k<json_array3.length();k++)
										{
											Item_weather item_weather=new Item_weather();
											JSONObject json_obj3 = json_array3.getJSONObject(k);
											// isNull is true for a missing key as well as a JSON
											// null, so a row lacking any one of the five fields is
											// kept with all values empty, which keeps the row
											// count equal to the item count.
											if( json_obj3.isNull("Month") || json_obj3.isNull("Season") 
													|| json_obj3.isNull("Average") || json_obj3.isNull("Description")
													|| json_obj3.isNull("Update"))
												{
													
														
														item_weather.setName_month("Month");
														item_weather.setMonth("");
														
														item_weather.setName_season("Season");
														item_weather.setSeason("");
														
														item_weather.setName_average("Average");
														item_weather.setAverage("");
														
														item_weather.setName_description("Description");
														item_weather.setDescription("");
														
														item_weather.setName_update("Update");
														item_weather.setUpdate("");
														array_weather_default.add(item_weather);
												}
											else
											{
											
											
												
												item_weather.setName_month("Month");
												item_weather.setMonth(json_obj3.getString("Month"));
												
												item_weather.setName_season("Season");
												item_weather.setSeason(json_obj3.getString("Season"));
												
												item_weather.setName_average("Average");
												String average=json_obj3.getString("Average");
												// Swaps the HTML degree entity for the Celsius sign;
												// e.g. "28&#186C" becomes "28℃".
												String sign="&#186C";
												item_weather.setAverage(average.replace(sign, SIGN_CELSIUS));
												
												item_weather.setName_description("Description");
												item_weather.setDescription(json_obj3.getString("Description"));
												
												item_weather.setName_update("Update");
												item_weather.setUpdate(json_obj3.getString("Update"));
												
												array_weather_default.add(item_weather);
											}
										
										}
										
										
										// Records the weather row's position within the tips row
										// array.
										main_weather.setIndex(j);
										main_weather.setItem_weather(array_weather_default);
										item_main_tips.setWeather(main_weather);
										
									}
								}
								else
								{
									Item_Tips_default item_defualt=new Item_Tips_default();
									item_defualt.setTitle(tip_title);
									
									JSONArray json_array3=json_obj2.getJSONArray("item");
									// Only the first entry of a tip's item array is read; any
									// later entries are skipped.
									if(json_array3.length() >0)
									{
										JSONObject json_obj3 = json_array3.getJSONObject(0);
										// Missing or null Data or Update empties both fields, so a
										// tip never holds one value without the other.
										if( json_obj3.isNull("Data") || json_obj3.isNull("Update"))
										{
												item_defualt.setData("");
												item_defualt.setUpdate("");	
			
										}
										else
										{
											item_defualt.setData(json_obj3.getString("Data"));
											item_defualt.setUpdate(json_obj3.getString("Update"));
										}
									
										
										// The title is reset to a fixed spelling, so a response
										// using different letter case still shows a consistent
										// label.
										if(tip_title.equalsIgnoreCase("Electricity"))
										{
											item_defualt.setTitle("Electricity");
											item_main_tips.setElectricity(item_defualt);
									
											
										}
										else if(tip_title.equalsIgnoreCase("Currency"))
										{
											item_defualt.setTitle("Currency");
											item_main_tips.setCurrency(item_defualt);
										}
										else if(tip_title.equalsIgnoreCase("Language"))
										{
											item_defualt.setTitle("Language");
											item_main_tips.setLanguage(item_defualt);
										}
										else if(tip_title.equalsIgnoreCase("Time zone"))
										{
											item_defualt.setTitle("Time zone");
											item_main_tips.setTime_zone(item_defualt);
										}
										else if(tip_title.equalsIgnoreCase("Tel code"))
										{
											item_defualt.setTitle("Tel code");
											item_main_tips.setTel_code(item_defualt);
										}
										else if(tip_title.equalsIgnoreCase("Religion"))
										{
											item_defualt.setTitle("Religion");
											item_main_tips.setReligion(item_defualt);
										}
									}
									else
									{
										// An empty item array still stores the tip with empty
										// data, so it keeps its place in the list rather than
										// being left unset.
										item_defualt.setTitle(tip_title);
										item_defualt.setData("");
										item_defualt.setUpdate("");	
										if(tip_title.equalsIgnoreCase("Electricity"))
										{
											item_main_tips.setElectricity(item_defualt);
										}
										else if(tip_title.equalsIgnoreCase("Currency"))
										{
											item_main_tips.setCurrency(item_defualt);
										}
										else if(tip_title.equalsIgnoreCase("Language"))
										{
											item_main_tips.setLanguage(item_defualt);
										}
										else if(tip_title.equalsIgnoreCase("Time zone"))
										{
											item_main_tips.setTime_zone(item_defualt);
										}
										else if(tip_title.equalsIgnoreCase("Tel code"))
										{
											item_main_tips.setTel_code(item_defualt);
										}
										else if(tip_title.equalsIgnoreCase("Religion"))
										{
											item_main_tips.setReligion(item_defualt);
										}
									}
								}
							}
							
						}
						else if (title.equalsIgnoreCase("Recommended Hotels")) 
						{
							// Unlike the other sections, row here is a single object, so the
							// hotels section always yields exactly one subgroup, titled from that
							// object.
							item_main_rcmhotels=new Item_main_RCMHotel();
							ArrayList<Item_Recommended_Hotels_default> array_subMain=new ArrayList<Item_Recommended_Hotels_default>();
							item_main_rcmhotels.setTitle(title);
						
							Item_Recommended_Hotels_default item=new Item_Recommended_Hotels_default();
							ArrayList<Item_Recommanded> array_recommanded=new ArrayList<Item_Recommanded>();
							JSONObject json_obj2=json_obj1.getJSONObject("row");
							// Logs the whole hotels section at error level for inspection; the log
							// call has no effect on parsing.
							Log.e("json_array2",""+json_obj1.toString());
							JSONArray jsonArray=json_obj2.getJSONArray("item");
							for(int j=0;j<jsonArray.length();j++)
							{
								JSONObject jsonObject=jsonArray.getJSONObject(j);
								Item_Recommanded item_recommanded=new Item_Recommanded();
								item_recommanded.setName(jsonObject.getString("name"));
								item_recommanded.setName_des("Name");
								item_recommanded.setAddress(jsonObject.getString("address"));
								item_recommanded.setAdress_des("Address");
								item_recommanded.setTel_des("Tel");
								item_recommanded.setTel(jsonObject.getString("tel"));
								
								array_recommanded.add(item_recommanded);
							}
							
							item.setTitle(json_obj2.getString("title"));
							item.setItems(array_recommanded);
							
							array_subMain.add(item);
							
							item_main_rcmhotels.setSubMain(array_subMain);
						}
					}
					// Dismissed before resetView, so the dialog is gone by the time the rebuilt
					// list appears.
					dialog.dismiss();
					resetView();
				}
				catch (JSONException e)
				{
					// Any missing key or wrong type lands here and is handled like a network
					// failure, so a partly parsed response is not shown; models already replaced
					// earlier in this pass stay replaced.
					e.printStackTrace();
					// Calls the listener's onFailed, which dismisses this call's dialog and
					// switches to the retry view.
					onFailed(e.getMessage());
				}
			}
		});
	}
	/**
	 * Prefix table of flat row positions per group, rebuilt by each resetView run.
	 */
	int index[];
	/**
	 * Rebuilds the whole group list from the section fields on the UI thread. The order is: flight
	 * header and subgroups, hotels if parsed this time, tips header, weather, then the six single
	 * tips. It needs a flight and a tips section from this or an earlier load, since it reads both
	 * models without a null check.
	 */
	private void resetView()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				final String str_no_data=getResources().getString(R.string.str_no_data_tip);
				int count = 0;
				// A new local SparseArray with keys 0, 1, 2 in append order, so keys equal group
				// positions; it shadows the field of the same name.
				final SparseArray<Group_Tips> groups_tips=new SparseArray<Group_Tips>();
					
					//Flight Schedule
					String title=item_main_flight.getTitle();
					Group_Tips group=new Group_Tips(title,HEAD_TYPE);
					groups_tips.append(count++, group);
					
				
					for(int i=0;i< item_main_flight.getSubMain().size();i++)
					{
						 title= item_main_flight.getSubMain().get(i).getTitle();
						ArrayList<Item_Flight> array_item_flight= item_main_flight.getSubMain().get(i).getItem_flight();
						Group_Tips group1=new Group_Tips(title,MAIN_TYPE);
						group1.setData_type(Group_Tips.TYPE_ITEM_FLIGHT);
						group1.setArray_item_flight(array_item_flight);
						groups_tips.append(count++, group1);
					}
					
					// A flight section with no subgroups gets one placeholder group whose labels
					// and values are all the no-data text, so the flight header never stands
					// alone.
					if(item_main_flight.getSubMain().size()==0)
					{
						ArrayList<Item_Flight> array_item_flight=new ArrayList<Item_Flight>();
						Item_Flight item_flight=new Item_Flight();
						item_flight.setName_flight_no(str_no_data);
						item_flight.setFlight_no(str_no_data);
						item_flight.setName_flight_time(str_no_data);
						item_flight.setFlight_time(str_no_data);
						item_flight.setName_flight_frequency(str_no_data);
						item_flight.setFlight_frequency(str_no_data);
						array_item_flight.add(item_flight);

						title=str_no_data;
						Group_Tips group1=new Group_Tips(title,MAIN_TYPE);
						group1.setData_type(Group_Tips.TYPE_ITEM_FLIGHT);
						group1.setArray_item_flight(array_item_flight);
						groups_tips.append(count++, group1);
					}
					
					//Recommand..
					if(item_main_rcmhotels!=null)
					{
						Group_Tips reecommand_group=new Group_Tips(item_main_rcmhotels.getTitle(),HEAD_TYPE);
						groups_tips.append(count++, reecommand_group);
						
						for(int i=0; i<item_main_rcmhotels.getSubMain().size(); i++)
						{
							
							title=item_main_rcmhotels.getSubMain().get(i).getTitle();
							ArrayList<Item_Recommanded> array_item_rcmhotel= item_main_rcmhotels.getSubMain().get(i).getItems();
							Group_Tips reecommand_group1=new Group_Tips(title,MAIN_TYPE);
							reecommand_group1.setData_type(Group_Tips.TYPE_ITEM_RCM);
							reecommand_group1.setArray_item_recommandeds(array_item_rcmhotel);
							groups_tips.append(count++, reecommand_group1);
						}	
					}
					
					//Header Tips
					Group_Tips group1=new Group_Tips(item_main_tips.getTitle(),HEAD_TYPE);
					groups_tips.append(count++, group1);
					
					//Weather
					{
						//Header weather
						if(item_main_tips.getWeather().getItem_weather()!=null)
						{
							Group_Tips group2=new Group_Tips(item_main_tips.getWeather().getTitle(),MAIN_TYPE);
							group2.setData_type(Group_Tips.TYPE_ITEM_WEATHER);
							group2.setArray_item_tips_weather(item_main_tips.getWeather().getItem_weather());
							groups_tips.append(count++, group2);
						}
					}
					
					//no data weather
					if(item_main_tips.getWeather().getItem_weather().size() == 0)
					{
						ArrayList<Item_weather> array_weather=new ArrayList<Item_weather>();
						Item_weather item_weather=new Item_weather();
						
						item_weather.setName_month(str_no_data);
						item_weather.setMonth(str_no_data);
						item_weather.setName_season(str_no_data);
						item_weather.setSeason(str_no_data);			
						item_weather.setName_average(str_no_data);
						item_weather.setAverage(str_no_data);
						item_weather.setName_description(str_no_data);
						item_weather.setDescription(str_no_data);
						item_weather.setName_update(str_no_data);
						item_weather.setUpdate(str_no_data);
						array_weather.add(item_weather);
						
						//Header weather
						Group_Tips group2=new Group_Tips(str_no_data,MAIN_TYPE);
						group2.setData_type(Group_Tips.TYPE_ITEM_WEATHER);
						group2.setArray_item_tips_weather(array_weather);
						groups_tips.append(count++, group2);
					}
					
					
					//Electricity
					{
						// A tip is listed only when its data is not null; parsed tips carry a
						// string, empty when the response had none, so they all pass this check.
						if(item_main_tips.getElectricity().getData()!=null)
						{
							Group_Tips group2=new Group_Tips(item_main_tips.getElectricity().getTitle(),MAIN_TYPE);
							group2.setData_type(Group_Tips.TYPE_ITEM_DEFAULT);
							group2.setItem_tips_default(item_main_tips.getElectricity());
							groups_tips.append(count++, group2);
						}
					}
					
					//Currency
					{
						if(item_main_tips.getCurrency().getData()!=null)
						{
							Group_Tips group2=new Group_Tips(item_main_tips.getCurrency().getTitle(),MAIN_TYPE);
							group2.setData_type(Group_Tips.TYPE_ITEM_DEFAULT);
							group2.setItem_tips_default(item_main_tips.getCurrency());
							groups_tips.append(count++, group2);
						}
					}
					//Language
					{
						if(item_main_tips.getLanguage().getData()!=null)
						{
							Group_Tips group2=new Group_Tips(item_main_tips.getLanguage().getTitle(),MAIN_TYPE);
							group2.setData_type(Group_Tips.TYPE_ITEM_DEFAULT);
							group2.setItem_tips_default(item_main_tips.getLanguage());
							groups_tips.append(count++, group2);
						}
					}
					//Time Zone
					{
						if(item_main_tips.getTime_zone().getData()!=null)
						{
							Group_Tips group2=new Group_Tips(item_main_tips.getTime_zone().getTitle(),MAIN_TYPE);
							group2.setData_type(Group_Tips.TYPE_ITEM_DEFAULT);
							group2.setItem_tips_default(item_main_tips.getTime_zone());
							groups_tips.append(count++, group2);
						}
					}
					//Tel code
					{
						if(item_main_tips.getTel_code().getData()!=null)
						{
							Group_Tips group2=new Group_Tips(item_main_tips.getTel_code().getTitle(),MAIN_TYPE);
							group2.setData_type(Group_Tips.TYPE_ITEM_DEFAULT);
							group2.setItem_tips_default(item_main_tips.getTel_code());
							groups_tips.append(count++, group2);
						}
					}
					//Religion
					{
						if(item_main_tips.getReligion().getData()!=null)
						{
							Group_Tips group2=new Group_Tips(item_main_tips.getReligion().getTitle(),MAIN_TYPE);
							group2.setData_type(Group_Tips.TYPE_ITEM_DEFAULT);
							group2.setItem_tips_default(item_main_tips.getReligion());
							groups_tips.append(count++, group2);
						}
					}
					
					// The adapter gets the finished array in one step, so the list never sees a
					// partly built set of groups.
					adapter.setGroups(groups_tips);
					adapter.notifyDataSetChanged();
					// Sized one longer than the group count so index[i+1] marks where group i
					// ends.
					index=new int[groups_tips.size()+1];
					index[0]=0;
					int temp=0;
					
					// index[i] holds the flat list position where group i starts
					for(int i=0;i<groups_tips.size();i++)
					{
						// Each group takes one header row plus its child rows. E.g. a flight group
						// with 3 flights adds 4, a single tip adds 2 (header and one data row), and
						// any other data type counts as header only; with groups of sizes 4, 1 and
						// 2, index is {0,4,5,7}.
						if(groups_tips.get(i).getData_type()==Group_Tips.TYPE_ITEM_FLIGHT)
						{	
							temp=temp+groups_tips.get(i).getArray_item_flight().size()+1;
						}
						else if(groups_tips.get(i).getData_type()==Group_Tips.TYPE_ITEM_RCM)
						{
							temp=temp+groups_tips.get(i).getArray_item_recommandeds().size()+1;
						}
						else if(groups_tips.get(i).getData_type()==Group_Tips.TYPE_ITEM_WEATHER)
						{	
							temp=temp+groups_tips.get(i).getArray_item_tips_weather().size()+1;
						}
						else if(groups_tips.get(i).getData_type()==Group_Tips.TYPE_ITEM_DEFAULT)
						{	
							temp=temp+2;
						}
						else
						{
							temp=temp+1;
						}
						index[i+1]=temp;
					}
					// Expands the prefix table into one group number per flat row; e.g. index
					// {0,4,5,7} gives [0,0,0,0,1,2,2].
					final ArrayList<Integer> array_index=new ArrayList<Integer>();
						for(int i=0;i<index.length-1;i++)
						{
							int first_index=index[i];
							int end_index=index[i+1];
							for(int j=first_index;j<end_index;j++)
							{
								array_index.add(i);
							}
						}
						// Every group is expanded so each child row counted in the table is on
						// screen; a collapsed group would shift later rows and break the
						// row-to-group lookup.
						for(int i=0;i<groups_tips.size();i++)
						{
							expandable_listview.expandGroup(i);
						}	
						
						// A new listener replaces the previous one on each rebuild, so it always
						// reads the latest groups and row table.
						expandable_listview.setOnScrollListener(new AbsListView.OnScrollListener()
						{
							@Override
							public void onScrollStateChanged(AbsListView view, int scrollState)
							{
								
							}
							
							@Override
							public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount)
							{
								// Looks up the group of the top visible row and shows its title in
								// the header bar; placeholder groups titled with the no-data text
								// leave the current title unchanged.
								if(!groups_tips.get(array_index.get(firstVisibleItem)).getName_title().equals(getResources().getString(R.string.str_no_data_tip)))
								title_textview.setText(groups_tips.get(array_index.get(firstVisibleItem)).getName_title());
							}
						});
			}
		});
	}
	private void resetView3()
	{
		
	}
	/**
	 * Renders the same models as a flat column of TextViews and gray divider bars in linearlayout,
	 * posted to the UI thread; it clears the layout first so a repeat call does not stack a second
	 * copy.
	 */
	private void resetView2()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				linearlayout.removeAllViews();
				String title=null;
				title=item_main_flight.getTitle();
				linearlayout.addView(makeTextView(title, true,HEAD_TYPE));
				linearlayout.addView(makeLineLinear(false));
				for(int i=0;i< item_main_flight.getSubMain().size();i++)
				{
				
					Item_SubMain_FlightSchedule subMain= item_main_flight.getSubMain().get(i);
					
					// Subgroups with no flights are skipped entirely, header included.
					if(subMain.getItem_flight().size() >0)
					{
						linearlayout.addView(makeTextView(subMain.getTitle(), true,MAIN_TYPE));
						for (int j  = 0; j < subMain.getItem_flight().size(); j++)
						{
						
							Item_Flight item_flight=subMain.getItem_flight().get(j);
							linearlayout.addView(makeTextView("  " + item_flight.getName_flight_frequency() + " : " + item_flight.getFlight_frequency(), false,NORMAL_TYPE));
							linearlayout.addView(makeTextView("  " + item_flight.getName_flight_no() + " : " + item_flight.getFlight_no(), false,NORMAL_TYPE));
							// Every flight but the last ends with a newline, which leaves a blank
							// gap between flight entries and none before the divider.
							if(j != subMain.getItem_flight().size()-1)
							{
								linearlayout.addView(makeTextView("  " + item_flight.getName_flight_time() + " : " + item_flight.getFlight_time() + NEXT_LINE, false,NORMAL_TYPE));
							}
							else
							{
								linearlayout.addView(makeTextView("  " + item_flight.getName_flight_time() + " : " + item_flight.getFlight_time(), false,NORMAL_TYPE));
							}
						}
						linearlayout.addView(makeLineLinear(false));
					}
				}
				title=item_main_tips.getTitle();
				
				// The leading newline sets the tips header off from the flight block above it.
				linearlayout.addView(makeTextView(NEXT_LINE + title, true,HEAD_TYPE));
				linearlayout.addView(makeLineLinear(true));
				
				Item_Tips_default item_electric=item_main_tips.getElectricity();
				linearlayout.addView(makeTextView(item_electric.getTitle(), true,MAIN_TYPE));
				linearlayout.addView(makeTextView("- " + item_electric.getData(), false,NORMAL_TYPE));
				linearlayout.addView(makeLineLinear(false));
				
				Item_tips_weather item_tips_weather=item_main_tips.getWeather();
				linearlayout.addView(makeTextView(item_tips_weather.getTitle(), true,MAIN_TYPE));
				
				for(int i=0;i<item_tips_weather.getItem_weather().size();i++)
				{
					Item_weather item_weather=item_tips_weather.getItem_weather().get(i);
					
					linearlayout.addView(makeTextView("  " + item_weather.getName_month()+ " : " + item_weather.getMonth(), false,NORMAL_TYPE));
					linearlayout.addView(makeTextView("  " + item_weather.getName_season()+ " : " + item_weather.getSeason(), false,NORMAL_TYPE));
					linearlayout.addView(makeTextView("  " + item_weather.getName_average()+ " : " + item_weather.getAverage(), false,NORMAL_TYPE));
					
					// As with flights, only the weather entries before the last get a trailing
					// newline for spacing.
					if(i<item_tips_weather.getItem_weather().size()-1)
					{
						linearlayout.addView(makeTextView("  " + item_weather.getName_description() + " : " + item_weather.getDescription()+NEXT_LINE, false,NORMAL_TYPE));
					}
					else
					{
						linearlayout.addView(makeTextView("  " + item_weather.getName_description() + " : " + item_weather.getDescription(), false,NORMAL_TYPE));
					}
					
				}
				linearlayout.addView(makeLineLinear(false));
								
				
				Item_Tips_default item_currency=item_main_tips.getCurrency();
				linearlayout.addView(makeTextView(item_currency.getTitle(), true,MAIN_TYPE));
				linearlayout.addView(makeTextView("- " + item_currency.getData(), false,NORMAL_TYPE));
				
				linearlayout.addView(makeLineLinear(false));
								
				
				Item_Tips_default item_language=item_main_tips.getLanguage();
				linearlayout.addView(makeTextView(item_language.getTitle(), true,MAIN_TYPE));
				linearlayout.addView(makeTextView("- " + item_language.getData(), false,NORMAL_TYPE));
				
				linearlayout.addView(makeLineLinear(false));
								
				
				Item_Tips_default item_time_zone=item_main_tips.getTime_zone();
				linearlayout.addView(makeTextView(item_time_zone.getTitle(), true,MAIN_TYPE));
				linearlayout.addView(makeTextView("- " + item_time_zone.getData(), false,NORMAL_TYPE));
				
				linearlayout.addView(makeLineLinear(false));
								
				
				Item_Tips_default item_tel_code=item_main_tips.getTel_code();
				linearlayout.addView(makeTextView(item_tel_code.getTitle(), true,MAIN_TYPE));
				linearlayout.addView(makeTextView("- " + item_tel_code.getData(), false,NORMAL_TYPE));
				
				linearlayout.addView(makeLineLinear(false));
								
				
				Item_Tips_default item_religion=item_main_tips.getReligion();
				linearlayout.addView(makeTextView(item_religion.getTitle(), true,MAIN_TYPE));
				linearlayout.addView(makeTextView("- " + item_religion.getData(), false,NORMAL_TYPE));
				
				linearlayout.addView(makeLineLinear(false));
								
				
			}
		});
	}

	/**
	 * Builds a full-width gray bar 2 pixels tall with 20-pixel top and bottom margins, used as a
	 * divider between blocks.
	 */
	private LinearLayout makeLineLinear(boolean isHeadTitle)
	{
		LinearLayout linear = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,2);	
		layoutParams.setMargins(1, 20, 1, 20);
		linear.setLayoutParams(layoutParams);
		linear.setBackgroundColor(Color.GRAY);
	
		
		return linear;
	}

	/**
	 * Builds a wrap-content TextView whose size depends on the level: head, main and normal each
	 * read their own dimension. Bold text is applied through the boldText style.
	 */
	private TextView makeTextView(String text, Boolean isBold,int type) 
	{
		TextView textView=new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setText(text);
		int text_size=0;
		if(type==HEAD_TYPE)
		{
			// The dimension is turned back into its dp number, which setTextSize treats as sp;
			// e.g. 18dp at density 3 gives 54 / 3 = 18sp. Any other type leaves the size at 0.
			text_size=(int) (getResources().getDimension(R.dimen.headtext_string_size)/getResources().getDisplayMetrics().density);
		}
		else if(type==MAIN_TYPE)
		{
			text_size=(int) (getResources().getDimension(R.dimen.maintext_string_size)/getResources().getDisplayMetrics().density);
		}
		else if(type==NORMAL_TYPE)
		{
			text_size=(int) (getResources().getDimension(R.dimen.normaltext_string_size)/getResources().getDisplayMetrics().density);
		}
		textView.setTextSize(text_size);
		if (isBold)
		{
			// setTextAppearance applies the whole boldText style, which may override the size set
			// above if that style defines one.
			textView.setTextAppearance(this, R.style.boldText);
			
		}
		return textView;
	}

	@Override
	public void onClick(View v)
	{
		// Back closes the screen; retry runs the same connectivity check and load as onResume.
		switch (v.getId())
		{
		case R.id.tips_listview_back_button_top_layout:
			finish();
			break;
		case R.id.retry_btn:
			checkInternet();
			break;

		default:
			break;
		}
	}
}
