/*
 * Stand-in for the third-party SDK class com.tencent.exmobwin.MobWINManager (Tencent MobWIN SDK),
 * written for this project from its callers (com.mj.adapters.MobwinAdapter and
 * com.ads.layout.MjLayout.clean); it is not the vendor's code.
 */
package com.tencent.exmobwin;

import android.content.Context;

/**
 * Process-wide MobWIN state: init sets the app id every TAdView uses; destroy counts its calls in
 * destroyCount.
 */
public class MobWINManager {
	/** How many times destroy has been called; a test may read and reset it. */
	public static volatile int destroyCount;

	private static String appId;
	private static String channel;
	private static String version;
	private static int[] adTypes;

	public static void init(Context context, String appId, String channel, String version,
			int[] adTypes) {
		MobWINManager.appId = appId;
		MobWINManager.channel = channel;
		MobWINManager.version = version;
		MobWINManager.adTypes = adTypes;
	}

	public static synchronized void destroy() {
		destroyCount++;
	}

	/** The app id given to init (read by TAdView). */
	public static String getAppId() {
		return appId;
	}
}
