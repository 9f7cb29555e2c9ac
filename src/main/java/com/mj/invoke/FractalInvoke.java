/*
 * Loads a banner through a separate manager object. SDK init methods run and the manager is
 * created only while the static adManager is still null. The view is then built or reused, and the
 * configured api methods are invoked on the manager, with the view passed through requestParams.
 * adView and adManager are both static, so they persist across instances and loads.
 */
package com.mj.invoke;

import android.app.Activity;
import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.spec.InvokeItem;
import com.mj.spec.MethodSpec;

import java.util.List;

public class FractalInvoke extends AdAdapter {
	/**
	 * Public and static, so the view built by one load is the one that later loads pass to
	 * isAdAvailable.
	 */
	public static ViewGroup adView = null;
	private static Object adManager = null;

	public FractalInvoke(MjLayout adLayout, Ration ration) {
		super(adLayout, ration);
	}

	@Override
	public final void load() {
		MjLayout adLayout = (MjLayout) layoutRef.get();
		if (adLayout == null) {
			return;
		}
		Activity activity = (Activity) adLayout.activityRef.get();
		if (activity == null) {
			return;
		}

		// Key 4 is set to 0 before any init or constructor call reads requestParams.
		requestParams.put(4, 0);
		InvokeItem adManagerInit = (InvokeItem) this.adListener.getItems().get("common.SDk.init");
		// Init runs on each load until adManager has been created further down; once it exists,
		// these calls are skipped.
		if (adManager == null && adManagerInit != null
				&& adManagerInit.getMethods() != null) {
			List<MethodSpec> methodList = adManagerInit.getMethods();
			// Whenever an updateLocation method is listed, key 64 must hold a Boolean, or the
			// unboxing fails.
			for (MethodSpec method : methodList) {
				// updateLocation is invoked only when key 64 says a location is known
				if (method.getMethodName().equals("updateLocation")
						&& !(Boolean) requestParams.get(64)) {
					continue;
				}
				requestHelper.invokeInstance(classLoader, method,
						requestParams, null);
			}
		}
		InvokeItem constructor = (InvokeItem) this.adListener.getItems().get(
				"common.AdView.constructor");
		boolean controlWithType = isAdAvailable(constructor, adView);
		if (controlWithType) {
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader,
					(MethodSpec) constructor.getMethods().get(0), requestParams, null);
		}
		InvokeItem adManagerConstructor = (InvokeItem) this.adListener.getItems().get(
				"common.AdManager.constructor");
		// The manager is created only while absent and only when the constructor entry has a first
		// method. After that, the same manager serves every load.
		if (adManager == null && adManagerConstructor != null
				&& adManagerConstructor.getMethods() != null
				&& adManagerConstructor.getMethods().get(0) != null) {
			adManager = requestHelper.newInstanceFromSpec(classLoader,
					(MethodSpec) adManagerConstructor.getMethods().get(0), requestParams, null);
		}
		InvokeItem adApi = (InvokeItem) this.adListener.getItems().get("common.AdManager.api");
		// Key 67 gives the api calls access to the view. Those calls use adManager as their
		// target, which is null if no manager was ever built.
		requestParams.put(67, adView);
		if (adApi != null && adApi.getMethods() != null) {
			List<MethodSpec> methodList = adApi.getMethods();
			for (MethodSpec method : methodList) {
				requestHelper.invokeInstance(classLoader, method,
						requestParams, adManager);
			}
		}
		addToLayout(adView);
	}
}
