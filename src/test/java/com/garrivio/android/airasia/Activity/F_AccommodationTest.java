/*
 * Tests the hotel list, the hotel and banner web pages, and HotelAdapter on its own. The list test
 * loads province "101", opens the second hotel and drives the web page's progress callbacks by
 * hand through ShadowWebView. The banner test does the same for H_Banner, whose bar hides on page
 * finish rather than on full progress. The last test reuses a row view to check that blank lines
 * hide and show again, then switches to a large screen.
 */
package com.garrivio.android.airasia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrivio.android.airasia.Adapter.HotelAdapter;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Hotel;
import com.garrivio.android.airasia.Object.Province;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.TestHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class F_AccommodationTest {

	@Test
	public void hotelsOpenTheHotelPage() throws Exception {
		AirAsia app = TestHelp.online();
		Province province = new Province();
		province.setProvID("101");
		app.setProvince(province);
		F_Accommodation f = Robolectric.buildActivity(F_Accommodation.class).setup().get();
		// The list is read through the activity's listview field. The adapter appears only once
		// the load ends, hence the wait.
		ListView list = f.listview;
		TestHelp.waitUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// getView with a null convert view builds a fresh row for position 1, separate from any
		// row on screen.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Qianmen Courtyard Inn", text(row, R.id.groupName));
		assertEquals("12 Dazhalan West Street, Xicheng", text(row, R.id.groupAddress));
		assertEquals("Small courtyard inn in the old lanes.", text(row, R.id.groupDescr));
		list.performItemClick(row, 1, 0);
		G_Accommodation_Webview g = TestHelp.next(f, G_Accommodation_Webview.class);
		WebView web = (WebView) g.findViewById(R.id.webView_hotel_reservation_activity_webview);
		ShadowWebView shadow = shadowOf(web);
		// The hotel page loads TRIP_URL into its web view.
		assertEquals(G_Accommodation_Webview.TRIP_URL, shadow.getLastLoadedUrl());
		View bar = g.findViewById(R.id.progressBar1);
		// The bar shows at 40% progress and hides at 100%.
		shadow.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());
		g.findViewById(R.id.webview_hotel_reservation_back_button_top_layout).performClick();
		assertTrue(g.isFinishing());
	}

	@Test
	public void bannerPageLoadsTheBannerLink() {
		// URL_Banner is static, so it is set before the activity is built and loads it.
		AirAsia.URL_Banner = "http://127.0.0.1/app/img/banner2.png";
		H_Banner h = Robolectric.buildActivity(H_Banner.class).setup().get();
		WebView web = (WebView) h.findViewById(R.id.webView_activity_webview);
		assertEquals(AirAsia.URL_Banner, shadowOf(web).getLastLoadedUrl());
		View bar = h.findViewById(R.id.progressBar1);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		// Full progress leaves the bar visible; only onPageFinished hides it.
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, AirAsia.URL_Banner);
		assertEquals(View.GONE, bar.getVisibility());
		h.findViewById(R.id.webview_back_button_top_layout).performClick();
		assertTrue(h.isFinishing());
	}

	@Test
	public void offlineShowsNoConnection() {
		TestHelp.offline();
		F_Accommodation f = Robolectric.buildActivity(F_Accommodation.class).setup().get();
		assertEquals("No Connection.", text(ShadowToast.getLatestToast().getView(), R.id.text));
		// Offline, the list gets no adapter.
		assertNull(f.listview.getAdapter());
	}

	@Test
	public void hotelRowHidesBlankLinesAndWrapsAddressOnTablets() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Hotel> hotels = new ArrayList<Hotel>();
		// Hotel 0 has an address and a whitespace-only description, while hotel 1 has an empty
		// address and a description, so each hides a different line.
		for (String[] lines : new String[][] { { "A road", " " }, { "", "Near the lake" } }) {
			Hotel hotel = new Hotel();
			hotel.setAddress(lines[0]);
			hotel.setDescription(lines[1]);
			hotels.add(hotel);
		}
		HotelAdapter adapter = new HotelAdapter(activity, hotels);
		View row = adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.groupAddress).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.groupDescr).getVisibility());
		assertTrue(((TextView) row.findViewById(R.id.groupAddress)).isSingleLine());
		// Row 0 is passed back as the convert view, so the adapter must reset both visibilities
		// rather than only hide.
		row = adapter.getView(1, row, null);
		assertEquals(View.GONE, row.findViewById(R.id.groupAddress).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.groupDescr).getVisibility());
		// A new activity is built to pick up the "+large" qualifier; in it the address is no
		// longer single-line.
		RuntimeEnvironment.setQualifiers("+large");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		row = new HotelAdapter(activity, hotels).getView(0, null, null);
		assertFalse(((TextView) row.findViewById(R.id.groupAddress)).isSingleLine());
	}

	/**
	 * Reads the text of the view with this id inside view, throwing ClassCastException if that
	 * view is not a TextView.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
