package com.engine.recruit.entity.workplan;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Classname WorkPlanCreateParams
 * @Description 创建工作
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class WorkPlanCreateParams {
    /** 操作类型：1、创建 5、重复 */
    private String operateType;
    /** 工作计划类型 created 系统自动创建  0 非系统创建*/
    private String billId;

    /** 工作计划类型 面试类型*/
    private String workPlanType;

    /** 工作计划名称*/
    private String planName;

    /** 工作计划人员 */
    private String memberIds;

    /** 紧急程度 全部：0 不紧急 1 一般紧急 2 非常紧急 */
    private String urgentLevel;

    /** 开始时间*/
    private String beginDateTime;

    /** 结束时间*/
    private String endDateTime;

    /** 工作计划ID */
    private String workId;

    /** 评价内容 */
    private String memo;

}
