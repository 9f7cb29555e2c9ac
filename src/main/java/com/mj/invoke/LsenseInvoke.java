/*
 * Builds a banner view from spec entries, styles it with text and background colours from the
 * layout's adConfig, attaches a proxied listener and adds the view to the parent RelativeLayout.
 * load stops early if either the layout reference or its activity reference has been cleared. The
 * colour and flag values reach the view constructor through the shared requestParams map, so they
 * are put before the view is created.
 */
package com.mj.invoke;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.spec.AdResult;

public class LsenseInvoke extends AdAdapter {

	AdResult adListenerEx = null;
	AdResult setAdListener = null;

	static ViewGroup adView;

	public LsenseInvoke(MjLayout mjLayout, Ration ration) {
		super(mjLayout, ration);
	}

	@Override
	public final void load() {
		MjLayout mjLayout = (MjLayout) this.layoutRef.get();
		if (mjLayout == null) {
			return;
		}
		Activity activity = (Activity) mjLayout.activityRef.get();
		if (activity == null) {
			return;
		}

		// 样式
		int textCol = Color.rgb(mjLayout.adConfig.textRed, mjLayout.adConfig.textGreen, mjLayout.adConfig.textBlue);
		int bgCol = Color.rgb(mjLayout.adConfig.bgRed, mjLayout.adConfig.bgGreen, mjLayout.adConfig.bgBlue);

		// 第1步：获取对象
		adView = null;
		AdResult adResult = adListener.getEntries().get("lsense.AdView");
		requestParams.put(32, 0);
		requestParams.put(7, textCol);
		requestParams.put(8, bgCol);
		
		if (adResult != null) {
			adResult.getSpecs().get(0);
		}
		if (isAdAvailable(adResult, adView)) {
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, adResult.getSpecs().get(0), requestParams, null);
		}

		Object listener = null;
		adListenerEx = adListener.getEntries().get("lsense.AdListenerEx");
		if (adListenerEx != null && adListenerEx.getSpecs().get(0) != null) {
			// 第2步：创建回调对象的代理对象
			LsenseInvocationHandler handler = new LsenseInvocationHandler(this, (byte) 0);
			requestParams.put(10, handler);
			listener = requestHelper.newInstanceFromSpec(classLoader, adListenerEx.getSpecs().get(0), requestParams, "proxy");
			// 第3步：设置回调对象
			setAdListener = adListener.getEntries().get("lsense.AdView.setAdListener");
			if (setAdListener != null && setAdListener.getSpecs().get(0) != null) {
				requestHelper.invokeStaticWithArg(classLoader, setAdListener.getSpecs().get(0), adView, listener, adListenerEx.getSpecs().get(0).getClassName());
			}
		}

		RelativeLayout container = ((RelativeLayout) mjLayout.parentRef.get());
		// The view is added without layout params, and parentRef is cast to RelativeLayout, so the
		// parent must be one.
		container.addView(adView);
	}
}
