/*
 * Starts a Spring context once without and once with a class that supplies an
 * `AsyncSystemMessageRest` bean. It then checks whether `EnableRpaMsgConfiguration` registered its
 * beans. `loaded` closes each context with try-with-resources after reading it.
 */
package com.zalmevel.mc.rpa.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalmevel.mc.api.async.AsyncSystemMessageRest;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;

/**
 * The forwarding configuration is loaded only where the platform's message centre is a bean.
 */
class RpaRegisterConditionTest {

    static class MessageCentre {
        @Bean
        AsyncSystemMessageRest asyncSystemMessageRest() {
            return new AsyncSystemMessageRest();
        }
    }

    private static boolean loaded(Class<?>... configurations) {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(configurations)) {
            // Both beans must appear or be absent together, so a half-loaded configuration fails
            // this assertion instead of counting as loaded.
            assertEquals(context.containsBean("rpaInvokeService"), context.containsBean("rpaSubMessage"));
            return context.containsBean("rpaSubMessage");
        }
    }

    @Test
    void configurationNeedsAMessageCentreBean() {
        assertFalse(loaded(EnableRpaMsgConfiguration.class));
        assertTrue(loaded(MessageCentre.class, EnableRpaMsgConfiguration.class));
    }
}
