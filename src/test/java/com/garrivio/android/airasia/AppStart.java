/*
 * Runs the app once under Robolectric against a local ApiServer and reports what the user would
 * see. The launcher is built from its launch intent, the splash it asks for is played out, and the
 * looper is driven until the logo JSON arrives. Then the visible texts are printed and a PNG of
 * the screen is written. Native graphics mode gives the drawn bitmap real pixels. The server is
 * stopped in finally even if a step throws.
 */
package com.garrivio.android.airasia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;

/**
 * The app's start in its host: the API stand-in on a loopback port, then the manifest's launcher
 * activity, as Android starts it. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		ApiServer server = ApiServer.start();
		// The base URL is set before the launcher is built, so its first request goes to this
		// server.
		AirAsia.URL = server.getBaseUrl();
		try {
			AirAsia app = (AirAsia) org.robolectric.RuntimeEnvironment.getApplication();
			// The launcher is looked up through the package manager, so this follows whatever the
			// manifest declares.
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
			Activity top = controller.get();

			// The splash that the launcher asks for, shown on top until it finishes itself.
			Intent splashIntent = Shadows.shadowOf(top).getNextStartedActivity();
			// The splash is optional: if the launcher starts nothing, the splash step is skipped.
			if (splashIntent != null) {
				Activity splash = Robolectric.buildActivity(
						Class.forName(splashIntent.getComponent().getClassName()).asSubclass(Activity.class),
						splashIntent).setup().get();
				// Up to 100 steps of 100 ms, ten seconds of looper time, for the splash to finish
				// itself.
				for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
					ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				}
			}
			// Up to 100 rounds of a 50 ms real sleep plus an idle, about five seconds. Real time
			// is needed because the logo JSON is filled in by a background thread.
			for (int i = 0; i < 100 && app.getJson_logo() == null; i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			// A final half second of looper time lets posted UI updates run before the screen is
			// read.
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

			// The launcher's window is read, not the splash's, because the splash finishes itself
			// and leaves the launcher on top.
			View root = top.getWindow().getDecorView();
			System.out.println("Screen: " + top.getClass().getSimpleName());
			printTexts(root);
			System.out.println("Countries loaded: " + (app.getItem_country() == null ? 0 : app.getItem_country().size()));

			// The decor view must already have a non-zero size here, since createBitmap rejects a
			// width or height of 0.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start.png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Picture of the screen: " + png.getPath());
		} finally {
			server.stop();
		}
	}

	/**
	 * Walks the views depth first and skips hidden views along with their children. A TextView
	 * with text prints that text; any other view prints its content description if it has one.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		} else if (view.getContentDescription() != null) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + view.getContentDescription());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
