/*
 * On a background thread, fetches a JSON array of banners and saves each image as a JPEG in a
 * banner folder on external storage, reusing files already there. It then hands one Banner at a
 * time to the listener on the handler's thread, starting at a random one and moving on every
 * duration milliseconds. Set the listener before start; stopThread ends both the download and the
 * rotation.
 */
package com.garrivio.android.airasia.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.garrivio.android.airasia.Interface.setOnBannerDownloadCompleteListner;
import com.garrivio.android.airasia.JSON.JSONfunctions;
import com.garrivio.android.airasia.Object.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerHelper extends Thread {

	Handler handler;
	Context context;
	String urlImage;
	private setOnBannerDownloadCompleteListner bannerDownloadCompleteListner;
	/**
	 * Milliseconds between banners; it is read each time a delayed post is scheduled, so
	 * setDuration takes effect from the next reschedule.
	 */
	private int duration = 5 * 1000;
	/**
	 * Position of the next banner to hand out, shared by the first post and every delayed one, all
	 * run on the handler's thread.
	 */
	int index = 0;

	public BannerHelper(Context context, String urlImage) {
		this.context = context;
		this.urlImage = urlImage;
		// A Handler built here binds to the constructing thread's Looper, so callbacks run there
		// and not on this thread.
		handler = new Handler();
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setBannerDownloadCompleteListner(
			setOnBannerDownloadCompleteListner bannerDownloadCompleteListner) {
		this.bannerDownloadCompleteListner = bannerDownloadCompleteListner;
	}

	public void run() {
		// Without a network, run ends with no callback at all.
		if (InternetConnection.isNetworkAvailable(context)) {
			final ArrayList<Banner> banners = new ArrayList<Banner>();
			try {
				JSONArray jsonArray = JSONfunctions.getJSONfromURL(urlImage);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// banner images are cached on external storage
					String root = ""
							+ Environment.getExternalStorageDirectory()
									.toString()
							+ "/Android/data/com.garrivio.android.airasia/banner";
					File myDir = new File(root);
					myDir.mkdirs();

					String[] temp = jsonObject.getString("").split("/");
					// The cache name is the last URL path segment, e.g. ".../img/a.jpg" gives
					// "a.jpg", so banners whose URLs end alike share one file.
					String fname = temp[temp.length - 1];
					File file = new File(myDir, fname);
					if (!file.exists()) {

						Bitmap finalBitmap = ImagesUtils.downloadBitmap(jsonObject
								.getString(""));

						try {
							FileOutputStream out = new FileOutputStream(
									file);
							try {
								finalBitmap.compress(
										Bitmap.CompressFormat.JPEG, 90, out);
								out.flush();
							} finally {
								out.close();
							}
						} catch (Exception e) {
							// No banner for a picture that could not be saved
							e.printStackTrace();
							file.delete();
							continue;
						}
						Banner banner = new Banner();
						banner.setImgurl(jsonObject.getString(""));
						banner.setLinkurl(jsonObject.getString("linkurl"));
						banner.setCompleteURI("" + root + File.separator
								+ fname);
						banners.add(banner);
					} else {
						Banner banner = new Banner();
						banner.setImgurl(jsonObject.getString(""));
						banner.setLinkurl(jsonObject.getString("linkurl"));
						banner.setCompleteURI("" + root + File.separator
								+ fname);
						banners.add(banner);
					}
				}
				// start the rotation at a random banner
				index = (int) (Math.random() * banners.size());
				// Checked once after the download, so stopping during it prevents the first post.
				if (isInterrupted()) {
					return;
				}
				handler.post(new Runnable() {

					@Override
					public void run() {
						try {
							bannerDownloadCompleteListner
									.setOnBannerDownloadCompleteListner(banners
											.get(index++));
							// Wraps around: with 3 banners, handing out index 2 leaves 3, which
							// resets to 0.
							if (index >= banners.size())
								index = 0;
							postDelayed(banners);
						} catch (Exception e) {
							// An empty list or a failing listener still schedules the next
							// attempt.
							postDelayed(banners);
						}
					};
				});
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * Each run schedules the next, so the rotation repeats until the handler's callbacks are
	 * removed.
	 */
	public void postDelayed(final ArrayList<Banner> banners) {
		handler.postDelayed(new Runnable() {
			public void run() {
				try {
					bannerDownloadCompleteListner
							.setOnBannerDownloadCompleteListner(banners
									.get(index++));
					if (index >= banners.size())
						index = 0;
					postDelayed(banners);
				} catch (Exception e) {
					// After a failure, the rotation restarts from the first banner.
					index = 0;
					postDelayed(banners);
				}
			}
		}, duration);
	}

	/**
	 * Also ends the rotation: the banners posted to the handler are taken off it.
	 */
	public void stopThread() {
		if (this != null)
			this.interrupt();
		// A null token removes every pending post and message on this handler.
		handler.removeCallbacksAndMessages(null);
	}

}
