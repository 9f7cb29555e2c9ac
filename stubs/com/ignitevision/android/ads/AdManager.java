/*
 * Stand-in for the third-party SDK class com.ignitevision.android.ads.AdManager (Tinmoo SDK),
 * written for this project from its callers (com.mj.adapters.TinmooAdapter); it is not the
 * vendor's code.
 */
package com.ignitevision.android.ads;

/**
 * Process-wide Tinmoo settings, read by each AdView when it asks for an ad.
 */
public class AdManager {
	static boolean test;
	static String publisherKey;

	public static void setTest(boolean test) {
		AdManager.test = test;
	}

	public static void setPublisherKey(String publisherKey) {
		AdManager.publisherKey = publisherKey;
	}
}
