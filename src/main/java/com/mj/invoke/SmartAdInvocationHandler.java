/*
 * Reports an ad provider's single event callback from a dynamic proxy to the owning layout,
 * choosing the outcome from a numeric event code in the second argument. After checking and
 * clearing the invoker's enabled flag, code 1 reports success and attaches the view from the first
 * argument. Codes 2 and 3 report failure, each with its own message.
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
 * Invoke SmartAd Ad provider by reflection method.
 * 
 */
final class SmartAdInvocationHandler implements InvocationHandler {

	private SmartAdInvoke invoker;

	private SmartAdInvocationHandler(SmartAdInvoke invoker) {
		this.invoker = invoker;
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		if (!this.invoker.enabled) {
			return null;
		}
		this.invoker.setEnabled(false);
		try {
			if (args != null) {
				Map<String, String> defNameMap = this.invoker.adListener
						.getNameMap();
				MjLayout layer;

				if (method.getName().equals(
						defNameMap.get("smartad.onAdEvent"))) {
					// A null code skips everything; because the flag is already cleared, the event
					// is consumed without a result.
					if (args[1] != null) {
						ViewGroup vg = (ViewGroup) args[0];
						// The code is parsed from its string form: an Integer 2 gives "2" and then
						// 2, which selects the no-ad case; a non-numeric value throws and is
						// logged below.
						int eventCode = Integer.valueOf(args[1].toString());
						layer = this.invoker.layoutRef.get();
						if (layer == null) {
							return null;
						}
						// Codes other than 1, 2 and 3 fall through, and no result is reported.
						switch (eventCode) {
						case 1:
							// In this case success is reported before the attach task is posted.
							layer.onRequestResult("1", "",
									this.invoker.ration.weight);
							layer.handler.post(new ViewAttachTask(layer, vg, 2));
							break;
						case 2:
							layer.onRequestResult("0", "SmartAd no AD",
									this.invoker.ration.weight);
							break;
						case 3:
							layer.onRequestResult("0", "imcomplete permission",
									this.invoker.ration.weight);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			Log.w(Constants.tag,
					new StringBuilder(String.valueOf(method.getName()))
							.append("exception:")
							.append(ExceptionFormatter.format(e))
							.toString());
		}
		return null;
	}

	// Package-level entry point for the owning invoke class.
	SmartAdInvocationHandler(SmartAdInvoke invoker, byte unused) {
		this(invoker);
	}

}
