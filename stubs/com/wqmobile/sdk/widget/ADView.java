/*
 * Stand-in for the third-party SDK class com.wqmobile.sdk.widget.ADView (WQMobile SDK), written for
 * this project from its callers (com.mj.adapters.WqAdapter); it is not the vendor's code.
 */
package com.wqmobile.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A WQMobile banner, set up by Init. Setting the receive callback asks for an ad with the current
 * app id; the answer comes on the main looper: didReceiveAd when the app id is non-empty,
 * didFailReceiveAd otherwise.
 */
public class ADView extends RelativeLayout {
	private String appId;
	private String appSecret;
	private int refreshInterval;
	private boolean testMode;
	private WQCallback callback;

	public ADView(Context context) {
		super(context);
	}

	/** (The capital I is the callers' spelling.) */
	public void Init(String appId, String appSecret, int refreshInterval, boolean testMode) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.refreshInterval = refreshInterval;
		this.testMode = testMode;
	}

	public void setAdReceiveCallBack(WQCallback callback) {
		this.callback = callback;
		if (callback == null)
			return;
		final String id = appId;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				WQCallback c = ADView.this.callback;
				if (c == null)
					return;
				// In this stub the result depends only on whether the app id is non-empty, and the
				// banner is a fixed text view; the real WQMobile SDK fetches its ad over the
				// network.
				if (id != null && id.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("WQMobile ad");
					addView(text);
					c.didReceiveAd();
				} else {
					c.didFailReceiveAd();
				}
			}
		});
	}
}
