/*
 * Stand-in for the third-party SDK class com.madhouse.android.ads.AdManager (Madhouse SmartAd SDK),
 * written for this project from its callers (com.mj.adapters.SmartAdAdapter); it is not the
 * vendor's code.
 */
package com.madhouse.android.ads;

import android.content.Context;

/**
 * Process-wide SmartAd settings: the application id every AdView uses.
 */
public class AdManager {
	static String applicationId;

	public static void setApplicationId(Context context, String applicationId) {
		AdManager.applicationId = applicationId;
	}
}
