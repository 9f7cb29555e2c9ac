/*
 * Receives every call made on the proxied Smaato listener and turns the first one into a single
 * result for the layout. The method name is matched against the spec file's callback names. A
 * received ad reports success and posts the shared banner for attachment; a failure reports its
 * message. In both cases the optional removeAdListener entry is invoked first, with this proxy, on
 * the banner.
 */
package com.mj.invoke;

import android.util.Log;

import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.reflect.ExceptionFormatter;
import com.mj.spec.AdResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Proxy handler for Smaato callbacks. Either answer first takes the listener off the banner, so
 * the banner reports one result.
 */
final class SmaatoInvokeHandler
  implements InvocationHandler
{
  /**
   * The adapter whose enabled flag, spec data and layout this handler uses.
   */
  private SmaatoInvoke owner;

  private SmaatoInvokeHandler(SmaatoInvoke invoke)
  {
    owner = invoke;
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
  {
    // Once disabled, every call returns null at once, whatever the method.
    if (!owner.enabled)
      return null;
    // Runs before the argument check, so argument-less callbacks reach it too.
    owner.setEnabled(false);
    try
    {
      if (paramArrayOfObject != null)
      {
        Map localMap = owner.adListener.getNameMap();
        // The optional remove entry is called on the banner with this proxy.
        AdResult localAdResult = owner.adListener.getEntries().get("smaato.SOMABanner.removeAdListener");
        // Names come from the spec's name map rather than fixed strings. A name matching neither
        // entry disables the adapter and reports nothing.
        if (paramMethod.getName().equals(localMap.get("smaato.onReceiveAd")))
        {
          if (localAdResult != null)
            SmaatoInvoke.requestHelper.invokeStaticWithArg(owner.classLoader, localAdResult.getSpecs().get(0), SmaatoInvoke.adView, paramObject, owner.listenerEntry.getSpecs().get(0).getClassName());
          MjLayout localMjLayout1 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout1 != null)
          {
            localMjLayout1.onRequestResult("1","",owner.ration.weight);
            // Type argument 25 here, where both ZestADZ paths pass 24.
            localMjLayout1.handler.post(new ViewAttachTask(localMjLayout1, SmaatoInvoke.adView, 25));
          }
        }
        else if (paramMethod.getName().equals(localMap.get("smaato.onFailedToReceiveAd")))
        {
          if (localAdResult != null)
            SmaatoInvoke.requestHelper.invokeStaticWithArg(owner.classLoader, localAdResult.getSpecs().get(0), SmaatoInvoke.adView, paramObject, owner.listenerEntry.getSpecs().get(0).getClassName());
          MjLayout localMjLayout2 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout2 != null)
            localMjLayout2.onRequestResult("0","Smaato onFailedToReceiveAd",owner.ration.weight);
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
   * The byte parameter is ignored; it only gives SmaatoInvoke a package-visible way to construct
   * the handler.
   */
  SmaatoInvokeHandler(SmaatoInvoke invoke, byte b)
  {
    this(invoke);
  }
}
