/*
 * Top level of a three-level tree: a title over Item_Recommended_Hotels_default groups, each of
 * which holds its own Item_Recommanded entries.
 */
package com.garrivio.android.entry;

import java.util.ArrayList;

public class Item_main_RCMHotel {
	private String title;
	private ArrayList<Item_Recommended_Hotels_default> subMain;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<Item_Recommended_Hotels_default> getSubMain() {
		return subMain;
	}

	public void setSubMain(ArrayList<Item_Recommended_Hotels_default> subMain) {
		this.subMain = subMain;
	}
}
