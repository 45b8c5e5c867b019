package weaver.integration.logging;

/**
 * Stand-in for the host platform's integration log factory; the log goes to SLF4J.
 */
public class LoggerFactory {

    public static Logger getLogger(Class<?> type) {
        org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(type);
        return new Logger() {
            @Override
            public void info(Object message) {
                log.info(String.valueOf(message));
            }

            @Override
            public void error(Object message) {
                if (message instanceof Throwable) {
                    log.error("", (Throwable) message);
                } else {
                    log.error(String.valueOf(message));
                }
            }
        };
    }
}
