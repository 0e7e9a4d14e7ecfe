/*
 * Caches the latest accelerometer and magnetometer vectors. Once both have arrived, every new
 * event from either sensor builds a rotation matrix, optionally remaps it, converts it to angles
 * in degrees and hands a new Orientation to the listener. A listener must be set before
 * startSensor, because each reading is delivered straight to it. stopSensor unregisters both
 * sensors at once.
 */
package com.renralin.android.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

/**
 * Turns accelerometer and magnetic-field readings into an Orientation. Axis mode 1 is the camera
 * held upright: the azimuth is where the back camera looks, the pitch its tilt (negative looking
 * up). Other modes keep the device axes (phone lying flat).
 */
public class OrientationManager implements SensorEventListener {

	public interface OnOrientationChangedListener {
		void onOrientationChanged(Orientation orientation);
	}

	private SensorManager sensorManager;
	private OnOrientationChangedListener listener;
	private int axisMode;
	/**
	 * Each is null until that sensor's first event, and no angles are produced while either one is
	 * missing.
	 */
	private float[] gravity, geomagnetic;
	/**
	 * Scratch buffers reused on every event, so the only new object per reading is the Orientation
	 * itself.
	 */
	private float[] rotation = new float[9], remapped = new float[9], values = new float[3];

	public OrientationManager(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setAxisMode(int axisMode) {
		this.axisMode = axisMode;
	}

	public void setOnOrientationChangeListener(OnOrientationChangedListener listener) {
		this.listener = listener;
	}

	public void startSensor(Context context) {
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
	}

	public void stopSensor() {
		sensorManager.unregisterListener(this);
	}

	/**
	 * Returns one of the Surface.ROTATION_ constants, 0 to 3, one per quarter turn away from the
	 * natural orientation.
	 */
	public static int getPhoneRotation(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// The values are cloned because the framework may reuse an event's values array for
			// later events.
			gravity = event.values.clone();
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			geomagnetic = event.values.clone();
		}
		// getRotationMatrix returns false when the readings are unusable, for example in free fall
		// where gravity is near zero, and that event is then skipped.
		if (gravity == null || geomagnetic == null || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
			return;
		}
		float[] matrix = rotation;
		if (axisMode == 1) {
			// Mapping X to X and Y to Z makes the direction the back camera faces the reference,
			// so the azimuth follows the camera while the phone stands upright.
			SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);
			matrix = remapped;
		}
		SensorManager.getOrientation(matrix, values);
		// getOrientation gives radians, so 1.5708 becomes an azimuth of 90 degrees; the azimuth
		// range is -180 to 180.
		listener.onOrientationChanged(new Orientation((float) Math.toDegrees(values[0]), (float) Math.toDegrees(values[1]), (float) Math.toDegrees(values[2])));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
