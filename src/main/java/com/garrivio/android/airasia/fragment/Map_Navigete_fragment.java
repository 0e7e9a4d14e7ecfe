/*
 * When its view is created, the fragment takes the map from a map fragment held by the given
 * manager. It adds a marker at the stored coordinates with its info window already open, then
 * animates the camera there at zoom 15 over two seconds. The constructor supplies every input, and
 * the activity argument is not kept. The progress bar passed in stays on screen until the camera
 * animation reports it has finished.
 */
package com.garrivio.android.airasia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garrivio.android.airasia.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows one destination on the map: a marker titled with its name, with the camera moved onto it.
 */
public class Map_Navigete_fragment extends Fragment {

	private FragmentManager fm;
	private double end_lat, end_lon;
	private String target_name;
	private ProgressBar progress;

	/**
	 * The manager must hold the map fragment with id map_id. The progress bar is hidden once the
	 * camera has reached the destination.
	 */
	public Map_Navigete_fragment(Activity activity, FragmentManager mFm, double end_lat, double end_lon, String target_name, ProgressBar progress) {
		this.fm = mFm;
		this.end_lat = end_lat;
		this.end_lon = end_lon;
		this.target_name = target_name;
		this.progress = progress;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with no parent, so attributes that depend on a container's layout
		// params are not applied to its root.
		View view = inflater.inflate(R.layout.layout_map_fragment, null, false);
		GoogleMap map = ((SupportMapFragment) fm.findFragmentById(R.id.map_id)).getMap();
		LatLng target = new LatLng(end_lat, end_lon);

		// showInfoWindow is called on the Marker returned by addMarker, so the title shows without
		// a tap.
		map.addMarker(new MarkerOptions()
			.position(target)
			.title(target_name)
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.point_map)))
			.showInfoWindow();

		// The 15 is the zoom level and the 2000 is the duration in milliseconds; the progress bar
		// is hidden only from onFinish.
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 15), 2000, new GoogleMap.CancelableCallback() {

			@Override
			public void onFinish() {
				progress.setVisibility(View.GONE);
			}
		});
		return view;
	}
}
