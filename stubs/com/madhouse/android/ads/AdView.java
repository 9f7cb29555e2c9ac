/*
 * Stand-in for the third-party SDK class com.madhouse.android.ads.AdView (Madhouse SmartAd SDK),
 * written for this project from its callers (com.mj.adapters.SmartAdAdapter); it is not the
 * vendor's code.
 */
package com.madhouse.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A SmartAd banner for one position id. Setting a listener asks for an ad; the answer comes on the
 * main looper as onAdEvent: 1 (received) when AdManager holds a non-empty application id, 2 (no
 * ad) otherwise.
 */
public class AdView extends RelativeLayout {
	private static final int EVENT_RECEIVED = 1;
	private static final int EVENT_NO_AD = 2;

	private final String positionId;
	private final int refreshInterval;
	private final int animation;
	private final boolean testMode;
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs, int defStyle, String positionId,
			int refreshInterval, int animation, boolean testMode) {
		super(context, attrs, defStyle);
		this.positionId = positionId;
		this.refreshInterval = refreshInterval;
		this.animation = animation;
		this.testMode = testMode;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener l = AdView.this.listener;
				if (l == null)
					return;
				String id = AdManager.applicationId;
				if (id != null && id.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("SmartAd ad");
					addView(text);
					l.onAdEvent(AdView.this, EVENT_RECEIVED);
				} else {
					l.onAdEvent(AdView.this, EVENT_NO_AD);
				}
			}
		});
	}
}
