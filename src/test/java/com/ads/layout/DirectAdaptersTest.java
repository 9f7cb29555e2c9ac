/*
 * Each case builds a fresh activity, container and MjLayout and hands a single Ration to
 * AdapterFactory, then calls load(). It then idles the Robolectric main looper until the
 * MjInterface callback writes "1" or "0" into result, or until an ad view appears. Every load()
 * rewrites the fields container, layout and result, so a check must read them before the next
 * load(). tearDown replaces the static MjLayout.executor so tasks scheduled in one test cannot run
 * into the next.
 */
package com.ads.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mj.manager.AdManager2;
import com.mj.obj.AdStyle;
import com.mj.obj.Ration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/** Each network of AdapterFactory's fallback table through its com.mj.adapters class and stand-in SDK. */
@RunWith(RobolectricTestRunner.class)
public class DirectAdaptersTest {
	/**
	 * Pairs each weight with the stem of the adapter class the factory must return. For example,
	 * weight 2 must give com.mj.adapters.SmartAdAdapter.
	 */
	static final Object[][] ROWS = { { 2, "SmartAd" }, { 3, "Youmi" }, { 4, "Wiyun" }, { 5, "Casee" },
			{ 6, "Wooboo" }, { 7, "Domob" }, { 8, "AdChina" }, { 9, "Vpon" }, { 10, "AdTouch" }, { 11, "Adwo" },
			{ 12, "AdBaidu" }, { 13, "LmMob" }, { 14, "AdMob" }, { 15, "Millennial" }, { 16, "AirAd" },
			{ 17, "Lsense" }, { 18, "AppMedia" }, { 21, "Inmobi" }, { 22, "Greystripe" }, { 23, "MdotM" },
			{ 24, "ZestADZ" }, { 25, "Smaato" }, { 26, "Wq" }, { 27, "Tinmoo" }, { 28, "MobiSage" },
			{ 30, "Fractal" }, { 33, "Mobwin" }, { 36, "YouyuAd" }, { 37, "Diandong" }, { 99, "TestView" } };

	RelativeLayout container;
	MjLayout layout;
	String result;

	@After
	public void tearDown() {
		MjLayout.executor.shutdownNow();
		MjLayout.executor = Executors.newScheduledThreadPool(1);
	}

	@Test
	public void everyNetworkShowsItsAd() throws Exception {
		List<String> failures = new ArrayList<String>();
		for (Object[] row : ROWS) {
			int weight = (Integer) row[0];
			AdAdapter adapter = load(weight, "1234");
			String expected = "com.mj.adapters." + row[1] + "Adapter";
			// Weights 30 and 99 are not awaited for a callback; for them waitFor only waits until
			// the view is in the container.
			boolean selfReporting = weight != 30 && weight != 99;
			waitFor(selfReporting);
			// Weight 30 gives no result on its own. Once its view is there, refresh() is called
			// and the callback is awaited.
			if (weight == 30 && adView() != null) {
				layout.refresh();
				waitFor(true);
			}
			String got = (adapter == null ? null : adapter.getClass().getName()) + ", view " + (adView() != null)
					+ ", result " + result;
			// Failures are collected rather than asserted at once, so a single run lists every
			// failing weight. Weight 99 passes without a "1" result.
			if (adapter == null || !adapter.getClass().getName().equals(expected) || adView() == null
					|| (weight != 99 && !"1".equals(result)))
				failures.add(weight + ": " + got);
		}
		// Comparing against "[]" puts the whole failure list into the assertion message.
		assertEquals("[]", failures.toString());
	}

	/** Wooboo, and Wiyun, which passes on the ration's key. */
	@Test
	public void emptyKeyGivesNoAd() throws Exception {
		// Both weights must end in onimpressioinFailed (result "0") and leave no ad view in the
		// container.
		for (int weight : new int[] { 6, 4 }) {
			load(weight, "");
			waitFor(true);
			assertEquals("weight " + weight, "0", result);
			assertNull(adView());
		}
	}

	/** An adapter built before another layout's adapter still puts its view in its own layout. */
	@Test
	public void eachAdapterServesItsOwnLayout() throws Exception {
		load(99, "1234");
		RelativeLayout firstContainer = container;
		// The adapter is made for the first layout before the second load() replaces layout and
		// container. first therefore stays bound to the older layout.
		AdAdapter first = new AdapterFactory().createAdapter(layout, layout.nextRation);
		load(99, "1234");
		firstContainer.removeAllViews();
		first.load();
		assertEquals(1, firstContainer.getChildCount());
		// The second layout's container still holds just its own ad, so first.load() added nothing
		// there.
		assertEquals(1, container.getChildCount());
	}

	/** Domob and Vpon keep one view, but a new activity gets a view of its own. */
	@Test
	public void aNewActivityGetsANewView() throws Exception {
		for (int weight : new int[] { 7, 9 }) {
			load(weight, "1234");
			waitFor(true);
			load(weight, "1234");
			waitFor(true);
			assertSame("weight " + weight, layout.activityRef.get(), adView().getContext());
		}
	}

	/** Baidu's ad arriving after its layout is gone is dropped quietly. */
	@Test
	public void aBaiduAdAfterTheLayoutIsGoneIsDropped() throws Exception {
		// layoutRef is cleared straight after load(). Idling then runs the pending work with no
		// layout, and no callback may reach the interface.
		load(12, "1234").layoutRef.clear();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(result);
	}

	/**
	 * Sets up one case. The key goes into iconUrl and "5678" into packageName, and sync() runs
	 * after the fields are set and before the ration reaches the factory. A null adapter is
	 * returned without load(), and everyNetworkShowsItsAd counts that as a failure.
	 */
	AdAdapter load(int weight, String key) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new RelativeLayout(activity);
		layout = new MjLayout(activity, "appkey", container);
		activity.setContentView(container);
		layout.adConfig = new AdStyle();
		layout.rationManager = new AdConfigLoader();
		// Another test's configuration may have left the close button on; this container has no
		// RelativeLayout around it.
		AdManager2.getInstance().closeButtonEnabled = false;
		Ration ration = new Ration();
		ration.weight = weight;
		ration.iconUrl = key;
		ration.packageName = "5678";
		ration.sync();
		layout.nextRation = ration;
		// Reset so that a value left by the previous case cannot satisfy waitFor.
		result = null;
		layout.setMjInterface(new MjInterface() {
			public void onRequestAd() {
			}

			public void onImpressionAd() {
				result = "1";
			}

			public void onClickAd() {
			}

			public void onimpressioinFailed() {
				result = "0";
			}
		});
		AdAdapter adapter = new AdapterFactory().createAdapter(layout, ration);
		if (adapter != null)
			adapter.load();
		return adapter;
	}

	/** Idles the main looper until a result came (or, when none is awaited, the ad is shown), 5 s at most. */
	void waitFor(boolean awaitResult) throws InterruptedException {
		// Each round idles the looper and then sleeps 20 ms, so work finished on other threads can
		// post back to the main looper. 250 rounds bound the wait.
		for (int i = 0; i < 250 && (awaitResult ? result == null : adView() == null); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle runs anything posted during the final sleep or after the condition turned
		// true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The stand-in's view in the container: a view of the SDK's own class holding its ad text. */
	View adView() {
		return find(container);
	}

	/**
	 * Depth-first search for the first ViewGroup outside android.* whose first child is a
	 * TextView. android.* groups are searched into but never returned.
	 */
	static View find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (!(child instanceof ViewGroup))
				continue;
			ViewGroup g = (ViewGroup) child;
			if (!g.getClass().getName().startsWith("android.") && g.getChildCount() > 0
					&& g.getChildAt(0) instanceof TextView)
				return g;
			View inner = find(g);
			if (inner != null)
				return inner;
		}
		return null;
	}
}
