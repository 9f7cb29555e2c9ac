/*
 * Stand-in for the third-party SDK class com.baidu.mobads.AdService (Baidu SDK), written for this
 * project from its callers (com.mj.adapters.AdBaiduAdapter); it is not the vendor's code.
 */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Asks for one Baidu ad as soon as it is built. The answer comes on the main looper: when
 * AdView.setAppSid holds a non-empty SID by then, an AdView with the ad is put into the container
 * and the listener hears onAdReady, then onAdShow; otherwise it hears onAdFailed.
 */
public class AdService {
	private AdView adView;

	public AdService(final Context context, final AdType type, final RelativeLayout container,
			final RelativeLayout.LayoutParams params, final AdViewListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String sid = AdView.appSid;
				if (sid == null || sid.length() == 0) {
					if (listener != null)
						listener.onAdFailed("no app sid");
					return;
				}
				AdView view = new AdView(context);
				TextView text = new TextView(context);
				text.setText("Baidu ad");
				view.addView(text);
				container.addView(view, params);
				adView = view;
				if (listener != null) {
					listener.onAdReady();
					listener.onAdShow();
				}
			}
		});
	}

	/** The view holding the ad, or null before the ad is ready. */
	public AdView requestAdView() {
		return adView;
	}
}
