/*
 * Creates or reuses a shared static ad view through reflection, registers a listener proxy on it
 * and adds it to the layout. Key 4 is set to 0 before the view spec runs, so the constructor can
 * read it.
 */
package com.mj.invoke;

import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.mj.reflect.ReflectionHelper;
import com.mj.spec.AdResult;

/**
 * The Class AdwoInvoke. 负责盟广告加载，利用Java的动态类加载机制。
 * 
 */
public class AdwoInvoke extends AdAdapter {

    /** The listener. */
    private AdResult listener = null;

    /** The set listener. */
    private AdResult setListener = null;

    public AdwoInvoke(MjLayout adViewLayout,Ration ration) {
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

        AdResult result = adListener.getResults().get("adwo.AdView");

        requestParams.put(4, 0);

        // When isAdAvailable is false the previous static view is reused, and a listener is
        // registered on it again.
        boolean available = isAdAvailable(result, adView);

        if (available) {
            adView = (ViewGroup) requestHelper.newInstanceFromSpec(classLoader, result.getMethods().get(0),
                    requestParams, null);

        }

        listener = adListener.getResults().get("adwo.AdListener");

        Object proxy = null;

        if ((listener != null) && (listener.getMethods().get(0) != null)) {
            requestParams.put(10, new AdwoInvokeHandler(this, (byte) 0));

            proxy = requestHelper.newInstanceFromSpec(classLoader, listener.getMethods().get(0),
                    requestParams, "proxy");

            setListener = adListener.getResults().get("adwo.AdListener.setListener");

            if ((setListener != null) && (setListener.getMethods().get(0) != null)) {
                // Registers the proxy with the view as target and passes the listener class name
                // along with it.
                ReflectionHelper.invokeStaticWithArg(this.classLoader, setListener.getMethods().get(0),
                        adView, proxy, listener.getMethods().get(0).getClassName());
            }
        }
        // Runs even when no listener is configured.
        this.addToLayout(adView);

    }

    /** The ad view. */
    static ViewGroup adView;

}
