/*
 * Stand-in for the third-party SDK class com.adchina.android.ads.AdManager (AdChina SDK), written
 * for this project from its callers (com.mj.adapters.AdChinaAdapter); it is not the vendor's code.
 */
package com.adchina.android.ads;

/**
 * Process-wide AdChina settings.
 */
public class AdManager {
	static boolean logMode;
	static boolean debugMode;
	static String resolution;
	static int refreshInterval;

	public static void setLogMode(boolean logMode) {
		AdManager.logMode = logMode;
	}

	public static void setDebugMode(boolean debugMode) {
		AdManager.debugMode = debugMode;
	}

	/** The screen size as "WxH", e.g. "480x800". */
	public static void setResolution(String resolution) {
		AdManager.resolution = resolution;
	}

	/** The refresh interval in seconds; -1 turns refreshing off. (The name is the caller's.) */
	public static void setRefershinterval(int refreshInterval) {
		AdManager.refreshInterval = refreshInterval;
	}
}
