/*
 * Shows ads from an MjExchangeWebview, which loads itself and calls back onAdReceived or
 * onAdError. load reuses a single webview across calls and only reassigns the listener. The first
 * callback after that clears enabled, so only one outcome reaches the layout. Results go through
 * setTags, using the start and end values the webview supplies, rather than through
 * onRequestResult.
 */
package com.mj.adapters;

import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.ad.MjExchangeListener;
import com.mj.ad.MjExchangeWebview;
import com.mj.obj.Ration;
import com.mj.reflect.ExceptionFormatter;
import com.zhuamob.android.ZhuamobTargeting;

public class MjExchangeAdapter extends AdAdapter implements MjExchangeListener {
    private MjExchangeWebview webview;

    public MjExchangeAdapter(MjLayout layout,Ration ration) {
        super(layout,ration);
    }

    @Override
    public void load() {
        MjLayout layout=layoutRef.get();
        if (null==layout)
            return;
        // testMode stays false unless ExceptionFormatter.isDebug() returns true; in that case
        // ZhuamobTargeting derives it from ration.enabled.
        boolean testMode=false;
        if (ExceptionFormatter.isDebug())
            testMode=ZhuamobTargeting.getTestMode(ration.enabled);

        if (null==webview) {
        	webview = new MjExchangeWebview(layoutRef, layout.activityRef.get(),
                      ration.iconUrl, ration.packageName, testMode);
        }
        webview.setListener(this);
    }

    @Override
    public void onAdError(String adStart,String adEnd) {
        if (!enabled) {
            return;
        }       
        enabled=false;
        MjLayout layout=layoutRef.get();
        if (null==layout)
            return;
        layout.setTags(adStart,adEnd, "0","ReceiveAdError or ConncetFail",1);       
    }

    @Override
    public void onAdReceived(ViewGroup view,String adStart,String adEnd) {
        if (!enabled) {
            return;
        }
        enabled=false;
        MjLayout layout=layoutRef.get();
        if (null==layout)
            return;
        layout.handler.post(new ViewAttachTask(layout,view,1));
        layout.setTags(adStart,adEnd, "1","",1);        
    }



}
