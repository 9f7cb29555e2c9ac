/*
 * Stand-in for the third-party SDK interface com.tencent.exmobwin.banner.AdListener (Tencent MobWIN
 * SDK), written for this project from its callers (com.mj.adapters.MobwinAdListener); it is not
 * the vendor's code.
 */
package com.tencent.exmobwin.banner;

public interface AdListener {
	void onReceiveAd();

	void onReceiveFailed(int errorId);
}
