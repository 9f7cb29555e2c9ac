/*
 * Stand-in for the third-party SDK interface com.madhouse.android.ads.AdListener (Madhouse SmartAd
 * SDK), written for this project from its callers (com.mj.adapters.SmartAdAdapter); it is not the
 * vendor's code.
 */
package com.madhouse.android.ads;

/**
 * onAdEvent's event type: 1 an ad was received, 2 no ad.
 */
public interface AdListener {
	void onAdEvent(AdView adView, int eventType);

	void onAdFullScreenStatus(boolean fullScreen);
}
