/*
 * Stand-in for the third-party SDK interface com.youyuad.android.YYAdListener (Youyu SDK), written
 * for this project from its callers (com.mj.adapters.YouyuAdAdapter); it is not the vendor's code.
 */
package com.youyuad.android;

public interface YYAdListener {
	void onReceivedAd(YYAdView adView);

	void onRequestAdFailed(YYAdView adView);
}
