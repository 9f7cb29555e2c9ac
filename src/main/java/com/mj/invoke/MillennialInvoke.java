/*
 * Prepares a banner request from targeting data, creates the view, then drives it through spec
 * calls. These calls set an id, attach a proxied listener, request an ad and turn off both scroll
 * bars. Targeting values are read only when ExceptionFormatter.isDebug() returns true, and they
 * are gathered into a string table that goes to the view constructor under key 38. Each step
 * writes its argument into the shared requestParams map just before the matching spec call, so the
 * order of puts and invocations matters.
 */
package com.mj.invoke;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.reflect.ExceptionFormatter;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;
import com.zhuamob.android.ZhuamobTargeting;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class MillennialInvoke extends AdAdapter {

	AdResult listenerEntry = null;
	AdResult setListener = null;
	static ViewGroup adView;

	public MillennialInvoke(MjLayout mjLayout, Ration ration) {
		super(mjLayout, ration);
	}

	@Override
	public final void load() {
		MjLayout mjLayout = (MjLayout) this.layoutRef.get();
		if (mjLayout == null) {
			return;
		}

		// 加入定向
		Hashtable<String, String> params = new Hashtable<String, String>();
		if (ExceptionFormatter.isDebug()) {
			/* 获取性别 */
			ZhuamobTargeting.Gender gender = ZhuamobTargeting.getGender();
			if (gender == ZhuamobTargeting.Gender.MALE) {
				params.put("gender", "male");
			} else if (gender == ZhuamobTargeting.Gender.FEMALE) {
				params.put("gender", "female");
			}

			/* 获取年龄 */
			int age = ZhuamobTargeting.getAge();
			// An age of -1 is skipped; any other value, such as 25, is stored as the text "25".
			if (age != -1) {
				params.put("age", String.valueOf(age));
			}

			/* 获得邮编号 */
			String postalCode = ZhuamobTargeting.getPostalCode();
			if (!TextUtils.isEmpty(postalCode)) {
				params.put("zip", postalCode);
			}

			/* 获取关键字 */
			Set<String> keywordSet = ZhuamobTargeting.getKeywordSet();
			// A keyword set takes precedence, so a set of a and b is joined to "a,b". The single
			// keyword string is read only when the set is null, and an empty result in either case
			// is left out.
			if (keywordSet != null) {
				String keywordStr = TextUtils.join(",", keywordSet);
				if (!TextUtils.isEmpty(keywordStr)) {
					params.put("keywords", keywordStr);
				}
			} else {
				String keywordStr = ZhuamobTargeting.getKeywords();
				if (!TextUtils.isEmpty(keywordStr)) {
					params.put("keywords", keywordStr);
				}
			}
		} else {
			// Hashtable rejects null values, so gender, age, zip and keywords stay unset
		}

		// The 320 by 53 size is added on both branches, so the table always holds at least width
		// and height.
		params.put("height","53");
		params.put("width","320");
		requestParams.put(39, "MMBannerAdBottom");
		requestParams.put(41, -1);
		requestParams.put(38, params);
		
		// 第1步：获取对象
		AdResult adResult = adListener.getEntries().get("mmadview.MMAdView");
		if (isAdAvailable(adResult, adView)) {
			adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, adResult.getSpecs().get(0), requestParams, null);
		}
		
		// 给MMAdView设定一个ID
		requestParams.put(40, 1897808289);
		List<MethodSpec> list = adListener.getEntries().get("mmadview.MMAdView.setId").getSpecs();
		for (int i = 0; i < list.size(); i++) {
			requestHelper.invokeInstance(classLoader, list.get(i), requestParams, adView);
		}

		Object listener = null;
		listenerEntry = adListener.getEntries().get("mmadview.MMAdView.MMAdListener");
		if (listenerEntry != null && listenerEntry.getSpecs().get(0) != null) {
			// 第2步：创建回调对象的代理对象
			MillennialInvocationHandler handler = new MillennialInvocationHandler(this, (byte) 0);
			requestParams.put(10, handler);
			listener = requestHelper.newInstanceFromSpec(classLoader, listenerEntry.getSpecs().get(0), requestParams, "proxy");
			
			// 第3步：设置回调对象
			setListener = adListener.getEntries().get("mmadview.MMAdView.setListener");
			if (setListener != null && setListener.getSpecs().get(0) != null) {
				requestHelper.invokeStaticWithArg(classLoader, setListener.getSpecs().get(0), adView, listener, listenerEntry.getSpecs().get(0).getClassName());
			}
		}
		
		//激活广告
		List<MethodSpec> callForAdSpecs = adListener.getEntries().get("mmadview.MMAdView.callForAd").getSpecs();
		for(MethodSpec spec:callForAdSpecs){
			requestHelper.invokeInstance(classLoader, spec, requestParams, adView);
		}
		
        // Key 42 holds false for both scroll bar calls, which target the same view in sequence.
        requestParams.put(42, false);
        List<MethodSpec> specs = adListener.getEntries().get("mmadview.MMAdView.setHorizontalScrollBarEnabled").getSpecs();
        for(MethodSpec spec:specs){
        	requestHelper.invokeInstance(classLoader, spec, requestParams, adView);
        }
        requestParams.put(42, false);
        specs = adListener.getEntries().get("mmadview.MMAdView.setVerticalScrollBarEnabled").getSpecs();
        for(MethodSpec spec:specs){
        	requestHelper.invokeInstance(classLoader, spec, requestParams, adView);
        }
		
	}
}
