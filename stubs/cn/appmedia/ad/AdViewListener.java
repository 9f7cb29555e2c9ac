/*
 * Stand-in for a third-party SDK listener of the AppMedia SDK (cn.appmedia.ad.AdViewListener),
 * written for this project from its callers (com.mj.invoke.AppMediaInvoke and
 * AppMediaInvokeHandler, which reach it by reflection through a spec file); it is not the vendor's
 * code.
 */
package cn.appmedia.ad;

/**
 * Spec file: the "appmedia.AdViewListener" proxy names this interface; the name map sends
 * "appmedia.onReceiveAdSuccess" and "appmedia.onReceiveAdFailure" to these methods. On success
 * the first argument is the view the handler attaches.
 */
public interface AdViewListener {
	void onReceiveAdSuccess(BannerAdView adView);

	void onReceiveAdFailure(BannerAdView adView);
}
