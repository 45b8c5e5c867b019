package com.engine.workplan.service.impl;

import com.engine.core.impl.Service;
import com.engine.workplan.service.WorkPlanBaseService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import weaver.conn.RecordSet;
import weaver.general.Util;

/**
 * Stand-in for the host platform's work-plan service, on the workplan table
 * (status 0 = open, 1 = finished).
 */
public class WorkPlanBaseServiceImpl extends Service implements WorkPlanBaseService {

    @Override
    public Map<String, Object> addWorkPlan(Map<String, Object> params) {
        RecordSet rs = new RecordSet();
        int id = Util.getIntValue(Util.null2String(params.get("workid")));
        Object[] values = {Util.null2String(params.get("workPlanType")), Util.null2String(params.get("planName")),
                Util.null2String(params.get("memberIDs")), Util.null2String(params.get("urgentLevel")),
                Util.null2String(params.get("beginDateTime")), Util.null2String(params.get("endDateTime"))};
        if (id > 0) {
            rs.executeUpdate("update workplan set plantype = ?, name = ?, memberids = ?, urgentlevel = ?, begindatetime = ?,"
                    + " enddatetime = ? where id = ?", append(values, id));
        } else {
            String uuid = UUID.randomUUID().toString();
            rs.executeUpdate("insert into workplan (plantype, name, memberids, urgentlevel, begindatetime, enddatetime,"
                    + " createrid, status, uuid) values (?, ?, ?, ?, ?, ?, ?, 0, ?)", append(values, user == null ? 1 : user.getUID(), uuid));
            rs.executeQuery("select id from workplan where uuid = ?", uuid);
            id = rs.next() ? rs.getInt("id") : -1;
        }
        return result(id, rs);
    }

    @Override
    public Map<String, Object> deleteWorkPlan(Map<String, Object> params) {
        RecordSet rs = new RecordSet();
        int id = Util.getIntValue(Util.null2String(params.get("id")));
        rs.executeUpdate("delete from workplan where id = ?", id);
        return result(id, rs);
    }

    @Override
    public Map<String, Object> finishWorkPlan(Map<String, Object> params) {
        RecordSet rs = new RecordSet();
        int id = Util.getIntValue(Util.null2String(params.get("id")));
        rs.executeUpdate("update workplan set status = 1, finishmemo = ? where id = ?", Util.null2String(params.get("memo")), id);
        return result(id, rs);
    }

    private static Object[] append(Object[] values, Object... more) {
        Object[] all = new Object[values.length + more.length];
        System.arraycopy(values, 0, all, 0, values.length);
        System.arraycopy(more, 0, all, values.length, more.length);
        return all;
    }

    private static Map<String, Object> result(int id, RecordSet rs) {
        Map<String, Object> result = new HashMap<>();
        result.put("status", rs.getExceptionMsg().isEmpty());
        result.put("workplanid", id);
        return result;
    }
}
