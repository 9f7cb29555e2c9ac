/*
 * Loads a banner through reflection: it runs the configured static init specs, randomly picks TEXT
 * or IMAGE for the ad type enum, builds a listener proxy and a centered RelativeLayout container,
 * then constructs the service object and adds the container to the layout. Each step reads its
 * class and method specs from adListener's result map and passes values to later steps through
 * requestParams under integer keys, so each put must come before the spec that reads it.
 */
package com.mj.invoke;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.obj.Ration;

import java.util.List;

public class AdBaiduInvoke extends AdAdapter
{
  /**
   * Declared but not assigned in load; the container that is added to the layout is a local
   * variable.
   */
  ViewGroup container;
  /**
   * Holds the object built by the service constructor spec; it keeps its old value when that spec
   * is absent.
   */
  Object adView;

  public AdBaiduInvoke(MjLayout adViewLayout, Ration paramRation)
  {
    super(adViewLayout, paramRation);
  }

  @Override
  public final void load() {
    try {
    MjLayout localMjLayout = (MjLayout)this.layoutRef.get();
    if (localMjLayout == null) return;

    com.mj.spec.AdResult localAdResult1 = adListener.getResults().get("common.static.init");
    Object localObject1;
    if (localAdResult1 != null) {
      localObject1 = localAdResult1.getMethods();
      for (int i = 0; i < ((List)localObject1).size(); i++) {
        this.requestHelper.invokeInstance(this.classLoader, 
          (com.mj.spec.MethodSpec)((List)localObject1).get(i), this.requestParams, null);
      }
    }

    com.mj.spec.AdResult localAdResult2 = adListener.getResults().get("common.AdType");

    if (localAdResult2 != null)
    {
      // Math.random() lies in [0, 1), so this yields 1 or 2 with equal odds; for example 0.7 gives
      // 1 + (int)1.4 = 2, which selects IMAGE.
      int adType = 1 + (int)(Math.random() * 2.0D);
      // Loads the enum class through this class's own loader, not this.classLoader; Enum.valueOf
      // throws IllegalArgumentException if the constant is not declared.
      Class localObject2 = getClass().getClassLoader().loadClass(((com.mj.spec.MethodSpec)localAdResult2
        .getMethods().get(0)).getClassName());

      Object localObject3 = adType == 1 ? Enum.valueOf((Class)localObject2, "TEXT") : 
        Enum.valueOf((Class)localObject2, "IMAGE");

      this.requestParams.put(Integer.valueOf(55), localObject3);
    }

    com.mj.spec.AdResult localAdResult3 = adListener.getResults().get("common.AdService.constructor");

    com.mj.spec.AdResult localAdResult4 = adListener.getResults().get("common.AdViewListener");
    Object localObject2;
    Object localObject3;
    if ((localAdResult4 != null) && (localAdResult4.getMethods().get(0) != null)) {
      // The handler must be stored under key 10 before the proxy spec runs.
      this.requestParams.put(Integer.valueOf(10), new BaiduInvokeHandler(this, (byte) 0));
      localObject2 = this.requestHelper.newInstanceFromSpec(this.classLoader, 
        (com.mj.spec.MethodSpec)localAdResult4.getMethods().get(0), this.requestParams, "proxy");

      this.requestParams.put(Integer.valueOf(56), localObject2);
    }

    // Key 1 must hold an Activity. The container fills the width, wraps its height and is centered
    // in its parent.
    localObject2 = new RelativeLayout((Activity)this.requestParams.get(Integer.valueOf(1)));
    localObject3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    ((RelativeLayout.LayoutParams)localObject3).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    // Stored before the constructor spec below, so that spec can read the container and its layout
    // params from requestParams.
    this.requestParams.put(Integer.valueOf(57), localObject2);
    this.requestParams.put(Integer.valueOf(58), localObject3);

    if ((localAdResult3 != null) && (localAdResult3.getMethods().get(0) != null)) {
      this.adView = this.requestHelper.newInstanceFromSpec(this.classLoader, 
        (com.mj.spec.MethodSpec)localAdResult3.getMethods().get(0), this.requestParams, null);
    }

    addToLayout((ViewGroup)localObject2);
    } catch (Throwable t) {
      // sneakyThrow never returns, so checked exceptions from the reflective calls propagate
      // unchanged; the throw keyword only tells the compiler that control ends here.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
