/*
 * Loads one Lsense banner: it builds the view with the ration's id and the style colours, listens,
 * and adds the view straight to the layout's container. The callbacks share the one-shot enabled
 * flag, detach the listener and report, and success also posts the same view for attaching with
 * type 17.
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
import com.l.adlib_android.AdListenerEx;
import com.l.adlib_android.AdView;
import com.zhuamob.android.ZhuamobTargeting;

/**
 * Adapter for an Lsense banner, the direct form of LsenseInvoke. The view goes into the container
 * in load() and is attached again through the layout's handler on success.
 */
public class LsenseAdapter extends AdAdapter implements AdListenerEx {
	private AdView adView;

	public LsenseAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Into Lsense");
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		Activity activity = layout.activityRef.get();
		if (activity == null)
			return;
		AdStyle adStyle = layout.adConfig;
		// The colours are computed before the view because its constructor takes them.
		int textColor = Color.rgb(adStyle.textRed, adStyle.textGreen, adStyle.textBlue);
		int bgColor = Color.rgb(adStyle.bgRed, adStyle.bgGreen, adStyle.bgBlue);

		// Banner type 0.
		adView = new AdView(activity, ration.iconUrl, 0, textColor, bgColor);
		adView.setAdListener(this);
		// The view enters the container before any callback arrives, so it is in the layout
		// whether or not an ad comes.
		layout.parentRef.get().addView(adView);
	}

	@Override
	public void OnAcceptAd(AdView view) {
		if (!enabled) return;
		enabled = false;
		adView.setAdListener(null);
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		layout.handler.post(new ViewAttachTask(layout, adView, 17));
		layout.onRequestResult("1", "Lsense OnAcceptAd", ration.weight);
	}

	@Override
	public void OnConnectFailed(String reason) {
		if (!enabled) return;
		enabled = false;
		adView.setAdListener(null);
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;
		// The reason text is not included in the reported message.
		layout.onRequestResult("0", "Lsense OnConnectFailed", ration.weight);
	}
}
