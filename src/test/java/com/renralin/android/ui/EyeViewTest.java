/*
 * Checks EyeView and OrientationManager apart from any activity. The first test lays out a 1000 by
 * 1000 view and gives it two points, a distance limit and a position. It then presses where the
 * near point should appear under three orientation and rotation pairs. The second test feeds
 * accelerometer and magnetic readings through the shadow sensor manager and compares the azimuth
 * and pitch passed to the listener.
 */
package com.renralin.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.Surface;

import com.renralin.android.location.LocationFactory;
import com.renralin.android.orientation.Orientation;
import com.renralin.android.orientation.OrientationManager;
import com.renralin.android.point.Point;
import com.renralin.android.point.impl.SimplePoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EyeViewTest {

	@Test
	public void placementAndPress() {
		EyeView eye = new EyeView(RuntimeEnvironment.getApplication(), null);
		eye.layout(0, 0, 1000, 1000);
		// far, at 45.5, lies about 620 km north of the position, beyond the 500 km set below,
		// while near is about 11 km due north; only near may ever be pressed.
		Point far = new SimplePoint(0, LocationFactory.createLocation(45.5, 116.4), null, "far");
		Point near = new SimplePoint(0, LocationFactory.createLocation(40.0, 116.4), null, "near");
		List<Point> pressed = new ArrayList<Point>();
		eye.setPoints(Arrays.asList(far, near));
		eye.setOnPointPressedListener(pressed::add);
		eye.setMaxDistance(500 * 1000);
		eye.setPosition(LocationFactory.createLocation(39.9, 116.4));
		// Expected spots for near, bearing 0. With Orientation(0, 0, 0) it sits at the centre.
		// With Orientation(30, -20, 0) in ROTATION_0, a degree is 1000/45 px across and 1000/60 px
		// down, giving about -166.7, 833.3. In ROTATION_90 the two scales swap, matching x = 500 -
		// 30 × 1000/60 = 0 and y about 944.4.
		float[][] presses = { { 500, 500 }, { 500 - 30 * 1000 / 45f, 500 + 20 * 1000 / 60f }, { 0, 500 + 20 * 1000 / 45f } };
		for (int i = 0; i < presses.length; i++) {
			// Round 0 uses the zero orientation in ROTATION_0, round 1 the tilted one in
			// ROTATION_0, and round 2 the tilted one in ROTATION_90.
			eye.setOrientation(i == 0 ? new Orientation(0, 0, 0) : new Orientation(30, -20, 0));
			eye.setPhoneRotation(i < 2 ? Surface.ROTATION_0 : Surface.ROTATION_90);
			// Up events at all three spots come first, the correct one included. pressed then
			// holding only near after the single down event shows that none of the up events
			// pressed.
			for (float[] at : presses) {
				eye.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
			}
			eye.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, presses[i][0], presses[i][1], 0));
			assertEquals("orientation " + i, Arrays.asList(near), pressed);
			pressed.clear();
		}
	}

	@Test
	public void orientationFromSensors() {
		Context context = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		List<Orientation> seen = new ArrayList<Orientation>();
		OrientationManager manager = new OrientationManager(context);
		manager.setAxisMode(1);
		manager.setOnOrientationChangeListener(seen::add);
		manager.startSensor(context);
		// camera upright facing east, then north, then tilted 30 degrees up
		float s = (float) Math.sin(Math.toRadians(30)), c = (float) Math.cos(Math.toRadians(30));
		float[][] readings = { { 0, 9.81f, 0 }, { -20, -40, 0 }, { 0, -40, -20 }, { 0, 9.81f * c, -9.81f * s } };
		for (int i = 0; i < readings.length; i++) {
			// Readings 0 and 3 go to the accelerometer, readings 1 and 2 to the magnetic sensor.
			int type = i % 3 == 0 ? Sensor.TYPE_ACCELEROMETER : Sensor.TYPE_MAGNETIC_FIELD;
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensors.getDefaultSensor(type)).setValues(readings[i]).build());
		}
		float[][] expected = { { 90, 0 }, { 0, 0 }, { 0, -30 } };
		// Four events must yield three orientations. The first accelerometer reading yields none,
		// and each later event is expected to pair with the latest reading of the other sensor;
		// the third result uses the tilted gravity with the north field.
		assertEquals(expected.length, seen.size());
		for (int i = 0; i < expected.length; i++) {
			// A tolerance of one degree is allowed on each angle.
			assertEquals("azimuth " + i, expected[i][0], seen.get(i).getAzimuth(), 1);
			assertEquals("pitch " + i, expected[i][1], seen.get(i).getPitch(), 1);
		}
		// After stopSensor, a further magnetic event must add nothing, so the count stays 3.
		manager.stopSensor();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(readings[1]).build());
		assertEquals(3, seen.size());
	}
}
