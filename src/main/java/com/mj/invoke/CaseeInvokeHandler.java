/*
 * Forwards Casee listener callbacks from a dynamic proxy to the owner's MjLayout, picking the
 * branch by matching method names through the owner's name map. A receive reports status "1" and
 * posts a ViewAttachTask for the static CaseeInvoke.adView. A failure reports status "0".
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

final class CaseeInvokeHandler
  implements InvocationHandler
{
  private CaseeInvoke owner;

  private CaseeInvokeHandler(CaseeInvoke invoke)
  {
    owner = invoke;
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
  {
    // Only an enabled owner is served, and it is disabled before dispatch whether or not a name
    // matches.
    if (!owner.enabled)
      return null;
    MjLayout localMjLayout2;
    owner.setEnabled(false);
    try
    {
      if (paramArrayOfObject != null)
      {
        // Callbacks without parameters arrive with a null array and never get here.
        Map localMap = owner.adListener.getNameMap();
        if (paramMethod.getName().equals(localMap.get("casee.onReceiveAd"))){
          localMjLayout2 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout2 != null)
          {
        	  localMjLayout2.onRequestResult("1","",owner.ration.weight);
            // Success is reported before the attach task is posted, so the report does not wait
            // for the view.
            localMjLayout2.handler.post(new ViewAttachTask(localMjLayout2, CaseeInvoke.adView, 5));
          
          }
        }else if (paramMethod.getName().equals(localMap.get("casee.onFailedToReceiveAd"))){
          MjLayout localMjLayout3 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout3 != null)
        	  localMjLayout3.onRequestResult("0","Casee onFailedToReceiveAd",owner.ration.weight);
        }
      }
    }
    catch (Exception localException)
    {
      Log.w(Constants.tag, new StringBuilder(String.valueOf(paramMethod.getName())).append("exception:").append(ExceptionFormatter.format(localException)).toString());
    }
    return null;
  }

  CaseeInvokeHandler(CaseeInvoke invoke, byte b)
  {
    this(invoke);
  }
}
