/*
 * Loads an InMobi banner in stages. It builds or reuses the static adView, then creates a separate
 * ad request object and configures it with test mode and, optionally, a gender. The request is
 * attached to the view, a proxy listener is registered, and loadNewAd is called. The request
 * object lives only for this call. The gender setter and the request setter are resolved with
 * plain java.lang.reflect lookups, because their parameter types have to be loaded through
 * classLoader; the other steps go through requestHelper. Lookup and invocation failures from those
 * lookups propagate as the checked exceptions that load declares.
 */
package com.mj.invoke;

import android.app.Activity;
import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.reflect.ExceptionFormatter;
import com.mj.spec.InvokeItem;
import com.mj.spec.MethodSpec;
import com.zhuamob.android.ZhuamobTargeting;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class InmobiInvoke extends AdAdapter {
	static ViewGroup adView;
	InvokeItem adListenerItem = null;
	InvokeItem setAdListenerItem = null;
	public InmobiInvoke(MjLayout adLayout, Ration ration) {
		super(adLayout, ration);
	}

	@Override
	public final void load() throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		MjLayout adLayout = (MjLayout) layoutRef.get();
		if (adLayout == null) {
			return;
		}
		Activity activity = (Activity) adLayout.activityRef.get();
		if (activity == null) {
			return;
		}

		InvokeItem constructor = (InvokeItem) this.adListener.getItems().get("inmobi.IMAdView");

		// isAdAvailable receives the view from any earlier load; a false result reuses it.
		boolean controlWithType = isAdAvailable(constructor, adView);

		if (controlWithType) {
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader,
					(MethodSpec) constructor.getMethods().get(0), requestParams, null);
		}
		InvokeItem imRequest = (InvokeItem) this.adListener.getItems().get("inmobi.IMAdRequest");
		Object adRequest = null;
		// Without the request entry, adRequest stays null, and the setTestMode calls below receive
		// a null target.
		if (imRequest == null || null == imRequest.getMethods().get(0)) {
		} else {
			adRequest = requestHelper.newInstanceFromSpec(classLoader, (MethodSpec) imRequest
					.getMethods().get(0), requestParams, null);
		}
		InvokeItem setTestMode = (InvokeItem) this.adListener.getItems().get(
				"inmobi.IMAdRequest.setTestMode");
		// The test-mode methods target the request object, not the view.
		List<MethodSpec> methodListofIMAdRequest = setTestMode.getMethods();
		for (int i = 0; i < methodListofIMAdRequest.size(); i++) {
			requestHelper.invokeInstance(classLoader,
					methodListofIMAdRequest.get(i), requestParams,
					adRequest);
		}
		// The gender entry only supplies the enum's class name; none of its methods are invoked.
		InvokeItem gender = (InvokeItem) this.adListener.getItems().get("inmobi.IMAdRequest.Gender");
		InvokeItem setGender = (InvokeItem) this.adListener.getItems().get(
				"inmobi.IMAdRequest.setGender");

		if (setGender == null || null == setGender.getMethods().get(0)) {
		} else {
			// With targeting disabled the index stays 0, so no gender is set.
			int genderIndex = 0;
			if (ExceptionFormatter.isDebug()) {
				// ordinal() is the constant's position in its enum declaration, counting from 0.
				genderIndex = ZhuamobTargeting.getGender().ordinal();
			}
			MethodSpec setGenderSpec = (MethodSpec) setGender.getMethods().get(0);
			String genderClassName = ((MethodSpec) gender.getMethods().get(0)).getClassName();
			Class requestClass = classLoader.loadClass(setGenderSpec.getClassName());
			Class genderClass = classLoader.loadClass(genderClassName);
			// The setter is found by exact parameter type, so the enum loaded by the gender
			// entry's class name must be the setter's declared parameter type.
			Method method = requestClass.getMethod(setGenderSpec.getMethodName(), genderClass);
			Class genderEnum = classLoader.loadClass(genderClassName);
			// Ordinal 2 maps to MALE and 3 to FEMALE; any other value sets no gender
			if (genderIndex == 2 || genderIndex == 3)
				method.invoke(adRequest, genderIndex == 2 ? Enum.valueOf(genderEnum, "MALE")
						: Enum.valueOf(genderEnum, "FEMALE"));
		}
		InvokeItem setIMAdRequest = (InvokeItem) this.adListener.getItems().get(
				"inmobi.IMAdView.setIMAdRequest");
		List<MethodSpec> methodListofAdView = setIMAdRequest.getMethods();
		// Without an imRequest entry there is no request to set; its class name fixes the setter's
		// parameter type.
		for (int i = 0; imRequest != null && i < methodListofAdView.size(); i++) {
			MethodSpec spec = methodListofAdView.get(i);
			String requestClassName = ((MethodSpec) imRequest.getMethods().get(0)).getClassName();
			Class viewClass = classLoader.loadClass(spec.getClassName());
			Class requestClass = classLoader.loadClass(requestClassName);
			// Each view-level setter takes the request class as its only parameter and is invoked
			// on adView with the request built above.
			Method method = viewClass.getMethod(spec.getMethodName(), requestClass);
			method.invoke(adView, adRequest);
		}

		adListenerItem = (InvokeItem) this.adListener.getItems().get("inmobi.IMAdListener");
		Object adViewListener = null;
		if (adListenerItem == null || null == adListenerItem.getMethods().get(0)) {
		} else {
			// Key 10 holds the handler that the proxy listener is built around. Registration on
			// adView also needs the setIMAdListener entry.
			InvocationHandler handler = new InmobiInvocationHandler(this, (byte) 0);
			requestParams.put(10, handler);
			adViewListener = requestHelper.newInstanceFromSpec(classLoader, (MethodSpec) adListenerItem
					.getMethods().get(0), requestParams, "proxy");
			setAdListenerItem = (InvokeItem) this.adListener.getItems().get(
					"inmobi.IMAdListener.setIMAdListener");
			if (setAdListenerItem == null
					|| null == setAdListenerItem.getMethods().get(0)) {
			} else {
				requestHelper.invokeStaticWithArg(classLoader, (MethodSpec) setAdListenerItem.getMethods()
						.get(0), adView, adViewListener, ((MethodSpec) adListenerItem.getMethods()
						.get(0)).getClassName());
			}
		}

		// loadNewAd runs last, so the request and the listener are already in place on adView.
		InvokeItem api = (InvokeItem) this.adListener.getItems().get("inmobi.IMAdView.loadNewAd");
		List<MethodSpec> methodListForAdApi = api.getMethods();
		for (int i = 0; i < methodListForAdApi.size(); i++) {
			requestHelper.invokeInstance(classLoader,
					methodListForAdApi.get(i), requestParams, adView);
		}
		
	}
}
