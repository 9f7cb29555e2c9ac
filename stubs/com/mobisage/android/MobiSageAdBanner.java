/*
 * Stand-in for the third-party SDK class com.mobisage.android.MobiSageAdBanner (MobiSage SDK),
 * written for this project from its callers (com.mj.adapters.MobiSageAdapter); it is not the
 * vendor's code.
 */
package com.mobisage.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A MobiSage banner for one publisher id. Setting a listener asks for an ad; the answer comes on
 * the main looper: show when the publisher id is non-empty, error otherwise.
 */
public class MobiSageAdBanner extends RelativeLayout {
	private final String publisherId;
	private final String keyword;
	private final String searchWord;
	private int refreshInterval;
	private IMobiSageAdViewListener listener;

	public MobiSageAdBanner(Context context, String publisherId, String keyword, String searchWord) {
		super(context);
		this.publisherId = publisherId;
		this.keyword = keyword;
		this.searchWord = searchWord;
	}

	/** Seconds between ads; 0 turns refreshing off. */
	public void setAdRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public void setMobiSageAdViewListener(IMobiSageAdViewListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				IMobiSageAdViewListener l = MobiSageAdBanner.this.listener;
				if (l == null)
					return;
				// In this stub the result depends only on whether the publisher id is non-empty,
				// and the banner is a fixed text view; the real MobiSage SDK fetches its ad over
				// the network.
				if (publisherId != null && publisherId.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("MobiSage ad");
					addView(text);
					l.onMobiSageAdViewShow(MobiSageAdBanner.this);
				} else {
					l.onMobiSageAdViewError(MobiSageAdBanner.this);
				}
			}
		});
	}
}
