/*
 * Stand-in for the third-party SDK class cn.appmedia.ad.BannerAdView (AppMedia SDK), written for
 * this project from its callers (the AdapterFactory probe, and com.mj.invoke.AppMediaInvoke, which
 * reaches it by reflection through a spec file); it is not the vendor's code.
 */
package cn.appmedia.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An AppMedia banner. requestAd answers the listener on the main looper: success when
 * AdManager.setAid was given a non-empty app id, failure otherwise.
 *
 * Spec file members: "appmedia.BannerAdView" = BannerAdView(android.content.Context);
 * "appmedia.BannerAdView.setAdTextColor" = setAdTextColor(int);
 * "appmedia.BannerAdView.setBackgroundColor" = setBackgroundColor(int) (View's);
 * "appmedia.BannerAdView.setAdListener" = setAdListener(AdViewListener);
 * "appmedia.BannerAdView.requestAd" = requestAd().
 */
public class BannerAdView extends RelativeLayout {
	private int textColor;
	private AdViewListener listener;

	public BannerAdView(Context context) {
		super(context);
	}

	public void setAdTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setAdListener(AdViewListener listener) {
		this.listener = listener;
	}

	public void requestAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdViewListener l = listener;
				if (l == null)
					return;
				String id = AdManager.aid;
				if (id != null && id.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("AppMedia ad");
					text.setTextColor(textColor);
					addView(text);
					l.onReceiveAdSuccess(BannerAdView.this);
				} else {
					l.onReceiveAdFailure(BannerAdView.this);
				}
			}
		});
	}
}
