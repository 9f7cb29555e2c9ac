/*
 * Stand-in for the third-party SDK interface com.adchina.android.ads.AdListener (AdChina SDK),
 * written for this project from its callers (com.mj.adapters.AdChinaAdapter); it is not the
 * vendor's code.
 */
package com.adchina.android.ads;

import com.adchina.android.ads.views.AdView;

public interface AdListener {
	void onReceiveAd(AdView adView);

	void onFailedToReceiveAd(AdView adView);

	void onRefreshAd(AdView adView);

	void onFailedToRefreshAd(AdView adView);

	boolean OnRecvSms(AdView adView, String sms);

	void onDisplayFullScreenAd();

	void onStartFullScreenLandPage();

	void onEndFullScreenLandpage();

	void onReceiveFullScreenAd();

	void onFailedToReceiveFullScreenAd();

	void onReceiveVideoAd();

	void onFailedToReceiveVideoAd();

	void onPlayVideoAd();

	void onFailedToPlayVideoAd();
}
