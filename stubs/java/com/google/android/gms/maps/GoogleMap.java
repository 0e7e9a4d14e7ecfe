package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maps library's map (com.google.android.gms.maps.GoogleMap): it draws no map but
 * keeps its markers and camera target. Its view shows the info window of the marker whose
 * showInfoWindow() was called, as the adapter gives it (or the title by default); a click on that
 * window goes to the OnInfoWindowClickListener.
 */
public class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface CancelableCallback {
		void onFinish();
	}

	private final FrameLayout view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng cameraTarget;
	private Marker shownMarker;
	private InfoWindowAdapter adapter;
	private OnInfoWindowClickListener clickListener;

	GoogleMap(FrameLayout view) {
		this.view = view;
	}

	/** The plain view draws no location layer. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.adapter = adapter;
		showInfoWindow(shownMarker);
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		clickListener = listener;
	}

	public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
		// The target changes at once and durationMs is ignored, unlike the maps library's timed
		// animation; onFinish still comes later, posted to the main thread.
		cameraTarget = update.target;
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onFinish();
				}
			});
		}
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
		showInfoWindow(null);
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	/** Called by Marker.showInfoWindow(); null hides the info window. */
	public void showInfoWindow(final Marker marker) {
		shownMarker = marker;
		view.removeAllViews();
		if (marker == null) {
			return;
		}
		// getInfoContents is never asked here, unlike the maps library, which puts that view in
		// the default frame when getInfoWindow gives null.
		View window = adapter != null ? adapter.getInfoWindow(marker) : null;
		if (window == null) {
			TextView title = new TextView(view.getContext());
			title.setText(marker.getTitle());
			window = title;
		}
		window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onInfoWindowClick(marker);
				}
			}
		});
		view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
