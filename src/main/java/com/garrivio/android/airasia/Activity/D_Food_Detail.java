/*
 * Shows one restaurant or food entry taken from the application object: its two names, a title cut
 * to 15 characters, HTML detail text and an image. A navigate button appears only for "Location"
 * or "Restuarant" entries whose coordinates are both not -1.0. Tapping it starts SmartLocation; on
 * the first fix a background thread builds a Google Maps driving-directions URL and opens it on
 * the UI thread. The route starts at the current position when reverse geocoding puts that
 * position in the same country as the target. Otherwise it starts at the airport coordinates
 * passed in the intent extras. With no network, a dialog offers only an OK button that finishes
 * the activity.
 */
package com.garrivio.android.airasia.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.RestuarantAndFood;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.helper.InternetConnection;
import com.garrivio.android.airasia.helper.TextUntil;
import com.google.android.gms.location.DetectedActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import io.nlopez.smartlocation.SmartLocation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class D_Food_Detail extends Activity implements View.OnClickListener{

	private ImageView back_btn;

	private ProgressBar progressbar;
	private ImageView img;
	private TextView title_text;
	private TextView text_name_th;
	private TextView text_name_en;
	private TextView detail;

	RestuarantAndFood restuarantAndFood;

	private ImageView navigate_image;
	/**
	 * Decimal strings taken from the intent extras; they are parsed only when the current position
	 * is not used as the start.
	 */
	private String Lat_airport;
	private String Lng_airport;

	private AlertDialog dialog;

	private AirAsia airsia;
	private AirAsia airasia;
	private String target_location_name = "";

	/**
	 * Replaced in onCreate; name_en also becomes the destination label in the maps URL.
	 */
	String name_th = "";
	String name_en = "";
	
	/**
	 * Must run after setContentView, because findViewById only searches the layout that has been
	 * inflated. Only the back button is routed to this activity's onClick; the navigate button
	 * gets its own listener in onCreate.
	 */
	private void setVariable() {
		progressbar = (ProgressBar) findViewById(R.id.detail_food_progressbar);
		title_text = (TextView) findViewById(R.id.detail_food_listview_titletext);
		navigate_image = (ImageView) findViewById(R.id.food_detail_view_navigate_button);
		back_btn = (ImageView) findViewById(R.id.act_food_detail_back_button);
		text_name_th = (TextView) findViewById(R.id.textView_name);
		text_name_en = (TextView) findViewById(R.id.textView_name_en);

		detail = (TextView) findViewById(R.id.act_foods_detail_textView);
		img = (ImageView) findViewById(R.id.act_foods_detail_pic);

	
		back_btn.setOnClickListener(this);

		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foods_detail);
		setVariable();

		progressbar.setVisibility(View.VISIBLE);
		airsia = (AirAsia) getApplication();
		
		Lat_airport = getIntent().getStringExtra("Lat_airport");
		Lng_airport = getIntent().getStringExtra("Lng_airport");
	
		// The entry comes from the application object, not from the intent.
		restuarantAndFood = airsia.getRestuarantAndFood();

		

		// The type check ignores case, and a coordinate of exactly -1.0 on either axis marks an
		// entry with no usable position.
		if(restuarantAndFood.getType().equalsIgnoreCase("Location")||restuarantAndFood.getType().equalsIgnoreCase("Restuarant")){
			if(restuarantAndFood.getLat()==-1.0 || restuarantAndFood.getLon()==-1.0){
				navigate_image.setVisibility(View.GONE);
			}
			else
				navigate_image.setVisibility(View.VISIBLE);
		}
		else{
			navigate_image.setVisibility(View.GONE);
		}
		
	
		// The network check runs before the fields are filled, but onCreate carries on either way;
		// only the dialog's OK button ends the screen.
		grantPermission();
		name_th = restuarantAndFood.getName();
		name_en = restuarantAndFood.getName_en();

		text_name_th.setText(name_th);
		text_name_en.setText(name_en);

		// A 20-character name shows as its first 15 characters plus "...", 18 characters in all. A
		// name of exactly 15 characters also gains the "...", because the test is >= 15.
		if (name_th.length() >= 15) {
			title_text.setText(name_th.substring(0, 15) + "...");
		} else
			title_text.setText(name_th);

		// The detail text is stored as HTML and rendered through Html.fromHtml.
		detail.setText(Html.fromHtml(restuarantAndFood.getData0()));
		TextUntil.AdjustText(detail, this.getApplicationContext());

		DisplayImageOptions options;
		
		
		
		// Same caching choice as the cover screens: memory and disk above API 10, disk only below.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){	
			options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.stub_image)
			.showImageForEmptyUri(R.drawable.stub_image)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		} else {
			 options = new DisplayImageOptions.Builder()  
			 .showStubImage(R.drawable.stub_image)
			 .showImageForEmptyUri(R.drawable.stub_image)
			 .cacheInMemory(false)
			 .cacheOnDisc(true)
			 .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
			}
			
			
		
		// On failure the image stays hidden and the progress bar stays visible. On cancel the
		// image is requested again with default options and no limit.
		ImageLoader.getInstance().displayImage(restuarantAndFood.getImage(),img, options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						img.setVisibility(View.INVISIBLE);
					}
					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
					}
					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
						img.setImageBitmap(loadedImage);
						img.setVisibility(View.VISIBLE);
						progressbar.setVisibility(View.GONE);
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						ImageLoader.getInstance().displayImage(imageUri,img,this);
					}
					});		
		navigate_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				// Any tracking started by an earlier tap is stopped before a new session begins.
				SmartLocation.getInstance().stop(D_Food_Detail.this);
				SmartLocation.getInstance().cleanup(D_Food_Detail.this);
				
				SmartLocation.getInstance().start(D_Food_Detail.this,new SmartLocation.OnLocationUpdatedListener() {
					
					 public void onLocationUpdated(final Location location, DetectedActivity recognitionResult)
					 {
						 // One fix is enough: tracking stops before the maps app is opened.
						 SmartLocation.getInstance().stop(D_Food_Detail.this);
						 // Geocoding may wait on the network, so the route is worked out off the
						 // UI thread.
						 new Thread(new Runnable() {
							 public void run() {
								 double start_lat,start_lon;
								 // Pieces of a maps URL: saddr is the start, daddr the destination
								 // and dirflg=d selects driving. A point is "lat,lon(label)", so a
								 // start at 13.5, 100.25 becomes saddr=13.5,100.25(Me).
								 String url_start="http://maps.google.com/maps?saddr=",start_point,url_destination="&daddr=",destination_point,url_driving="&dirflg=d";
								 final Intent i = new Intent(android.content.Intent.ACTION_VIEW);
								 i.addFlags(0);
						
						 
						
								 // With a fix, the start is chosen by the country test. Without
								 // one, the airport is used and labelled "Airport".
								 if(location!=null){
									 boolean isLocation = getLocationName(location);
						
									Log.e("", "isLocation= "+isLocation);
							
									// start from the current location only when it is in the same country as the target
									 if(isLocation){
										 start_lat = location.getLatitude();
										 start_lon = location.getLongitude();
								 
									 } else {
										 start_lat = Double.parseDouble(Lat_airport);
							             start_lon = Double.parseDouble(Lng_airport);
							
									 }
									 start_point = String.valueOf(start_lat) + "," + String.valueOf(start_lon) + "("+"Me"+ ")";
									 destination_point = restuarantAndFood.getLat() + ","+ restuarantAndFood.getLon() +"("+ name_en + ")";
		                             i.setData(Uri.parse(url_start+ start_point +url_destination+ destination_point +url_driving));
						
							
								 } else {
									 try{
										 start_lat = Double.parseDouble(Lat_airport);
							             start_lon = Double.parseDouble(Lng_airport);
							             start_point = String.valueOf(start_lat) + "," + String.valueOf(start_lon) + "("+"Airport"+ ")";
										 destination_point = restuarantAndFood.getLat() + ","+ restuarantAndFood.getLon() +"("+ name_en + ")";
										 i.setData(Uri.parse(url_start+ start_point +url_destination+ destination_point +url_driving));
						        	
										}
										catch(Exception e){
									 
										}
								 }
						 
					
								 // If Google Maps is installed, the intent goes straight to its
								 // MapsActivity; otherwise the system resolves any app that
								 // handles the URL.
								 String packageName = "com.google.android.apps.maps";
								 if (isAppInstalled(packageName)) {
										i.setClassName(packageName, "com.google.android.maps.MapsActivity");
									}
									// startActivity is posted back to the UI thread, because this
									// code runs on the worker thread.
									runOnUiThread(new Runnable() {
										public void run() {
											startActivity(i);
										}
									});
						 
							 }
						 }).start();
					 }
				});
				
			}
		});

	}


	/**
	 * Reverse-geocodes the current fix and the target to at most one address each, then returns
	 * true only when both country names are non-empty and equal, ignoring case. A null or empty
	 * result, an IOException or any other exception yields false. Geocoder lookups block, which is
	 * why this runs on the worker thread.
	 */
	private boolean getLocationName(Location my_location) {
		Geocoder geo = new Geocoder(D_Food_Detail.this, Locale.getDefault());
		List<Address> start_address=null;
		List<Address> target_address=null;
		boolean isLocation = false;
		String  start_name="",target_name="";
		
		try {
			
				start_address = geo.getFromLocation(my_location.getLatitude(),my_location.getLongitude(), 1);
				target_address = geo.getFromLocation(restuarantAndFood.getLat(),restuarantAndFood.getLon(), 1);
				
				Log.e("", "start_address ="+start_address);	
				Log.e("", "target_address ="+target_address);
				
				if (start_address != null) {
					if (start_address.size() > 0)
						start_name = (start_address.get(0).getCountryName());
					
					
				
					
					if (target_address.size() > 0)
						target_name = target_address.get(0).getCountryName();
				
					
				
				if(!start_name.isEmpty() && !target_name.isEmpty())
				if (start_name.equalsIgnoreCase(target_name)) {
					isLocation = true;
				}
				}

			
		}
		catch (IOException e) {
			e.printStackTrace();
			isLocation = false;
		}
		catch (Exception e) {
			e.printStackTrace();
			isLocation = false;
		}
		return isLocation;
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the next
	 * line means the app is installed.
	 */
	private boolean isAppInstalled(String packageName) {
		PackageManager pm = getApplicationContext().getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	@Override
	protected void onDestroy() {
		// Tracking that no fix has ended yet ends with the screen.
		SmartLocation.getInstance().stop(this);
		super.onDestroy();
	}

	/**
	 * Checks only whether a network is available. When none is, it shows a dialog whose OK button
	 * finishes the activity.
	 */
	public void grantPermission(){
		if(!InternetConnection.isNetworkAvailable(getApplicationContext())){
			dialog = new AlertDialog.Builder(this).setMessage("กรุณาตรวจสอบการตั้งค่าการเชื่อมต่ออินเตอร์เน็ตแล้วลองใหม่อีกครั้ง")
					  .setTitle("ไม่มีการเชื่อมต่อเครือข่าย")
			          .setPositiveButton("OK", new DialogInterface.OnClickListener()
			          {
			          public void onClick(DialogInterface dialog, int which)
			          {
			        	  finish();
			          }
			          }).show();
		}
	}
	
	
	/**
	 * Only the back button reaches here; it finishes the screen and then requests a garbage
	 * collection.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.act_food_detail_back_button:
			finish(); 
			System.gc();
			
			break;
		}
	}
	
}
