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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class B_Select_DestinationTest {

	@Test
	public void showsProvinceCoversAndOpensItsScreens() throws Exception {
		AirAsia app = TestHelp.online();
		String img = AirAsia.URL + "img/cover_";
		String[] covers = { img + "data.png", img + "localtion.png", img + "hotel.png", "", "", "" };
		ArrayList<Item_country> countries = new ArrayList<Item_country>();
		for (int i = 0; i < 2; i++) {
			Item_country country = new Item_country();
			country.setCountry_id(i == 0 ? "1" : "11");
			country.setCover_data(covers[3 * i]);
			country.setCover_location(covers[3 * i + 1]);
			country.setCover_hotel(covers[3 * i + 2]);
			countries.add(country);
		}
		app.setItem_country(countries);
		app.setCountryID("1");
		Province province = new Province();
		province.setProvince("Beijing");
		app.setProvince(province);
		B_Select_Destination b = Robolectric.buildActivity(B_Select_Destination.class).setup().get();
		assertEquals("Beijing", ((TextView) b.findViewById(R.id.select_destination_textview_top_layout)).getText());
		int[] views = { R.id.act_sel_des_trip_imageView, R.id.act_sel_des_trip_progressbar,
				R.id.act_sel_des_point_imageView, R.id.act_sel_des_point_progressbar,
				R.id.act_sel_des_acc_imageView, R.id.act_sel_des_acc_progressbar };
		for (int i = 0; i < 6; i += 2) {
			ImageView cover = (ImageView) b.findViewById(views[i]);
			View bar = b.findViewById(views[i + 1]);
			TestHelp.waitUntil(() -> bar.getVisibility() == View.INVISIBLE);
			assertNotNull(((BitmapDrawable) cover.getDrawable()).getBitmap());
		}
		int[] buttons = { R.id.act_sel_des_trip_text, R.id.act_sel_des_point_text, R.id.act_sel_des_acc_text };
		Class<?>[] screens = { C_Trip_Adviser.class, G_Accommodation_Webview.class, K_Tip.class };
		for (int i = 0; i < 3; i++) {
			b.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		}
		b.findViewById(R.id.select_destination_back_button_top_layout).performClick();
		assertTrue(b.isFinishing());
	}
}
