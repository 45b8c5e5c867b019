package weaver.general;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the host platform's BaseBean: settings are read from {file}.properties on the
 * class path (UTF-8), and the log goes to SLF4J.
 */
public class BaseBean {

    private static final Logger log = LoggerFactory.getLogger(BaseBean.class);

    public String getPropValue(String file, String key) {
        Properties props = new Properties();
        try (InputStream in = BaseBean.class.getClassLoader().getResourceAsStream(file + ".properties")) {
            if (in != null) {
                props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            log.warn("cannot read {}.properties", file, e);
        }
        return props.getProperty(key, "").trim();
    }

    public void writeLog(Object message) {
        if (message instanceof Throwable) {
            log.info("", (Throwable) message);
        } else {
            log.info(String.valueOf(message));
        }
    }

    public void writeLog(Object message, Throwable e) {
        log.info(String.valueOf(message), e);
    }
}
