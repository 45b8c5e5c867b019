package com.zalmevel.upgrade;

import weaver.conn.RecordSet;

/**
 * Stand-in for the host platform's menu upgrade helper. Menu ids are the same for every
 * company here.
 */
public class FunctionUpgradeUtil {

    public static int getMenuId(int cid, int menuId) {
        return menuId;
    }

    /** The menu's isopen in menucontrollist, else defaultStatus. */
    public static int getMenuStatus(int menuId, int defaultStatus, int cid) {
        RecordSet rs = new RecordSet();
        rs.executeQuery("select isopen from menucontrollist where menuid = ?", getMenuId(cid, menuId));
        return rs.next() ? rs.getInt("isopen") : defaultStatus;
    }
}
