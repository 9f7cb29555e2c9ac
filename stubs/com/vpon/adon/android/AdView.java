/*
 * Stand-in for the third-party SDK class com.vpon.adon.android.AdView (Vpon SDK), written for this
 * project from its callers (com.mj.adapters.VponAdapter); it is not the vendor's code.
 */
package com.vpon.adon.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A Vpon banner of a fixed size. Setting a listener asks for an ad with the current license key;
 * the answer comes on the main looper: received when the license key is non-empty, failed
 * otherwise.
 */
public class AdView extends RelativeLayout {
	private final int adWidth;
	private final int adHeight;
	private String licenseKey;
	private AdOnPlatform platform;
	private boolean autoRefresh;
	private AdListener listener;

	public AdView(Context context, int width, int height) {
		super(context);
		this.adWidth = width;
		this.adHeight = height;
	}

	public void setLicenseKey(String licenseKey, AdOnPlatform platform, boolean autoRefresh) {
		this.licenseKey = licenseKey;
		this.platform = platform;
		this.autoRefresh = autoRefresh;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		final String key = licenseKey;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener l = AdView.this.listener;
				if (l == null)
					return;
				// In this stub the result depends only on whether the license key is non-empty,
				// and the banner is a fixed text view; the real Vpon SDK fetches its ad over the
				// network.
				if (key != null && key.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("Vpon ad");
					addView(text);
					l.onRecevieAd(AdView.this);
				} else {
					l.onFailedToRecevieAd(AdView.this);
				}
			}
		});
	}
}
