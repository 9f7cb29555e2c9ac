/*
 * Requests a Wiyun banner by resource id and reports the outcome. load() builds the view,
 * registers this adapter, asks the view to hide itself on failure and starts the request.
 * onAdLoaded and onAdLoadFailed detach the listener and pass the result to the layout, and the
 * success path also posts the view for attachment. The remaining callbacks are empty.
 */
package com.mj.adapters;

import android.content.Context;
import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.wiyun.ad.AdView;
import com.zhuamob.android.ZhuamobTargeting;

public class WiyunAdapter extends AdAdapter implements AdView.AdListener {
    private com.wiyun.ad.AdView adView = null;

    public WiyunAdapter(MjLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public final void load() {
		
    	if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Into Wiyun");
		}
		MjLayout layout = (MjLayout) layoutRef.get();
		if (layout == null)
			return;
		Context context = (Context) layout.activityRef.get();
		if (context == null)
			return;

		adView = new com.wiyun.ad.AdView(context);    
		adView.setResId(ration.publisherKey);
        adView.setListener(this);
        adView.setGoneIfFail(true);
        adView.requestAd();
	}
    
   
    public void onAdClicked() {
    }


    public void onAdLoaded() {
    	// The enabled flag is read here but never cleared in this class; the listener is detached
    	// on the following line before reporting.
    	if (!enabled) return;
    	if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Wiyun onAdLoaded");
		}
    	
    	adView.setListener(null);
		MjLayout layout = (MjLayout) layoutRef.get(); 
		if (layout == null) return;
		
		layout.onRequestResult("1", "", ration.adType);
    	// The result goes to the layout first, and attaching the view is then posted through the
    	// layout's handler rather than done on the callback's thread.
    	layout.handler.post(new ViewAttachTask(layout, adView, 4));
    	
    }
    
    public void onAdLoadFailed(){
    	if (!enabled) return;
    	if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
			Log.d(Constants.tag, "Wiyun onAppDownloadFailed");
		}
    	
    	adView.setListener(null);
		MjLayout layout = (MjLayout) layoutRef.get(); 
		if (layout == null){ 
			return;}
		layout.onRequestResult("0", "Wiyun onAdLoadFailed", ration.adType);
		
    }

	@Override
	public void onAppDownloadFailed() {
		
	}

	@Override
	public void onAppDownloaded() {
		
	}
	
	public void onExitButtonClicked(){}
	public void onMiniSiteClosed(){}
	
}
