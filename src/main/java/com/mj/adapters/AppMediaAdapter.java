/*
 * Loads one AppMedia banner styled with the layout's AdStyle colours. The two SDK callbacks race
 * through the one-shot enabled flag, detach the listener and report to the layout, and only
 * success posts the view for attaching.
 */
package com.mj.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import cn.appmedia.ad.AdManager;
import cn.appmedia.ad.AdViewListener;
import cn.appmedia.ad.BannerAdView;

import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.mj.obj.AdStyle;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.zhuamob.android.ZhuamobTargeting;

/**
 * Adapter for an AppMedia banner, the direct form of AppMediaInvoke. The ad is requested last,
 * after the colours and the listener; the view is attached only on success.
 */
public class AppMediaAdapter extends AdAdapter implements AdViewListener {
	private BannerAdView adView;

	public AppMediaAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Into AppMedia");
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		Activity activity = layout.activityRef.get();
		if (activity == null)
			return;
		AdStyle adStyle = layout.adConfig;

		// The static id comes from ration.iconUrl and is set before the view exists.
		AdManager.setAid(ration.iconUrl);
		adView = new BannerAdView(activity);
		// The text and background colours come from the red, green and blue components in
		// adConfig.
		adView.setAdTextColor(Color.rgb(adStyle.textRed, adStyle.textGreen, adStyle.textBlue));
		adView.setBackgroundColor(Color.rgb(adStyle.bgRed, adStyle.bgGreen, adStyle.bgBlue));
		adView.setAdListener(this);
		adView.requestAd();
	}

	@Override
	public void onReceiveAdSuccess(BannerAdView view) {
		if (!enabled) return;
		// Clearing enabled first makes the first callback the only one that reports, and removing
		// the listener detaches this adapter from the view.
		enabled = false;
		adView.setAdListener(null);
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		// The callback's view is attached through the handler with the ration's weight as its
		// type, before the result "1" is reported.
		layout.handler.post(new ViewAttachTask(layout, view, ration.weight));
		layout.onRequestResult("1", "AppMedia onReceiveAdSuccess", ration.weight);
	}

	@Override
	public void onReceiveAdFailure(BannerAdView view) {
		if (!enabled) return;
		enabled = false;
		adView.setAdListener(null);
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		// A failure reports "0" and attaches nothing.
		layout.onRequestResult("0", "AppMedia onReceiveAdFailure", ration.weight);
	}
}
