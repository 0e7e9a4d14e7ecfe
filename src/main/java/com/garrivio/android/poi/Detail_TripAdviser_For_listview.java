/*
 * Shows one point of interest from Intent extras and offers driving directions to it. onCreate
 * reads the extras and closes the screen when a required one is missing; otherwise it builds
 * target_location, loads the image and wires up the buttons. The navigate button reads the last
 * fix from mLocationClient. On a worker thread, checkNearLocation then picks a maps URL that gives
 * only the destination or one that starts at the current province's airport, and the view Intent
 * is launched back on the UI thread. With no network a dialog appears whose OK closes the screen,
 * and onResume can show it again.
 */
package com.garrivio.android.poi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.helper.InternetConnection;
import com.garrivio.android.airasia.helper.TextUntil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Detail_TripAdviser_For_listview extends LocationServiceActivity{
	private ImageView image,backHighlight_btn,navigate_btn;
	private TextView name_th_txt,name_en_txt,description_txt,title_text;
	private ProgressBar progressBar;
	private AlertDialog dialog;
	/**
	 * Set only when every extra is present, which is also the only branch that attaches the
	 * navigate handler that reads it.
	 */
	private Location target_location;
	private String name_th,name_en;
	/**
	 * Application object; its current province supplies the airport start point for far routes.
	 */
	private AirAsia airasia;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		setContentView(R.layout.activity_detail_trip_adviser);	
		initVariable();
		grantPermission();
		Intent in=getIntent();
		final String image_url=in.getStringExtra("image");
		name_th=in.getStringExtra("name_th");
		name_en=in.getStringExtra("name_en");
		// Names of 15 or more characters are cut: a 20-character name shows its first 15
		// characters, then "...". Without a name the check below closes the screen.
		if(name_th!=null && name_th.length()>=15){
			title_text.setText(name_th.substring(0,15)+"...");
		}else{
			title_text.setText(name_th);
		}
		final String description=in.getStringExtra("desp");
		String name_provience=in.getStringExtra("state");
		// -1 marks an absent coordinate, so a real latitude or longitude of exactly -1 also closes
		// the screen.
		double lat=in.getDoubleExtra("lat", -1);
		double lng=in.getDoubleExtra("lng", -1);
		if(image_url==null || name_th==null || name_en==null || description==null || lat==-1 || lng==-1){
			finish();
		}else{
			target_location=new Location(name_en);
			target_location.setLatitude(lat);
			target_location.setLongitude(lng);
			name_th_txt.setText(name_th);	// name of poi
			name_en_txt.setText(name_en);
			DisplayImageOptions option;
			// On API 10 and below, images use only the disc cache; later versions cache in memory
			// as well.
			if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1){
				option= new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.stub_image)
				.showImageForEmptyUri(R.drawable.stub_image)
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
			}else{
				option= new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.stub_image)
				.showImageForEmptyUri(R.drawable.stub_image)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
			}
			
			ImageLoader.getInstance().displayImage(image_url,image,option,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
					// The image stays hidden, with the progress bar from initVariable showing,
					// until onLoadingComplete swaps them; a failed load leaves both as they are.
					image.setVisibility(View.INVISIBLE);	
					
				}
				
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				
					
				}
				
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
					image.setImageBitmap(bitmap);
					image.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					
				}
				
				@Override
				public void onLoadingCancelled(String imageuri, View arg1) {
					// A cancelled load is requested again with this same listener.
					ImageLoader.getInstance().displayImage(imageuri,image,this);
					
				}
			});
			// The description is parsed as HTML, so markup in the extra is rendered rather than
			// shown as text.
			description_txt.setText(Html.fromHtml(description));
			TextUntil.AdjustText(description_txt, getApplicationContext());
			navigate_btn.setOnClickListener(navigateOnclick);
			backHighlight_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
	
	/**
	 * Must run after setContentView, because every lookup reads the inflated layout; it also shows
	 * the progress bar that the image listener later hides.
	 */
	private void initVariable(){
		title_text=(TextView)findViewById(R.id.detail_listview_titletext);
		image=(ImageView)findViewById(R.id.detail_tripad_imageview);
		name_th_txt=(TextView)findViewById(R.id.detal_tripad_nameTH_textview);
		name_en_txt=(TextView)findViewById(R.id.detal_tripad_nameEN_textview);
		description_txt=(TextView)findViewById(R.id.detail_tripad_description_textview);
		backHighlight_btn=(ImageView)findViewById(R.id.trip_ad_view_back_btn);
		navigate_btn=(ImageView)findViewById(R.id.trip_ad_view_navigate_button);
		progressBar=(ProgressBar)findViewById(R.id.detail_trip_progressbar);
		airasia=(AirAsia)getApplication();
		progressBar.setVisibility(View.VISIBLE);
	}
	View.OnClickListener navigateOnclick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Without a location client the tap does nothing.
			if(mLocationClient!=null){
				final Location my_location=mLocationClient.getLastLocation();
				// Geocoding may wait on the network, so the route is worked out off the UI thread.
				new Thread(new Runnable() {
					public void run() {
						String maps_url="http://maps.google.com/maps";
						String destination=target_location.getLatitude()+","+target_location.getLongitude()+"("+"+"+name_th+")";
						String encoded_destination=Uri.encode(destination);

						// For a target at 13.7,100.5 named X, daddr carries the encoded form of
						// "13.7,100.5(+X)", followed by the fixed hl and t parameters and dirflg=d
						// for driving.
						String Url=maps_url+"?daddr="+encoded_destination+"&hl=zh&t=m&dirflg=d";
						final Intent intent=new Intent(android.content.Intent.ACTION_VIEW);
						intent.addFlags(0);
						String data="";
				
						if(checkNearLocation(my_location)){ // ใช้ของพิกัดปลายทาง  ถ้าอยู่ในจังหวัดเดียวกัน (อยู่ใกล้กัน)
							data=Url;
							intent.setData(Uri.parse(data));

						}else{
							// Far: the route starts at the current province's airport. Without its
							// coordinates, only the destination is given, as for a near point.
							try {
							double start_lat=Double.parseDouble(airasia.getProvince().getLat_airport());
							double start_lon=Double.parseDouble(airasia.getProvince().getLng_airport());					
					
							String url_start="http://maps.google.com/maps?saddr=";
							String start_point=""+start_lat+","+start_lon+"("+"Airport"+")";
							String url_destination="&daddr=";
							String destination_point=target_location.getLatitude()+","+target_location.getLongitude()+"("+name_th+")";
							String url_driving="&dirflg=d";							
							// For an airport at 13.9,100.6 and a target at 13.7,100.5 named X,
							// this builds saddr=13.9,100.6(Airport)&daddr=13.7,100.5(X)&dirflg=d,
							// with no encoding applied.
							data=url_start+start_point+url_destination+destination_point+url_driving;
							intent.setData(Uri.parse(data));
							}catch(Exception e){
								intent.setData(Uri.parse(Url));
							}
						}
					
						if(isAppInstalled("com.google.android.apps.maps")){	//check installed GoogleMap application
							// Naming the Maps activity sends the Intent straight to that app;
							// otherwise the system chooses any handler for the URL.
							intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
						}			
						// startActivity is posted back to the UI thread instead of being called
						// from the worker.
						runOnUiThread(new Runnable() {
							public void run() {
								startActivity(intent);
							}
						});
					}
				}).start();
			}
			
		}
	};
	/**
	 * Checks only network availability: when offline it shows a dialog whose OK button finishes
	 * the activity, and keeps that dialog in the field so onResume can test it.
	 */
	public void grantPermission(){
		if(!InternetConnection.isNetworkAvailable(getApplicationContext()))
		{
			dialog=new AlertDialog.Builder(this)
			.setMessage( "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a\u0e01\u0e32\u0e23\u0e15\u0e31\u0e49\u0e07\u0e04\u0e48\u0e32\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e41\u0e25\u0e49\u0e27\u0e25\u0e2d\u0e07\u0e43\u0e2b\u0e21\u0e48\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07" )
			.setTitle( "\u0e44\u0e21\u0e48\u0e21\u0e35\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e40\u0e04\u0e23\u0e37\u0e2d\u0e02\u0e48\u0e32\u0e22")
			.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
				public void onClick( DialogInterface dialog, int which ) {
					finish();
				}
			} )
			.show()
			;
		}
	}
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
	 * turned into false.
	 */
	private boolean isAppInstalled(String packageName) {
		 PackageManager pm = getApplicationContext().getPackageManager();
		 boolean app_installed = false;
		 try {
		  pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		  app_installed = true;
		 }
		 catch (PackageManager.NameNotFoundException e) {
		  app_installed = false;
		 }
		 return app_installed;
		}
	
	/**
	 * Returns true only when both points reverse-geocode to localities that match ignoring case
	 * and lie within 500 km of each other, or when the pair is exactly Wuhan then Xianning. Empty
	 * geocoder results, failed lookups and any exception, including a null location or locality,
	 * all give false.
	 */
	private boolean checkNearLocation(Location my_location){ // if user and poi are near ( in your province) return true otherwise return false
		 boolean isLocation=false;
		 Geocoder geo=new Geocoder(this,Locale.getDefault());
		 String start_name="";
		 String target_name="";		
		try {
			List<Address> start_address=geo.getFromLocation(my_location.getLatitude(),my_location.getLongitude(),1);
			List<Address> target_address=geo.getFromLocation(target_location.getLatitude(),target_location.getLongitude(),1);
			// A locality stays empty when its list has no entries, and that skips both checks
			// below.
			if(start_address != null && target_address != null){
				if(start_address.size()>0){
					start_name=start_address.get(0).getLocality();
				}
				if(target_address.size()>0){
					target_name=target_address.get(0).getLocality();
				}
				if(!start_name.isEmpty() && !target_name.isEmpty()){
					
					if(start_name.equalsIgnoreCase(target_name)){							
							Location loc_start=new Location(start_name);
							loc_start.setLatitude(my_location.getLatitude());
							loc_start.setLongitude(my_location.getLongitude());
							
							Location loc_targert=new Location(target_name);
							loc_targert.setLatitude(target_location.getLatitude());
							loc_targert.setLongitude(target_location.getLongitude());
							// distanceTo gives metres, so dividing by 1000 compares kilometres;
							// 12,000 m becomes 12 km and passes.
							float distanceKM=	loc_start.distanceTo(loc_targert)/1000;
							if(distanceKM<=500){									
								return true;
							}									
								
					}
					// This pair matches in one direction only; the reverse order falls through to
					// false.
					if(start_name.equalsIgnoreCase("Wuhan") && target_name.equalsIgnoreCase("Xianning")){
						return true;
					}
				}
			}
		}catch(IOException ex){
			ex.printStackTrace();
			isLocation=false;
		}catch(Exception e){
			e.printStackTrace();
			isLocation=false;
		}		
		return isLocation;
		
	}
	/**
	 * The location callbacks are left empty; this screen reads mLocationClient directly when
	 * navigating.
	 */
	@Override
	protected void onLocationAvailable(Location location) {

	}

	@Override
	protected void onLocationUnavailable() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void onBackPressed() {
		// Back only closes this screen, unlike Detail_TripAdviser, which starts
		// LocationBasedARActivity first.
		finish();
		System.gc();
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
	@Override
	protected void onResume() {
		// The network is checked again only when an earlier offline dialog exists but is no longer
		// showing, so a screen that opened while online is not checked again here.
		if ( ( dialog != null ) && ( ! dialog.isShowing() ) ) 
		{
			grantPermission();
		}
		super.onResume();
	}
	
}
