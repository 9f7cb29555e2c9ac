/*
 * Loads one InMobi banner: it builds the view with ration.iconUrl as its id, sets up a request
 * with test mode and, optionally, gender, then sets the listener and loads. The callbacks share
 * the one-shot enabled flag and detach the listener before reporting.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.reflect.ExceptionFormatter;
import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.zhuamob.android.ZhuamobTargeting;

/**
 * Adapter for an InMobi banner, the direct form of InmobiInvoke. The ad is loaded last, after the
 * request and the listener are set; the view is attached only on success.
 */
public class InmobiAdapter extends AdAdapter implements IMAdListener {
	private IMAdView adView;

	public InmobiAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Into Inmobi");
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		Activity activity = layout.activityRef.get();
		if (activity == null)
			return;

		adView = new IMAdView(activity, ration.iconUrl);
		IMAdRequest request = new IMAdRequest();
		// ZhuamobTargeting derives the test mode from ration.enabled.
		request.setTestMode(ZhuamobTargeting.getTestMode(ration.enabled));
		// Only with targeting on, and only a known gender: MALE or FEMALE.
		ZhuamobTargeting.Gender gender = ExceptionFormatter.isDebug() ? ZhuamobTargeting.getGender() : null;
		// Any other gender, or null when the isDebug check is false, leaves the request without
		// one.
		if (gender == ZhuamobTargeting.Gender.MALE)
			request.setGender(IMAdRequest.Gender.MALE);
		else if (gender == ZhuamobTargeting.Gender.FEMALE)
			request.setGender(IMAdRequest.Gender.FEMALE);
		adView.setIMAdRequest(request);
		adView.setIMAdListener(this);
		adView.loadNewAd();
	}

	@Override
	public void onAdRequestCompleted(IMAdView view) {
		if (!enabled) return;
		enabled = false;
		adView.setIMAdListener(null);
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		// Attaches the adView field, not the callback's view, with the fixed type 21 instead of
		// the ration weight used for the result.
		layout.handler.post(new ViewAttachTask(layout, adView, 21));
		layout.onRequestResult("1", "Inmobi onAdRequestCompleted", ration.weight);
	}

	@Override
	public void onAdRequestFailed(IMAdView view) {
		// Returns early if a success already cleared enabled, so one ration never reports both
		// outcomes.
		if (!enabled) return;
		enabled = false;
		adView.setIMAdListener(null);
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		layout.onRequestResult("0", "Inmobi onAdRequestFailed", ration.weight);
	}
}
