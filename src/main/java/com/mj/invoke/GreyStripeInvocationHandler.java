/*
 * Turns an ad provider's received and failed callbacks, which arrive through a dynamic proxy, into
 * results on the owning layout. Each call checks and clears the invoker's enabled flag, then
 * matches the called method's name against the listener's name map. Either callback builds a new
 * listener from the configured spec, backed by a fresh handler, and passes it to the configured
 * add-listener call with the shared banner view. Exceptions are logged and null is always
 * returned.
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.reflect.ExceptionFormatter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Invoke GreyStripe Ad provider by reflection method.
 * 
 */
final class GreyStripeInvocationHandler implements InvocationHandler {

	/**
	 * Shared owner read by every branch; each callback creates another handler around this same
	 * invoker, so all of them see one enabled flag.
	 */
	private GreyStripeInvoke invoker;

	private GreyStripeInvocationHandler(GreyStripeInvoke invoker) {
		this.invoker = invoker;
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		if (!this.invoker.enabled) {
			return null;
		}
		// Cleared before any work, so later callbacks return null at the check above for as long
		// as the flag stays false.
		this.invoker.setEnabled(false);
		try {
			if (args != null) {
				Map<String, String> defNameMap = this.invoker.adListener
						.getNameMap();
				MjLayout layer = this.invoker.layoutRef.get();

				// A name absent from the map gives null, which equals never matches, so the branch
				// is skipped; the two checks are separate ifs rather than else-if.
				if (method.getName().equals(
						defNameMap.get("greystripe.onReceivedAd"))) {

					Object view = args[0];
					Object bannerInterface = null;
					if (this.invoker.bannerListenerItem != null
							&& this.invoker.bannerListenerItem.getSpecs()
									.get(0) != null) {
						// Stored under key 10 before newInstanceFromSpec runs, since that call
						// receives requestParams and builds the listener from them.
						this.invoker.requestParams.put(10,
								new GreyStripeInvocationHandler(this.invoker));
						bannerInterface = GreyStripeInvoke.requestHelper
								.newInstanceFromSpec(
										this.invoker.classLoader,
										this.invoker.bannerListenerItem
												.getSpecs().get(0),
										this.invoker.requestParams, "proxy");

						if (this.invoker.addListenerItem != null
								&& this.invoker.addListenerItem.getSpecs()
										.get(0) != null) {
							GreyStripeInvoke.requestHelper
									.invokeStaticWithArg(
											this.invoker.classLoader,
											this.invoker.addListenerItem
													.getSpecs().get(0),
											GreyStripeInvoke.bannerView,
											bannerInterface,
											this.invoker.bannerListenerItem
													.getSpecs().get(0)
													.getClassName());
						}
					}

					if (layer != null) {
						// The first callback argument, cast to ViewGroup, is attached through the
						// layout's handler rather than inside the callback; success is reported
						// right after posting.
						layer.handler.post(new ViewAttachTask(layer,
								(ViewGroup) view, 18));
						layer.onRequestResult("1", "GreyStripe onReceivedAd",
								this.invoker.ration.weight);
					}
				}
				if (method.getName().equals(
						defNameMap.get("greystripe.onFailedToReceiveAd"))) {

					Object bannerInterface = null;
					if (this.invoker.bannerListenerItem != null
							&& this.invoker.bannerListenerItem.getSpecs()
									.get(0) != null) {
						this.invoker.requestParams.put(10,
								new GreyStripeInvocationHandler(this.invoker));
						bannerInterface = GreyStripeInvoke.requestHelper
								.newInstanceFromSpec(
										this.invoker.classLoader,
										this.invoker.bannerListenerItem
												.getSpecs().get(0),
										this.invoker.requestParams, "proxy");

						if (this.invoker.addListenerItem != null
								&& this.invoker.addListenerItem.getSpecs()
										.get(0) != null) {
							GreyStripeInvoke.requestHelper
									.invokeStaticWithArg(
											this.invoker.classLoader,
											this.invoker.addListenerItem
													.getSpecs().get(0),
											GreyStripeInvoke.bannerView,
											bannerInterface,
											this.invoker.bannerListenerItem
													.getSpecs().get(0)
													.getClassName());
						}
					}

					layer = this.invoker.layoutRef.get();
					if (layer != null) {
						layer.onRequestResult("0",
								"GreyStripe onFailedToReceiveAd",
								this.invoker.ration.weight);
					}
				}
			}
		} catch (Exception e) {
			// The method name is joined to "exception:" with no separator, so a failure inside a
			// callback named load logs "loadexception:" followed by the formatted exception.
			Log.w(Constants.tag,
					new StringBuilder(String.valueOf(method.getName()))
							.append("exception:")
							.append(ExceptionFormatter.format(e)).toString());
		}
		return null;
	}

	// Package-level entry point for the owning invoke class.
	GreyStripeInvocationHandler(GreyStripeInvoke invoker, byte unused) {
		this(invoker);
	}

}
