/*
 * One chart data point, a name, a numeric value and a colour, with Lombok-generated accessors,
 * builder and constructors.
 */
package com.engine.recruit.entity.workbench;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Classname SeriesParam
 * @Description 工作台 图表数据项
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SeriesParam {
    private String name;
    private Double value;
    private String color;
}
