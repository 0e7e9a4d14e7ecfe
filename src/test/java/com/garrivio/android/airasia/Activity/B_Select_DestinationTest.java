/*
 * Exercises the destination screen under Robolectric. start() seeds the shared application with
 * two countries, the current country id and a province, then builds and sets up the activity, so
 * all seeding must come before buildActivity. The first test checks the title, waits for the three
 * cover images to load and checks which screen each button starts. The second points the covers at
 * a local HTTP server that always answers 404 and counts the requests each path receives.
 */
package com.garrivio.android.airasia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Province;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.TestHelp;
import com.garrivio.android.poi.Item.Item_country;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class B_Select_DestinationTest {

	/** Country 1 with the first three covers, country 11 with the next three; Beijing chosen. */
	private static B_Select_Destination start(String... covers) {
		AirAsia app = (AirAsia) RuntimeEnvironment.getApplication();
		ArrayList<Item_country> countries = new ArrayList<Item_country>();
		// covers needs at least six entries: pass i reads indices 3*i to 3*i+2, so country "1"
		// takes 0 to 2 and country "11" takes 3 to 5.
		for (int i = 0; i < 2; i++) {
			Item_country country = new Item_country();
			country.setCountry_id(i == 0 ? "1" : "11");
			country.setCover_data(covers[3 * i]);
			country.setCover_location(covers[3 * i + 1]);
			country.setCover_hotel(covers[3 * i + 2]);
			countries.add(country);
		}
		app.setItem_country(countries);
		// Both tests give country "11" empty cover strings, so only the first three covers carry
		// addresses.
		app.setCountryID("1");
		Province province = new Province();
		province.setProvince("Beijing");
		app.setProvince(province);
		return Robolectric.buildActivity(B_Select_Destination.class).setup().get();
	}

	@Test
	public void showsProvinceCoversAndOpensItsScreens() throws Exception {
		TestHelp.online();
		String img = AirAsia.URL + "img/cover_";
		B_Select_Destination b = start(img + "data.png", img + "localtion.png", img + "hotel.png", "", "", "");
		assertEquals("Beijing", ((TextView) b.findViewById(R.id.select_destination_textview_top_layout)).getText());
		int[] views = { R.id.act_sel_des_trip_imageView, R.id.act_sel_des_trip_progressbar,
				R.id.act_sel_des_point_imageView, R.id.act_sel_des_point_progressbar,
				R.id.act_sel_des_acc_imageView, R.id.act_sel_des_acc_progressbar };
		for (int i = 0; i < 6; i += 2) {
			ImageView cover = (ImageView) b.findViewById(views[i]);
			View bar = b.findViewById(views[i + 1]);
			// Each pair is an image id followed by its progress bar id, hence the step of 2. The
			// bar turning INVISIBLE marks the load as done, and the cast below fails if the
			// drawable is not a BitmapDrawable.
			TestHelp.waitUntil(() -> bar.getVisibility() == View.INVISIBLE);
			assertNotNull(((BitmapDrawable) cover.getDrawable()).getBitmap());
		}
		int[] buttons = { R.id.act_sel_des_trip_text, R.id.act_sel_des_point_text, R.id.act_sel_des_acc_text };
		Class<?>[] screens = { C_Trip_Adviser.class, G_Accommodation_Webview.class, K_Tip.class };
		for (int i = 0; i < 3; i++) {
			b.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// screen its own click started.
			assertEquals(screens[i].getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		}
		b.findViewById(R.id.select_destination_back_button_top_layout).performClick();
		assertTrue(b.isFinishing());
	}

	@Test
	public void brokenCoverIsAskedForAFewTimesOnly() throws Exception {
		Map<String, AtomicInteger> asked = new ConcurrentHashMap<String, AtomicInteger>();
		// Port 0 lets the system pick a free port; the handler counts each request by path and
		// answers 404 with length -1, meaning no body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			asked.computeIfAbsent(ex.getRequestURI().getPath(), k -> new AtomicInteger()).incrementAndGet();
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			start(base + "a.png", base + "b.png", base + "c.png", "", "", "");
			// Each try asks twice: once for the disc cache, then once more to decode from the address.
			int asks = 2 * (1 + B_Select_Destination.COVER_RETRIES);
			// The wait accepts at least asks requests per path. settle() then lets any late extra
			// request land, so the exact check below catches it. If COVER_RETRIES were 2, asks
			// would be 2 * 3 = 6.
			TestHelp.waitUntil(() -> asked.size() == 3 && asked.values().stream().allMatch(n -> n.get() >= asks));
			TestHelp.settle();
			for (AtomicInteger n : asked.values()) {
				assertEquals(asks, n.get());
			}
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
