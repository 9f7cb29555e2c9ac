/*
 * Shows an AdTouch banner for the mediation layout through the SDK's static AdManager. load
 * initialises the SDK with the ration's iconUrl on every call, creates the static AdView and
 * registers its slot only once per activity, opens all ad views and adds the view to the layout.
 * The callbacks report only once, through the inherited enabled flag.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.energysource.szj.embeded.AdListener;
import com.energysource.szj.embeded.AdManager;
import com.energysource.szj.embeded.AdView;
import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.config.Constants;
import com.mj.obj.Ration;
import com.zhuamob.android.ZhuamobTargeting;

public class AdTouchAdapter extends AdAdapter
  implements AdListener
{
  private static AdView adView;

  public AdTouchAdapter(MjLayout paramMjLayout, Ration paramRation)
  {
    super(paramMjLayout, paramRation);
  }

  @Override
  public final void load()
  {
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "Into AdTouch");
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    Activity localActivity = (Activity)localMjLayout.activityRef.get();
    if (localActivity == null)
      return;
    // Debug mode is switched on only in test mode; nothing here switches it off again.
    if (ZhuamobTargeting.getTestMode(this.ration.enabled))
      AdManager.openDebug();
    AdManager.openPermissionJudge();
    AdManager.initAd(localActivity, this.ration.iconUrl);
    // The view is created and addAd is called only on the first load in an activity; later loads
    // reuse both.
    if (adView == null || adView.getContext() != localActivity)
    {
      adView = new AdView(localActivity, 0);
      AdManager.addAd(101, 1000, 81, 0, 0);
    }
    AdManager.setAdListener(this);
    AdManager.openAllAdView();
    addToLayout(adView);
  }

  public void failedReceiveAd(AdView paramAdView)
  {
    if (!this.enabled)
      return;
    this.enabled = false;
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "AdTouch fail");
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    // All ad views are closed before the failure is reported, undoing openAllAdView from load.
    AdManager.closeAllAdView();
    localMjLayout.onRequestResult("0", "AdTouch failedReceive", this.ration.weight);
  }

  public void receiveAd(AdView paramAdView)
  {
    if (!this.enabled)
      return;
    this.enabled = false;
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "AdTouch success");
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    // Success reports an empty message and posts no ViewAttachTask, because load has already added
    // the view to the layout.
    localMjLayout.onRequestResult("1", "", this.ration.weight);
  }
}
