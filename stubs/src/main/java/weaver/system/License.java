package weaver.system;

/**
 * Stand-in for the host platform's licence server. It always refuses: there is no licence, so
 * there is no company id.
 */
public class License {

    public String getCId() {
        return "";
    }
}
