/*
 * Loads one MdotM banner: it sets the static publisher id, mediation name and version, then builds
 * a view with this adapter as its listener. The view is not stored, and the callbacks reach it
 * through their argument. Both callbacks use the one-shot enabled flag and detach the listener
 * before reporting.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mdotm.android.ads.MdotMActionListener;
import com.mdotm.android.ads.MdotMManager;
import com.mdotm.android.ads.MdotMView;
import com.zhuamob.android.ZhuamobTargeting;

/**
 * Adapter for an MdotM banner, the direct form of MdotmInvoke. Building the view with the listener
 * asks for the ad; the view is made visible and attached only on success.
 */
public class MdotMAdapter extends AdAdapter implements MdotMActionListener {

	public MdotMAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Into MdotM");
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		Activity activity = layout.activityRef.get();
		if (activity == null)
			return;

		// The publisher id comes from ration.iconUrl; these static settings come before the view
		// so it is built with them.
		MdotMManager.setPublisherId(ration.iconUrl);
		MdotMManager.setMediationLayerName("Mj SDK v1.0.0");
		MdotMManager.setMediationLayerVersion(311);
		new MdotMView(activity, this);
	}

	@Override
	public void adRequestCompletedSuccessfully(MdotMView view) {
		if (!enabled) return;
		enabled = false;
		view.setAdListener(null);
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		// The view is made visible before it is posted for attaching with the fixed type 23, and
		// the result "1" follows.
		view.setVisibility(View.VISIBLE);
		layout.handler.post(new ViewAttachTask(layout, view, 23));
		layout.onRequestResult("1", "MdotM adRequestCompletedSuccessfully", ration.weight);
	}

	@Override
	public void adRequestFailed(MdotMView view) {
		if (!enabled) return;
		enabled = false;
		view.setAdListener(null);
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		// A failure reports "0", and the view stays unattached.
		layout.onRequestResult("0", "MdotM adRequestFailed", ration.weight);
	}
}
