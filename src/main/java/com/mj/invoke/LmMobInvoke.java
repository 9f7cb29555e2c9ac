/*
 * Loads a banner view through spec lookups. load fetches spec entries by key from adListener and
 * builds the view with requestHelper. It then wraps an invocation handler in a proxy listener,
 * attaches that listener to the view and hands the view to addToLayout. The view lives in a static
 * field, so all instances of the class share it, and a later load keeps the earlier view whenever
 * isAdAvailable returns false.
 */
package com.mj.invoke;

import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.spec.AdResult;

/**
 * Banner adapter that reaches the SDK only through the specs of its spec file, so every SDK
 * call goes through requestHelper.
 */
public class LmMobInvoke extends AdAdapter {

	AdResult adRequestListener = null;
	AdResult setAdRequestListener = null;
	static ViewGroup adView;

	public LmMobInvoke(MjLayout mjLayout, Ration ration) {
		super(mjLayout, ration);
	}

	@Override
	public final void load() {
		MjLayout mjLayout = (MjLayout) this.layoutRef.get();
		if (mjLayout == null) {
			return;
		}
		// 1、获取对象
		AdResult adResult = adListener.getEntries().get("lmmob.LmMobAdView");
		if (isAdAvailable(adResult, adView)) {
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, adResult.getSpecs().get(0), requestParams, null);
		}
		
		Object adRequestListenerProxy = null;
		adRequestListener = adListener.getEntries().get("lmmob.LmMobAdRequestListener");
		if (adRequestListener != null && adRequestListener.getSpecs().get(0) != null) {
			// 2、创建监听器的代理对象
			LmMobInvocationHandler handler = new LmMobInvocationHandler(this, (byte) 0);
			// The handler is placed under key 10 before requestParams is handed to the proxy
			// build, so it must be put first.
			requestParams.put(10, handler);
			adRequestListenerProxy = requestHelper.newInstanceFromSpec(classLoader, adRequestListener.getSpecs().get(0), requestParams, "proxy");
			// 3、设置监听器
			setAdRequestListener = adListener.getEntries().get("lmmob.LmMobAdRequestListener.setAdRequestListener");
			if (setAdRequestListener != null && setAdRequestListener.getSpecs().get(0) != null) {
				// The view receives the proxy together with the listener class name taken from the
				// listener's own spec.
				requestHelper.invokeStaticWithArg(classLoader,setAdRequestListener.getSpecs().get(0), adView, adRequestListenerProxy, adRequestListener.getSpecs().get(0).getClassName());
			}
		}
		addToLayout(adView);
	}
}
