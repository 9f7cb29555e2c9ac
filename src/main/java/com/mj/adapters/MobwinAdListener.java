/*
 * Creates a Mobwin banner for its adapter and reports the result back. run() builds the TAdView
 * from the layout's activity, registers this object as listener and queues the view for attachment
 * on the UI thread, after which onReceiveAd or onReceiveFailed tells the layout. All state lives
 * on the adapter, and once either callback clears enabled the other returns early.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.AddViewTask;
import com.mj.config.Constants;
import com.tencent.exmobwin.banner.AdListener;
import com.tencent.exmobwin.banner.TAdView;
import com.zhuamob.android.ZhuamobTargeting;

/**
 * Listener and Runnable for a Mobwin banner. The layout is read from its adapter's
 * layoutRef.
 */
final class MobwinAdListener implements AdListener, Runnable {
	private MobwinAdapter adapter;
	MobwinAdListener(MobwinAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Into Fractal");
		}
		// A released layout or activity ends the request quietly, with nothing reported to the
		// layout.
		MjLayout layout = (MjLayout) adapter.layoutRef.get();
		if (layout == null)
			return;
		Activity activity = (Activity) layout.activityRef.get();
		if (activity == null)
			return;
		adapter.adView = new TAdView(activity);
		adapter.adView.setAdListener(this);
		// Attachment is handed to the UI thread because Android views may only be changed there.
		activity.runOnUiThread(new AddViewTask(adapter, adapter.adView));
	}
	
	public final void onReceiveAd() {
		// Stop all future processing
		if (!adapter.enabled)
			return;
		adapter.enabled = false;
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Mobwin success");
		}

		MjLayout layout = (MjLayout) adapter.layoutRef.get();
		if (layout == null)
			return;

		layout.onRequestResult("1", "", adapter.ration.adType);
	}

	public final void onReceiveFailed(int errorId) {
		if (!adapter.enabled)
			return;
		adapter.enabled = false;
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Mobwin failure");
		}

		// Codes 1 and 10 to 13 each log their own message and any other code falls to the default;
		// the code is appended either way.
		switch (errorId) {
		case 1:
			Log.d(Constants.tag, "网络原因,广告请求失败！" + errorId);
			break;
		case 10:
			Log.d(Constants.tag, "广告服务不可用,广告请求失败！" + errorId);
			break;
		case 11:
			Log.d(Constants.tag, "GIF动画解码失败,广告请求失败！" + errorId);
			break;
		case 12:
			Log.d(Constants.tag, "图片拉取错误,广告请求失败！" + errorId);
			break;
		case 13:
			Log.d(Constants.tag, "服务器数据异常,广告请求失败！" + errorId);
			break;
		default:
			Log.d(Constants.tag, "未知原因,广告请求失败！" + errorId);
			break;
		}

		MjLayout layout = (MjLayout) adapter.layoutRef.get();
		if (layout == null)
			return;

		layout.onRequestResult("0", "Mobwin onReceiveFailed errorId:" + errorId,
				adapter.ration.adType);
	}

}
