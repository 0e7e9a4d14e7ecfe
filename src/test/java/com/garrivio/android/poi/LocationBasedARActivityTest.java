/*
 * Checks the location-based AR screen. Each test sets the application's place list, the phone's
 * sensors and a position fix before the activity exists, then reads what the screen shows. Two
 * tests go through start, which prepares all three and idles the main looper. The first test
 * instead reaches the screen from the point list. It starts the camera preview by hand and feeds
 * sensor events so that a computed tap lands on one place. The sensors helper decides whether a
 * gyroscope exists; without one the activity toasts that the device is not supported.
 */
package com.garrivio.android.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.garrivio.android.airasia.Activity.E_POI;
import com.garrivio.android.airasia.Activity.E_POITest;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Item_location;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.TestHelp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.renralin.android.ui.EyeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** NATIVE graphics: NuttiERenderer grows its text until Paint.measureText reaches a width. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationBasedARActivityTest {

	/**
	 * Only a Thai name, coordinates and a thumbnail are set, and every place made here shares one
	 * thumbnail address under the app's URL.
	 */
	private static Item_location place(String name, double lat, double lng) {
		Item_location item = new Item_location();
		item.setLocation_name_th(name);
		item.setThumb_image(AirAsia.URL + "img/poi.png");
		item.setLatitude(lat);
		item.setLongtitude(lng);
		return item;
	}

	/**
	 * With false nothing is registered, so the sensor manager offers no gyroscope, accelerometer
	 * or magnetic sensor at all; with true all three types are added.
	 */
	private static void sensors(boolean gyroscope) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		for (int type : gyroscope ? new int[] { Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD } : new int[0]) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
		}
	}

	/**
	 * The place list, sensors and fix are all put in place before setup() carries the activity
	 * through create, start and resume, so they are there when it is created; idling the main
	 * looper afterwards runs what it posted before any assertion.
	 */
	private static LocationBasedARActivity start(boolean gyroscope, Item_location... places) {
		AirAsia app = (AirAsia) RuntimeEnvironment.getApplication();
		app.setItem_locations(new ArrayList<Item_location>(Arrays.asList(places)));
		sensors(gyroscope);
		TestHelp.fix(39.9163, 116.3972);
		LocationBasedARActivity a = Robolectric.buildActivity(LocationBasedARActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Reached as users do: the point list shows, and so caches, its thumbnails before its AR box is tapped. */
	@Test
	public void placesFromThePointListAroundThePhone() throws Exception {
		E_POI list = E_POITest.listed();
		// Polls until ImageLoader's disc cache holds a file for the shared thumbnail address, so
		// the AR screen opens with that picture already on disc.
		TestHelp.waitUntil(() -> DiscCacheUtil.findInCache(AirAsia.URL + "img/poi.png", ImageLoader.getInstance().getDiscCache()) != null);
		// Sensors and the fix at 39.9, 116.408 are set before the click, so they exist when the
		// screen that click leads to is created.
		sensors(true);
		TestHelp.fix(39.9, 116.408);
		list.findViewById(R.id.point_listview_menu_arView_checkBox).performClick();
		LocationBasedARActivity a = TestHelp.next(list, LocationBasedARActivity.class);
		shadowOf(Looper.getMainLooper()).idle();

		// surfaceCreated is called directly with the view's own holder, and the opened Camera is
		// then read from the private field camera by reflection, so its shadow can confirm the
		// preview runs at display orientation 90.
		CameraView camera = (CameraView) ((ViewGroup) a.findViewById(R.id.main_camera_layout)).getChildAt(0);
		camera.surfaceCreated(camera.getHolder());
		Camera device = ReflectionHelpers.getField(camera, "camera");
		assertTrue(shadowOf(device).isPreviewing());
		assertEquals(90, shadowOf(device).getDisplayOrientation());

		// These readings, gravity along the device's y axis and a field of 0, -40, -20, are the
		// pair EyeViewTest expects to give azimuth 0 and pitch 0, so the phone faces north, level,
		// and a place's bearing alone sets its x.
		SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 0, 9.81f, 0 }).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[] { 0, -40, -20 }).build());
		EyeView eye = a.findViewById(R.id.main_eye_view);
		// Repeats the fix given before the click, so bearingTo measures from the position the
		// activity was told.
		Location here = new Location("fix");
		here.setLatitude(39.9);
		here.setLongitude(116.408);
		Location street = new Location("p");
		street.setLatitude(39.911);
		street.setLongitude(116.41);
		// One degree of bearing is taken as width/45 pixels from the centre: the street lies about
		// 1.22 km north and 0.17 km east, a bearing near 8 degrees, so x falls near 0.68 of the
		// width, and y stays at mid-height since pitch is 0.
		float x = eye.getWidth() / 2f + here.bearingTo(street) * eye.getWidth() / 45, y = eye.getHeight() / 2f;
		eye.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// The tap must start the detail screen for that street; its Thai and English names are not
		// set in this file but come with the places reached through the point list.
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(Detail_TripAdviser_For_listview.class.getName(), detail.getComponent().getClassName());
		assertEquals("王府井", detail.getStringExtra("name_th"));
		assertEquals("Wangfujing Street", detail.getStringExtra("name_en"));
		assertEquals(116.41, detail.getDoubleExtra("lng", 0), 0);
		assertEquals("arview", detail.getStringExtra("state"));
	}

	/** Nearer places get larger windows; a place 500 km away or more gets none. */
	@Test
	public void windowSizesByDistanceWithinRange() {
		// North is 0.1 degree of latitude above the fix, about 11.1 km; South is 0.05 below, about
		// 5.6 km; East is about 8.8 km away; NNE is about 11.3 km; Shanghai differs by about 8.7
		// degrees of latitude alone, near 970 km.
		Item_location north = place("North", 40.0163, 116.3972), south = place("South", 39.8663, 116.3972);
		Item_location far = place("Shanghai", 31.235, 121.475);
		start(true, north, place("NNE", 40.0163, 116.4201), place("East", 39.9163, 116.5), south, far);
		// South, at about half North's distance, gets width 105 against North's 100, with both at
		// font size 12; Shanghai, beyond 500 km, gets width 0.
		assertEquals(105, south.getWidth());
		assertEquals(12, south.getFontSize(), 0);
		assertEquals(100, north.getWidth());
		assertEquals(12, north.getFontSize(), 0);
		assertEquals(0, far.getWidth());
	}

	@Test
	public void toastsWithoutGyroscopeOrPlacesInRange() {
		// The second start in the same test adds the three sensors and offers only Shanghai, so
		// the latest toast changes to the range message.
		start(false, place("North", 40.0163, 116.3972));
		assertEquals("Your device not support", ShadowToast.getTextOfLatestToast());
		start(true, place("Shanghai", 31.235, 121.475));
		assertEquals("Out of range 500 KM.", ShadowToast.getTextOfLatestToast());
	}
}
