/*
 * Reports an ad provider's receive and failed-to-receive callbacks from a dynamic proxy to the
 * owning layout. After checking and clearing the invoker's enabled flag, a received ad calls the
 * configured static setter on the first callback argument with a null argument, reports "1" and
 * posts an attach task for the shared ad view. All of this happens only when the layout exists. A
 * failure just reports "0".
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
 * Invoke Vpon Ad provider by reflection method.
 * 
 */
final class VponInvocationHandler implements InvocationHandler {

	/**
	 * Owner holding the flag, specs, class loader, layout reference and weight.
	 */
	private VponInvoke invoker;

	private VponInvocationHandler(VponInvoke invoker) {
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
				// The failure name is tried only when this receive name does not match.
				if (method.getName().equals(
						defNameMap.get("vpon.onRecevieAd"))) {
					Object v = args[0];
					MjLayout layer = this.invoker.layoutRef
							.get();
					if (layer != null) {
						// The setter targets the callback's first argument, while the attach task
						// below uses the shared static ad view.
						VponInvoke.requestHelper.invokeStaticWithArg(
								this.invoker.classLoader,
								this.invoker.setAdListener.getSpecs().get(0),
								v, null,
								this.invoker.listenerEntry.getSpecs().get(0)
										.getClassName());
						layer.onRequestResult("1", "",
								this.invoker.ration.weight);
						layer
								.handler.post(new ViewAttachTask(layer,
										VponInvoke.adView, 9));
					}
				} else {
					if (method.getName().equals(
							defNameMap.get("vpon.onFailedToRecevieAd"))) {
						MjLayout layer = this.invoker.layoutRef
								.get();
						if (layer != null) {
							layer.onRequestResult("0",
									"Vpon onFailedToRecevieAd",
									this.invoker.ration.weight);
						}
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
	VponInvocationHandler(VponInvoke invoker, byte unused) {
		this(invoker);
	}

}
