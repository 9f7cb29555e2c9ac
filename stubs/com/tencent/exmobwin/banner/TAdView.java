/*
 * Stand-in for the third-party SDK class com.tencent.exmobwin.banner.TAdView (Tencent MobWIN SDK),
 * written for this project from its callers (com.mj.adapters.MobwinAdListener); it is not the
 * vendor's code.
 */
package com.tencent.exmobwin.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.exmobwin.MobWINManager;

/**
 * A MobWIN banner. It may be built and given its listener off the main thread. Setting a listener
 * asks for an ad; the answer comes on the main looper: onReceiveAd when MobWINManager.init was
 * given a non-empty app id, onReceiveFailed(1) otherwise.
 */
public class TAdView extends RelativeLayout {
	private static final int ERROR_NO_APP_ID = 1;

	private volatile AdListener listener;

	public TAdView(Context context) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener l = TAdView.this.listener;
				if (l == null)
					return;
				String id = MobWINManager.getAppId();
				// In this stub the result depends only on whether the app id is non-empty; the
				// real MobWIN SDK fetches its ad over the network.
				if (id != null && id.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("MobWIN ad");
					addView(text);
					l.onReceiveAd();
				} else {
					l.onReceiveFailed(ERROR_NO_APP_ID);
				}
			}
		});
	}
}
