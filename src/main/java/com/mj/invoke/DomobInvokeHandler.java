/*
 * Relays Domob listener callbacks from a dynamic proxy to the owner's MjLayout, using the owner's
 * name map to recognise the method names. A fresh ad reports status "1" and posts a ViewAttachTask
 * for the static DomobInvoke.adView. A failure to get one reports status "0".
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

final class DomobInvokeHandler
  implements InvocationHandler
{
  private DomobInvoke owner;

  private DomobInvokeHandler(DomobInvoke invoke)
  {
    owner = invoke;
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
  {
    // Serves only an enabled owner, and disables it before the name is checked.
    if (!owner.enabled)
      return null;
    owner.setEnabled(false);
    try
    {
      // No-argument callbacks come with a null array and are ignored.
      if (paramArrayOfObject != null)
      {
        Map localMap = owner.adListener.getNameMap();
        if (paramMethod.getName().equals(localMap.get("domob.onReceivedFreshAd")))
        {
          MjLayout localMjLayout2 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout2 != null)
          {
         	   localMjLayout2.onRequestResult("1","",owner.ration.weight);
       
            localMjLayout2.handler.post(new ViewAttachTask(localMjLayout2, DomobInvoke.adView, 7));
          }
        }
        else if (paramMethod.getName().equals(localMap.get("domob.onFailedToReceiveFreshAd")))
        {
          MjLayout localMjLayout1 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout1 != null)
            localMjLayout1.onRequestResult("0","Domob onFailedToReceiveFreshAd",owner.ration.weight);
        }
       }
    }
    catch (Exception localException)
    {
      // Errors from the map or the layout are logged with the method name, and invoke still
      // returns null.
      Log.w(Constants.tag, new StringBuilder(String.valueOf(paramMethod.getName())).append("exception:").append(ExceptionFormatter.format(localException)).toString());
    }
    return null;
  }

  DomobInvokeHandler(DomobInvoke invoke, byte b)
  {
    this(invoke);
  }
}
