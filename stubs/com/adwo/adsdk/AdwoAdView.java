/*
 * Stand-in for the third-party SDK class com.adwo.adsdk.AdwoAdView (Adwo SDK), written for this
 * project from its callers (com.mj.adapters.AdwoAdapter); it is not the vendor's code.
 */
package com.adwo.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An Adwo banner for one publisher id. Setting a listener asks for an ad; the answer comes on the
 * main looper: received when the publisher id is non-empty, failed (with INVALID_PUBLISHER_ID)
 * otherwise.
 */
public class AdwoAdView extends RelativeLayout {
	private final String publisherId;
	private final boolean testMode;
	private final int refreshInterval;
	private AdListener listener;

	public AdwoAdView(Context context, String publisherId, boolean testMode, int refreshInterval) {
		super(context);
		this.publisherId = publisherId;
		this.testMode = testMode;
		this.refreshInterval = refreshInterval;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener l = AdwoAdView.this.listener;
				if (l == null)
					return;
				if (publisherId != null && publisherId.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("Adwo ad");
					addView(text);
					l.onReceiveAd(AdwoAdView.this);
				} else {
					l.onFailedToReceiveAd(AdwoAdView.this, ErrorCode.INVALID_PUBLISHER_ID);
				}
			}
		});
	}
}
