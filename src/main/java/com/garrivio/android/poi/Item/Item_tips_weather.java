/*
 * Groups a title and an index with a list of Item_weather rows; the index is only written here,
 * and the list is shared with the caller.
 */
package com.garrivio.android.poi.Item;

import java.util.ArrayList;

public class Item_tips_weather {
	private String title;
	private int index;
	private ArrayList<Item_weather> item_weather;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public ArrayList<Item_weather> getItem_weather() {
		return item_weather;
	}

	public void setItem_weather(ArrayList<Item_weather> item_weather) {
		this.item_weather = item_weather;
	}
}
