/*
 * Runs a form POST through HTTPPoster_A.doPost on a new thread and reports the outcome to the
 * given Handler as a Message, so the calling thread never blocks on the network.
 */
package com.garrivio.android.poi.HttpPoster;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class FeedBack180Utils {
	public static final int EVENT_RESLIST_LOADED = 2;
	public static final int EVT_CONN_ERROR = 10;
	public static final int EVENT_AVARTA_LOADED = 3;
	public static final int EVENT_AVARTA_LARGE_LOADED = 4;
	public static final int EVENT_LOCATION_LOADED = 7;
	public static final int EVENT_LOCALNEWS_LOADED = 8;
	public static final int EVENT_LOCATION_LOADFAIL = 11;
	
	public static void postLogIn(Context context, final Handler handler,
			final Map<String, String> map, final String url) {
		new Thread(new Runnable() {			
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// On success the message has what 2 and the response body as obj; on any IO or
					// protocol failure it has what 10 and obj stays null.
					String content = HTTPPoster_A.doPost(url, map);
					msg.what = EVENT_RESLIST_LOADED;
					msg.obj = content;
				} catch (ClientProtocolException e) {
					msg.what = EVT_CONN_ERROR;
					e.printStackTrace();
				} catch (IOException e) {
					msg.what = EVT_CONN_ERROR;
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
