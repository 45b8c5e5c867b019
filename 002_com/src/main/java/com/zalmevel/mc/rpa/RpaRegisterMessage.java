package com.zalmevel.mc.rpa;

import com.zalmevel.mc.rpa.model.RpaSubBean;

import java.util.List;

/**
 * 注册rpa消息
 *
 */
@FunctionalInterface
public interface RpaRegisterMessage {

    /**
     * 获取注册列表
     * @return {@link RpaSubBean}
     */
    List<RpaSubBean> getRegisterList();
}
