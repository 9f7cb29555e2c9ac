/*
 * Stand-in for the third-party SDK interface com.google.ads.AdListener (AdMob SDK), written for
 * this project from its callers (com.mj.adapters.AdMobAdapter); it is not the vendor's code.
 */
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
