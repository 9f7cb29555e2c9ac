/*
 * Stand-in for the third-party SDK class com.nd.diandong.AdView (Diandong SDK), written for this
 * project from its callers (com.mj.adapters.DiandongAdapter); it is not the vendor's code.
 */
package com.nd.diandong;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A Diandong banner for one app id. Setting a listener asks for an ad; the answer comes on the
 * main looper: receiveSucceed when the app id is non-empty, receiveFailed otherwise.
 */
public class AdView extends RelativeLayout {
	private final String appId;
	private AdListener listener;

	public AdView(Context context, String appId) {
		super(context);
		this.appId = appId;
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
				// In this stub the result depends only on whether the app id is non-empty; the
				// real Diandong SDK fetches its ad over the network.
				if (appId != null && appId.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("Diandong ad");
					addView(text);
					l.receiveSucceed();
				} else {
					l.receiveFailed();
				}
			}
		});
	}
}
