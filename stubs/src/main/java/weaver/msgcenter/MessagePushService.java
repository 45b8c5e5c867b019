package weaver.msgcenter;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import weaver.conn.RecordSet;

/**
 * Stand-in for the host platform's message centre: each message is logged and kept, one
 * msg_push row per receiver.
 */
public class MessagePushService {

    private static final Logger log = LoggerFactory.getLogger(MessagePushService.class);

    public boolean push(String type, String title, String content, Set<String> userIds, int senderId) {
        log.info("message {} from {} to {}: {}\n{}", type, senderId, userIds, title, content);
        RecordSet rs = new RecordSet();
        boolean ok = true;
        for (String userId : userIds) {
            ok &= rs.executeUpdate("insert into msg_push (msgtype, title, content, userid, senderid, createtime)"
                    + " values (?, ?, ?, ?, ?, current_timestamp)", type, title, content, userId, senderId);
        }
        return ok;
    }
}
