/*
 * Stand-in for the third-party SDK class com.adchina.android.ads.AdEngine (AdChina SDK), written
 * for this project from its callers (com.mj.adapters.AdChinaAdapter); it is not the vendor's code.
 */
package com.adchina.android.ads;

import android.content.Context;

/**
 * The process-wide AdChina engine: it holds the one listener that every AdChina view reports to.
 */
public class AdEngine {
	private static Context context;
	private static AdListener listener;

	public static void initAdEngine(Context context) {
		AdEngine.context = context.getApplicationContext();
	}

	public static void setAdListener(AdListener listener) {
		AdEngine.listener = listener;
	}

	/** The listener that the engine's views report to (read by AdView). */
	public static AdListener getAdListener() {
		return listener;
	}
}
