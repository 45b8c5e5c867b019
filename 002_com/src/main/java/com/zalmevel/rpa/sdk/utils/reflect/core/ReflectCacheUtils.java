/*
 * Caches Class, public constructor, method and public field lookups in static concurrent maps
 * keyed by class name, so a repeated lookup costs one map read. Each lookup first reads without
 * locking, then rechecks under an interned per-key string lock before filling the map, so
 * concurrent misses load only once. getConstructor and getMethod then choose among the cached
 * candidates by comparing argument runtime classes with parameter types, taking the first that
 * fits in iteration order. ReflectInvokeUtils calls both before it invokes.
 */
package com.zalmevel.rpa.sdk.utils.reflect.core;

import com.zalmevel.rpa.sdk.utils.reflect.exception.ReflectException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <b>description</b>: 反射工具-缓存存储类基本内容<br>
 **/
public class ReflectCacheUtils {

    /**
     * class键值对存储map
     */
    private static final Map<String, Class<?>> classCache = new ConcurrentHashMap<>();
    /**
     * constructor键值对存储,一个类中可能有一个或者多个构造函数
     */
    private static final Map<String, List<Constructor<?>>> constructorCache = new ConcurrentHashMap<>();
    /**
     * method键值对存储,一个类中可能有多个同名方法,但是参数不同
     */
    private static final Map<String, Set<Method>> methodCache = new ConcurrentHashMap<>();
    /**
     * field键值对存储,key为类名#属性名
     */
    private static final Map<String, Field> fieldCache = new ConcurrentHashMap<>();

    /**
     * <b>description</b>: 获取类<br>
     * 首先在缓存中获取，如果不存在，则进行反射获取并存储
     * <br>
     * <b>param</b>: * @param className
     * <br>
     * <b>return</b>: java.lang.Class<?>
     * <br>
     */
    public static Class<?> getClass(String className) throws ReflectException {
        // Class.forName resolves through this class's loader and only found classes are cached. A
        // miss throws ReflectException wrapping ClassNotFoundException, and the next call tries
        // again.
        Class<?> reflectClass = classCache.get(className);
        if (reflectClass == null) {
            // Interning makes equal key strings the same object, so all threads missing the same
            // name synchronize on one monitor.
            synchronized (("getClass:" + className).intern()) {
                reflectClass = classCache.get(className);
                if (reflectClass == null) {
                    try {
                        reflectClass = Class.forName(className);
                        classCache.put(className, reflectClass);
                    } catch (ClassNotFoundException e) {
                        throw new ReflectException("get class failed", e);
                    }
                }
            }
        }
        return reflectClass;
    }

    /**
     * <b>description</b>: 根据构造函数参数获取对应的public构造函数<br>
     * <b>param</b>: * @param reflectClass
     * * @param args
     * <br>
     * <b>return</b>: java.lang.reflect.Constructor<?>
     * <br>
     */
    public static Constructor<?> getConstructor(Class<?> reflectClass, Object... args) throws ReflectException {
        String constructorKey = reflectClass.getName();
        List<Constructor<?>> constructors = constructorCache.get(constructorKey);
        if (constructors == null) {
            synchronized (("getConstructor:" + constructorKey).intern()) {
                constructors = constructorCache.get(constructorKey);
                if (constructors == null) {
                    // getConstructors returns public constructors only, in no particular order, so
                    // when several fit, the choice is not fixed by source order.
                    constructors = Arrays.asList(reflectClass.getConstructors());
                    constructorCache.put(constructorKey, constructors);
                }
            }
        }
        // Reached for a class without public constructors, such as one whose constructors are all
        // private, or an interface.
        if (constructors.size() == 0) {
            throw new ReflectException("class \"" + constructorKey + "\" has no constructor");
        }
        nextConstructor:
        for (Constructor<?> constructor : constructors) {
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            // A null args array selects the first one-parameter constructor whose parameter type
            // is not primitive.
            if (args == null) {
                if (parameterTypes.length == 1 && !parameterTypes[0].isPrimitive()) {
                    return constructor;
                }
            } else if (args.length == 0 && parameterTypes.length == 0) {
                return constructor;
            } else if (args.length == parameterTypes.length) {
                for (int i = 0; i < parameterTypes.length; i++) {
                    Class<?> parameterType = parameterTypes[i];
                    // Subtypes are accepted, not only exact types: an ArrayList argument fits a
                    // List parameter.
                    if (!parameterType.isAssignableFrom(args[i].getClass())) {
                        continue nextConstructor;
                    }
                }
                return constructor;
            }
        }
        throw new ReflectException("cannot find correct constructor in class \"" + reflectClass.getName() + "\"");
    }

    /**
     * <b>description</b>: 根据参数去获取对应的方法对象<br>
     * <b>param</b>: * @param reflectClass * @param methodName * @param args
     * <br>
     * <b>return</b>: java.lang.reflect.Method<br>
     */
    public static Method getMethod(Class<?> reflectClass, String methodName, Object... args) throws ReflectException {
        // Key example: method run on com.a.Task gives com.a.Task$run. The set holds every method
        // of that name in the hierarchy, including inherited and private ones.
        String methodKey = reflectClass.getName() + "$" + methodName;
        Set<Method> methods = methodCache.get(methodKey);
        if (methods == null) {
            synchronized (("getMethod:" + methodKey).intern()) {
                methods = methodCache.get(methodKey);
                if (methods == null) {
                    // The walk runs from the class up to Object (an interface's own level only) and
                    // stores declared methods of every level, private ones included, under the
                    // starting class's name. One miss therefore caches every method name in the
                    // hierarchy; the sets are filled aside and published when the walk is done.
                    Class<?> accessClass = reflectClass;
                    Map<String, Set<Method>> found = new HashMap<>();
                    while (true) {
                        Method[] allMethods = accessClass.getDeclaredMethods();
                        for (Method method : allMethods) {
                            // The key uses the starting class name even for methods declared
                            // higher up, so a lookup on a subclass never reads an entry cached for
                            // its superclass.
                            String currentMethodKey = reflectClass.getName() + "$" + method.getName();
                            // compute appends to the walk's set. An override and the method it
                            // overrides are distinct Method objects, so both are kept, and set
                            // iteration order decides between candidates that both fit.
                            found.compute(currentMethodKey, (k, set) -> {
                                if (set == null) {
                                    set = new HashSet<>();
                                }
                                set.add(method);
                                return set;
                            });
                        }
                        if (accessClass.getSuperclass() == null) {
                            methodCache.putAll(found);
                            // A name absent from the whole hierarchy gets no entry, so each later
                            // lookup for it repeats the walk and ends in the last exception below.
                            methods = methodCache.get(methodKey);
                            break;
                        }
                        accessClass = accessClass.getSuperclass();
                    }
                }
            }
        }
        if (methods != null && !methods.isEmpty()) {
            nextMethod:
            for (Method method : methods) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                // Same rule as in getConstructor: null args pick a one-parameter method whose
                // parameter type is not primitive.
                if (args == null) {
                    if (parameterTypes.length == 1 && !parameterTypes[0].isPrimitive()) {
                        return method;
                    }
                } else if (args.length == 0 && parameterTypes.length == 0) {
                    // With no args and overloads m() and m(Object...), both fit, the second
                    // through the varargs branch below, so set order picks one.
                    return method;
                } else if (args.length == parameterTypes.length) {
                    for (int i = 0; i < parameterTypes.length; i++) {
                        Class<?> parameterType = parameterTypes[i];
                        // A single value for a trailing array is checked against its element type.
                        if (!parameterType.isAssignableFrom(args[i].getClass()) && !(i == parameterTypes.length - 1
                                && parameterType.isArray()
                                && parameterType.getComponentType().isAssignableFrom(args[i].getClass()))) {
                            continue nextMethod;
                        }
                    }
                    return method;
                } else if (parameterTypes.length > 0 && args.length >= parameterTypes.length - 1 &&
                        parameterTypes[parameterTypes.length - 1].isArray()) {
                    // 可变参数: 末位数组参数匹配剩余实参
                    for (int i = 0; i < parameterTypes.length - 1; i++) {
                        Class<?> parameterType = parameterTypes[i];
                        if (!parameterType.isAssignableFrom(args[i].getClass())) {
                            continue nextMethod;
                        }
                    }
                    if (args.length < parameterTypes.length) {
                        // Example: m(String, Object...) called with just "a" has 1 arg for 2
                        // parameters. The fixed part fits and nothing is left for the array, so m
                        // is returned.
                        return method;
                    }
                    Class<?> componentType = parameterTypes[parameterTypes.length - 1].getComponentType();
                    // Example: the same m called with "a", 1, 2 checks 1 and 2 against Object, the
                    // array's element type.
                    for (int i = parameterTypes.length - 1; i < args.length; i++) {
                        if (!componentType.isAssignableFrom(args[i].getClass())) {
                            continue nextMethod;
                        }
                    }
                    return method;
                }
            }
            // Thrown when the name exists but no overload fits the arguments; the exception below
            // covers a name that is absent.
            throw new ReflectException("cannot find correct \"" + methodName + "\" in class \"" + reflectClass.getName() + "\"");
        }
        throw new ReflectException("cannot find \"" + methodName + "\" in class \"" + reflectClass.getName() + "\"");
    }

    /**
     * <b>description</b>: 获取类的 public field(包含父类)<br>
     * <b>param</b>: * @param reflectClass * @param fieldName
     * <br>
     * <b>return</b>: Field<br>
     */
    public static Field getField(Class<?> reflectClass, String fieldName) throws ReflectException {
        // Keyed as class#field, for example com.a.Task#name. getFields returns public fields only,
        // inherited ones included.
        String fieldKey = reflectClass.getName() + "#" + fieldName;
        Field field = fieldCache.get(fieldKey);
        if (field == null) {
            // The lock is per class, not per field, because one miss fills entries for every
            // public field of the class.
            synchronized (("getField:" + reflectClass.getName()).intern()) {
                field = fieldCache.get(fieldKey);
                if (field == null) {
                    Class<?> accessClass = reflectClass;
                    while (true) {
                        Field[] fields = accessClass.getFields();
                        for (Field accessField : fields) {
                            String currentFieldKey = reflectClass.getName() + "#" + accessField.getName();
                            // putIfAbsent keeps the first field seen under a name, so the starting
                            // class's own getFields result is never replaced by a later level.
                            fieldCache.putIfAbsent(currentFieldKey, accessField);
                        }
                        if (accessClass.getSuperclass() == null) {
                            field = fieldCache.get(fieldKey);
                            break;
                        }
                        accessClass = accessClass.getSuperclass();
                    }
                }
            }
        }
        // A missing name leaves no entry and is searched again on the next call.
        if (field == null) {
            throw new ReflectException("cannot find \"" + fieldName + "\" in class \"" + reflectClass.getName() + "\"");
        }
        return field;
    }

}
