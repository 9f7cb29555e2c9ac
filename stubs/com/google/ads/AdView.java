/*
 * Stand-in for the third-party SDK class com.google.ads.AdView (AdMob SDK), written for this
 * project from its callers (com.mj.adapters.AdMobAdapter); it is not the vendor's code.
 */
package com.google.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A banner for one ad unit. loadAd answers the listener on the main looper: received when the
 * view was built with a non-empty ad unit id, failed (INVALID_REQUEST) otherwise.
 */
public class AdView extends RelativeLayout implements Ad {
	private final String adUnitId;
	private final AdSize adSize;
	private AdListener listener;
	private AdRequest lastRequest;

	/**
	 * Takes any Context; the AdMob AdView built in code needs an Activity.
	 */
	public AdView(Context context, AdSize adSize, String adUnitId) {
		super(context);
		this.adSize = adSize;
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Fetches nothing, unlike AdMob: it shows fixed text and decides by the ad unit id alone.
	 */
	public void loadAd(AdRequest request) {
		lastRequest = request;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener l = listener;
				if (l == null)
					return;
				if (adUnitId != null && adUnitId.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("AdMob ad");
					addView(text);
					l.onReceiveAd(AdView.this);
				} else {
					l.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.INVALID_REQUEST);
				}
			}
		});
	}
}
