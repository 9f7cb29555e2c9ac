/*
 * Stand-in for the third-party SDK interface com.mobisage.android.IMobiSageAdViewListener
 * (MobiSage SDK), written for this project from its callers (com.mj.adapters.MobiSageAdapter); it
 * is not the vendor's code.
 */
package com.mobisage.android;

public interface IMobiSageAdViewListener {
	void onMobiSageAdViewShow(Object adView);

	void onMobiSageAdViewError(Object adView);

	void onMobiSageAdViewHide(Object adView);

	void onMobiSageAdViewUpdate(Object adView);
}
