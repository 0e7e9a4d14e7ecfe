/*
 * Tests the point list screen. listed() sets the province's location address, builds the activity
 * and waits for two rows; the other tests either use it or build the screen directly. They cover
 * distance updates on a simulated GPS fix, the detail, AR and map launches, a reload on resume
 * after a failed load, and the offline state.
 */
package com.garrivio.android.airasia.Activity;

import static com.garrivio.android.airasia.TestHelp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Province;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.TestHelp;
import com.garrivio.android.poi.Detail_TripAdviser_For_listview;
import com.garrivio.android.poi.LocationBasedARActivity;
import com.garrivio.android.poi.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class E_POITest {

	/** The point list of province 101 from the API stand-in, once both its rows show. */
	public static E_POI listed() throws Exception {
		AirAsia app = TestHelp.online();
		Province province = new Province();
		province.setLocaltion(AirAsia.URL + "localtion/101");
		app.setProvince(province);
		E_POI a = Robolectric.buildActivity(E_POI.class).setup().get();
		ListView list = a.findViewById(R.id.point_listview_listView);
		// Waiting on child views rather than on the adapter makes sure the rows are laid out
		// before callers read getChildAt(0).
		TestHelp.waitUntil(() -> list.getChildCount() == 2);
		return a;
	}

	@Test
	public void pointsWithDistanceToFix() throws Exception {
		E_POI a = listed();
		ListView list = a.findViewById(R.id.point_listview_listView);
		View row = list.getChildAt(0);
		// The distance-id view holds the local and English name. The detail-id view holds the
		// distance, which reads a waiting message until a fix arrives.
		assertEquals("王府井Wangfujing Street", text(row.findViewById(R.id.point_listview_detail_distance_textView)));
		assertEquals("Waiting for location...", text(row.findViewById(R.id.point_listview_detail_textview)));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9163);
		fix.setLongitude(116.3972);
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// The simulated fix is delivered on the main looper, so the looper must be idled before
		// the row shows "1.24 Km.". The row is then fetched again, since the list may rebind it.
		shadowOf(Looper.getMainLooper()).idle();
		row = list.getChildAt(0);
		assertEquals("1.24 Km.", text(row.findViewById(R.id.point_listview_detail_textview)));

		list.performItemClick(row, 0, 0);
		Detail_TripAdviser_For_listview detail = TestHelp.next(a, Detail_TripAdviser_For_listview.class);
		assertEquals("Wangfujing Street", text(detail.findViewById(R.id.detal_tripad_nameEN_textview)));
		// The detail screen receives the point's coordinates as double extras.
		assertEquals(39.911, detail.getIntent().getDoubleExtra("lat", 0), 0);
		assertEquals(116.41, detail.getIntent().getDoubleExtra("lng", 0), 0);
		a.findViewById(R.id.point_listview_menu_arView_checkBox).performClick();
		assertEquals(LocationBasedARActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.point_listview_menu_map_checkBox).performClick();
		assertEquals(MapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Unlike the trip adviser screen, opening the map here leaves this screen open.
		assertFalse(a.isFinishing());
	}

	@Test
	public void failedLoadIsAskedForAgain() throws Exception {
		AirAsia app = TestHelp.online();
		// Binding and then closing a socket yields a local port that nothing listens on, so the
		// load fails.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		Province province = new Province();
		province.setLocaltion("http://127.0.0.1:" + closed.getLocalPort() + "/");
		app.setProvince(province);
		ActivityController<E_POI> controller = Robolectric.buildActivity(E_POI.class).setup();
		ListView list = controller.get().findViewById(R.id.point_listview_listView);
		TestHelp.waitUntil(() -> list.getAdapter() != null);
		// A failed load still sets an adapter but leaves the item locations null.
		assertNull(app.getItem_locations());
		province.setLocaltion(AirAsia.URL + "localtion/101");
		// Pausing and resuming makes the screen try again, this time with a working address.
		controller.pause().resume();
		TestHelp.waitUntil(() -> list.getChildCount() == 2);
	}

	@Test
	public void offlineRetry() {
		// Offline, the list is hidden, the AR and map boxes are disabled and a custom toast view
		// reports no connection. Retry finishes this screen and starts a new E_POI.
		TestHelp.offline();
		E_POI a = Robolectric.buildActivity(E_POI.class).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.point_listview_listView).getVisibility());
		assertFalse(a.findViewById(R.id.point_listview_menu_arView_checkBox).isEnabled());
		assertFalse(a.findViewById(R.id.point_listview_menu_map_checkBox).isEnabled());
		assertEquals("No Connection.", text(ShadowToast.getLatestToast().getView().findViewById(R.id.text)));
		View retry = a.findViewById(R.id.retry_btn);
		assertEquals(View.VISIBLE, retry.getVisibility());
		retry.performClick();
		assertTrue(a.isFinishing());
		TestHelp.next(a, E_POI.class);
	}
}
