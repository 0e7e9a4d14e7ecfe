/*
 * Lets the user pick one of five countries. Each tap stores that country's ID in the application
 * object and opens A_StartupActivity, which loads the provinces for that ID. The back image calls
 * onBackPressed. The lock checkbox is hidden and is given no listener.
 */
package com.garrivio.android.airasia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.garrivio.android.airasia.Activity.A_StartupActivity;
import com.garrivio.android.airasia.CustomView.AngledTextView;

public class NotARActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_ar_view);

		final AngledTextView China_btn = (AngledTextView) findViewById(R.id.main_ar_view_china);
		final AngledTextView VN_btn = (AngledTextView) findViewById(R.id.main_ar_view_vietnam);
		final AngledTextView Laos_btn = (AngledTextView) findViewById(R.id.main_ar_view_laos);
		final AngledTextView Cam_btn = (AngledTextView) findViewById(R.id.main_ar_view_cambodia);
		final AngledTextView Myan_btn = (AngledTextView) findViewById(R.id.main_ar_view_myanmar);
		final ImageView back_btn = (ImageView)findViewById(R.id.back_ar);

		final CheckBox locker = (CheckBox)findViewById(R.id.locker);

		
		// INVISIBLE hides the checkbox but still keeps its space in the layout.
		locker.setVisibility(View.INVISIBLE);
		
		// Only views given this listener reach the switch below.
		VN_btn.setOnClickListener(clickListener);
		Laos_btn.setOnClickListener(clickListener);
		Cam_btn.setOnClickListener(clickListener);
		Myan_btn.setOnClickListener(clickListener);
		China_btn.setOnClickListener(clickListener);
		back_btn.setOnClickListener(clickListener);

	}

	/**
	 * A field initializer, so the listener already exists when onCreate hands it to the views.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			final AirAsia airasia = (AirAsia) getApplication();

			switch (v.getId()) {

			// Country IDs by view: China "1", Vietnam "11", Myanmar "7", Cambodia "8", Laos "10".
			case R.id.main_ar_view_china:

				airasia.setCountryID("1");
				// This screen is not finished, so going back from the province list returns here
				// to pick another country.
				startActivity(new Intent(NotARActivity.this,
						A_StartupActivity.class));
				break;

			case R.id.main_ar_view_vietnam:

				airasia.setCountryID("11");
				startActivity(new Intent(NotARActivity.this,
						A_StartupActivity.class));
				break;

			case R.id.main_ar_view_myanmar:

				airasia.setCountryID("7");
				startActivity(new Intent(NotARActivity.this,
						A_StartupActivity.class));

				break;

			case R.id.main_ar_view_cambodia:

				airasia.setCountryID("8");
				startActivity(new Intent(NotARActivity.this,
						A_StartupActivity.class));

				break;

			case R.id.main_ar_view_laos:

				airasia.setCountryID("10");
				startActivity(new Intent(NotARActivity.this,
						A_StartupActivity.class));

				break;
				
			case R.id.locker:
				CheckBox check = (CheckBox)v;
				if(check.isChecked()){
					
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
						}
					}, 300);
					

				}
				break;
				
			case R.id.back_ar:
				onBackPressed();
				break;
				
			default:
				break;
			}

		}
	};
}
