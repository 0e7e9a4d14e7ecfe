/*
 * Shows a custom Toast built from an inflated alert layout, either text only (image view hidden)
 * or image only (text view hidden). The activity and its inflater are captured once at
 * construction, and the stored duration is applied to every toast. Each call inflates a fresh
 * layout and creates a new Toast, so no view is shared between toasts.
 */
package com.garrivio.android.airasia.CustomView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrivio.android.airasia.R;

public class AlertUIHelper {
	LayoutInflater inflater;
	Activity activity;
	int duration;

	public AlertUIHelper(Activity activity, int duration) {
		this.inflater = activity.getLayoutInflater();
		this.activity = activity;
		this.duration = duration;
	}
	/**
	 * Gravity goes straight to Toast.setGravity with zero x and y offsets. The image view is set
	 * to GONE so it takes no space and only the text shows.
	 */
	public void show(String textui,int Gravity) {
		View layout = inflater.inflate(R.layout.alertui,
				(ViewGroup) activity.findViewById(R.id.splash_layout));

		ImageView image = (ImageView) layout.findViewById(R.id.splash_imageview);
		image.setVisibility(View.GONE);
		
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(textui);

		Toast toast = new Toast(activity);
		
		toast.setGravity(Gravity, 0, 0);
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();
	}
	
	   /**
	    * Image-only variant: Resource is set on the image view and the text view is set to GONE,
	    * so the toast shows only the picture.
	    */
	   public void showImage(int Resource,int Gravity) {
			View layout = inflater.inflate(R.layout.alertui,
					(ViewGroup) activity.findViewById(R.id.splash_layout));

			ImageView image = (ImageView) layout.findViewById(R.id.splash_imageview);
			image.setImageResource(Resource);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setVisibility(View.GONE);

			Toast toast = new Toast(activity);
			
			toast.setGravity(Gravity, 0, 0);
			toast.setDuration(duration);
			toast.setView(layout);
			toast.show();
			}
	   
	   /**
	    * Same steps as the two-argument showImage, but it inflates the alertui_white layout
	    * instead of alertui.
	    */
	   public void showImage(int Resource,int Gravity,int color) {
			View layout = inflater.inflate(R.layout.alertui_white,
					(ViewGroup) activity.findViewById(R.id.splash_layout));

			ImageView image = (ImageView) layout.findViewById(R.id.splash_imageview);
			image.setImageResource(Resource);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setVisibility(View.GONE);

			Toast toast = new Toast(activity);
			
			toast.setGravity(Gravity, 0, 0);
			toast.setDuration(duration);
			toast.setView(layout);
			toast.show();
			
			}
}
