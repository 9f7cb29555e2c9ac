/*
 * Passes Baidu listener callbacks from a dynamic proxy to the owner's MjLayout, matching method
 * names against the "common." entries of the owner's name map. A connect failure reports status
 * "0" with the reason text, and an ad show reports status "1". onAdReady fetches the ad view
 * through the "common.AdService.getAdView" spec into owner.container and posts a
 * RemoveStaleViewsTask for it. The owner is never disabled, and calls with a null argument array
 * are not skipped.
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.ads.layout.MjLayout;
import com.ads.layout.RemoveStaleViewsTask;
import com.mj.config.Constants;
import com.mj.spec.AdResult;
import com.mj.spec.MethodSpec;
import com.mj.reflect.ExceptionFormatter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

final class BaiduInvokeHandler
  implements InvocationHandler
{
  private AdBaiduInvoke owner;

  private BaiduInvokeHandler(AdBaiduInvoke invoke)
  {
    owner = invoke;
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
  {
    if (!owner.enabled)
      return null;
    MjLayout localMjLayout;
    // onAdReady and onAdShow come without arguments (see AdBaiduAdapter).
    {
      // Looked up before the try, so an exception here is not caught by the handler below.
      Map localMap = owner.adListener.getNameMap();
      try
      {
        if (paramMethod.getName().equals(localMap.get("common.onConnectFailed")))
        {
          // A null array or a null reason throws here or at toString; the catch logs it and no
          // result is reported.
          Object reason = paramArrayOfObject[0];
          localMjLayout = (MjLayout)owner.layoutRef.get();
          if (localMjLayout != null)
        	   localMjLayout.onRequestResult("0","Baidu FailReason:" + reason.toString(),owner.ration.weight);
        }
        else if (paramMethod.getName().equals(localMap.get("common.onAdShow")))
        {
          MjLayout localMjLayout2 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout2 != null)
        	  localMjLayout2.onRequestResult("1","baidu impression",owner.ration.weight);
        }
        else if (paramMethod.getName().equals(localMap.get("common.onAdReady")))
        {
          AdResult localAdResult = (AdResult)owner.adListener.getSpecMap().get("common.AdService.getAdView");
          if ((localAdResult != null) && (localAdResult.getMethodSpecs().get(0) != null))
            owner.container = ((ViewGroup)AdBaiduInvoke.requestHelper.invokeInstanceForResult(owner.classLoader, (MethodSpec)localAdResult.getMethodSpecs().get(0), owner.requestParams, owner.adView));
          // This check reads owner.container, not the result just fetched, so it also passes when
          // the spec was absent but the field already held a view.
          if (owner.container != null)
            ((MjLayout)owner.layoutRef.get()).handler.post(new RemoveStaleViewsTask(owner, owner.container));
        }
        else
        {
          return null;
        }
      }
      catch (Exception localException)
      {
        Log.w(Constants.tag, new StringBuilder(String.valueOf(paramMethod.getName())).append("exception:").append(ExceptionFormatter.format(localException)).toString());
      }
    }
    return null;
  }

  BaiduInvokeHandler(AdBaiduInvoke invoke, byte b)
  {
    this(invoke);
  }
}
