/*
 * Runs one AppMedia banner load entirely through reflection. Each step looks up a named InvokeItem
 * in adListener's items and passes its MethodSpecs, the shared requestParams map and a target to
 * requestHelper. load first runs the setAid methods, then builds or reuses the static adView. It
 * then runs the two color setter lists, wires a proxy listener and finally calls requestAd on the
 * view. Values reach the reflected calls only through requestParams keys, so each put has to come
 * before the calls meant to read it.
 */
package com.mj.invoke;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.spec.InvokeItem;
import com.mj.spec.MethodSpec;

import java.lang.reflect.InvocationHandler;
import java.util.List;

public class AppMediaInvoke extends AdAdapter{
	
	/**
	 * Both listener items stay on the instance after load. setAdListenerItem stays null when the
	 * listener entry is missing, because it is only looked up inside that branch.
	 */
	InvokeItem adListenerItem = null;
	InvokeItem setAdListenerItem = null;
	
	public AppMediaInvoke(MjLayout adLayout, Ration ration) {
		super(adLayout, ration);
	}
	/**
	 * Static, so one view is shared by every AppMediaInvoke. isAdAvailable receives the view from
	 * an earlier load, and a new view is built only when it returns true.
	 */
	static ViewGroup adView ;
	
	@Override
	public final void load() {
		// The layout and activity are held through references that can come back null. If either
		// is missing, the load ends before anything is invoked.
		MjLayout adLayout = (MjLayout) layoutRef.get();
		if (adLayout == null) {
			return;
		}
		Activity activity = (Activity) adLayout.activityRef.get();
		if (activity == null) {
			return;
		}
		// Each color packs the config's 0–255 channels into one opaque int; for example, (255, 0,
		// 0) gives 0xFFFF0000.
		int textColor = Color.rgb(adLayout.adConfig.textRed,
				adLayout.adConfig.textGreen, adLayout.adConfig.textBlue);
		int bgColor = Color.rgb(adLayout.adConfig.bgRed,
				adLayout.adConfig.bgGreen, adLayout.adConfig.bgBlue);
		
		InvokeItem setAid = (InvokeItem) this.adListener.getItems().get("appmedia.AdManager.setAid");
		List<MethodSpec> methodList = setAid.getMethods();
		// The setAid methods are invoked with no target instance, before any view exists.
		for (int i = 0; i < methodList.size(); i++) {
			requestHelper.invokeInstance(classLoader, methodList.get(i),
					requestParams, null);
		}
		InvokeItem constructor = (InvokeItem) this.adListener.getItems().get("appmedia.BannerAdView");
		boolean controlWithType = isAdAvailable(constructor, adView);

		if (controlWithType) {
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, (MethodSpec) constructor
					.getMethods().get(0), requestParams, null);
		}
		requestParams.put(8, bgColor);
		InvokeItem banner = (InvokeItem) this.adListener.getItems().get(
				"appmedia.BannerAdView.setAdTextColor");
		List<MethodSpec> banners = banner.getMethods();
		for (int i = 0; i < banners.size(); i++) {
			requestHelper.invokeInstance(classLoader, banners.get(i),
					requestParams, adView);
		}
		InvokeItem bannerText = (InvokeItem) this.adListener.getItems().get(
				"appmedia.BannerAdView.setBackgroundColor");
		List<MethodSpec> texts = bannerText.getMethods();
		requestParams.put(7, textColor);
		for (int i = 0; i < texts.size(); i++) {
			requestHelper.invokeInstance(classLoader, texts.get(i),
					requestParams, adView);
		}
		
		adListenerItem = (InvokeItem) this.adListener.getItems().get("appmedia.AdViewListener");
		Object listener = null;
		if (adListenerItem != null && adListenerItem.getMethods().get(0) != null) {
			// The handler must be stored under key 10 before the proxy listener is built. The
			// listener is registered on adView only when both the listener entry and the
			// setAdListener entry are present.
			InvocationHandler handler = new AppMediaInvokeHandler(this, (byte) 0);
			requestParams.put(10, handler);
			listener = requestHelper.newInstanceFromSpec(classLoader, (MethodSpec) adListenerItem.getMethods()
					.get(0), requestParams, "proxy");
			setAdListenerItem = (InvokeItem) this.adListener.getItems().get(
					"appmedia.BannerAdView.setAdListener");

			if (setAdListenerItem == null
					|| setAdListenerItem.getMethods().get(0) == null) {
			} else {
				requestHelper.invokeStaticWithArg(classLoader, (MethodSpec) setAdListenerItem.getMethods()
						.get(0), adView, listener, ((MethodSpec) adListenerItem.getMethods().get(0))
						.getClassName());
			}
		}
		
		// requestAd runs last, after the colors and the listener have been applied to adView.
		InvokeItem banners1 = (InvokeItem) this.adListener.getItems().get("appmedia.BannerAdView.requestAd");
		List<MethodSpec> bannerList = banners1.getMethods();
		for (int i = 0; i < bannerList.size(); i++) {
			requestHelper.invokeInstance(classLoader, bannerList.get(i),
					requestParams, adView);
		}
	}
}
