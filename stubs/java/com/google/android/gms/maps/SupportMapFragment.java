package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the maps library's map fragment (com.google.android.gms.maps.SupportMapFragment):
 * its view is the plain view of its GoogleMap, made with the view.
 */
public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(getActivity());
		map = new GoogleMap(view);
		return view;
	}

	/** Null until the fragment's view is made. */
	public GoogleMap getMap() {
		return map;
	}
}
