package com.garrivio.android.airasia.Object;

import com.garrivio.android.entry.Item_Recommanded;
import com.garrivio.android.poi.Item.Item_Flight;
import com.garrivio.android.poi.Item.Item_Tips_default;
import com.garrivio.android.poi.Item.Item_weather;

import java.util.ArrayList;

/**
 * Holds a titled group of tips whose content can be a flight list, a weather list, one default
 * item or a recommended list. Two separate int codes, type and data_type, describe the group.
 * Every list and the default item stay null until their setter is called, and the getters return
 * the stored reference itself, so callers share and can change that same list.
 */
public class Group_Tips {
	private String name_title;
	private int type;
	/**
	 * Four distinct int codes, exposed for callers to store in type or data_type.
	 */
	public final static int TYPE_ITEM_FLIGHT = 111;
	public final static int TYPE_ITEM_WEATHER = 333;
	public final static int TYPE_ITEM_DEFAULT = 222;
	public final static int TYPE_ITEM_RCM = 444;
	/**
	 * Starts at 0, which matches none of the TYPE_ constants until setData_type is called.
	 */
	private int data_type;
	private ArrayList<Item_Flight> array_item_flight;
	private ArrayList<Item_weather> array_item_tips_weather;
	private Item_Tips_default item_tips_default;
	private ArrayList<Item_Recommanded> array_item_recommandeds;

	/**
	 * Only the title and type are set here; the lists, the default item and data_type keep their
	 * defaults.
	 */
	public Group_Tips(String name, int type) {
		this.name_title = name;
		this.type = type;
	}

	public Item_Tips_default getItem_tips_default() {
		return item_tips_default;
	}

	public void setItem_tips_default(Item_Tips_default item_tips_default) {
		this.item_tips_default = item_tips_default;
	}

	public int getData_type() {
		return data_type;
	}

	public void setData_type(int type_item) {
		this.data_type = type_item;
	}

	public String getName_title() {
		return name_title;
	}

	public void setName_title(String name) {
		this.name_title = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<Item_Flight> getArray_item_flight() {
		return array_item_flight;
	}

	public ArrayList<Item_weather> getArray_item_tips_weather() {
		return array_item_tips_weather;
	}

	public void setArray_item_flight(ArrayList<Item_Flight> array_item) {
		this.array_item_flight = array_item;
	}

	public void setArray_item_tips_weather(
			ArrayList<Item_weather> array_item_tips_weather) {
		this.array_item_tips_weather = array_item_tips_weather;
	}

	public ArrayList<Item_Recommanded> getArray_item_recommandeds() {
		return array_item_recommandeds;
	}

	public void setArray_item_recommandeds(
			ArrayList<Item_Recommanded> array_item_recommandeds) {
		this.array_item_recommandeds = array_item_recommandeds;
	}

}
