/*
 * Loads one ZestADZ banner by calling the SDK's classes directly and reports the outcome to the
 * layout that owns this adapter. load() sets the client id from the ration, builds the view on the
 * layout's activity and registers this object as the view's listener. Each callback clears enabled
 * before doing anything else, so only the first answer reaches onRequestResult. Only a received ad
 * posts the view for attachment.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.zestadz.android.AdManager;
import com.zestadz.android.ZestADZAdView;
import com.zestadz.android.ZestADZListener;
import com.zhuamob.android.ZhuamobTargeting;

/**
 * Adapter for a ZestADZ banner, the direct form of ZestADZInvoke. The view is attached only on
 * success.
 */
public class ZestADZAdapter extends AdAdapter implements ZestADZListener {
	private ZestADZAdView adView;

	public ZestADZAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Into ZestADZ");
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		// The ration's first key (iconUrl) serves as the client id. It is set before the activity
		// check, so it is set even when load stops there.
		AdManager.setAdClientId(ration.iconUrl);
		Activity activity = layout.activityRef.get();
		if (activity == null)
			return;

		adView = new ZestADZAdView(activity);
		adView.setListener(this);
		adView.displayAd();
	}

	@Override
	public void onReceiveAd(ZestADZAdView view) {
		if (!enabled) return;
		enabled = false;
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		layout.onRequestResult("1", "", ration.weight);
		// Attachment is posted to the layout's handler rather than done here. The type argument 24
		// is the same one ZestADZInvokeHandler passes.
		layout.handler.post(new ViewAttachTask(layout, adView, 24));
	}

	@Override
	public void onFailedToReceiveAd(ZestADZAdView view) {
		if (!enabled) return;
		enabled = false;
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		layout.onRequestResult("0", "ZestADZ onFailedToReceiveAd", ration.weight);
	}
}
