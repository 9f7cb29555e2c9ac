/*
 * Stand-in for the third-party SDK class com.l.adlib_android.AdView (Lsense SDK), written for this
 * project from its callers (the AdapterFactory probe, and com.mj.invoke.LsenseInvoke, which reaches
 * it by reflection through a spec file); it is not the vendor's code.
 */
package com.l.adlib_android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An Lsense banner for one ad id. Setting a listener asks for an ad; the answer comes on the main
 * looper: OnAcceptAd when the ad id is non-empty, OnConnectFailed otherwise.
 *
 * Spec file members: "lsense.AdView" = AdView(android.content.Context, java.lang.String,
 * int bannerType, int textColor, int backgroundColor) (requestParams keys 1, 2, 32, 7, 8);
 * "lsense.AdView.setAdListener" = setAdListener(AdListenerEx).
 */
public class AdView extends RelativeLayout {
	private final String adId;
	private final int bannerType;
	private final int textColor;
	private AdListenerEx listener;

	public AdView(Context context, String adId, int bannerType, int textColor, int backgroundColor) {
		super(context);
		this.adId = adId;
		this.bannerType = bannerType;
		this.textColor = textColor;
		setBackgroundColor(backgroundColor);
	}

	public void setAdListener(AdListenerEx listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListenerEx l = AdView.this.listener;
				if (l == null)
					return;
				if (adId != null && adId.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("Lsense ad");
					text.setTextColor(textColor);
					addView(text);
					l.OnAcceptAd(AdView.this);
				} else {
					l.OnConnectFailed("no ad id");
				}
			}
		});
	}
}
