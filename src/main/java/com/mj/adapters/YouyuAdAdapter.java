/*
 * Builds a Youyu banner and forwards its outcome to the owning layout. load() creates and styles a
 * YYAdView, sets the app key and test mode on the static YYAdManager, applies the layout's refresh
 * interval and registers this adapter, but does not add the view to the layout. onReceivedAd
 * reports success and posts the view for attachment through the layout's handler, while
 * onRequestAdFailed reports failure.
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
import com.youyuad.android.YYAdListener;
import com.youyuad.android.YYAdManager;
import com.youyuad.android.YYAdView;
import com.zhuamob.android.ZhuamobTargeting;

/**
 * Adapter for a Youyu banner. The app key and test mode are written to the static YYAdManager on
 * every load(), so the last ration handled sets them.
 */
public class YouyuAdAdapter extends AdAdapter implements YYAdListener {

	public YouyuAdAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Into YYAdView");
		}
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null)
			return;

		Activity activity = (Activity) layout.activityRef.get();
		if (activity == null)
			return;
		AdStyle adConfig = layout.adConfig;
		// Color.rgb packs each AdStyle channel triple into an opaque ARGB int.
		int backgroundColor = Color.rgb(adConfig.bgRed, adConfig.bgGreen,
				adConfig.bgBlue);
		int textColor = Color.rgb(adConfig.textRed, adConfig.textGreen,
				adConfig.textBlue);

		YYAdView adView = new YYAdView(activity);
		adView.setTextColor(textColor);
		adView.setBackgroundColor(backgroundColor);
		YYAdManager.setYYAppkey(ration.publisherKey);
		YYAdManager.setTestMode(ZhuamobTargeting.getTestMode(ration.testMode));
		adView.setRefreshInterval(adConfig.refreshInterval);
		adView.setAdListener(this);

	}

	public void onReceivedAd(YYAdView adView) {
		// Both callbacks check enabled but leave it set, and each one detaches itself from the
		// view before reporting.
		if (!enabled)
			return;

		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "AirAD success");
		}
		adView.setAdListener(null);

		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null)
			return;

		// Success is reported before the view is attached; attachment is posted to the layout's
		// handler, so it runs later on that handler's thread.
		layout.onRequestResult("1", "", ration.adType);
		layout.handler.post(new ViewAttachTask(layout, adView,
				36));
	}

	public void onRequestAdFailed(YYAdView adView) {
		if (!enabled)
			return;

		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "AirAD failure");
		}
		adView.setAdListener(null);
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null)
			return;

		layout.onRequestResult("0", "Youyu onRequestAdFailed", ration.adType);
	}
}
