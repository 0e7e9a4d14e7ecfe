/*
 * Plain holder of String fields for a province: ids, names, image paths, three content strings
 * with matching cover values, and airport coordinates. Every field starts null, and the setters
 * store values without validation or conversion. The fields are package-private, so classes in the
 * same package can read or write them without going through the accessors.
 */
package com.garrivio.android.airasia.Object;

public class Province {
	/**
	 * id and provID are separate fields, and both are free-form strings.
	 */
	String id, province, country;
	String provID, image, thumb_image;

	String data;
	String localtion;
	String hotel;

	/**
	 * Returns the raw string; turning it into a number, and handling null or badly formed text, is
	 * left to the caller.
	 */
	public String getLat_airport() {
		return lat_airport;
	}

	public void setLat_airport(String lat_airport) {
		this.lat_airport = lat_airport;
	}

	public String getLng_airport() {
		return lng_airport;
	}

	public void setLng_airport(String lng_airport) {
		this.lng_airport = lng_airport;
	}

	String cover_data, cover_location, cover_hotel;
	/**
	 * The coordinates are kept as text, and declaring them after the accessors that use them is
	 * legal in Java.
	 */
	String lat_airport, lng_airport;

	public String getCover_data() {
		return cover_data;
	}

	public void setCover_data(String cover_data) {
		this.cover_data = cover_data;
	}

	public String getCover_location() {
		return cover_location;
	}

	public void setCover_location(String cover_location) {
		this.cover_location = cover_location;
	}

	public String getCover_hotel() {
		return cover_hotel;
	}

	public void setCover_hotel(String cover_hotel) {
		this.cover_hotel = cover_hotel;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProvID() {
		return provID;
	}

	public void setProvID(String provID) {
		this.provID = provID;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getLocaltion() {
		return localtion;
	}

	public void setLocaltion(String localtion) {
		this.localtion = localtion;
	}

	public String getHotel() {
		return hotel;
	}

	public void setHotel(String hotel) {
		this.hotel = hotel;
	}

}
