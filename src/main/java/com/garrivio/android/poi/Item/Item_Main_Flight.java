/*
 * Top of a flight tree: a title over Item_SubMain_FlightSchedule groups, each holding Item_Flight
 * entries, with the lists kept by reference.
 */
package com.garrivio.android.poi.Item;

import java.util.ArrayList;

public class Item_Main_Flight {
	private String title;
	private ArrayList<Item_SubMain_FlightSchedule> subMain;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<Item_SubMain_FlightSchedule> getSubMain() {
		return subMain;
	}

	public void setSubMain(ArrayList<Item_SubMain_FlightSchedule> subMain) {
		this.subMain = subMain;
	}
}
