/*
 * Stand-in for the third-party SDK interface com.greystripe.android.sdk.BannerListener (Greystripe
 * SDK), written for this project from its callers (com.mj.adapters.GreystripeAdapter); it is not
 * the vendor's code.
 */
package com.greystripe.android.sdk;

public interface BannerListener {
	void onReceivedAd(BannerView bannerView);

	void onFailedToReceiveAd(BannerView bannerView);
}
