/*
 * Parameterless callback fired after a new banner image has been displayed.
 */
package com.garrivio.android.airasia.Interface;

public interface setOnBannerChangeListner {
	void setOnBannerChangeListner();
}
