package weaver.formmode.setup;

import weaver.conn.RecordSet;

/**
 * Stand-in for the host platform's form-mode share rules: records that the creator shares the
 * row, in the modedatashare table.
 */
public class ModeRightInfo {

    private boolean newRight;

    public void setNewRight(boolean newRight) {
        this.newRight = newRight;
    }

    public void editModeDataShare(int creator, int modeId, int billId) {
        RecordSet rs = new RecordSet();
        if (!newRight) {
            rs.executeUpdate("delete from modedatashare where modeid = ? and sourceid = ?", modeId, billId);
        }
        rs.executeUpdate("insert into modedatashare (sourceid, modeid, userid) values (?, ?, ?)", billId, modeId, creator);
    }
}
