/*
 * Holds one tip's title and text, both readable back, plus an update string that is accepted only
 * through its setter.
 */
package com.garrivio.android.poi.Item;

public class Item_Tips_default {
	private String title;
	private String data;
	private String update;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setUpdate(String update) {
		this.update = update;
	}
}
