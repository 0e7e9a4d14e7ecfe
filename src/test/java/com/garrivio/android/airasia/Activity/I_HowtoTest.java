/*
 * Robolectric tests for how I_Howto loads the country list. The screen shows a loading dialog and
 * asks for SplashActivity for a result. It then fills the application's logo JSON and country
 * list, either from the API server at the base URL or from the bundled list when the request fails
 * or the device is offline. A cache file on external storage links the two paths: the online load
 * writes it, and the offline load copies the asset into it and parses it from there. The online
 * tests idle the main looper until the list is set and the dialog has closed, because the request
 * runs off the main thread.
 */
package com.garrivio.android.airasia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.garrivio.android.airasia.ARActivity;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.SplashActivity;
import com.garrivio.android.airasia.TestHelp;
import com.garrivio.android.poi.Item.Item_country;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class I_HowtoTest {

	/**
	 * Where the screen keeps the logo JSON. The test checks that its directory is absent before
	 * the first load, so each test depends on starting with empty external storage.
	 */
	private static File cache() {
		return new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.garrivio.android.airasia/cache/data_logo.txt");
	}

	@Test
	public void launchOnline() throws Exception {
		AirAsia app = TestHelp.online();
		// The cache directory must not exist yet, so the file read below can only have been
		// written by this launch.
		assertFalse(cache().getParentFile().exists());
		I_Howto howto = Robolectric.buildActivity(I_Howto.class).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The splash is started for a result with request code 100, not with a plain start.
		ShadowActivity.IntentForResult splash = shadowOf(howto).getNextStartedActivityForResult();
		assertEquals(SplashActivity.class.getName(), splash.intent.getComponent().getClassName());
		assertEquals(100, splash.requestCode);
		// The property is set only around the splash so that its timer runs for real on the looper
		// clock. It is cleared in finally so other tests keep the default behaviour.
		System.setProperty("robolectric.useRealCountDownTimer", "true");
		try {
			SplashActivity s = Robolectric.buildActivity(SplashActivity.class, splash.intent).setup().get();
			// After 2400 ms of looper time the splash is still up, and 200 ms more finishes it
			// with RESULT_OK, so its delay lies between 2.4 and 2.6 seconds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
			assertFalse(s.isFinishing());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			assertTrue(s.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		} finally {
			System.clearProperty("robolectric.useRealCountDownTimer");
		}

		// Both conditions are needed: the country list is set by background work, and the dialog
		// is dismissed separately once the list is ready.
		TestHelp.waitUntil(() -> app.getItem_country() != null && !loading.isShowing());
		String served = new String(Files.readAllBytes(cache().toPath()), "UTF-8");
		// The logo JSON kept in the application equals the cached bytes, so the cache holds the
		// server's answer unchanged.
		assertEquals(served, app.getJson_logo());
		assertEquals(5, app.getItem_country().size());
		// Index 4 is the fifth and last country. Its cover location is the base URL plus the image
		// path, so it follows whatever port the server took.
		Item_country vietnam = app.getItem_country().get(4);
		assertEquals("11", vietnam.getCountry_id());
		assertEquals(AirAsia.URL + "img/cover_localtion.png", vietnam.getCover_location());

		// Tapping start opens ARActivity and finishes this screen, so going back does not return
		// here.
		howto.findViewById(R.id.start_X).performClick();
		Intent ar = shadowOf(howto).getNextStartedActivity();
		assertEquals(ARActivity.class.getName(), ar.getComponent().getClassName());
		assertTrue(howto.isFinishing());
	}

	@Test
	public void failedRequestLoadsTheBundledList() throws Exception {
		// Binding port 0 and closing it at once leaves a loopback port with nothing listening. The
		// request is then refused quickly instead of timing out.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		// With the request failing, the five countries and the cache file can only come from the
		// bundled list.
		AirAsia.URL = "http://127.0.0.1:" + closed.getLocalPort() + "/app/";
		AirAsia app = (AirAsia) RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(I_Howto.class).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		TestHelp.waitUntil(() -> app.getItem_country() != null && !loading.isShowing());
		assertEquals(5, app.getItem_country().size());
		assertTrue(cache().exists());
	}

	@Test
	public void launchOfflineCopiesAssetThenReadsCache() throws Exception {
		// With no active network the screen skips the request: it copies the asset to the cache
		// and parses the list from that file.
		TestHelp.offline();
		AirAsia app = (AirAsia) RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(I_Howto.class).setup();
		String asset = new String(app.getAssets().open("res/datalogo/data_logo.txt").readAllBytes(), "UTF-8");
		assertEquals(asset, new String(Files.readAllBytes(cache().toPath()), "UTF-8"));
		// The cache keeps the asset bytes exactly, while the application's copy has every newline
		// removed.
		assertEquals(asset.replace("\n", ""), app.getJson_logo());
		assertEquals(5, app.getItem_country().size());
		assertEquals("1", app.getItem_country().get(0).getCountry_id());

		// A one-country list is written over the cache. The second launch must read it instead of
		// copying the asset again, so an existing cache takes priority over the asset.
		String cached = "[{\"countryID\": \"10\", \"cover_data\": \"d\", \"cover_localtion\": \"l\",\n"
				+ "\"cover_hotel\": \"h\", \"data\": \"Macau\", \"translation\": \"t\", \"enable\": \"Y\"}]\n";
		Files.write(cache().toPath(), cached.getBytes("UTF-8"));
		// There is no waiting here, unlike the online tests, because the offline load completes
		// within setup().
		Robolectric.buildActivity(I_Howto.class).setup();
		assertEquals(cached.replace("\n", ""), app.getJson_logo());
		assertEquals(1, app.getItem_country().size());
		assertEquals("10", app.getItem_country().get(0).getCountry_id());
		assertEquals("l", app.getItem_country().get(0).getCover_location());
	}
}
