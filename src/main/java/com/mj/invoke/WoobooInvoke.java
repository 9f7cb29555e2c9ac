/*
 * Creates a banner view with a minimum text size, applies setter specs and attaches a proxied
 * listener. The text size sent to the constructor is raised to 40 when the config value is below
 * 40; otherwise key 4 is left as it was. The view is a static field shared by all instances.
 */
package com.mj.invoke;

import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;

import java.util.List;

public class WoobooInvoke extends AdAdapter {

	AdResult listenerEntry = null;
	AdResult setAdListener = null;
	static ViewGroup adView;

	public WoobooInvoke(MjLayout mjLayout, Ration ration) {
		super(mjLayout, ration);
	}

	@Override
	public final void load() {
		MjLayout mjLayout = (MjLayout) this.layoutRef.get();
		if (mjLayout == null) {
			return;
		}

		// 1、字号大小
		AdResult adResult = adListener.getEntries().get("wooboo.WoobooAdView");
		// For example, a configured size of 30 puts 40 under key 4, while a size of 48 puts
		// nothing, so key 4 keeps whatever value it already held.
		if (mjLayout.adConfig.textSize < 40) {
			requestParams.put(4, 40);
		}
		if (isAdAvailable(adResult, adView)) {
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, adResult.getSpecs().get(0), requestParams, null);
		}

		// 2、设置参数
		List<MethodSpec> list = adListener.getEntries().get("wooboo.WoobooAdView.set").getSpecs();
		// The setters run on the view after creation and before the listener is attached.
		for (int i = 0; i < list.size(); i++) {
			requestHelper.invokeInstance(classLoader, list.get(i), requestParams, adView);
		}

		// 3、创建回调对象的代理对象
		Object listener = null;
		listenerEntry = adListener.getEntries().get("wooboo.AdListener");
		if (listenerEntry != null && listenerEntry.getSpecs().get(0) != null) {

			// 4、创建回调监听器的实例对象
			WoobooInvocationHandler handler = new WoobooInvocationHandler(this, (byte) 0);
			requestParams.put(10, handler);
			listener = requestHelper.newInstanceFromSpec(classLoader, listenerEntry.getSpecs().get(0), requestParams, "proxy");

			// 5、设置监听器
			setAdListener = adListener.getEntries().get("wooboo.AdListener.setAdListener");
			if (setAdListener != null && setAdListener.getSpecs().get(0) != null) {
				requestHelper.invokeStaticWithArg(classLoader, setAdListener.getSpecs().get(0), adView, listener, listenerEntry.getSpecs().get(0).getClassName());
			}
		}
	}
}
