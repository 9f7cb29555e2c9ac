/*
 * Stand-in for the third-party SDK class com.greystripe.android.sdk.BannerView (Greystripe SDK),
 * written for this project from its callers (com.mj.adapters.GreystripeAdapter); it is not the
 * vendor's code.
 */
package com.greystripe.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A Greystripe banner. refresh() answers every listener added, on the main looper: received when
 * GSSDK.initialize was given a non-empty application id, failed otherwise. Listeners are compared
 * by identity only.
 */
public class BannerView extends RelativeLayout {
	private final List<BannerListener> listeners = new ArrayList<BannerListener>();

	public BannerView(Context context) {
		super(context);
	}

	public void addListener(BannerListener listener) {
		if (listener != null && indexOf(listener) < 0)
			listeners.add(listener);
	}

	public void removeListener(BannerListener listener) {
		int i = indexOf(listener);
		if (i >= 0)
			listeners.remove(i);
	}

	private int indexOf(BannerListener listener) {
		for (int i = 0; i < listeners.size(); i++) {
			if (listeners.get(i) == listener)
				return i;
		}
		return -1;
	}

	public void refresh() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String id = GSSDK.appId;
				boolean received = id != null && id.length() > 0;
				if (received) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("Greystripe ad");
					addView(text);
				}
				// A copy, because a listener may remove itself while it is called.
				List<BannerListener> current = new ArrayList<BannerListener>(listeners);
				for (BannerListener l : current) {
					if (received)
						l.onReceivedAd(BannerView.this);
					else
						l.onFailedToReceiveAd(BannerView.this);
				}
			}
		});
	}
}
