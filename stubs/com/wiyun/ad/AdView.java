/*
 * Stand-in for the third-party SDK class com.wiyun.ad.AdView (Wiyun SDK), written for this project
 * from its callers (com.mj.adapters.WiyunAdapter); it is not the vendor's code.
 */
package com.wiyun.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A Wiyun banner for one resource id. requestAd answers the listener on the main looper: loaded
 * when the resource id is non-empty, load-failed otherwise (and the view hides itself when
 * setGoneIfFail(true) was called).
 */
public class AdView extends RelativeLayout {
	public interface AdListener {
		void onAdLoaded();

		void onAdLoadFailed();

		void onAppDownloadFailed();

		void onAppDownloaded();

		void onAdClicked();

		void onExitButtonClicked();

		void onMiniSiteClosed();
	}

	private String resId;
	private boolean goneIfFail;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void setGoneIfFail(boolean goneIfFail) {
		this.goneIfFail = goneIfFail;
	}

	public void requestAd() {
		final String id = resId;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener l = listener;
				// In this stub the result depends only on whether the resource id is non-empty,
				// and the banner is a fixed text view; the real Wiyun SDK fetches its ad over the
				// network.
				if (id != null && id.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("Wiyun ad");
					addView(text);
					setVisibility(View.VISIBLE);
					if (l != null)
						l.onAdLoaded();
				} else {
					if (goneIfFail)
						setVisibility(View.GONE);
					if (l != null)
						l.onAdLoadFailed();
				}
			}
		});
	}
}
