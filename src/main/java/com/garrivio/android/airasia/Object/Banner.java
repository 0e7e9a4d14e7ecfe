/*
 * Holds one banner's image URL, link URL and complete URI as plain strings, stored and returned by
 * its accessors without checks.
 */
package com.garrivio.android.airasia.Object;

public class Banner {
	private String imgurl;
	private String linkurl;
	private String completeURI;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getCompleteURI() {
		return completeURI;
	}

	public void setCompleteURI(String completeURI) {
		this.completeURI = completeURI;
	}
}
