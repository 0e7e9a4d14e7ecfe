/*
 * Tests the helper and library classes that the screens use. They cover point renderers drawing
 * onto a 400x200 bitmap, the AR config reader, the caching file downloader, the form posters,
 * preferences, day differences, toasts, a list adapter, the keyboard helper and the device ID
 * reader. The renderer checks share the field out: draw() replaces it with a fresh bitmap and
 * returns the canvas shadow, so pixels and recorded calls always come from the last draw. The
 * network checks use the shared ApiServer or a local HttpServer, with a closed loopback port for
 * the failure cases.
 */
package com.garrivio.android.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrivio.android.MarkersConfig.LoadARConfig;
import com.garrivio.android.airasia.Adapter.Restuarant_Adapter;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.CustomView.AlertUIHelper;
import com.garrivio.android.airasia.Object.RestuarantAndFood;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.TestHelp;
import com.garrivio.android.airasia.helper.AlertUI;
import com.garrivio.android.airasia.preference.Savepreference;
import com.garrivio.android.poi.HttpPoster.FeedBack180Utils;
import com.garrivio.android.poi.HttpPoster.HTTPPoster_A;
import com.garrivio.android.poi.HttpPoster.HttpPoster;
import com.garrivio.android.poi.imageloader.FileLoader;
import com.garrivio.android.poi.renderer.IconicPointRenderer;
import com.garrivio.android.poi.renderer.PlaceRenderer;
import com.libs.date.ClickDate;
import com.libs.deviceinfo.TelephonyManagerInfo;
import com.libs.systemtools.KeyboardUtil;
import com.renralin.android.point.impl.SimplePoint;
import com.renralin.android.point.renderer.PointRenderer;
import com.renralin.android.point.renderer.impl.CirclePointRenderer;
import com.renralin.android.point.renderer.impl.PlaceBitmapResizeRenderer;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

	private static Bitmap solid(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	private Bitmap out;

	/**
	 * Places a named point at (x, y) and draws it with null as the last argument. The new bitmap
	 * on each call keeps earlier drawings out of the pixel checks.
	 */
	private ShadowCanvas draw(PointRenderer r, String name, int x, int y) {
		out = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		SimplePoint p = new SimplePoint(0, new Location("t"), r, name);
		p.setX(x);
		p.setY(y);
		r.drawPoint(p, c, null);
		return shadowOf(c);
	}

	/**
	 * Positions are compared within 0.01, so fractional text widths still match.
	 */
	private static void assertText(TextHistoryEvent t, String text, float x, float y) {
		assertEquals(text, t.text);
		assertEquals(x, t.x, 0.01);
		assertEquals(y, t.y, 0.01);
	}

	@Test
	public void pointRenderersDrawAroundThePoint() {
		// Draws five circles centred on the point with radii 5 down to 1, the last one white.
		ShadowCanvas c = draw(new CirclePointRenderer(), "", 20, 30);
		assertEquals(5, c.getCirclePaintHistoryCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(20f, c.getDrawnCircle(i).centerX, 0);
			assertEquals(30f, c.getDrawnCircle(i).centerY, 0);
			assertEquals(5f - i, c.getDrawnCircle(i).radius, 0);
		}
		assertEquals(Color.WHITE, c.getDrawnCircle(4).paint.getColor());

		Bitmap green = solid(10, 10, Color.GREEN);
		// A 40x120 image in a 40x120 box at (100,100): red fills 75..124, the grey frame spans
		// 65..135, a stroked rect follows it, and the green badge covers at least (120..124,
		// 127..131).
		c = draw(new PlaceBitmapResizeRenderer(solid(40, 120, Color.RED), 40, 120, 12f, green), "Ab", 100, 100);
		assertEquals(Color.RED, out.getPixel(75, 75));
		assertEquals(Color.RED, out.getPixel(124, 124));
		assertEquals(Color.GREEN, out.getPixel(120, 127));
		assertEquals(Color.GREEN, out.getPixel(124, 131));
		assertEquals(new RectF(65, 65, 135, 135), c.getDrawnRoundRect(0).rect);
		assertEquals(Color.GRAY, c.getDrawnRoundRect(0).paint.getColor());
		assertEquals(Paint.Style.STROKE, c.getDrawnRoundRect(1).paint.getStyle());
		TextHistoryEvent t = c.getDrawnTextEvent(0);
		// The name is centred at x 98 minus half its measured width, on baseline 132.5, at the 12
		// px size given.
		assertText(t, "Ab", 98 - t.paint.measureText("Ab") / 2, 132.5f);
		assertEquals(12f, t.paint.getTextSize(), 0);
		// With a 200x200 box and the same image, the frame becomes (-10,-10)-(210,240) and the
		// text size becomes 30.
		c = draw(new PlaceBitmapResizeRenderer(solid(40, 120, Color.RED), 200, 200, 12f, green), "Ab", 100, 100);
		assertEquals(new RectF(-10, -10, 210, 240), c.getDrawnRoundRect(0).rect);
		assertEquals(30f, c.getDrawnTextEvent(0).paint.getTextSize(), 0);
		// A name this long produces no text at all.
		c = draw(new PlaceBitmapResizeRenderer(solid(40, 120, Color.RED), 40, 120, 12f, green),
				"Kuala Lumpur International Airport Terminal Two Arrivals Hall", 100, 100);
		assertEquals(0, c.getTextHistoryCount());

		Resources res = RuntimeEnvironment.getApplication().getResources();
		Bitmap stub = BitmapFactory.decodeResource(res, R.drawable.stub_image);
		// w and h are half the resource's size. The icon is centred on the point, so its corners
		// are at 100-w and 99+w, and the pixel just left of its edge stays transparent.
		int w = stub.getWidth() / 2, h = stub.getHeight() / 2;
		draw(new IconicPointRenderer(res, R.drawable.stub_image), "", 100, 100);
		assertEquals(0xFFBDBDBD, out.getPixel(100 - w, 100 - h));
		assertEquals(0xFFBDBDBD, out.getPixel(99 + w, 99 + h));
		assertEquals(0, out.getPixel(99 - w, 100));

		// The 20x20 icon is centred at 100. The label "(Tower)" is drawn without its parentheses
		// at (120,90), but the box's right edge uses the width of the bracketed text.
		c = draw(new PlaceRenderer(solid(20, 20, Color.BLUE)), "(Tower)", 100, 100);
		assertEquals(Color.BLUE, out.getPixel(90, 90));
		assertEquals(Color.BLUE, out.getPixel(109, 109));
		t = c.getDrawnTextEvent(0);
		assertText(t, "Tower", 120, 90);
		assertEquals(new RectF(80, 80, 130 + (int) t.paint.measureText("(Tower)"), 120), c.getDrawnRoundRect(0).rect);

		// The box spans 80..440 by 80..220. Two lines are drawn at x 220: the empty first text at
		// y 150, and "City" at y 160 in size 5 against the 10 passed in.
		c = draw(new NuttiERenderer(solid(50, 50, Color.BLUE), 10f, "", "City", 100), "", 100, 100);
		assertEquals(new RectF(80, 80, 440, 220), c.getDrawnRoundRect(0).rect);
		assertText(c.getDrawnTextEvent(0), "", 220, 150);
		assertText(c.getDrawnTextEvent(1), "City", 220, 160);
		assertEquals(5f, c.getDrawnTextEvent(1).paint.getTextSize(), 0);
	}

	@Test
	public void loadARConfigReadsBlocksByMarkerName() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "config.txt");
		FileWriter out = new FileWriter(f);
		// Each block is a marker name line followed by key = value lines in braces. The value is
		// everything after the first '=', so "Video = a=b" gives "a=b", and keys and values are
		// trimmed.
		out.write("Tiger\n{\nVideo = a=b\n Image = tiger.png \n}\nLion\n{\nType=3D\n}\n");
		out.close();
		LoadARConfig cfg = new LoadARConfig(f.getPath());
		assertEquals("a=b", cfg.getString("Tiger", "Video"));
		assertEquals("tiger.png", cfg.getString("Tiger", "Image"));
		assertEquals("3D", cfg.getString("Lion", "Type"));
		assertNull(cfg.getString("Lion", "Video"));
		// A missing file returns null and leaves the blocks already loaded readable.
		assertNull(cfg.loadConfig(f.getPath() + ".none"));
		assertEquals("3D", cfg.getString("Lion", "Type"));
	}

	@Test
	public void fileLoaderDownloadsOnceThenServesTheCache() throws Exception {
		Application app = TestHelp.online();
		final List<Object[]> got = new ArrayList<Object[]>();
		// Records what and obj of each message, in arrival order, on the main looper.
		Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(new Object[] { m.what, m.obj }));
		String url = AirAsia.URL + "img/place.png";
		new FileLoader(app, url, handler);
		// Waits for a message other than LOADING. LOADING carries the sizes, while DONE carries
		// the saved file.
		TestHelp.waitUntil(() -> !got.isEmpty() && (int) got.get(got.size() - 1)[0] != FileLoader.LOADING);
		byte[] png = Files.readAllBytes(new File("stubs/apiserver/place.png").toPath());
		assertEquals(FileLoader.LOADING, got.get(0)[0]);
		long[] sizes = (long[]) ((FileLoader.FileLoaderResult) got.get(0)[1]).obj;
		// sizes[0] is the total length, which must match the PNG the server sends.
		assertEquals(png.length, sizes[0]);
		assertEquals(FileLoader.DONE, got.get(got.size() - 1)[0]);
		File file = (File) ((FileLoader.FileLoaderResult) got.get(got.size() - 1)[1]).obj;
		assertTrue(Arrays.equals(png, Files.readAllBytes(file.toPath())));

		got.clear();
		// A second load of the same URL, cancelled at once, still sends exactly one DONE with the
		// same file after a single idle. The cached copy is served without a download.
		new FileLoader(app, url, handler).cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, got.size());
		assertEquals(FileLoader.DONE, got.get(0)[0]);
		assertEquals(file, ((FileLoader.FileLoaderResult) got.get(0)[1]).obj);

		got.clear();
		// The space in the query reaches the result URL as '+', and a path the server lacks yields
		// ERROR with an IOException.
		new FileLoader(app, AirAsia.URL + "img/none?keyword=a b", handler);
		TestHelp.waitUntil(() -> !got.isEmpty());
		FileLoader.FileLoaderResult error = (FileLoader.FileLoaderResult) got.get(0)[1];
		assertEquals(FileLoader.ERROR, got.get(0)[0]);
		assertTrue(error.url.endsWith("img/none?keyword=a+b"));
		assertTrue(error.obj instanceof IOException);
	}

	@Test
	public void httpPosterSendsTheFormAndReadsUtf8() throws Exception {
		final String[] seen = new String[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Records the content type and body of each request and always answers with the same UTF-8
		// text.
		server.createContext("/", ex -> {
			seen[0] = ex.getRequestHeaders().getFirst("Content-Type");
			seen[1] = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			byte[] body = "H\u00e0 N\u1ed9i".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/post";
		Map<String, String> form = new LinkedHashMap<String, String>();
		// A LinkedHashMap keeps insertion order, so the encoded body can be compared as one
		// string: the space becomes '+' and non-ASCII characters are percent-encoded as UTF-8.
		form.put("pv", "1 2");
		form.put("name", "H\u00e0 N\u1ed9i");
		assertEquals("H\u00e0 N\u1ed9i", HTTPPoster_A.doPost(url, form));
		assertEquals("pv=1+2&name=H%C3%A0+N%E1%BB%99i", seen[1]);
		assertEquals("application/x-www-form-urlencoded; charset=UTF-8", seen[0]);
		// An empty form sends an empty body.
		HTTPPoster_A.doPost(url, new HashMap<String, String>());
		assertEquals("", seen[1]);

		final List<Object[]> got = new ArrayList<Object[]>();
		Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(new Object[] { m.what, m.obj }));
		// postLogIn answers with a single message: EVENT_RESLIST_LOADED with the body text as obj.
		FeedBack180Utils.postLogIn(RuntimeEnvironment.getApplication(), handler, form, url);
		TestHelp.waitUntil(() -> got.size() == 1);
		assertEquals(FeedBack180Utils.EVENT_RESLIST_LOADED, got.get(0)[0]);
		assertEquals("H\u00e0 N\u1ed9i", got.get(0)[1]);
		server.stop(0);
		// A closed loopback port refuses the connection, which gives EVT_CONN_ERROR with a null
		// obj.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		FeedBack180Utils.postLogIn(RuntimeEnvironment.getApplication(), handler, form, "http://127.0.0.1:" + closed.getLocalPort() + "/");
		TestHelp.waitUntil(() -> got.size() == 2);
		assertEquals(FeedBack180Utils.EVT_CONN_ERROR, got.get(1)[0]);
		assertNull(got.get(1)[1]);
	}

	@Test
	public void httpPosterCallsOnOnePosterTakeTurns() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A thread pool lets the server handle both requests at once, so any turn-taking must come
		// from the poster.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", ex -> {
			byte[] body = ex.getRequestBody().readAllBytes();
			// Only request 1 is held for 300 ms, so request 2 would finish first if the poster
			// sent them in parallel.
			if (new String(body, "UTF-8").equals("n=1")) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
			}
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			HttpPoster poster = new HttpPoster("http://127.0.0.1:" + server.getAddress().getPort() + "/");
			Map<String, String> answers = new ConcurrentHashMap<String, String>();
			for (final String n : new String[] { "1", "2" }) {
				ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
				form.add(new BasicNameValuePair("n", n));
				poster.doPost(form, new HttpPoster.Listener() {
					public void onCompleted(String res) {
						answers.put(n, res);
					}

					public void onFailed(String msg) {
						answers.put(n, "failed");
					}
				});
				// The 50 ms gap makes sure request 1 is handed over before request 2.
				Thread.sleep(50);
			}
			// Each listener must receive its own echoed body, so the answers cannot be swapped
			// between the two calls.
			TestHelp.waitUntil(() -> answers.size() == 2);
			assertEquals("n=1", answers.get("1"));
			assertEquals("n=2", answers.get("2"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void preferencesKeepLocationAndProvinces() {
		// The activity is not set up, because the preferences need only a context.
		Activity a = Robolectric.buildActivity(Activity.class).get();
		// Reading before anything is saved gives null.
		assertNull(new Savepreference(a).getLastLocation());
		Location l = new Location("gps");
		l.setLatitude(21.0285);
		l.setLongitude(105.8542);
		new Savepreference(a).setLastLocation(l);
		Location last = new Savepreference(a).getLastLocation();
		// Compared within 1e-4 degrees after the round trip through fresh Savepreference objects.
		assertEquals(21.0285, last.getLatitude(), 1e-4);
		assertEquals(105.8542, last.getLongitude(), 1e-4);

		new AppPreferences(a).saveProvince(7, true);
		assertTrue(new AppPreferences(a).getProvince(7));
		// A province that was never saved reads as false.
		assertFalse(new AppPreferences(a).getProvince(8));
	}

	@Test
	public void clickDateCountsWholeDays() {
		long hour = 3600000L;
		// 47 hours count as one whole day, and the sign follows the order of the arguments. A null
		// start gives 0.
		assertEquals(1, ClickDate.getDaysDifference(new Date(0), new Date(47 * hour)));
		assertEquals(-1, ClickDate.getDaysDifference(new Date(47 * hour), new Date(0)));
		assertEquals(0, ClickDate.getDaysDifference((Date) null, new Date(0)));
		Calendar from = Calendar.getInstance();
		Calendar to = (Calendar) from.clone();
		to.add(Calendar.HOUR_OF_DAY, 71);
		// 71 hours from now count as two whole days.
		assertEquals(2, ClickDate.getDaysDifference(from, to));
	}

	@Test
	public void toastsListRowsAndDeviceTools() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// AlertUI shows the text in the custom layout, with the refresh image, at the bottom of
		// the screen.
		new AlertUI(a).show("No Connection.");
		Toast t = ShadowToast.getLatestToast();
		assertEquals("No Connection.", ((TextView) t.getView().findViewById(R.id.text)).getText().toString());
		ImageView image = (ImageView) t.getView().findViewById(R.id.splash_imageview);
		assertEquals(R.drawable.navigation_refresh, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(Gravity.BOTTOM, t.getGravity());

		// The helper keeps its duration and shows either text with the image hidden, or an image
		// with the text hidden, at the gravity given.
		AlertUIHelper helper = new AlertUIHelper(a, Toast.LENGTH_LONG);
		helper.show("Saved", Gravity.TOP);
		t = ShadowToast.getLatestToast();
		assertEquals("Saved", ((TextView) t.getView().findViewById(R.id.text)).getText().toString());
		assertEquals(View.GONE, t.getView().findViewById(R.id.splash_imageview).getVisibility());
		assertEquals(Gravity.TOP, t.getGravity());
		assertEquals(Toast.LENGTH_LONG, t.getDuration());
		helper.showImage(R.drawable.navigation_refresh, Gravity.CENTER);
		t = ShadowToast.getLatestToast();
		assertEquals(View.GONE, t.getView().findViewById(R.id.text).getVisibility());
		image = (ImageView) t.getView().findViewById(R.id.splash_imageview);
		assertEquals(R.drawable.navigation_refresh, shadowOf(image.getDrawable()).getCreatedFromResId());

		ArrayList<RestuarantAndFood> list = new ArrayList<RestuarantAndFood>();
		for (String n : new String[] { "Pho", "Cha ca" }) {
			RestuarantAndFood r = new RestuarantAndFood();
			r.setName(n);
			r.setName_en(n + " (en)");
			list.add(r);
		}
		// In row 1 the name goes into the distance text view and the English name into the detail
		// text view.
		View row = new Restuarant_Adapter(list, a).getView(1, null, new ListView(a));
		assertEquals("Cha ca", ((TextView) row.findViewById(R.id.point_listview_detail_distance_textView)).getText().toString());
		assertEquals("Cha ca (en)", ((TextView) row.findViewById(R.id.point_listview_detail_textview)).getText().toString());

		// A null view must be accepted without throwing.
		KeyboardUtil.hideKeyboard(a, null);
		EditText field = new EditText(a);
		a.setContentView(field);
		InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown first so that hiding it has an effect to check.
		imm.showSoftInput(field, 0);
		KeyboardUtil.hideKeyboard(a, field);
		assertFalse(shadowOf(imm).isSoftInputVisible());
		// READ_PHONE_STATE is granted first, because reading the device ID needs it. The value set
		// on the shadow must come back unchanged.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		assertEquals("356938035643809", TelephonyManagerInfo.getIMIE(a));
	}
}
