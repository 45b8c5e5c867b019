/*
 * Lets EnableRpaMsgConfiguration take effect only when RemoteIntLoginSingleService and
 * AsyncSystemMessageRest can both be loaded and the bean factory already holds at least one bean
 * definition of the AsyncSystemMessageRest type.
 */
package com.zalmevel.mc.rpa.config;

import org.springframework.context.annotation.ConditionContext;
import org.springframework.context.annotation.ConfigurationCondition;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * rpa消息条件判断注册类
 *
 */
public class RpaRegisterCondition implements ConfigurationCondition {

    /**
     * 配置
     * 1.存在接口：com.zalmevel.intlogin.remote.RemoteIntLoginSingleService
     * 2.存在接口：com.zalmevel.mc.api.async.AsyncSystemMessageRest，且容器中有该类型的bean
     */
    @Override
    public boolean matches(ConditionContext conditionContext, AnnotatedTypeMetadata annotatedTypeMetadata) {
       try {
           //第一个判断类是否存在
           Class.forName("com.zalmevel.intlogin.remote.RemoteIntLoginSingleService");
       } catch (ClassNotFoundException e) {
           return false;
       }

       try{
           //第二个判断类是否存在
           Class<?> clazz = Class.forName("com.zalmevel.mc.api.async.AsyncSystemMessageRest");
           // getBeanNamesForType counts registered definitions, including ones that are not yet
           // instantiated.
           return conditionContext.getBeanFactory().getBeanNamesForType(clazz).length > 0;
       }catch (ClassNotFoundException e){
           return false;
       }
    }

    @Override
    public ConfigurationPhase getConfigurationPhase() {
       // The check runs at bean registration, so definitions registered by earlier configuration
       // classes are visible to the bean-type test.
       return ConfigurationPhase.REGISTER_BEAN;
    }
}
