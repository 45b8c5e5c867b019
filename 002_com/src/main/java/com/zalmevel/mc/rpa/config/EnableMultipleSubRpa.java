/*
 * Placed on a startup or configuration class, this annotation imports
 * ConfigMultipleSubRpaRegistrar so RPA subscription registrations run on a pool sized by coreSize
 * and maxSize. @Inherited makes subclasses of the annotated class carry it too.
 */
package com.zalmevel.mc.rpa.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 开启rpa多线程配置
 *
 * coreSize: 核心线程数，默认1
 * maxSize: 最大线程数，默认2
 *
 * 定义在启动类上例如：
 * {@code  @EnableMultipleSubRpa(coreSize = 1, maxSize =2 )}
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
@Import({ConfigMultipleSubRpaRegistrar.class})
public @interface EnableMultipleSubRpa {

    int coreSize() default 1;

    int maxSize() default 2;
}
