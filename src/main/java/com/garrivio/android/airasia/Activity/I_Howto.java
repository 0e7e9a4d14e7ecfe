/*
 * Loads the country list at startup: from the server when a network is available, otherwise from
 * data_logo.txt in the app's external cache folder, seeding that file from a copy bundled in the
 * assets when it is absent. The text obtained is kept in the AirAsia application object as raw
 * JSON and also parsed there into Item_country entries by saveCountryData. A successful download
 * overwrites the cache file, so a later offline start reads the newest list. The splash screen is
 * launched before anything else, and the close image opens ARActivity.
 */
package com.garrivio.android.airasia.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.garrivio.android.airasia.ARActivity;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.SplashActivity;
import com.garrivio.android.airasia.helper.InternetConnection;
import com.garrivio.android.poi.HttpPoster.HttpPoster;
import com.garrivio.android.poi.Item.Item_country;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class I_Howto extends Activity {

	private ProgressDialog progressDialog;
	private AirAsia airasia;
	private ImageButton startbutton;
	/**
	 * Folder used by every file helper below; it is set in onCreate before any of them runs, so
	 * none of them may be called earlier.
	 */
	String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = new Intent(this, SplashActivity.class);
		// Request code 100 tags the splash screen's result; it is launched before this screen's
		// own layout is set and data is loaded.
		startActivityForResult(i, 100);

		setContentView(R.layout.activity_i__howto);
		// cache directory on external storage
		path = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/cache";

		airasia = (AirAsia) getApplication();

		getResources().getDisplayMetrics();

		if (!InternetConnection.isNetworkAvailable(this)) {
			File cache_dir = new File(path);
			if (!cache_dir.exists()) {
				cache_dir.mkdirs();
			}

			// The name match ignores case, so a file listed as DATA_LOGO.TXT also counts as
			// present.
			boolean ishavefile = checkHaveFile(cache_dir, "data_logo.txt");

			if (ishavefile) {
				File read = new File(path, "data_logo.txt");
				String stringData = readStringJson(read);
				saveCountryData(stringData);

				airasia.setJson_logo(stringData);

				try {
					@SuppressWarnings("unused")
					JSONArray jary = new JSONArray(stringData);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// With no cached copy, the bundled asset seeds the cache. If that copy fails, the
				// read below returns an empty string, the parse throws, and no country list is
				// stored.
				copyAssets(path);

				File read = new File(path, "data_logo.txt");
				String stringData = readStringJson(read);
				saveCountryData(stringData);
				airasia.setJson_logo(stringData);

			}

		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading ...");
			progressDialog.show();

			// The endpoint is AirAsia.URL followed by apis/get_country.php.
			HttpPoster poster = new HttpPoster(AirAsia.URL + "apis/get_country.php");
			ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();

			// The post body is empty. Both callbacks dismiss the progress dialog; a failed request
			// loads the cached list, or the bundled one, as an offline start does.
			poster.doPost(postData, new HttpPoster.Listener() {

				@Override
				public void onFailed(String because) {
					progressDialog.dismiss();

					File read = new File(path, "data_logo.txt");
					// An existing cache file is reused as it is; only a missing one is seeded from
					// the assets.
					if (!read.exists()) {
						new File(path).mkdirs();
						copyAssets(path);
					}
					String stringData = readStringJson(read);
					saveCountryData(stringData);
					airasia.setJson_logo(stringData);
				}

				@Override
				public void onCompleted(final String response) {

					// Only the dismissal is posted to the UI thread; the storing steps below run
					// on whichever thread delivers this callback.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

						}
					});

					// The raw response is kept and written to the cache before it is parsed, so
					// text that then fails to parse still replaces the cached file.
					airasia.setJson_logo(response);
					writeToFile(response);

					saveCountryData(response);

				}
			});

		}

		ImageView btn_x = (ImageView) findViewById(R.id.start_X);

		btn_x.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(I_Howto.this, ARActivity.class);
				// CLEAR_TOP removes any activities above an existing ARActivity in the task
				// instead of stacking a second one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();

			}
		});

	}

	/**
	 * Expects a JSON array of objects that each carry the six string keys read below, the location
	 * under the key cover_localtion. The catch sits outside the loop, so a bad array or any
	 * missing key skips setItem_country and the application keeps its previous list rather than a
	 * partial one.
	 */
	private void saveCountryData(String strJson) {

		ArrayList<Item_country> array_country = new ArrayList<Item_country>();

		try {

			JSONArray json_array1 = new JSONArray(strJson);
			for (int i = 0; i < json_array1.length(); i++) {
				JSONObject JsonOBJ = json_array1.getJSONObject(i);
				String countryId = JsonOBJ.getString("countryID");
				String cover_data = JsonOBJ.getString("cover_data");
				String cover_location = JsonOBJ.getString("cover_localtion");
				String cover_hotel = JsonOBJ.getString("cover_hotel");
				String data = JsonOBJ.getString("data");
				String translation = JsonOBJ.getString("translation");

				Item_country item_country = new Item_country();
				item_country.setCover_data(cover_data);
				item_country.setCover_location(cover_location);
				item_country.setCover_hotel(cover_hotel);
				item_country.setData(data);
				item_country.setTranslation(translation);
				item_country.setCountry_id(countryId);

				array_country.add(item_country);

			}

			airasia.setItem_country(array_country);

		} catch (JSONException e3) {
			e3.printStackTrace();
		}

	}

	// check files in directory is exists
	private boolean checkHaveFile(File files, String name_file) {
		boolean is_have = false;
		File flist[] = files.listFiles();
		// null when the directory can't be listed
		if (flist == null) {
			return false;
		}
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].getName().equalsIgnoreCase(name_file)) {
				is_have = true;
				break;
			}
		}
		return is_have;
	}

	/**
	 * Overwrites data_logo.txt with the whole response, making the cache directory first if it is
	 * missing. Write errors are ignored, so the previous cached copy may remain.
	 */
	private void writeToFile(String input) {
		File file = new File(path);
		file.mkdirs();
		try {
			File data_log = new File(path, "data_logo.txt");
			FileWriter filewrite = new FileWriter(data_log);
			filewrite.write(input);
			filewrite.close();
		} catch (IOException e) {
		}
	}

	private void copyAssets(String destination) {
		AssetManager assetManager = getAssets();

		try {

			// The source is res/datalogo/data_logo.txt inside the assets. Any IOException is
			// swallowed, which leaves either no file or a partly written one.
			InputStream in = assetManager.open("res/datalogo/data_logo.txt");

			File outFile = new File(destination, "data_logo.txt");
			OutputStream out = new FileOutputStream(outFile);

			copyFile(in, out);
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;

		} catch (IOException e) {
		}
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
		// Copies in 1024-byte chunks and writes only the count read each time, so a 2500-byte file
		// goes out as 1024, 1024 and 452 bytes with no padding.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Lines are joined without line breaks, which JSON tolerates because a newline is only
	 * whitespace. An unreadable file yields an empty string. The reader is closed either way.
	 */
	private String readStringJson(File read) {
		StringBuilder builder = new StringBuilder();

		String line;
		try (BufferedReader br = new BufferedReader(new FileReader(read))) {

			while ((line = br.readLine()) != null) {
				builder.append(line);
			}

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return builder.toString();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Asks for a garbage collection on every pause; the runtime may ignore the request.
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
