/*
 * Maps listener callbacks delivered through a dynamic proxy onto the owner's MjLayout, using the
 * "common." entries of the owner's name map. onAdViewSwitchedAd and onAdLoaded both go through
 * reportImpression, which calls attachView or posts a RemoveStaleViewsTask according to a request
 * flag, then reports status "1". onAdLoadFailed reports status "0". Clicks and failed switches are
 * matched but cause nothing.
 */
package com.mj.invoke;

import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.RemoveStaleViewsTask;
import com.mj.config.Constants;
import com.mj.reflect.ExceptionFormatter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

final class CommonInvokeHandler
  implements InvocationHandler
{
  private CommonInvoke owner;

  private CommonInvokeHandler(CommonInvoke invoke)
  {
    owner = invoke;
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
  {
    // The owner is disabled before dispatch, even for callbacks that are ignored.
    if (!owner.enabled)
      return null;
    owner.setEnabled(false);
    try
    {
      if (paramArrayOfObject != null)
      {
        Map localMap = owner.adListener.getNameMap();
        // A key absent from the name map returns null and matches no method name.
        if (paramMethod.getName().equals(localMap.get("common.onAdViewSwitchedAd"))){
          reportImpression();
        }else if (paramMethod.getName().equals(localMap.get("common.onAdLoadFailed"))){
          MjLayout localMjLayout3 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout3 != null)
            localMjLayout3.onRequestResult("0", "CommonInvoke onAdLoadFailed", owner.ration.weight);
        }else if (paramMethod.getName().equals(localMap.get("common.onAdLoaded"))){
          reportImpression();
        }else if (paramMethod.getName().equals(localMap.get("common.onAdClick"))){
          // clicks need no handling
        }else{
        	
        	if (paramMethod.getName().equals(localMap.get("common.onAdViewSwitchedAdFailed"))){
        		  // failed switches need no handling
        		}
        }
      }
    }
    catch (Exception localException)
    {
      // Exceptions, including a missing flag under key 54, are logged with the method name and are
      // not passed back to the proxy caller.
      Log.w(Constants.tag, new StringBuilder(String.valueOf(paramMethod.getName())).append("exception:").append(ExceptionFormatter.format(localException)).toString());
    }
    return null;
  }

  /**
   * Returns without reporting when the layout reference yields null.
   */
  private void reportImpression()
  {
    MjLayout localMjLayout = (MjLayout)owner.layoutRef.get();
    if (localMjLayout == null)
      return;
    // Key 54 must hold a Boolean. A missing value throws on unboxing, and invoke catches and logs
    // it. The flag chooses attachView or dropping the older views.
    if (((Boolean)owner.requestParams.get(Integer.valueOf(54))).booleanValue())
    {
      owner.attachView(localMjLayout);
    }
    else
    {
      localMjLayout.handler.post(new RemoveStaleViewsTask(owner, owner.adView));
    }
    // Reported whichever branch ran.
    localMjLayout.onRequestResult("1","impression",owner.ration.weight);
  }

  CommonInvokeHandler(CommonInvoke invoke, byte b)
  {
    this(invoke);
  }
}
