/*
 * Loads one AirAD banner for a ration. load returns early when the weakly held layout or its
 * activity is gone, sets the app id, then adds the view and listens. The enabled flag lets only
 * the first callback count.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.ads.layout.RemoveStaleViewsTask;
import com.mj.obj.Ration;
import com.mj.config.Constants;
import com.mt.airad.AirAD;
import com.mt.airad.AirADListener;
import com.zhuamob.android.ZhuamobTargeting;

/**
 * Adapter for an AirAD banner, the direct form of AirADInvoke. The view is added in load(); a
 * loaded ad drops the older views and counts as an impression, and a failure is not reported.
 */
public class AirAdAdapter extends AdAdapter implements AirADListener {
	private AirAD adView;

	public AirAdAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Into AirAD");
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		Activity activity = layout.activityRef.get();
		if (activity == null)
			return;

		// The static app id, taken from ration.iconUrl, is set before the view is built.
		AirAD.setAppId(ration.iconUrl);
		adView = new AirAD(activity);
		addToLayout(adView);
		adView.setAdListener(this);
	}

	@Override
	public void onAdLoaded(AirAD view) {
		if (!enabled) return;
		enabled = false;
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		// Stale views are removed on the layout's handler, with this adapter's view passed in, and
		// the ration is reported as "1".
		layout.handler.post(new RemoveStaleViewsTask(this, adView));
		layout.onRequestResult("1", "impression", ration.weight);
	}

	@Override
	public void onAdLoadFailed(AirAD view) {
		// Clearing enabled without a report also makes any later onAdLoaded return at once.
		enabled = false;
	}
}
