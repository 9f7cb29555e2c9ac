/*
 * Stand-in for the third-party SDK interface com.baidu.mobads.AdViewListener (Baidu SDK), written
 * for this project from its callers (com.mj.adapters.AdBaiduAdapter); it is not the vendor's code.
 */
package com.baidu.mobads;

public interface AdViewListener {
	void onAdReady();

	void onAdShow();

	void onAdFailed(String reason);

	void onAdClick();

	void onAdSwitch();
}
