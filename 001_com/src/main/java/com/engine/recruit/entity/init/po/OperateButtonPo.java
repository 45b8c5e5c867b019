/*
 * Lombok data holder for one detail-page operate button, with getters, setters, a builder and both
 * constructors, and no logic of its own.
 */
package com.engine.recruit.entity.init.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 初始化查看详情页面-操作按钮
 *
 */

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OperateButtonPo {

    private Integer id;

    private String buttonName;

    private String buttonKey;

    private String buttonAction;

    /**
     * Held as text rather than a number.
     */
    private String buttonOrder;

    private String linkUrl;

}
