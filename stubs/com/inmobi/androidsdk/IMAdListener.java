/*
 * Stand-in for a third-party SDK listener of the InMobi SDK (com.inmobi.androidsdk.IMAdListener),
 * written for this project from its callers (com.mj.invoke.InmobiInvoke and
 * InmobiInvocationHandler, which reach it by reflection through a spec file); it is not the
 * vendor's code.
 */
package com.inmobi.androidsdk;

/**
 * Spec file: the "inmobi.IMAdListener" proxy names this interface; the name map sends
 * "inmobi.onAdRequestCompleted" and "inmobi.onAdRequestFailed" to these methods.
 */
public interface IMAdListener {
	void onAdRequestCompleted(IMAdView adView);

	void onAdRequestFailed(IMAdView adView);
}
