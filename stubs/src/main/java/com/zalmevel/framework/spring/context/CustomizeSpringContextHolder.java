package com.zalmevel.framework.spring.context;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Stand-in for the host platform's CustomizeSpringContextHolder: registered as a bean, it keeps
 * the Spring context it is given and looks beans up in it.
 */
public class CustomizeSpringContextHolder implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    public static <T> T getBean(String name, Class<T> type) {
        if (context == null) {
            throw new IllegalStateException("CustomizeSpringContextHolder is not registered in a Spring context");
        }
        return context.getBean(name, type);
    }
}
