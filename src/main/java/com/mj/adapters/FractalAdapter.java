/*
 * Shows a Fractalist banner through one shared FtadManager. The first load initializes the SDK
 * with a location flag, may pass it the layout's last location, and creates the manager. Every
 * load then builds a new FtadBannerView, registers it with the manager under the ration's iconUrl,
 * starts the manager and passes the banner to addToLayout. The status callbacks are all empty, so
 * nothing here clears enabled or calls onRequestResult.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.fractalist.sdk.FractalistSdk;
import com.fractalist.sdk.ad.FtadStatusListener;
import com.fractalist.sdk.ad.data.FtadReceiveState;
import com.fractalist.sdk.ad.data.FtadShowState;
import com.fractalist.sdk.ad.manager.FtadManager;
import com.fractalist.sdk.ad.view.FtadBannerView;
import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.mj.config.Constants;
import com.zhuamob.android.ZhuamobTargeting;

public class FractalAdapter extends AdAdapter implements
		FtadStatusListener {
	public static FtadBannerView bannerView;

	/**
	 * Static, so initialization happens once per loaded class, using whichever activity loads
	 * first, and ftadManager stays bound to that activity.
	 */
	private static boolean sdkInitialized = false;

	private static FtadManager ftadManager;

	public FractalAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Into Fractal");

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		Activity activity = layout.activityRef.get();
		if (activity == null)
			return;

		 // The location flag is true only when adConfig.animDuration equals 1.
		 boolean gps = layout.adConfig.animDuration==1;

		bannerView = new FtadBannerView(activity);

		if (!sdkInitialized) {
			sdkInitialized = true;
			FractalistSdk.initSdkConfig(activity, gps);
			// Location is sent only on this first pass; later loads do not update it, even if
			// lastLocation changes.
			if (gps && layout.lastLocation!=null) {
				FractalistSdk.updateLocation(layout.lastLocation.getLatitude(),
						layout.lastLocation.getLongitude());
			}
			ftadManager = new FtadManager(activity);
		}
		// These run on every load, so each new banner is added to the same manager and start is
		// called again each time.
		ftadManager.setPublisherId(ration.iconUrl);
		ftadManager.setDownloadInterval(0);
		ftadManager.addFtadNeeder(bannerView);
		ftadManager.start();

		addToLayout(bannerView);
	}

	@Override
	public void onReceiveAdSuccess(String adId) {
	}
	
	@Override
	public void onReceiveAdFailad(String adId, FtadReceiveState error) {
	}
	
	@Override
	public void onShowAdSuccess(String adId) {
	}
	
	@Override
	public void onShowAdFailed(String adId, FtadShowState error) {
	}
	
	@Override
	public void onAdClosed(String adId) {
	}
	
	@Override
	public void onClick(String adId) {
	}
	
	@Override
	public void onAdFullScreenShow(String adId) {
	}

	@Override
	public void onAdFullScreenClose(String adId) {
	}

}
