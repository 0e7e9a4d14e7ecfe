/*
 * Tests for K_Tip, which loads the tips for the application's current province into an expandable
 * list, with a title view that follows scrolling. Section headings (flight schedule, hotels, TIPS)
 * and their entries are all top-level groups; flight, hotel and tip details are child rows.
 * controller() sets province 101 and stops at start, because each resume starts a load; a quick
 * pause and resume therefore starts a second load while the first is still running. When offline
 * the content is hidden and a retry button is shown. The last test drives TipsExpandableAdapter
 * directly to check the rows shown when data is missing.
 */
package com.garrivio.android.airasia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garrivio.android.airasia.Adapter.TipsExpandableAdapter;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Group_Tips;
import com.garrivio.android.airasia.Object.Province;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.TestHelp;
import com.garrivio.android.poi.Item.Item_Flight;
import com.garrivio.android.poi.Item.Item_Tips_default;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class K_TipTest {

	/**
	 * Stops after start so each caller decides how resume, and with it the load, happens.
	 */
	private static ActivityController<K_Tip> controller() throws Exception {
		AirAsia app = TestHelp.online();
		Province province = new Province();
		province.setProvID("101");
		app.setProvince(province);
		return Robolectric.buildActivity(K_Tip.class).create().start();
	}

	private static K_Tip start() throws Exception {
		return controller().resume().visible().get();
	}

	/**
	 * Joins the group titles with a trailing bar after each one: groups A and B give "A|B|". It
	 * reads the adapter, not the views on screen.
	 */
	private static String titles(ExpandableListAdapter adapter) {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			titles.append(((Group_Tips) adapter.getGroup(i)).getName_title()).append('|');
		}
		return titles.toString();
	}

	@Test
	public void tipsInGroupOrderWithTitleFollowingScroll() throws Exception {
		K_Tip k = start();
		ExpandableListView list = (ExpandableListView) k.findViewById(R.id.tips_expandable_listview);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Groups appear only when the background load ends, so the test waits for a non-zero count
		// before reading the adapter.
		TestHelp.waitUntil(() -> adapter.getGroupCount() > 0);
		// Thirteen groups in order: 0 Flight schedule, 1 and 2 the routes, 3 Recommended Hotels, 4
		// the hotel, 5 TIPS, 6 Weather through 12 Religion. These indexes are the ones used below.
		assertEquals("Flight schedule|Bangkok (DMK) - Beijing (PEK)|Beijing (PEK) - Bangkok (DMK)|"
				+ "Recommended Hotels|Near Beijing airport|TIPS|Weather|Electricity|Currency|Language|"
				+ "Time zone|Tel code|Religion|", titles(adapter));
		// Child 1 of a route group is the flight details row; child 1 of group 4 carries the
		// hotel's phone number.
		assertEquals("Flight No : ZA 303", child(list, 1, 1, R.id.textview1));
		assertEquals("Flight Frequency : Mon, Wed, Fri", child(list, 1, 1, R.id.textview3));
		assertEquals("Tel : +86 10 6944 1111", child(list, 4, 1, R.id.textview3));
		assertEquals("Average : -3\u2103", child(list, 6, 0, R.id.textview3));
		assertEquals("+86", child(list, 11, 0, R.id.textview1));
		TextView title = (TextView) k.findViewById(R.id.tips_textView_title);
		assertEquals("Flight schedule", title.getText().toString());
		// These are flat list positions, not group indexes. After the scroll listener runs,
		// position 12 must show Weather in the title and position 11 must show TIPS.
		list.setSelection(12);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Weather", title.getText().toString());
		list.setSelection(11);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("TIPS", title.getText().toString());
	}

	@Test
	public void reloadsDismissTheirDialogsAndShowOnlyTheNewProvincesHotels() throws Exception {
		ActivityController<K_Tip> controller = controller();
		// Paused and resumed at once, so a second load starts while the first one still runs.
		Instrumentation instrumentation = new Instrumentation();
		// Two resumes around a pause make two loads, each with its own dialog.
		instrumentation.callActivityOnResume(controller.get());
		instrumentation.callActivityOnPause(controller.get());
		instrumentation.callActivityOnResume(controller.get());
		ExpandableListAdapter adapter = ((ExpandableListView) controller.get().findViewById(R.id.tips_expandable_listview))
				.getExpandableListAdapter();
		// Waits for all 13 groups and for every dialog shown so far to be closed, so each
		// overlapping load must dismiss the dialog it opened.
		TestHelp.waitUntil(() -> adapter.getGroupCount() == 13
				&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		((AirAsia) RuntimeEnvironment.getApplication()).getProvince().setProvID("1101");
		// After switching to province 1101, a pause and resume reload the list. It must then hold
		// only the new province's groups, with no hotel heading carried over from 101.
		instrumentation.callActivityOnPause(controller.get());
		instrumentation.callActivityOnResume(controller.get());
		TestHelp.waitUntil(() -> titles(adapter).contains("Hanoi"));
		// Passing the titles as the message shows the whole list if a hotel group from the old
		// province remains.
		assertFalse(titles(adapter), titles(adapter).contains("Recommended Hotels"));
	}

	@Test
	public void offlineShowsRetryThatLoads() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is saved before going offline so it can be restored before the
		// retry.
		NetworkInfo network = cm.getActiveNetworkInfo();
		TestHelp.offline();
		K_Tip k = start();
		View content = k.findViewById(R.id.tips_linear_layout);
		View retry = k.findViewById(R.id.retry_btn);
		assertEquals(View.GONE, content.getVisibility());
		assertEquals(View.VISIBLE, retry.getVisibility());
		// The offline message uses the custom toast layout, with the text in R.id.text.
		assertEquals("No Connection.", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text))
				.getText().toString());
		shadowOf(cm).setActiveNetworkInfo(network);
		// Retry shows the content immediately and starts the load, so the groups arrive only after
		// the wait below.
		retry.performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		ExpandableListAdapter adapter = ((ExpandableListView) k.findViewById(R.id.tips_expandable_listview))
				.getExpandableListAdapter();
		TestHelp.waitUntil(() -> adapter.getGroupCount() == 13);
	}

	@Test
	public void missingDataShowsNoDataLines() throws Exception {
		// A plain Activity supplies the context and the no-data string without any of K_Tip's
		// loading.
		Activity k = Robolectric.buildActivity(Activity.class).setup().get();
		String noData = k.getString(R.string.str_no_data_tip);
		Item_Flight flight = new Item_Flight();
		// A flight whose number is the no-data string stands for a group with no flights, as the
		// checks below expect.
		flight.setName_flight_no(noData);
		ArrayList<Item_Flight> flights = new ArrayList<Item_Flight>();
		flights.add(flight);
		Group_Tips noFlights = new Group_Tips(noData, K_Tip.MAIN_TYPE);
		noFlights.setData_type(Group_Tips.TYPE_ITEM_FLIGHT);
		noFlights.setArray_item_flight(flights);
		Item_Tips_default tip = new Item_Tips_default();
		tip.setData("");
		Group_Tips emptyTip = new Group_Tips("Currency", K_Tip.MAIN_TYPE);
		emptyTip.setData_type(Group_Tips.TYPE_ITEM_DEFAULT);
		emptyTip.setItem_tips_default(tip);
		SparseArray<Group_Tips> groups = new SparseArray<Group_Tips>();
		groups.append(0, noFlights);
		groups.append(1, emptyTip);
		TipsExpandableAdapter adapter = new TipsExpandableAdapter(k, groups);
		// For the no-data group the header text is hidden, and its child row shows only the
		// no-data line.
		assertEquals(View.GONE, adapter.getGroupView(0, true, null, null).findViewById(R.id.textview).getVisibility());
		View row = adapter.getChildView(0, 0, true, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.txt_no_data).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.textview1).getVisibility());
		assertEquals(View.VISIBLE, adapter.getGroupView(1, true, null, null).findViewById(R.id.textview).getVisibility());
		// The first row is passed back as convertView, so the adapter must reset visibility on
		// recycled rows and hide the no-data line it showed before.
		TextView line = (TextView) adapter.getChildView(1, 0, true, row, null).findViewById(R.id.textview1);
		assertEquals(View.VISIBLE, line.getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.txt_no_data).getVisibility());
		// A default tip with empty data still shows its line, in the tips head background colour.
		assertEquals(k.getResources().getColor(R.color.Tips_head_background_color), line.getCurrentTextColor());
	}

	/**
	 * Builds a fresh child view (no convertView) and reads one TextView from it. The list is
	 * passed as the parent so the row gets layout params.
	 */
	private static String child(ExpandableListView list, int group, int child, int id) {
		View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
