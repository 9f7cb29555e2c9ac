/*
 * Requests a Tinmoo banner and reports its outcome to the owning layout. load() colours the view
 * from the layout's AdStyle, sets the SDK's static test flag and publisher key, registers this
 * adapter as listener and adds the view. The four callbacks share one pattern: each checks and
 * clears enabled, detaches the listener and then reports, so once one has run the rest return
 * early.
 */
package com.mj.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.ignitevision.android.ads.AdListener;
import com.ignitevision.android.ads.AdManager;
import com.ignitevision.android.ads.AdView;
import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.mj.obj.AdStyle;
import com.mj.config.Constants;
import com.zhuamob.android.ZhuamobTargeting;

public class TinmooAdapter extends AdAdapter implements AdListener {

	public TinmooAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {

		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Into Tinmoo");
		}
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null)
			return;

		Activity activity = (Activity) layout.activityRef.get();
		if (activity == null)
			return;
		AdStyle adConfig = layout.adConfig;
		// Color.rgb packs the AdStyle channels into an opaque ARGB int; for example, red 255,
		// green 0 and blue 0 gives opaque red.
		int backgroundColor = Color.rgb(adConfig.bgRed, adConfig.bgGreen,
				adConfig.bgBlue);
		int textColor = Color.rgb(adConfig.textRed, adConfig.textGreen,
				adConfig.textBlue);

		// AdManager is called statically, so these values are set on each load() before the view
		// is built rather than on the view itself.
		AdManager.setTest(ZhuamobTargeting.getTestMode(ration.testMode));
		AdManager.setPublisherKey(ration.publisherKey);

		AdView adView = new AdView(activity);
		adView.setBackgroundColor(backgroundColor);
		adView.setTextColor(textColor);
		adView.setAdListener(this);

		addToLayout(adView);
	}

	@Override
	public void onFailedToReceiveRefreshedAd(AdView view) {
		if (!enabled)
			return;
		enabled = false;

		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Tinmoo onAppDownloadFailed");
		}
		// The listener is cleared before reporting, so this adapter is no longer registered on the
		// view when the layout takes over.
		view.setAdListener(null);
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null)
			return;
		layout.onRequestResult("0", "Tinmoo onFailedToReceiveRefreshedAd",
				ration.adType);

	}

	@Override
	public void onReceiveAd(AdView view) {
		if (!enabled)
			return;
		enabled = false;
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Tinmoo onAdLoaded");
		}
		view.setAdListener(null);
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null)
			return;

		layout.onRequestResult("1", "", ration.adType);
	}

	/**
	 * A refreshed ad counts as a success just like a first ad, and because either one clears
	 * enabled, only one success reaches the layout.
	 */
	@Override
	public void onReceiveRefreshedAd(AdView view) {
		if (!enabled)
			return;
		enabled = false;
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Tinmoo onAdLoaded");
		}
		view.setAdListener(null);
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null)
			return;

		layout.onRequestResult("1", "", ration.adType);
	}

	@Override
	public void onFailedToReceiveAd(AdView view) {
		if (!enabled)
			return;
		enabled = false;

		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Tinmoo onAppDownloadFailed");
		}
		view.setAdListener(null);
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null)
			return;
		layout.onRequestResult("0", "Tinmoo onFailedToReceiveAd",
				ration.adType);
	}
}
