/*
 * Stand-in for the third-party SDK class com.ignitevision.android.ads.AdView (Tinmoo SDK), written
 * for this project from its callers (com.mj.adapters.TinmooAdapter); it is not the vendor's code.
 */
package com.ignitevision.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A Tinmoo banner. Setting a listener asks for an ad; the answer comes on the main looper:
 * received when AdManager holds a non-empty publisher key, failed otherwise.
 */
public class AdView extends RelativeLayout {
	private int textColor;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener l = AdView.this.listener;
				if (l == null)
					return;
				String key = AdManager.publisherKey;
				if (key != null && key.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("Tinmoo ad");
					text.setTextColor(textColor);
					addView(text);
					l.onReceiveAd(AdView.this);
				} else {
					l.onFailedToReceiveAd(AdView.this);
				}
			}
		});
	}
}
