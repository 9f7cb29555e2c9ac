/*
 * Requests a Diandong ad view for the layout and reports the first result. load needs both the
 * layout and its activity, builds the view from the ration's iconUrl, sets this object as its
 * listener and passes it to addToLayout. The two callbacks share the inherited enabled flag, so
 * whichever fires first reports and the other then returns at once.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.mj.config.Constants;
import com.nd.diandong.AdListener;
import com.nd.diandong.AdView;
import com.zhuamob.android.ZhuamobTargeting;

public class DiandongAdapter extends AdAdapter implements
		AdListener {
	private static AdView diandongAdView = null;

	public DiandongAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Into Diandong");

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		Activity activity = layout.activityRef.get();
		if (activity == null)
			return;

		diandongAdView = new AdView(activity, ration.iconUrl);

		diandongAdView.setAdListener(this);
		addToLayout(diandongAdView);
	}

	@Override
	public void receiveFailed() {
		if (!enabled) return;
		enabled = false;
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Diandong fail");

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		// The failure report carries an empty message rather than a named one.
		layout.onRequestResult("0", "", ration.weight);
	}

	@Override
	public void receiveSucceed() {
		if (!enabled) return;
		enabled = false;
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Diandong success");

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		// On success removeStaleViews runs with the layout before "1" is reported; no
		// ViewAttachTask is posted from this adapter.
		removeStaleViews(layout);

		layout.onRequestResult("1", "", ration.weight);
	}

}
