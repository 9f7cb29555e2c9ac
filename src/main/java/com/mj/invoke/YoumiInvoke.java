/*
 * Initialises the SDK, then creates the banner view, attaches a proxied listener and adds the view
 * to the parent layout. Initialisation runs only while rationManager.needsInit() is true, and it
 * clears the flag after all init specs return. Test mode applies only when isDebug() is true and
 * the targeting run mode is TEST; that choice decides the boolean passed to init under key 5. Any
 * exception from this stage is caught and recorded with AdManager2.setInitError(true), and loading
 * continues.
 */
package com.mj.invoke;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.manager.AdManager2;
import com.mj.obj.Ration;
import com.mj.reflect.ExceptionFormatter;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;
import com.zhuamob.android.ZhuamobTargeting;

import java.util.List;

public class YoumiInvoke extends AdAdapter {

	private AdResult adViewListener = null;
	private AdResult setAdViewListener = null;

	static ViewGroup adView = null;

	public YoumiInvoke(MjLayout mjLayout, Ration ration) {
		super(mjLayout, ration);
	}

	@Override
	public final void load() {
		MjLayout mjLayout = (MjLayout) this.layoutRef.get();
		if (mjLayout == null) {
			return;
		}

		// If init throws, setNeedsInit(false) is never reached, so needsInit() still returns true
		// on the next load and init is attempted again.
		try {
			boolean testMod = false;
			if (ExceptionFormatter.isDebug()) {
				ZhuamobTargeting.RunMode runMode = ZhuamobTargeting.getRunMode();
				if (runMode == ZhuamobTargeting.RunMode.TEST) {
					testMod = true;
				}
			}

			// 1、获取初始化对象
			if (testMod) {
				if (mjLayout.rationManager.needsInit()) {
					requestParams.put(5, true);

					AdResult adResult = adListener.getEntries().get("youmi.AdManager.init");
					List<MethodSpec> initSpecs = adResult.getSpecs();
					for (int i = 0; i < initSpecs.size(); i++) {
						requestHelper.invokeInstance(classLoader, initSpecs.get(i), requestParams, null);
					}
					mjLayout.rationManager.setNeedsInit(false);
				}
			} else {
				if (mjLayout.rationManager.needsInit()) {
					requestParams.put(5, false);

					AdResult adResult = adListener.getEntries().get("youmi.AdManager.init");
					List<MethodSpec> initSpecs = adResult.getSpecs();
					for (int i = 0; i < initSpecs.size(); i++) {
						requestHelper.invokeInstance(classLoader, initSpecs.get(i), requestParams, null);
					}
					mjLayout.rationManager.setNeedsInit(false);
				}
			}
		} catch (Exception e) {
			AdManager2 adManager = AdManager2.getInstance();
			adManager.setInitError(true);
		}

		// The activity is checked only after init, so init can run even when no view is created.
		Activity activity = (Activity) mjLayout.activityRef.get();
		if (activity == null) {
			return;
		}

		// 2、获取对象
		AdResult adResult = adListener.getEntries().get("youmi.AdView");
		if (isAdAvailable(adResult, adView)) {
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, adResult.getSpecs().get(0), requestParams, null);
		}

		// 3 创建AdViewListener的代理对象
		Object listener = null;
		adViewListener = adListener.getEntries().get("youmi.AdView.AdViewListener");
		if (adViewListener != null && adViewListener.getSpecs().get(0) != null) {
			YoumiInvokeHandler handler = new YoumiInvokeHandler(this, (byte) 0);
			requestParams.put(10, handler);
			listener = requestHelper.newInstanceFromSpec(classLoader, adViewListener.getSpecs().get(0), requestParams, "proxy");

			setAdViewListener = adListener.getEntries().get("youmi.AdView.setAdViewListener");
			if (setAdViewListener != null && setAdViewListener.getSpecs().get(0) != null) {
				requestHelper.invokeStaticWithArg(classLoader, setAdViewListener.getSpecs().get(0), adView, listener, adViewListener.getSpecs().get(0).getClassName());
			}
		}

		// 加入广告条到布局中
		RelativeLayout container = ((RelativeLayout) mjLayout.parentRef.get());
		// The view spans the parent's width and wraps its own height.
		container.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}
}
