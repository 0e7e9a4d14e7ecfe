/*
 * An immutable triple created by OrientationManager for each reading; with no setters, every
 * change produces a new object.
 */
package com.renralin.android.orientation;

/** Azimuth, pitch and roll of the camera, in degrees. */
public class Orientation {

	private float azimuth, pitch, roll;

	public Orientation(float azimuth, float pitch, float roll) {
		this.azimuth = azimuth;
		this.pitch = pitch;
		this.roll = roll;
	}

	public float getAzimuth() {
		return azimuth;
	}

	public float getPitch() {
		return pitch;
	}

	public float getRoll() {
		return roll;
	}

}
