/*
 * Requests a Google AdMob banner for the mediation layout and reports the outcome. load reuses a
 * static AdView per activity and fills an AdRequest from ZhuamobTargeting: test mode, gender,
 * birthday, keywords and, when the config allows, the last location. It then calls loadAd.
 * onReceiveAd and onFailedToReceiveAd report only once, through the inherited enabled flag.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.obj.Ration;
import com.zhuamob.android.ZhuamobTargeting;

import java.text.SimpleDateFormat;

public class AdMobAdapter extends AdAdapter
  implements AdListener
{
  /**
   * Shared by every instance and rebuilt only when the current activity differs from the one it
   * was created with.
   */
  private static AdView adView;

  public AdMobAdapter(MjLayout paramMjLayout, Ration paramRation)
  {
    super(paramMjLayout, paramRation);
  }

  @Override
  public final void load()
  {
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "Into AdMob");
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    Activity localActivity = (Activity)localMjLayout.activityRef.get();
    if (localActivity == null)
      return;
    // Later loads in the same activity keep the unit ID from the first creation, even if
    // ration.iconUrl differs.
    if (adView == null || adView.getContext() != localActivity)
      adView = new AdView(localActivity, AdSize.BANNER, this.ration.iconUrl);
    adView.setAdListener(this);
    AdRequest localAdRequest = new AdRequest();
    // Test mode comes from ZhuamobTargeting, which is given the ration's enabled value.
    localAdRequest.setTesting(ZhuamobTargeting.getTestMode(this.ration.enabled));
    AdRequest.Gender localGender;
    // Only MALE and FEMALE are passed on; any other value sends no gender.
    switch (ZhuamobTargeting.getGender())
    {
    case MALE:
      localGender = AdRequest.Gender.MALE;
      break;
    case FEMALE:
      localGender = AdRequest.Gender.FEMALE;
      break;
    default:
      localGender = null;
      break;
    }
    localAdRequest.setGender(localGender);
    String birthday = null;
    if (ZhuamobTargeting.getBirthDate() != null)
      birthday = new SimpleDateFormat("yyyyMMdd").format(ZhuamobTargeting.getBirthDate().getTime());
    localAdRequest.setBirthday(birthday);
    // Location is attached only when adConfig.locationOn is exactly 1.
    if (localMjLayout.adConfig.locationOn == 1)
      localAdRequest.setLocation(localMjLayout.lastLocation);
    localAdRequest.setKeywords(ZhuamobTargeting.getKeywordSet());
    adView.loadAd(localAdRequest);
  }

  public void onDismissScreen(Ad paramAd)
  {
  }

  public void onFailedToReceiveAd(Ad paramAd, AdRequest.ErrorCode paramErrorCode)
  {
    if (!this.enabled)
      return;
    this.enabled = false;
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "AdMob fail");
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    // The error code's toString is appended to the failure message.
    localMjLayout.onRequestResult("0", "Admob AdRequest ErrorCode:" + paramErrorCode.toString(), this.ration.weight);
  }

  public void onLeaveApplication(Ad paramAd)
  {
  }

  public void onPresentScreen(Ad paramAd)
  {
  }

  public void onReceiveAd(Ad paramAd)
  {
    if (!this.enabled)
      return;
    this.enabled = false;
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "AdMob success");
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    // enabled has already been cleared, so an ad that is not an AdView ends the request with no
    // result reported.
    if (!(paramAd instanceof AdView))
      return;
    AdView localAdView = (AdView)paramAd;
    localMjLayout.onRequestResult("1", "AdMobAdapter onReceiveAd", this.ration.weight);
    // ViewAttachTask attaches the AdView that was received, not the static field. 14 is passed
    // where AdChina's receive path passes the ration weight.
    localMjLayout.handler.post(new ViewAttachTask(localMjLayout, localAdView, 14));
  }
}
