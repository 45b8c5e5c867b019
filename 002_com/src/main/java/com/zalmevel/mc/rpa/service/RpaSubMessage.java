package com.zalmevel.mc.rpa.service;

import com.zalmevel.mc.rpa.exception.RpaSubException;
import com.zalmevel.mc.rpa.model.RpaSubBean;
import com.zalmevel.rpa.sdk.exception.RpaConnectionException;
import com.zalmevel.rpa.sdk.exception.RpaParamException;
import com.zalmevel.rpa.sdk.mq.bean.ResponseModel;

/**
 * e10.rpa.message 主类
 */
public interface RpaSubMessage {

    /**
     * 实例化并注册对象,异常与start方法一致
     *
     * @param subBean
     *            订阅的基础信息
     */
    public default ResponseModel<?> register(RpaSubBean subBean) throws RpaSubException, RpaParamException {
        // Registers without opening the subscription. In the default implementation, opening first
        // sets the topic state to 1 on the server. Call start, or register with isOpen true, to
        // open it. Closing sets the state to 0 before the connection is closed.
        return register(subBean, false);
    }

    /**
     * 实例化并注册对象,异常与start方法一致
     *
     * @param subBean
     *            订阅的基础信息
     * @param isOpen
     *            注册后是否开启，true:注册后并开启,false:注册后不开启
     */
    public ResponseModel<?> register(RpaSubBean subBean, boolean isOpen) throws RpaSubException, RpaParamException;

    /**
     * rpa中台消息订阅启动
     *
     * @param subBean
     *            订阅的基础信息
     * @throws RpaSubException
     *             订阅异常
     * @throws RpaParamException
     *             参数不完整
     */
    public ResponseModel<?> start(RpaSubBean subBean) throws RpaSubException, RpaParamException;

    /**
     * rpa中台消息订阅关闭并销毁
     *
     * @param subBean
     *            订阅的基础信息
     * @throws RpaConnectionException
     *             关闭异常
     */
    public ResponseModel<?> closed(RpaSubBean subBean) throws RpaConnectionException;

}
