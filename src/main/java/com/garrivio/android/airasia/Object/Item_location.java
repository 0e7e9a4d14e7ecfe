/*
 * A mutable record of one location. It holds an id, names with _th and _en suffixes, a
 * description, coordinates, image and thumbnail references, time strings and type strings. It also
 * carries display state: a distance, a width, a height, a font size and a decoded Bitmap. Every
 * value passes through a plain setter and getter with no check or conversion, so callers fill it
 * in and read it back unchanged.
 */
package com.garrivio.android.airasia.Object;

import android.graphics.Bitmap;

public class Item_location {
	private int location_id;
	private String location_name_th;
	private String location_name_en;
	private String location_description;
	/**
	 * Defaults to 0.0, so a location that was never given coordinates looks like the real point
	 * 0,0 rather than a missing one.
	 */
	private double latitude;
	private double longtitude;
	private String image;
	private String thumb_image;
	private String time_create;
	private String time_update;
	private String type;
	private String sub_type;
	/**
	 * Only stored here; nothing in this class computes it from the coordinates, so it holds
	 * whatever the caller last set.
	 */
	private double distance;
	private int width;
	private int height;
	private float fontSize;
	/**
	 * The setter keeps the caller's Bitmap by reference, so recycling it elsewhere also affects
	 * this record.
	 */
	private Bitmap bitmap;

	public int getLocation_id() {
		return location_id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public String getLocation_name_th() {
		return location_name_th;
	}

	public void setLocation_name_th(String location_name_th) {
		this.location_name_th = location_name_th;
	}

	public String getLocation_name_en() {
		return location_name_en;
	}

	public void setLocation_name_en(String location_name_en) {
		this.location_name_en = location_name_en;
	}

	public String getLocation_description() {
		return location_description;
	}

	public void setLocation_description(String location_description) {
		this.location_description = location_description;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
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

	public void setTime_create(String time_create) {
		this.time_create = time_create;
	}

	public void setTime_update(String time_update) {
		this.time_update = time_update;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSub_type() {
		return sub_type;
	}

	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
