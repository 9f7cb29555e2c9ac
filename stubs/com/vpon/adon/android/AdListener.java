/*
 * Stand-in for the third-party SDK interface com.vpon.adon.android.AdListener (Vpon SDK), written
 * for this project from its callers (com.mj.adapters.VponAdapter); it is not the vendor's code.
 * The method names keep the callers' spelling.
 */
package com.vpon.adon.android;

public interface AdListener {
	void onRecevieAd(AdView adView);

	void onFailedToRecevieAd(AdView adView);
}
