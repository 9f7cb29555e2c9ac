/*
 * Stand-in for the third-party SDK class com.zestadz.android.ZestADZAdView (ZestADZ SDK), written
 * for this project from its callers (the AdapterFactory probe, and com.mj.invoke.ZestADZInvoke,
 * which reaches it by reflection through a spec file); it is not the vendor's code.
 */
package com.zestadz.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A ZestADZ banner. displayAd answers the listener on the main looper: received when
 * AdManager.setAdClientId was given a non-empty id, failed otherwise.
 *
 * Spec file members: "zestadz.ZestADZAdView" = ZestADZAdView(android.content.Context) (key 1);
 * "zestadz.ZestADZListener.setListener" = setListener(ZestADZListener);
 * "zestadz.ZestADZAdView.displayAd" = displayAd().
 */
public class ZestADZAdView extends RelativeLayout {
	private ZestADZListener listener;

	public ZestADZAdView(Context context) {
		super(context);
	}

	public void setListener(ZestADZListener listener) {
		this.listener = listener;
	}

	public void displayAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ZestADZListener l = listener;
				if (l == null)
					return;
				String id = AdManager.adClientId;
				if (id != null && id.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("ZestADZ ad");
					addView(text);
					l.onReceiveAd(ZestADZAdView.this);
				} else {
					l.onFailedToReceiveAd(ZestADZAdView.this);
				}
			}
		});
	}
}
