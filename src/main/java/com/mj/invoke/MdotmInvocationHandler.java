/*
 * Reports an ad provider's request-succeeded and request-failed callbacks from a dynamic proxy to
 * the owning layout. Both callbacks take the banner view from the first argument and call the
 * configured static listener setter on it with a null argument. On success, while the layout
 * exists, the configured visibility specs run against that view before an attach task is posted
 * and "1" is reported. Failure reports "0". The enabled flag is checked and cleared first, and
 * exceptions are logged.
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;
import com.mj.reflect.ExceptionFormatter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Invoke Mdotm Ad provider by reflection method.
 * 
 */
final class MdotmInvocationHandler implements InvocationHandler {

	/**
	 * Owner supplying the flag, specs, class loader, request parameters, layout reference and
	 * weight.
	 */
	private MdotmInvoke invoker;

	private MdotmInvocationHandler(MdotmInvoke invoker) {
		this.invoker = invoker;
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		if (!this.invoker.enabled) {
			return null;
		}
		// Cleared first, so later callbacks stop at the check above.
		this.invoker.setEnabled(false);
		try {
			if (args != null) {
				Map<String, String> defNameMap = this.invoker.adListener
						.getNameMap();
				MjLayout layer;
				if (method.getName().equals(
						defNameMap.get("mdotm.adRequestCompletedSuccessfully"))) {

					// The view comes from the callback itself rather than a shared static field; a
					// non-ViewGroup argument makes the casts below throw ClassCastException, which
					// the catch logs.
					Object bannerAdView = args[0];

					MdotmInvoke.requestHelper.invokeStaticWithArg(
							this.invoker.classLoader,
							this.invoker.setAdListener.getSpecs().get(0),
							(ViewGroup) bannerAdView,
							null,
							this.invoker.actionListener.getSpecs().get(0)
									.getClassName());

					layer = (MjLayout) this.invoker.layoutRef.get();
					if (layer != null) {
						AdResult ar = this.invoker.adListener.getResultMap().get(
								"mdotm.BannerAdView.setVisibility");
						// Each visibility spec runs on the banner view, in list order, before the
						// attach task is posted, so the view is prepared first; an exception here
						// skips both the attach and the success report.
						List<MethodSpec> visibilitySpecs = ar.getSpecs();
						for (int i = 0; i < visibilitySpecs.size(); i++) {
							MdotmInvoke.requestHelper.invokeInstance(
									this.invoker.classLoader,
									visibilitySpecs.get(i),
									this.invoker.requestParams,
									(ViewGroup) bannerAdView);
						}
						// Attachment goes through the layout's handler and is followed by the
						// success report.
						layer.handler.post(new ViewAttachTask(layer,
								(ViewGroup) bannerAdView, 23));
						layer.onRequestResult("1",
								"MdotmInvoke adRequestCompletedSuccessfully",
								this.invoker.ration.weight);
					}
				}
				if (method.getName().equals(
						defNameMap.get("mdotm.adRequestFailed"))) {
					Object bannerAdView = args[0];

					MdotmInvoke.requestHelper.invokeStaticWithArg(
							this.invoker.classLoader,
							this.invoker.setAdListener.getSpecs().get(0),
							(ViewGroup) bannerAdView,
							null,
							this.invoker.actionListener.getSpecs().get(0)
									.getClassName());
					layer = (MjLayout) this.invoker.layoutRef.get();

					if (layer != null) {
						layer.onRequestResult("0", "MdotmInvoke adRequestFailed",
								this.invoker.ration.weight);
					}
				}
			}
		} catch (Exception e) {
			Log.w(Constants.tag,
					new StringBuilder(String.valueOf(method.getName()))
							.append("exception:")
							.append(ExceptionFormatter.format(e)).toString());
		}
		return null;
	}

	// Package-level entry point for the owning invoke class.
	MdotmInvocationHandler(MdotmInvoke invoker, byte unused) {
		this(invoker);
	}

}
