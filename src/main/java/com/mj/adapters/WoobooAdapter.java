/*
 * Loads one Wooboo banner styled from the layout's AdStyle (text size and the text and background
 * colours), with test mode from ration.enabled and ration.iconUrl as the id. The callbacks share
 * the one-shot enabled flag and detach the listener before reporting.
 */
package com.mj.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.mj.obj.AdStyle;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.wooboo.adlib_android.AdListener;
import com.wooboo.adlib_android.WoobooAdView;
import com.zhuamob.android.ZhuamobTargeting;

/**
 * Adapter for a Wooboo banner, the direct form of WoobooInvoke. Setting the listener asks for the
 * ad; the view is attached only on success.
 */
public class WoobooAdapter extends AdAdapter implements AdListener {
	private WoobooAdView adView;

	public WoobooAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Into Wooboo");
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		Activity activity = layout.activityRef.get();
		if (activity == null)
			return;
		AdStyle adStyle = layout.adConfig;
		// Text sizes below 40 are raised to 40.
		int textSize = adStyle.textSize < 40 ? 40 : adStyle.textSize;

		adView = new WoobooAdView(activity, ration.iconUrl);
		// For example, a configured 24 arrives here as 40, while 48 stays 48.
		adView.setTextSize(textSize);
		adView.setTextColor(Color.rgb(adStyle.textRed, adStyle.textGreen, adStyle.textBlue));
		adView.setBackgroundColor(Color.rgb(adStyle.bgRed, adStyle.bgGreen, adStyle.bgBlue));
		adView.setTestMode(ZhuamobTargeting.getTestMode(ration.enabled));
		adView.setAdListener(this);
	}

	@Override
	public void onReceiveAd(WoobooAdView view) {
		// A callback that comes after enabled was cleared, by this callback or the other one,
		// returns here.
		if (!enabled) return;
		enabled = false;
		view.setAdListener(null);
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		// Unlike the other adapters, this reports the result "1", with an empty message, before
		// posting the view for attaching with the fixed type 6.
		layout.onRequestResult("1", "", ration.weight);
		layout.handler.post(new ViewAttachTask(layout, adView, 6));
	}

	@Override
	public void onFailedToReceiveAd(WoobooAdView view) {
		if (!enabled) return;
		enabled = false;
		view.setAdListener(null);
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		layout.onRequestResult("0", "Wooboo onFailedToReceiveAd", ration.weight);
	}
}
