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

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Item_location;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.TestHelp;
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

	private static Item_location place(String name, double lat, double lng) {
		Item_location item = new Item_location();
		item.setLocation_name_th(name);
		item.setLocation_name_en(name + " en");
		item.setLocation_description("d");
		item.setImage(AirAsia.URL + "img/poi.png");
		item.setThumb_image(AirAsia.URL + "img/poi.png");
		item.setLatitude(lat);
		item.setLongtitude(lng);
		return item;
	}

	private static LocationBasedARActivity start(boolean gyroscope, Item_location... places) {
		AirAsia app = (AirAsia) RuntimeEnvironment.getApplication();
		app.setItem_locations(new ArrayList<Item_location>(Arrays.asList(places)));
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		for (int type : gyroscope ? new int[] { Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD } : new int[0]) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
		}
		TestHelp.fix(39.9163, 116.3972);
		LocationBasedARActivity a = Robolectric.buildActivity(LocationBasedARActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void placesAroundThePhone() throws Exception {
		TestHelp.online();
		Item_location north = place("North", 40.0163, 116.3972), nne = place("NNE", 40.0163, 116.4201);
		Item_location south = place("South", 39.8663, 116.3972), far = place("Shanghai", 31.235, 121.475);
		LocationBasedARActivity a = start(true, north, nne, place("East", 39.9163, 116.5), south, far);

		CameraView camera = (CameraView) ((ViewGroup) a.findViewById(R.id.main_camera_layout)).getChildAt(0);
		camera.surfaceCreated(camera.getHolder());
		Camera device = ReflectionHelpers.getField(camera, "camera");
		assertTrue(shadowOf(device).isPreviewing());
		assertEquals(90, shadowOf(device).getDisplayOrientation());

		assertEquals(105, south.getWidth());
		assertEquals(12, south.getFontSize(), 0);
		assertEquals(100, north.getWidth());
		assertEquals(12, north.getFontSize(), 0);
		assertEquals(0, far.getWidth());

		SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 0, 9.81f, 0 }).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[] { 0, -40, -20 }).build());
		EyeView eye = a.findViewById(R.id.main_eye_view);
		Location here = new Location("fix");
		here.setLatitude(39.9163);
		here.setLongitude(116.3972);
		Location nneAt = new Location("p");
		nneAt.setLatitude(40.0163);
		nneAt.setLongitude(116.4201);
		float x = eye.getWidth() / 2f + here.bearingTo(nneAt) * eye.getWidth() / 45, y = eye.getHeight() / 2f;
		TestHelp.waitUntil(() -> {
			eye.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
			return shadowOf(a).peekNextStartedActivity() != null;
		});
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(Detail_TripAdviser_For_listview.class.getName(), detail.getComponent().getClassName());
		assertEquals("NNE", detail.getStringExtra("name_th"));
		assertEquals("NNE en", detail.getStringExtra("name_en"));
		assertEquals(116.4201, detail.getDoubleExtra("lng", 0), 0);
		assertEquals("arview", detail.getStringExtra("state"));
	}

	@Test
	public void toastsWithoutGyroscopeOrPlacesInRange() {
		start(false, place("North", 40.0163, 116.3972));
		assertEquals("Your device not support", ShadowToast.getTextOfLatestToast());
		start(true, place("Shanghai", 31.235, 121.475));
		assertEquals("Out of range 500 KM.", ShadowToast.getTextOfLatestToast());
	}
}
