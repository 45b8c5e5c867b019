package weaver.integration.logging;

/**
 * Stand-in for the host platform's integration log.
 */
public interface Logger {

    void info(Object message);

    void error(Object message);
}
