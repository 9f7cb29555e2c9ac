/*
 * Loads a GreyStripe banner. It puts the application context into requestParams, runs the SDK init
 * methods through invokeStatic, and builds or reuses the static bannerView. It registers a proxy
 * listener when both listener entries exist, then queues the view for attachment on the layout's
 * handler and invokes refresh on it. Only the init step uses static invocation; the refresh calls
 * take bannerView as their instance target.
 */
package com.mj.invoke;

import android.app.Activity;
import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.obj.Ration;
import com.mj.spec.InvokeItem;
import com.mj.spec.MethodSpec;

import java.lang.reflect.InvocationHandler;
import java.util.List;

public class GreyStripeInvoke extends AdAdapter{
	/**
	 * Static, so every instance shares it. isAdAvailable decides whether a later load replaces it.
	 */
	static ViewGroup bannerView;
	InvokeItem bannerListenerItem = null;
	InvokeItem addListenerItem = null;
	
	
	public GreyStripeInvoke(MjLayout adLayout, Ration ration) {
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
		// Key 1 receives the application context rather than the activity. It is set ahead of the
		// init calls and the constructor, which read requestParams.
		requestParams.put(1, activity.getApplicationContext());
		InvokeItem init = (InvokeItem) this.adListener.getItems().get("greystripe.GSSDK");
		List<MethodSpec> methodListForInit = init.getMethods();
		for (int i = 0; i < methodListForInit.size(); i++) {
			requestHelper.invokeStatic(classLoader, methodListForInit.get(i),
					requestParams);
		}

		InvokeItem constructor = (InvokeItem) this.adListener.getItems()
				.get("greystripe.BannerView");

		boolean controlWithType = isAdAvailable(constructor, bannerView);
		if (controlWithType) {
			bannerView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, (MethodSpec) constructor
					.getMethods().get(0), requestParams, null);
		}
		
		bannerListenerItem = (InvokeItem) this.adListener.getItems().get("greystripe.BannerListener");
		Object listener = null;
		if (bannerListenerItem == null || null == bannerListenerItem.getMethods().get(0)) {
		} else {
			// Key 10 holds the handler that the proxy listener is built around. The listener is
			// added to bannerView only when the addListener entry also exists.
			InvocationHandler handler = new GreyStripeInvocationHandler(this, (byte) 0);
			requestParams.put(10, handler);
			listener = requestHelper.newInstanceFromSpec(classLoader, (MethodSpec) bannerListenerItem.getMethods()
					.get(0), requestParams, "proxy");
			addListenerItem = (InvokeItem) this.adListener.getItems().get(
					"greystripe.BannerListener.addListener");
			if (addListenerItem == null
					|| addListenerItem.getMethods().get(0) == null) {
				
			} else {
				requestHelper.invokeStaticWithArg(classLoader, (MethodSpec) addListenerItem.getMethods()
						.get(0), bannerView, listener, ((MethodSpec) bannerListenerItem.getMethods()
						.get(0)).getClassName());
			}
		}
		// Attachment is queued with the fixed type 14 instead of ration.type. The refresh loop
		// below does not wait for the posted task.
		adLayout.handler.post(new ViewAttachTask(adLayout, bannerView, 14));
		InvokeItem refresh = (InvokeItem) this.adListener.getItems().get(
				"greystripe.BannerView.refresh");
		List<MethodSpec> refreshSpecs = refresh.getMethods();
		// Each refresh method runs with bannerView as its target, using the same requestParams.
		for (int i = 0; i < refreshSpecs.size(); i++) {
			requestHelper.invokeInstance(classLoader, refreshSpecs.get(i),
					requestParams, bannerView);
		}
	}
}
