/*
 * Holds one entry's id, two name strings, a data0 string, image and thumbnail references, create
 * and update strings, a lat/lon pair and type strings. Each value is stored and returned exactly
 * as given.
 */
package com.garrivio.android.airasia.Object;

public class RestuarantAndFood {
	private String id;
	private String name;
	private String name_en;
	private String data0;
	private String image;
	private String thumb_image;
	private String create;
	private String update;
	/**
	 * lat and lon default to 0.0 until they are set, so an entry without coordinates reads as the
	 * point 0,0.
	 */
	private double lat;
	private double lon;
	/**
	 * type can be read back, while sub_type is only written through its setter; both are free-form
	 * strings.
	 */
	private String type;
	private String sub_type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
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

	public String getData0() {
		return data0;
	}

	public void setData0(String data0) {
		this.data0 = data0;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getThumb_image() {
		return thumb_image;
	}

	public void setThumb_image(String thumb_image) {
		this.thumb_image = thumb_image;
	}

	public void setCreate(String create) {
		this.create = create;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}
}
