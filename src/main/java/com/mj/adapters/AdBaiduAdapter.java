/*
 * Loads a Baidu banner for the mediation layout. load creates an AdService with a randomly chosen
 * ad type inside a new container that it adds to the layout's parent view, and the SDK then calls
 * back through AdViewListener. The inherited enabled flag lets a result be reported only once:
 * onAdFailed and onAdShow clear it and call onRequestResult with "0" or "1" and the ration's
 * weight. onAdReady hands the fetched view to RemoveStaleViewsTask on the UI thread without
 * clearing the flag.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdService;
import com.baidu.mobads.AdType;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.ads.layout.RemoveStaleViewsTask;
import com.mj.config.Constants;
import com.mj.obj.Ration;
import com.zhuamob.android.ZhuamobTargeting;

import java.util.Random;

public class AdBaiduAdapter extends AdAdapter
  implements AdViewListener
{
  private AdView adView;
  private AdService adService;

  public AdBaiduAdapter(MjLayout paramMjLayout, Ration paramRation)
  {
    super(paramMjLayout, paramRation);
  }

  @Override
  public final void load()
  {
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "Into Baidu");
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    Activity localActivity = (Activity)localMjLayout.activityRef.get();
    if (localActivity == null)
      return;
    RelativeLayout localRelativeLayout = new RelativeLayout(localActivity);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    Random localRandom = new Random();
    AdType[] arrayOfAdType = AdType.values();
    int typeCount = arrayOfAdType.length;
    // nextFloat returns a value in [0, 1), so the cast floors it to an index from 0 to
    // typeCount-1. With three types, 0.7 * 3 = 2.1 picks index 2.
    AdType localAdType = arrayOfAdType[((int)(localRandom.nextFloat() * typeCount))];
    this.adService = new AdService(localActivity, localAdType, localRelativeLayout, localLayoutParams, this);
    // The ration's iconUrl and packageName fields supply the app SID and secret.
    AdView.setAppSid(this.ration.iconUrl);
    AdView.setAppSec(this.ration.packageName);
    // The container handed to AdService is attached here with full width and wrapped height.
    this.layoutRef.get().parentRef.get().addView(localRelativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
  }

  public void onAdClick()
  {
  }

  public void onAdFailed(String reason)
  {
    if (!this.enabled)
      return;
    this.enabled = false;
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "Baidu failure");
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    localMjLayout.onRequestResult("0", "Baidu FailReason:" + reason, this.ration.weight);
  }

  public void onAdReady()
  {
    if (!this.enabled)
      return;
    // enabled stays set here, so a later onAdShow or onAdFailed can still report the result.
    this.adView = this.adService.requestAdView();
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    Activity localActivity = (Activity)localMjLayout.activityRef.get();
    if (localActivity == null)
      return;
    localActivity.runOnUiThread(new RemoveStaleViewsTask(this, this.adView));
  }

  public void onAdShow()
  {
    if (!this.enabled)
      return;
    this.enabled = false;
    if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
      Log.d(Constants.tag, "Baidu success");
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null)
      return;
    localMjLayout.onRequestResult("1", "Baidu success", this.ration.weight);
  }

  public void onAdSwitch()
  {
  }
}
