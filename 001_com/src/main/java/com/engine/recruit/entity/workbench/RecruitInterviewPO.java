/*
 * Lombok-generated holder pairing an ids string with an interviewDate string, with builder and
 * accessors.
 */
package com.engine.recruit.entity.workbench;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Classname RecruitInterviewPO
 * @Description 招聘管理 面试安排
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RecruitInterviewPO {
    private String ids;
    private String interviewDate;
}
