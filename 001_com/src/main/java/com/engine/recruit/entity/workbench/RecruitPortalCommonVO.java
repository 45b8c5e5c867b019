package com.engine.recruit.entity.workbench;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Classname RecruitPortalCommonVO
 * @Description 工作台 门户数量与进度
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RecruitPortalCommonVO {
    /** 标题 */
    private String title;
    /** 数量 */
    private Integer count;
    /** 图标 */
    private String icon;
    /** 进度百分比 */
    private Double scale;
    /** 颜色 */
    private String color;
}
