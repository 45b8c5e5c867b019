/*
 * Lombok generates the builder, accessors and both constructors for this holder of one text, a
 * string list, an integer list and a SeriesParam linked list.
 */
package com.engine.recruit.entity.workbench;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.LinkedList;
import java.util.List;

/**
 * @Classname OptionVO
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OptionVO {
    private String text;
    private List<String> xData;
    private List<Integer> barSeriesData;
    private LinkedList<SeriesParam> seriesData;
}
