/*
 * Stand-in for a third-party SDK class of the ZestADZ SDK (com.zestadz.android.AdManager), written
 * for this project from its callers (com.mj.invoke.ZestADZInvoke, which reaches it by reflection
 * through a spec file); it is not the vendor's code.
 */
package com.zestadz.android;

/**
 * Process-wide ZestADZ settings: the ad client id every ZestADZAdView uses.
 *
 * Spec file: "zestadz.AdManager" = static setAdClientId(java.lang.String) (requestParams key 2).
 */
public class AdManager {
	static String adClientId;

	public static void setAdClientId(String adClientId) {
		AdManager.adClientId = adClientId;
	}
}
