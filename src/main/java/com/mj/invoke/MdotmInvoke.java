/*
 * Registers a publisher, a mediation layer name and a layer version with the SDK by invoking every
 * spec under three keys. It then builds a proxied action listener and creates the banner view with
 * that listener passed to its constructor. Because the listener has to exist before the view, view
 * creation sits inside the listener branch. The view is kept in a private static field shared by
 * all instances.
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

public class MdotmInvoke extends AdAdapter {

	AdResult actionListener = null;
	AdResult setAdListener = null;

	private static ViewGroup adView;

	public MdotmInvoke(MjLayout mjLayout, Ration ration) {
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

		// 注册appId

		AdResult adResult = adListener.getEntries().get("mdotm.MdotMManager.setPublisherId");
		// Every spec in the list is invoked with no target object, in list order; an empty list
		// invokes nothing.
		List<MethodSpec> list = adResult.getSpecs();
		for (int i = 0; i < list.size(); i++) {
			requestHelper.invokeInstance(classLoader, list.get(i), requestParams, null);
		}

		// 注册layer name
		adResult = adListener.getEntries().get("mdotm.MdotMManager.setMediationLayerName");
		list = adResult.getSpecs();
		for (int i = 0; i < list.size(); i++) {
			requestHelper.invokeInstance(classLoader, list.get(i), requestParams, null);
		}

		// 注册layer version
		adResult = adListener.getEntries().get("mdotm.MdotMManager.setMediationLayerVersion");
		list = adResult.getSpecs();
		for (int i = 0; i < list.size(); i++) {
			requestHelper.invokeInstance(classLoader, list.get(i), requestParams, null);
		}

		Object listener = null;
		actionListener = adListener.getEntries().get("mdotm.MdotMActionListener");
		if (actionListener != null && actionListener.getSpecs().get(0) != null) {
			MdotmInvocationHandler handler = new MdotmInvocationHandler(this, (byte) 0);
			requestParams.put(10, handler);
			listener = requestHelper.newInstanceFromSpec(classLoader, actionListener.getSpecs().get(0), requestParams, "proxy");
			setAdListener = adListener.getEntries().get("mdotm.BannerAdView.setAdListener");

			// 获取对象
			adResult = adListener.getEntries().get("mdotm.MdotMView");
			if (isAdAvailable(adResult, adView)) {
				// The proxy is passed as a constructor argument, typed by the class name from the
				// listener spec.
				adView = (ViewGroup) requestHelper.newInstanceWithArg(classLoader, adResult.getSpecs().get(0), requestParams, listener, actionListener.getSpecs().get(0).getClassName());
			}
		}
	}
}
