/*
 * Callback that receives the link URL of a touched banner.
 */
package com.garrivio.android.airasia.Interface;

public interface BannerClickListner {
	void setOnBannerClickListner(String linkurl);
}
