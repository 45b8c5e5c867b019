/*
 * Runs one induction round through the host's HTTP endpoints, with each step relying on the
 * database state the step before it left. The test seeds a template and two pending rows, sends
 * collection for row 2 only, and reads captured standard error to get the password that was
 * mailed. It then checks the collection row, the ids written back, the log entry, ID-card checks,
 * mobile login, submission by collection id and the prepare operation.
 */
package com.engine.recruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.Map;

import org.junit.jupiter.api.Test;

class InductionManageControllerTest {

    /**
     * Reduces a response to one string: "ok " plus the data on success, so null data prints as "ok
     * null", or otherwise the error message.
     */
    private static String outcome(JSONObject answer) {
        return answer.getBooleanValue("api_status") ? "ok " + answer.get("data") : answer.getString("errormsg");
    }

    @Test
    void collectionIsSentThenTheNewHireSignsInAndSubmits() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            host.sql("insert into uf_jcl_yjtzmb (mbmc, mblx, zt, yjnr) values ('入职信息采集', 3, 0, '{姓名}您好，请于{预计入职日期}前打开{链接地址}，初始密码{初始密码}')");
            // 李娜 is inserted first so that 张伟 gets id 2, the only id sent below. Both rows share
            // the same date nine days ahead.
            host.sql("insert into uf_jcl_rzgl (xm, sfzh, sjhm, dzyx, pcid, yjrzrq, rzzt) values ('李娜', '110101199202021234', '13900000002', 'ln@example.com', 7, ?, 0),"
                    + " ('张伟', '110101199001011234', '13900000001', 'zw@example.com', 5, ?, 0)", LocalDate.now().plusDays(9).toString(), LocalDate.now().plusDays(9).toString());

            // the second row gets collection row 1, so infoSubmit must follow xxcjid, not the row id
            PrintStream err = System.err;
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            // The mail and SMS sends are checked by what they print to standard error, so the
            // stream is swapped for a UTF-8 buffer. The finally block restores it even if the call
            // throws.
            System.setErr(new PrintStream(log, true, "UTF-8"));
            try {
                assertEquals("ok null", outcome(host.post("/jcl/recruit/induction/sendCollectInfo", "ids", "2")));
            } finally {
                System.setErr(err);
            }
            Map<String, String> collect = host.query("select id, xm, sfzh, sjh, yx, mm, modedatacreater from uf_jcl_xxcj").get(0);
            // The greedy leading .* makes the capture the last 初始密码 followed by eight word
            // characters. Both sends carry the same text, so either one gives the same password.
            String mailed = log.toString("UTF-8").replaceAll("(?s).*初始密码(\\w{8}).*", "$1");
            String text = "张伟您好，请于" + LocalDate.now().plusDays(9) + "前打开http://localhost:8080/mobilemode/mobile/view.html?appid=1，初始密码" + mailed;
            assertTrue(log.toString("UTF-8").contains("mail to zw@example.com: 入职信息采集\n" + text), log.toString("UTF-8"));
            assertFalse(collect.get("mm").contains(mailed), "the password is kept as a salted hash");
            assertTrue(log.toString("UTF-8").contains("SMS to 13900000001: " + text));
            assertEquals("1 张伟 110101199001011234 13900000001 zw@example.com 2", String.join(" ", collect.get("id"), collect.get("xm"),
                    collect.get("sfzh"), collect.get("sjh"), collect.get("yx"), collect.get("modedatacreater")));
            assertEquals("{xxcj=1, xxcjid=1}", host.query("select xxcj, xxcjid from uf_jcl_rzgl where id = 2").get(0).toString());
            // ypz is 5, which is row 2's pcid and not its id.
            assertEquals("{ypz=5, czyw=信息采集, jlnr=系统管理员发送信息采集}", host.query("select ypz, czyw, jlnr from uf_jcl_ypgc").get(0).toString());

            // The same ID card is refused for billId 1 because row 2 is another pending row
            // holding it. With billId 2, the row itself, it is accepted.
            assertEquals("当前身份证号已存在待入职状态数据", outcome(host.post("/jcl/recruit/induction/verifyIDCard", "sfzh", "110101199001011234", "rzzt", "0", "billId", "1")));
            assertEquals("ok {}", outcome(host.post("/jcl/recruit/induction/verifyIDCard", "sfzh", "110101199001011234", "rzzt", "0", "billId", "2")));
            assertEquals("手机号或密码错误", outcome(host.post("/jcl/recruit/mobile/checkLoginInfo", "mobile", "13900000001", "pwd", "wrong")));
            assertEquals("ok {\"id\":1}", outcome(host.post("/jcl/recruit/mobile/checkLoginInfo", "mobile", "13900000001", "pwd", mailed)));
            assertEquals("ok null", outcome(host.get("/jcl/recruit/mobile/infoSubmit", "id", "1")));
            // Row 1 was never collected, so its xxcj stays empty, and row 2's xxcj moves from 1 to
            // 2.
            assertEquals("[{id=1, xxcj=}, {id=2, xxcj=2}]", host.query("select id, xxcj from uf_jcl_rzgl order by id").toString());
            // prepare is sent without ids, and only its success is checked.
            assertEquals("ok null", outcome(host.post("/jcl/recruit/induction/updateInductionManageInfo", "operateType", "prepare")));
        }
    }
}
