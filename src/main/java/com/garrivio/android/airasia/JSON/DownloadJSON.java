package com.garrivio.android.airasia.JSON;

import android.os.AsyncTask;

import com.garrivio.android.airasia.Object.Province;

import java.util.ArrayList;

/**
 * AsyncTask typed with String parameters, String progress values and an ArrayList of Province as
 * its result.
 */
public class DownloadJSON extends AsyncTask<String, String, ArrayList<Province>> {

	@Override
	protected ArrayList<Province> doInBackground(String... params) {
		return null;
	}

}
