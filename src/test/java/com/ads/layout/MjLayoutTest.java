/*
 * Every test starts an AdServer from a temporary config file and points PROXY_URL at it. The
 * MjLayout is built in start(), so its callbacks land in calls in arrival order. The layout
 * fetches the configuration, rotates between the two rations of config() and posts records, which
 * records() reads back from server.received() by request type. waitFor idles the main looper until
 * a condition holds or 15 s pass. tearDown closes the server and replaces the static executor so
 * one test's scheduled work cannot reach the next. setUp turns limitFrequency off, and only the
 * close-button test turns it on.
 */
package com.ads.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.mj.config.Constants;
import com.mj.event.EventTracker;
import com.mj.manager.AdManager2;
import com.mj.stub.AdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Banner start, rotation, reporting, close button and shutting down, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class MjLayoutTest {
	/** AdMob answers with an ad (key given), Adwo without one (empty key). */
	static String config(int version, String extra) {
		// extra is pasted raw into the extra object, so it must begin with a comma. For example,
		// config(2, ",\"title\":\"x\"") ends the extra object with "paddingTop":5,"title":"x"}.
		return "{\"extra\":{\"currentVersion\":" + version + ",\"refreshInterval\":1,\"paddingTop\":5" + extra + "},"
				+ "\"rations\":[{\"weight\":14,\"name\":\"AdMob\",\"iconUrl\":\"unit-1\",\"priority\":2},"
				+ "{\"weight\":11,\"name\":\"Adwo\",\"iconUrl\":\"\",\"priority\":1}]}";
	}

	/** The host's container, with the flag realNext reads when the activity finishes. */
	public static class Container extends RelativeLayout {
		public boolean shutDown;

		public Container(Activity activity) {
			super(activity);
		}
	}

	AdServer server;
	Activity activity;
	Container container;
	MjLayout layout;
	final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		ShadowLog.stream = System.out;
		// setUp serves a configuration with the close button on. Tests needing other settings
		// replace it with setConfig before start().
		server = startServer(config(1, ",\"closeButtonEnabled\":true"));
		Constants.PROXY_URL = server.proxyUrl();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdManager2.getInstance().limitFrequency = false;
	}

	@After
	public void tearDown() {
		server.close();
		MjLayout.executor.shutdownNow();
		MjLayout.executor = Executors.newScheduledThreadPool(1);
	}

	static AdServer startServer(String configJson) throws Exception {
		// createTempFile, then delete and mkdirs, turns a unique temporary name into a directory
		// for the two files.
		File dir = File.createTempFile("server", "");
		dir.delete();
		dir.mkdirs();
		File configFile = new File(dir, "config.json");
		File exchangeFile = new File(dir, "exchange.json");
		FileWriter w = new FileWriter(configFile);
		w.write(configJson);
		w.close();
		w = new FileWriter(exchangeFile);
		// An empty exchange object, since these tests use only the configuration's rations.
		w.write("{}");
		w.close();
		return new AdServer(0, configFile, exchangeFile);
	}

	void start() {
		container = new Container(activity);
		layout = new MjLayout(activity, "appkey", container);
		layout.addView(container);
		activity.setContentView(layout);
		layout.setMjInterface(new MjInterface() {
			public void onRequestAd() { calls.add("request"); }
			public void onImpressionAd() { calls.add("impression"); }
			public void onClickAd() { calls.add("click"); }
			public void onimpressioinFailed() { calls.add("failed"); }
		});
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// The condition is checked first, so one that already holds returns without idling; a
		// timeout fails with "timed out".
		for (long end = System.currentTimeMillis() + 15000; !condition.call();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The records of the given event type the server received, status "2" or "3". */
	List<JSONObject> records(String type) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		// A post may carry an sst array of several records. Every element of the matching type is
		// kept, across all posts, in order.
		for (JSONObject post : server.received())
			for (int i = 0; post.optJSONArray("sst") != null && i < post.getJSONArray("sst").length(); i++)
				if (type.equals(post.getJSONArray("sst").getJSONObject(i).getString(Constants.KEY_REQUEST_TYPE)))
					found.add(post.getJSONArray("sst").getJSONObject(i));
		return found;
	}

	@Test
	public void startShowsAnAdAndReportsRequestImpressionAndClick() throws Exception {
		start();
		waitFor(() -> calls.contains("impression") && container.getChildCount() == 1);
		assertTrue(container.getChildAt(0) instanceof AdView);
		// The first post has status "1"; the records checked below arrive in later posts.
		assertEquals("1", server.received().get(0).getString("status"));
		assertEquals("request", calls.get(0));
		waitFor(() -> records(Constants.TYPE_IMPRESSION).size() == 1);
		// The ration id recorded is 14, the weight of the ration whose ad is shown.
		assertEquals(14, records(Constants.TYPE_REQUEST).get(0).getInt(Constants.KEY_RATION_ID));
		JSONObject impression = records(Constants.TYPE_IMPRESSION).get(0);
		assertEquals(14, impression.getInt(Constants.KEY_RATION_ID));
		assertEquals("1", impression.getString(Constants.KEY_REQUEST_RESULT));

		long now = SystemClock.uptimeMillis();
		// One ACTION_DOWN at (5, 5) on the layout counts as a click. onClickAd has already run
		// when dispatchTouchEvent returns, but the click record arrives later.
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(calls.contains("click"));
		waitFor(() -> records(Constants.TYPE_CLICK).size() == 1);
		assertEquals(14, records(Constants.TYPE_CLICK).get(0).getInt(Constants.KEY_RATION_ID));
	}

	@Test
	public void theAttributeSetFormTakesTheAppKeyFromTheManifest() throws Exception {
		Bundle meta = new Bundle();
		meta.putString("ZHUAMOB_APPKEY", "manifest-key");
		// The key is placed in the package's meta-data under ZHUAMOB_APPKEY. The "k" value of the
		// first post shows that the AttributeSet constructor read it from there.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
		// The host's layout, as inflated from XML: the attributes carry its layout parameters.
		RelativeLayout host = new RelativeLayout(activity) {
			@Override
			public LayoutParams generateLayoutParams(AttributeSet attrs) {
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
				return new LayoutParams(-1, -2);
			}
		};
		container = new Container(activity);
		host.addView(container);
		layout = new MjLayout(activity, Robolectric.buildAttributeSet().build(), container);
		waitFor(() -> !server.received().isEmpty());
		assertEquals("manifest-key", server.received().get(0).getJSONObject("web").getString("k"));
	}

	@Test
	public void rotationGoesOnToARationWithoutAnAd() throws Exception {
		start();
		// Weight 11 has an empty iconUrl, so its turn fails with result "0" while the weight-14 ad
		// view stays in the container.
		waitFor(() -> calls.contains("failed"));
		waitFor(() -> records(Constants.TYPE_IMPRESSION).size() == 2);
		JSONObject noAd = records(Constants.TYPE_IMPRESSION).get(1);
		assertEquals(11, noAd.getInt(Constants.KEY_RATION_ID));
		assertEquals("0", noAd.getString(Constants.KEY_REQUEST_RESULT));
		assertTrue(container.getChildAt(0) instanceof AdView);
	}

	@Test
	public void selectionFollowsEachModeAndSkipsAFailedRation() throws Exception {
		start();
		AdConfigLoader loader = new AdConfigLoader();
		layout.rationManager = loader;
		// With cycleMode 1, selection follows list order, giving 5, 14, 7 even though the
		// priorities are 3, 1, 2.
		layout.adConfig = loader.load("{\"extra\":{\"currentVersion\":1,\"cycleMode\":1},\"rations\":["
				+ "{\"weight\":5,\"priority\":3},{\"weight\":14,\"priority\":1},{\"weight\":7,\"priority\":2}]}",
				AdManager2.getInstance());
		layout.rationIterator = loader.getRations().iterator();
		int[] inOrder = new int[3];
		for (int i = 0; i < 3; i++) {
			MjLayout.selectNextRation(layout);
			inOrder[i] = layout.nextRation.weight;
		}
		assertEquals("[5, 14, 7]", java.util.Arrays.toString(inOrder));

		// Past the list, selectMode 0 picks the next one; a failed one is not picked again at once.
		MjLayout.selectNextRation(layout);
		assertEquals(5, layout.nextRation.weight);
		layout.failed = true;
		// Removing the last two leaves only weight 5, which has just failed, so nextRation becomes
		// null.
		loader.getRations().subList(1, 3).clear();
		MjLayout.selectNextRation(layout);
		assertEquals(null, layout.nextRation);

		// Otherwise the lowest priority wins, on every pass, skipping the failed one.
		layout.adConfig = loader.load("{\"extra\":{\"currentVersion\":1,\"selectMode\":1},\"rations\":["
				+ "{\"weight\":5,\"priority\":3},{\"weight\":14,\"priority\":1},{\"weight\":7,\"priority\":2}]}",
				AdManager2.getInstance());
		layout.failed = false;
		MjLayout.selectNextRation(layout);
		assertEquals(14, layout.nextRation.weight);
		layout.failed = true;
		MjLayout.selectNextRation(layout);
		assertEquals(7, layout.nextRation.weight);
	}

	@Test
	public void undeliveredRecordsAreQueuedAndSentInABatch() throws Exception {
		start();
		waitFor(() -> records(Constants.TYPE_IMPRESSION).size() == 1);
		// With PROXY_URL on port 1 the send fails and the record is queued in EventTracker. After
		// the URL points back, flushSst sends the queue as one post with status "3" and empties
		// it.
		Constants.PROXY_URL = "http://127.0.0.1:1/proxy";
		// Emptying the queue first makes a count of 1 mean exactly this request's record.
		EventTracker.getInstance().clearAll();
		layout.requestAd("1", "queued");
		waitFor(() -> EventTracker.getInstance().count() == 1);
		Constants.PROXY_URL = server.proxyUrl();
		layout.flushSst(activity, 5, layout);
		assertEquals(0, EventTracker.getInstance().count());
		JSONObject batch = server.received().get(server.received().size() - 1);
		assertEquals("3", batch.getString("status"));
		assertEquals("queued", batch.getJSONArray("sst").getJSONObject(0).getString(Constants.KEY_REQUEST_MESSAGE));
	}

	@Test
	public void aNewerConfigurationIsTakenUpOnce() throws Exception {
		// Version 1 is served first with a null title; the server switches to version 2 while the
		// layout runs.
		server.setConfig(config(1, ",\"title\":null"));
		start();
		waitFor(() -> calls.contains("impression"));
		server.setConfig(config(2, ",\"refreshInterval\":7,\"title\":\"A new version\""));
		// Both requests get the version-2 reply. The checks below show it is taken up with its
		// refreshInterval of 7.
		layout.requestAd("1", "any");
		layout.requestAd("1", "again");
		waitFor(() -> layout.configVersion == 2);
		assertEquals(7, layout.adConfig.refreshInterval);
		// The pause gives a second prompt time to be posted before the dialogs are counted.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		// The null title of version 1 opened no prompt; version 2, in both replies, opened one.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void closeButtonShowsAfterAnAdAndItsClickHoldsRequests() throws Exception {
		// limitFrequency is set both on AdManager2 and in the served configuration, which also
		// carries minInterval 60000.
		AdManager2.getInstance().limitFrequency = true;
		server.setConfig(config(1, ",\"closeButtonEnabled\":true,\"limitFrequency\":true,\"minInterval\":60000"));
		start();
		// The layout holds the container and, at index 1, the view clicked below as the close
		// button.
		waitFor(() -> calls.contains("impression") && layout.getChildCount() == 2);
		layout.getChildAt(1).performClick();
		// After the click, only the container is left in the layout, and the container itself is
		// empty.
		assertEquals(1, layout.getChildCount());
		assertEquals(0, container.getChildCount());
		// No callback at all may arrive during the 4 s after the click.
		int requests = calls.size();
		Thread.sleep(4000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(requests, calls.size());
	}

	@Test
	public void finishingSendsTheQueueAndStops() throws Exception {
		start();
		waitFor(() -> calls.contains("impression"));
		// Type "9" marks a record that only this test adds, so records("9") finds it once it has
		// been sent.
		EventTracker.getInstance().add(new JSONObject().put(Constants.KEY_REQUEST_TYPE, "9"));
		// finish() alone must send the queued record and then leave the queue empty.
		activity.finish();
		waitFor(() -> records("9").size() == 1);
		waitFor(() -> EventTracker.getInstance().count() == 0);
	}

	@Test
	public void onDestroySendsTheQueue() throws Exception {
		start();
		waitFor(() -> AdManager2.getInstance().isReady() && layout.adConfig != null);
		// Type "8" is added only here, so its record can reach the server only through onDestroy.
		EventTracker.getInstance().add(new JSONObject().put(Constants.KEY_REQUEST_TYPE, "8"));
		layout.onDestroy(activity);
		waitFor(() -> records("8").size() == 1);
	}

	@Test
	public void theBetaSwitchChangesTheProxy() throws Exception {
		// env set to ENV_BETA in PREFS_NAME makes the layout use BETA_PROXY_URL. PROXY_URL points
		// at port 1, so only the beta URL reaches the server.
		activity.getSharedPreferences(Constants.PREFS_NAME, 0).edit().putString("env", Constants.ENV_BETA).commit();
		Constants.PROXY_URL = "http://127.0.0.1:1/proxy";
		Constants.BETA_PROXY_URL = server.proxyUrl();
		start();
		waitFor(() -> !server.received().isEmpty());
		assertEquals("1", server.received().get(0).getString("status"));
	}
}
