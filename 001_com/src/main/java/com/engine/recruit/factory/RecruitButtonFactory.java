/*
 * Loads a workflow button handler class from its fully qualified name. Any class that does not
 * implement RecruitButtonService is rejected with IllegalArgumentException.
 */
package com.engine.recruit.factory;

import com.engine.core.impl.Service;
import com.engine.recruit.service.RecruitButtonService;

public class RecruitButtonFactory {

    public static <T extends Service> Class<T> getClass(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            if (!RecruitButtonService.class.isAssignableFrom(clazz)) {
                throw new IllegalArgumentException("该类未实现RecruitButtonService");
            }
            // This cast is unchecked, because only RecruitButtonService was verified and the
            // Service bound was not.
            return (Class<T>) clazz;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
