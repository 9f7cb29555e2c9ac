/*
 * Runs one Adwo banner request for the mediation layout and reports its outcome to that layout.
 * load builds an AdwoAdView from the ration's iconUrl, registers this object as its listener and
 * hands the view to addToLayout, after which the SDK calls back here. Every callback checks and
 * then clears the inherited enabled flag, so only the first callback reports. That report passes
 * "1" for a received ad or "0" for any failure to onRequestResult, together with the ration
 * weight.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.adwo.adsdk.AdListener;
import com.adwo.adsdk.AdwoAdView;
import com.adwo.adsdk.ErrorCode;
import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.zhuamob.android.ZhuamobTargeting;

public class AdwoAdapter extends AdAdapter implements AdListener {
	/**
	 * Static, so all instances share it and each load replaces the view built by the previous one.
	 */
	private static AdwoAdView adView = null;

	public AdwoAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Into Adwo");

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		Activity activity = layout.activityRef.get();
		if (activity == null)
			return;

		// Both the layout and its activity must be present before the view is built; if either is
		// missing, load returns without requesting anything.
		adView = new AdwoAdView((Activity) layout.getContext(), ration.iconUrl,
				ZhuamobTargeting.getTestMode(ration.enabled), 0);
		adView.setListener(this);
		addToLayout(adView);
	}

	@Override
	public void onFailedToReceiveAd(AdwoAdView view) {
		if (!enabled) return;
		enabled = false;
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "onFailedToReceiveAd");

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		// When the layout is gone this returns silently, but enabled is already cleared, so no
		// later callback can report either.
		layout.onRequestResult("0", "Adwo onFailedToReceiveAd", ration.weight);
	}

	@Override
	public void onFailedToReceiveAd(AdwoAdView view, ErrorCode errorCode) {
		if (!enabled) return;
		enabled = false;
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "onFailedToReceiveAd, arg1=" + errorCode);

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		layout.onRequestResult("0", "Adwo onFailedToReceiveAd ErrorCode:"
				+ errorCode.toString(), ration.weight);
	}

	@Override
	public void onFailedToReceiveRefreshedAd(AdwoAdView view) {
		if (!enabled) return;
		enabled = false;
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "onFailedToReceiveRefreshedAd");

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		// A failed refresh is handled like a failed first request: it reports "0" only if nothing
		// has been reported yet.
		layout.onRequestResult("0", "Adwo onFailedToReceiveRefreshedAd",
				ration.weight);
	}

	@Override
	public void onReceiveAd(AdwoAdView view) {
		if (!enabled) return;
		enabled = false;
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "onReceiveAd");

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		layout.onRequestResult("1", "Adwo onReceiveAd", ration.weight);
		// The result is reported before the attach task is posted to the layout's handler, so the
		// view is placed on that handler's thread after onRequestResult returns.
		layout.handler.post(new ViewAttachTask(layout, view, 11));
	}
}
