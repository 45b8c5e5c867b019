/*
 * Turns a JSON message body from an RPA subscription into a system-integration message and sends
 * it through systemMessageRest. The public sendMessage checks the service, the bean and the body,
 * then sets the bean's appid from a lookup for its tenant through remoteIntLoginSingleService. The
 * private overload parses the JSON and checks that the eventId, receiver and data keys are
 * present. It then builds a SendMessageEntity with createMessageEvent and sends it. contractUrl
 * joins each link with the appid. Each check that fails logs an error and returns instead of
 * throwing, so the caller never sees a result.
 */
package com.zalmevel.mc.rpa.service.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.common.base.enumeration.result.WeaResultCodeEnum;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.intlogin.remote.RemoteIntLoginSingleService;
import com.zalmevel.mc.api.async.AsyncSystemMessageRest;
import com.zalmevel.mc.api.entity.Entity;
import com.zalmevel.mc.api.entity.MessageModule;
import com.zalmevel.mc.api.entity.SendMessageEntity;
import com.zalmevel.mc.api.entity.UserEntity;
import com.zalmevel.mc.rpa.model.RpaSubBean;
import com.zalmevel.mc.rpa.service.RpaInvokeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 消息中心-消息发送服务
 */

public class DefaultRpaInvokeService implements RpaInvokeService {

    private static Logger log = LoggerFactory.getLogger(DefaultRpaInvokeService.class);

    /**
     * This is an optional injection. When it is absent, every send stops at the first check in
     * sendMessage.
     */
    @Autowired(required = false)
    private AsyncSystemMessageRest systemMessageRest;

    /**
     * This is the appid lookup service. Its presence decides both hasInvokeAppId and whether
     * getAppId can run at all.
     */
    @RpcReference
    private RemoteIntLoginSingleService remoteIntLoginSingleService;

    /**
     * Gson instances are thread-safe, so one instance serves all concurrent sends. Whole numbers
     * are read as Long, so a numeric eventId or receiver keeps its integer text.
     */
    private final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    @Override
    public boolean hasInvokeAppId() {
        // DefaultRpaSubMessage uses this to accept a subscription bean that has no appid.
        return null != remoteIntLoginSingleService;
    }

    @Override
    public void sendMessage(RpaSubBean subBean, String body) {
        // msgId is only ever written to log lines, so passing null changes nothing but the logs.
        sendMessage(subBean, null, body);
    }

    @Override
    public void sendMessage(RpaSubBean subBean, String msgId, String body) {
        // The service is checked before subBean, so the ak lookup in this log line has to guard
        // against a null bean itself.
        if (null == systemMessageRest) { // 系统消息发送服务类为空，信息无法发送
            log.error("---->>>> Rpa invoke sendMessage is fail, because object systemMessageRest is null, ak={}, msgId={}", null == subBean ? null : subBean.getAk(), msgId);
            return;
        }

        if (null == subBean) {
            log.error("---->>>> Rpa invoke sendMessage is fail, because param subBean is null, msgId={}", msgId);
            return;
        }

        if (null == body) {
            log.error("---->>>> Rpa invoke sendMessage is fail, because param body is null, ak={}, msgId={}", subBean.getAk(), msgId);
            return;
        }

        // The bean's appid is set to the lookup result, which is null when the lookup cannot run
        // or throws. The appid check below then stops the send.
        RpaSubBean rpaSubBean = getRpaSubBean(subBean);
        String tenantKey = rpaSubBean.getTenantKey();
        String appid = rpaSubBean.getAppid();
        // An empty tenantKey also makes getAppId skip the lookup. Checking the tenant first makes
        // the log name the real cause rather than a missing appid.
        if (null == tenantKey || tenantKey.isEmpty()) {
            log.error("---->>>> Rpa invoke sendMessage is fail, because tenantKey is null, ak={}, msgId={}", subBean.getAk(), msgId);
            return;
        }
        if (null == appid || appid.isEmpty()) {
            log.error("---->>>> Rpa invoke sendMessage is fail, because appid is null, ak={}, msgId={}, tenantKey={}", subBean.getAk(), msgId, tenantKey);
            return;
        }
        sendMessage(tenantKey, appid, msgId, body);
    }

    private RpaSubBean getRpaSubBean(RpaSubBean subBean) {
        return subBean.setAppid(getAppId(subBean.getTenantKey(), subBean.getAk()));
    }

    /**
     * Returns null in three cases: the service is absent, tenantKey is null or empty, or the
     * remote call throws. The ak is passed under the "appKey" key. Catching Throwable keeps an RPC
     * failure from escaping sendMessage.
     */
    private String getAppId(String tenantKey, String ak) {
        String appid = null;
        if (null != remoteIntLoginSingleService && null != tenantKey && !tenantKey.isEmpty()) {
            Map paramMap = new HashMap();
            paramMap.put("appKey", ak);
            String appSutieId = "14";

            try {
                appid = remoteIntLoginSingleService.getIntLoginAppId(paramMap, appSutieId, tenantKey);
                log.info("---->>>> Rpa invoke RemoteInnLoginSingleService getAppid, appid={}, ak={}, tenantKey={}", appid, ak, tenantKey);
            } catch (Throwable t) {
                log.error("---->>>> Rpa invoke RemoteIntLoginSingleService getAppid is error, ak={}, tenantKey={}, errorMsg={}", ak, tenantKey, t.getMessage(), t);
            }
        } else {
            log.error("---->>>> Rpa invoke RemoteInnLoginSingleService getAppid is can't execute , remoteIntLoginSingleService-isnull={}, tenantKey={}", null == remoteIntLoginSingleService, tenantKey);
        }
        return appid;
    }

    private void sendMessage(String tenantKey, String appid, String msgId, String body) {
        Map<String, Object> data = null;

        // 解析body，判断格式是否满足要求
        try {
            // Malformed JSON, or a top-level value that is not an object, throws here and ends the
            // send.
            data = GSON.fromJson(body, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            log.error("---->>>> Rpa invoke sendMessage is fail, because fromJson is error, msgId={}, tenantKey={}, appid={}, body={}, errorMsg={}",
                    msgId, tenantKey, appid, body, e.getMessage(), e);
            return;
        }
        // Only the presence of each key is checked here. Bad values surface in createMessageEvent,
        // and the catch below handles them. An empty body parses to null.
        if (null == data || !data.containsKey("eventId")) {
            log.error("---->>>> Rpa invoke sendMessage is fail, because body lose 'eventId', msgId={}, tenantKey={}, appid={}, body={}",
                    msgId, tenantKey, appid, body);
            return;
        }
        if (!data.containsKey("receiver")) {
            log.error("---->>>> Rpa invoke sendMessage is fail, because body lose 'receiver', msgId={}, tenantKey={}, appid={}, body={}",
                    msgId, tenantKey, appid, body);
            return;
        }
        if (!data.containsKey("data")) {
            log.error("---->>>> Rpa invoke sendMessage is fail, because body lose 'data', msgId={}, tenantKey={}, appid={}, body={}",
                    msgId, tenantKey, appid, body);
            return;
        }

        SendMessageEntity smg = null;
        try {
            // A receiver or data value that is JSON null, or a data value that is not an object,
            // throws inside createMessageEvent and lands in the catch below.
            smg = createMessageEvent(tenantKey, appid, data);
            // A null entity means the receiver text split into no ids. For example, "," splits
            // into an empty array because String.split drops trailing empty strings.
            if (null == smg) {
                log.error("---->>>> Rpa invoke sendMessage is fail, because create MessageEntity is null, msgId={}, tenantKey={}, appid={}, body={}",
                        msgId, tenantKey, appid, body);
                return;
            }
        } catch (Exception e) {
            log.error("---->>>> Rpa invoke sendMessage is fail, because create MessageEntity is error, msgId={}, tenantKey={}, appid={}, body={}, errorMsg={}",
                    msgId, tenantKey, appid, body, e.getMessage(), e);
            return;
        }

        // At most three attempts. Only a SUCCESS code or an interrupted wait ends the loop early; a
        // null result, another code or a thrown error is retried. The waits are 200 + (count - 1)
        // * 500 ms, which gives 700 ms after the first attempt and 1200 ms after the second.
        int count = 1;
        while (count < 4) {
            try {
                // The Long in the result is the id the message center gave the message, logged as
                // e10MsgId.
                WeaResult<Long> weaResult = systemMessageRest.sendMsg(smg);
                if (null == weaResult) {
                    log.error("---->>>> Rpa invoke sendMessage is fail, because execute rpc sendMsg result is null, msgId={}, tenantKey={}, appid={}", msgId, tenantKey, appid);
                } else {
                    log.info("---->>>> Rpa invoke sendMessage is over, msgId={}, tenantKey={}, e10MsgId={}, code={}, msg={}",
                            msgId, tenantKey, weaResult.getData(), weaResult.getCode(), weaResult.getMsg());
                }
                // 结果为空，或失败，重新调用
                if (null != weaResult && weaResult.getCode() == WeaResultCodeEnum.SUCCESS.getCode()) {
                    return;
                }
                // A non-SUCCESS code is counted as a failed attempt, the same as a thrown error.
                count++;
            } catch (Throwable t) {
                log.error("---->>>> Rpa invoke sendMessage is fail, because execute rpc sendMsg is error, msgId={}, tenantKey={}, appid={}, body={}, errorMsg={}",
                        msgId, tenantKey, appid, body, t.getMessage(), t);
                count++;
            }
            try {
                // The wait also runs after the third failed attempt, when count is 4: 200 + 3 *
                // 500 = 1700 ms. A send that fails three times therefore sleeps 700 + 1200 + 1700
                // = 3600 ms in total.
                Thread.sleep(200 + ((count - 1) * 500));
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the calling thread can still see it, and the
                // remaining attempts are abandoned.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    // 创建SAAS版本意义的 SendMessageEntity对象
    private SendMessageEntity createMessageEvent(String tenantKey, String appid, Map<String, Object> dataMsg) {
        // Ids are split on commas without trimming. With "12, 13", the part " 13" fails parseLong.
        String[] userIds = dataMsg.get("receiver").toString().split(",");
        List<UserEntity> receivers = new ArrayList<>(userIds.length);
        UserEntity entity;
        for (String userId : userIds) {
            entity = new UserEntity();
            entity.setTenantKey(tenantKey);
            // An id that is not a number still adds a receiver, carrying only the tenantKey and no
            // employee id.
            try {
                entity.setEmployeeId(Long.parseLong(userId));
            } catch (NumberFormatException ignore) { }
            receivers.add(entity);
        }
        if (receivers.isEmpty()) {
            return null;
        }

        String eventId = dataMsg.get("eventId").toString();
        // Gson reads a nested JSON object as a Map, so this cast holds only when data is an
        // object. Any other type throws ClassCastException to the caller.
        Map<String, Object> data = (Map) dataMsg.get("data");
        // getOrDefault returns the default only for a missing key. A key present with JSON null
        // yields null, and toString then throws.
        String title = data.getOrDefault("title", "").toString();            // 消息标题
        String content = data.getOrDefault("content", "").toString();        // 消息内容
        String assistInfo = data.getOrDefault("assistInfo", "").toString();  // 辅助信息
        String pcUrl = data.getOrDefault("e10LinkUrl", "").toString();       // 消息中可跳转的链接地址
        String appUrl = data.getOrDefault("e10LinkMobileUrl", "").toString(); // APP的消息链接地址

        SendMessageEntity smg = new SendMessageEntity();
        smg.setModule(MessageModule.SYSTEM_INTEGRATION);
        smg.setSender(UserEntity.SYSTEM_USER);
        // The Long policy gives eventId 5 the text "5", which parses. A value such as 5.5, or
        // 3000000000 (outside int range), throws NumberFormatException here.
        smg.setEventId(Integer.parseInt(eventId));
        smg.setReceivers(receivers);
        smg.setPcUrl(pcUrl);
        smg.setAppUrl(appUrl);
        if (!assistInfo.isEmpty()) {
            // For example, content "Done" with assistInfo "ok" becomes "Done\r\nok".
            content += "\r\n" + assistInfo;
        }
        smg.setText(content);

        Entity e = new Entity();
        e.setId("203");
        e.setModule("203");
        e.setName(title);
        // A link type is set only for a non-empty URL. A null joined URL is logged at info level,
        // but the message is still built and sent.
        if (!appUrl.isEmpty()) {
            e.setH5LinkeType(1);
            e.setH5Url(contractUrl(appUrl, appid));
            if (e.getH5Url() == null) {
                log.info("---->>>> Rpa invoke sendMessage is warning, because h5Url is null,tenantKey={}, appid={}, body={}", tenantKey, appid, dataMsg);
            }
        }
        if (!pcUrl.isEmpty()) {
            e.setPcLinkeType(1);
            e.setPcUrl(contractUrl(pcUrl, appid));
            if (e.getPcUrl() == null) {
                log.info("---->>>> Rpa invoke sendMessage is warning, because pcUrl is null, tenantKey={}, appid={}, body={}", tenantKey, appid, dataMsg);
            }
        }
        smg.setEntity(e);

        return smg;
    }

    /**
     * This has four cases. If appid "h/app?x=1" and url "/p?a=2", the result is "h/app?x=1&a=2".
     * If appid "h/app" with the same url, it is "h/app?a=2". If appid "A1", url "/p?a=2" gives
     * "/p?a=2&appId=A1" and url "/p" gives "/p?appId=A1". A url with neither "?" nor "/", such as
     * "page", gives null when appid holds neither character either. When appid holds "?" or "/"
     * and url has no "?", the whole url is appended.
     */
    static String contractUrl(String url, String appid) {
        int urlIndex = url.indexOf("?");
        if (appid.contains("?")) {
            return appid + "&" + (urlIndex > -1 ? url.substring(urlIndex + 1) : url);
        } else if (appid.contains("/")) {
            return appid + "?" + (urlIndex > -1 ? url.substring(urlIndex + 1) : url);
        } else if (urlIndex > -1) {
            return url + "&appId=" + appid;
        } else if (url.contains("/")) {
            return url + "?appId=" + appid;
        }
        return null;
    }
}
