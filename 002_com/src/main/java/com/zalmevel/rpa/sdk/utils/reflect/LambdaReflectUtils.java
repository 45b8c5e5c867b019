/*
 * Recovers what a serializable lambda refers to. Its private writeReplace method is invoked with
 * access forced, which yields a SerializedLambda. The implementation class and method name in that
 * object then locate the target Method through ReflectUtils.
 */
package com.zalmevel.rpa.sdk.utils.reflect;

import com.zalmevel.rpa.sdk.utils.reflect.core.SFunction;
import com.zalmevel.rpa.sdk.utils.reflect.exception.ReflectException;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;

/**
 * <b>description</b>: lambda 接口反射工具类<br>
 **/
public class LambdaReflectUtils {

    /**
     * <b>description</b>: 通过writeReplace获取lambda的序列化信息<br>
     * <b>param</b>: [lambda]<br>
     * <b>return</b>: [SerializedLambda]<br>
     */
    public static <T> SerializedLambda getLambda(SFunction<T, ?> lambda) throws ReflectException {
        // force is needed because writeReplace is private in the generated lambda class. No
        // arguments are passed, so the zero-parameter method of that name is matched.
        return (SerializedLambda) ReflectUtils.forceInvokeMethod(lambda, "writeReplace");
    }

    public static <T> String getLambdaName(SFunction<T, ?> lambda) throws ReflectException {
        // For a method reference such as Foo::getBar this returns getBar.
        return getLambda(lambda).getImplMethodName();
    }

    /**
     * <b>description</b>: 通过lambda获取方法<br>
     * <b>param</b>: * @param lambda<br>
     * <b>return</b>: java.lang.reflect.Method<br>
     */
    public static <T> Method getLambdaMethod(SFunction<T, ?> lambda) throws ReflectException {
        SerializedLambda serializedLambda = (SerializedLambda) ReflectUtils.forceInvokeMethod(lambda, "writeReplace");
        // getImplClass gives the slash-separated internal name, for example com/x/Foo, while
        // Class.forName needs com.x.Foo.
        Class<?> originalClass = ReflectUtils.getClass(serializedLambda.getImplClass().replace("/", "."));
        return ReflectUtils.getMethod(originalClass, serializedLambda.getImplMethodName());
    }

}
