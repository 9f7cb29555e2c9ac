/*
 * Handles calls on the proxied Youmi listener for YoumiInvoke. The first callback is reported to
 * the layout and every later one is ignored. A switched ad counts as success and prunes views
 * around the shared static view; a connection failure reports its message.
 */
package com.mj.invoke;

import android.util.Log;

import com.ads.layout.MjLayout;
import com.mj.config.Constants;
import com.mj.reflect.ExceptionFormatter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Proxy handler for Youmi callbacks, reporting to the layout by ration weight. load() has already
 * added the view, so a switched ad only drops the older views.
 */
final class YoumiInvokeHandler
  implements InvocationHandler
{
  /**
   * The adapter whose enabled flag, spec data and layout this handler uses.
   */
  private YoumiInvoke owner;

  private YoumiInvokeHandler(YoumiInvoke invoke)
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
        // Callback names are looked up in the spec's name map, so they follow the loaded SDK's
        // method names.
        if (paramMethod.getName().equals(localMap.get("youmi.onAdViewSwitchedAd")))
        {
          MjLayout localMjLayout1 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout1 != null)
          {
            localMjLayout1.onRequestResult("1","",owner.ration.weight);
            // No ViewAttachTask is posted here, unlike in the other handlers; only
            // removeStaleViews runs, given the layout and the static view.
            YoumiInvoke.removeStaleViews(localMjLayout1, YoumiInvoke.adView);
          }
        }
        else if (paramMethod.getName().equals(localMap.get("youmi.onConnectFailed")))
        {
          MjLayout localMjLayout2 = (MjLayout)owner.layoutRef.get();
          // The failure message names the callback, so the layout can tell which one ended the
          // request.
          if (localMjLayout2 != null)
            localMjLayout2.onRequestResult("0","Youmi onConnectFailed",owner.ration.weight);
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
   * The byte parameter is ignored; it only gives YoumiInvoke a package-visible way to construct
   * the handler.
   */
  YoumiInvokeHandler(YoumiInvoke invoke, byte b)
  {
    this(invoke);
  }
}
