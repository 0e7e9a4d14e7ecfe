package com.garrivio.android.poi.HttpPoster;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Holds one HttpPost to a fixed url and one client, reused by every doPost call.
 */
public class HttpPoster {
	private HttpPost post;
	private HttpClient client;
	private HttpResponse response;

	public HttpPoster(String url) {
		this.post = new HttpPost(url);
		this.client = new DefaultHttpClient();
	}

	/**
	 * Listener callbacks run on the new thread, not the caller's, so UI work in them has to be
	 * posted back. Overlapping calls share the same post entity, client and response fields, so
	 * they take turns: each one's request and answer end before the next one's begin.
	 */
	public void doPost(final ArrayList<NameValuePair> parameters, final Listener listener) {
		new Thread() {
			@Override
			public void run() {
				synchronized (HttpPoster.this) {
					try {
						HttpPoster.this.post.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
						HttpPoster.this.response = HttpPoster.this.client.execute(HttpPoster.this.post);
						listener.onCompleted(EntityUtils.toString(HttpPoster.this.response.getEntity(), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						listener.onFailed(e.getMessage());
						e.printStackTrace();
					} catch (ClientProtocolException e) {
						listener.onFailed(e.getMessage());
						e.printStackTrace();
					} catch (IOException e) {
						listener.onFailed(e.getMessage());
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * onCompleted gets the UTF-8 body; onFailed gets the exception message, which may be null.
	 */
	public interface Listener {
		public void onCompleted(String res);
		public void onFailed(String msg);
	}
}
