/*
 * Runs a configured sequence of reflected calls for any ration type. The order is init methods,
 * view construction, setters, an optional proxy listener, and then optional attachment. Views are
 * cached per ration type in a static map shared by all instances, so a later load of the same type
 * can reuse the earlier view. Type 28 is handled differently in two places: key 4 is set to 0, and
 * its setters are called by direct java.lang.reflect lookups instead of through requestHelper.
 * attachView later posts the held view to the layout's handler.
 */
package com.mj.invoke;

import android.app.Activity;
import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.obj.Ration;
import com.mj.spec.InvokeItem;
import com.mj.spec.MethodSpec;
import com.mj.spec.ParamSpec;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonInvoke extends AdAdapter {
	ViewGroup adView;
	/**
	 * Keyed by boxed ration type. A get with an int autoboxes to the same Integer key that put
	 * stores.
	 */
	private static Map viewCache = new HashMap();
	private InvokeItem adViewListenerItem = null;
	private InvokeItem setAdViewListenerItem = null;

	public CommonInvoke(MjLayout adLayout, Ration ration) {
		super(adLayout, ration);
	}

	@Override
	public final void load() throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		MjLayout adLayout = (MjLayout) layoutRef.get();
		if (adLayout == null) {
			return;
		}
		Activity activity = (Activity) adLayout.activityRef.get();
		if (activity == null) {
			return;
		}
		
		if (ration.type == 28) {
			// This put comes before init and construction, so both of them see the value.
			this.requestParams.put(4, 0);
		}
		InvokeItem init = (InvokeItem) this.adListener.getItems().get("common.AdManager.init");
		// A missing init entry becomes an empty list, so the loop is skipped instead of failing.
		List initSpecs = init == null ? new ArrayList() : init.getMethods();
		for (int i = 0; i < initSpecs.size(); i++) {
			requestHelper.invokeInstance(classLoader, (MethodSpec) initSpecs.get(i),
					this.requestParams, null);
		}

		InvokeItem constructor = (InvokeItem) this.adListener.getItems().get(
				"common.AdView.constructor");

		// A type with no cached view passes null to isAdAvailable. When it returns false, the
		// cached entry is used as adView, and that entry may itself be null.
		boolean controlWithType = isAdAvailable(constructor,
				(ViewGroup) CommonInvoke.viewCache.get(ration.type));
		if (controlWithType) {
			this.adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader,
					((MethodSpec) constructor.getMethods().get(0)), requestParams, null);
		} else {
			this.adView = ((ViewGroup) CommonInvoke.viewCache.get(ration.type));
		}
		// Whichever view was chosen above, new or reused, is stored back so the next load of this
		// type finds it.
		CommonInvoke.viewCache.put(Integer.valueOf(ration.type), adView);

		InvokeItem set = (InvokeItem) this.adListener.getItems().get("common.AdView.set");
		if (set != null) {
			List setSpecs = set.getMethods();
			for (int i = 0; i < setSpecs.size(); i++) {
				if (ration.type == 28) {
					// Calls the setter on the cached view, a fresh instance, or the class itself
					MethodSpec spec = (MethodSpec) setSpecs.get(i);
					Class<?> adClass = classLoader.loadClass(spec.getClassName());
					List params = spec.getParams();
					Method method = null;
					// Only zero- and one-parameter setters are looked up; a one-parameter setter
					// is matched by the type declared in its ParamSpec.
					switch (params.size()) {
					case 0:
						method = adClass.getMethod(spec.getMethodName());
						break;
					case 1:
						method = adClass.getMethod(spec.getMethodName(),
								((ParamSpec) params.get(0)).getType());
						break;
					default:
						break;
					}
					int paramCount = method.getParameterTypes().length;
					// The target is the current adView if there is one, otherwise a fresh instance
					// of the class. If instantiation throws, the Class object itself is passed,
					// which Method.invoke ignores when the method is static.
					Object target;
					try {
						if (this.adView != null) {
							target = this.adView;
						} else {
							target = adClass.newInstance();
						}
					} catch (Exception e) {
						target = adClass;
					}
					switch (paramCount) {
					case 0:
						method.invoke(target);
						break;
					case 1:
						// The single argument is read from requestParams under the key named by
						// the ParamSpec.
						method.invoke(target, this.requestParams
								.get(((ParamSpec) params.get(0)).getKey()));
						break;
					default:
						break;
					}
				} else {
					requestHelper.invokeInstance(classLoader,
							(MethodSpec) setSpecs.get(i), this.requestParams,
							this.adView);
				}
			}
		}

		Object adViewListener = null;
		adViewListenerItem = (InvokeItem) this.adListener.getItems().get(
				"common.AdView.AdViewListener");
		if (adViewListenerItem != null
				&& adViewListenerItem.getMethods().get(0) != null) {
			// Key 10 holds the handler that the proxy listener is built around. The listener is
			// registered on adView only when the setAdViewListener entry also exists.
			InvocationHandler handler = new CommonInvokeHandler(this, (byte) 0);
			this.requestParams.put(10, handler);
			adViewListener = requestHelper.newInstanceFromSpec(classLoader,
					(MethodSpec) adViewListenerItem.getMethods().get(0), this.requestParams, "proxy");
			setAdViewListenerItem = (InvokeItem) this.adListener.getItems().get(
					"common.AdView.setAdViewListener");
			if (setAdViewListenerItem == null
					|| setAdViewListenerItem.getMethods().get(0) == null) {
			} else {
				requestHelper.invokeStaticWithArg(classLoader, (MethodSpec) setAdViewListenerItem.getMethods()
						.get(0), this.adView, adViewListener,
						((MethodSpec) adViewListenerItem.getMethods().get(0)).getClassName());
			}
		}

		// Key 53 must hold a Boolean, because the cast and unboxing fail if it is absent. When the
		// value is false, the view is built and configured but not added here.
		if (((Boolean) this.requestParams.get(53)).booleanValue()) {
			addToLayout(this.adView);
		}
	}

	/**
	 * Attachment is posted to the layout's handler rather than done inline. The task receives the
	 * current adView and the ration type.
	 */
	protected final void attachView(MjLayout layout) {
		layout.handler.post(new ViewAttachTask(layout, adView,
				ration.type));
	}

}
