/*
 * Performs the calls that ReflectUtils routes. A method or constructor is looked up through
 * ReflectCacheUtils by the runtime types of the arguments, checked for accessibility, then
 * invoked. With force true, a non-public member or a member of a non-public class is opened with
 * setAccessible for that call and closed again in finally; without it, the call is refused with
 * ReflectException. Checked failures from the call are wrapped in ReflectException.
 */
package com.zalmevel.rpa.sdk.utils.reflect.core;

import com.zalmevel.rpa.sdk.utils.reflect.exception.ReflectException;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * <b>description</b>: 反射工具-调用方法以及创建实例<br>
 **/
public class ReflectInvokeUtils {

    /**
     * <b>description</b>: 反射方法调用<br>
     * force为false时不可访问的方法会抛出异常<br>
     * <b>param</b>: * @param instance * @param instanceClass * @param methodName * @param force * @param args
     * <br>
     * <b>return</b>: java.lang.Object<br>
     */
    public static Object invokeMethod(Object instance, Class<?> instanceClass, String methodName, boolean force,
                                      Object... args) throws ReflectException {
        if (instanceClass == null && instance == null) {
            throw new ReflectException("instance & instanceClass cannot be null at the same time");
        }
        if (instanceClass == null) {
            // When both are given, instanceClass decides where the lookup starts and instance only
            // serves as the receiver.
            instanceClass = instance.getClass();
        }
        Method method = ReflectCacheUtils.getMethod(instanceClass, methodName, args);
        Class<?>[] types = method.getParameterTypes();
        int last = types.length - 1;
        // Example: for m(String, Object...) and args "a", 1, 2, last is 1, the new array gets 1
        // and 2, and args becomes "a" plus Object[]{1, 2]; with only "a" the array is empty. Args
        // whose final element already is such an array, at full length, are left unchanged.
        if (args != null && last >= 0 && types[last].isArray()
                && !(args.length == types.length && types[last].isInstance(args[last]))) {
            // The lookup matched the trailing values against the array's element type, so they
            // are passed as that array.
            Object rest = Array.newInstance(types[last].getComponentType(), args.length - last);
            System.arraycopy(args, last, rest, 0, args.length - last);
            // copyOf trims or null-pads to the parameter count before the last slot is replaced by
            // the packed array.
            args = Arrays.copyOf(args, types.length, Object[].class);
            args[last] = rest;
        }
        // Only a public member of a public class can be called without opening it.
        boolean needEnableAccessible = !Modifier.isPublic(method.getModifiers() & method.getDeclaringClass().getModifiers());
        // The refusal comes before any invocation, so a refused call has no effect.
        if (!force && needEnableAccessible) {
            throw new ReflectException("method is not accessible");
        }
        // Method.hashCode combines only the declaring class name and the method name, so overloads
        // share this lock. It keeps one thread's finally from clearing the flag on the shared
        // cached Method while another is about to invoke it, so calls through the same method run
        // one at a time for their whole duration.
        synchronized (("invoke:" + method.hashCode()).intern()) {
            try {
                if (needEnableAccessible) {
                    method.setAccessible(true);
                }
                // A static method is called with a null instance. IllegalArgumentException from a
                // wrong receiver or wrong arguments is unchecked and passes through unwrapped.
                return method.invoke(instance, args);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // For InvocationTargetException, the exception thrown by the target itself is the
                // cause.
                throw new ReflectException("invoke method failed", e);
            } finally {
                if (needEnableAccessible) {
                    method.setAccessible(false);
                }
            }
        }
    }

    /**
     * <b>description</b>: 反射创建实例<br>
     * <b>param</b>: * @param reflectClass * @param force * @param args
     * <br>
     * <b>return</b>: java.lang.Object<br>
     */
    public static Object createInstance(Class<?> reflectClass, boolean force, Object... args)
            throws ReflectException {
        Constructor<?> constructor = ReflectCacheUtils.getConstructor(reflectClass, args);
        // getConstructor only returns public constructors, so this is true only when the declaring
        // class is not public.
        boolean needEnableAccessible = !Modifier.isPublic(constructor.getModifiers() & constructor.getDeclaringClass().getModifiers());
        if (!force && needEnableAccessible) {
            throw new ReflectException("constructor is not accessible");
        }
        // Constructor.hashCode depends only on the declaring class name, so all constructors of a
        // class share this lock.
        synchronized (("instance:" + constructor.hashCode()).intern()) {
            try {
                if (needEnableAccessible) {
                    constructor.setAccessible(true);
                }
                return constructor.newInstance(args);
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
                // InstantiationException arises when reflectClass is abstract.
                throw new ReflectException("invoke constructor failed", e);
            } finally {
                if (needEnableAccessible) {
                    constructor.setAccessible(false);
                }
            }
        }
    }

}
