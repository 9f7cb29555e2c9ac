/*
 * Requests a Casee banner styled from the layout's AdStyle and reports the first result back to
 * the layout. load turns the style's text and background RGB components into packed colors, builds
 * the view with the ration's iconUrl and test-mode flag, registers itself as listener and passes
 * the view to addToLayout. The first-request callbacks clear the inherited enabled flag, so only
 * one of them reports, while the refresh callbacks do nothing.
 */
package com.mj.adapters;

import android.graphics.Color;
import android.util.Log;

import cn.casee.adsdk.CaseeAdView;

import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.mj.obj.AdStyle;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.zhuamob.android.ZhuamobTargeting;

public class CaseeAdapter extends AdAdapter implements CaseeAdView.AdListener {
	private static CaseeAdView adView = null;

	public CaseeAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Into CASEE");
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		AdStyle adStyle = layout.adConfig;
		// Color.rgb packs the three components into one int with full alpha, so each component is
		// expected to lie in 0 to 255.
		int txtColor = Color.rgb(adStyle.textRed, adStyle.textGreen, adStyle.textBlue);
		int bgColor = Color.rgb(adStyle.bgRed, adStyle.bgGreen, adStyle.bgBlue);
		adView = new CaseeAdView(layout.getContext(), ration.iconUrl,
				ZhuamobTargeting.getTestMode(ration.enabled)
				, adStyle.textSize * 1000, txtColor, bgColor, false);
		adView.setListener(this);
		addToLayout(adView);
	}

	@Override
	public void onReceiveAd(CaseeAdView adView) {
		if (!enabled) return;
		enabled = false;
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "CASEE Receive");

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		// Success is reported before the view is posted for attachment on the layout's handler.
		layout.onRequestResult("1", "CaseeAdapter onReceiveAd", ration.weight);

		layout.handler.post(new ViewAttachTask(layout, adView, 5));
	}

	@Override
	public void onFailedToReceiveAd(CaseeAdView adView) {
		if (!enabled) return;
		enabled = false;
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Casee Failed ad");
		MjLayout localMjLayout = layoutRef.get();
		if (localMjLayout == null)
			return;
		localMjLayout.onRequestResult("0", "Casee onFailedToReceiveAd",
				ration.weight);
	}

	/**
	 * Refresh results are ignored, so after the first result this adapter sends nothing further to
	 * onRequestResult.
	 */
	@Override
	public void onReceiveRefreshAd(CaseeAdView adView) {
	}

	@Override
	public void onFailedToReceiveRefreshAd(CaseeAdView adView) {
	}

}
