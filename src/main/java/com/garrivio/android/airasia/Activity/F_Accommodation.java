/*
 * Lists the hotels for the province held in the shared application object. onCreate checks the
 * network first: offline it shows a No Connection alert, and with no province set it loads
 * nothing. Otherwise an AsyncTask shows a progress dialog and downloads a JSON array from the
 * hotel API, passing the province ID as the pv parameter. It turns each object into a Hotel, then
 * on the main thread fills the list with a HotelAdapter and dismisses the dialog.
 */
package com.garrivio.android.airasia.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.garrivio.android.airasia.Adapter.HotelAdapter;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.JSON.JSONfunctions;
import com.garrivio.android.airasia.Object.Hotel;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.helper.AlertUI;
import com.garrivio.android.airasia.helper.InternetConnection;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class F_Accommodation extends Activity implements OnClickListener {

	public ListView listview;
	private AirAsia airasia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_hotel_reservation);

		airasia = (AirAsia) getApplication();

		listview = (ListView) findViewById(R.id.webView_hotel_reservation_activity_listview);
		ImageView btn_back = (ImageView) findViewById(R.id.webview_hotel_reservation_back_button_top_layout);
		btn_back.setOnClickListener(this);

		if (InternetConnection
				.isNetworkAvailable(getApplicationContext())) {
			if (airasia.getProvince() != null) {

				new AsyncTask<String, String, ArrayList<Hotel>>() {

					ProgressDialog progressDialog;

					@Override
					protected void onPreExecute() {
						progressDialog = ProgressDialog.show(
								F_Accommodation.this, "", "Loading...");
					}

					@Override
					protected ArrayList<Hotel> doInBackground(String... params) {

						// Network and JSON failures are only printed. Items parsed before the
						// failure are still returned, and an empty list just gives an empty
						// screen.
						ArrayList<Hotel> arrayList = new ArrayList<Hotel>();
						try {
							JSONArray jsonArray = JSONfunctions
									.getJSONfromURL(params[0]);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								Hotel hotel = new Hotel();
								// Each key read here must exist; a missing one throws
								// JSONException and stops parsing the rest of the array.
								hotel.setId(jsonObject.getString("id"));
								hotel.setName(jsonObject.getString("name"));
								hotel.setName_en(jsonObject
										.getString("name_en"));
								hotel.setAddress(jsonObject
										.getString("address"));
								hotel.setDescription(jsonObject
										.getString("description"));
								hotel.setCreate(jsonObject.getString("create"));
								hotel.setUpdate(jsonObject.getString("update"));

								arrayList.add(hotel);
							}
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return arrayList;
					}

					@Override
					protected void onPostExecute(ArrayList<Hotel> result) {

						HotelAdapter adapter = new HotelAdapter(
								F_Accommodation.this, result);
						listview.setAdapter(adapter);
						listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// Every row opens the same web page screen; the tapped position is
								// not passed on.
								startActivity(new Intent(F_Accommodation.this,
										G_Accommodation_Webview.class));
							}
						});

						progressDialog.dismiss();

					}
				}.execute(AirAsia.URL + "apis/get_hotel.php?pv="
						+ airasia.getProvince().getProvID());
			}
		} else {
			new AlertUI(this).show("No Connection.");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webview_hotel_reservation_back_button_top_layout:
			this.finish();
			break;
		default:
			break;
		}

	}

}
