/*
 * Stand-in for the third-party SDK interface com.energysource.szj.embeded.AdListener (AdTouch SDK),
 * written for this project from its callers (com.mj.adapters.AdTouchAdapter); it is not the
 * vendor's code.
 */
package com.energysource.szj.embeded;

public interface AdListener {
	void receiveAd(AdView adView);

	void failedReceiveAd(AdView adView);
}
