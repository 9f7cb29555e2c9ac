/*
 * Loads an ad view through reflection and keeps one view per ration.type in a static cache that
 * all instances share. Load runs the init specs, then builds or reuses the cached view and adds it
 * when key 53 is true. It then applies the view setters and registers a listener proxy on the
 * view. showAdView later posts that same view to the layout's handler for attachment.
 */
package com.mj.invoke;

import android.app.Activity;
import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.obj.Ration;
import com.mj.reflect.ReflectionHelper;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirADInvoke extends AdAdapter {
    private AdResult listener = null;
    private AdResult setListener = null;
    /**
     * Set on every load, either from the cache or as a new instance; showAdView reads it, so load
     * must run first.
     */
    ViewGroup adView;

    /**
     * One view per ration.type value, shared by all instances.
     */
    @SuppressWarnings("rawtypes")
    private static Map viewCache = new HashMap();

    public AirADInvoke(MjLayout adViewLayout, Ration ration) {
        super(adViewLayout, ration);
    }

    @Override
    public final void load() {

        List<MethodSpec> methods;

        MjLayout adViewLayout = (MjLayout) layoutRef.get();
        if (adViewLayout == null) {
            return;
        }

        // A cleared activity reference stops the load, just as a cleared layout reference does.
        Activity activity = (Activity) adViewLayout.activityRef.get();
        if (activity == null) {
            return;
        }

        // Only when ration.type equals 28 is key 4 set to 0; other values leave it
        // unchanged.
        if (ration.type == 28) {
            requestParams.put(Integer.valueOf(4), Integer.valueOf(0));
        }

        AdResult result = adListener.getResults().get("common.AdManager.init");

        if (result == null) {
            // A missing init entry is treated as an empty list, so no init call runs.
            methods = new ArrayList();
        } else {
            methods = result.getMethods();
        }

        for (int i = 0; i < methods.size(); i++) {
            requestHelper.invokeInstance(this.classLoader, methods.get(i),
                    requestParams, null);
        }

        AdResult viewContructor = adListener.getResults().get("common.AdView.constructor");
        // The map is keyed by ration.type, so each type is checked against its own cached view,
        // and types 28 and 29 keep separate views.
        boolean available = isAdAvailable(viewContructor,
                ((ViewGroup) viewCache.get(ration.type)));

        if (available) {
            adView = (ViewGroup) requestHelper
                    .newInstanceFromSpec(this.classLoader, viewContructor
                            .getMethods().get(0), requestParams, null);

        } else {
            adView = ((ViewGroup) viewCache.get(ration.type));
        }

        // The view is stored back even when it came from the cache, so the entry for this type
        // holds the latest view.
        viewCache.put(ration.type, adView);

        boolean showing = ((Boolean) requestParams.get(Integer.valueOf(53)))
                .booleanValue();
        if (showing) {
            // The view is added before its setters and listener run, so they configure a view that
            // is already in the layout.
            addToLayout(adView);
        }

        AdResult viewSetResult = adListener.getResults().get("common.AdView.set");
        if (viewSetResult != null) {
            methods = viewSetResult.getMethods();
            for (int i = 0; i < methods.size(); i++) {
                requestHelper.invokeInstance(this.classLoader, methods.get(i),
                        requestParams, adView);
            }
        }

        this.listener = ((AdResult) adListener.getResults().get(
                "common.AdView.AdViewListener"));

        Object proxy = null;
        if ((this.listener != null)
                && (((MethodSpec) this.listener.getMethods().get(0)) != null)) {
            this.requestParams.put(Integer.valueOf(10),
                    new AirADInvokeHandler(this, (byte) 0));
            proxy = this.requestHelper.newInstanceFromSpec(this.classLoader,
                    (MethodSpec) this.listener.getMethods().get(0), this.requestParams,
                    "proxy");

            this.setListener = ((AdResult) adListener.getResults().get(
                    "common.AdView.setAdViewListener"));

            if ((this.setListener != null)
                    && (((MethodSpec) this.setListener.getMethods().get(0)) != null)) {
                ReflectionHelper.invokeStaticWithArg(this.classLoader,
                        (MethodSpec) this.setListener.getMethods().get(0), this.adView,
                        proxy, ((MethodSpec) this.listener.getMethods().get(0)).getClassName());
            }
        }
    }

    protected final void showAdView(MjLayout adViewLayout) {
        // Posting to the layout's handler defers the attach to that handler's thread and passes
        // the view and its type.
        adViewLayout.handler.post(new ViewAttachTask(adViewLayout, this.adView,
                ration.type));
    }
}
