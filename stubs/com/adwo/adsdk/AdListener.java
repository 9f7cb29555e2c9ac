/*
 * Stand-in for the third-party SDK interface com.adwo.adsdk.AdListener (Adwo SDK), written for this
 * project from its callers (com.mj.adapters.AdwoAdapter); it is not the vendor's code.
 */
package com.adwo.adsdk;

public interface AdListener {
	void onReceiveAd(AdwoAdView adView);

	void onFailedToReceiveAd(AdwoAdView adView);

	void onFailedToReceiveAd(AdwoAdView adView, ErrorCode errorCode);

	void onFailedToReceiveRefreshedAd(AdwoAdView adView);
}
