/*
 * Requests a Madhouse AdView banner and reports the result by event code. load sets the
 * application id from ration.iconUrl and creates the view with the ad space from
 * ration.packageName, the style's text size and a test flag. It then registers this adapter as
 * listener. The first onAdEvent clears enabled and is handled by type: event 1 reports success and
 * posts a ViewAttachTask, and event 2 reports no ad.
 */
package com.mj.adapters;

import android.content.Context;
import android.util.Log;

import com.madhouse.android.ads.AdListener;
import com.madhouse.android.ads.AdManager;
import com.madhouse.android.ads.AdView;
import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.obj.AdStyle;
import com.mj.obj.Ration;
import com.zhuamob.android.ZhuamobTargeting;
import com.zhuamob.android.ZhuamobTargeting.RunMode;

public class SmartAdAdapter extends AdAdapter implements AdListener {

    public SmartAdAdapter(MjLayout layout,Ration ration) {
        super(layout,ration);
    }

    @Override
    public void load() {
    	if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "Into SmartAd");
		}
        MjLayout layout=layoutRef.get();
        if (null==layout)
            return;
        AdStyle style=layout.adConfig;
        Context context=layout.activityRef.get();
        if (null==context)
            return;
        
        AdManager.setApplicationId(context,ration.iconUrl);
        AdView adView = new AdView(context, null, 0, ration.packageName, style.textSize, 0,
                ZhuamobTargeting.getTestMode(ration.enabled));
        adView.setListener(this);           
    }

    @Override
    public void onAdEvent(AdView adView, int eventType) {
        // enabled is cleared before the event type is checked. As a result, an event other than 1
        // or 2 that arrives first uses up the request without reporting any result to the layout.
        if (!enabled) {
            return;
        }
        enabled = false;
        if (ZhuamobTargeting.getRunMode()==RunMode.TEST)
            Log.d(Constants.tag, "SmartAd new Ad");
        MjLayout layout=layoutRef.get();
        if (null==layout)
            return;
        switch (eventType) 
        {
        case 1:
            layout.onRequestResult("1", "", ration.weight);
            layout.handler.post(new ViewAttachTask(layout, adView,
                    2));
            
            break;
            
        case 2:
        	layout.onRequestResult("0", "SmartAd no AD", ration.weight);
            break;
            
        default:
            break;
        }

    }

    @Override
    public void onAdFullScreenStatus(boolean isFullScreen) {
    }
}
