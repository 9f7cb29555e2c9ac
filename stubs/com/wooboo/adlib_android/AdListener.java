/*
 * Stand-in for a third-party SDK listener of the Wooboo SDK (package com.wooboo.adlib_android),
 * written for this project from its callers (com.mj.invoke.WoobooInvoke and
 * WoobooInvocationHandler, which reach it by reflection through a spec file); it is not the
 * vendor's code.
 */
package com.wooboo.adlib_android;

/**
 * Spec file: the "wooboo.AdListener" proxy names this interface; the name map sends
 * "wooboo.onReceiveAd" and "wooboo.onFailedToReceiveAd" to these methods. The first argument is
 * the view, on which the handler then clears the listener.
 */
public interface AdListener {
	void onReceiveAd(WoobooAdView adView);

	void onFailedToReceiveAd(WoobooAdView adView);
}
