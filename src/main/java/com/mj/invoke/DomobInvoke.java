/*
 * Loads a Domob banner by reflection. It builds or reuses the static adView, optionally fills
 * targeting values into requestParams, and runs the configured setters with the text color. It
 * then registers a proxy listener when both listener entries exist and finally runs
 * requestRefreshAd on the view. Every reflected call reads its arguments from requestParams, so
 * each value is put before the loop that uses it.
 */
package com.mj.invoke;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.reflect.ExceptionFormatter;
import com.mj.spec.InvokeItem;
import com.mj.spec.MethodSpec;
import com.zhuamob.android.ZhuamobTargeting;

import java.lang.reflect.InvocationHandler;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

public class DomobInvoke extends AdAdapter {
	static ViewGroup adView ;
	private InvokeItem adListenerItem = null;
	private InvokeItem setAdListenerItem = null;
	public DomobInvoke(MjLayout adLayout, Ration ration) {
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
		InvokeItem constructor = (InvokeItem) this.adListener.getItems().get("domob.DomobAdView");

		
		boolean controlWithType = isAdAvailable(constructor, adView);
		if (controlWithType) {
			// The size string is put only when a new view is constructed; a reused view skips it.
			this.requestParams.put(22, "320x50");
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, (MethodSpec) constructor
					.getMethods().get(0), requestParams, null);
		}
		InvokeItem set = (InvokeItem) this.adListener.getItems().get("domob.DomobAdView.set");
		List domobAdLists = set.getMethods();
		// Targeting values are added only when ExceptionFormatter.isDebug() returns true.
		// Otherwise keys 19, 30 and 21 keep whatever they held before.
		if (ExceptionFormatter.isDebug()) {
			String postalCode = ZhuamobTargeting.getPostalCode();
			// A null or empty postal code is skipped rather than stored.
			if (!TextUtils.isEmpty(postalCode)) {
				requestParams.put(19, postalCode);
			}
			GregorianCalendar birthDate = ZhuamobTargeting.getBirthDate();
			if (birthDate != null) {
				// The birth date is sent as a yyyy-MM-dd string; for example, 5 March 1990 becomes
				// "1990-03-05".
				requestParams.put(30,new SimpleDateFormat("yyyy-MM-dd").format(birthDate.getTime()) );
			}
			// Keywords are stored with no empty or null check.
			requestParams.put(21, ZhuamobTargeting.getKeywords());
		}
		
		int textColor = Color.rgb(adLayout.adConfig.textRed, adLayout.adConfig.textGreen, adLayout.adConfig.textBlue );
		// Key 7 carries the packed text color into the setter loop below.
		requestParams.put(7, textColor);
		int idx;
		for (idx = 0; idx < domobAdLists.size(); idx++) {
				requestHelper.invokeInstance(classLoader,
						(MethodSpec) domobAdLists.get(idx), requestParams,adView);
		}


		adListenerItem = (InvokeItem) this.adListener.getItems().get("domob.DomobAdListener");
		Object listener = null;
		if (adListenerItem != null
				&& (adListenerItem.getMethods().get(0)) != null) {
			// Key 10 holds the handler that the proxy listener is built around. Registration on
			// adView needs the setAdListener entry as well.
			InvocationHandler handler = new DomobInvokeHandler(this, (byte) 0);
			requestParams.put(10, handler);
			listener = requestHelper.newInstanceFromSpec(classLoader, (MethodSpec) adListenerItem.getMethods()
					.get(0), requestParams, "proxy");
			setAdListenerItem = (InvokeItem) this.adListener.getItems().get(
					"domob.DomobAdListener.setAdListener");
			if (setAdListenerItem == null
					|| setAdListenerItem.getMethods().get(0) == null) {
			} else {
				requestHelper.invokeStaticWithArg(classLoader,(MethodSpec) setAdListenerItem.getMethods().get(0), adView,
						listener, ((MethodSpec) adListenerItem.getMethods().get(0)).getClassName());
			}
		}
		// requestRefreshAd runs last, after the setters and the listener have been applied to
		// adView.
		InvokeItem bannerData = (InvokeItem) this.adListener.getItems().get(
				"domob.DomobAdView.requestRefreshAd");
		List bannerList = bannerData.getMethods();
		for (int i = 0; i < bannerList.size(); i++) {
			requestHelper.invokeInstance(classLoader, (MethodSpec) bannerList.get(i),
					requestParams, adView);
		}

	}
}
