/*
 * Adapts a SparseArray of Group_Tips to an expandable list: each group row shows the group's
 * title, and each child row shows up to four text lines taken from the group's flight,
 * recommended-place, weather or default tip data. getChild hands back a whole collection, and
 * getChildView casts it by the group's data type and then indexes it with childPosition.
 * getChildrenCount picks its collection by which one is non-null, not by data type, so each group
 * must hold only the collection its type names. A label equal to the no-data string resource marks
 * a row, or a group title, to be shown as empty.
 */
package com.garrivio.android.airasia.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garrivio.android.airasia.Activity.K_Tip;
import com.garrivio.android.airasia.Object.Group_Tips;
import com.garrivio.android.airasia.R;
import com.garrivio.android.entry.Item_Recommanded;
import com.garrivio.android.poi.Item.Item_Flight;
import com.garrivio.android.poi.Item.Item_Tips_default;
import com.garrivio.android.poi.Item.Item_weather;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Expandable list of tip sections. Each group's data type (a Group_Tips TYPE_ITEM_ constant) picks
 * which child collection is read and how many of the four text lines a child row shows.
 */
public class TipsExpandableAdapter extends BaseExpandableListAdapter {
	private ImageLoader imgLoader;
	public LayoutInflater inflater;
	public Activity activity;
	/**
	 * Keyed by group position: getGroupCount returns its size and every lookup is get(position),
	 * so keys must run from 0 to size-1. A missing key gives null, and the getter called on it
	 * then throws.
	 */
	private SparseArray<Group_Tips> groups;
	private static final int CONTENT_VIEW_ID = 10101010;

	public SparseArray<Group_Tips> getGroups() {
		return groups;
	}

	public void setGroups(SparseArray<Group_Tips> groups) {
		this.groups = groups;
	}

	/**
	 * The inflater comes from the activity, so child rows are inflated in its theme. The activity
	 * is also used for every resource lookup below.
	 */
	public TipsExpandableAdapter(Activity act,
			SparseArray<Group_Tips> groups) {
		imgLoader = ImageLoader.getInstance();
		activity = act;
		this.groups = groups;
		inflater = act.getLayoutInflater();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object obj = null;
		// Returns the whole collection for the group, not one element; getChildView indexes it
		// with childPosition. For TYPE_ITEM_DEFAULT it returns the single default item, and for any other
		// type it returns the group itself.
		int group_data_type = groups.get(groupPosition).getData_type();
		if (group_data_type == Group_Tips.TYPE_ITEM_FLIGHT) {
			obj = groups.get(groupPosition).getArray_item_flight();
		} else if (group_data_type == Group_Tips.TYPE_ITEM_RCM) {
			obj = groups.get(groupPosition).getArray_item_recommandeds();
		} else if (group_data_type == Group_Tips.TYPE_ITEM_WEATHER) {
			obj = groups.get(groupPosition).getArray_item_tips_weather();
		} else if (group_data_type == Group_Tips.TYPE_ITEM_DEFAULT) {
			obj = groups.get(groupPosition).getItem_tips_default();
		} else {
			obj = groups.get(groupPosition);
		}

		return obj;

	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child and group id is 0. Because hasStableIds returns false, the list does not
		// rely on these ids.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		// obj is cast below by the group's data type, so what getChild returns must match that
		// type. With a type outside the four constants, every local stays null, no visibility is
		// set, and only the fallback first line is filled.
		Object obj = getChild(groupPosition, childPosition);
		ViewGroupHolder holder = null;
		// Sentinel for a child with no data: when a child's first label equals it, the four field
		// lines are hidden and only txt_no_data is shown.
		String str_no_data = activity.getResources().getString(R.string.str_no_data_tip);
		ArrayList<Item_Flight> array_item_flight = null;
		Item_Tips_default item_tips_default = null;
		ArrayList<Item_weather> array_item_tips_weather = null;
		ArrayList<Item_Recommanded> array_item_rcm = null;

		int group_data_type = groups.get(groupPosition).getData_type();

		if (group_data_type == Group_Tips.TYPE_ITEM_FLIGHT) {
			array_item_flight = (ArrayList<Item_Flight>) obj;
		} else if (group_data_type == Group_Tips.TYPE_ITEM_DEFAULT) {
			item_tips_default = (Item_Tips_default) obj;
		} else if (group_data_type == Group_Tips.TYPE_ITEM_WEATHER) {
			array_item_tips_weather = (ArrayList<Item_weather>) obj;
		} else if (group_data_type == Group_Tips.TYPE_ITEM_RCM) {
			array_item_rcm = (ArrayList<Item_Recommanded>) obj;
		}

		// Views are found and padded only for a fresh row; a recycled row gets its holder back
		// through the view tag.
		if (view == null) {
			holder = new ViewGroupHolder();
			view = inflater.inflate(R.layout.layout_4textview, null);
			holder.textView = (TextView) view.findViewById(R.id.textview1);
			holder.textView2 = (TextView) view.findViewById(R.id.textview2);
			holder.textView3 = (TextView) view.findViewById(R.id.textview3);
			holder.textView4 = (TextView) view.findViewById(R.id.textview4);
			holder.txt_no_data = (TextView) view.findViewById(R.id.txt_no_data);

			// The dimension in pixels is divided by density, which gives its dp number, and
			// setPadding applies that number as pixels. For example, a 20dp dimension on density
			// 2.0 gives 40 / 2 = 20 px of left padding.
			int padding = (int) (activity.getResources().getDimension(R.dimen.tips_padding_normaltext) / activity.getResources().getDisplayMetrics().density);
			holder.textView.setPadding(padding, 0, 0, 0);
			holder.textView2.setPadding(padding, 0, 0, 0);
			holder.textView3.setPadding(padding, 0, 0, 0);
			holder.textView4.setPadding(padding, 0, 0, 0);
			holder.txt_no_data.setPadding(padding, 0, 0, 0);
			view.setTag(holder);
		} else {

			holder = (ViewGroupHolder) view.getTag();
		}
		// Lines a type does not fill stay empty, so a recycled row drops the text of its previous
		// use. Only weather sets name4.
		String name1 = "", name2 = "", name3 = "", name4 = "";

		if (group_data_type == Group_Tips.TYPE_ITEM_FLIGHT) {

			name1 = array_item_flight.get(childPosition).getName_flight_no()
					+ " : "
					+ array_item_flight.get(childPosition).getFlight_no();
			name2 = array_item_flight.get(childPosition).getName_flight_time()
					+ " : "
					+ array_item_flight.get(childPosition).getFlight_time();
			name3 = array_item_flight.get(childPosition)
					.getName_flight_frequency()
					+ " : "
					+ array_item_flight.get(childPosition)
							.getFlight_frequency();
			// Every branch sets the visibility of all five views, because a recycled row may still
			// carry the visibility left by another group type.
			if (array_item_flight.get(childPosition).getName_flight_no()
					.equals(str_no_data)) {
				holder.textView.setVisibility(View.GONE);
				holder.textView2.setVisibility(View.GONE);
				holder.textView3.setVisibility(View.GONE);
				holder.textView4.setVisibility(View.GONE);
				holder.txt_no_data.setVisibility(View.VISIBLE);
			} else {
				holder.textView.setVisibility(View.VISIBLE);
				holder.textView2.setVisibility(View.VISIBLE);
				holder.textView3.setVisibility(View.VISIBLE);
				holder.textView4.setVisibility(View.GONE);
				holder.txt_no_data.setVisibility(View.GONE);
			}

		} else if (group_data_type == Group_Tips.TYPE_ITEM_DEFAULT) {

			// A default group has exactly one child and uses only the first line, so childPosition
			// is not read here.
			name1 = item_tips_default.getData();
			if (name1.equals(str_no_data)) {
				holder.textView.setVisibility(View.GONE);
				holder.textView2.setVisibility(View.GONE);
				holder.textView3.setVisibility(View.GONE);
				holder.textView4.setVisibility(View.GONE);
				holder.txt_no_data.setVisibility(View.VISIBLE);
			} else {
				holder.textView.setVisibility(View.VISIBLE);
				holder.textView2.setVisibility(View.GONE);
				holder.textView3.setVisibility(View.GONE);
				holder.textView4.setVisibility(View.GONE);
				holder.txt_no_data.setVisibility(View.GONE);
			}
		} else if (group_data_type == Group_Tips.TYPE_ITEM_WEATHER) {
			// Weather is the only type that fills all four lines: month, season, average and
			// description, each as label, " : ", value.
			name1 = array_item_tips_weather.get(childPosition).getName_month()
					+ " : "
					+ array_item_tips_weather.get(childPosition).getMonth();
			name2 = array_item_tips_weather.get(childPosition)
					.getName_season()
					+ " : "
					+ array_item_tips_weather.get(childPosition).getSeason();
			name3 = array_item_tips_weather.get(childPosition)
					.getName_average()
					+ " : "
					+ array_item_tips_weather.get(childPosition).getAverage();
			name4 = array_item_tips_weather.get(childPosition)
					.getName_description()
					+ " : "
					+ array_item_tips_weather.get(childPosition)
							.getDescription();

			if (array_item_tips_weather.get(childPosition).getName_month().equals(str_no_data)) {
				holder.textView.setVisibility(View.GONE);
				holder.textView2.setVisibility(View.GONE);
				holder.textView3.setVisibility(View.GONE);
				holder.textView4.setVisibility(View.GONE);
				holder.txt_no_data.setVisibility(View.VISIBLE);
			} else {
				holder.textView.setVisibility(View.VISIBLE);
				holder.textView2.setVisibility(View.VISIBLE);
				holder.textView3.setVisibility(View.VISIBLE);
				holder.textView4.setVisibility(View.VISIBLE);
				holder.txt_no_data.setVisibility(View.GONE);
			}

		} else if (group_data_type == Group_Tips.TYPE_ITEM_RCM) {

			// Recommended places use three lines: name, address and telephone, each as label, " :
			// ", value.
			name1 = array_item_rcm.get(childPosition).getName_des() + " : "
					+ array_item_rcm.get(childPosition).getName();
			name2 = array_item_rcm.get(childPosition).getAdress_des() + " : "
					+ array_item_rcm.get(childPosition).getAddress();
			name3 = array_item_rcm.get(childPosition).getTel_des() + " : "
					+ array_item_rcm.get(childPosition).getTel();
			if (array_item_rcm.get(childPosition).getName_des().equals(str_no_data)) {
				holder.textView.setVisibility(View.GONE);
				holder.textView2.setVisibility(View.GONE);
				holder.textView3.setVisibility(View.GONE);
				holder.textView4.setVisibility(View.GONE);
				holder.txt_no_data.setVisibility(View.VISIBLE);
			} else {
				holder.textView.setVisibility(View.VISIBLE);
				holder.textView2.setVisibility(View.VISIBLE);
				holder.textView3.setVisibility(View.VISIBLE);
				holder.textView4.setVisibility(View.GONE);
				holder.txt_no_data.setVisibility(View.GONE);
			}
		}
		holder.textView.setText(name1);
		holder.textView2.setText(name2);
		holder.textView3.setText(name3);
		holder.textView4.setText(name4);

		// An empty first line gets a fixed fallback label in the head background color. The else
		// branch restores black because a recycled view may still carry that color.
		if (name1.equals("")) {
			holder.textView.setText("- ไม่มีข้อมูล");
			holder.textView.setTextColor(activity.getResources().getColor(R.color.Tips_head_background_color));
		} else {
			holder.textView.setTextColor(Color.BLACK);
		}
		// Same px-to-dp step as the padding, but setTextSize takes scaled units, so the dp number
		// is scaled again. For example, a 14dp dimension on density 2.0 gives 28 / 2 = 14, which
		// is passed as 14.
		int text_size = (int) (activity.getResources().getDimension(R.dimen.normaltext_string_size) / activity.getResources().getDisplayMetrics().density);
		holder.textView.setTextSize(text_size);

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Tries the collections in the fixed order flight, recommended, weather, default, without
		// reading the data type. A default item counts as one child, and a group with none of them
		// set has 0 children, so getChildView is never called for it.
		int children_count = 0;
		if (groups.get(groupPosition).getArray_item_flight() != null) {
			children_count = groups.get(groupPosition).getArray_item_flight()
					.size();
		} else if (groups.get(groupPosition).getArray_item_recommandeds() != null) {
			children_count = groups.get(groupPosition)
					.getArray_item_recommandeds().size();
		} else if (groups.get(groupPosition).getArray_item_tips_weather() != null) {
			children_count = groups.get(groupPosition)
					.getArray_item_tips_weather().size();
		} else if (groups.get(groupPosition).getItem_tips_default() != null) {
			children_count = 1;
		}
		return children_count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		// Only delegates to the base class; no collapse state is kept here.
		super.onGroupCollapsed(groupPosition);
	}

	/**
	 * One holder type serves both kinds of row: child rows fill all five views, group rows fill
	 * only textView.
	 */
	static class ViewGroupHolder {
		TextView textView, textView2, textView3, textView4, txt_no_data;

	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group rows are restyled on every call, because the recycled view may come from a group
		// of the other header kind.
		Group_Tips group = (Group_Tips) getGroup(groupPosition);
		ViewGroupHolder holder = null;
		String str_no_data = activity.getResources().getString(R.string.str_no_data_tip);

		if (convertView == null) {
			holder = new ViewGroupHolder();
			LayoutInflater inf = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inf.inflate(R.layout.layout_textview, null, false);
			holder.textView = (TextView) convertView.findViewById(R.id.textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewGroupHolder) convertView.getTag();
		}
		holder.textView.setText(group.getName_title());
		// Head groups get the head text size, head padding and head background; main groups get
		// their own size, padding and background. Both are bold, and both use a fixed 5 px on the
		// other three sides. Other types keep whatever style the view already has.
		if (group.getType() == K_Tip.HEAD_TYPE) {
			int text_size = (int) (activity.getResources().getDimension(R.dimen.headtext_string_size) / activity.getResources().getDisplayMetrics().density);
			int padding_left = (int) (activity.getResources().getDimension(R.dimen.tips_padding_headtext) / activity.getResources().getDisplayMetrics().density);
			holder.textView.setPadding(padding_left, 5, 5, 5);
			holder.textView.setTextSize(text_size);
			
			holder.textView.setBackgroundColor(activity.getResources().getColor(R.color.Tips_head_background_color));
			holder.textView.setTextAppearance(activity, R.style.boldText);

		} else if (group.getType() == K_Tip.MAIN_TYPE) {
			int text_size = (int) (activity.getResources().getDimension(R.dimen.maintext_string_size) / activity.getResources().getDisplayMetrics().density);
			int padding_left = (int) (activity.getResources().getDimension(R.dimen.tips_padding_maintext) / activity.getResources().getDisplayMetrics().density);
			holder.textView.setBackgroundColor(activity.getResources().getColor(R.color.Tips_main_background_color));
			holder.textView.setPadding(padding_left, 5, 5, 5);
			holder.textView.setTextSize(text_size);
			holder.textView.setTextAppearance(activity, R.style.boldText);
		}

		// A title equal to the no-data string hides the text view. The else branch makes it
		// visible again for recycled rows.
		if (group.getName_title().equals(str_no_data)) {
			holder.textView.setVisibility(View.GONE);
		} else {
			holder.textView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows only display text; taps on them are not selectable.
		return false;
	}

}
