package com.engine.recruit.entity.init.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 初始化查看详情页面-可用操作模板-流程部分
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OperateFlowPo {

    /**
     * 流程名称
     */
    private String lcmc;

    /**
     * 流程主题
     */
    private Integer lczt;

    /**
     * 开始节点
     */
    private String ksjd;

    /**
     * 过程节点
     */
    private String gcjd;

    /**
     * 结束节点
     */
    private String jsjd;
}
