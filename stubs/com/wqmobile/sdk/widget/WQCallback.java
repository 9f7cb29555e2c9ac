/*
 * Stand-in for the third-party SDK interface com.wqmobile.sdk.widget.WQCallback (WQMobile SDK),
 * written for this project from its callers (com.mj.adapters.WqAdapter); it is not the vendor's
 * code.
 */
package com.wqmobile.sdk.widget;

public interface WQCallback {
	void didReceiveAd();

	void didFailReceiveAd();
}
