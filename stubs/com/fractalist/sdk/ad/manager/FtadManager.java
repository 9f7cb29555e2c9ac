/*
 * Stand-in for the third-party SDK class com.fractalist.sdk.ad.manager.FtadManager (Fractalist
 * SDK), written for this project from its callers (com.mj.adapters.FractalAdapter); it is not the
 * vendor's code.
 */
package com.fractalist.sdk.ad.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.fractalist.sdk.ad.view.FtadBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves ads to the banners added as needers. start() answers on the main looper: when the
 * publisher id is non-empty, each waiting banner gets an ad (a child view); otherwise they stay
 * empty. Either way the waiting banners are then served and dropped. There is no listener: a
 * caller sees the result in the banner's children.
 */
public class FtadManager {
	private final Context context;
	private final List<FtadBannerView> needers = new ArrayList<FtadBannerView>();
	private String publisherId;
	private int downloadInterval;

	public FtadManager(Context context) {
		this.context = context;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	/** Seconds between ads; 0 means one ad per start(). */
	public void setDownloadInterval(int downloadInterval) {
		this.downloadInterval = downloadInterval;
	}

	public void addFtadNeeder(FtadBannerView banner) {
		if (banner != null && !needers.contains(banner))
			needers.add(banner);
	}

	public void start() {
		final String id = publisherId;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<FtadBannerView> waiting = new ArrayList<FtadBannerView>(needers);
				needers.clear();
				if (id == null || id.length() == 0)
					return;
				for (FtadBannerView banner : waiting) {
					banner.removeAllViews();
					TextView text = new TextView(banner.getContext());
					text.setText("Fractalist ad");
					banner.addView(text);
				}
			}
		});
	}
}
