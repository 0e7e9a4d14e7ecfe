/*
 * Shows a short toast at the bottom of the screen whose custom view is inflated from the alertui
 * layout, with a fixed refresh icon and the caller's text.
 */
package com.garrivio.android.airasia.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrivio.android.airasia.R;

public class AlertUI {
	LayoutInflater inflater;
	Activity activity;
	
	/**
	 * The inflater is taken once from the activity and reused by every show call, so the activity
	 * must outlive this helper.
	 */
	public AlertUI(Activity activity){
		inflater = activity.getLayoutInflater();
		this.activity = activity;
	}
	
	public void show(String textui){
		View layout = inflater.inflate(R.layout.alertui,
		(ViewGroup) activity.findViewById(R.id.splash_layout));

		ImageView image = (ImageView) layout.findViewById(R.id.splash_imageview);
		image.setImageResource(R.drawable.navigation_refresh);
		
		// Both views are looked up in the view that inflate returns.
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(textui);

		Toast toast = new Toast(activity);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	} 
}
