package weaver.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the host platform's mail and SMS sender: each message goes to the log.
 */
public class MessageUtil {

    private static final Logger log = LoggerFactory.getLogger(MessageUtil.class);

    public static boolean sendEmail(String sendTo, String title, String content) {
        log.info("mail to {}: {}\n{}", sendTo, title, content);
        return true;
    }

    public static boolean sendSMS(String receiver, String content) {
        log.info("SMS to {}: {}", receiver, content);
        return true;
    }
}
