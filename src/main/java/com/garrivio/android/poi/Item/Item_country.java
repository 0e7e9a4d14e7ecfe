/*
 * Holds seven string fields and one boolean flag, set and read through plain accessors with no
 * checks; the strings read null until they are set.
 */
package com.garrivio.android.poi.Item;

public class Item_country {
private String country_id;
private String name_country;
private String cover_data;
private String cover_location;
private String cover_hotel;
private String data;
private String translation;
/**
 * Starts false, so isPermission returns false until setPermission(true) is called.
 */
private boolean isPermission;


public String getCountry_id() {
	return country_id;
}

public void setCountry_id(String country_id) {
	this.country_id = country_id;
}

public String getTranslation() {
	return translation;
}

/**
 * The parameter name differs from the field, but the value is stored in translation, and
 * getTranslation returns it.
 */
public void setTranslation(String translation_data) {
	this.translation = translation_data;
}

public String getData() {
	return data;
}

public void setData(String data) {
	this.data = data;
}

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

public String getName_country() {
	return name_country;
}

public void setName_country(String name_country) {
	this.name_country = name_country;
}

public boolean isPermission() {
	return isPermission;
}

public void setPermission(boolean isPermission) {
	this.isPermission = isPermission;
}



}
