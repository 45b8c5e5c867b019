/*
 * Drives the receipt and shop clients against the service at host and reads that service's
 * recorded data through `state()`. The receipt test pushes a phone, a blue receipt and a red
 * receipt for tenant t1, and queries each receipt by its first argument. It then expects a second
 * blue push under a used key to fail. The shop test decodes the link returned for a bill of
 * materials and looks up the goods key in the recorded data.
 */
package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.rpa.sdk.clients.application.receipt.ERPAReceiptSDKClient;
import com.zalmevel.rpa.sdk.clients.application.receipt.entity.ReceiptDto;
import com.zalmevel.rpa.sdk.clients.application.shop.entity.BillOfMaterialInfo;
import com.zalmevel.rpa.sdk.clients.core.ERPASDKClients;
import com.zalmevel.rpa.sdk.clients.core.entity.CommonData;
import com.zalmevel.rpa.sdk.clients.core.enums.SkipTo;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The receipt and shop apps through the SDK against the RPA service stand-in. */
class ReceiptAndShopTest extends StandInTest {

    @Test
    void phoneAndReceiptsArePushedAndQueried() {
        ERPAReceiptSDKClient client = ERPASDKClients.getReceiptSDKClient(AK, SK, host);
        CommonData tenant = new CommonData();
        tenant.setTenantKey("t1");
        client.pushPhone("13900000000", tenant);
        // Phones are grouped by tenant key in the recorded state.
        assertEquals(Collections.singletonList("13900000000"), state().getJSONObject("phones").getJSONArray("t1"));

        ReceiptDto receipt = new ReceiptDto();
        receipt.setReceiptNo("No.1");
        receipt.setTaxSign(0);
        client.pushBlueReceipt("s1", "vat", receipt, tenant);
        client.pushRedReceipt("s2", "vat", "No.1", 1, tenant);
        Map<String, Object> blue = client.queryReceipt("s1", tenant);
        // typeKey joins colour and type: a blue push with vat gives blue-vat.
        assertEquals("blue-vat", blue.get("typeKey"));
        assertEquals("No.1", ((Map<?, ?>) blue.get("receipt")).get("receiptNo"));
        assertEquals("red-vat", client.queryReceipt("s2", tenant).get("typeKey"));
        // The taxSign 1 sent comes back as 1.0 in the queried map.
        assertEquals(1.0, ((Map<?, ?>) client.queryReceipt("s2", tenant).get("receipt")).get("taxSign"));

        // Pushing under s1 again must fail, and the message must report the duplicate key.
        RpaSdkException again = assertThrows(RpaSdkException.class, () -> client.pushBlueReceipt("s1", "vat", receipt, tenant));
        assertTrue(again.getMessage().contains("流水号已存在"), again.getMessage());
    }

    @Test
    void billOfMaterialLinkCarriesTheGoodsKeyOfTheSentMaterials() throws Exception {
        String link = ERPASDKClients.getShopSDKClient(AK, SK, host)
                .getBillOfMaterialUrl(Collections.singletonList(new BillOfMaterialInfo("M-001,M-002", "轴承"))).forward(SkipTo.E9);
        // Adding 9 skips "sappSkip=". The value is URL-decoded, then Base64-decoded into the
        // target path.
        String skip = URLDecoder.decode(link.substring(link.indexOf("sappSkip=") + 9), "UTF-8");
        String uri = new String(Base64.getDecoder().decode(skip), StandardCharsets.UTF_8);
        assertTrue(uri.startsWith("/EcGoodsSearch?goodsKey="), uri);

        // The text after `=` is the goods key into the recorded goods. Its first entry must hold
        // the material codes and keyword that were sent.
        JSONObject material = state().getJSONObject("goods").getJSONArray(uri.substring(uri.indexOf('=') + 1)).getJSONObject(0);
        assertEquals("M-001,M-002", material.getString("materialCodes"));
        assertEquals("轴承", material.getString("keyWord"));
    }
}
