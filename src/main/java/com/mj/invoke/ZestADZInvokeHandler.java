/*
 * The reflective counterpart of ZestADZAdapter's callbacks, used by ZestADZInvoke. The first call
 * on the proxied listener disables the adapter. A received ad then reports success and posts
 * ZestADZInvoke's static view for attachment, and a failure reports its message. Any other call,
 * and every call after the first, returns null with no further effect.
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

/**
 * Proxy handler for ZestADZ callbacks. load() never attaches the view, so a received ad posts it.
 */
final class ZestADZInvokeHandler
  implements InvocationHandler
{
  private ZestADZInvoke owner;

  private ZestADZInvokeHandler(ZestADZInvoke invoke)
  {
    owner = invoke;
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
  {
    if (!owner.enabled)
      return null;
    // Runs before the argument check, so argument-less callbacks reach it too.
    owner.setEnabled(false);
    try
    {
      if (paramArrayOfObject != null)
      {
        Map localMap = owner.adListener.getNameMap();
        // Names are matched against the spec's name map, not the SDK's literal method names.
        if (paramMethod.getName().equals(localMap.get("zestadz.onReceiveAd")))
        {
          MjLayout localMjLayout1 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout1 != null)
          {
            localMjLayout1.onRequestResult("1","",owner.ration.weight);
            // Same type argument 24 as ZestADZAdapter, so both paths hand the view to
            // ViewAttachTask the same way.
            localMjLayout1.handler.post(new ViewAttachTask(localMjLayout1, ZestADZInvoke.adView, 24));
          }
        }
        else if (paramMethod.getName().equals(localMap.get("zestadz.onFailedToReceiveAd")))
        {
          MjLayout localMjLayout2 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout2 != null)
            localMjLayout2.onRequestResult("0","ZestADZ onFailedToReceiveAd",owner.ration.weight);
        }
      }
    }
    catch (Exception localException)
    {
      // Errors are logged and the SDK always gets null back.
      Log.w(Constants.tag, new StringBuilder(String.valueOf(paramMethod.getName())).append("exception:").append(ExceptionFormatter.format(localException)).toString());
    }
    return null;
  }

  /**
   * The byte parameter is ignored; it only gives ZestADZInvoke a package-visible way to construct
   * the handler.
   */
  ZestADZInvokeHandler(ZestADZInvoke invoke, byte b)
  {
    this(invoke);
  }
}
