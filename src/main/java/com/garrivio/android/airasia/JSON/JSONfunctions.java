/*
 * Fetches a URL with one blocking HTTP GET and parses the whole response body, read as UTF-8, as a
 * single JSON array.
 */
package com.garrivio.android.airasia.JSON;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class JSONfunctions {

	public static JSONArray getJSONfromURL(String url) throws ClientProtocolException, IOException, JSONException {
		HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
		// A body that is not a JSON array, such as an object or an HTML page, throws JSONException
		// instead of returning null.
		return new JSONArray(EntityUtils.toString(response.getEntity(), "UTF-8"));
	}
}
