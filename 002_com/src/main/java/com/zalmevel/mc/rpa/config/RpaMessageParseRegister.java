/*
 * Collects RPA subscriptions from every bean that implements RpaRegisterMessage as each bean
 * finishes initialization. Once all singletons exist, it registers each subscription through the
 * rpaSubMessage bean. If an RpaMultipleService bean has passed through, each registration goes to
 * its run method; otherwise registrations run one after another on the startup thread. A failed
 * registration is retried once with the extra true flag and then logged.
 */
package com.zalmevel.mc.rpa.config;

import com.zalmevel.framework.spring.context.CustomizeSpringContextHolder;
import com.zalmevel.mc.rpa.RpaRegisterMessage;
import com.zalmevel.mc.rpa.exception.RpaSubException;
import com.zalmevel.mc.rpa.model.RpaSubBean;
import com.zalmevel.mc.rpa.service.RpaSubMessage;
import com.zalmevel.rpa.sdk.exception.RpaParamException;
import com.zalmevel.rpa.sdk.mq.bean.ResponseModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * 订阅注册监听
 *
 */
public class RpaMessageParseRegister implements BeanPostProcessor, SmartInitializingSingleton {

    private static Logger log = LoggerFactory.getLogger(RpaMessageParseRegister.class);

    /**
     * Entries keep their arrival order and duplicates are not removed, so the same subscription
     * listed twice is registered twice. The list is emptied after startup registration.
     */
    private final List<RpaSubBean> registerList = new CopyOnWriteArrayList<>();

    /**
     * Set when an RpaMultipleService bean passes through postProcessAfterInitialization. If
     * several do, the last one seen is used.
     */
    private RpaMultipleService multipleService;

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        return bean;
    }

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        if(RpaRegisterMessage.class.isAssignableFrom(bean.getClass())){
            RpaRegisterMessage registerMessage = (RpaRegisterMessage) bean;
            List<RpaSubBean> list = registerMessage.getRegisterList();
            // A null or empty list adds nothing.
            if(null != list && list.size() > 0){
                registerList.addAll(list);
            }
        }
        if(RpaMultipleService.class.isAssignableFrom(bean.getClass())){
            multipleService = (RpaMultipleService)bean;
        }
        return bean;
    }

    @Override
    public void afterSingletonsInstantiated() {
        if (registerList.size() > 0) {
            RpaSubMessage subMessage = CustomizeSpringContextHolder.getBean("rpaSubMessage", RpaSubMessage.class);
            for (RpaSubBean subBean : registerList) {
                if(null != multipleService){
                    // The lambda captures subBean itself, so clearing registerList below does not
                    // affect tasks still waiting on the pool.
                    multipleService.run(() -> invokeRegister(subMessage, subBean));
                }else {
                    invokeRegister(subMessage, subBean);
                }
            }
        }
        registerList.clear();
    }

    private void invokeRegister(RpaSubMessage subMessage, RpaSubBean subBean){
        try {
            ResponseModel<?> model = subMessage.register(subBean);
            // A failed first attempt is retried once with the flag set to true. Only a second
            // failure is logged, with the subscription's ak.
            if(!model.isSuccess()){
                model = subMessage.register(subBean, true);
            }
            if(!model.isSuccess()){
                log.error("Subscribe rpa center message is fail, ak={}, errorMsg={}", subBean.getAk(), model.getMsg());
            }
        } catch (RpaSubException | RpaParamException e) {
            log.error("Subscribe rpa center message is error, errorMsg={}", e.getMessage(), e);
        }
    }
}
