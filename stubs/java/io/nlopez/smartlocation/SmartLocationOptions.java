package io.nlopez.smartlocation;

/**
 * Stand-in for SmartLocation's options (io.nlopez.smartlocation.SmartLocationOptions): the update
 * interval.
 */
public class SmartLocationOptions {

	long interval = 5000;

	public void setInterval(long interval) {
		this.interval = interval;
	}
}
