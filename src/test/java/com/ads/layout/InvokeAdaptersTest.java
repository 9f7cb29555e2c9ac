/*
 * For each row, the spec file is written into the activity's files directory under
 * AdManager3.SPEC_DIR after older files there are deleted, so AdManager3.init finds only that
 * spec. A ration then goes through AdapterFactory and load(), and the main looper is polled until
 * a "0", or a result together with the expected view class. results holds only the current run's
 * MjInterface answers. setUp empties AdapterFactory's static adapterCache. AdManager2.encrypted,
 * which is also static, is reset before and after every test.
 */
package com.ads.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mj.manager.AdManager2;
import com.mj.manager.AdManager3;
import com.mj.obj.AdStyle;
import com.mj.obj.Ration;
import com.mj.response.AdResponse;
import com.mj.spec.MethodSpec;
import com.mj.spec.ParamSpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/** Each network through its spec-driven adapter (com.mj.invoke), with the stand-in SDKs and spec files of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class InvokeAdaptersTest {
	/** weight, spec file in stubs/specs, the stand-in's view class, second key (packageName) or null. */
	static final Object[][] ROWS = {
		{ 2, "2_2.1.0.spec", "com.madhouse.android.ads.AdView", "position-1" },
		{ 3, "3_3.0.spec", "net.youmi.android.AdView", "secret-1" },
		{ 4, "4_1.2.3.spec", "com.wiyun.ad.AdView", null },
		{ 5, "5_2.0.spec", "cn.casee.adsdk.CaseeAdView", null },
		{ 6, "6_1.5.spec", "com.wooboo.adlib_android.WoobooAdView", null },
		{ 7, "7_3.1.spec", "cn.domob.android.ads.DomobAdView", null },
		{ 8, "8_2.3.spec", "com.adchina.android.ads.views.AdView", null },
		{ 9, "9_3.2.1.spec", "com.vpon.adon.android.AdView", null },
		{ 10, "10_1.1.spec", "com.energysource.szj.embeded.AdView", null },
		{ 11, "11_2.5.spec", "com.adwo.adsdk.AdwoAdView", null },
		{ 12, "12_2.0.spec", "com.baidu.mobads.AdView", "secret-1" },
		{ 13, "13_1.0.1.spec", "cn.immob.sdk.ImmobView", null },
		{ 14, "14_4.3.1.spec", "com.google.ads.AdView", null },
		{ 15, "15_4.2.spec", "com.millennialmedia.android.MMAdView", null },
		{ 16, "16_1.3.spec", "com.mt.airad.AirAD", null },
		{ 17, "17_1.0.spec", "com.l.adlib_android.AdView", null },
		{ 18, "18_1.2.spec", "cn.appmedia.ad.BannerAdView", null },
		{ 21, "21_3.5.spec", "com.inmobi.androidsdk.IMAdView", null },
		{ 22, "22_1.1.spec", "com.greystripe.android.sdk.BannerView", null },
		{ 23, "23_3.0.spec", "com.mdotm.android.ads.MdotMView", null },
		{ 24, "24_1.0.spec", "com.zestadz.android.ZestADZAdView", null },
		{ 25, "25_2.1.spec", "com.smaato.SOMA.SOMABanner", "2002" },
		{ 27, "27_1.0.spec", "com.ignitevision.android.ads.AdView", null },
		{ 30, "30_1.6.spec", "com.fractalist.sdk.ad.view.FtadBannerView", null },
	};

	Activity activity;
	RelativeLayout container;
	MjLayout layout;
	AdAdapter adapter;
	final List<String> results = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		ShadowLog.stream = System.out;
		// adapterCache is a private static Map, so reflection is used to clear it.
		Field cache = AdapterFactory.class.getDeclaredField("adapterCache");
		cache.setAccessible(true);
		((Map) cache.get(null)).clear();
		// Only aBase64SpecFileParsesLikeThePlainOne sets this to true, and it does so with a
		// Base64-encoded file.
		AdManager2.encrypted = false;
	}

	@After
	public void tearDown() {
		AdManager2.encrypted = false;
		MjLayout.executor.shutdownNow();
		MjLayout.executor = Executors.newScheduledThreadPool(1);
	}

	/** Puts the spec text where AdManager3 finds it, drives the weight through AdapterFactory and load(), and waits for the answer. */
	void run(int weight, String specName, byte[] spec, String iconUrl, String packageName, String viewClass) throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// mkdirs() makes sure the directory exists, so listFiles() returns an array to delete
		// from.
		File dir = new File(activity.getFilesDir(), AdManager3.SPEC_DIR);
		dir.mkdirs();
		for (File old : dir.listFiles())
			old.delete();
		FileOutputStream out = new FileOutputStream(new File(dir, specName));
		out.write(spec);
		out.close();

		container = new RelativeLayout(activity);
		layout = new MjLayout(activity, "appkey", container);
		layout.addView(container);
		activity.setContentView(layout);
		results.clear();
		layout.setMjInterface(new MjInterface() {
			public void onRequestAd() {}
			public void onImpressionAd() { results.add("1"); }
			public void onClickAd() {}
			public void onimpressioinFailed() { results.add("0"); }
		});
		// init runs only after the spec file is written. setNeedsInit(true) is applied whether
		// rationManager came from MjLayout or was made here.
		AdManager3.getInstance().init(activity);
		layout.adConfig = new AdStyle();
		if (layout.rationManager == null)
			layout.rationManager = new AdConfigLoader();
		layout.rationManager.setNeedsInit(true);
		Ration ration = new Ration();
		ration.weight = weight;
		ration.name = "network " + weight;
		ration.iconUrl = iconUrl;
		ration.packageName = packageName;
		ration.sync();
		layout.nextRation = ration;

		adapter = new AdapterFactory().createAdapter(layout, ration);
		layout.adapter = adapter;
		adapter.load();
		// Ends on a "0", or on any result once the view class is in the tree. Otherwise it gives
		// up after 5 s and lets the caller's checks report what was seen.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			// Fractal reports nothing itself: refresh() checks its banner (FractalAdCheckTask).
			if (weight == 30 && results.isEmpty() && find(container, viewClass) != null
					&& ((ViewGroup) find(container, viewClass)).getChildCount() > 0)
				layout.refresh();
			if (!results.isEmpty() && (results.contains("0") || find(container, viewClass) != null))
				break;
			Thread.sleep(20);
		}
		// A final idle runs whatever was posted after the loop's last round.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Passes the row's packageName (column 3) and view class (column 2) in the order the main run
	 * expects, with the spec bytes read from stubs/specs.
	 */
	void run(Object[] row, String iconUrl) throws Exception {
		String specName = (String) row[1];
		run((Integer) row[0], specName, Files.readAllBytes(new File("stubs/specs", specName).toPath()), iconUrl,
				(String) row[3], (String) row[2]);
	}

	/** The first view in the tree under group whose class is named viewClass. */
	static View find(ViewGroup group, String viewClass) {
		// Preorder search by exact class name: each child is tested before its own subtree, and a
		// subclass of viewClass is not matched.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getClass().getName().equals(viewClass))
				return child;
			if (child instanceof ViewGroup && find((ViewGroup) child, viewClass) != null)
				return find((ViewGroup) child, viewClass);
		}
		return null;
	}

	@Test
	public void everyNetworkShowsTheStandInsViewAndReportsOne() throws Exception {
		List<String> failures = new ArrayList<String>();
		for (Object[] row : ROWS) {
			// Weight 25 gets the key "1001"; every other row gets "key-" plus its weight, such as
			// "key-7" for weight 7.
			run(row, (Integer) row[0] == 25 ? "1001" : "key-" + row[0]);
			ViewGroup view = (ViewGroup) find(container, (String) row[2]);
			String got = adapter.getClass().getName() + " results " + results + ", view "
					+ (view == null ? "missing" : view.getChildCount() + " children");
			System.out.println("weight " + row[0] + ": " + got);
			// A row passes only when the adapter is in com.mj.invoke, results is exactly one "1"
			// and the found view has children.
			if (!adapter.getClass().getName().startsWith("com.mj.invoke.") || !results.equals(java.util.Arrays.asList("1"))
					|| view == null || view.getChildCount() == 0)
				failures.add("weight " + row[0] + " (" + got + ")");
			// Called by hand between rows to replace the executor, since @After runs only once per
			// test method.
			tearDown();
		}
		assertTrue(failures.toString(), failures.isEmpty());
	}

	/** AdMob, AirAD (its own handler) and Tinmoo (CommonInvoke's handler): a failed load is reported, no ad shown. */
	@Test
	public void anEmptyKeyGivesZeroAndNoAd() throws Exception {
		// These are indices into ROWS, not weights: 12, 14 and 22 select weights 14, 16 and 27,
		// and the message prints the weight.
		for (int row : new int[] { 12, 14, 22 }) {
			run(ROWS[row], "");
			assertTrue(adapter.getClass().getName().startsWith("com.mj.invoke."));
			assertEquals("weight " + ROWS[row][0], java.util.Arrays.asList("0"), results);
			View view = find(container, (String) ROWS[row][2]);
			// A view of the class may still be present, as long as it holds no children.
			assertTrue(view == null || ((ViewGroup) view).getChildCount() == 0);
			tearDown();
		}
	}

	/** Without targeting, AdMob's request carries no gender (the stand-in keeps the last request). */
	@Test
	public void noGenderIsSentWithoutTargeting() throws Exception {
		run(ROWS[12], "key-14");
		Object view = find(container, "com.google.ads.AdView");
		// lastRequest and gender are private fields of the SDK classes under test, read by
		// reflection. Null means no gender was set on the request.
		Field request = view.getClass().getDeclaredField("lastRequest");
		request.setAccessible(true);
		Object adRequest = request.get(view);
		Field gender = adRequest.getClass().getDeclaredField("gender");
		gender.setAccessible(true);
		assertNull(gender.get(adRequest));
	}

	/** An ad entry with no calls is no ad to build. */
	@Test
	public void anEntryWithoutCallsIsNoAd() throws Exception {
		run(ROWS[12], "key-14");
		// An AdResult over an empty list must make isAdAvailable false; the second argument is
		// null.
		assertFalse(adapter.isAdAvailable(new com.mj.spec.AdResult(new ArrayList<MethodSpec>()), null));
	}

	@Test
	public void aBase64SpecFileParsesLikeThePlainOne() throws Exception {
		File plain = new File("stubs/specs", "14_4.3.1.spec");
		// With encrypted on, the Base64-encoded file must still load the ad and parse to the same
		// entries as the plain file read by parseProperties.
		AdManager2.encrypted = true;
		run(14, plain.getName(), Base64.getEncoder().encode(Files.readAllBytes(plain.toPath())), "key-14", null,
				"com.google.ads.AdView");
		assertEquals(java.util.Arrays.asList("1"), results);
		assertTrue(find(container, "com.google.ads.AdView") != null);
		FileInputStream in = new FileInputStream(plain);
		// Both parses are flattened to strings so that any difference shows in the failure
		// message.
		assertEquals(describe(AdConfigLoader.parseProperties(in)), describe(adapter.adListener));
		in.close();
	}

	/** Every entry and callback name of a parsed spec file, in key order. */
	static String describe(AdResponse response) {
		// The TreeMap sorts by key, so the strings compare regardless of map order. An item entry
		// overwrites a name entry with the same key. Example: class a.B with a null method and one
		// int parameter under key 1 prints as a.B#null(1:int,);.
		Map<String, String> all = new TreeMap<String, String>(response.getNameMap());
		for (Map.Entry<String, com.mj.spec.AdResult> entry : response.getItems().entrySet()) {
			StringBuilder calls = new StringBuilder();
			for (MethodSpec spec : entry.getValue().getMethods()) {
				calls.append(spec.getClassName()).append('#').append(spec.getMethodName()).append('(');
				for (ParamSpec param : spec.getParams())
					calls.append(param.getKey()).append(':').append(param.getType().getName()).append(',');
				calls.append(");");
			}
			all.put(entry.getKey(), calls.toString());
		}
		return all.toString();
	}
}
