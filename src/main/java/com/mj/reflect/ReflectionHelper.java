/*
 * Looks up and calls methods and constructors by reflection from a MethodSpec, which gives a class
 * name, a method name and an ordered list of ParamSpec entries. Each class is loaded through the
 * ClassLoader the caller passes. Each ParamSpec type goes through resolveParamType to pick the
 * exact parameter class for getMethod or getConstructor, and each argument value is read from
 * dataMap under that ParamSpec's key, in list order. The general entry points match zero to ten
 * parameters through fixed switches, while the others handle fixed shapes that mix spec entries
 * with an extra class named by a string. Failures leave unchanged (through rethrow or with no
 * catch at all), or wrapped in a plain Exception in invokeStatic and createBannerAd.
 */
package com.mj.reflect;

import com.mj.spec.MethodSpec;
import com.mj.spec.ParamSpec;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has no fields, so one instance can serve any number of calls; of the public methods only
 * invokeStaticWithArg is static, and the rest need an instance of this class.
 */
public final class ReflectionHelper {

    /**
     * Calls the method named in the spec and discards its result. The receiver is obj when given,
     * otherwise a new instance from the class's public no-argument constructor, falling back to
     * the class object for a static method. Every throwable leaves unchanged through rethrow,
     * including the InvocationTargetException that wraps an exception thrown by the target method
     * itself.
     */
    public final void invokeInstance(ClassLoader loader, MethodSpec m, Map dataMap, Object obj) {
        try {
            // The class must be visible to this loader, else ClassNotFoundException is thrown and
            // passed on unchecked by the outer handler.
            Class clazz = loader.loadClass(m.getClassName());
            Method method = null;
            // size() is called directly, so getParams must not return null here. The spec must
            // list at most ten parameters, as no case covers more and method would stay null.
            List<ParamSpec> paramtSpecs = m.getParams();
            switch (paramtSpecs.size()) {
                case 0:
                    // An empty list looks up a public method of that name taking no arguments.
                    method = clazz.getMethod(m.getMethodName());
                    break;
                case 1:
                    // getMethod matches only public methods, inherited ones included, whose
                    // parameter classes equal the resolved types exactly. For example a ParamSpec
                    // typed Integer searches for an int parameter, so a method declared with
                    // Integer is not found.
                    method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)));
                    break;
                case 2:
                    method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)));
                    break;
                case 3:
                    method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)));
                    break;
                case 4:
                    method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                            resolveParamType(paramtSpecs.get(3)));
                    break;
                case 5:
                    method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                            resolveParamType(paramtSpecs.get(3)), resolveParamType(paramtSpecs.get(4)));
                    break;
                case 6:
                    method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                            resolveParamType(paramtSpecs.get(3)), resolveParamType(paramtSpecs.get(4)), resolveParamType(paramtSpecs.get(5)));
                    break;
                case 7:
                    method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                            resolveParamType(paramtSpecs.get(3)), resolveParamType(paramtSpecs.get(4)), resolveParamType(paramtSpecs.get(5)), resolveParamType(paramtSpecs.get(6)));
                    break;
                case 8:
                    method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                            resolveParamType(paramtSpecs.get(3)), resolveParamType(paramtSpecs.get(4)), resolveParamType(paramtSpecs.get(5)), resolveParamType(paramtSpecs.get(6)),
                            resolveParamType(paramtSpecs.get(7)));
                    break;
                case 9:
                    method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                            resolveParamType(paramtSpecs.get(3)), resolveParamType(paramtSpecs.get(4)), resolveParamType(paramtSpecs.get(5)), resolveParamType(paramtSpecs.get(6)),
                            resolveParamType(paramtSpecs.get(7)), resolveParamType(paramtSpecs.get(8)));
                    break;
                case 10:
                    method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                            resolveParamType(paramtSpecs.get(3)), resolveParamType(paramtSpecs.get(4)), resolveParamType(paramtSpecs.get(5)), resolveParamType(paramtSpecs.get(6)),
                            resolveParamType(paramtSpecs.get(7)), resolveParamType(paramtSpecs.get(8)), resolveParamType(paramtSpecs.get(9)));
                    break;
            }

            // Because getMethod matched exactly the resolved types, count equals the number of
            // specs, so the second switch reads the same entries the lookup used.
            int count = method.getParameterTypes().length;
            Object instance = null;
            try {
                // When obj is null a new instance is built even if the method is static, so the
                // constructor's side effects still happen before the call.
                if (obj != null)
                    instance = obj;
                else
                    instance = clazz.newInstance();
            } catch (Exception e) {
                // No usable instance: a static method takes the class itself as the receiver, and
                // an instance method fails with the constructor's own error.
                if (!Modifier.isStatic(method.getModifiers()))
                    throw rethrow(e);
                // Method.invoke ignores the receiver for a static method, so the class object here
                // only fills the slot.
                instance = clazz;
            }
            // Arguments come from dataMap in spec order. A missing key passes null, which invoke
            // rejects with IllegalArgumentException when that parameter is primitive; a boxed
            // value such as an Integer is unboxed to match an int parameter.
            switch (count) {
                case 0:
                    method.invoke(instance);
                    break;
                case 1:
                    method.invoke(instance, dataMap.get(paramtSpecs.get(0).getKey()));
                    break;
                case 2:
                    method.invoke(instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()));
                    break;
                case 3:
                    method.invoke(instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()));
                    break;
                case 4:
                    method.invoke(
                            instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()));
                    break;
                case 5:
                    method.invoke(
                            instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()),
                            dataMap.get(paramtSpecs.get(4).getKey()));
                    break;
                case 6:
                    method.invoke(
                            instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()),
                            dataMap.get(paramtSpecs.get(4).getKey()), dataMap.get(paramtSpecs.get(5).getKey()));
                    break;
                case 7:
                    method.invoke(
                            instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()),
                            dataMap.get(paramtSpecs.get(4).getKey()), dataMap.get(paramtSpecs.get(5).getKey()), dataMap.get(paramtSpecs.get(6).getKey()));
                    break;
                case 8:
                    method.invoke(
                            instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()),
                            dataMap.get(paramtSpecs.get(4).getKey()), dataMap.get(paramtSpecs.get(5).getKey()), dataMap.get(paramtSpecs.get(6).getKey()), dataMap.get(paramtSpecs.get(7).getKey()));
                    break;
                case 9:
                    method.invoke(
                            instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()),
                            dataMap.get(paramtSpecs.get(4).getKey()), dataMap.get(paramtSpecs.get(5).getKey()), dataMap.get(paramtSpecs.get(6).getKey()), dataMap.get(paramtSpecs.get(7).getKey()),
                            dataMap.get(paramtSpecs.get(8).getKey()));
                    break;
                case 10:
                    method.invoke(
                            instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()),
                            dataMap.get(paramtSpecs.get(4).getKey()), dataMap.get(paramtSpecs.get(5).getKey()), dataMap.get(paramtSpecs.get(6).getKey()), dataMap.get(paramtSpecs.get(7).getKey()),
                            dataMap.get(paramtSpecs.get(8).getKey()), dataMap.get(paramtSpecs.get(9).getKey()));
                    break;
            }

        } catch (Throwable throwable) {
            // The inner rethrow lands here too and is thrown again unchanged. Since rethrow
            // declares no checked exception, this void method needs no throws clause.
            throw rethrow(throwable);
        }

    }


    /**
     * Same lookup and call as invokeInstance, but the result is returned. There is no catch, so the
     * declared checked exceptions and any runtime exception reach the caller directly.
     */
    public final Object invokeInstanceForResult(ClassLoader loader, MethodSpec m, Map dataMap, Object obj)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Stays null for a void method, since invoke returns null then; a primitive return value
        // comes back boxed.
        Object result = null;
        Class clazz = loader.loadClass(m.getClassName());
        Method method = null;
        List<ParamSpec> paramtSpecs = m.getParams();
        // Same ten-entry limit, null-list requirement and exact type matching as in
        // invokeInstance.
        switch (paramtSpecs.size()) {
            case 0:
                method = clazz.getMethod(m.getMethodName());
                break;
            case 1:
                method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)));
                break;
            case 2:
                method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)));
                break;
            case 3:
                method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)));
                break;
            case 4:
                method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                        resolveParamType(paramtSpecs.get(3)));
                break;
            case 5:
                method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                        resolveParamType(paramtSpecs.get(3)), resolveParamType(paramtSpecs.get(4)));
                break;
            case 6:
                method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                        resolveParamType(paramtSpecs.get(3)), resolveParamType(paramtSpecs.get(4)), resolveParamType(paramtSpecs.get(5)));
                break;
            case 7:
                method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                        resolveParamType(paramtSpecs.get(3)), resolveParamType(paramtSpecs.get(4)), resolveParamType(paramtSpecs.get(5)), resolveParamType(paramtSpecs.get(6)));
                break;
            case 8:
                method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                        resolveParamType(paramtSpecs.get(3)), resolveParamType(paramtSpecs.get(4)), resolveParamType(paramtSpecs.get(5)), resolveParamType(paramtSpecs.get(6)),
                        resolveParamType(paramtSpecs.get(7)));
                break;
            case 9:
                method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                        resolveParamType(paramtSpecs.get(3)), resolveParamType(paramtSpecs.get(4)), resolveParamType(paramtSpecs.get(5)), resolveParamType(paramtSpecs.get(6)),
                        resolveParamType(paramtSpecs.get(7)), resolveParamType(paramtSpecs.get(8)));
                break;
            case 10:
                method = clazz.getMethod(m.getMethodName(), resolveParamType(paramtSpecs.get(0)), resolveParamType(paramtSpecs.get(1)), resolveParamType(paramtSpecs.get(2)),
                        resolveParamType(paramtSpecs.get(3)), resolveParamType(paramtSpecs.get(4)), resolveParamType(paramtSpecs.get(5)), resolveParamType(paramtSpecs.get(6)),
                        resolveParamType(paramtSpecs.get(7)), resolveParamType(paramtSpecs.get(8)), resolveParamType(paramtSpecs.get(9)));
                break;
        }

        int count = method.getParameterTypes().length;
        Object instance = null;
        // A failed constructor for an instance method leaves through rethrow. An exception missing
        // from the throws clause, such as InstantiationException, can therefore still reach the
        // caller.
        try {
            if (obj != null)
                instance = obj;
            else
                instance = clazz.newInstance();
        } catch (Exception e) {
            // No usable instance: a static method takes the class itself as the receiver, and
            // an instance method fails with the constructor's own error.
            if (!Modifier.isStatic(method.getModifiers()))
                throw rethrow(e);
            instance = clazz;
        }
        // Missing dataMap keys pass null here as in invokeInstance, with the same rejection for
        // primitive parameters.
        switch (count) {
            case 0:
                result = method.invoke(instance);
                break;
            case 1:
                result = method.invoke(instance, dataMap.get(paramtSpecs.get(0).getKey()));
                break;
            case 2:
                result = method.invoke(instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()));
                break;
            case 3:
                result =
                        method.invoke(instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()));
                break;
            case 4:
                result = method.invoke(
                        instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()));
                break;
            case 5:
                result = method.invoke(
                        instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()),
                        dataMap.get(paramtSpecs.get(4).getKey()));
                break;
            case 6:
                result = method.invoke(
                        instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()),
                        dataMap.get(paramtSpecs.get(4).getKey()), dataMap.get(paramtSpecs.get(5).getKey()));
                break;
            case 7:
                result = method.invoke(
                        instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()),
                        dataMap.get(paramtSpecs.get(4).getKey()), dataMap.get(paramtSpecs.get(5).getKey()), dataMap.get(paramtSpecs.get(6).getKey()));
                break;
            case 8:
                result = method.invoke(
                        instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()),
                        dataMap.get(paramtSpecs.get(4).getKey()), dataMap.get(paramtSpecs.get(5).getKey()), dataMap.get(paramtSpecs.get(6).getKey()), dataMap.get(paramtSpecs.get(7).getKey()));
                break;
            case 9:
                result = method.invoke(
                        instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()),
                        dataMap.get(paramtSpecs.get(4).getKey()), dataMap.get(paramtSpecs.get(5).getKey()), dataMap.get(paramtSpecs.get(6).getKey()), dataMap.get(paramtSpecs.get(7).getKey()),
                        dataMap.get(paramtSpecs.get(8).getKey()));
                break;
            case 10:
                result = method.invoke(
                        instance, dataMap.get(paramtSpecs.get(0).getKey()), dataMap.get(paramtSpecs.get(1).getKey()), dataMap.get(paramtSpecs.get(2).getKey()), dataMap.get(paramtSpecs.get(3).getKey()),
                        dataMap.get(paramtSpecs.get(4).getKey()), dataMap.get(paramtSpecs.get(5).getKey()), dataMap.get(paramtSpecs.get(6).getKey()), dataMap.get(paramtSpecs.get(7).getKey()),
                        dataMap.get(paramtSpecs.get(8).getKey()), dataMap.get(paramtSpecs.get(9).getKey()));
                break;
        }

        return result;
    }

    /**
     * Builds an object with the public constructor whose parameters match the spec, passing
     * dataMap values in spec order. proxyName is compared with the literal "proxy"; on a match the
     * loaded class is replaced by a dynamic proxy class for it, which requires that class to be an
     * interface. Every throwable leaves unchanged through rethrow.
     */
    public final Object newInstanceFromSpec(ClassLoader loader, MethodSpec m, Map dataMap, String proxyName) {
        try {
            Class beanClazz = loader.loadClass(m.getClassName());
            // Comparing from the literal side lets a null proxyName simply mean no proxy. A proxy
            // class's public constructor takes one InvocationHandler, so in that mode the spec
            // should list one parameter of that type, with the handler in dataMap under its key.
            if ("proxy".equals(proxyName)) {
                beanClazz = Proxy.getProxyClass(loader, beanClazz);
            }
            Object bean = null;
            List<ParamSpec> paramSpecs = m.getParams();
            // A null list is treated as empty, which selects the public no-argument constructor.
            if (paramSpecs == null)
                paramSpecs = new ArrayList<ParamSpec>();
            Constructor initiator = null;
            // Lookup is exact as with getMethod, with resolveParamType turning boxed spec types
            // into primitives; the ten-entry limit also applies.
            switch (paramSpecs.size()) {
                case 0:
                    initiator = beanClazz.getConstructor();
                    break;
                case 1:
                    initiator = beanClazz.getConstructor(resolveParamType(paramSpecs.get(0)));
                    break;
                case 2:
                    initiator = beanClazz.getConstructor(resolveParamType(paramSpecs.get(0)), resolveParamType(paramSpecs.get(1)));
                    break;
                case 3:
                    initiator = beanClazz.getConstructor(resolveParamType(paramSpecs.get(0)), resolveParamType(paramSpecs.get(1)), resolveParamType(paramSpecs.get(2)));
                    break;
                case 4:
                    initiator = beanClazz.getConstructor(resolveParamType(paramSpecs.get(0)), resolveParamType(paramSpecs.get(1)), resolveParamType(paramSpecs.get(2)),
                            resolveParamType(paramSpecs.get(3)));
                    break;
                case 5:
                    initiator = beanClazz.getConstructor(resolveParamType(paramSpecs.get(0)), resolveParamType(paramSpecs.get(1)), resolveParamType(paramSpecs.get(2)),
                            resolveParamType(paramSpecs.get(3)), resolveParamType(paramSpecs.get(4)));
                    break;
                case 6:
                    initiator = beanClazz.getConstructor(resolveParamType(paramSpecs.get(0)), resolveParamType(paramSpecs.get(1)), resolveParamType(paramSpecs.get(2)),
                            resolveParamType(paramSpecs.get(3)), resolveParamType(paramSpecs.get(4)), resolveParamType(paramSpecs.get(5)));
                    break;
                case 7:
                    initiator = beanClazz.getConstructor(resolveParamType(paramSpecs.get(0)), resolveParamType(paramSpecs.get(1)), resolveParamType(paramSpecs.get(2)),
                            resolveParamType(paramSpecs.get(3)), resolveParamType(paramSpecs.get(4)), resolveParamType(paramSpecs.get(5)), resolveParamType(paramSpecs.get(6)));
                    break;
                case 8:
                    initiator = beanClazz.getConstructor(resolveParamType(paramSpecs.get(0)), resolveParamType(paramSpecs.get(1)), resolveParamType(paramSpecs.get(2)),
                            resolveParamType(paramSpecs.get(3)), resolveParamType(paramSpecs.get(4)), resolveParamType(paramSpecs.get(5)), resolveParamType(paramSpecs.get(6)),
                            resolveParamType(paramSpecs.get(7)));
                    break;
                case 9:
                    initiator = beanClazz.getConstructor(resolveParamType(paramSpecs.get(0)), resolveParamType(paramSpecs.get(1)), resolveParamType(paramSpecs.get(2)),
                            resolveParamType(paramSpecs.get(3)), resolveParamType(paramSpecs.get(4)), resolveParamType(paramSpecs.get(5)), resolveParamType(paramSpecs.get(6)),
                            resolveParamType(paramSpecs.get(7)), resolveParamType(paramSpecs.get(8)));
                    break;
                case 10:
                    initiator = beanClazz.getConstructor(resolveParamType(paramSpecs.get(0)), resolveParamType(paramSpecs.get(1)), resolveParamType(paramSpecs.get(2)),
                            resolveParamType(paramSpecs.get(3)), resolveParamType(paramSpecs.get(4)), resolveParamType(paramSpecs.get(5)), resolveParamType(paramSpecs.get(6)),
                            resolveParamType(paramSpecs.get(7)), resolveParamType(paramSpecs.get(8)), resolveParamType(paramSpecs.get(9)));
                    break;
            }

            // Equals the spec count, since the constructor was matched on exactly those types.
            int count = initiator.getParameterTypes().length;
            switch (count) {
                case 0:
                    // Constructor.newInstance wraps an exception thrown by the constructor body in
                    // InvocationTargetException, which the handler below passes on as is.
                    bean = initiator.newInstance();
                    break;
                case 1:
                    bean = initiator.newInstance(dataMap.get(paramSpecs.get(0).getKey()));
                    break;
                case 2:
                    bean = initiator.newInstance(dataMap.get(paramSpecs.get(0).getKey()), dataMap.get(paramSpecs.get(1).getKey()));
                    break;
                case 3:
                    bean = initiator.newInstance(dataMap.get(paramSpecs.get(0).getKey()), dataMap.get(paramSpecs.get(1).getKey()), dataMap.get(paramSpecs.get(2).getKey()));
                    break;
                case 4:
                    bean = initiator
                            .newInstance(dataMap.get(paramSpecs.get(0).getKey()), dataMap.get(paramSpecs.get(1).getKey()), dataMap.get(paramSpecs.get(2).getKey()), dataMap.get(paramSpecs.get(3).getKey()));
                    break;
                case 5:
                    bean = initiator.newInstance(dataMap.get(paramSpecs.get(0).getKey()), dataMap.get(paramSpecs.get(1).getKey()), dataMap.get(paramSpecs.get(2).getKey()), dataMap.get(paramSpecs.get(3).getKey()),
                            dataMap.get(paramSpecs.get(4).getKey()));
                    break;
                case 6:
                    bean = initiator.newInstance(dataMap.get(paramSpecs.get(0).getKey()), dataMap.get(paramSpecs.get(1).getKey()), dataMap.get(paramSpecs.get(2).getKey()), dataMap.get(paramSpecs.get(3).getKey()),
                            dataMap.get(paramSpecs.get(4).getKey()), dataMap.get(paramSpecs.get(5).getKey()));
                    break;
                case 7:
                    bean = initiator.newInstance(dataMap.get(paramSpecs.get(0).getKey()), dataMap.get(paramSpecs.get(1).getKey()), dataMap.get(paramSpecs.get(2).getKey()), dataMap.get(paramSpecs.get(3).getKey()),
                            dataMap.get(paramSpecs.get(4).getKey()), dataMap.get(paramSpecs.get(5).getKey()), dataMap.get(paramSpecs.get(6).getKey()));
                    break;
                case 8:
                    bean = initiator.newInstance(dataMap.get(paramSpecs.get(0).getKey()), dataMap.get(paramSpecs.get(1).getKey()), dataMap.get(paramSpecs.get(2).getKey()), dataMap.get(paramSpecs.get(3).getKey()),
                            dataMap.get(paramSpecs.get(4).getKey()), dataMap.get(paramSpecs.get(5).getKey()), dataMap.get(paramSpecs.get(6).getKey()), dataMap.get(paramSpecs.get(7).getKey()));
                    break;
                case 9:
                    bean = initiator.newInstance(dataMap.get(paramSpecs.get(0).getKey()), dataMap.get(paramSpecs.get(1).getKey()), dataMap.get(paramSpecs.get(2).getKey()), dataMap.get(paramSpecs.get(3).getKey()),
                            dataMap.get(paramSpecs.get(4).getKey()), dataMap.get(paramSpecs.get(5).getKey()), dataMap.get(paramSpecs.get(6).getKey()), dataMap.get(paramSpecs.get(7).getKey()),
                            dataMap.get(paramSpecs.get(8).getKey()));
                    break;
                case 10:
                    bean = initiator.newInstance(dataMap.get(paramSpecs.get(0).getKey()), dataMap.get(paramSpecs.get(1).getKey()), dataMap.get(paramSpecs.get(2).getKey()), dataMap.get(paramSpecs.get(3).getKey()),
                            dataMap.get(paramSpecs.get(4).getKey()), dataMap.get(paramSpecs.get(5).getKey()), dataMap.get(paramSpecs.get(6).getKey()), dataMap.get(paramSpecs.get(7).getKey()),
                            dataMap.get(paramSpecs.get(8).getKey()), dataMap.get(paramSpecs.get(9).getKey()));
                    break;
            }

            return bean;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

    }


    /**
     * Calls a one-parameter public method whose parameter class is named by paramType and loaded
     * through the same loader, passing argBean. The receiver is bean when given, else a new
     * instance, else the class object. Unlike invokeInstance, the fallback to the class applies
     * whatever the method's modifiers are. The spec's own parameter list plays no part in the
     * lookup.
     */
    public static void invokeStaticWithArg(ClassLoader loader, MethodSpec m, Object bean, Object argBean, String paramType) {
        try {
            Class clazz = loader.loadClass(m.getClassName());
            m.getParams();
            // paramType goes straight to loadClass, so it must be a binary class name, with a
            // nested class written using $.
            Class paramClazz = loader.loadClass(paramType);
            Object instance = null;
            try {
                if (bean != null)
                    instance = bean;
                else
                    instance = clazz.newInstance();
            } catch (Exception e) {
                // No usable instance: use the class itself as the receiver
                instance = clazz;
            }
            Method method = null;
            // The method is looked up only after the receiver is chosen, so a constructor runs
            // even when the method then turns out to be missing.
            method = clazz.getMethod(m.getMethodName(), new Class[] {paramClazz});
            // argBean must be an instance of paramClazz or null, else invoke throws
            // IllegalArgumentException; for a static method the receiver is ignored.
            method.invoke(instance, new Object[] {argBean});
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds an object with a two-parameter public constructor. The first parameter comes from the
     * spec's first entry, with its value from dataMap; the second is the class named by paramType,
     * which receives argBean. The spec needs at least one entry, since an empty list throws
     * IndexOutOfBoundsException, and entries past the first are ignored.
     */
    public final Object newInstanceWithArg(ClassLoader loader, MethodSpec m, Map dataMap, Object argBean, String paramType) {
        try {
            Class beanClazz = loader.loadClass(m.getClassName());
            Class paramClazz = loader.loadClass(paramType);
            List<ParamSpec> paramSpecs = m.getParams();
            Constructor initiator = null;
            // Example: a first entry typed Boolean and a paramType naming some listener class
            // select a constructor declared as (boolean, that listener class).
            initiator = beanClazz.getConstructor(resolveParamType(paramSpecs.get(0)), paramClazz);
            // Failures, including InvocationTargetException from the constructor body, leave
            // unchanged through rethrow.
            return initiator.newInstance(dataMap.get(paramSpecs.get(0).getKey()), argBean);

        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

    }

    /**
     * Calls a three-parameter public method on holder with the arguments ordered as spec entry 0,
     * eventBean, spec entry 1, and the middle parameter's class named by eventType. Nothing is
     * caught, so lookup and invocation exceptions reach the caller as declared. A null holder
     * works only for a static method; for an instance method invoke throws NullPointerException.
     */
    public final void invokeWithTwoArgs(
            ClassLoader loader, MethodSpec m, Map dataMap, Object holder, Object eventBean, String eventType)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Class clazz = loader.loadClass(m.getClassName());
        List<ParamSpec> paramList = m.getParams();
        Class eventClass = loader.loadClass(eventType);
        Method method = clazz.getMethod(
                m.getMethodName(), resolveParamType(paramList.get(0)), eventClass, resolveParamType(paramList.get(1)));
        method.invoke(
                holder, dataMap.get(paramList.get(0).getKey()), eventBean, dataMap.get(paramList.get(1).getKey()));
    }

    /**
     * Calls a two-parameter public static method with the dataMap values of the spec's first two
     * entries. An exception from the call is printed and wrapped in a new checked Exception, whose
     * cause is for example the InvocationTargetException carrying the target's own error. That
     * wrapper then leaves through rethrow without being declared.
     */
    public final void invokeStatic(ClassLoader loader, MethodSpec m, Map dataMap) {
        try {
            Class adPublisherClass = loader.loadClass(m.getClassName());
            List<ParamSpec> paramList = m.getParams();
            // Lookup failures such as NoSuchMethodException happen outside the inner try, so they
            // reach the caller unwrapped.
            Method method = adPublisherClass.getMethod(m.getMethodName(), resolveParamType(paramList.get(0)), resolveParamType(paramList.get(1)));
            try {
                // The receiver is null, so the method must be static; for an instance method
                // invoke throws NullPointerException, which the inner catch wraps like any other.
                method.invoke(null, dataMap.get(paramList.get(0).getKey()), dataMap.get(paramList.get(1).getKey()));
            } catch (Exception throwable) {
                throwable.printStackTrace();
                // This wrapper is caught by the outer handler at once and thrown on without
                // further wrapping.
                throw new Exception(throwable);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds an object with a three-parameter constructor taking spec entry 0, an instance of the
     * class named by bannerSizeName, and spec entry 1, in that order. The middle argument comes
     * from that class's (int, int) constructor with 320 and 50. Any Exception, from class loading
     * to the final constructor, is printed and rethrown wrapped in a new Exception; an Error is
     * not caught and leaves as it is.
     */
    public final Object createBannerAd(ClassLoader loader, MethodSpec methodSpec, Map dataMap, String bannerSizeName)
            throws Exception {
        try {
            Class clazz = loader.loadClass(methodSpec.getClassName());
            Class<?> aClass = loader.loadClass(bannerSizeName);
            List<ParamSpec> paramList = methodSpec.getParams();
            // The outer constructor is resolved before the size object exists, so a missing
            // constructor fails first, ahead of the BANNER check.
            Constructor c = clazz.getConstructor(resolveParamType(paramList.get(0)), aClass, resolveParamType(paramList.get(1)));
            // Fails early when the size class has no BANNER field
            aClass.getDeclaredField("BANNER");
            // The BANNER field's value is never read; the size object is always built from these
            // two ints.
            Constructor cc = aClass.getConstructor(int.class, int.class);
            Object bannerSizeObject = cc.newInstance(320, 50);
            // The dataMap values for entries 0 and 1 fill the outer parameters. A missing key
            // passes null, which is rejected when that parameter is primitive.
            return c.newInstance(dataMap.get(paramList.get(0).getKey()), bannerSizeObject, dataMap.get(paramList.get(1).getKey()));
        } catch (Exception throwable) {
            throwable.printStackTrace();
            throw new Exception(throwable);
        }
    }

    /**
     * Maps a spec type to the class handed to getMethod or getConstructor. Integer, Boolean,
     * Float, Long and Double map to their primitives, and java.lang.reflect.Array stands for
     * int[]. Any other type, Hashtable and Set included, comes back unchanged. A spec therefore
     * cannot ask for a boxed Integer parameter, while types not listed, such as Short, match only
     * boxed parameters.
     */
    private static Class resolveParamType(ParamSpec p) {

        if (p.getType() == java.lang.Integer.class)
            return int.class;
        // Example: a spec typed Array resolves to int[], so the lookup matches a method declared
        // with int[] and never one taking another array type.
        if (p.getType() == java.lang.reflect.Array.class)
            return int[].class;
        if (p.getType() == java.lang.Boolean.class)
            return boolean.class;
        if (p.getType() == java.lang.Float.class)
            return float.class;
        if (p.getType() == java.lang.Long.class)
            return long.class;
        if (p.getType() == java.lang.Double.class)
            return double.class;
        if (p.getType() == Hashtable.class) {
            return Hashtable.class;
        }
        if (p.getType() == Set.class) {
            return Set.class;
        }
        return p.getType();
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure leaves this cast unchecked at runtime, so the original object is thrown
        // unchanged whatever its type. The method never returns; its RuntimeException return type
        // only lets callers write throw rethrow(x) so the compiler sees the path end.
        throw (T) thrown;
    }


}
