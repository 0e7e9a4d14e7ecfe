/*
 * Stores one on/off flag per integer province key in private preferences named after the app's
 * package, under keys such as "province_3"; a key never saved reads as false.
 */
package com.garrivio.android.poi;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	
	public AppPreferences(Context cxt) {
		 sharedPreferences = cxt.getSharedPreferences(cxt.getPackageName(), Context.MODE_PRIVATE);		
	}
	
	public void saveProvince(int key, boolean check){
		editor = sharedPreferences.edit();
		editor.putBoolean("province_"+key, check);
		editor.commit();
	}
	
	public boolean getProvince(int key){
		return sharedPreferences.getBoolean("province_"+key, false);
	}
}
