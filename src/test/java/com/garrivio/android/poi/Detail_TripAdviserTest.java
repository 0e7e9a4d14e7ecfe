/*
 * Tests the two detail screens for a point of interest, both fed by the extras that point()
 * builds. Detail_TripAdviser shows the names and description as given, and its back button opens
 * LocationBasedARActivity. Detail_TripAdviser_For_listview also needs lat and lng, shortens long
 * titles, strips tags from the description, and builds a driving route from the province's
 * airport. A missing latitude or name_th finishes the list screen at once.
 */
package com.garrivio.android.poi;

import static com.garrivio.android.airasia.TestHelp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Province;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.TestHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Detail_TripAdviserTest {

	private static Intent point(Class<?> screen, String name) {
		// The image URL is built from the base URL, so online() must run first for the image to
		// come from the server.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("image", AirAsia.URL + "img/poi.png")
				.putExtra("name_th", name).putExtra("name_en", "Forbidden City").putExtra("desp", "<b>Imperial</b> palace");
	}

	@Test
	public void pointFromExtras() throws Exception {
		TestHelp.online();
		Detail_TripAdviser a = Robolectric.buildActivity(Detail_TripAdviser.class, point(Detail_TripAdviser.class, "Gugong")).setup().get();
		assertEquals("Gugong", text(a.findViewById(R.id.detal_tripad_nameTH_textview)));
		assertEquals("Forbidden City", text(a.findViewById(R.id.detal_tripad_nameEN_textview)));
		// This screen keeps the markup as plain text and adds a leading tab; the list screen below
		// strips the tags instead.
		assertEquals("\t<b>Imperial</b> palace", text(a.findViewById(R.id.detail_tripad_description_textview)));
		a.findViewById(R.id.trip_ad_view_back_btn).performClick();
		assertEquals(LocationBasedARActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	private static Detail_TripAdviser_For_listview listPoint(String name, boolean withLat) {
		// lng is always set; passing withLat false leaves out lat to reach the missing-coordinate
		// path.
		Intent intent = point(Detail_TripAdviser_For_listview.class, name).putExtra("lng", 116.3972);
		if (withLat) {
			intent.putExtra("lat", 39.9163);
		}
		return Robolectric.buildActivity(Detail_TripAdviser_For_listview.class, intent).setup().get();
	}

	@Test
	public void listPointNavigates() throws Exception {
		AirAsia app = TestHelp.online();
		Province province = new Province();
		province.setLat_airport("40.0799");
		province.setLng_airport("116.6031");
		app.setProvince(province);
		TestHelp.fix(39.9, 116.4);
		Detail_TripAdviser_For_listview a = listPoint("The Forbidden City of Beijing", true);
		// The progress bar goes away when the background load ends.
		TestHelp.waitUntil(() -> a.findViewById(R.id.detail_trip_progressbar).getVisibility() == View.GONE);
		// A long title is cut to 15 characters plus three dots: "The Forbidden City of Beijing"
		// becomes "The Forbidden C...". A short one such as "Gugong" stays whole.
		assertEquals("The Forbidden C...", text(a.findViewById(R.id.detail_listview_titletext)));
		assertEquals("Forbidden City", text(a.findViewById(R.id.detal_tripad_nameEN_textview)));
		assertEquals("Imperial palace", text(a.findViewById(R.id.detail_tripad_description_textview)));
		a.findViewById(R.id.trip_ad_view_navigate_button).performClick();
		// Navigation runs off the main thread, so the test waits for a started intent before
		// reading it.
		TestHelp.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent maps = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		// Robolectric's Geocoder names no locality, so the point counts as far: the route starts at the airport.
		assertEquals("http://maps.google.com/maps?saddr=40.0799,116.6031(Airport)&daddr=39.9163,116.3972(The Forbidden City of Beijing)&dirflg=d",
				maps.getDataString());
	}

	@Test
	public void listPointShortTitleAndMissingCoordinate() throws Exception {
		TestHelp.online();
		assertEquals("Gugong", text(listPoint("Gugong", true).findViewById(R.id.detail_listview_titletext)));
		assertTrue(listPoint("Gugong", false).isFinishing());
		// A null name_th, like a missing lat, makes the screen finish.
		assertTrue(listPoint(null, true).isFinishing());
	}
}
