/*
 * Callback that receives a single int size value when it changes.
 */
package com.garrivio.android.airasia.Interface;

public interface setOnPagerDimenChangeListener {
	void OnPagerDimenChangeListener(int size);
}
