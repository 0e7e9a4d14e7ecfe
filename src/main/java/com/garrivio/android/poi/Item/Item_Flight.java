/*
 * Holds eight string fields, each with a plain getter and setter and no checks, so every field
 * reads null until it is set.
 */
package com.garrivio.android.poi.Item;

public class Item_Flight {
/**
 * The four name_ fields share suffixes with the four unprefixed fields below, but nothing in this
 * class ties a pair together, so callers must set each one on its own.
 */
private String name_flight_frequency;
private String name_valdity;
private String name_flight_no;
private String name_flight_time;
private String validity;
private String flight_no;
private String flight_time;
private String flight_frequency;
public String getName_flight_frequency() {
	return name_flight_frequency;
}
public void setName_flight_frequency(String name_flight_frequency) {
	this.name_flight_frequency = name_flight_frequency;
}
public String getName_valdity() {
	return name_valdity;
}
public void setName_valdity(String name_valdity) {
	this.name_valdity = name_valdity;
}
public String getName_flight_no() {
	return name_flight_no;
}
public void setName_flight_no(String name_flight_no) {
	this.name_flight_no = name_flight_no;
}
public String getName_flight_time() {
	return name_flight_time;
}
public void setName_flight_time(String name_flight_time) {
	this.name_flight_time = name_flight_time;
}

/**
 * These accessors store and return the caller's String reference unchanged.
 */
public String getValidity() {
	return validity;
}
public void setValidity(String validity) {
	this.validity = validity;
}
public String getFlight_no() {
	return flight_no;
}
public void setFlight_no(String flight_no) {
	this.flight_no = flight_no;
}
public String getFlight_time() {
	return flight_time;
}
public void setFlight_time(String flight_time) {
	this.flight_time = flight_time;
}
public String getFlight_frequency() {
	return flight_frequency;
}
public void setFlight_frequency(String flight_frequency) {
	this.flight_frequency = flight_frequency;
}
}
