/*
 * Stand-in for a third-party SDK listener of the ZestADZ SDK (com.zestadz.android.ZestADZListener),
 * written for this project from its callers (com.mj.invoke.ZestADZInvoke and ZestADZInvokeHandler,
 * which reach it by reflection through a spec file); it is not the vendor's code.
 */
package com.zestadz.android;

/**
 * Spec file: the "zestadz.ZestADZListener" proxy names this interface; the name map sends
 * "zestadz.onReceiveAd" and "zestadz.onFailedToReceiveAd" to these methods.
 */
public interface ZestADZListener {
	void onReceiveAd(ZestADZAdView adView);

	void onFailedToReceiveAd(ZestADZAdView adView);
}
