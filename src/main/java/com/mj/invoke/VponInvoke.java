/*
 * Creates a banner view, sets its platform to the enum constant named CN, and attaches a proxied
 * listener. The enum class is loaded by name through the adapter's classLoader, so load declares
 * the checked reflection exceptions it can throw instead of catching them. The view is a static
 * field shared across instances.
 */
package com.mj.invoke;

import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.spec.AdResult;

import java.lang.reflect.InvocationTargetException;

public class VponInvoke extends AdAdapter {

	AdResult listenerEntry = null;
	AdResult setAdListener = null;
	static ViewGroup adView;

	public VponInvoke(MjLayout mjLayout, Ration ration) {
		super(mjLayout, ration);
	}

	@Override
	public final void load() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		MjLayout mjLayout = (MjLayout) this.layoutRef.get();
		if (mjLayout == null) {
			return;
		}

		// 第1步：获取对象
		AdResult adResult = adListener.getEntries().get("vpon.AdView");
		if (isAdAvailable(adResult, adView)) {
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, adResult.getSpecs().get(0), requestParams, null);
		}

		// 获取 AdOnPlatform 类中AdOnPlatform.CN枚举值
		AdResult enumCN = adListener.getEntries().get("vpon.AdOnPlatform");
		AdResult setPlatform = adListener.getEntries().get("vpon.AdView.set");

		// The platform is set only if both entries exist and the setter spec is present; otherwise
		// this step is skipped without failing.
		if (enumCN != null && setPlatform != null && setPlatform.getSpecs().get(0) != null) {
			// Enum.valueOf throws IllegalArgumentException if the loaded enum has no constant
			// named CN. The raw Class cast lets the generic valueOf accept a class known only at
			// run time.
			Class<?> enumnCNClass = classLoader.loadClass(enumCN.getSpecs().get(0).getClassName());
			// 通过反射调用设置方法
			requestHelper.invokeWithTwoArgs(classLoader, setPlatform.getSpecs().get(0), requestParams, adView,
					Enum.valueOf((Class) enumnCNClass, "CN"), enumCN.getSpecs().get(0).getClassName());
		}

		Object listener = null;
		listenerEntry = adListener.getEntries().get("vpon.AdListener");
		if (listenerEntry != null && listenerEntry.getSpecs().get(0) != null) {
			// 第2步：创建回调对象的代理对象
			VponInvocationHandler handler = new VponInvocationHandler(this, (byte) 0);
			requestParams.put(10, handler);

			listener = requestHelper.newInstanceFromSpec(classLoader, listenerEntry.getSpecs().get(0), requestParams, "proxy");
			// 第3步：设置回调对象
			setAdListener = adListener.getEntries().get("vpon.AdView.setAdListener");
			if (setAdListener != null && setAdListener.getSpecs().get(0) != null) {
				requestHelper.invokeStaticWithArg(classLoader, setAdListener.getSpecs().get(0), adView, listener, listenerEntry.getSpecs().get(0).getClassName());
			}
		}

	}
}
