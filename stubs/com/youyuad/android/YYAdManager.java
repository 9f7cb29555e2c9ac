/*
 * Stand-in for the third-party SDK class com.youyuad.android.YYAdManager (Youyu SDK), written for
 * this project from its callers (com.mj.adapters.YouyuAdAdapter); it is not the vendor's code.
 */
package com.youyuad.android;

/**
 * Process-wide Youyu settings, read by each YYAdView when it asks for an ad.
 */
public class YYAdManager {
	static String appKey;
	static boolean testMode;

	public static void setYYAppkey(String appKey) {
		YYAdManager.appKey = appKey;
	}

	public static void setTestMode(boolean testMode) {
		YYAdManager.testMode = testMode;
	}
}
