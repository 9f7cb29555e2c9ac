/*
 * Reports an ad provider's accept-ad and connect-failed callbacks from a dynamic proxy to the
 * owning layout. Each call checks and clears the invoker's enabled flag, matches the method name
 * against the listener's name map, and calls the configured static listener setter on the shared
 * ad view with a null argument. If the layout still exists, acceptance posts an attach task and
 * reports "1", while failure reports "0".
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
 * Invoke Lsense Ad provider by reflection method.
 * 
 */
final class LsenseInvocationHandler implements InvocationHandler {

	/**
	 * Owner holding the flag, listener specs, class loader, layout reference and weight.
	 */
	private LsenseInvoke invoker;

	private LsenseInvocationHandler(LsenseInvoke invoker) {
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
				MjLayout layer = null;

				if (method.getName().equals(
						defNameMap.get("lsense.OnAcceptAd"))) {
					// Runs before the layout is read, so the setter call happens even when no
					// layout remains.
					this.invoker.requestHelper.invokeStaticWithArg(
							this.invoker.classLoader,
							this.invoker.setAdListener.getSpecs().get(0),
							LsenseInvoke.adView,
							null,
							this.invoker.adListenerEx.getSpecs().get(0)
									.getClassName());

					layer = (MjLayout) this.invoker.layoutRef.get();
					if (layer != null) {
						// Attachment is posted to the layout's handler, and only then is success
						// reported.
						layer.handler.post(new ViewAttachTask(layer,
								LsenseInvoke.adView, 17));
						layer.onRequestResult("1", "LsenseInvoke OnAcceptAd",
								this.invoker.ration.weight);
					}
				}
				if (method.getName().equals(
						defNameMap.get("lsense.OnConnectFailed"))) {
					this.invoker.requestHelper.invokeStaticWithArg(
							this.invoker.classLoader,
							this.invoker.setAdListener.getSpecs().get(0),
							LsenseInvoke.adView,
							null,
							this.invoker.adListenerEx.getSpecs().get(0)
									.getClassName());

					layer = (MjLayout) this.invoker.layoutRef.get();
					if (layer != null) {
						layer.onRequestResult("0",
								"LsenseInvoke OnConnectFailed",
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
	LsenseInvocationHandler(LsenseInvoke invoker, byte unused) {
		this(invoker);
	}
}
