/*
 * Stand-in for the third-party SDK class com.youyuad.android.YYAdView (Youyu SDK), written for this
 * project from its callers (com.mj.adapters.YouyuAdAdapter); it is not the vendor's code.
 */
package com.youyuad.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A Youyu banner. Setting a listener asks for an ad; the answer comes on the main looper: received
 * when YYAdManager holds a non-empty app key, failed otherwise.
 */
public class YYAdView extends RelativeLayout {
	private int textColor;
	private int refreshInterval;
	private YYAdListener listener;

	public YYAdView(Context context) {
		super(context);
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/** Seconds between ads. */
	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public void setAdListener(YYAdListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				YYAdListener l = YYAdView.this.listener;
				if (l == null)
					return;
				String key = YYAdManager.appKey;
				if (key != null && key.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("Youyu ad");
					text.setTextColor(textColor);
					addView(text);
					l.onReceivedAd(YYAdView.this);
				} else {
					l.onRequestAdFailed(YYAdView.this);
				}
			}
		});
	}
}
