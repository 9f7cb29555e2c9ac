/*
 * Requests a Greystripe banner and reports the first result to the layout. load initializes GSSDK
 * with the application context and the ration's iconUrl, creates a BannerView, listens to it and
 * calls refresh. The view is attached only on success, through a ViewAttachTask. The callbacks
 * check enabled without clearing it; instead each one removes this listener from the view that
 * called.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.greystripe.android.sdk.BannerListener;
import com.greystripe.android.sdk.BannerView;
import com.greystripe.android.sdk.GSSDK;
import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.zhuamob.android.ZhuamobTargeting;

public class GreystripeAdapter extends AdAdapter implements
		BannerListener {

	public GreystripeAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Into Greystripe");

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		Activity activity = layout.activityRef.get();
		if (activity == null)
			return;

		// The returned instance is unused, and initialize then runs on every load.
		GSSDK.getSharedInstance();
		GSSDK.initialize(activity.getApplicationContext(), ration.iconUrl);

		BannerView bannerView = new BannerView(activity);
		bannerView.addListener(this);
		bannerView.refresh();
	}

	@Override
	public void onReceivedAd(BannerView bannerView) {
		if (!enabled) return;
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Greystripe success");

		// The listener is removed before the layout check, so this adapter is detached from the
		// view even when the layout is gone and nothing is reported.
		bannerView.removeListener(this);

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		layout.onRequestResult("1", "Greystripe onReceivedAd", ration.weight);

		layout.handler.post(new ViewAttachTask(layout, bannerView, 14));

	}

	@Override
	public void onFailedToReceiveAd(BannerView bannerView) {
		if (!enabled) return;
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Greystripe fail");

		bannerView.removeListener(this);

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		// A failure reports "0" and attaches nothing.
		layout.onRequestResult("0", "Greystripe onFailedToReceiveAd",
				ration.weight);
	}
}
