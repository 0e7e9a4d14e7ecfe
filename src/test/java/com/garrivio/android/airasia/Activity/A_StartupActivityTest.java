/*
 * Robolectric tests of the startup screen against a test API. They cover banner paging and
 * launching the partner app, choosing a province, a slow banner request, reuse of cached banner
 * bitmaps on a second visit, a country with no provinces, and the offline retry path. Two tests
 * run a local HttpServer on a system-chosen port and point the application's static API URL at it.
 * Latches hold the banner request until the test reaches a known step. TestHelp supplies the
 * online or offline application and the polling waits.
 */
package com.garrivio.android.airasia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.TestHelp;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class A_StartupActivityTest {

	/**
	 * The package named by the first banner: while it is not installed, a click opens its store
	 * page, and once installed, a click starts its launcher activity.
	 */
	private static final String PARTNER = "com.airasia.mobile";

	@Test
	public void bannersTurnAndProvinceOpensDestinationMenu() throws Exception {
		AirAsia app = TestHelp.online();
		// In the stub data, country "11" has two banners and a Ho Chi Minh City province at list
		// row 1.
		app.setCountryID("11");
		ActivityController<A_StartupActivity> controller = Robolectric.buildActivity(A_StartupActivity.class).setup();
		A_StartupActivity a = controller.get();
		ListView list = (ListView) a.findViewById(R.id.main_layout_listView);
		ViewPager pager = (ViewPager) a.findViewById(R.id.myfivepanelpager);
		ViewGroup icons = (ViewGroup) ((ViewGroup) a.findViewById(R.id.titles)).getChildAt(0);
		// Polls until both the list adapter and the pager's indicator icons exist, because both
		// are filled in asynchronously.
		TestHelp.waitUntil(() -> list.getAdapter() != null && icons.getChildCount() > 0);
		assertEquals(View.VISIBLE, pager.getVisibility());
		// There is one indicator icon per banner, and the second one uses the number-2 drawable.
		assertEquals(2, icons.getChildCount());
		assertEquals(R.drawable.pager_button_number2,
				shadowOf(((ImageView) icons.getChildAt(1)).getDrawable()).getCreatedFromResId());
		// The pager must turn to the second banner on its own, and its icon must follow the
		// selection.
		TestHelp.waitUntil(() -> pager.getCurrentItem() == 1);
		assertTrue(icons.getChildAt(1).isSelected());

		// While the package is absent, clicking the banner must produce a market details link.
		pager.getChildAt(0).performClick();
		assertEquals("market://details?id=" + PARTNER, shadowOf(a).getNextStartedActivity().getDataString());
		// Registers the package with a MAIN activity in the LAUNCHER category, so the package
		// manager can return a launch intent for it.
		ShadowPackageManager pm = shadowOf(a.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = PARTNER;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PARTNER;
		pm.installPackage(info);
		ComponentName main = new ComponentName(PARTNER, PARTNER + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
		pager.getChildAt(0).performClick();
		assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());

		assertEquals("Ho Chi Minh City", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.detail_textview)).getText().toString());
		// Clicking row 1 must store province id 1102 and the province object in the application
		// before B_Select_Destination opens.
		list.performItemClick(null, 1, 0);
		assertEquals("1102", app.getProvinceID());
		assertEquals("Ho Chi Minh City", app.getProvince().getProvince());
		TestHelp.next(a, B_Select_Destination.class);

		controller.pause().stop().destroy();
		// Timer.schedule throws IllegalStateException on a cancelled timer, so reaching fail means
		// the banner timer was not cancelled on destroy.
		try {
			a.myTimer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 0);
			fail("the banner timer runs on after destroy");
		} catch (IllegalStateException cancelled) {
		}
	}

	@Test
	public void slowBannersLeaveTheScreenFree() throws Exception {
		// created is counted down only after create() returns, and answered marks that the server
		// finished waiting on it.
		CountDownLatch created = new CountDownLatch(1);
		CountDownLatch answered = new CountDownLatch(1);
		AtomicBoolean heldUntilCreated = new AtomicBoolean();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", ex -> {
			try {
				if (ex.getRequestURI().getPath().endsWith("get_banner.php")) {
					// Holds the banner reply for up to five seconds until the activity exists;
					// true means create() returned without waiting on this request.
					heldUntilCreated.set(created.await(5, TimeUnit.SECONDS));
					answered.countDown();
				}
			} catch (InterruptedException e) {
			}
			// Every path answers with the two-byte empty JSON array.
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("[]".getBytes("UTF-8"));
			ex.close();
		});
		server.start();
		try {
			// Port 0 lets the system pick a free port, and the URL is built from the port actually
			// bound.
			AirAsia.URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			// Only create() runs here; if it blocked on the banner request, it could not return
			// before the server's five-second wait ran out.
			A_StartupActivity a = Robolectric.buildActivity(A_StartupActivity.class).create().get();
			created.countDown();
			assertTrue(answered.await(10, TimeUnit.SECONDS));
			assertTrue("the banner request held up the screen's start", heldUntilCreated.get());
			// With empty data from every path, the activity must end by finishing itself.
			TestHelp.waitUntil(() -> a.isFinishing());
		} finally {
			// stop(0) shuts the server down at once, so its port and threads do not outlive the
			// test.
			server.stop(0);
		}
	}

	@Test
	public void secondVisitsLateBannersComeFromTheMemoryCache() throws Exception {
		TestHelp.online().setCountryID("11");
		String api = AirAsia.URL;
		ActivityController<A_StartupActivity> first = Robolectric.buildActivity(A_StartupActivity.class).setup();
		MemoryCacheAware<String, Bitmap> cache = ImageLoader.getInstance().getMemoryCache();
		List<Bitmap> held = new ArrayList<Bitmap>();
		// Polls the image loader's memory cache until both banner bitmaps from the first visit are
		// present, and keeps references to them for the size check.
		TestHelp.waitUntil(() -> {
			held.clear();
			for (String key : cache.keys()) {
				if (key.contains("/img/banner") && cache.get(key) != null) {
					held.add(cache.get(key));
				}
			}
			return held.size() == 2;
		});
		first.pause().stop().destroy();

		CountDownLatch up = new CountDownLatch(1);
		// A proxy that forwards every request to the real test API but stalls banner requests
		// until up is released, so the second visit's banners arrive late.
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.setExecutor(Executors.newCachedThreadPool());
		slow.createContext("/", ex -> {
			try {
				if (ex.getRequestURI().getPath().endsWith("get_banner.php")) {
					up.await(5, TimeUnit.SECONDS);
				}
			} catch (InterruptedException e) {
			}
			// The request's absolute path replaces api's path on resolve, so /app/get_banner.php
			// is fetched from the same path on the API host.
			InputStream in = URI.create(api).resolve(ex.getRequestURI().toString()).toURL().openStream();
			byte[] body = in.readAllBytes();
			in.close();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		slow.start();
		try {
			AirAsia.URL = "http://127.0.0.1:" + slow.getAddress().getPort() + "/app/";
			ActivityController<A_StartupActivity> second = Robolectric.buildActivity(A_StartupActivity.class).setup();
			A_StartupActivity a = second.get();
			ListView list = (ListView) a.findViewById(R.id.main_layout_listView);
			ViewPager pager = (ViewPager) a.findViewById(R.id.myfivepanelpager);
			TestHelp.waitUntil(() -> list.getAdapter() != null && list.getWidth() > 0);
			// The banners are released only after the list is laid out, so they arrive after the
			// screen is built.
			up.countDown();
			TestHelp.waitUntil(() -> pager.getChildCount() > 0);
			// The pager's height must follow the cached bitmap's aspect ratio at the pager's
			// width: a 600 by 200 banner in a 900 px pager gives 200 * 900 / 600 = 300.
			assertEquals(held.get(0).getHeight() * pager.getWidth() / held.get(0).getWidth(),
					pager.getLayoutParams().height);
			second.pause().stop().destroy();
		} finally {
			slow.stop(0);
		}
	}

	@Test
	public void countryWithoutProvincesOpensHowto() throws Exception {
		// Country "10" has no provinces in the stub data, so the activity must finish and start
		// I_Howto.
		TestHelp.online().setCountryID("10");
		A_StartupActivity a = Robolectric.buildActivity(A_StartupActivity.class).setup().get();
		TestHelp.waitUntil(() -> a.isFinishing());
		assertEquals(I_Howto.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineShowsRetryThatRestarts() throws Exception {
		// With no connection, the list and pager must be hidden, the retry button shown and a
		// toast must say No Connection.
		TestHelp.offline();
		A_StartupActivity a = Robolectric.buildActivity(A_StartupActivity.class).setup().get();
		View retry = a.findViewById(R.id.button1);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.main_center_layout_listview).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.myfivepanelpager).getVisibility());
		assertEquals("No Connection.", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text))
				.getText().toString());
		// Retry must finish this instance and start a new A_StartupActivity rather than reload in
		// place.
		retry.performClick();
		assertTrue(a.isFinishing());
		TestHelp.next(a, A_StartupActivity.class);
	}
}
