/*
 * Shows a phrasebook-style expandable list: each Group_Translation row shows its label, and each
 * child Word row shows the word, its readings and up to two interpretations. Rows are recycled
 * through a holder stored in the view tag, so every call sets the text and visibility of each line
 * it uses.
 */
package com.garrivio.android.airasia.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Group_Translation;
import com.garrivio.android.airasia.Object.Word;
import com.garrivio.android.airasia.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TranslationAdapter extends BaseExpandableListAdapter {
	AirAsia airAsia;
	private ImageLoader imgLoader;
	public LayoutInflater inflater;
	public Activity activity;
	/**
	 * Looked up by position, with getGroupCount returning its size, so keys must run from 0 to
	 * size-1. Each group's public children list supplies the child rows.
	 */
	private SparseArray<Group_Translation> groups;
	private static final int CONTENT_VIEW_ID = 10101010;

	public void setGroups(SparseArray<Group_Translation> groups) {
		this.groups = groups;
	}

	public TranslationAdapter(Activity act,
			SparseArray<Group_Translation> groups, AirAsia airAsia) {
		this.airAsia = airAsia;
		imgLoader = ImageLoader.getInstance();
		activity = act;
		this.groups = groups;
		inflater = act.getLayoutInflater();
	}

	@Override
	public Word getChild(int groupPosition, int childPosition) {
		// Indexes the group's children list directly; a position outside it throws.
		return groups.get(groupPosition).children.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		Word children = getChild(groupPosition, childPosition);
		ViewGroupHolder holder = null;
		// The four text views are found only when a row is first inflated; recycled rows reuse the
		// holder from the tag.
		if (view == null) {
			holder = new ViewGroupHolder();
			view = inflater.inflate(R.layout.transaction, null);
			holder.textView = (TextView) view.findViewById(R.id.textview1);
			holder.textView2 = (TextView) view.findViewById(R.id.textview2);
			holder.textview3 = (TextView) view.findViewById(R.id.textview3);
			holder.textview4 = (TextView) view.findViewById(R.id.textview4);
			view.setTag(holder);
		} else {

			holder = (ViewGroupHolder) view.getTag();
		}
		// The reading line is hidden only when both readings are blank. Otherwise each non-blank
		// reading is wrapped in parentheses and the two are joined; for example "abc" and "xyz"
		// give "(abc)(xyz)". The Word getters must not return null.
		if (children.getTran_read().trim().equalsIgnoreCase("")
				&& children.getTran_read_en().trim().equalsIgnoreCase("")) {

			holder.textView2.setVisibility(View.GONE);
		} else {
			String local_tran_read = "", local_tran_read_en = "";

			if (!children.getTran_read().trim().equalsIgnoreCase("")) {
				local_tran_read = "(" + children.getTran_read() + ")";
			}
			if (!children.getTran_read_en().trim().equalsIgnoreCase("")) {
				local_tran_read_en = "(" + children.getTran_read_en() + ")";
			}
			holder.textView2.setVisibility(View.VISIBLE);
			holder.textView2.setText(local_tran_read + local_tran_read_en);
		}
		String text_read = "(" + children.getTran_read() + ")("
				+ children.getTran_read_en() + ")";

		// The word line is always shown. The interpretation lines below are hidden when blank;
		// otherwise they are prefixed with ": ", so "hello" shows as ": hello".
		holder.textView.setText(children.getTran_word());
		// Visibility is set in both branches because a recycled row may have hidden this line for
		// an earlier word.
		if (children.getTran_interpret().trim().equalsIgnoreCase("")) {
			holder.textview3.setVisibility(View.GONE);
		} else {
			holder.textview3.setText(": " + children.getTran_interpret());
			holder.textview3.setVisibility(View.VISIBLE);
		}
		if (children.getTran_interpret_en().trim().equalsIgnoreCase("")) {
			holder.textview4.setVisibility(View.GONE);
		} else {
			holder.textview4.setText(": " + children.getTran_interpret_en());
			holder.textview4.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the same children list as getChild, so the count and the indexing stay in step.
		return groups.get(groupPosition).children.size();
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
		super.onGroupCollapsed(groupPosition);

	}

	static class ViewGroupHolder {
		TextView textView, textView2, textview3, textview4;

	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Group_Translation group = (Group_Translation) getGroup(groupPosition);
		ViewGroupHolder holder = null;
		if (convertView == null) {
			holder = new ViewGroupHolder();
			LayoutInflater inf = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with the parent and attachToRoot false applies the parent's layout params
			// without adding the view; the list adds it itself.
			convertView = inf.inflate(R.layout.listrow_group, parent, false);
			holder.textView = (TextView) convertView
					.findViewById(R.id.groupName);
			holder.textView2 = (TextView) convertView
					.findViewById(R.id.groupDescr);
			convertView.setTag(holder);
		} else {
			holder = (ViewGroupHolder) convertView.getTag();
		}
		holder.textView.setText(group.string);
		// The description line is cleared on every call, so recycled rows never show old text.
		holder.textView2.setText("");
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
