package com.engine.common.util;

import com.engine.core.impl.Service;

import weaver.hrm.User;

/**
 * Stand-in for the host platform's service lookup: a new instance of exactly the class asked
 * for, acting for the given user.
 */
public class ServiceUtil {

    public static <T> T getService(Class<T> type) {
        return getService(type, null);
    }

    public static <T> T getService(Class<T> type, User user) {
        try {
            T service = type.getDeclaredConstructor().newInstance();
            if (service instanceof Service) {
                ((Service) service).setUser(user);
            }
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create service " + type.getName(), e);
        }
    }
}
