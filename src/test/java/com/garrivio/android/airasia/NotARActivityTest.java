/*
 * Checks the five country buttons on NotARActivity and its back button. Each country button must
 * store its country ID on the application and open A_StartupActivity; back must finish the screen.
 * buttons and ids are parallel arrays, so index i pairs a button with the ID it must set, for
 * example the Vietnam button with "11".
 */
package com.garrivio.android.airasia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garrivio.android.airasia.Activity.A_StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotARActivityTest {

	@Test
	public void countriesOpenProvincesAndBack() {
		NotARActivity a = Robolectric.buildActivity(NotARActivity.class).setup().get();
		AirAsia app = (AirAsia) a.getApplication();
		int[] buttons = { R.id.main_ar_view_china, R.id.main_ar_view_vietnam, R.id.main_ar_view_myanmar,
				R.id.main_ar_view_cambodia, R.id.main_ar_view_laos };
		String[] ids = { "1", "11", "7", "8", "10" };
		for (int i = 0; i < buttons.length; i++) {
			// performClick returns true only when a click listener ran, so a button with no
			// listener fails here with its ID as the message.
			assertTrue(ids[i], a.findViewById(buttons[i]).performClick());
			assertEquals(ids[i], app.getCountryID());
			// getNextStartedActivity consumes the intent, so each loop step sees only the start
			// caused by its own click.
			assertEquals(A_StartupActivity.class.getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		a.findViewById(R.id.back_ar).performClick();
		assertTrue(a.isFinishing());
	}
}
