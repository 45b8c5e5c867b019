/*
 * Wrappers for sending email and SMS. The map overloads read sendTo, emailTitle and emailContent
 * (or receiver and content), turn missing values into empty strings with Util.null2String, and
 * pass them to the string overloads, which call MessageUtil. Each method returns the boolean its
 * sender reports.
 */
package com.engine.recruit.util;

import java.util.Map;

import weaver.common.MessageUtil;
import weaver.email.EmailWorkRunnable;
import weaver.general.Util;

public class RecruitMessageUtils {

    public static boolean sendEmail(Map<String, Object> param) {
        String sendTo = Util.null2String(param.get("sendTo"));
        String emailTitle = Util.null2String(param.get("emailTitle"));
        String emailContent = Util.null2String(param.get("emailContent"));
        return sendEmail(sendTo, emailTitle, emailContent);
    }

    public static boolean sendSMS(Map<String, Object> param) {
        String receiver = Util.null2String(param.get("receiver"));
        String content = Util.null2String(param.get("content"));
        return sendSMS(receiver, content);
    }

    public static boolean sendEmail(String sendTo, String emailTitle, String emailContent) {
        return MessageUtil.sendEmail(sendTo, emailTitle, emailContent);
    }

    /**
     * Attachments go through EmailWorkRunnable instead: title and content are converted with
     * Util.toHtmlMode, and imageFileIds is passed on unchanged.
     */
    public static boolean sendEmailWithFile(String sendTo, String emailTitle, String emailContent, String imageFileIds) {
        EmailWorkRunnable emailWorkRunnable = new EmailWorkRunnable(sendTo, Util.toHtmlMode(emailTitle), Util.toHtmlMode(emailContent));
        emailWorkRunnable.setImagefileids(imageFileIds);
        return emailWorkRunnable.emailCommonRemind();
    }

    public static boolean sendSMS(String receiver, String content) {
        return MessageUtil.sendSMS(receiver, content);
    }
}
