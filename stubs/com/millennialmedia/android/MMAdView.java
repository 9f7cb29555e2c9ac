/*
 * Stand-in for the third-party SDK class com.millennialmedia.android.MMAdView (Millennial Media
 * SDK), written for this project from its callers (com.mj.adapters.MillennialAdapter); it is not
 * the vendor's code.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Hashtable;

/**
 * A Millennial banner for one APID. callForAd answers the listener on the main looper: returned
 * when the APID is non-empty, failed otherwise.
 */
public class MMAdView extends RelativeLayout {
	public interface MMAdListener {
		void MMAdReturned(MMAdView adView);

		void MMAdFailed(MMAdView adView);

		void MMAdClickedToNewBrowser(MMAdView adView);

		void MMAdClickedToOverlay(MMAdView adView);

		void MMAdOverlayLaunched(MMAdView adView);

		void MMAdRequestIsCaching(MMAdView adView);

		void MMAdCachingCompleted(MMAdView adView, boolean success);
	}

	private final String apid;
	private final String adType;
	private final int refreshInterval;
	private final Hashtable<String, String> metaValues;
	private MMAdListener listener;

	/** metaValues: targeting such as gender, age, zip, keywords, height and width. */
	public MMAdView(Context context, String apid, String adType, int refreshInterval,
			Hashtable<String, String> metaValues) {
		super(context);
		this.apid = apid;
		this.adType = adType;
		this.refreshInterval = refreshInterval;
		this.metaValues = metaValues;
	}

	public void setListener(MMAdListener listener) {
		this.listener = listener;
	}

	public void callForAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				MMAdListener l = listener;
				if (l == null)
					return;
				// In this stub the result depends only on whether the APID is non-empty, and the
				// banner is a fixed text view; the real Millennial SDK fetches its ad over the
				// network.
				if (apid != null && apid.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("Millennial ad");
					addView(text);
					l.MMAdReturned(MMAdView.this);
				} else {
					l.MMAdFailed(MMAdView.this);
				}
			}
		});
	}
}
