/*
 * Checks the map screen. Each test puts a place list on the application object, fixes the position
 * and builds MapActivity through a Robolectric controller. It then lets the main looper run two
 * seconds of posted work before reading the map. map() reaches the GoogleMap held by the fragment
 * with id map_id, and the tests inspect its markers, its camera target and the first child view.
 * One test follows an info-window click to the detail screen. Another recreates and then destroys
 * the activity. The third covers a null list, and an empty list while offline.
 */
package com.garrivio.android.poi;

import static com.garrivio.android.airasia.TestHelp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garrivio.android.airasia.Activity.C_Trip_Adviser;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Item_location;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.TestHelp;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	/**
	 * Each expected detail extra follows from the arguments: the English name is the Thai name
	 * plus " en", and the image is "img" followed by the id.
	 */
	private static Item_location place(int id, String name, double lat, double lng) {
		Item_location item = new Item_location();
		item.setLocation_id(id);
		item.setLocation_name_th(name);
		item.setLocation_name_en(name + " en");
		item.setLocation_description("A description longer than twenty characters");
		item.setImage("img" + id);
		item.setLatitude(lat);
		item.setLongtitude(lng);
		return item;
	}

	/**
	 * The list may be null, as noDataOrOffline passes. It is stored before setup() runs create,
	 * start and resume. The controller is returned so a test can later recreate or tear down the
	 * same activity.
	 */
	private static ActivityController<MapActivity> controller(ArrayList<Item_location> places) {
		((AirAsia) RuntimeEnvironment.getApplication()).setItem_locations(places);
		TestHelp.fix(39.9163, 116.3972);
		return Robolectric.buildActivity(MapActivity.class).setup();
	}

	private static MapActivity start(ArrayList<Item_location> places) {
		return controller(places).get();
	}

	private static GoogleMap map(MapActivity a) {
		return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map_id)).getMap();
	}

	@Test
	public void markersAndInfoWindow() {
		// Of these four places only Wangfujing and Zoo become markers, in list order: the place
		// with id -1 and the one with latitude -1 get none.
		ArrayList<Item_location> places = new ArrayList<Item_location>();
		places.add(place(-1, "Group", 40.5, 116.5));
		places.add(place(41, "Wangfujing", 39.911, 116.41));
		places.add(place(22, "No position", -1, 116.4));
		places.add(place(42, "Zoo", 39.939, 116.337));
		MapActivity a = start(places);
		// idleFor advances the looper clock by two seconds, so work posted with delays up to that
		// has run before the map is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		GoogleMap map = map(a);
		// The camera is centred on the first marked place, Wangfujing, at latitude 39.911.
		assertEquals(39.911, map.getCameraTarget().latitude, 0);
		List<Marker> markers = map.getMarkers();
		assertEquals(2, markers.size());
		assertEquals("Wangfujing", markers.get(0).getTitle());
		assertEquals(116.41, markers.get(0).getPosition().longitude, 0);
		assertEquals("Zoo", markers.get(1).getTitle());
		assertEquals(View.GONE, a.findViewById(R.id.map_fragment_progressbar).getVisibility());

		// The first child of the map view is taken as the marker's info window; its title must
		// show the name with one space on each side.
		ViewGroup mapView = (ViewGroup) ((ViewGroup) a.findViewById(R.id.map_id)).getChildAt(0);
		View window = mapView.getChildAt(0);
		assertEquals(" Wangfujing ", text(window.findViewById(R.id.title)));
		// Clicking that window starts the detail screen with the place's English name, image and
		// latitude, and state mapview.
		window.performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(Detail_TripAdviser_For_listview.class.getName(), detail.getComponent().getClassName());
		assertEquals("Wangfujing en", detail.getStringExtra("name_en"));
		assertEquals("img41", detail.getStringExtra("image"));
		assertEquals(39.911, detail.getDoubleExtra("lat", 0), 0);
		assertEquals("mapview", detail.getStringExtra("state"));
	}

	@Test
	public void recreatedThenClosed() throws Exception {
		ArrayList<Item_location> places = new ArrayList<Item_location>();
		places.add(place(-1, "Group", 40.5, 116.5));
		// Only the Group place is given at first, so the progress bar must hide even when no
		// marker is made.
		ActivityController<MapActivity> controller = controller(places);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, controller.get().findViewById(R.id.map_fragment_progressbar).getVisibility());

		// The same list object gets a second place before recreate; the new activity must show
		// exactly one marker, for that place.
		places.add(place(41, "Wangfujing", 39.911, 116.41));
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, map(controller.get()).getMarkers().size());

		// No assertion follows the teardown and the later position move, so the test passes as
		// long as these calls raise nothing.
		controller.pause().stop().destroy();
		TestHelp.moveTo(39.92, 116.4);
	}

	@Test
	public void noDataOrOffline() {
		// A null list gives the toast "no data".
		start(null);
		assertEquals("no data", ShadowToast.getTextOfLatestToast());
		// After TestHelp.offline(), an empty list shows an alert; its positive button must start
		// C_Trip_Adviser and finish the map screen, and idling after the click runs what the click
		// posted.
		TestHelp.offline();
		MapActivity a = start(new ArrayList<Item_location>());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(C_Trip_Adviser.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
