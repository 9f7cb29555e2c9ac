/*
 * Reports an ad provider's request-completed and request-failed callbacks, which arrive through a
 * dynamic proxy, to the owning layout. After checking and clearing the invoker's enabled flag, it
 * matches the method name against the listener's name map and calls the configured static listener
 * setter on the shared ad view with a null argument. Then, if the layout is still present, it
 * reports "1" and posts an attach task, or reports "0".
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
 * Invoke Inmobi Ad provider by reflection method.
 * 
 */
final class InmobiInvocationHandler implements InvocationHandler {
	/**
	 * Owner supplying the enabled flag, listener specs, class loader, layout reference and ration
	 * weight.
	 */
	private InmobiInvoke invoker;

	private InmobiInvocationHandler(InmobiInvoke invoker) {
		this.invoker = invoker;
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		if (!this.invoker.enabled) {
			return null;
		}
		// Cleared first, so the check above turns away later callbacks until the flag is set
		// again.
		this.invoker.setEnabled(false);
		try {
			if (args != null) {
				Map<String, String> defNameMap = this.invoker.adListener
						.getNameMap();
				MjLayout layer = null;

				if (method.getName().equals(
						defNameMap.get("inmobi.onAdRequestFailed"))) {
					// The setter call comes before the layout is read, so it runs even when no
					// layout remains.
					this.invoker.requestHelper.invokeStaticWithArg(
							this.invoker.classLoader,
							this.invoker.setAdListenerItem.getSpecs().get(0),
							InmobiInvoke.adView,
							null,
							this.invoker.adListenerItem.getSpecs().get(0)
									.getClassName());

					layer = (MjLayout) this.invoker.layoutRef.get();
					if (layer != null) {
						layer.onRequestResult("0", "InmobiInvoke onAdRequestFailed",
								this.invoker.ration.weight);
					}
				}
				if (method.getName().equals(
						defNameMap.get("inmobi.onAdRequestCompleted"))) {
					this.invoker.requestHelper.invokeStaticWithArg(
							this.invoker.classLoader,
							this.invoker.setAdListenerItem.getSpecs().get(0),
							InmobiInvoke.adView,
							null,
							this.invoker.adListenerItem.getSpecs().get(0)
									.getClassName());

					layer = (MjLayout) this.invoker.layoutRef.get();
					if (layer != null) {
						// Attachment is posted to the layout's handler before the success result
						// is reported.
						layer.handler.post(new ViewAttachTask(layer,
								InmobiInvoke.adView, 21));
						layer.onRequestResult("1", "InmobiInvoke onAdRequestCompleted",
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
	InmobiInvocationHandler(InmobiInvoke invoker, byte unused) {
		this(invoker);
	}
}
