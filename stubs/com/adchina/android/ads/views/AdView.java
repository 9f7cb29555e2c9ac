/*
 * Stand-in for the third-party SDK class com.adchina.android.ads.views.AdView (AdChina SDK),
 * written for this project from its callers (com.mj.adapters.AdChinaAdapter); it is not the
 * vendor's code.
 */
package com.adchina.android.ads.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adchina.android.ads.AdEngine;
import com.adchina.android.ads.AdListener;

/**
 * An AdChina banner. start() asks for an ad for the current ad space id; the answer goes, on the
 * main looper, to the listener the AdEngine holds at that moment: received when the ad space id
 * is non-empty, failed otherwise.
 */
public class AdView extends RelativeLayout {
	private String adSpaceId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSpaceId(String adSpaceId) {
		this.adSpaceId = adSpaceId;
	}

	public void start() {
		final String id = adSpaceId;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener l = AdEngine.getAdListener();
				if (l == null)
					return;
				if (id != null && id.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("AdChina ad");
					addView(text);
					l.onReceiveAd(AdView.this);
				} else {
					l.onFailedToReceiveAd(AdView.this);
				}
			}
		});
	}
}
