/*
 * Test adapter that creates a TestAdView for the layout's activity and adds it directly through
 * addToLayout. It sets no listener and makes no call to onRequestResult.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.bpo.zhuamob.mj.thirdjar.TestAdView;
import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.config.Constants;
import com.mj.obj.Ration;
import com.zhuamob.android.ZhuamobTargeting;
import com.zhuamob.android.ZhuamobTargeting.RunMode;

/**
 * 测试用Adapter
 */
public class TestViewAdapter extends AdAdapter{

	public TestViewAdapter(MjLayout layout,
			Ration ration) {
		super(layout, ration);
	}
	/**
	 * 测试的广告
	 */
	private TestAdView testAdView;

	@Override
	public void load() {
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "Into Baidu");
		}
		MjLayout layout = layoutRef.get();
		if (null == layout) {
			return;
		}
		// Nothing is created if either the layout reference or the activity reference returns
		// null, and no result is reported in that case.
		Activity activity = layout.activityRef.get();

		if ( null == activity) {
			return;
		}
		
		//创建一个adView
		testAdView = new TestAdView(layout.activityRef.get(), null);

		//将此view添加到layout中
		addToLayout(testAdView);
	}

}
