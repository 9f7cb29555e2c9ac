/*
 * Stand-in for the third-party SDK class com.smaato.SOMA.SOMABanner (Smaato SDK), written for this
 * project from its callers (com.mj.adapters.SmaatoAdapter); it is not the vendor's code.
 */
package com.smaato.SOMA;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A Smaato banner. asyncLoadNewBanner answers every listener added, on the main looper: received
 * when the publisher id is non-zero, failed (NO_PUBLISHER_ID) otherwise. Listeners are compared
 * by identity only.
 */
public class SOMABanner extends RelativeLayout implements AdDownloader {
	public enum AnimationType {
		RANDOM_ANIMATION
	}

	private final List<AdListener> listeners = new ArrayList<AdListener>();
	private int publisherId;
	private int adSpaceId;
	private MediaType mediaType = MediaType.TXT;
	private boolean autoRefresh;
	private AnimationType animationType;
	private int fontColor;
	private String gender;
	private int age;
	private boolean locationUpdateEnabled;
	private double latitude;
	private double longitude;

	public SOMABanner(Context context) {
		super(context);
	}

	public void setPublisherId(int publisherId) {
		this.publisherId = publisherId;
	}

	public void setAdSpaceId(int adSpaceId) {
		this.adSpaceId = adSpaceId;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	public void setAnimationType(AnimationType animationType) {
		this.animationType = animationType;
	}

	public void setSOMABackgroundColor(int color) {
		setBackgroundColor(color);
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	/** "male" or "female". */
	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setLocationUpdateEnabled(boolean enabled) {
		this.locationUpdateEnabled = enabled;
	}

	public void setLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public void addAdListener(AdListener listener) {
		if (listener != null && indexOf(listener) < 0)
			listeners.add(listener);
	}

	public void removeAdListener(AdListener listener) {
		int i = indexOf(listener);
		if (i >= 0)
			listeners.remove(i);
	}

	private int indexOf(AdListener listener) {
		for (int i = 0; i < listeners.size(); i++) {
			if (listeners.get(i) == listener)
				return i;
		}
		return -1;
	}

	public void asyncLoadNewBanner() {
		final int id = publisherId;
		final MediaType type = mediaType;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				SOMAReceivedBanner banner = null;
				// In this stub the result depends only on whether the publisher id is non-zero,
				// and the banner is a fixed text view; the real Smaato SDK fetches its ad over the
				// network.
				if (id != 0) {
					String label = "Smaato " + (type == MediaType.IMG ? "image" : "text") + " ad";
					removeAllViews();
					TextView text = new TextView(getContext());
					text.setText(label);
					text.setTextColor(fontColor);
					addView(text);
					banner = new SOMAReceivedBanner(type, label);
				}
				// A copy, because a listener may remove itself while it is called.
				for (AdListener l : new ArrayList<AdListener>(listeners)) {
					if (banner != null)
						l.onReceiveAd(SOMABanner.this, banner);
					else
						l.onFailedToReceiveAd(SOMABanner.this, ErrorCode.NO_PUBLISHER_ID);
				}
			}
		});
	}
}
