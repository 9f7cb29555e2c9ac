/*
 * Reports an ad provider's loaded and load-failed callbacks from a dynamic proxy to the owning
 * layout. It never checks or reads the callback arguments. After checking and clearing the
 * invoker's enabled flag, either matched callback, once the layout is found, calls the configured
 * static setter on the shared ad view with a null argument. A load then reports "1" and posts an
 * attach task, while a failure reports "0".
 */
package com.mj.invoke;

import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.reflect.ExceptionFormatter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Invoke Wiyun Ad provider by reflection method.
 * 
 */
final class WiyunInvocationHandler implements InvocationHandler {

	/**
	 * Owner holding the flag, specs, class loader, layout reference and weight.
	 */
	private WiyunInvoke invoker;

	private WiyunInvocationHandler(WiyunInvoke invoker) {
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
			// Wiyun's callbacks come without arguments (see WiyunAdapter).
				Map<String, String> defNameMap = this.invoker.adListener
						.getNameMap();
				MjLayout layer;
				// The two names form an else-if chain, so at most one branch runs per call.
				if (method.getName().equals(
						defNameMap.get("wiyun.onAdLoaded"))) {
					layer = (MjLayout) this.invoker.layoutRef.get();
					// Returning here leaves the flag cleared and skips the setter call, so a
					// callback that finds no layout is consumed silently.
					if (layer == null) {
						return null;
					}
					WiyunInvoke.requestHelper.invokeStaticWithArg(
							this.invoker.classLoader,
							this.invoker.setListener.getSpecs().get(0),
							WiyunInvoke.adView,
							null,
							this.invoker.listenerEntry.getSpecs().get(0)
									.getClassName());
					// Success is reported before the attach task is posted through the layout's
					// handler.
					layer.onRequestResult("1", "",
							this.invoker.ration.weight);
					layer.handler.post(new ViewAttachTask(layer,
							WiyunInvoke.adView, 4));
				} else if (method.getName().equals(
						defNameMap.get("wiyun.onAdLoadFailed"))) {
					layer = (MjLayout) this.invoker.layoutRef.get();
					if (layer == null) {
						return null;
					}
					WiyunInvoke.requestHelper.invokeStaticWithArg(
							this.invoker.classLoader,
							this.invoker.setListener.getSpecs().get(0),
							WiyunInvoke.adView,
							null,
							this.invoker.listenerEntry.getSpecs().get(0)
									.getClassName());
					layer.onRequestResult("0", "Wiyun onAdLoadFailed",
							this.invoker.ration.weight);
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
	WiyunInvocationHandler(WiyunInvoke invoker, byte unused) {
		this(invoker);
	}

}
