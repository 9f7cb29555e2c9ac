/*
 * Stand-in for a third-party SDK class of the MdotM SDK (com.mdotm.android.ads.MdotMManager),
 * written for this project from its callers (com.mj.invoke.MdotmInvoke, which reaches it by
 * reflection through a spec file); it is not the vendor's code.
 */
package com.mdotm.android.ads;

/**
 * Process-wide MdotM settings: the publisher id every MdotMView uses, and the mediation layer
 * that asks.
 *
 * Spec file: "mdotm.MdotMManager.setPublisherId" = static setPublisherId(java.lang.String) (key 2);
 * "mdotm.MdotMManager.setMediationLayerName" = static setMediationLayerName(java.lang.String)
 * (key 43); "mdotm.MdotMManager.setMediationLayerVersion" = static setMediationLayerVersion(int)
 * (key 44).
 */
public class MdotMManager {
	static String publisherId;
	static String mediationLayerName;
	static int mediationLayerVersion;

	public static void setPublisherId(String publisherId) {
		MdotMManager.publisherId = publisherId;
	}

	public static void setMediationLayerName(String name) {
		MdotMManager.mediationLayerName = name;
	}

	public static void setMediationLayerVersion(int version) {
		MdotMManager.mediationLayerVersion = version;
	}
}
