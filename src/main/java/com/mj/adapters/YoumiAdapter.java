/*
 * Shows a Youmi banner. The constructor initialises the Youmi SDK once, gated by a flag on
 * rationManager, and load() builds a coloured AdView, registers this adapter and adds the view to
 * the layout. Whichever of onAdViewSwitchedAd or onConnectFailed runs first clears enabled and
 * reports to the layout, and on success removeStaleViews is also called with the switched view.
 */
package com.mj.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.mj.obj.AdStyle;
import com.mj.config.Constants;
import com.zhuamob.android.ZhuamobTargeting;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;
import net.youmi.android.AdViewListener;

public class YoumiAdapter extends AdAdapter implements AdViewListener {
	
	public YoumiAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
		// The key and secret are copied into new String instances before they are handed to the
		// SDK.
		String appId = new String(ration.publisherKey);
		String appSecret = new String(ration.publisherSecret);
		Activity activity = (Activity) layout.activityRef.get();
		// The Youmi SDK is initialised only once
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			// shouldInit is shared across adapters: the first adapter to see it true calls init
			// and sets it false, so later adapters skip init. The two branches differ only in the
			// last init argument, which is true in TEST run mode and false otherwise.
			if (layout.rationManager.shouldInit()) {
				AdManager.init(activity, appId, appSecret, 30, true);
				layout.rationManager.setShouldInit(false);
			}
		} else {
			if (layout.rationManager.shouldInit()) {
				AdManager.init(activity, appId, appSecret, 30, false);
				layout.rationManager.setShouldInit(false);
			}
		}
	}
	
    /**
     * Static, and replaced with a new AdView on every load(), so it always holds the most recent
     * view.
     */
    private static AdView adView;

    @Override
    public final void load() {

		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Into Youmi");
		}
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null) return;
		AdStyle adConfig = layout.adConfig;
		int backgroundColor = Color.rgb(adConfig.bgRed, adConfig.bgGreen, adConfig.bgBlue);
		int textColor = Color.rgb(adConfig.textRed, adConfig.textGreen, adConfig.textBlue);
		
		Activity activity = (Activity) layout.activityRef.get();
		if (activity == null) return;
		adView = new AdView(activity, backgroundColor, textColor, 255);
		adView.setAdViewListener(this);
		addToLayout(adView);
	}

	public void onAdViewSwitchedAd(AdView adView) {
		if (!enabled) {
			return;
		}
		enabled = false;

		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "onAdViewSwitchedAd");
		}
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null) {
			return;
		}
		layout.onRequestResult("1", "", ration.adType);
		// The callback's own adView parameter is passed, not the static field, and the two can
		// differ if a newer load() has already replaced the field.
		removeStaleViews(layout, adView);
	}

	public void onConnectFailed(AdView adView) {
		if (!enabled) {
			return;
		}
		enabled = false;

		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "onConnectFailed");
		}
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null) {
			return;
		}
		layout.onRequestResult("0", "Youmi onConnectFailed", ration.adType);
	}
}
