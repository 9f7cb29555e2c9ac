/*
 * Loads an ImmobView banner into the layout and reports the outcome back to it. load creates the
 * view, registers this adapter as listener and adds the view to the layout straight away. The SDK
 * then calls onAdReceived or onFailedToReceiveAd. Whichever arrives first clears the shared
 * enabled flag, so only one result reaches onRequestResult. The view is kept in banner so the
 * success callback can call display on it.
 */
package com.mj.adapters;

import android.content.Context;
import android.util.Log;

import cn.immob.sdk.ImmobView;
import cn.immob.sdk.LMAdListener;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.config.Constants;
import com.mj.obj.Ration;
import com.zhuamob.android.ZhuamobTargeting;
import com.zhuamob.android.ZhuamobTargeting.RunMode;

public class LmMobAdapter extends AdAdapter implements LMAdListener {

	public LmMobAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}
	private ImmobView banner;
	@Override
	public void load() {
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "Into LmMob");
		}
		MjLayout layout = layoutRef.get();
		if (null == layout) {
			return;
		}
		Context context = layout.activityRef.get();
		if (null == context) {
			return;
		}
		banner=new ImmobView(context, ration.iconUrl);
		banner.setAdListener(this);
		addToLayout(banner);
	}

	@Override
	public void onDismissScreen(ImmobView view) {
	}

	@Override
	public void onFailedToReceiveAd(ImmobView immobView, int errorCode) {
		// Both result callbacks clear enabled, so the first callback wins and any later one
		// returns without reporting a second result.
		if (!enabled) {
			return;
		}
		enabled = false;
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "LmMob failure");
		}
		MjLayout layout = layoutRef.get();
		if (null == layout) {
			return;
		}
		layout.onRequestResult("0","Lmmob adRecieveFailure", ration.weight);
	}

	@Override
	public void onLeaveApplication(ImmobView view) {
	}

	@Override
	public void onAdReceived(ImmobView immobView) {
		if (!enabled) {
			return;
		}
		enabled = false;
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "LmMob success");
		}
		MjLayout layout = layoutRef.get();
		if (null == layout) {
			return;
		}
		layout.onRequestResult("1", "", ration.weight);
		// banner is null only if load returned early, and in that case no listener was ever set on
		// a view.
		if(banner!=null)
		{
			banner.display();
		}
	
	}

	@Override
	public void onPresentScreen(ImmobView view) {
	}
	


}
