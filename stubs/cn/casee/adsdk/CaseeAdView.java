/*
 * Stand-in for the third-party SDK class cn.casee.adsdk.CaseeAdView (Casee SDK), written for this
 * project from its callers (com.mj.adapters.CaseeAdapter); it is not the vendor's code.
 */
package cn.casee.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A Casee banner for one site id. Setting a listener asks for an ad; the answer comes on the main
 * looper: received when the site id is non-empty, failed otherwise.
 */
public class CaseeAdView extends RelativeLayout {
	public interface AdListener {
		void onReceiveAd(CaseeAdView adView);

		void onFailedToReceiveAd(CaseeAdView adView);

		void onReceiveRefreshAd(CaseeAdView adView);

		void onFailedToReceiveRefreshAd(CaseeAdView adView);
	}

	private final String siteId;
	private final boolean testMode;
	private final int refreshInterval;
	private final int textColor;
	private final boolean refreshing;
	private AdListener listener;

	public CaseeAdView(Context context, String siteId, boolean testMode, int refreshInterval,
			int textColor, int backgroundColor, boolean refreshing) {
		super(context);
		this.siteId = siteId;
		this.testMode = testMode;
		this.refreshInterval = refreshInterval;
		this.textColor = textColor;
		this.refreshing = refreshing;
		setBackgroundColor(backgroundColor);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener l = CaseeAdView.this.listener;
				if (l == null)
					return;
				if (siteId != null && siteId.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("Casee ad");
					text.setTextColor(textColor);
					addView(text);
					l.onReceiveAd(CaseeAdView.this);
				} else {
					l.onFailedToReceiveAd(CaseeAdView.this);
				}
			}
		});
	}
}
