/*
 * Registers a singleton RpaMultipleService backed by a thread pool when @EnableMultipleSubRpa
 * imports this class, unless an annotated bean definition already in the registry has a class that
 * implements that interface. The pool sizes come from the annotation's coreSize and maxSize, or 1
 * and 2 if its attributes are absent, and are passed to DefaultRpaMultipleService as constructor
 * arguments. RpaMessageParseRegister later picks up the RpaMultipleService bean that gets
 * initialized and hands registration tasks to its run method.
 */
package com.zalmevel.mc.rpa.config;

import com.zalmevel.common.threadPool.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.annotation.AnnotatedGenericBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.beans.factory.config.ConstructorArgumentValues;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.annotation.AnnotationAttributes;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.util.ClassUtils;

/**
 * 注册rpa多线程线程服务
 *
 */
public class ConfigMultipleSubRpaRegistrar implements ImportBeanDefinitionRegistrar {

    @Override
    public void registerBeanDefinitions(AnnotationMetadata annotationMetadata, BeanDefinitionRegistry registry) {
        // The default is registered only when no annotated bean definition has a class that
        // implements RpaMultipleService.
        if(!isPresentBean(registry, RpaMultipleService.class)) {
            // Spring returns null here when the importing class has no EnableMultipleSubRpa
            // annotation, and the fallback values below match the annotation's own defaults.
            Map<String, Object> map = annotationMetadata.getAnnotationAttributes(EnableMultipleSubRpa.class.getName());
            if (null == map) {
                map = new HashMap<>();
                map.put("coreSize", 1);
                map.put("maxSize", 2);
            }
            // Wraps a plain map so getNumber can be used. With the defaults, getNumber("coreSize")
            // gives 1 and getNumber("maxSize") gives 2.
            AnnotationAttributes annotationAttributes = (map instanceof AnnotationAttributes)
                    ? (AnnotationAttributes) map : new AnnotationAttributes(map);
            GenericBeanDefinition beanDefinition = new AnnotatedGenericBeanDefinition(DefaultRpaMultipleService.class);
            beanDefinition.setScope(ConfigurableBeanFactory.SCOPE_SINGLETON);
            ConstructorArgumentValues constructorArgumentValues = beanDefinition.getConstructorArgumentValues();
            if(constructorArgumentValues.isEmpty()){
                // Indexes 0 and 1 match the (coreSize, maxSize) order of the
                // DefaultRpaMultipleService constructor.
                constructorArgumentValues.addIndexedArgumentValue(0, annotationAttributes.getNumber("coreSize"));
                constructorArgumentValues.addIndexedArgumentValue(1, annotationAttributes.getNumber("maxSize"));
            }
            // The bean is named after the interface's fully qualified class name.
            registry.registerBeanDefinition(RpaMultipleService.class.getName(), beanDefinition);
        }
    }

    /**
     * 判断已注册的注解bean定义中是否存在类型为指定类（或其实现类）的bean
     */
    public static boolean isPresentBean(BeanDefinitionRegistry registry,
                                        Class<?> annotatedClass) {

        boolean present = false;
        final String[] beanNames = registry.getBeanDefinitionNames();
        // Candidate class names are resolved with the class loader of the given type, so
        // isAssignableFrom compares classes from that loader.
        ClassLoader classLoader = annotatedClass.getClassLoader();
        for (int i = 0; i < beanNames.length; i++) {
            String beanName = beanNames[i];
            BeanDefinition beanDefinition = registry.getBeanDefinition(beanName);
            // Definitions that are not AnnotatedBeanDefinition, such as a plain
            // GenericBeanDefinition, are skipped.
            if(beanDefinition instanceof AnnotatedBeanDefinition){
                AnnotationMetadata annotationMetadata = ((AnnotatedBeanDefinition) beanDefinition).getMetadata();
                String className = annotationMetadata.getClassName();
                Class<?> targetClass = ClassUtils.resolveClassName(className, classLoader);
                present = annotatedClass.isAssignableFrom(targetClass);
                // Returns on the first match; an empty registry yields false.
                if(present){
                    return present;
                }
            }
        }
        return present;
    }

    /**
     * 默认配置
     */
    static class DefaultRpaMultipleService implements RpaMultipleService{

        private final ExecutorService service;
        public DefaultRpaMultipleService(int coreSize, int maxSize){
            // The pool comes from ThreadPoolUtil.getPool under the name RpaMultipleSubThread,
            // using the core and maximum sizes from the bean definition.
            service = ThreadPoolUtil.getPool("RpaMultipleSubThread", coreSize, maxSize);
        }

        @Override
        public void run(Runnable r) {
            // A null task is ignored. The Future returned by submit is dropped, so an exception
            // thrown inside a task stays in that Future and is not rethrown here.
            if(null != r){
                service.submit(r);
            }
        }
    }
}
