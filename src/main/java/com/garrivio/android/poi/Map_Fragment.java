/*
 * Shows the places held in the app's shared location list as markers on a Google map and refreshes
 * them on every location fix. onCreateView starts location updates every 3000 ms, and each update
 * calls setVariable and then getAllMap. setVariable must come first because it assigns the map and
 * list fields that getAllMap reads. getAllMap, on the UI thread, animates the camera to a usable
 * entry, rebuilds the markers after a 2000 ms delay, hides the progress bar and installs the
 * info-window click handler. That handler opens the detail screen. Updates stop in onDestroyView.
 */
package com.garrivio.android.poi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Item_location;
import com.garrivio.android.airasia.R;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.SmartLocationOptions;

import java.util.ArrayList;

public class Map_Fragment extends Fragment {
	
	/**
	 * The list held by the application object, re-read on every location update; it backs the
	 * markers, the camera target and the click lookup.
	 */
	private ArrayList<Item_location> array_location;
	private FragmentManager fm;
	private GoogleMap map;
	/**
	 * One slot per list entry plus one; slots for skipped entries stay null.
	 */
	private Marker[] marker_place;
	private AirAsia airAsia;
	private Context context;
	private ProgressBar progress;
	String provider;
	boolean isMoveCamera = false;
	
	/**
	 * Context, fragment manager and progress bar are supplied here; when the no-argument
	 * constructor is used instead, onCreateView fills them from the activity.
	 */
	public Map_Fragment(Context context, FragmentManager mFm,ProgressBar progress) {
		this.context = context;
		this.fm = mFm;
		this.progress = progress;
	}

	/**
	 * For the system, which makes the fragment again from saved state; its activity then gives
	 * what the other constructor takes.
	 */
	public Map_Fragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// A null context means the no-argument constructor was used, so the host activity supplies
		// all three fields.
		if (context == null) {
			context = getActivity();
			fm = getActivity().getSupportFragmentManager();
			progress = (ProgressBar) getActivity().findViewById(R.id.map_fragment_progressbar);
		}
		View view = inflater.inflate(R.layout.layout_map_fragment, null, false);
		SmartLocationOptions options = new SmartLocationOptions();
		options.setInterval(3000);
		// Each fix re-reads the map and list and redraws everything, so the markers track changes
		// to the shared list.
		SmartLocation.getInstance().start(getActivity(), options, new SmartLocation.OnLocationUpdatedListener() {
			
			@Override
			public void onLocationUpdated(Location location,DetectedActivity activity) {
				setVariable();
				getAllMap(location);
			}
		});
		return view;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
	}

	@Override
	public void onDestroyView()
	{
		// The updates started with the view end with it.
		SmartLocation.getInstance().stop(getActivity());
		super.onDestroyView();
	}
	
	private void setVariable()
	{
		// The map comes from a sibling SupportMapFragment found through the stored fragment
		// manager, not from this fragment's own view.
		map = ((SupportMapFragment) fm.findFragmentById(R.id.map_id)).getMap();
		map.setMyLocationEnabled(true);
		airAsia= (AirAsia) context.getApplicationContext();
		array_location = airAsia.getItem_locations();
		// Resets to the default info window; the custom adapter is installed only later, by the
		// delayed task in getAllMap.
		map.setInfoWindowAdapter(null);
	}
	
	private void getAllMap(final Location mLocation)
	{
			if(array_location.size()>0||!array_location.isEmpty())
			{
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() 
					{
						// Camera target: an entry with id -1 at index 0 is passed over in favour
						// of index 1; with a single such entry the camera does not move.
						if(array_location!=null&&array_location.get(0)!=null)
						{
							// A first entry with id -1 is not centred on. Entry 1 is used instead,
							// if there is one.
							if(array_location.get(0).getLocation_id()!=-1)
							{
								map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(array_location.get(0).getLatitude(), array_location.get(0).getLongtitude()), 9), 2000, null);
							}
							else if(array_location.size()>1)
							{
								map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(array_location.get(1).getLatitude(), array_location.get(1).getLongtitude()), 9), 2000, null);
							}
						}
						
						// Place the markers once the camera animation has finished
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() 
							{
								map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
									
									@Override
									public View getInfoWindow(Marker marker)
									{
										View myContentsView = getActivity().getLayoutInflater().inflate(R.layout.map_title, null);
							 
							            TextView tvTitle = ((TextView)myContentsView.findViewById(R.id.title));
							            // A single space pads each side of the title inside the
							            // custom window.
							            tvTitle.setText(" "+marker.getTitle()+" ");
							            myContentsView.setBackgroundColor(Color.RED);
							            myContentsView.setBackgroundResource(R.drawable.point_map_name);
							            return myContentsView;
									}
									
									@Override
									public View getInfoContents(Marker marker) {
										if (marker != null)
										    marker.showInfoWindow();
									    return null;
									}
								});
								
								// Clearing first stops markers piling up, since this runs on every
								// location update.
								map.clear();
								marker_place = new Marker[array_location.size()+1];
								boolean show_info_window = false;
								
								for (int i = 0; i < array_location.size(); i++) {
									
									String desp_snippet = "";
									// Snippets are cut to 20 characters; for example, a
									// 25-character description shows only its first 20.
									if(array_location.get(i).getLocation_description().length()>20){
										desp_snippet = array_location.get(i).getLocation_description().substring(0, 20);
									}else{
										desp_snippet = array_location.get(i).getLocation_description();
									}
									// An entry is drawn only when its latitude, longitude and id
									// all differ from -1.
									if(array_location.get(i).getLatitude()!=-1d&&array_location.get(i).getLongtitude()!=-1d&&array_location.get(i).getLocation_id()!=-1)
									{
										marker_place[i] = map.addMarker(new MarkerOptions()
											.position(new LatLng(array_location.get(i).getLatitude(), array_location.get(i).getLongtitude()))
											.title(array_location.get(i).getLocation_name_th())
											.snippet(desp_snippet)
											.icon(BitmapDescriptorFactory.fromResource(R.drawable.point_map)));
										
										// Only the first marker placed opens its info window,
										// because the flag stays set for the rest of the loop.
										if(!show_info_window){
											marker_place[i].showInfoWindow();
											show_info_window = true;
										}
									}
								}
								
								progress.setVisibility(View.GONE);
							}
						}, 2000);
						
						map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
							
							@Override
							public void onInfoWindowClick(Marker marker) 
							{
								// The marker is matched to an entry by title, ignoring case; the
								// last matching entry wins, and index 0 is used when none match.
								int position = 0;
								for (int i = 0; i < array_location.size(); i++) 
								{
									String location_name_th = array_location.get(i).getLocation_name_th();
									if(location_name_th.equalsIgnoreCase(marker.getTitle()))
									{
										position = i;
									}
								}
								
								if(!marker.getTitle().equals("I'm here."))
								{
									Intent intent = new Intent(context, Detail_TripAdviser_For_listview.class);
									intent.putExtra("image", array_location.get(position).getImage());
									intent.putExtra("name_th",array_location.get(position).getLocation_name_th());
				 					intent.putExtra("name_en",array_location.get(position).getLocation_name_en());
				 					intent.putExtra("desp",array_location.get(position).getLocation_description());
				 					intent.putExtra("lat",array_location.get(position).getLatitude());
				 					intent.putExtra("lng",array_location.get(position).getLongtitude());
				 					intent.putExtra("state","mapview");				
									startActivity(intent);
								}
							}
						});
			        }
			   });
			 }
	}
}
