/*
 * Runs a WQ banner through one static ADView. load() reuses that view while it belongs to the
 * current activity, re-initialises it with this ration's key, secret, refresh interval and test
 * mode, registers this adapter as callback and adds the view to the layout. didReceiveAd and
 * didFailReceiveAd clear enabled, so only the first outcome is reported.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.mj.obj.AdStyle;
import com.mj.config.Constants;
import com.wqmobile.sdk.widget.ADView;
import com.wqmobile.sdk.widget.WQCallback;
import com.zhuamob.android.ZhuamobTargeting;

public class WqAdapter extends AdAdapter implements WQCallback {

	/**
	 * Static, so a single ADView is shared by every WqAdapter. Init runs on each load() with
	 * this ration's key, secret, refresh interval and test mode.
	 */
	private static ADView adView;

	public WqAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {

        if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Into WQ");
		}
		MjLayout layout = (MjLayout) layoutRef.get(); 
        if (layout == null) return;
		Activity activity = (Activity) layout.activityRef.get();
		if (activity == null) return;
		AdStyle adConfig = layout.adConfig;
		
		// The != test checks identity, so a view made for any other activity instance is replaced
		// rather than reused under a different context.
		if(adView == null || adView.getContext() != activity){
			adView = new ADView(activity);
		}
		adView.Init(ration.publisherKey, ration.publisherSecret,adConfig.refreshInterval,ZhuamobTargeting.getTestMode(ration.testMode));
		// Setting the callback on every load() redirects the shared view's results to the newest
		// adapter.
		adView.setAdReceiveCallBack(this);
		addToLayout(adView);

	}

	@Override
	public void didFailReceiveAd() {
		
		if (!enabled)
			return;
		enabled = false;

		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Adchina Receive");
		}
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null) return;

		layout.onRequestResult("0","Wqmobile onFailedToRefreshAd", ration.adType);

	}

	@Override
	public void didReceiveAd() {
		
		if (!enabled)
			return;
		enabled = false;

		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Adchina Receive");
		}
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null) return;
		
		layout.onRequestResult("1","Wqmobile onReceiveAd", ration.adType);

	}

}
