/*
 * Turns AdChina listener callbacks, delivered through a dynamic proxy, into results on the owner's
 * MjLayout. invoke compares the called method's name with names looked up in the owner's name map,
 * so the real callback names come from configuration. Receive and refresh successes report status
 * "1" and post a ViewAttachTask for the static AdChinaInvoke.adView, which all instances share.
 * Receive and refresh failures report status "0".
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

final class AdChinaInvokeHandler
  implements InvocationHandler
{
  private AdChinaInvoke owner;

  private AdChinaInvokeHandler(AdChinaInvoke invoke)
  {
    owner = invoke;
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
  {
    // Callbacks are dropped until the owner is loaded; past this guard the owner is disabled
    // whichever callback it turns out to be.
    if (!owner.loaded)
      return null;
    MjLayout localMjLayout = null;
    owner.setEnabled(false);
    try
    {
      // A proxy passes a null array for a method without parameters, so such callbacks are ignored
      // here.
      if (paramArrayOfObject != null)
      {
        Map localMap = owner.adListener.getNameMap();
        // A key absent from the map gives null, and equals(null) is false, so that branch then
        // never matches.
        if (paramMethod.getName().equals(localMap.get("adchina.onReceiveAd")))
        {
          MjLayout localMjLayout3 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout3 != null)
          {
        	   localMjLayout3.onRequestResult("1","impression success",owner.ration.weight);
            // The attach is posted to the layout's handler rather than done inside the SDK
            // callback.
            localMjLayout3.handler.post(new ViewAttachTask(localMjLayout3, AdChinaInvoke.adView, 8));
          }
        
        }else if (paramMethod.getName().equals(localMap.get("adchina.onRefreshAd"))){
          if (owner.loaded)
          {
            owner.setEnabled(false);
            localMjLayout = owner.layoutRef.get();
            if (localMjLayout != null)
            {
          	   localMjLayout.onRequestResult("1","impression success",owner.ration.weight);
              localMjLayout.handler.post(new ViewAttachTask(localMjLayout, AdChinaInvoke.adView,8));
            }
        
          }
        }else if (paramMethod.getName().equals(localMap.get("adchina.onFailedToReceiveAd"))){
          MjLayout localMjLayout4 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout4 != null)
        	  localMjLayout4.onRequestResult("0","AdChina onFailedToReceiveAd",owner.ration.weight);
        
        }else if (paramMethod.getName().equals(localMap.get("adchina.onFailedToRefreshAd"))){
          if (owner.loaded)
          {
            owner.setEnabled(false);
            localMjLayout = owner.layoutRef.get();
            if (localMjLayout != null)
            {
          	   localMjLayout.onRequestResult("0","AdChina onFailedToRefreshAd",owner.ration.weight);
            }
        
          }
        } 
      }
    }
    catch (Exception localException)
    {
      Log.w(Constants.tag, new StringBuilder(String.valueOf(paramMethod.getName())).append("exception:").append(ExceptionFormatter.format(localException)).toString());
    }
    // invoke always returns null, so the proxied listener methods must return void or an object
    // type.
    return null;
  }

  AdChinaInvokeHandler(AdChinaInvoke invoke, byte b)
  {
    this(invoke);
  }
}
