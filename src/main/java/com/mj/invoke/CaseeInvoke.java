/*
 * Loads a Casee banner by reflection. It puts a scaled text size and a false flag into
 * requestParams, then builds or reuses the static adView. It registers a proxy listener when the
 * listener entries exist and passes the view to addToLayout. Only the layout reference is checked
 * before loading begins.
 */
package com.mj.invoke;

import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.spec.InvokeItem;
import com.mj.spec.MethodSpec;

import java.lang.reflect.InvocationHandler;

public class CaseeInvoke extends AdAdapter {
	static ViewGroup adView;
	private InvokeItem adListenerItem = null;
	private InvokeItem setAdListenerItem = null;
	public CaseeInvoke(MjLayout adLayout, Ration ration) {
		super(adLayout, ration);
	}

	@Override
	public final void load() {
		MjLayout adLayout = (MjLayout) layoutRef.get();
		if (adLayout == null) {
			return;
		}
		InvokeItem constructor = (InvokeItem) this.adListener.getItems().get("casee.CaseeAdView");
		// Key 4 gets the config text size times 1000; for example, 14 becomes 14000. Both puts
		// come before construction, so the constructor spec can read them.
		requestParams.put(4, adLayout.adConfig.textSize * 1000);
		requestParams.put(14, false);
		
		// isAdAvailable sees the view left by an earlier load. When it returns false, that static
		// view is reused as it is.
		boolean controlWithType = isAdAvailable(constructor, adView);
		if (controlWithType) {
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader,
					(MethodSpec) constructor.getMethods().get(0), requestParams, null);
		}
		
		adListenerItem = (InvokeItem) this.adListener.getItems().get("casee.AdListener");
		Object listener = null;
		if (adListenerItem != null && adListenerItem.getMethods().get(0) != null) {
			// Key 10 carries the handler that the proxy listener is built around. Registration
			// also needs the setListener entry.
			InvocationHandler handler = new CaseeInvokeHandler(this, (byte) 0);
			requestParams.put(10, handler);
			 listener = requestHelper.newInstanceFromSpec(classLoader, (MethodSpec) adListenerItem.getMethods().get(0),
					requestParams, "proxy");
			setAdListenerItem = (InvokeItem) this.adListener.getItems().get(
					"casee.AdListener.setListener");
			if (setAdListenerItem == null
					|| setAdListenerItem.getMethods().get(0) == null) {
			} else {
				requestHelper.invokeStaticWithArg(classLoader, (MethodSpec) setAdListenerItem.getMethods()
						.get(0), adView, listener, ((MethodSpec) adListenerItem.getMethods().get(0))
						.getClassName());
			}
		}
		// addToLayout receives the view whether or not a listener was registered.
		addToLayout(adView);
	}
}
