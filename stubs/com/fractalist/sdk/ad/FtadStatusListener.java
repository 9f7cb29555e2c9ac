/*
 * Stand-in for the third-party SDK interface com.fractalist.sdk.ad.FtadStatusListener (Fractalist
 * SDK), written for this project from its callers (com.mj.adapters.FractalAdapter, which implements
 * it but never registers it, so nothing here calls it); it is not the vendor's code.
 */
package com.fractalist.sdk.ad;

import com.fractalist.sdk.ad.data.FtadReceiveState;
import com.fractalist.sdk.ad.data.FtadShowState;

public interface FtadStatusListener {
	void onReceiveAdSuccess(String adId);

	/** (The spelling is the callers'.) */
	void onReceiveAdFailad(String adId, FtadReceiveState state);

	void onShowAdSuccess(String adId);

	void onShowAdFailed(String adId, FtadShowState state);

	void onAdClosed(String adId);

	void onClick(String adId);

	void onAdFullScreenShow(String adId);

	void onAdFullScreenClose(String adId);
}
