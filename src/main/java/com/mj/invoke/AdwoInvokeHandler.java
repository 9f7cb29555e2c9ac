/*
 * Forwards Adwo listener callbacks from a dynamic proxy to the owner's MjLayout, matching method
 * names through the owner's name map. A failure reports status "0". A receive reports status "1"
 * and posts a ViewAttachTask for the static AdwoInvoke.adView.
 */
package com.mj.invoke;

import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.reflect.ExceptionFormatter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

final class AdwoInvokeHandler
  implements InvocationHandler
{
  private AdwoInvoke owner;

  private AdwoInvokeHandler(AdwoInvoke invoke)
  {
    owner = invoke;
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
  {
    MjLayout localMjLayout2;
    // The owner must be enabled, and it is disabled before either name is checked.
    if (!owner.enabled)
      return null;
    owner.setEnabled(false);
    try
    {
      if (paramArrayOfObject != null)
      {
        Map localMap = owner.adListener.getNameMap();
        if (paramMethod.getName().equals(localMap.get("adwo.onFailedToReceiveAd")))
        {
          localMjLayout2 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout2 != null)
          {
      	        localMjLayout2.onRequestResult("0","Adwo onFailedToReceiveAd:",owner.ration.weight);
          }
        }
        // This is a separate if, not an else-if, so a name equal to both configured entries would
        // run the failure branch and then the receive branch.
        if (paramMethod.getName().equals(localMap.get("adwo.onReceiveAd")))
        {
          localMjLayout2 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout2 != null)
          {
        	  localMjLayout2.onRequestResult("1","",owner.ration.weight);
            localMjLayout2.handler.post(new ViewAttachTask(localMjLayout2, AdwoInvoke.adView,11));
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

  AdwoInvokeHandler(AdwoInvoke invoke, byte b)
  {
    this(invoke);
  }
}
