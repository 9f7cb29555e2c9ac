/*
 * Stand-in for a third-party SDK class of the AppMedia SDK (cn.appmedia.ad.AdManager), written for
 * this project from its callers (com.mj.invoke.AppMediaInvoke, which reaches it by reflection
 * through a spec file); it is not the vendor's code.
 */
package cn.appmedia.ad;

/**
 * Process-wide AppMedia settings: the app id every BannerAdView uses.
 *
 * Spec file: "appmedia.AdManager.setAid" = static setAid(java.lang.String) (requestParams key 2).
 */
public class AdManager {
	static String aid;

	public static void setAid(String aid) {
		AdManager.aid = aid;
	}
}
