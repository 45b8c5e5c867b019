package com.zalmevel.formmodel.data.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for the host platform's form field (a workflow_billfield row: id, fieldname, and the
 * label fieldlabel).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Formfield {

    private int id;

    private String fieldName;

    private String labelName;
}
