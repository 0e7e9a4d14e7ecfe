/*
 * Groups a title, one Item_tips_weather entry and seven Item_Tips_default entries, each behind a
 * getter and setter. The fields have package access, so other classes in this package can read or
 * assign them directly without going through the accessors.
 */
package com.garrivio.android.poi.Item;

public class Item_Main_Tips {
	Item_tips_weather weather;
	Item_Tips_default electricity;
	Item_Tips_default currency;
	Item_Tips_default language;
	Item_Tips_default time_zone;
	Item_Tips_default tel_code;
	Item_Tips_default religion;
	Item_Tips_default recommand_hotel;
	String title;

	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Item_tips_weather getWeather() {
		return weather;
	}

	/**
	 * Setters keep the passed reference rather than a copy, so later changes the caller makes to
	 * that object show up here too.
	 */
	public void setWeather(Item_tips_weather weather) {
		this.weather = weather;
	}

	public Item_Tips_default getElectricity() {
		return electricity;
	}

	/**
	 * Each Item_Tips_default setter names its parameter after the type rather than the field, but
	 * all of them simply assign to their own field.
	 */
	public void setElectricity(Item_Tips_default item_Tips_default) {
		this.electricity = item_Tips_default;
	}

	public Item_Tips_default getCurrency() {
		return currency;
	}

	public void setCurrency(Item_Tips_default item_Tips_default) {
		this.currency = item_Tips_default;
	}

	public Item_Tips_default getLanguage() {
		return language;
	}

	public void setLanguage(Item_Tips_default item_Tips_default) {
		this.language = item_Tips_default;
	}

	public Item_Tips_default getTime_zone() {
		return time_zone;
	}

	public void setTime_zone(Item_Tips_default item_Tips_default) {
		this.time_zone = item_Tips_default;
	}

	public Item_Tips_default getTel_code() {
		return tel_code;
	}

	public void setTel_code(Item_Tips_default item_Tips_default) {
		this.tel_code = item_Tips_default;
	}

	public Item_Tips_default getReligion() {
		return religion;
	}

	public void setReligion(Item_Tips_default item_Tips_default) {
		this.religion = item_Tips_default;
	}

	public Item_Tips_default getRecommand_hotel() {
		return recommand_hotel;
	}

	public void setRecommand_hotel(Item_Tips_default item_Tips_default) {
		this.recommand_hotel = item_Tips_default;
	}
	
	
}
