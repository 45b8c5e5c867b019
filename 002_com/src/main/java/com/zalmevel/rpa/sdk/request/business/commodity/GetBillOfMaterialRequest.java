/*
 * A JSON POST to the bill-of-material path. Its body is built from the list given to the
 * constructor each time offerJsonEntity is called.
 */
package com.zalmevel.rpa.sdk.request.business.commodity;

import com.zalmevel.rpa.sdk.clients.application.shop.entity.BillOfMaterialInfo;
import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.io.Serializable;
import java.util.List;

/**
 * 提交物料清单, 返回商品检索用的 goodsKey
 */
public class GetBillOfMaterialRequest extends AbstractJsonPost {

    private final List<BillOfMaterialInfo> billOfMaterialInfos;

    public GetBillOfMaterialRequest(List<BillOfMaterialInfo> billOfMaterialInfos) {
        super("/spec-apps/sdk/shop/billOfMaterial", null);
        this.billOfMaterialInfos = billOfMaterialInfos;
    }

    @Override
    public Serializable offerJsonEntity() {
        // Wraps the list under the single key billOfMaterialInfos in an ordered map. The list is
        // kept by reference, so changes made to it before sending show up in the body.
        return Res.set("billOfMaterialInfos", billOfMaterialInfos);
    }
}
