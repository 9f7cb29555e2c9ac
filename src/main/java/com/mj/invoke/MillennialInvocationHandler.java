/*
 * Reports an ad provider's ad-returned and ad-failed callbacks from a dynamic proxy to the owning
 * layout. Each call checks and clears the invoker's enabled flag, matches the method name against
 * the listener's name map, and calls the configured static listener setter on the shared ad view
 * with a null argument. If the layout still exists, a returned ad posts an attach task and reports
 * "1", while a failure reports "0".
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
 * Invoke Millennial Ad provider by reflection method.
 * 
 */
final class MillennialInvocationHandler implements InvocationHandler {

	/**
	 * Owner holding the flag, listener specs, class loader, layout reference and weight.
	 */
	private MillennialInvoke invoker;

	private MillennialInvocationHandler(MillennialInvoke invoker) {
		this.invoker = invoker;
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		if (!this.invoker.enabled) {
			return null;
		}
		// Cleared before any work, so later callbacks stop at the check above.
		this.invoker.setEnabled(false);
		try {
			if (args != null) {
				Map<String, String> defNameMap = this.invoker.adListener
						.getNameMap();

				if (method.getName().equals(
						defNameMap.get("mmadview.MMAdReturned"))) {
					// Runs before the layout is read, so the setter call happens even without a
					// layout.
					MillennialInvoke.requestHelper.invokeStaticWithArg(
							this.invoker.classLoader,
							this.invoker.setListener.getSpecs().get(0),
							MillennialInvoke.adView, null,
							this.invoker.listenerEntry.getSpecs().get(0)
									.getClassName());
					MjLayout layer = (MjLayout) this.invoker.layoutRef
							.get();
					if (layer != null) {
						// The shared ad view is attached through the layout's handler, then
						// success is reported.
						layer.handler.post(new ViewAttachTask(layer,
								MillennialInvoke.adView, 15));
						layer.onRequestResult("1", "MillennialInvoke MMAdReturned",
								this.invoker.ration.weight);
					}
				}

				if (method.getName().equals(
						defNameMap.get("mmadview.MMAdFailed"))) {
					MillennialInvoke.requestHelper.invokeStaticWithArg(
							this.invoker.classLoader,
							this.invoker.setListener.getSpecs().get(0),
							MillennialInvoke.adView, null,
							this.invoker.listenerEntry.getSpecs().get(0)
									.getClassName());
					MjLayout layer = (MjLayout) this.invoker.layoutRef
							.get();
					if (layer != null) {
						layer.onRequestResult("0", "MillennialInvoke MMAdFailed",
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
	MillennialInvocationHandler(MillennialInvoke invoker, byte unused) {
		this(invoker);
	}

}
