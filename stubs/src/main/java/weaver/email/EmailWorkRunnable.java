package weaver.email;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the host platform's mail job: the mail, with its attachment file ids, goes to
 * the log.
 */
public class EmailWorkRunnable {

    private static final Logger log = LoggerFactory.getLogger(EmailWorkRunnable.class);

    private final String sendTo;
    private final String title;
    private final String content;
    private String imagefileids = "";

    public EmailWorkRunnable(String sendTo, String title, String content) {
        this.sendTo = sendTo;
        this.title = title;
        this.content = content;
    }

    public void setImagefileids(String imagefileids) {
        this.imagefileids = imagefileids;
    }

    public boolean emailCommonRemind() {
        log.info("mail to {} (attachments {}): {}\n{}", sendTo, imagefileids, title, content);
        return true;
    }
}
