/*
 * Shows a portrait detail screen for one place, filled from the launching Intent's "image",
 * "name_th", "name_en" and "desp" extras, with the picture loaded through the shared ImageLoader.
 * The on-screen back button and the system back key do the same thing: each starts
 * LocationBasedARActivity and then closes this screen.
 */
package com.garrivio.android.poi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.helper.TextUntil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Detail_TripAdviser extends Activity {

	ImageView image,backHighlight_btn;
	TextView name_th_txt,name_en_txt,description_txt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		setContentView(R.layout.activity_detail_trip_adviser);	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		image=(ImageView)findViewById(R.id.detail_tripad_imageview);
		name_th_txt=(TextView)findViewById(R.id.detal_tripad_nameTH_textview);
		name_en_txt=(TextView)findViewById(R.id.detal_tripad_nameEN_textview);
		description_txt=(TextView)findViewById(R.id.detail_tripad_description_textview);
		backHighlight_btn=(ImageView)findViewById(R.id.trip_ad_view_back_btn);
		Intent in=getIntent();
		final String image_url=in.getStringExtra("image");
		final String name_th=in.getStringExtra("name_th"); 
		final String name_en=in.getStringExtra("name_en");
		final String description=in.getStringExtra("desp");
		name_th_txt.setText(name_th);	
		name_en_txt.setText(name_en);
		ImageLoader.getInstance().displayImage(image_url,image);
		// The leading tab indents the first line of the description, and TextUntil.AdjustText then
		// works on the text already set.
		description_txt.setText("\t"+description);
		TextUntil.AdjustText(description_txt, getApplicationContext());
		backHighlight_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Detail_TripAdviser.this,LocationBasedARActivity.class);
				startActivity(intent);
				// Calling finish() after startActivity keeps this screen off the back stack, so
				// returning from LocationBasedARActivity does not land here again.
				finish();
			}
		});
		
	}
	@Override
	public void onBackPressed() {
		Intent intent=new Intent(Detail_TripAdviser.this,LocationBasedARActivity.class);
		startActivity(intent);
		finish();
	}

}
