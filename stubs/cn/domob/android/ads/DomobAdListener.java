/*
 * Stand-in for the third-party SDK interface cn.domob.android.ads.DomobAdListener (Domob SDK),
 * written for this project from its callers (com.mj.adapters.DomobAdapter); it is not the vendor's
 * code.
 */
package cn.domob.android.ads;

public interface DomobAdListener {
	void onReceivedFreshAd(DomobAdView adView);

	void onFailedToReceiveFreshAd(DomobAdView adView);

	void onLandingPageOpening();

	void onLandingPageClose();
}
