/*
 * Declares the default RpaInvokeService and RpaSubMessage beans and imports
 * RpaMessageParseRegister, all only when RpaRegisterCondition matches.
 */
package com.zalmevel.mc.rpa.config;

import com.zalmevel.mc.rpa.service.RpaInvokeService;
import com.zalmevel.mc.rpa.service.RpaSubMessage;
import com.zalmevel.mc.rpa.service.impl.DefaultRpaInvokeService;
import com.zalmevel.mc.rpa.service.impl.DefaultRpaSubMessage;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * 启用订阅rpa消息配置类
 *
 */
@Configuration
@Conditional(RpaRegisterCondition.class)
@Import({RpaMessageParseRegister.class})
public class EnableRpaMsgConfiguration {

    /**
     * rpa相关执行流程
     */
    @Bean
    public RpaInvokeService rpaInvokeService(){
        return new DefaultRpaInvokeService();
    }

    // RpaMessageParseRegister looks this bean up by the name rpaSubMessage, so renaming it breaks
    // subscription registration at startup.
    @Bean(name = "rpaSubMessage")
    public RpaSubMessage subMessage(){
        return new DefaultRpaSubMessage();
    }
}
