/*
 * Loads an ad banner through reflection, using specs from adListener's result map. It runs static
 * setup calls, then builds a view that all instances share, an engine object and a listener proxy
 * registered on the engine. Finally it attaches the view to the engine and runs the engine
 * setters. Steps exchange values through requestParams integer keys, so each put precedes the
 * specs that read it, and load itself never calls addToLayout.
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

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * The Class AdChinaInvoke. 负责AdChina广告加载，利用Java的动态类加载机制。
 * 
 */
public class AdChinaInvoke extends AdAdapter {

    /** The listener. */
    private AdResult listener = null;

    /** The set listener. */
    private AdResult setListener = null;

    /** The loaded. */
    boolean loaded = true;

    /** The AdEngine. */
    private Object engine = null;

    /** The ad view. */
    static ViewGroup adView;

    public AdChinaInvoke(MjLayout adViewLayout, Ration _ration) {
        super(adViewLayout, _ration);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ads.layout.AdAdapter#load()
     */
    @Override
    public final void load() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {

        final MjLayout adViewLayout = (MjLayout) layoutRef.get();
        if (adViewLayout == null) {
            return;
        }

        if (ExceptionFormatter.isDebug()) {

            // Only in debug mode: a birth date of 5 March 1990 becomes "19900305"; with no date,
            // key 18 still receives null.
            Calendar calendar = ZhuamobTargeting.getBirthDate();
            String birthdayStr = null;
            if (null != calendar) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                birthdayStr = sdf.format(calendar.getTime());
            }
            requestParams.put(18, birthdayStr);
        }

        // The set entry must exist, since a null result throws NullPointerException on the next
        // line; each spec is invoked with a null target.
        AdResult result = adListener.getResults().get("adchina.AdManager.set");
        List<MethodSpec> methods = result.getMethods();
        for (int i = 0; i < methods.size(); i++) {
            requestHelper.invokeInstance(classLoader, methods.get(i), requestParams, null);
        }

        AdResult viewResult = adListener.getResults().get("adchina.AdView");

        // Keys 14, 24 and 4 are filled before the view spec runs, so the constructor can read
        // them.
        requestParams.put(14, true);

        requestParams.put(24, true);
        requestParams.put(4, -1);

        boolean available = isAdAvailable(viewResult, adView);

        // When no new view is built, the shared static view from an earlier load is used by the
        // setters below.
        if (available) {
            adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, viewResult.getMethods().get(0),
                    requestParams, null);
        }

        result = adListener.getResults().get("adchina.AdView.set");
        methods = result.getMethods();
        for (int i = 0; i < methods.size(); i++) {
            requestHelper.invokeInstance(classLoader, methods.get(i), requestParams, adView);
        }

        // create engine and listener if needed

        result = adListener.getResults().get("adchina.AdEngine.init");
        if (null != result) {
            // engine stays null when the init entry is absent, and the later engine calls then
            // receive a null target.
            engine = requestHelper.invokeInstanceForResult(classLoader, result.getMethods().get(0),
                    requestParams, null);
        }

        listener = adListener.getResults().get("adchina.AdListener");

        Object proxy = null;

        if ((listener != null) && (listener.getMethods().get(0) != null)) {
            requestParams.put(10, new AdChinaInvokeHandler(this, (byte) 0));

            proxy = requestHelper.newInstanceFromSpec(classLoader, listener.getMethods().get(0),
                    requestParams, "proxy");

            setListener = adListener.getResults().get("adchina.AdEngine.setAdListener");

            if ((setListener != null) && (setListener.getMethods().get(0) != null)) {
                // Registers the proxy on engine, passing the listener class name along with it.
                ReflectionHelper.invokeStaticWithArg(this.classLoader, setListener.getMethods().get(0), engine,
                        proxy, listener.getMethods().get(0).getClassName());
            }
        }

        requestParams.put(23, adView);

        AdResult addAdView = adListener.getResults().get("adchina.AdEngine.addBannerAdView");
        if (null != addAdView) {
            List<MethodSpec> adViewMethods = addAdView.getMethods();

            if (null != addAdView && adViewMethods.size() > 0) {
                MethodSpec addAdViewMethodSpec = adViewMethods.get(0);

                // Hands the view to the engine along with the view spec's class name, so the view
                // entry must be present here.
                ReflectionHelper.invokeStaticWithArg(classLoader, addAdViewMethodSpec, engine, adView,
                        viewResult.getMethods().get(0).getClassName());

            }
        }

        AdResult set = adListener.getResults().get("adchina.AdEngine.set");
        if (null != set) {
            List<MethodSpec> setM = set.getMethods();
            for (int i = 0; i < setM.size(); i++) {
                // Engine setters run last, after the view and the listener are attached.
                requestHelper.invokeInstance(classLoader, setM.get(i), requestParams, engine);
            }

        }

        loaded = true;
    }

}
