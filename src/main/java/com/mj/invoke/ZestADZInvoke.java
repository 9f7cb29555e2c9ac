/*
 * Loads a ZestADZ ad for a layout purely through reflection, driven by method specs in the
 * listener's spec map. load runs the "zestadz.AdManager" specs and builds the ad view when
 * isAdAvailable allows. It then creates a proxy listener backed by ZestADZInvokeHandler, registers
 * it through a static setter, and runs the "zestadz.ZestADZAdView.displayAd" specs on the view.
 * The view is held in a static field, so every instance uses the same one.
 */
package com.mj.invoke;

import android.app.Activity;
import android.view.ViewGroup;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;
import com.mj.obj.Ration;
import com.mj.reflect.ReflectionHelper;

import java.util.List;

public class ZestADZInvoke extends AdAdapter
{

 static ViewGroup adView=null;

 /**
  * Filled in by load from the spec map; both stay null until load reaches the listener step.
  */
 AdResult listenerConfig=null;
 AdResult setListenerConfig=null;

 public ZestADZInvoke(MjLayout paramMjLayout, Ration paramRation)
 {
  super(paramMjLayout, paramRation);
 }

 @Override
 public final void load()
 {
  MjLayout localMjLayout = (MjLayout)layoutRef.get();
  if (localMjLayout == null) {
   return;
  }
  // load has no catch, so this key and the displayAd key must be present; a missing one makes load
  // throw.
  AdResult localAdResult1 = (AdResult)adListener.getSpecMap().get("zestadz.AdManager");
  List localList2 = localAdResult1.getMethodSpecs();
  for (int i = 0; i < localList2.size(); i++) {
   // These run before the activity check, so they happen even when the activity is gone; on a
   // first load adView may still be null here.
   requestHelper.invokeInstance(classLoader, (MethodSpec)localList2.get(i), requestParams, adView);
  }
  Activity localActivity = (Activity)localMjLayout.activityRef.get();
  if (localActivity == null) {
   return;
  }

  AdResult localAdResult2 = (AdResult)ZestADZInvoke.this.adListener.getSpecMap().get("zestadz.ZestADZAdView");
  boolean bool = isAdAvailable(localAdResult2, ZestADZInvoke.adView);
  Object localObject = null;
  if (bool) {
   ZestADZInvoke.adView = ((ViewGroup)ZestADZInvoke.this.requestHelper.newInstanceFromSpec(classLoader, (MethodSpec)localAdResult2.getMethodSpecs().get(0), requestParams, null));
  }
  listenerConfig = (AdResult)adListener.getSpecMap().get("zestadz.ZestADZListener");
  if ((listenerConfig != null) && (listenerConfig.getMethodSpecs().get(0) != null)) {
   // The handler goes into requestParams under key 10 before newInstanceFromSpec is called with
   // "proxy", so it is already there for that call.
   ZestADZInvoke.this.requestParams.put(Integer.valueOf(10), new ZestADZInvokeHandler(ZestADZInvoke.this, (byte) 0));
   localObject = requestHelper.newInstanceFromSpec(classLoader, (MethodSpec)listenerConfig.getMethodSpecs().get(0), requestParams, "proxy");
   setListenerConfig = (AdResult)adListener.getSpecMap().get("zestadz.ZestADZListener.setListener");
   if ((setListenerConfig != null) && (setListenerConfig.getMethodSpecs().get(0) != null)) {
    ClassLoader localClassLoader = classLoader;
    MethodSpec localMethodSpec = (MethodSpec)setListenerConfig.getMethodSpecs().get(0);
    // The listener is registered only when both listener specs exist; otherwise this load gives
    // the view no listener.
    ReflectionHelper.invokeStaticWithArg(localClassLoader, localMethodSpec, ZestADZInvoke.adView, localObject, ((MethodSpec)listenerConfig.getMethodSpecs().get(0)).getClassName());
   }
  }
  AdResult localAdResult3 = (AdResult)adListener.getSpecMap().get("zestadz.ZestADZAdView.displayAd");
  List localList3 = localAdResult3.getMethodSpecs();
  for (int j = 0; j < localList3.size(); j++) {
   requestHelper.invokeInstance(classLoader, (MethodSpec)localList3.get(j), requestParams, adView);
  }
 }
}
