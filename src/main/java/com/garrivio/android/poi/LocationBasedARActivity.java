/*
 * Shows nearby places as labelled markers over a live camera preview, with phone orientation and
 * position driving the marker layout. onCreate wires the toolbar, starts the orientation sensor
 * and hands mCameraPoints, an empty list at first, to the EyeView. The base class then delivers
 * location fixes to onLocationAvailable. On the first fix on a device with a gyroscope, places
 * within 500 km are kept and sized by distance in getARPlaces, and each one whose thumbnail loads
 * is turned into a point by addARPlace. Tapping a point looks up the matching place and opens its
 * details.
 */
package com.garrivio.android.poi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renralin.android.location.LocationFactory;
import com.renralin.android.orientation.Orientation;
import com.renralin.android.orientation.OrientationManager;
import com.renralin.android.point.Point;
import com.renralin.android.point.impl.SimplePoint;
import com.renralin.android.ui.RenralinView;
import com.renralin.android.ui.EyeView;
import com.garrivio.android.airasia.Activity.C_Trip_Adviser;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Item_location;
import com.garrivio.android.airasia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LocationBasedARActivity extends LocationServiceActivity implements OrientationManager.OnOrientationChangedListener, RenralinView.OnPointPressedListener {

	public static final String DEFAULT_IMAGE = "http://cdn.example/backend/media/images/noimage.jpg";
	
	private OrientationManager mOrientationManager;
	private EyeView mEyeView;
	private FrameLayout mCameraFrameLayout;
	private CameraView mCameraView;
	private ImageView hide_image;

	private Context			  		mContext;
	/**
	 * Set on the first fix so that filtering and image loading run once per activity instance;
	 * later fixes only move the eye view's position.
	 */
	private boolean 				isRequested;
	/**
	 * Starts as the application's full place list. After the first fix it is replaced by only the
	 * places in range, which are later sorted farthest first; onPointPressed searches this list.
	 */
	private ArrayList<Item_location> mEntries;
	/**
	 * Shared with mEyeView: addARPlace appends to this same list, so points appear without
	 * building a new collection.
	 */
	private List<Point> 			mCameraPoints;
	/**
	 * In meters, because it is compared with Location.distanceTo results: 500 * 1000 is the 500 km
	 * quoted in the out-of-range toast, and the EyeView gets the same limit.
	 */
	private static final int 		DISTANCE = 500 * 1000;
	
	private AirAsia airAsia;
	
	private ProgressBar mProgressBar;
	String provider;
	
	private ImageView ar_view_back_button_top_layout;
	private CheckBox ar_view_menu_list_checkBox,
					 ar_view_menu_arView_checkBox,
					 ar_view_menu_map_checkBox;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;

		airAsia = (AirAsia) getApplication();
		
		setContentView(R.layout.activity_ar_view);

		mProgressBar = (ProgressBar)findViewById(R.id.progress_ar_loader);
		
		ar_view_back_button_top_layout = (ImageView)findViewById(R.id.ar_view_back_button_top_layout);
		ar_view_menu_list_checkBox = (CheckBox)findViewById(R.id.ar_view_menu_list_checkBox);
		ar_view_menu_arView_checkBox = (CheckBox)findViewById(R.id.ar_view_menu_arView_checkBox);
		ar_view_menu_map_checkBox = (CheckBox)findViewById(R.id.ar_view_menu_map_checkBox);

		hide_image = (ImageView)findViewById(R.id.imageview_hide);
		
		ar_view_back_button_top_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera preview is removed from the layout before the activity closes.
				mCameraFrameLayout.removeAllViews();
				finish();
			}
		});
		
		ar_view_menu_arView_checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen is the AR view, so tapping its own tab only keeps it checked.
				ar_view_menu_arView_checkBox.setChecked(true);
			}
		});
		
		ar_view_menu_list_checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switching to the list screen finishes this activity, so it is not left beneath
				// the new one; the map tab does the same.
				ar_view_menu_arView_checkBox.setChecked(false);
				Intent main_intent = new Intent(LocationBasedARActivity.this,C_Trip_Adviser.class);
				startActivity(main_intent);
				
				finish();
			}
		});
		
		ar_view_menu_map_checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ar_view_menu_arView_checkBox.setChecked(false);
				Intent main_intent = new Intent(LocationBasedARActivity.this,MapActivity.class);
				startActivity(main_intent);
				
				finish();
			}
		});
		
		// prepare orientation manager
		mOrientationManager = new OrientationManager(this);
		mOrientationManager.setAxisMode(1);
		mOrientationManager.setOnOrientationChangeListener(this);
		// Starts the onOrientationChanged callbacks; onPause stops them and onResume restarts
		// them.
		mOrientationManager.startSensor(this);

		// get views
		mEyeView = (EyeView) findViewById(R.id.main_eye_view);
		mCameraFrameLayout = (FrameLayout) findViewById(R.id.main_camera_layout);

		// add a maximum distance to the eye view
		mEyeView.setMaxDistance(DISTANCE);

		// create and add camera view
		mCameraView = new CameraView(mContext);
		mCameraFrameLayout.addView(mCameraView);
		
		// create an points collection and supply to the eye view
		mCameraPoints = new ArrayList<Point>();
		// The eye view keeps this list reference, which stays empty until places are added after a
		// location fix.
		mEyeView.setPoints(mCameraPoints);

		// also attach point pressed listener, used to open the details of a pressed point
		mEyeView.setOnPointPressedListener(this);

		mEntries = airAsia.getItem_locations();
		
		isRequested = false;
	}

	@Override
	protected void onPause() {
		mOrientationManager.stopSensor();
		System.gc();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mEyeView is set in onCreate, so after a normal create this holds; it redraws both views
		// and resumes the orientation updates stopped in onPause.
		if(mEyeView != null) {
			mCameraView.invalidate();
			mEyeView.invalidate();
			mOrientationManager.startSensor(this);
		}
	}

	@Override
	protected void onDestroy() {
		System.gc();
		mOrientationManager.stopSensor();
		super.onDestroy();
	}

	// orientation manager listener
	@Override
	public void onOrientationChanged(Orientation orientation) {
		// set new drawing parameters
		mEyeView.setOrientation(orientation);
		// Rotation is read on every orientation event, so the overlay follows the screen rotation
		// as well as the sensor angles.
		mEyeView.setPhoneRotation(OrientationManager.getPhoneRotation(this));
	}

	// point pressed listener
	@Override
	public void onPointPressed(Point point) {
		// open the details of the entry at the pressed point's location
		for (Item_location entry : mEntries) {
			
			// Matching uses exact double equality and relies on each point having been built from
			// the same entry's latitude and longitude in addARPlace. Only the first match is
			// opened.
			if((entry.getLatitude() == point.getLocation().getLatitude()) && (entry.getLongtitude() == point.getLocation().getLongitude())){
				Intent intent = new Intent(LocationBasedARActivity.this, Detail_TripAdviser_For_listview.class);
				intent.putExtra("image", entry.getImage());
				intent.putExtra("name_th", entry.getLocation_name_th());
				intent.putExtra("name_en", entry.getLocation_name_en());
				intent.putExtra("desp", entry.getLocation_description());
				
				intent.putExtra("lat", entry.getLatitude());
				intent.putExtra("lng", entry.getLongtitude());
				
				// Tells the details screen that it was opened from the AR view.
				intent.putExtra("state","arview");

				startActivity(intent);			
				break;
			}
		}
	}

	@Override
	protected void onLocationAvailable(Location location) {
		// location has been changed, inform eye view about that
		if(mEyeView != null) {
			// Position is updated on every fix, even after the one-time place collection below has
			// run.
			mEyeView.setPosition(location);
		}
		
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE) ;
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) ;
		// Without a gyroscope no places are collected: a toast is shown and the loader is hidden,
		// while the position updates above still apply.
		if(sensor != null){
			if(!isRequested) {
				// we need to collect places only once
				isRequested = true;
				// keep the places within range of the current position
				ArrayList<Item_location> mTemp;
				// A null application list is treated as empty, which leads to the out-of-range
				// toast below.
				if(airAsia.getItem_locations() != null){
					mTemp = airAsia.getItem_locations();
				}
				else{
					mTemp = new ArrayList<Item_location>();
				}
				mEntries = new ArrayList<Item_location>();
				
				for (Item_location temp : mTemp) {
					Location loc = new Location("temp");
					loc.setLatitude(temp.getLatitude());
					loc.setLongitude(temp.getLongtitude());
					
					double distance = location.distanceTo(loc);
					
					// Strictly less than: a place exactly 500,000 m away is skipped.
					if(distance < DISTANCE){
						mEntries.add(temp);
						Log.w("collection", "added: " + temp.getLocation_name_th() + " " + distance + "/" + DISTANCE);
					}
					else{
						Log.w("collection", "skipped: " + temp.getLocation_name_th() + " " + distance + "/" + DISTANCE);
					}
				}
				
				// getARPlaces divides by the entry count, so it is only called when at least one
				// place is in range.
				if(mEntries.size() != 0){
					getARPlaces(location);
				}
				else{
					Toast.makeText(mContext, "Out of range 500 KM." , Toast.LENGTH_SHORT).show();
					mProgressBar.setVisibility(View.INVISIBLE);
				}
			}
		}
		else{
			Toast.makeText(this, "Your device not support", Toast.LENGTH_SHORT).show();
			mProgressBar.setVisibility(View.INVISIBLE);
		}
	}
	
	private class ComparatorForLocation implements Comparator<Item_location>{

		@Override
		public int compare(Item_location placeA, Item_location placeB) {
			// The arguments are reversed, so the sort is descending: a place 900 m away comes
			// before one 200 m away, and the nearest ends up last.
			return Double.compare(placeB.getDistance(), placeA.getDistance());
		}

	}

	/**
	 * Nothing is done when no location is available, so the loader stays visible until a fix
	 * arrives.
	 */
	@Override
	protected void onLocationUnavailable() {
	}

	private void getARPlaces(Location location) {
		for (Item_location entry : mEntries) {
			Location loc = new Location(entry.getLocation_name_en());
			loc.setLatitude(entry.getLatitude());
			loc.setLongitude(entry.getLongtitude());
			double distance = location.distanceTo(loc);
			
			// Rounds meters to two decimals: 1234.567 m becomes round(123456.7) = 123457, and then
			// 1234.57.
			entry.setDistance((double)Math.round(distance *100)/100);
		}
		
		Collections.sort(mEntries, new ComparatorForLocation());

		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int width = mDisplayMetrics.widthPixels;
		int height = mDisplayMetrics.heightPixels;
		
		int windowSize = 140;
		float fontSize = 16;
		
		int nPlaces = mEntries.size();
		// Integer division, so nPlaces must be above zero: with 4 places the window step is 35 and
		// the font step is 4.0.
		int windowStepSize = windowSize / nPlaces;
		float fontStepSize = fontSize / nPlaces;
		
		// Walks from the nearest place at the last index toward the farthest, shrinking on each
		// pass. Trace for 4 places on a screen other than 1080x1920: the nearest gets 105 with
		// font 12. The next shrinks to 70 with font 8, is clamped to 100 and its font goes back to
		// 12, and every farther place stays at 100 and 12. With one place the step is 140, so no
		// shrink happens and it keeps 140 and 16.
		for(int i = nPlaces - 1; i >= 0; i--){
			
			if((windowSize - windowStepSize)> 0){
				windowSize -= windowStepSize;
				fontSize -= fontStepSize;
			}
			
			// A 1080x1920 display has a floor of 140, so with 140 or fewer places every place
			// keeps size 140 and font 16; other displays have a floor of 100. When the floor
			// applies, the last font step is added back.
			if((height == 1920) && (width == 1080)){
				if(windowSize < 140){
					windowSize = 140;
					fontSize += fontStepSize;
				}
			}
			else{
				if(windowSize < 100){
					windowSize = 100;
					fontSize += fontStepSize;
				}
			}
			
			Item_location entry = mEntries.get(i);
			entry.setWidth(windowSize);
			entry.setHeight(windowSize);
			entry.setFontSize(fontSize);
			mEntries.set(i, entry);
		}
		
		
		
		BitmapFactory.Options bOptions = new BitmapFactory.Options();
	    bOptions.inScaled = true;
	    bOptions.inJustDecodeBounds = true;
	    
	    // Thumbnails are cached on disc only and are downsampled by powers of two when decoded.
	    final DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.resetViewBeforeLoading(false)
		.cacheInMemory(false)
		.cacheOnDisc(true)
		.build();
	    
		for (final Item_location entry : mEntries) {
			// A thumbnail already in the disc cache is decoded and added at once, in
			// farthest-first order; a cached file that fails to decode produces no point.
			File file = DiscCacheUtil.findInCache(entry.getThumb_image(), ImageLoader.getInstance().getDiscCache());
			if(file != null ){
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if(bitmap != null){
					Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
					entry.setBitmap(bitmap2);
					addARPlace(entry);
				}
			}
			else{
				// An uncached thumbnail loads asynchronously into the hidden image view. Its place
				// is added only when the image completes, and a failed load adds nothing for that
				// place.
				ImageLoader.getInstance().displayImage(entry.getThumb_image(), hide_image, mDisplayImageOptions, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						hide_image.setVisibility(View.GONE);
						
						// Every marker image is scaled to 100 x 100, whatever width was computed
						// for the entry.
						Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, 100, 100, false);
						entry.setBitmap(bitmap);
						addARPlace(entry);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						// A cancelled load is started again through loadImage with this same
						// listener, so completion still adds the place.
						ImageLoader.getInstance().loadImage(imageUri, this);
					}
				});
				
			}

		}
		// The loader is hidden once all requests are issued, possibly before the asynchronous
		// thumbnails arrive.
		mProgressBar.setVisibility(View.INVISIBLE);
	}
	
	private void addARPlace(Item_location entry) {
		Locale.getDefault().getLanguage().equals("th");
		// the Thai name is always shown
		boolean isTHAI = true;
		
		// The distance is stored in meters; dividing by 1000 gives kilometres for the label.
		double distance = entry.getDistance()/1000;
	
		String name = entry.getLocation_name_en();
		// "#.00" always prints two decimals but no leading zero: 1234.57 m gives "1.23", and 500 m
		// gives ".50".
		DecimalFormat df = new DecimalFormat("#.00");
		String desc = df.format(distance) + " KM.";
		if((name != null) && name.trim().length() ==0){
		}
		
		if(isTHAI){
			name = entry.getLocation_name_th();
			desc = df.format(distance) + " กม.";
		}
		
		// Each new point goes into the list shared with the eye view; setPoints and invalidate
		// make the addition appear on screen.
		if(mCameraPoints != null){
			NuttiERenderer renderer = new NuttiERenderer(entry.getBitmap(), entry.getFontSize(), name, desc, entry.getWidth());
			// The point's location is built from the entry's coordinates, which onPointPressed
			// later compares against the stored places.
			Point point = new SimplePoint(0, LocationFactory.createLocation(entry.getLatitude(), entry.getLongtitude()), renderer, name);
			mCameraPoints.add(point);
			mEyeView.setPoints(mCameraPoints);
			mEyeView.invalidate();
		}
	}

	/**
	 * These provider callbacks do nothing here, just as in the base class.
	 */
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
