package com.engine.recruit.entity.init.po;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 初始化查看详情页面-可用操作模板-阶段部分-实体类
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OperateStagePo {

    /**
     * 主键id
     */
    private Integer id;

    /**
     * 阶段名称
     */
    private String jdmc;

    /**
     * 阶段描述
     */
    private String jdms;

    /**
     * 阶段类型
     */
    private Integer jdlx;

    /**
     * 合计
     */
    private Integer hj;

    /**
     * 明细1
     */
    private List<OperateStageDt1> dt1;

    /**
     * 明细2
     */
    private List<OperateStageDt2> dt2;

}
