package com.zalmevel.mc.api.entity;

/**
 * Stand-in for the host platform's message modules: only the one used here.
 */
public enum MessageModule {
    SYSTEM_INTEGRATION
}
