/*
 * Loads a touch-screen ad through reflection. It runs optional debug specs and init specs, builds
 * a shared view along with its addAd specs, and applies the manager setters. It then registers a
 * listener proxy with a null target and adds the view to the layout when key 53 is true. Specs
 * come from adListener's result map, and parameters travel through requestParams integer keys that
 * are set before the specs that read them.
 */
package com.mj.invoke;

import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.reflect.ReflectionHelper;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;

import java.util.List;

/**
 * The Class AdTouchInvoke. 负责触屏和信息广告加载，利用Java的动态类加载机制。
 * 
 */
public class AdTouchInvoke extends AdAdapter {

    /** The listener. */
    private AdResult listener = null;

    /** The set listener. */
    private AdResult setListener = null;

    /** The ad view. */
    private static ViewGroup adView;

    public AdTouchInvoke(MjLayout adViewLayout,Ration ration) {
        super(adViewLayout, ration);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ads.layout.AdAdapter#load()
     */
    @Override
    public final void load(){

        MjLayout adViewLayout = (MjLayout) layoutRef.get();
        if (adViewLayout == null) {
            return;
        }

        
        // These three values are placed before any spec runs, so every later call can read them.
        requestParams.put(26, 0);
        requestParams.put(13, 1000);
        requestParams.put(27, 81);
        
        AdResult result = adListener.getResults().get("adtouch.AdManager.openDebug");
        List<MethodSpec> methods = result.getMethods();

        // Key 5 must hold a Boolean, because unboxing a null here throws NullPointerException; the
        // debug specs run only when it is true.
        Boolean isTest = (Boolean) requestParams.get(5);

        if (isTest) {
            for (int i = 0; i < methods.size(); i++) {
                requestHelper.invokeInstance(classLoader, methods.get(i), requestParams, null);
            }
        }

        result = adListener.getResults().get("adtouch.AdManager.init");
        methods = result.getMethods();
        for (int i = 0; i < methods.size(); i++) {
            requestHelper.invokeInstance(classLoader, methods.get(i), requestParams, null);
        }

        result = adListener.getResults().get("adtouch.AdView");

        // create and add ad view
        boolean available = isAdAvailable(result, adView);

        // addAd specs run only when a new view is built; a reused static view is not added again.
        if (available) {
            adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, result.getMethods().get(0),
                    requestParams, null);

            result = adListener.getResults().get("adtouch.AdManager.addAd");
            methods = result.getMethods();
            for (int i = 0; i < methods.size(); i++) {
                requestHelper.invokeInstance(classLoader, methods.get(i), requestParams, null);
            }

        }

        result = adListener.getResults().get("adtouch.AdManager.set");
        methods = result.getMethods();
        for (int i = 0; i < methods.size(); i++) {
            requestHelper.invokeInstance(classLoader, methods.get(i), requestParams, null);
        }

        listener = adListener.getResults().get("adtouch.AdListener");

        Object proxy = null;

        if ((listener != null) && (listener.getMethods().get(0) != null)) {
            requestParams.put(10, new AdTouchInvokeHandler(this, (byte) 0));

            proxy = requestHelper.newInstanceFromSpec(classLoader, listener.getMethods().get(0),
                    requestParams, "proxy");

            setListener = adListener.getResults().get("adtouch.AdManager.setAdListener");

            if ((setListener != null) && (setListener.getMethods().get(0) != null)) {
                // Passes null as the target, where the other adapters pass a view or an engine.
                ReflectionHelper.invokeStaticWithArg(this.classLoader, setListener.getMethods().get(0), null,
                        proxy, listener.getMethods().get(0).getClassName());
            }
        }

        // Key 53 must hold a Boolean; when it is false the view is built and configured but never
        // added.
        boolean showing = ((Boolean) requestParams.get(53)).booleanValue();
        if (showing) {
            this.addToLayout(adView);
        }

    }
}
