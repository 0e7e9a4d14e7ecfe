/*
 * Holds one weather row as five pairs of strings. For month, season, average, description and
 * update, a name_ string is kept next to its value string. Every field is stored exactly as given,
 * so months and averages are not parsed or checked here, and an unset field stays null.
 */
package com.garrivio.android.poi.Item;

public class Item_weather {
	private String name_month;
	private String month;
	private String name_season;
	private String season;
	private String name_average;
	private String average;
	private String name_description;
	private String description;
	/**
	 * The update pair has setters only: both halves can be written, but this class offers no way
	 * to read them back.
	 */
	private String name_update;
	private String update;

	public String getName_month() {
		return name_month;
	}

	public void setName_month(String name_month) {
		this.name_month = name_month;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getName_season() {
		return name_season;
	}

	public void setName_season(String name_season) {
		this.name_season = name_season;
	}

	public String getSeason() {
		return season;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public String getName_average() {
		return name_average;
	}

	public void setName_average(String name_average) {
		this.name_average = name_average;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public String getName_description() {
		return name_description;
	}

	public void setName_description(String name_description) {
		this.name_description = name_description;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName_update(String name_update) {
		this.name_update = name_update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}
}
