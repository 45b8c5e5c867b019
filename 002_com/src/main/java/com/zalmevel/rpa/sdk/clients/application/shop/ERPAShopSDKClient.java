/*
 * Declares the shop client contract: a single method that turns a list of bill-of-material entries
 * into an AppSkip link result.
 */
package com.zalmevel.rpa.sdk.clients.application.shop;

import com.zalmevel.rpa.sdk.clients.application.shop.entity.BillOfMaterialInfo;
import com.zalmevel.rpa.sdk.clients.core.utils.AppSkip;

import java.util.List;

public interface ERPAShopSDKClient {
    /**
     * 获取单点的应用链接
     * @return        应用链接
     */
    AppSkip getBillOfMaterialUrl(List<BillOfMaterialInfo> list);
}
