/*
 * Reports an ad provider's receive-success and receive-failure callbacks from a dynamic proxy to
 * the owning layout. After checking and clearing the invoker's enabled flag, a matched callback
 * acts only when the layout still exists: it calls the configured static setter on the shared ad
 * view with a null argument and reports a result. On success it also runs every method spec stored
 * under the listener-set result against the ad view. No attach task is posted here.
 */
package com.mj.invoke;

import android.util.Log;

import com.ads.layout.MjLayout;
import com.mj.config.Constants;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;
import com.mj.reflect.ExceptionFormatter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Invoke LmMob Ad provider by reflection method.
 * 
 */
final class LmMobInvocationHandler implements InvocationHandler {

	/**
	 * Owner supplying the flag, specs, class loader, request parameters, layout reference and
	 * weight.
	 */
	private LmMobInvoke invoker;

	private LmMobInvocationHandler(LmMobInvoke invoker) {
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
						defNameMap.get("lmmob.adRecieveFailure"))) {

					layer = this.invoker.layoutRef.get();
					// The setter call sits inside this check, so it is skipped entirely when the
					// layout is gone.
					if (layer != null) {
						LmMobInvoke.requestHelper.invokeStaticWithArg(
								this.invoker.classLoader,
								this.invoker.setAdRequestListener.getSpecs().get(0),
								LmMobInvoke.adView,
								null,
								this.invoker.adRequestListener.getSpecs().get(0)
										.getClassName());
						layer.onRequestResult("0", "Lmmob adRecieveFailure",
								this.invoker.ration.weight);
					}
				}
				if (method.getName().equals(
						defNameMap.get("lmmob.adRecieveSuccess"))) {

					layer = this.invoker.layoutRef.get();
					if (layer != null) {
						LmMobInvoke.requestHelper.invokeStaticWithArg(
								this.invoker.classLoader,
								this.invoker.setAdRequestListener.getSpecs().get(0),
								LmMobInvoke.adView,
								null,
								this.invoker.adRequestListener.getSpecs().get(0)
										.getClassName());

						// Success is reported with an empty message before the listener specs run.
						layer.onRequestResult("1", "", this.invoker.ration.weight);

						AdResult ar = this.invoker.adListener.getResultMap().get(
								"lmmob.listener.set");

						// With no such entry nothing more runs; otherwise the specs run in list
						// order, each against the ad view with the shared request parameters, and
						// an exception stops the remaining ones.
						if (ar != null) {
							List<MethodSpec> listenerSpec = ar.getSpecs();
							for (int i = 0; i < listenerSpec.size(); i++) {
								LmMobInvoke.requestHelper.invokeInstance(
										this.invoker.classLoader,
										listenerSpec.get(i),
										this.invoker.requestParams,
										LmMobInvoke.adView);
							}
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
	LmMobInvocationHandler(LmMobInvoke invoker, byte unused) {
		this(invoker);
	}

}
