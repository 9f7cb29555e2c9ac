/*
 * Each test starts an AdServer and points Constants.PROXY_URL and exchangeUrl at it, then loads a
 * weight-1 ration and polls until the house ad or the impression record appears. The first test
 * follows the ad through three stages: the WebView's loaded page, the reported impression and
 * request fields, and the link that starts a VIEW intent. The second test serves an exchange
 * object with no fields and expects result "0" and an empty container. Constants fields are
 * static, so each test's server URLs stay set after it ends.
 */
package com.ads.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.mj.config.Constants;
import com.mj.obj.AdStyle;
import com.mj.obj.Ration;
import com.mj.stub.AdServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 6: a weight-1 ration gets a house ad from the exchange of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
	private AdServer server;
	private Activity activity;
	private RelativeLayout container;

	@Before
	public void setUp() {
		ShadowLog.stream = System.out;
	}

	@After
	public void tearDown() {
		// server stays null if a test fails before loadExchange creates it.
		if (server != null)
			server.close();
	}

	/** Starts the server with the given exchange file and runs a weight-1 ration through AdapterFactory. */
	private void loadExchange(File exchangeFile) throws Exception {
		// Only the exchange file varies between tests; the configuration file is the same for
		// both.
		server = new AdServer(0, new File("stubs/server/config.json"), exchangeFile);
		Constants.PROXY_URL = server.proxyUrl();
		Constants.exchangeUrl = server.exchangeUrl();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new RelativeLayout(activity);
		MjLayout layout = new MjLayout(activity, "appkey", container);
		layout.addView(container);
		activity.setContentView(layout);
		layout.adConfig = new AdStyle();
		Ration ration = new Ration();
		ration.weight = 1;
		ration.iconUrl = "exchange-app-key";
		ration.packageName = "1001";
		ration.name = "Exchange";
		// sync() returns the ration, so its result goes straight into nextRation.
		layout.nextRation = ration.sync();
		new AdapterFactory().createAdapter(layout, ration).load();
	}

	/**
	 * Polls every 50 ms, idling the main looper each time, for up to 10 s. A null at the deadline
	 * fails assertNotNull, so callers either get a non-null value or the test stops.
	 */
	private static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		T value;
		while ((value = condition.get()) == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertNotNull(value);
		return value;
	}

	/** The record of the first impression (status "2", request type "2") the server received, or null. */
	private JSONObject impression() {
		// Posts are scanned in the order received(), and only the first sst element of each post
		// is examined.
		for (JSONObject post : server.received()) {
			JSONArray sst = post.optJSONArray("sst");
			if ("2".equals(post.optString("status")) && sst != null
					&& Constants.TYPE_IMPRESSION.equals(sst.optJSONObject(0).optString(Constants.KEY_REQUEST_TYPE)))
				return sst.optJSONObject(0);
		}
		return null;
	}

	@Test
	public void houseAdIsShownReportedAndOpensItsLink() throws Exception {
		loadExchange(new File("stubs/server/exchange.json"));
		// The WebView is expected as the first child of the first group added to the container;
		// any other shape fails the cast.
		WebView webView = waitFor(() -> container.getChildCount() > 0
				? (WebView) ((ViewGroup) container.getChildAt(0)).getChildAt(0) : null);
		String page = "http://127.0.0.1:" + server.getPort() + "/ad.html";
		assertEquals(page, shadowOf(webView).getLastLoadedUrl());

		JSONObject record = waitFor(this::impression);
		assertEquals("1", record.getString(Constants.KEY_REQUEST_RESULT));
		// The request carrying the exchange parameters is picked out by a web object that has
		// exchangeid. Its k and exchangeid echo the ration's iconUrl and packageName.
		JSONObject web = server.received().stream().map(post -> post.optJSONObject("web"))
				.filter(w -> w != null && w.has("exchangeid")).findFirst().get();
		assertEquals("exchange-app-key", web.getString("k"));
		assertEquals("1001", web.getString("exchangeid"));
		assertEquals(1, web.getInt("testmode"));

		// true means the client handles the link itself. The started intent then carries a URL
		// other than the clicked page.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, page + "?go=1"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.example.com/games", intent.getDataString());
	}

	@Test
	public void exchangeWithoutAnAdOrItsFieldsReportsNoAd() throws Exception {
		// The temporary file is deleted when the JVM exits; its exchange object has no fields at
		// all.
		File noAd = File.createTempFile("exchange", ".json");
		noAd.deleteOnExit();
		Files.write(noAd.toPath(), "{\"exchange\": {}}".getBytes("UTF-8"));
		loadExchange(noAd);
		assertEquals("0", waitFor(this::impression).getString(Constants.KEY_REQUEST_RESULT));
		assertEquals(0, container.getChildCount());
	}
}
