/*
 * Reacts to AppMedia listener callbacks from a dynamic proxy, matched by name through the owner's
 * name map. On both success and failure it first makes a reflective call to the static method from
 * the first spec of setAdListenerItem. That call receives AppMediaInvoke.adView, a null argument
 * and the class name from adListenerItem's first spec. Success then posts the callback's view for
 * attachment and reports status "1"; failure reports status "0".
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.reflect.ExceptionFormatter;
import com.mj.reflect.ReflectionHelper;
import com.mj.spec.MethodSpec;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

final class AppMediaInvokeHandler
  implements InvocationHandler
{
  private AppMediaInvoke owner;

  private AppMediaInvokeHandler(AppMediaInvoke invoke)
  {
    owner = invoke;
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
  {
    // The owner must be enabled, and it is disabled before dispatch.
    if (!owner.enabled)
      return null;
    owner.setEnabled(false);
    try
    {
      if (paramArrayOfObject != null)
      {
        Map localMap = owner.adListener.getNameMap();
        if (paramMethod.getName().equals(localMap.get("appmedia.onReceiveAdSuccess")))
        {
          Object localObject = paramArrayOfObject[0];
          MjLayout localMjLayout = (MjLayout)owner.layoutRef.get();
          ClassLoader localClassLoader2 = owner.classLoader;
          MethodSpec localMethodSpec2 = (MethodSpec)owner.setAdListenerItem.getMethodSpecs().get(0);
          // This reflective call runs before the layout check, so it happens even when the layout
          // reference yields null.
          ReflectionHelper.invokeStaticWithArg(localClassLoader2, localMethodSpec2, AppMediaInvoke.adView, null, ((MethodSpec)owner.adListenerItem.getMethodSpecs().get(0)).getClassName());
          if (localMjLayout != null)
          {
            // The first argument is cast to ViewGroup; any other type throws, the catch logs it
            // and no result is reported. Here the ration weight is passed as ViewAttachTask's
            // third argument.
            localMjLayout.handler.post(new ViewAttachTask(localMjLayout, (ViewGroup)localObject, owner.ration.weight));
        	   localMjLayout.onRequestResult("1","AppMedia onReceiveAdSuccess",owner.ration.weight);
       
          }
        }
        // This is a separate if rather than an else-if, so it is still checked after the success
        // branch has run.
        if (paramMethod.getName().equals(localMap.get("appmedia.onReceiveAdFailure")))
        {
          ClassLoader localClassLoader1 = owner.classLoader;
          MethodSpec localMethodSpec1 = (MethodSpec)owner.setAdListenerItem.getMethodSpecs().get(0);
          ReflectionHelper.invokeStaticWithArg(localClassLoader1, localMethodSpec1, AppMediaInvoke.adView, null, ((MethodSpec)owner.adListenerItem.getMethodSpecs().get(0)).getClassName());
          MjLayout localMjLayout2 = (MjLayout)owner.layoutRef.get();
          if (localMjLayout2 != null)
          {
        	  localMjLayout2.onRequestResult("0","AppMedia onReceiveAdFailure",owner.ration.weight);
       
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

  AppMediaInvokeHandler(AppMediaInvoke invoke, byte b)
  {
    this(invoke);
  }
}
