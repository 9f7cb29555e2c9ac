/*
 * Stand-in for the third-party SDK class com.wooboo.adlib_android.WoobooAdView (Wooboo SDK),
 * written for this project from its callers (the AdapterFactory probe, and
 * com.mj.invoke.WoobooInvoke, which reaches it by reflection through a spec file); it is not the
 * vendor's code.
 */
package com.wooboo.adlib_android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A Wooboo banner for one publisher id. Setting a listener asks for an ad; the answer comes on the
 * main looper: onReceiveAd when the publisher id is non-empty, onFailedToReceiveAd otherwise.
 *
 * Spec file members: "wooboo.WoobooAdView" = WoobooAdView(android.content.Context,
 * java.lang.String); "wooboo.WoobooAdView.set" = setTextSize(int), setTextColor(int),
 * setBackgroundColor(int), setTestMode(boolean); "wooboo.AdListener.setAdListener" =
 * setAdListener(AdListener).
 */
public class WoobooAdView extends RelativeLayout {
	private final String publisherId;
	private int textSize;
	private int textColor;
	private boolean testMode;
	private AdListener listener;

	public WoobooAdView(Context context, String publisherId) {
		super(context);
		this.publisherId = publisherId;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener l = WoobooAdView.this.listener;
				if (l == null)
					return;
				// In this stub the result depends only on whether the publisher id is non-empty,
				// and the banner is a fixed text view; the real Wooboo SDK fetches its ad over the
				// network.
				if (publisherId != null && publisherId.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("Wooboo ad");
					text.setTextColor(textColor);
					addView(text);
					l.onReceiveAd(WoobooAdView.this);
				} else {
					l.onFailedToReceiveAd(WoobooAdView.this);
				}
			}
		});
	}
}
