/*
 * Tests the trip adviser screen, which loads place groups into an expandable list and shows a
 * phrase list behind a translation button. start() stores a province with a data address and
 * airport coordinates on the application and sets a location fix before building the activity.
 * loaded() then waits until there are three groups, the last one is expanded and the loading
 * dialog is gone. Two tests read from AirAsia.URL and one from a local server serving hand-built
 * JSON; one checks the phrase adapter alone, and one runs offline.
 */
package com.garrivio.android.airasia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.garrivio.android.airasia.TestHelp.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.garrivio.android.airasia.Adapter.TranslationAdapter;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Group;
import com.garrivio.android.airasia.Object.Group_Translation;
import com.garrivio.android.airasia.Object.Item_location;
import com.garrivio.android.airasia.Object.Province;
import com.garrivio.android.airasia.Object.RestuarantAndFood;
import com.garrivio.android.airasia.Object.Word;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.TestHelp;
import com.garrivio.android.poi.LocationBasedARActivity;
import com.garrivio.android.poi.MapActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class C_Trip_AdviserTest {

	private static C_Trip_Adviser start(String data) {
		Province province = new Province();
		province.setCountry("1");
		province.setData(data);
		province.setLat_airport("40.0799");
		province.setLng_airport("116.6031");
		((AirAsia) RuntimeEnvironment.getApplication()).setProvince(province);
		TestHelp.fix(39.9163, 116.3972);
		return Robolectric.buildActivity(C_Trip_Adviser.class).setup().get();
	}

	private static ExpandableListView loaded(C_Trip_Adviser a) throws Exception {
		ExpandableListView list = a.findViewById(R.id.listView);
		// getLatestDialog() is dereferenced here, so a dialog must have been shown by this point.
		// Every test that calls this feeds exactly three groups.
		TestHelp.waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 3 && list.isGroupExpanded(2)
				&& !ShadowDialog.getLatestDialog().isShowing());
		return list;
	}

	@Test
	public void highlightsOnFix() throws Exception {
		TestHelp.online();
		C_Trip_Adviser a = start(AirAsia.URL + "data/101");
		ExpandableListView list = loaded(a);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(6, adapter.getChildrenCount(0));
		assertEquals(2, adapter.getChildrenCount(1));
		assertEquals(2, adapter.getChildrenCount(2));
		assertEquals(((Group) adapter.getGroup(0)).string, text(a.findViewById(R.id.textView_title)));
		// Distances show two decimals with the suffix " km."; this row changes from 3.87 to 3.04
		// after the next fix.
		View row = adapter.getChildView(0, 2, false, null, list);
		assertEquals("3.87 km.", text(row.findViewById(R.id.point_listview_detail_textview)));
		list.collapseGroup(1);
		// Group 1 is collapsed first to check that a new fix refreshes distances without
		// re-expanding it. The old row is passed back as the convert view.
		TestHelp.moveTo(39.9087, 116.3975);
		assertFalse(list.isGroupExpanded(1));
		assertEquals("3.04 km.", text(adapter.getChildView(0, 2, false, row, list).findViewById(R.id.point_listview_detail_textview)));
		// Child 0 of group 0 starts nothing on click, while child 2 opens D_Food_Detail for that
		// place.
		adapter.getChildView(0, 0, false, null, list).findViewById(R.id.layout_view).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		row.findViewById(R.id.layout_view).performClick();
		D_Food_Detail detail = TestHelp.next(a, D_Food_Detail.class);
		assertEquals("Temple of Heaven", text(detail.findViewById(R.id.textView_name_en)));

		CheckBox listBox = a.findViewById(R.id.point_menu_list_checkBox);
		// Checking the list box starts nothing and keeps the screen open. The AR and map boxes
		// each start their activity, and finishing is asserted only after the map click.
		listBox.performClick();
		assertTrue(listBox.isChecked());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
		a.findViewById(R.id.point_listview_menu_arView_checkBox).performClick();
		assertEquals(LocationBasedARActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.point_listview_menu_map_checkBox).performClick();
		assertEquals(MapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	private static String item(int id, String lat, String lng) {
		// Coordinates are passed as strings so callers can feed empty or non-numeric values; every
		// other field is empty or derived from id.
		return "{\"id\":\"" + id + "\",\"name\":\"n" + id + "\",\"name_en\":\"e" + id + "\",\"description\":\"\",\"address\":\"\","
				+ "\"image\":\"\",\"thumb_image\":\"\",\"create\":\"\",\"update\":\"\",\"lat\":\"" + lat + "\",\"lng\":\"" + lng + "\"}";
	}

	@Test
	public void groupingAndTitleAtEveryRow() throws Exception {
		// The top level alternates a label and its data. "P" holds one object whose rows are
		// titled sub-lists: A with items 1 and 2, and B with item 3. "R" holds items 21 to 23 with
		// empty, partly non-numeric and valid coordinates. "F" holds item 31.
		byte[] json = ("[\"P\",[{\"row\":[{\"title\":\"A\",\"item\":[" + item(1, "1", "2") + "," + item(2, "1", "2")
				+ "]},{\"title\":\"B\",\"item\":[" + item(3, "1", "2") + "]}]}],\"R\",[" + item(21, "", "") + ","
				+ item(22, "x", "5") + "," + item(23, "1.5", "2.5") + "],\"F\",[" + item(31, "", "") + "]]").getBytes("UTF-8");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Phrase group A has no words and B has one.
		byte[] phrases = ("[\"A\",{\"title\":\"A\",\"row\":[]},\"B\",{\"title\":\"B\",\"row\":[{\"tran_id\":\"1\","
				+ "\"coun_id\":\"1\",\"tran_type\":\"1\",\"tran_word\":\"w\",\"tran_read_en\":\"\",\"tran_interpret_en\":\"\","
				+ "\"tran_read\":\"\",\"tran_interpret\":\"\",\"tran_create\":\"\",\"tran_update\":\"\"}]}]").getBytes("UTF-8");
		server.createContext("/", ex -> {
			// Paths ending in get_translationV2.php get the phrases; every other path gets the
			// place JSON.
			byte[] body = ex.getRequestURI().getPath().endsWith("get_translationV2.php") ? phrases : json;
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			AirAsia.URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			C_Trip_Adviser a = start(AirAsia.URL);
			ExpandableListView list = loaded(a);
			ExpandableListAdapter adapter = list.getExpandableListAdapter();
			// Each sub-list contributes a title row with id -1 before its items, so group 0
			// flattens to five children.
			String[] rows = { "-1 A", "1 n1", "2 n2", "-1 B", "3 n3" };
			for (int i = 0; i < rows.length; i++) {
				RestuarantAndFood child = (RestuarantAndFood) adapter.getChild(0, i);
				assertEquals(rows[i], child.getId() + " " + child.getName());
			}
			// Item 21 has empty coordinates, so its row hides the distance line.
			assertEquals(View.GONE, adapter.getChildView(1, 0, false, null, list)
					.findViewById(R.id.point_listview_detail_textview).getVisibility());
			List<Item_location> items = ((AirAsia) a.getApplication()).getItem_locations();
			// Indices 5 to 7 are items 21 to 23, coming after group 0's five rows, and item 31 of
			// "F" does not appear. Item 22 has lng "5" yet reads -1 for both values, so one
			// unparsable coordinate drops the whole pair.
			assertEquals(8, items.size());
			double[] lat = { -1, -1, 1.5 }, lng = { -1, -1, 2.5 };
			for (int i = 0; i < 3; i++) {
				assertEquals(lat[i], items.get(5 + i).getLatitude(), 0);
				assertEquals(lng[i], items.get(5 + i).getLongtitude(), 0);
			}

			AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
			// Each call makes pos the first visible flat position, and the header title follows
			// that position's group. Inside group 0 the sub-title follows the last title row
			// reached. Flat 0 is the header, 1 is title A, 2 and 3 are items 1 and 2, and 4 is
			// title B, so pos < 4 shows "A".
			for (int pos = 0; pos < 12; pos++) {
				scroll.onScroll(list, pos, 1, 12);
				int group = ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(pos));
				assertEquals("row " + pos, ((Group) adapter.getGroup(group)).string, text(a.findViewById(R.id.textView_title)));
				if (group == 0) {
					assertEquals("row " + pos, pos < 4 ? "A" : "B", text(a.findViewById(R.id.textView_sub_title)));
				}
			}

			a.findViewById(R.id.act_trip_adv_translation_button).performClick();
			ExpandableListView phraseList = a.findViewById(R.id.ex2);
			// Only one phrase group arrives because group A has no words, so the title becomes
			// "B".
			TestHelp.waitUntil(() -> phraseList.getExpandableListAdapter().getGroupCount() == 1
					&& !ShadowDialog.getLatestDialog().isShowing());
			assertEquals("B", text(a.findViewById(R.id.textView_title)));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void phrases() throws Exception {
		TestHelp.online();
		C_Trip_Adviser a = start(AirAsia.URL + "data/101");
		loaded(a);
		a.findViewById(R.id.act_trip_adv_translation_button).performClick();
		ExpandableListView list = a.findViewById(R.id.ex2);
		TestHelp.waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals("Greetings", text(a.findViewById(R.id.textView_title)));
		// Child 0 of phrase group 1 carries country id "1"; opening the phrases swaps
		// center_layout for center_layout1.
		assertEquals("1", ((Word) list.getExpandableListAdapter().getChild(1, 0)).getCoun_id());
		assertEquals(View.VISIBLE, a.findViewById(R.id.act_trip_adv_center_layout1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.act_trip_adv_center_layout).getVisibility());
	}

	private static Word word(String read, String readEn) {
		Word word = new Word();
		word.setTran_word("w");
		word.setTran_read(read);
		word.setTran_read_en(readEn);
		word.setTran_interpret("");
		word.setTran_interpret_en("");
		return word;
	}

	@Test
	public void readingLine() {
		// Each reading part is wrapped in parentheses, a whitespace-only part counts as missing,
		// and a word with both parts missing hides the line. So "r"+"e" gives "(r)(e)", " "+"e"
		// gives "(e)" and "r"+"" gives "(r)".
		Group_Translation group = new Group_Translation("G");
		group.children.add(word("r", "e"));
		group.children.add(word(" ", "e"));
		group.children.add(word("r", ""));
		group.children.add(word("", ""));
		SparseArray<Group_Translation> groups = new SparseArray<Group_Translation>();
		groups.append(0, group);
		TranslationAdapter adapter = new TranslationAdapter(Robolectric.buildActivity(Activity.class).setup().get(), groups, null);
		String[] lines = { "(r)(e)", "(e)", "(r)" };
		for (int i = 0; i < lines.length; i++) {
			assertEquals(lines[i], text(adapter.getChildView(0, i, false, null, null).findViewById(R.id.textview2)));
		}
		assertEquals(View.GONE, adapter.getChildView(0, 3, false, null, null).findViewById(R.id.textview2).getVisibility());
	}

	@Test
	public void offlineRetry() {
		// Offline, the data address is never used. The screen hides its centre layout and shows a
		// toast, and its retry button restarts C_Trip_Adviser while finishing this one.
		TestHelp.offline();
		C_Trip_Adviser a = start("unused");
		assertEquals(View.GONE, a.findViewById(R.id.act_trip_adv_center_layout).getVisibility());
		assertEquals("no internet connection", ShadowToast.getTextOfLatestToast());
		View retry = a.findViewById(R.id.trip_advisor_retry_btn);
		assertEquals(View.VISIBLE, retry.getVisibility());
		retry.performClick();
		assertEquals(C_Trip_Adviser.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
