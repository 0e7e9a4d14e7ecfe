/*
 * A mutable record of one hotel: an id, two name strings, an address, a description and create and
 * update strings, all stored as given.
 */
package com.garrivio.android.airasia.Object;

public class Hotel {
	private String id;
	private String name;
	private String name_en;
	private String address;
	private String description;
	/**
	 * These stay raw strings, and nothing here parses or compares them as times.
	 */
	private String create;
	private String update;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_en() {
		return name_en;
	}

	public void setName_en(String name_en) {
		this.name_en = name_en;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCreate(String create) {
		this.create = create;
	}

	public void setUpdate(String update) {
		this.update = update;
	}
}
