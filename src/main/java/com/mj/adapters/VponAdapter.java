package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.vpon.adon.android.AdListener;
import com.vpon.adon.android.AdOnPlatform;
import com.vpon.adon.android.AdView;
import com.zhuamob.android.ZhuamobTargeting;

public class VponAdapter extends AdAdapter implements AdListener {

	/**
	 * Static, so the AdView built on the first load() in an activity is reused by every later
	 * VponAdapter there. Its width and height come from the layout at that first call.
	 */
	private static AdView adView;

	public VponAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Into Vpon");
		}
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null)
			return;

		Activity activity = (Activity) layout.activityRef.get();
		if (activity == null)
			return;

		if (adView == null || adView.getContext() != activity) {
			adView = new AdView(activity, layout.screenWidth,
					layout.bannerHeight);
		}
		// The key and listener are reapplied on every load(), so callbacks go to the newest
		// adapter.
		adView.setLicenseKey(ration.publisherKey, AdOnPlatform.CN, true);
		adView.setAdListener(this);
	}

	@Override
	public void onFailedToRecevieAd(AdView view) {
		if (!enabled)
			return;
		enabled = false;

		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Vpon fail");
		}
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null)
			return;
		layout.onRequestResult("0", "Vpon onFailedToRecevieAd", ration.adType);
	}

	@Override
	public void onRecevieAd(AdView adView) {
		if (!enabled)
			return;
		enabled = false;
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Vpon success");
		}

		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null)
			return;

		layout.onRequestResult("1", "", ration.adType);
		// The result is reported first, and then the view is posted to the layout's handler to be
		// attached.
		layout.handler.post(new ViewAttachTask(layout, adView, 9));
	}

}
