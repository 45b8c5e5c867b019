package com.engine.recruit.entity.recruitflow.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 阶段操作按钮实体类
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RecruitButton {

	/**
	 * 按钮key（阶段按钮明细id）
	 */
	private String key;
	/**
	 * 显示名称
	 */
	private String buttonName;
	/**
	 * 按钮标识（执行类）
	 */
	private String buttonKey;
	/**
	 * 跳转页面标题
	 */
	private String tabName;
	/**
	 * 跳转页面地址
	 */
	private String tabLink;
	/**
	 * 按钮动作
	 */
	private String buttonType;
	/**
	 * 显示顺序
	 */
	private int orderNum;
}
