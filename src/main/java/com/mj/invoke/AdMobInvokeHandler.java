/*
 * Relays AdMob listener callbacks from a dynamic proxy to the owner's MjLayout, choosing the
 * branch by matching the method name against the owner's name map. The first callback argument
 * must be a ViewGroup. On receive, that argument is reported with status "1" and posted for
 * attachment. On failure, status "0" is reported only when the argument is a ViewGroup as well.
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.reflect.ExceptionFormatter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

final class AdMobInvokeHandler
  implements InvocationHandler
{
  private AdMobInvoke owner;

  private AdMobInvokeHandler(AdMobInvoke invoke)
  {
    owner = invoke;
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
  {
    // Only an enabled owner is served, and it is disabled before the callback is matched, whether
    // a name matches or not.
    if (!owner.enabled)
      return null;
    MjLayout localMjLayout1 = null;
    owner.setEnabled(false);
    try
    {
      if (paramArrayOfObject != null)
      {
        Map localMap = owner.adListener.getNameMap();
        if (paramMethod.getName().equals(localMap.get("admob.onReceiveAd")))
        {
          // An empty argument array makes this index throw; the catch below logs it and nothing is
          // reported.
          Object localObject = paramArrayOfObject[0];
          localMjLayout1 = (MjLayout)owner.layoutRef.get();
          if ((localMjLayout1 != null) && ((localObject instanceof ViewGroup)))
          {
            ViewGroup localViewGroup = (ViewGroup)localObject;
          	   localMjLayout1.onRequestResult("1","AdMobInvoke onReceiveAd",owner.ration.weight);
            // Here the attached view comes from the callback argument, not from a static field of
            // the owner.
            localMjLayout1.handler.post(new ViewAttachTask(localMjLayout1, localViewGroup,14));
          }
        }else if (paramMethod.getName().equals(localMap.get("admob.onFailedToReceiveAd"))){
          Object localObject = paramArrayOfObject[0];
          MjLayout localMjLayout2 = (MjLayout)owner.layoutRef.get();
          if ((localMjLayout2 != null) && ((localObject instanceof ViewGroup)))
        	  localMjLayout2.onRequestResult("0","AdMobInvoke onFailedToReceiveAd",owner.ration.weight);
        }
      }
    }
    catch (Exception localException)
    {
      Log.w(Constants.tag, new StringBuilder(String.valueOf(paramMethod.getName())).append("exception:").append(ExceptionFormatter.format(localException)).toString());
    }
    return null;
  }

  AdMobInvokeHandler(AdMobInvoke invoke, byte b)
  {
    this(invoke);
  }
}
