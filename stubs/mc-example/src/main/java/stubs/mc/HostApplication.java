/*
 * Stand-in for the host platform's Spring application, as far as the message-centre forwarding of 002_com
 * (com.zalmevel.mc.rpa) needs it: it enables both configurations, supplies the platform services they look up
 * (stand-ins from stubs/) and names one subscription on the RPA service through an RpaRegisterMessage bean.
 *
 * Settings (system properties): rpa.appKey / rpa.secretKey (the app on the RPA service, the stand-in's defaults),
 * mc.serverUrl (http://localhost:<rpa.port, 8091>), mc.topic (the message-centre topic), mc.tenantKey (tenant-1).
 */
package stubs.mc;

import com.zalmevel.framework.spring.context.CustomizeSpringContextHolder;
import com.zalmevel.intlogin.remote.RemoteIntLoginSingleService;
import com.zalmevel.mc.api.async.AsyncSystemMessageRest;
import com.zalmevel.mc.rpa.RpaRegisterMessage;
import com.zalmevel.mc.rpa.config.EnableMultipleSubRpa;
import com.zalmevel.mc.rpa.config.EnableRpaMsgConfiguration;
import com.zalmevel.mc.rpa.model.RpaSubBean;
import com.zalmevel.rpa.sdk.mq.bean.ThirdMsgEnum;

import java.util.Collections;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertiesPropertySource;

import stubs.rpa.RpaServiceStandIn;

@EnableMultipleSubRpa
public class HostApplication {

    private static final Logger log = LoggerFactory.getLogger(HostApplication.class);

    @Bean
    public RemoteIntLoginSingleService remoteIntLoginSingleService() {
        return new RemoteIntLoginSingleService();
    }

    @Bean
    public CustomizeSpringContextHolder customizeSpringContextHolder() {
        return new CustomizeSpringContextHolder();
    }

    /** The subscription this host names: its app's message-centre topic on the RPA service. */
    @Bean
    public RpaRegisterMessage messageCentreSubscription(Environment settings) {
        RpaSubBean subscription = new RpaSubBean()
                .setAk(settings.getProperty("rpa.appKey", RpaServiceStandIn.DEFAULT_APP_KEY))
                .setSk(settings.getProperty("rpa.secretKey", RpaServiceStandIn.DEFAULT_SECRET_KEY))
                .setServerUrl(settings.getProperty("mc.serverUrl", "http://localhost:" + settings.getProperty("rpa.port", "8091")))
                .setTopic(settings.getProperty("mc.topic", ThirdMsgEnum.MSG_CENTER.getTopic()))
                .setTenantKey(settings.getProperty("mc.tenantKey", "tenant-1"));
        log.info("subscribing to topic {} of app {} on {}", subscription.getTopic(), subscription.getAk(), subscription.getServerUrl());
        return () -> Collections.singletonList(subscription);
    }

    /** Starts the application with these settings (over the system properties), forwarding to this message centre. */
    public static AnnotationConfigApplicationContext start(Properties settings, AsyncSystemMessageRest messageCentre) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.getEnvironment().getPropertySources().addFirst(new PropertiesPropertySource("settings", settings));
        context.registerBean(AsyncSystemMessageRest.class, () -> messageCentre);
        context.register(HostApplication.class, EnableRpaMsgConfiguration.class);
        context.refresh();
        return context;
    }

    public static void main(String[] args) throws InterruptedException {
        start(new Properties(), new AsyncSystemMessageRest()).registerShutdownHook();
        Thread.currentThread().join();
    }
}
