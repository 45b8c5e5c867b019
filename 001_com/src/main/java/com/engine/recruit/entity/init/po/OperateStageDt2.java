package com.engine.recruit.entity.init.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 初始化查看详情页面-可用操作模板-阶段部分-明细2
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OperateStageDt2 {

    /**
     * 页面标题
     */
    private String ymbt;

    /**
     * 页面地址
     */
    private String ymdz;

    /**
     * 展示顺序
     */
    private Integer zssx;
}
