package com.engine.recruit.entity.recruitflow.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 招聘阶段实体类
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RecruitStepPo {

	/**
	 * 阶段key（阶段id或步骤序号）
	 */
	private Integer key;
	/**
	 * 阶段名称
	 */
	private String description;
	/**
	 * 环节（0 开始，1 中间，2 结束）
	 */
	private String type;
}
