/*
 * Builds a banner view through reflection, then an ad request. Setter specs fill the request,
 * together with optional debug keywords and gender, and the request is then passed to every view
 * setter. Last, a listener proxy is attached to the view. Class and method names come from specs
 * in adListener's result map, values reach the spec calls through requestParams integer keys, and
 * the view is static and shared by all instances.
 */
package com.mj.invoke;

import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.reflect.ExceptionFormatter;
import com.mj.reflect.ReflectionHelper;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;
import com.zhuamob.android.ZhuamobTargeting;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The Class AdMobInvoke. 负责AdMob广告加载，利用Java的动态类加载机制。
 * 
 */
public class AdMobInvoke extends AdAdapter {

    /** The listener. */
    private AdResult listener = null;

    /** The set listener. */
    private AdResult setListener = null;

    /** The ad view. */
    private static ViewGroup adView;

    public AdMobInvoke(MjLayout adViewLayout, Ration _ration) {
        super(adViewLayout, _ration);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ads.layout.AdAdapter#load()
     */
    @Override
    public final void load() throws Exception {

        MjLayout adViewLayout = (MjLayout) layoutRef.get();
        if (adViewLayout == null) {
            return;
        }

        AdResult adSizeResult = adListener.getResults().get("admob.ads.AdSize");

        AdResult adViewResult = (AdResult) adListener.getResults().get(
                "admob.AdView");

        // When isAdAvailable returns false the earlier shared view is kept; createBannerAd gets
        // the AdSize class name, so the AdSize entry must exist.
        boolean available = isAdAvailable(adViewResult, adView);
        if (available) {
            adView = (ViewGroup) requestHelper.createBannerAd(this.classLoader,
                    adViewResult.getMethods().get(0),
                    this.requestParams, adSizeResult.getMethods().get(0).getClassName());
        }

        AdResult adRequestResult = adListener.getResults().get("admob.AdRequest");

        Object adRequest = null;
        // adRequest stays null when no request spec is configured, and the setters below then get
        // a null target.
        if ((adRequestResult != null) && (adRequestResult.getMethods().get(0) != null)) {
            adRequest = requestHelper.newInstanceFromSpec(this.classLoader,
                    adRequestResult.getMethods().get(0), this.requestParams, null);
        }

        AdResult setRequestResult = adListener.getResults().get("admob.AdRequest.set");

        List<MethodSpec> methodSpecs = setRequestResult.getMethods();
        for (int i = 0; i < methodSpecs.size(); i++) {

            // In debug mode the keyword set is stored under key 52 just before a setKeywords spec
            // runs; the method name is matched case-insensitively.
            if ((ExceptionFormatter.isDebug()) && ("setKeywords".equalsIgnoreCase((methodSpecs.get(i)).getMethodName()))) {

                requestParams.put(52, ZhuamobTargeting.getKeywordSet());

            }

            requestHelper.invokeInstance(this.classLoader,
                    methodSpecs.get(i), this.requestParams, adRequest);
        }

        AdResult adGenderResult = adListener.getResults().get("admob.AdRequest.Gender");

        AdResult setGenderResult = adListener.getResults().get("admob.AdRequest.setGender");

        if ((setGenderResult != null) && (setGenderResult.getMethods().get(0) != null)) {

            // Outside debug mode gender stays 0, so no gender is set; in debug mode an ordinal of
            // 2 picks MALE, 3 picks FEMALE, and any other ordinal sets nothing.
            int gender = 0;
            if (ExceptionFormatter.isDebug()) {
                gender = ZhuamobTargeting.getGender().ordinal();
            }

            Class requestClass = classLoader.loadClass(setGenderResult.getMethods().get(0).getClassName());
            Class genderClass = classLoader.loadClass(adGenderResult.getMethods().get(0).getClassName());
            // setGender is looked up on the class named by its own spec, with the gender enum
            // class as its single parameter type.
            Method setGender = requestClass.getMethod(setGenderResult.getMethods().get(0).getMethodName(), new Class[] { genderClass }); // setGender

            if (gender == 2) { // male
                setGender.invoke(adRequest, new Object[] { Enum.valueOf(genderClass, "MALE") });
            } else if (gender == 3) { // female
                setGender.invoke(adRequest, new Object[] { Enum.valueOf(genderClass, "FEMALE") });
            }

        }

        // banner view setters that take the ad request
        AdResult set = adListener.getResults().get("admob.AdView.set");
        methodSpecs = set.getMethods();
        for (int i = 0; i < methodSpecs.size(); i++) {

            MethodSpec spec = methodSpecs.get(i);
            // Each setter is found on its spec's class with the AdRequest class as the parameter
            // type and is called on the shared view with the request, so the AdRequest entry must
            // be present.
            Class viewClass = classLoader.loadClass(spec.getClassName());
            Class requestClass = classLoader.loadClass(adRequestResult.getMethods().get(0).getClassName());
            Method method = viewClass.getMethod(spec.getMethodName(), requestClass);
            method.invoke(adView, adRequest);

        }

        // create engine and listener if needed

        listener = adListener.getResults().get("admob.AdListener");

        Object proxy = null;

        if ((listener != null) && (listener.getMethods().get(0) != null)) {
            requestParams.put(10, new AdMobInvokeHandler(this, (byte) 0));

            proxy = requestHelper.newInstanceFromSpec(classLoader, listener.getMethods().get(0),
                    requestParams, "proxy");

            setListener = adListener.getResults().get("admob.AdListener.setAdListener");

            if ((setListener != null) && (setListener.getMethods().get(0) != null)) {
                // Registers the proxy with the view as target and passes the listener class name
                // along with it.
                ReflectionHelper.invokeStaticWithArg(this.classLoader, setListener.getMethods().get(0),
                        adView, proxy, listener.getMethods().get(0).getClassName());
            }
        }

    }

}
