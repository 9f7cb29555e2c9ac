/*
 * Stand-in for the third-party SDK class net.youmi.android.AdManager (Youmi SDK), written for this
 * project from its callers (com.mj.adapters.YoumiAdapter); it is not the vendor's code.
 */
package net.youmi.android;

import android.content.Context;

/**
 * Process-wide Youmi settings, set once by init before any AdView asks for an ad.
 */
public class AdManager {
	static String appId;
	static String appSecret;
	static int requestInterval;
	static boolean testMode;

	public static void init(Context context, String appId, String appSecret, int requestInterval,
			boolean testMode) {
		AdManager.appId = appId;
		AdManager.appSecret = appSecret;
		AdManager.requestInterval = requestInterval;
		AdManager.testMode = testMode;
	}
}
