/*
 * Groups a title with a list of Item_Recommanded entries; the list is kept by reference, so the
 * caller's later changes show here.
 */
package com.garrivio.android.entry;

import java.util.ArrayList;

public class Item_Recommended_Hotels_default {
	private String title;
	private ArrayList<Item_Recommanded> items;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<Item_Recommanded> getItems() {
		return items;
	}

	public void setItems(ArrayList<Item_Recommanded> items) {
		this.items = items;
	}
}
