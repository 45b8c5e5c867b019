package weaver.hrm.resource;

import weaver.conn.RecordSet;

/**
 * Stand-in for the host platform's cache of hrmresource rows; reads the table directly.
 */
public class ResourceComInfo {

    public ResourceComInfo() throws Exception {
    }

    public String getLastname(String id) {
        RecordSet rs = new RecordSet();
        rs.executeQuery("select lastname from hrmresource where id = ?", id);
        return rs.next() ? rs.getString("lastname") : "";
    }
}
