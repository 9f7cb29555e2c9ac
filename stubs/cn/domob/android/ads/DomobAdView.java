/*
 * Stand-in for the third-party SDK class cn.domob.android.ads.DomobAdView (Domob SDK), written for
 * this project from its callers (com.mj.adapters.DomobAdapter); it is not the vendor's code.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A Domob banner for one publisher id. requestRefreshAd answers the listener on the main looper:
 * received when the publisher id is non-empty, failed otherwise.
 */
public class DomobAdView extends RelativeLayout {
	private final String publisherId;
	private final String size;
	private String postcode;
	private String gender;
	private String birthday;
	private String keyword;
	private DomobAdListener listener;

	/** size is "WxH", e.g. "320x50". */
	public DomobAdView(Context context, String publisherId, String size) {
		super(context);
		this.publisherId = publisherId;
		this.size = size;
	}

	public void setUserPostcode(String postcode) {
		this.postcode = postcode;
	}

	/** "male" or "female". */
	public void setUserGender(String gender) {
		this.gender = gender;
	}

	/** "yyyy-MM-dd". */
	public void setUserBirthdayStr(String birthday) {
		this.birthday = birthday;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setOnAdListener(DomobAdListener listener) {
		this.listener = listener;
	}

	public void requestRefreshAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				DomobAdListener l = listener;
				if (l == null)
					return;
				if (publisherId != null && publisherId.length() > 0) {
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText("Domob ad");
					addView(text);
					l.onReceivedFreshAd(DomobAdView.this);
				} else {
					l.onFailedToReceiveFreshAd(DomobAdView.this);
				}
			}
		});
	}
}
