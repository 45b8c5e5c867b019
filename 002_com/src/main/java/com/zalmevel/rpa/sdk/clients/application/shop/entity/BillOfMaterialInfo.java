/*
 * Mutable holder that pairs a material-codes string with a keyword string, filled either by the
 * two-argument constructor or by the no-argument constructor followed by the setters.
 */
package com.zalmevel.rpa.sdk.clients.application.shop.entity;

public class BillOfMaterialInfo {
    private String materialCodes;
    private String keyWord;

    /**
     * Leaves both fields null until their setters are called.
     */
    public BillOfMaterialInfo() {
    }

    public BillOfMaterialInfo(String materialCodes, String keyWord) {
        this.materialCodes = materialCodes;
        this.keyWord = keyWord;
    }

    public String getMaterialCodes() {
        return materialCodes;
    }

    public void setMaterialCodes(String materialCodes) {
        this.materialCodes = materialCodes;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
