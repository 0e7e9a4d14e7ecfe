/*
 * Shows a layout for 2.5 seconds and then finishes with RESULT_OK, which returns control to the
 * screen that started it.
 */
package com.garrivio.android.airasia;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertui_white);
		
		cdt.start();
	}
	
	/**
	 * Counts 2500 ms in 1000 ms ticks. onTick does nothing, so only onFinish acts.
	 */
	CountDownTimer cdt = new CountDownTimer(2500, 1000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			
		}
		
		@Override
		public void onFinish() {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					setResult(RESULT_OK);
					finish();
				}
			});
		}
	};
	
}
