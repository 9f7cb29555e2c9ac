/*
 * Stand-in for the third-party SDK interface net.youmi.android.AdViewListener (Youmi SDK), written
 * for this project from its callers (com.mj.adapters.YoumiAdapter); it is not the vendor's code.
 */
package net.youmi.android;

public interface AdViewListener {
	void onAdViewSwitchedAd(AdView adView);

	void onConnectFailed(AdView adView);
}
