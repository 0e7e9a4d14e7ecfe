/*
 * Callback handed a Banner once its download has completed.
 */
package com.garrivio.android.airasia.Interface;

import com.garrivio.android.airasia.Object.Banner;

public interface setOnBannerDownloadCompleteListner {
	void setOnBannerDownloadCompleteListner(Banner banner);
}
