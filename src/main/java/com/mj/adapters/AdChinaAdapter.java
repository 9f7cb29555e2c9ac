/*
 * Runs an AdChina banner for the mediation layout. load applies the static AdManager settings,
 * reuses one static AdView per activity, starts it and registers this instance as the engine's
 * listener. Receive and refresh callbacks report success and post a ViewAttachTask to the layout's
 * handler, while the two failure callbacks report "0". Each reporting callback first checks and
 * clears the inherited enabled flag, so only the first outcome after a load counts.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.Display;

import com.adchina.android.ads.AdEngine;
import com.adchina.android.ads.AdListener;
import com.adchina.android.ads.AdManager;
import com.adchina.android.ads.views.AdView;
import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.obj.Ration;
import com.zhuamob.android.ZhuamobTargeting;

public class AdChinaAdapter extends AdAdapter
  implements AdListener
{
  /**
   * Static, so every instance shares it; load replaces it when it was built for a different
   * activity.
   */
  private static AdView adView;

  public AdChinaAdapter(MjLayout paramMjLayout, Ration paramRation)
  {
    super(paramMjLayout, paramRation);
  }

  @Override
  public final void load()
  {
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "Into AdChina");
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    Activity localActivity = (Activity)localMjLayout.activityRef.get();
    if (localActivity == null)
      return;
    AdManager.setLogMode(false);
    AdManager.setDebugMode(false);
    Display localDisplay = localActivity.getWindowManager().getDefaultDisplay();
    // Resolution is the default display's width and height in pixels joined by "x", for example
    // 480x800.
    String resolution = String.valueOf(localDisplay.getWidth()) + "x" + localDisplay.getHeight();
    AdManager.setResolution(resolution);
    AdManager.setRefershinterval(-1);
    // Engine init and view creation happen only on the first load in an activity. Later loads reuse
    // the view with the current ration's space ID.
    if (adView == null || adView.getContext() != localActivity)
    {
      AdEngine.initAdEngine(localActivity);
      adView = new AdView(localMjLayout.getContext());
    }
    adView.setAdSpaceId(this.ration.iconUrl);
    adView.start();
    // load re-arms enabled so that the first callback after it can report a result.
    this.enabled = true;
    AdEngine.setAdListener(this);
  }

  public void onDisplayFullScreenAd()
  {
  }

  public void onEndFullScreenLandpage()
  {
  }

  public void onFailedToPlayVideoAd()
  {
  }

  public void onFailedToReceiveAd(AdView paramAdView)
  {
    if (!this.enabled)
      return;
    this.enabled = false;
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "Casee Failed ad");
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    localMjLayout.onRequestResult("0", "AdChina onFailedToReceiveAd", this.ration.weight);
  }

  public void onFailedToReceiveFullScreenAd()
  {
  }

  public void onFailedToReceiveVideoAd()
  {
  }

  /**
   * A failed refresh counts as a failed request, the same as onFailedToReceiveAd, but with its own
   * message.
   */
  public void onFailedToRefreshAd(AdView paramAdView)
  {
    if (!this.enabled)
      return;
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "Adchina Receive");
    this.enabled = false;
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    localMjLayout.onRequestResult("0", "AdChina onFailedToRefreshAd", this.ration.weight);
  }

  /**
   * Returns true without using the SMS text.
   */
  public boolean OnRecvSms(AdView paramAdView, String sms)
  {
    return true;
  }

  public void onPlayVideoAd()
  {
  }

  public void onReceiveAd(AdView paramAdView)
  {
    if (!this.enabled)
      return;
    this.enabled = false;
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "Adchina Receive");
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    localMjLayout.onRequestResult("1", "AdChina onReceiveAd", this.ration.weight);
    // The result is reported before the view is attached. ViewAttachTask runs later on the
    // layout's handler, with the ration weight as its third argument.
    localMjLayout.handler.post(new ViewAttachTask(localMjLayout, paramAdView, this.ration.weight));
  }

  public void onReceiveFullScreenAd()
  {
  }

  public void onReceiveVideoAd()
  {
  }

  public void onRefreshAd(AdView paramAdView)
  {
    if (!this.enabled)
      return;
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "Adchina Receive");
    this.enabled = false;
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    // Unlike onReceiveAd, the refresh path reports an empty message and passes 8 to ViewAttachTask
    // instead of the ration weight.
    localMjLayout.onRequestResult("1", "", this.ration.weight);
    localMjLayout.handler.post(new ViewAttachTask(localMjLayout, paramAdView, 8));
  }

  public void onStartFullScreenLandPage()
  {
  }
}
