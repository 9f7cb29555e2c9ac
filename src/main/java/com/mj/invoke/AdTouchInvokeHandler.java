/*
 * Handles AdTouch listener callbacks from a dynamic proxy, matched by method name through the
 * owner's name map. A receive is reported to the layout with status "1" and no view is attached. A
 * failure first runs every method spec stored under "adtouch.AdManager.closeAdView" through the
 * request helper, then reports status "0".
 */
package com.mj.invoke;

import android.util.Log;

import com.ads.layout.MjLayout;
import com.mj.config.Constants;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;
import com.mj.reflect.ExceptionFormatter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

final class AdTouchInvokeHandler
  implements InvocationHandler
{
  private AdTouchInvoke owner;

  private AdTouchInvokeHandler(AdTouchInvoke invoke)
  {
    owner = invoke;
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
  {
    // Disabled owners ignore callbacks; an enabled one is disabled before dispatch.
    if (!owner.enabled)
      return null;
    MjLayout localMjLayout2;
    owner.setEnabled(false);
    try
    {
      if (paramArrayOfObject != null)
      {
        Map localMap = owner.adListener.getNameMap();
        if (paramMethod.getName().equals(localMap.get("adtouch.receiveAd")))
        {
          localMjLayout2 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout2 != null)
        	  localMjLayout2.onRequestResult("1","",owner.ration.weight);
        }
        else if (paramMethod.getName().equals(localMap.get("adtouch.failedReceiveAd")))
        {
          MjLayout localMjLayout3 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout3 != null)
          {
            // The spec map must hold this key. If it is missing, getMethodSpecs throws, the catch
            // logs it and the failure is never reported.
            AdResult localAdResult = (AdResult)owner.adListener.getSpecMap().get("adtouch.AdManager.closeAdView");
            List localList = localAdResult.getMethodSpecs();
            for (int i = 0; i < localList.size(); i++)
              AdTouchInvoke.requestHelper.invokeInstance(owner.classLoader, (MethodSpec)localList.get(i), owner.requestParams, null);
        	localMjLayout3.onRequestResult("0","AdTouch failedReceive",owner.ration.weight);
           
          }
        }
      }
    }
    catch (Exception localException)
    {
      Log.w(Constants.tag, new StringBuilder(String.valueOf(paramMethod.getName())).append("exception:").append(ExceptionFormatter.format(localException)).toString());
    }
    return null;
  }

  AdTouchInvokeHandler(AdTouchInvoke invoke, byte b)
  {
    this(invoke);
  }
}
