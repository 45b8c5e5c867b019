/*
 * Loads classes, calls methods, creates instances and reads fields by name on top of
 * ReflectCacheUtils and ReflectInvokeUtils. Class names resolve through the shared class cache,
 * and methods and constructors are picked by the runtime types of the argument values passed. The
 * force variants pass force=true, so non-public members are opened for the call; the plain
 * variants throw ReflectException on them. Singletons are kept in instanceCache under the class
 * name and built once with double-checked locking.
 */
package com.zalmevel.rpa.sdk.utils.reflect;

import com.zalmevel.rpa.sdk.utils.reflect.core.ReflectCacheUtils;
import com.zalmevel.rpa.sdk.utils.reflect.core.ReflectInvokeUtils;
import com.zalmevel.rpa.sdk.utils.reflect.exception.ReflectException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <b>description</b>: reflect基础方法<br>
 **/
public class ReflectUtils {

    /**
     * 单例对象存储,类名为key
     */
    private static final Map<String, Object> instanceCache = new ConcurrentHashMap<>();

    /**
     * A null receiver is passed, so the named method must be static. The class comes from the
     * cache, so repeated names skip Class.forName.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object... args)
            throws ReflectException {
        Class<?> clazz = ReflectCacheUtils.getClass(className);
        return ReflectInvokeUtils.invokeMethod(null, clazz, methodName, false, args);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String methodName, Object... args)
            throws ReflectException {
        return ReflectInvokeUtils.invokeMethod(null, clazz, methodName, false, args);
    }

    public static Object forceInvokeStaticMethod(String className, String methodName, Object... args)
            throws ReflectException {
        Class<?> clazz = ReflectCacheUtils.getClass(className);
        return ReflectInvokeUtils.invokeMethod(null, clazz, methodName, true, args);
    }

    public static Object forceInvokeStaticMethod(Class<?> clazz, String methodName, Object... args)
            throws ReflectException {
        return ReflectInvokeUtils.invokeMethod(null, clazz, methodName, true, args);
    }

    /**
     * The lookup starts at instance.getClass(). A null instance ends in ReflectException because
     * no class is given either.
     */
    public static Object invokeMethod(Object instance, String methodName, Object... args)
            throws ReflectException {
        return ReflectInvokeUtils.invokeMethod(instance, null, methodName, false, args);
    }

    /**
     * The lookup starts at instanceClass rather than the runtime class of instance. Despite the
     * plain name, force is true, so non-public methods are opened.
     */
    public static Object invokeObjectMethod(Object instance, Class<?> instanceClass, String methodName, Object... args)
            throws ReflectException {
        return ReflectInvokeUtils.invokeMethod(instance, instanceClass, methodName, true, args);
    }

    /**
     * LambdaReflectUtils relies on this variant to reach the private writeReplace of a lambda.
     */
    public static Object forceInvokeMethod(Object instance, String methodName, Object... args)
            throws ReflectException {
        return ReflectInvokeUtils.invokeMethod(instance, null, methodName, true, args);
    }

    /**
     * Only public constructors are searched, so force matters only when the class itself is not
     * public, and false makes that case throw.
     */
    public static Object newInstance(String className, Object... args) throws ReflectException {
        Class<?> reflectClass = ReflectCacheUtils.getClass(className);
        return ReflectInvokeUtils.createInstance(reflectClass, false, args);
    }

    public static Object newInstance(Class<?> reflectClass, Object... args) throws ReflectException {
        return ReflectInvokeUtils.createInstance(reflectClass, false, args);
    }

    /**
     * The first call's args build the instance; later calls with the same name return it and
     * ignore their args. The re-check inside the interned per-name lock lets only one thread
     * construct.
     */
    public static Object singletonInstance(String className, Object... args) throws ReflectException {
        Object o = instanceCache.get(className);
        if (o == null) {
            synchronized (("getSingleton:" + className).intern()) {
                o = instanceCache.get(className);
                if (o == null) {
                    Class<?> reflectClass = ReflectCacheUtils.getClass(className);
                    o = ReflectInvokeUtils.createInstance(reflectClass, false, args);
                    // The cache is shared with forceSingletonInstance and the Class overloads
                    // under the same name key, so whichever path builds first wins.
                    instanceCache.put(className, o);
                }
            }
        }
        return o;
    }

    /**
     * getName() yields the same key as the String overload, for example a.b.Outer$Inner, so both
     * overloads share one instance.
     */
    public static Object singletonInstance(Class<?> reflectClass, Object... args) throws ReflectException {
        String className = reflectClass.getName();
        Object instance = instanceCache.get(className);
        if (instance == null) {
            synchronized (("getSingleton:" + className).intern()) {
                instance = instanceCache.get(className);
                if (instance == null) {
                    instance = ReflectInvokeUtils.createInstance(reflectClass, false, args);
                    instanceCache.put(className, instance);
                }
            }
        }
        return instance;
    }

    public static Object forceNewInstance(String className, Object... args) throws ReflectException {
        Class<?> reflectClass = ReflectCacheUtils.getClass(className);
        return ReflectInvokeUtils.createInstance(reflectClass, true, args);
    }

    public static Object forceNewInstance(Class<?> reflectClass, Object... args) throws ReflectException {
        return ReflectInvokeUtils.createInstance(reflectClass, true, args);
    }

    /**
     * Builds with force=true, but an instance already cached by the non-force path is returned
     * unchanged.
     */
    public static Object forceSingletonInstance(String className, Object... args) throws ReflectException {
        Object o = instanceCache.get(className);
        if (o == null) {
            synchronized (("getSingleton:" + className).intern()) {
                o = instanceCache.get(className);
                if (o == null) {
                    Class<?> reflectClass = ReflectCacheUtils.getClass(className);
                    o = ReflectInvokeUtils.createInstance(reflectClass, true, args);
                    instanceCache.put(className, o);
                }
            }
        }
        return o;
    }

    public static Object forceSingletonInstance(Class<?> reflectClass, Object... args) throws ReflectException {
        String className = reflectClass.getName();
        Object instance = instanceCache.get(className);
        if (instance == null) {
            synchronized (("getSingleton:" + className).intern()) {
                instance = instanceCache.get(className);
                if (instance == null) {
                    instance = ReflectInvokeUtils.createInstance(reflectClass, true, args);
                    instanceCache.put(className, instance);
                }
            }
        }
        return instance;
    }

    /**
     * The field must be static, since Field.get(null) on an instance field throws
     * NullPointerException.
     */
    public static Object accessStaticField(Class<?> clazz, String fieldName)
            throws ReflectException, IllegalAccessException {
        Field field = getField(clazz, fieldName);
        Object value;
        // isAccessible reports the accessible flag, not the field's visibility, so a freshly
        // looked-up public Field still takes the else branch and has its flag cleared again after
        // the read.
        if (field.isAccessible()) {
            value = field.get(null);
        } else {
            field.setAccessible(true);
            value = field.get(null);
            field.setAccessible(false);
        }
        return value;
    }

    public static Object accessField(Object object, String fieldName)
            throws ReflectException, IllegalAccessException {
        // The runtime class is used, so a public field inherited from a superclass is found too;
        // object must not be null.
        Field field = getField(object.getClass(), fieldName);
        Object value;
        if (field.isAccessible()) {
            value = field.get(object);
        } else {
            field.setAccessible(true);
            value = field.get(object);
            field.setAccessible(false);
        }
        return value;
    }

    public static Class<?> getClass(String className) throws ReflectException {
        return ReflectCacheUtils.getClass(className);
    }

    /**
     * args are real argument values, not parameter types: the overload is chosen by their runtime
     * classes.
     */
    public static Method getMethod(Class<?> clazz, String methodName, Object... args) throws ReflectException {
        return ReflectCacheUtils.getMethod(clazz, methodName, args);
    }

    public static Field getField(Class<?> clazz, String fieldName) throws ReflectException {
        return ReflectCacheUtils.getField(clazz, fieldName);
    }

}
