/*
 * Stand-in for the third-party SDK class com.mdotm.android.ads.MdotMView (MdotM SDK), written for
 * this project from its callers (the AdapterFactory probe, and com.mj.invoke.MdotmInvoke, which
 * reaches it by reflection through a spec file); it is not the vendor's code.
 */
package com.mdotm.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An MdotM banner. Building it with a listener asks for an ad; the answer comes on the main
 * looper: completed when MdotMManager holds a non-empty publisher id, failed otherwise.
 *
 * Spec file members: "mdotm.MdotMView" = MdotMView(android.content.Context, MdotMActionListener)
 * (requestParams key 1, then the listener); "mdotm.BannerAdView.setAdListener" =
 * MdotMView#setAdListener; "mdotm.BannerAdView.setVisibility" = setVisibility(int) (View's).
 */
public class MdotMView extends RelativeLayout {
	private MdotMActionListener listener;

	public MdotMView(Context context, MdotMActionListener listener) {
		super(context);
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				MdotMActionListener l = MdotMView.this.listener;
				if (l == null)
					return;
				String id = MdotMManager.publisherId;
				// In this stub the result depends only on whether the publisher id is non-empty,
				// and the banner is a fixed text view; the real MdotM SDK fetches its ad over the
				// network.
				if (id != null && id.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("MdotM ad");
					addView(text);
					l.adRequestCompletedSuccessfully(MdotMView.this);
				} else {
					l.adRequestFailed(MdotMView.this);
				}
			}
		});
	}

	public void setAdListener(MdotMActionListener listener) {
		this.listener = listener;
	}
}
