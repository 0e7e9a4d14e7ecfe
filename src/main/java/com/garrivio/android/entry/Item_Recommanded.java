/*
 * Holds six strings for one entry: a name, an address and a tel value, each paired with its own
 * _des string, all stored and returned as given.
 */
package com.garrivio.android.entry;

public class Item_Recommanded {
	private String name;
	private String name_des;
	private String address;
	/**
	 * The field and its accessors share the adress_des spelling, so callers must use getAdress_des
	 * and setAdress_des.
	 */
	private String adress_des;
	private String tel;
	private String tel_des;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_des() {
		return name_des;
	}

	public void setName_des(String name_des) {
		this.name_des = name_des;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAdress_des() {
		return adress_des;
	}

	public void setAdress_des(String adress_des) {
		this.adress_des = adress_des;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel_des() {
		return tel_des;
	}

	public void setTel_des(String tel_des) {
		this.tel_des = tel_des;
	}
}
