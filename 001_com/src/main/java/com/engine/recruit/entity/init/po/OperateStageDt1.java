package com.engine.recruit.entity.init.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 初始化查看详情页面-可用操作模板-阶段部分-明细1
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OperateStageDt1 {

    /**
     * 操作按钮
     */
    private Integer czan;

    /**
     * 自定义显示名称
     */
    private String zdyxsmc;

    /**
     * 跳转页面地址
     */
    private String tzymdz;

    /**
     * 展示顺序
     */
    private Integer zssx;
}
