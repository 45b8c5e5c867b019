/*
 * Applies an interview scheduling operation to the work plan service once for each comma-separated
 * bill id. ARRANGE and ADJUSTMENT first build one shared parameter map whose end time is one hour
 * after the begin time. CANCEL deletes and EVALUATE finishes the plan named by workId, ADJUSTMENT
 * re-saves that plan, and ARRANGE creates a new plan and stores its id in uf_jcl_ms.glrc for that
 * bill id. Any other operate type does nothing.
 */
package com.engine.recruit.service.impl;

import com.engine.common.util.ServiceUtil;
import com.engine.core.impl.Service;
import com.engine.recruit.entity.workplan.WorkPlanCreateParams;
import com.engine.recruit.enums.InterviewOperateTypeEnum;
import com.engine.recruit.service.WorkPlanSerivice;
import com.engine.workplan.service.WorkPlanBaseService;
import com.engine.workplan.service.impl.WorkPlanBaseServiceImpl;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import weaver.conn.RecordSet;
import weaver.hrm.User;

public class WorkPlanServiceImpl extends Service implements WorkPlanSerivice {

     /**
      * Looks up the work plan service for the given user each time it is called.
      */
     private WorkPlanBaseService getService(User user) {
        return (WorkPlanBaseService)ServiceUtil.getService(WorkPlanBaseServiceImpl.class, user);
    }


    @Override
    public void operate(WorkPlanCreateParams workPlanCreateParams) {
        RecordSet rs = new RecordSet();
        String operateType = workPlanCreateParams.getOperateType();
        String billId = workPlanCreateParams.getBillId();
        // This map is filled only for ARRANGE and ADJUSTMENT and is shared by every loop
        // iteration, so each bill id sends the same plan fields.
        Map<String ,Object> maps = new HashMap<>(16);
        if (InterviewOperateTypeEnum.ARRANGE.getOperateType().equals(operateType) || InterviewOperateTypeEnum.ADJUSTMENT.getOperateType().equals(operateType)){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
            // The begin time must match "yyyy-MM-dd HH:mm", otherwise parse throws
            // DateTimeParseException; a begin of 23:30 gives an end of 00:30 on the next day.
            LocalDateTime dateTime = LocalDateTime.parse(workPlanCreateParams.getBeginDateTime(), formatter);
            // 在时间基础上加上一个小时
            LocalDateTime newDateTime = dateTime.plusHours(1);
            // 结束时间
            workPlanCreateParams.setEndDateTime(newDateTime.format(formatter));
            maps.put("workPlanType", workPlanCreateParams.getWorkPlanType());
            maps.put("planName", workPlanCreateParams.getPlanName());
            maps.put("memberIDs", workPlanCreateParams.getMemberIds());
            maps.put("urgentLevel", workPlanCreateParams.getUrgentLevel());
            maps.put("beginDateTime", workPlanCreateParams.getBeginDateTime());
            maps.put("endDateTime", workPlanCreateParams.getEndDateTime());
            maps.put("isEnableSecondAuth","0");
        }
        // billId must be non-null; each comma piece runs the loop body once and is used as the
        // uf_jcl_ms row id only in the ARRANGE branch.
        List<String> list = Arrays.stream(billId.split(",")).collect(Collectors.toList());
        list.forEach(i -> {
            // 取消安排
            if (InterviewOperateTypeEnum.CANCEL.getOperateType().equals(operateType)){
                // Cancel and evaluate act on workId rather than the bill id, so with several bill
                // ids the same plan is processed once per id.
                Map<String ,Object> map = new HashMap<String ,Object>(2){{
                    put("deleteType",2);
                    put("id",workPlanCreateParams.getWorkId());
                }};
                getService(user).deleteWorkPlan(map);
                // 评价安排
            }else if (InterviewOperateTypeEnum.EVALUATE.getOperateType().equals(operateType)){
                Map<String ,Object> map = new HashMap<String ,Object>(2){{
                    put("finishType",2);
                    put("id",workPlanCreateParams.getWorkId());
                    put("memo",workPlanCreateParams.getMemo());
                }};
                getService(user).finishWorkPlan(map);
                // 协调安排
            }else if (InterviewOperateTypeEnum.ADJUSTMENT.getOperateType().equals(operateType)){
                // 修改的时候指定计划id
                maps.put("workid",workPlanCreateParams.getWorkId());
                getService(user).addWorkPlan(maps);
                // 正常安排
            }else if (InterviewOperateTypeEnum.ARRANGE.getOperateType().equals(operateType)){
                Map<String, Object> result = getService(user).addWorkPlan(maps);
                // The new plan id is read from the "workplanid" entry of the result, cast to
                // Integer, and written to the interview row whose id is the current bill id.
                Integer workplanId = (Integer) result.get("workplanid");
                rs.executeUpdate("update uf_jcl_ms set glrc = ? where id = ?",workplanId,i);
            }
        });
    }
}
