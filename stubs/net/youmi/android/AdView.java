/*
 * Stand-in for the third-party SDK class net.youmi.android.AdView (Youmi SDK), written for this
 * project from its callers (com.mj.adapters.YoumiAdapter); it is not the vendor's code.
 */
package net.youmi.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A Youmi banner. Setting a listener asks for an ad; the answer comes on the main looper:
 * switched-ad when AdManager.init was given a non-empty app id, connect-failed otherwise.
 */
public class AdView extends RelativeLayout {
	private final int textColor;
	private AdViewListener listener;

	public AdView(Context context, int backgroundColor, int textColor, int alpha) {
		super(context);
		this.textColor = textColor;
		setBackgroundColor(backgroundColor);
		getBackground().setAlpha(alpha);
	}

	public void setAdViewListener(AdViewListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdViewListener l = AdView.this.listener;
				if (l == null)
					return;
				String id = AdManager.appId;
				if (id != null && id.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("Youmi ad");
					text.setTextColor(textColor);
					addView(text);
					l.onAdViewSwitchedAd(AdView.this);
				} else {
					l.onConnectFailed(AdView.this);
				}
			}
		});
	}
}
