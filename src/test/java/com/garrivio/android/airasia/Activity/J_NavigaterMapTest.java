/*
 * Tests for J_NavigaterMap and I2_NavigaterFromGoogle. J_NavigaterMap reads a destination from the
 * extras end_lat, end_lon and title and shows it as the only marker on the map. Without extras it
 * finishes at once, and when offline it shows a dialog whose positive button closes the screen.
 * I2_NavigaterFromGoogle hands a route to a maps URL that starts at the device's last known GPS
 * location.
 */
package com.garrivio.android.airasia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.TestHelp;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class J_NavigaterMapTest {

	/**
	 * The only launch in these tests that carries a destination. A launch with no extras finishes
	 * during setup, as the second test shows.
	 */
	private static J_NavigaterMap open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), J_NavigaterMap.class)
				.putExtra("end_lat", 39.9163).putExtra("end_lon", 116.3972).putExtra("title", "Forbidden City");
		return Robolectric.buildActivity(J_NavigaterMap.class, intent).setup().get();
	}

	@Test
	public void showsDestination() {
		J_NavigaterMap a = open();
		// Idling lets the map work posted during setup run before the markers and the progress bar
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<Marker> markers = ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map_id)).getMap().getMarkers();
		assertEquals(1, markers.size());
		assertEquals("Forbidden City", markers.get(0).getTitle());
		// A delta of 0 means the marker must sit at exactly the doubles passed in the intent.
		assertEquals(39.9163, markers.get(0).getPosition().latitude, 0);
		assertEquals(116.3972, markers.get(0).getPosition().longitude, 0);
		assertEquals(View.GONE, a.findViewById(R.id.activity_map_progressbar).getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void noDestinationOrOffline() {
		// A launch with no extras finishes during setup, before the offline case is tried.
		assertTrue(Robolectric.buildActivity(J_NavigaterMap.class).setup().get().isFinishing());
		TestHelp.offline();
		J_NavigaterMap a = open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The screen finishes only after the positive button is pressed and the looper has run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void handOffToMapDirections() {
		// The last known location 39.9,116.4 must appear as the saddr of the maps URL in exactly
		// this text form. The destination after daddr is not checked.
		TestHelp.fix(39.9, 116.4);
		I2_NavigaterFromGoogle a = Robolectric.buildActivity(I2_NavigaterFromGoogle.class).setup().get();
		Intent maps = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		assertTrue(maps.getDataString().startsWith("http://maps.google.com/maps?saddr=39.9,116.4&daddr="));
	}
}
