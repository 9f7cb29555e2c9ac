/*
 * Initializes MobWINManager once for all instances through the static initialized flag. After
 * that, each load call starts a new thread running a MobwinAdListener built with this adapter.
 */
package com.mj.adapters;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;
import com.tencent.exmobwin.MobWINManager;
import com.tencent.exmobwin.banner.TAdView;

public class MobwinAdapter extends AdAdapter {
	TAdView adView;
	private static boolean initialized = false;
	public MobwinAdapter(MjLayout layout,Ration ration) {
		super(layout,ration);
	}

	@Override
    public void load() {
        if (!initialized) {
        	MobWINManager.init(layoutRef.get().activityRef.get(), ration.iconUrl, layoutRef.get().channel,"roc0213pre",new int[]{1});
            initialized=true;
        }
    	new Thread(new MobwinAdListener(this)).start();
    }
}
