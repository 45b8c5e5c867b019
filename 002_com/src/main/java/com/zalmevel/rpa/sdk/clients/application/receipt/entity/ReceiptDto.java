/*
 * A serializable bean with two fields. taxSign is a boxed Integer, so a missing tax sign stays
 * null instead of reading as 0. The class holds no logic beyond its getters and setters.
 */
package com.zalmevel.rpa.sdk.clients.application.receipt.entity;

import java.io.Serializable;

/**
 * 蓝票推送的票据, 与红票的 receipt 同名字段: 票据号与税标
 */
public class ReceiptDto implements Serializable {

    private String receiptNo;

    private Integer taxSign;

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public Integer getTaxSign() {
        return taxSign;
    }

    public void setTaxSign(Integer taxSign) {
        this.taxSign = taxSign;
    }
}
