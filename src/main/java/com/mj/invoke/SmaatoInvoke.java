/*
 * Drives a Smaato banner entirely by reflection, following the call specs of the network's parsed
 * spec file. It creates the banner, passes the two publisher ids to its setters, builds a proxy
 * listener backed by SmaatoInvokeHandler and registers it, then asks for a banner. requestParams
 * carries the arguments the specs use, under numeric keys. The view sits in a static field that
 * the handler reads when a callback arrives.
 */
package com.mj.invoke;

import android.app.Activity;
import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;

import java.util.List;

/**
 * The banner is created, configured and asked for an ad here; the handler attaches it once the ad
 * is received.
 */
public class SmaatoInvoke extends AdAdapter {

	/**
	 * Kept so the handler can pass the listener's class name when it removes the proxy.
	 */
	AdResult listenerEntry = null;
	AdResult addAdListener = null;
	/**
	 * Static, so every SmaatoInvoke shares one banner; the handler reads it as
	 * SmaatoInvoke.adView.
	 */
	static ViewGroup adView;

	public SmaatoInvoke(MjLayout mjLayout, Ration ration) {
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

		// 1、获取对象
		AdResult adResult = adListener.getEntries().get("smaato.SOMABanner");
		// A new banner is made only when isAdAvailable returns true for this entry and the current
		// view; otherwise the view from an earlier load is configured again.
		if (isAdAvailable(adResult, adView)) {
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, adResult.getSpecs().get(0), requestParams, null);
		}

		// 2、设置参数
		// The publisher and ad space ids go to the setters as numbers under keys 2 and 3.
		// Integer.valueOf throws NumberFormatException unless iconUrl and packageName both hold
		// decimal integers.
		requestParams.put(2, Integer.valueOf(ration.iconUrl));
		requestParams.put(3, Integer.valueOf(ration.packageName));
		// Each setter spec is invoked on the banner in the order the file lists them.
		List<MethodSpec> list = adListener.getEntries().get("smaato.SOMABanner.set").getSpecs();
		for (int i = 0; i < list.size(); i++) {
			requestHelper.invokeInstance(classLoader, list.get(i), requestParams, adView);
		}

		// 3、创建回调对象的代理对象
		Object listener = null;
		listenerEntry = adListener.getEntries().get("smaato.AdListener");
		// The listener is optional: without its entry, no proxy is built or registered, and the
		// banner is still asked for an ad.
		if (listenerEntry != null && listenerEntry.getSpecs().get(0) != null) {
			SmaatoInvokeHandler handler = new SmaatoInvokeHandler(this, (byte) 0);
			// The handler goes under key 10 before the listener is built from the spec in "proxy"
			// mode.
			requestParams.put(10, handler);
			listener = requestHelper.newInstanceFromSpec(classLoader, listenerEntry.getSpecs().get(0), requestParams, "proxy");

			// 4、设置监听器
			addAdListener = adListener.getEntries().get("smaato.SOMABanner.addAdListener");
			if (addAdListener != null && addAdListener.getSpecs().get(0) != null) {
				requestHelper.invokeStaticWithArg(classLoader, addAdListener.getSpecs().get(0), adView, listener, listenerEntry.getSpecs().get(0).getClassName());
			}
		}

		// 5、请求广告
		list = adListener.getEntries().get("smaato.SOMABanner.asyncLoadNewBanner").getSpecs();
		for (int i = 0; i < list.size(); i++) {
			requestHelper.invokeInstance(classLoader, list.get(i), requestParams, adView);
		}
	}
}
