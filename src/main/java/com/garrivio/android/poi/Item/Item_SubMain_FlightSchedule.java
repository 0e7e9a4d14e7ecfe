/*
 * Pairs a title with a list of Item_Flight entries; the same list object is stored and returned,
 * so callers share it.
 */
package com.garrivio.android.poi.Item;

import java.util.ArrayList;

public class Item_SubMain_FlightSchedule {
	private String title;
	private ArrayList<Item_Flight> item_flight;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<Item_Flight> getItem_flight() {
		return item_flight;
	}

	public void setItem_flight(ArrayList<Item_Flight> item_flight) {
		this.item_flight = item_flight;
	}
}
