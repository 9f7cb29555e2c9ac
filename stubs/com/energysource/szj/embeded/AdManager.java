/*
 * Stand-in for the third-party SDK class com.energysource.szj.embeded.AdManager (AdTouch SDK),
 * written for this project from its callers (com.mj.adapters.AdTouchAdapter); it is not the
 * vendor's code.
 */
package com.energysource.szj.embeded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Process-wide AdTouch state. openAllAdView asks for an ad for the AdView built last; the answer
 * comes on the main looper to the listener held then: receiveAd when initAd was given a non-empty
 * app key, failedReceiveAd otherwise.
 */
public class AdManager {
	static AdView view;
	private static String appKey;
	private static boolean debug;
	private static boolean permissionJudge;
	private static AdListener listener;
	private static int[] slot;

	public static void openDebug() {
		debug = true;
	}

	public static void openPermissionJudge() {
		permissionJudge = true;
	}

	public static void initAd(Context context, String appKey) {
		AdManager.appKey = appKey;
	}

	/** One ad slot: kind, interval (ms), gravity, x and y offsets. */
	public static void addAd(int kind, int interval, int gravity, int x, int y) {
		slot = new int[] { kind, interval, gravity, x, y };
	}

	public static void setAdListener(AdListener listener) {
		AdManager.listener = listener;
	}

	public static void openAllAdView() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdView v = view;
				AdListener l = listener;
				if (v == null || l == null)
					return;
				String key = appKey;
				if (key != null && key.length() > 0) {
					v.removeAllViews();
					TextView text = new TextView(v.getContext());
					text.setText("AdTouch ad");
					v.addView(text);
					v.setVisibility(View.VISIBLE);
					l.receiveAd(v);
				} else {
					l.failedReceiveAd(v);
				}
			}
		});
	}

	public static void closeAllAdView() {
		AdView v = view;
		if (v != null)
			v.setVisibility(View.GONE);
	}
}
