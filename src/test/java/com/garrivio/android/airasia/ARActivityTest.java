/*
 * Robolectric tests of the AR screen. Each test loads stub country JSON into the application,
 * starts the activity and waits for the loading dialog to close and the menu button to appear. The
 * tests then drive the menu, the country buttons, the GL renderer's marker detection, the lock
 * button and the back key. They check results through view visibility, drawable resource ids,
 * logged analytics events and the next started activity.
 */
package com.garrivio.android.airasia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrivio.android.airasia.Activity.A_StartupActivity;
import com.garrivio.android.airasia.Activity.I_Howto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ARActivityTest {

	private AirAsia app = (AirAsia) RuntimeEnvironment.getApplication();

	private ARActivity start() throws Exception {
		// Set before the activity is built so that setup sees the stub's country data; the path is
		// relative to the directory the tests run in.
		app.setJson_logo(new String(Files.readAllBytes(Paths.get("stubs/apiserver/country.json")), "UTF-8"));
		ARActivity ar = Robolectric.buildActivity(ARActivity.class).setup().get();
		// The loading screen was shown; the chain may already be past it here.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertNotNull(loading);
		TestHelp.waitUntil(() -> ar.findViewById(R.id.goto_mainmenu) != null);
		assertFalse(loading.isShowing());
		return ar;
	}

	private static long logged(String start) {
		// Counts the analytics tag's log lines that start with a given prefix, so each test can
		// assert that an event was logged exactly once.
		return ShadowLog.getLogsForTag("FlurryAgent").stream().filter(l -> l.msg.startsWith(start)).count();
	}

	@Test
	public void menuOpensPanelWithEnabledCountries() throws Exception {
		ARActivity ar = start();
		View menu = ar.findViewById(R.id.goto_mainmenu);
		View panel = ar.findViewById(R.id.FrameLayout1);
		assertFalse(panel.isShown());
		menu.performClick();
		assertTrue(panel.isShown());
		assertFalse(menu.isShown());
		// These are parallel arrays. A country_off drawable marks a disabled country, which must
		// also have no click listener; the others show their own art and are clickable.
		int[] buttons = { R.id.main_ar_view_china, R.id.main_ar_view_myanmar, R.id.main_ar_view_cambodia,
				R.id.main_ar_view_macau, R.id.main_ar_view_vietnam };
		int[] art = { R.drawable.china, R.drawable.country_off, R.drawable.country_off, R.drawable.macau,
				R.drawable.vietnam };
		for (int i = 0; i < buttons.length; i++) {
			ImageView b = (ImageView) ar.findViewById(buttons[i]);
			assertEquals(art[i], shadowOf(b.getDrawable()).getCreatedFromResId());
			assertEquals(art[i] != R.drawable.country_off, b.hasOnClickListeners());
		}
		ar.findViewById(R.id.main_ar_view_vietnam).performClick();
		// Pressing the Vietnam button must store country id "11" in the application, log the
		// selection once and start A_StartupActivity.
		assertEquals("11", app.getCountryID());
		assertEquals(1, logged("logEvent ARSelectCountry {Country=vietnam}"));
		assertEquals(A_StartupActivity.class.getName(),
				shadowOf(ar).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void markerOpensPanelThenLockAndBack() throws Exception {
		ARActivity ar = start();
		View panel = ar.findViewById(R.id.FrameLayout1);
		// The GL view is the first child of the content root, and its renderer is read through
		// reflection from the private mRenderer field.
		ARGLView glView = (ARGLView) ((ViewGroup) ar.findViewById(android.R.id.content)).getChildAt(0);
		ARGLRenderer r = ReflectionHelpers.getField(glView, "mRenderer");
		// A frame drawn with no marker file present must leave the panel hidden.
		r.onDrawFrame(null);
		assertFalse(panel.isShown());
		File marker = new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.garrivio.android.airasia/marker");
		// The marker file holds the text the renderer reports as detected; two frames are then
		// drawn before the panel and the single logged event are checked.
		Files.write(marker.toPath(), "AIR_ASIA".getBytes("US-ASCII"));
		r.onDrawFrame(null);
		r.onDrawFrame(null);
		assertTrue(panel.isShown());
		assertEquals(1, logged("logEvent ARCamera {DetectedMarker=AIR_ASIA}"));
		// Deleted so that later frames and other tests start without a detected marker.
		marker.delete();

		ar.findViewById(R.id.locker).performClick();
		// Steps the main looper's clock: the panel must still be shown 250 ms after the lock click
		// and hidden by 300 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertTrue(panel.isShown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertFalse(panel.isShown());

		ar.findViewById(R.id.goto_mainmenu).performClick();
		// The first back press only closes the reopened panel; the second starts I_Howto and
		// finishes the activity.
		ar.onBackPressed();
		assertFalse(panel.isShown());
		assertFalse(ar.isFinishing());
		ar.onBackPressed();
		assertEquals(I_Howto.class.getName(), shadowOf(ar).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ar.isFinishing());
	}
}
