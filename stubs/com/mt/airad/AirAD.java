/*
 * Stand-in for the third-party SDK class com.mt.airad.AirAD (AirAD SDK), written for this project
 * from its callers (com.ads.layout.MjLayout.clean, the AdapterFactory probe, and
 * com.mj.invoke.AirADInvoke, which reaches it by reflection through a spec file); it is not the
 * vendor's code.
 */
package com.mt.airad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An AirAD banner. The app id is process-wide (setAppId). Setting a listener asks for an ad; the
 * answer comes on the main looper: onAdLoaded when the app id is non-empty, onAdLoadFailed
 * otherwise. onDestroy counts its calls in onDestroyCount.
 *
 * Spec file members: "common.AdManager.init" = static setAppId(String); "common.AdView.constructor"
 * = AirAD(android.content.Context); "common.AdView.setAdViewListener" = setAdListener(AirADListener).
 */
public class AirAD extends RelativeLayout {
	/** How many times onDestroy has been called; a test may read and reset it. */
	public static volatile int onDestroyCount;

	private static String appId;

	private AirADListener listener;

	public AirAD(Context context) {
		super(context);
	}

	public static void setAppId(String appId) {
		AirAD.appId = appId;
	}

	public static synchronized void onDestroy() {
		onDestroyCount++;
	}

	public void setAdListener(AirADListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AirADListener l = AirAD.this.listener;
				if (l == null)
					return;
				String id = appId;
				// In this stub the result depends only on whether the app id is non-empty, and the
				// banner is a fixed text view; the real AirAD SDK fetches its ad over the network.
				if (id != null && id.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("AirAD ad");
					addView(text);
					l.onAdLoaded(AirAD.this);
				} else {
					l.onAdLoadFailed(AirAD.this);
				}
			}
		});
	}
}
