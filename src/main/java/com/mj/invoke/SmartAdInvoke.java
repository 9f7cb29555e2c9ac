/*
 * Registers the app with the SDK by invoking each spec under one key, creates the banner view,
 * then builds a proxied listener and attaches it to the view. The view is a private static field
 * shared by all instances, and its creation is guarded by isAdAvailable.
 */
package com.mj.invoke;

import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;

import java.util.List;

public class SmartAdInvoke extends AdAdapter {

	private AdResult listenerEntry = null;
	private AdResult setListener = null;

	private static ViewGroup adView;

	public SmartAdInvoke(MjLayout mjLayout, Ration ration) {
		super(mjLayout, ration);
	}

	@Override
	public final void load() {
		MjLayout mjLayout = (MjLayout) this.layoutRef.get();
		if (mjLayout == null) {
			return;
		}

		// 1、注册AppId
		AdResult adResult = adListener.getEntries().get("smartad.AdManager");
		List<MethodSpec> list = adResult.getSpecs();
		for (int i = 0; i < list.size(); i++) {
			requestHelper.invokeInstance(classLoader, list.get(i), requestParams, null);
		}

		// 2、获取对象
		Object listener = null;
		// These three entries must be in requestParams before the view constructor spec runs,
		// because that call receives the whole map.
		requestParams.put(11, null);
		requestParams.put(12, 0);
		requestParams.put(13, 0);
		adResult = adListener.getEntries().get("smartad.AdView");
		if (isAdAvailable(adResult, adView)) {
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, adResult.getSpecs().get(0), requestParams, null);
		}
		listenerEntry = adListener.getEntries().get("smartad.AdListener");

		if (listenerEntry != null && listenerEntry.getSpecs().get(0) != null) {
			// 3 创建AdListener的代理对象
			SmartAdInvocationHandler handler = new SmartAdInvocationHandler(this, (byte) 0);
			requestParams.put(10, handler);
			// 创建SmartAd智告回调监听器的实例对象
			listener = requestHelper.newInstanceFromSpec(classLoader, listenerEntry.getSpecs().get(0), requestParams, "proxy");
			// 4、设置监听器
			setListener = adListener.getEntries().get("smartad.AdListener.setListener");
			// The setter receives the view, the proxy and the listener class name from its spec,
			// so both entries must be present for the listener to be attached.
			if (setListener != null && setListener.getSpecs().get(0) != null) {
				// 设置AdView的监听回调器
				requestHelper.invokeStaticWithArg(classLoader, setListener.getSpecs().get(0), adView, listener, listenerEntry.getSpecs().get(0).getClassName());
			}
		}

	}
}
