/*
 * Stand-in for the third-party SDK class cn.immob.sdk.ImmobView (LMMob/Immob SDK), written for this
 * project from its callers (com.mj.adapters.LmMobAdapter); it is not the vendor's code.
 */
package cn.immob.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An LMMob banner for one ad unit id. Setting a listener asks for an ad; the answer comes on the
 * main looper: received when the ad unit id is non-empty, failed (error code 1) otherwise. A
 * received ad stays hidden until display() is called.
 */
public class ImmobView extends RelativeLayout {
	private static final int ERROR_NO_AD_UNIT_ID = 1;

	private final String adUnitId;
	private LMAdListener listener;

	public ImmobView(Context context, String adUnitId) {
		super(context);
		this.adUnitId = adUnitId;
	}

	public void setAdListener(LMAdListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				LMAdListener l = ImmobView.this.listener;
				if (l == null)
					return;
				if (adUnitId != null && adUnitId.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("LMMob ad");
					text.setVisibility(View.INVISIBLE);
					addView(text);
					l.onAdReceived(ImmobView.this);
				} else {
					l.onFailedToReceiveAd(ImmobView.this, ERROR_NO_AD_UNIT_ID);
				}
			}
		});
	}

	/** Shows the received ad. */
	public void display() {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setVisibility(View.VISIBLE);
	}
}
