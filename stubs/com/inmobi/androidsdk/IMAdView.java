/*
 * Stand-in for the third-party SDK class com.inmobi.androidsdk.IMAdView (InMobi SDK), written for
 * this project from its callers (the AdapterFactory probe, and com.mj.invoke.InmobiInvoke, which
 * reaches it by reflection through a spec file); it is not the vendor's code.
 */
package com.inmobi.androidsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An InMobi banner for one app id. loadNewAd answers the listener on the main looper: completed
 * when the app id is non-empty, failed otherwise.
 *
 * Spec file members: "inmobi.IMAdView" = IMAdView(android.content.Context, java.lang.String)
 * (requestParams keys 1, 2); "inmobi.IMAdView.setIMAdRequest" = setIMAdRequest;
 * "inmobi.IMAdListener.setIMAdListener" = setIMAdListener(IMAdListener);
 * "inmobi.IMAdView.loadNewAd" = loadNewAd().
 */
public class IMAdView extends RelativeLayout {
	private final String appId;
	private IMAdRequest request;
	private IMAdListener listener;

	public IMAdView(Context context, String appId) {
		super(context);
		this.appId = appId;
	}

	public void setIMAdRequest(IMAdRequest request) {
		this.request = request;
	}

	public void setIMAdListener(IMAdListener listener) {
		this.listener = listener;
	}

	public void loadNewAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				IMAdListener l = listener;
				if (l == null)
					return;
				if (appId != null && appId.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("InMobi ad");
					addView(text);
					l.onAdRequestCompleted(IMAdView.this);
				} else {
					l.onAdRequestFailed(IMAdView.this);
				}
			}
		});
	}
}
