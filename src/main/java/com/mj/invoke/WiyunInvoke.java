/*
 * Creates a banner view, applies every setter spec under one key, attaches a proxied listener and
 * adds the view to the parent layout at full width and content height. The view is stored in a
 * static field shared by all instances. Setter arguments come from requestParams, so the value
 * under key 12 is put before the setters run.
 */
package com.mj.invoke;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;

import java.util.List;

public class WiyunInvoke extends AdAdapter {

	AdResult listenerEntry = null;
	AdResult setListener = null;
	static ViewGroup adView;

	public WiyunInvoke(MjLayout mjLayout, Ration ration) {
		super(mjLayout, ration);
	}

	@Override
	public final void load() {
		MjLayout mjLayout = (MjLayout) this.layoutRef.get();
		if (mjLayout == null) {
			return;
		}

		// 1、获取对象
		AdResult adResult = adListener.getEntries().get("wiyun.AdView");
		if (isAdAvailable(adResult, adView)) {
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, adResult.getSpecs().get(0), requestParams, null);
		}

		requestParams.put(12, 5);
		List<MethodSpec> list = adListener.getEntries().get("wiyun.AdView.set").getSpecs();
		// Each setter spec is invoked on the view in list order; with an empty list nothing is
		// set.
		for (int i = 0; i < list.size(); i++) {
			requestHelper.invokeInstance(classLoader, list.get(i), requestParams, adView);
		}

		Object listener = null;
		listenerEntry = adListener.getEntries().get("wiyun.AdListener");
		if (listenerEntry != null && listenerEntry.getSpecs().get(0) != null) {

			// 第2步：创建回调对象的代理对象
			WiyunInvocationHandler handler = new WiyunInvocationHandler(this, (byte) 0);
			requestParams.put(10, handler);
			listener = requestHelper.newInstanceFromSpec(classLoader, listenerEntry.getSpecs().get(0), requestParams, "proxy");

			// 第3步：设置回调对象
			setListener = adListener.getEntries().get("wiyun.AdListener.setListener");
			if (setListener != null && setListener.getSpecs().get(0) != null) {
				requestHelper.invokeStaticWithArg(classLoader, setListener.getSpecs().get(0), adView, listener, listenerEntry.getSpecs().get(0).getClassName());
			} 
		}

		RelativeLayout container = ((RelativeLayout) mjLayout.parentRef.get());
		// MATCH_PARENT width with WRAP_CONTENT height makes the banner span the parent while
		// taking only its own height.
		container.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}
}
