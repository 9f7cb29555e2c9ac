/*
 * Stand-in for the third-party SDK interface com.ignitevision.android.ads.AdListener (Tinmoo SDK),
 * written for this project from its callers (com.mj.adapters.TinmooAdapter); it is not the
 * vendor's code.
 */
package com.ignitevision.android.ads;

public interface AdListener {
	void onReceiveAd(AdView adView);

	void onReceiveRefreshedAd(AdView adView);

	void onFailedToReceiveAd(AdView adView);

	void onFailedToReceiveRefreshedAd(AdView adView);
}
