/*
 * Displays a MobiSage banner coloured from the layout's style and reports the result to the
 * layout. load creates the banner once and reuses it, then sets its background, its listener and a
 * zero refresh interval. The SDK then calls onMobiSageAdViewShow or onMobiSageAdViewError. The
 * first of these to arrive clears enabled, so only one result is reported. Only a show posts a
 * ViewAttachTask for the stored banner.
 */
package com.mj.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.obj.AdStyle;
import com.mj.obj.Ration;
import com.mobisage.android.IMobiSageAdViewListener;
import com.mobisage.android.MobiSageAdBanner;
import com.zhuamob.android.ZhuamobTargeting;
import com.zhuamob.android.ZhuamobTargeting.RunMode;

public class MobiSageAdapter extends AdAdapter implements
		IMobiSageAdViewListener {

	private MobiSageAdBanner banner;
	public MobiSageAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}
	
	@Override
	public void load() {
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "Into MobiSage");
		}
		MjLayout layout = layoutRef.get();
		if (null == layout) {
			return;
		}
		Activity activity = layout.activityRef.get();
		if(null == activity) {
			return;
		}
		
		AdStyle style = layout.adConfig;
		// The background colour is built from the style's text colour fields, not from its
		// background fields.
		int backgroundColor = Color.rgb(style.textRed, style.textGreen, style.textBlue);
		
		if(banner == null) {
			banner = new MobiSageAdBanner(activity, ration.iconUrl, null, null);
		}
		banner.setBackgroundColor(backgroundColor);
		
		banner.setMobiSageAdViewListener(this);
		
		

		banner.setAdRefreshInterval(0);
	
	}
	
	@Override
	public void onMobiSageAdViewError(Object adView) {
		if (!enabled) {
			return;
		}
		enabled=false;
	
		MjLayout layout = layoutRef.get();
		if (null == layout) {
			return;
		}
		layout.onRequestResult("0","Mobisage onReceiveFailed errorId", ration.weight);
		
	}

	@Override
	public void onMobiSageAdViewHide(Object adView) {
	
	}

	@Override
	public void onMobiSageAdViewShow(Object adView) {
		
		if (!enabled) {
			return;
		}
		enabled=false;
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "Mobisage success");
		}
		MjLayout layout = layoutRef.get();
		if (null == layout) {
			return;
		}
		layout.onRequestResult("1", "", ration.weight);
		// ration.weight is passed both to onRequestResult and as the last ViewAttachTask argument.
		layout.handler.post(new ViewAttachTask(layout, banner, ration.weight));
	}

	@Override
	public void onMobiSageAdViewUpdate(Object adView) {
	
	}

}
