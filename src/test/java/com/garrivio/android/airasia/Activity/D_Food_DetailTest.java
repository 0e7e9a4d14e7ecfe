/*
 * Tests the place detail screen. show() puts one item on the application and starts the activity
 * with the airport coordinates as string extras. One test checks the text, the picture and the
 * maps intent sent by the navigate button; the other checks when that button is shown.
 */
package com.garrivio.android.airasia.Activity;

import static com.garrivio.android.airasia.TestHelp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.RestuarantAndFood;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.TestHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class D_Food_DetailTest {

	/**
	 * lat is a parameter so tests can pass -1; all other fields are fixed.
	 */
	private static D_Food_Detail show(AirAsia app, String type, double lat, String name) {
		RestuarantAndFood item = new RestuarantAndFood();
		item.setId("1");
		item.setType(type);
		item.setLat(lat);
		item.setLon(116.3972);
		item.setName(name);
		item.setName_en("Forbidden City");
		item.setData0("<b>Imperial</b> palace");
		item.setImage(AirAsia.URL + "img/place.png");
		app.setRestuarantAndFood(item);
		Intent intent = new Intent(app, D_Food_Detail.class).putExtra("Lat_airport", "40.0799").putExtra("Lng_airport", "116.6031");
		return Robolectric.buildActivity(D_Food_Detail.class, intent).setup().get();
	}

	@Test
	public void showsPlaceAndNavigates() throws Exception {
		AirAsia app = TestHelp.online();
		TestHelp.fix(39.9, 116.4);
		D_Food_Detail d = show(app, "Location", 39.9163, "The Forbidden City of Beijing");
		TestHelp.waitUntil(() -> d.findViewById(R.id.detail_food_progressbar).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, d.findViewById(R.id.act_foods_detail_pic).getVisibility());
		// This 29-character name is cut to its first 15 characters plus "...". The 10-character
		// "Short name" in the other test stays whole.
		assertEquals("The Forbidden C...", text(d.findViewById(R.id.detail_food_listview_titletext)));
		assertEquals("The Forbidden City of Beijing", text(d.findViewById(R.id.textView_name)));
		assertEquals("Forbidden City", text(d.findViewById(R.id.textView_name_en)));
		// The HTML tags in data0 are dropped from the shown text.
		assertEquals("Imperial palace", text(d.findViewById(R.id.act_foods_detail_textView)));
		d.findViewById(R.id.food_detail_view_navigate_button).performClick();
		// The maps intent arrives some time after the click. The test polls with peek, which
		// leaves the intent in place for getNextStartedActivity to take.
		TestHelp.waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
		Intent maps = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		// Robolectric's Geocoder names no country for either point, so the route starts at the airport.
		assertEquals("http://maps.google.com/maps?saddr=40.0799,116.6031(Me)&daddr=39.9163,116.3972(Forbidden City)&dirflg=d",
				maps.getDataString());

		// A later fix opens the maps app no more.
		TestHelp.moveTo(39.91, 116.41);
		assertNull(shadowOf(d).getNextStartedActivity());
	}

	@Test
	public void navigateOnlyForPlacesWithCoordinates() throws Exception {
		AirAsia app = TestHelp.online();
		// The navigate button shows for a non-Food item with a real latitude, hides when the
		// latitude is -1, and hides for type "Food" even with coordinates.
		assertEquals(View.VISIBLE, show(app, "restuarant", 39.9, "n").findViewById(R.id.food_detail_view_navigate_button).getVisibility());
		assertEquals(View.GONE, show(app, "restuarant", -1, "n").findViewById(R.id.food_detail_view_navigate_button).getVisibility());
		D_Food_Detail food = show(app, "Food", 39.9, "Short name");
		assertEquals(View.GONE, food.findViewById(R.id.food_detail_view_navigate_button).getVisibility());
		assertEquals("Short name", text(food.findViewById(R.id.detail_food_listview_titletext)));
	}
}
