/*
 * Builds the data for a recruitment portal home page from database queries: counters of pending
 * items, bar and pie chart series, and percentage progress rows. Most per-user figures read one or
 * two comma-joined person id columns, join them with mergeStrings, and keep only rows where hasId
 * finds the current user's id as a whole entry, so each count is a number of matching rows. Each
 * ratio divides a filtered count by a total and returns 0 when the total is zero. The user field
 * is inherited from Service, and every method opens its own RecordSet, so the public methods can
 * be called in any order.
 */
package com.engine.recruit.service.impl;

import com.engine.core.impl.Service;
import com.engine.recruit.entity.workbench.OptionVO;
import com.engine.recruit.entity.workbench.RecruitInterviewPO;
import com.engine.recruit.entity.workbench.RecruitPortalCommonVO;
import com.engine.recruit.entity.workbench.SeriesParam;
import com.engine.recruit.enums.CurrentApplicationStageEnum;
import com.engine.recruit.service.WorkBenchPortalService;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import weaver.conn.RecordSet;
import weaver.general.Util;

/**
 * 门户触屏首页
 **/
public class WorkBenchPortalServiceImpl extends Service implements WorkBenchPortalService {

    /**
     * Rounds to two decimal places and is used only by getPeopleFrom; 33.3333 formats as "33.33",
     * and a value below 1 such as 0.5 formats as ".50", which Double.valueOf still reads back as
     * 0.5.
     */
    private final DecimalFormat df = new DecimalFormat("#.00");//设置需要保留的小数点后位数

    /**
     * Returns six cards in a fixed order: pending resumes, today's interviews, interviews to
     * evaluate, offers to send, offers awaiting feedback and waiting to join; the front end
     * receives them in this list order.
     */
    @Override
    public List<RecruitPortalCommonVO> getRecruitPortalTop() {
        RecordSet rs = new RecordSet();
        // 门户数量list
        List<RecruitPortalCommonVO> recruitList = new ArrayList<>();
        // 待处理简历list
        List<String> list = new ArrayList<>();
        // 查询简历相关信息
        rs.executeQuery("select b.zpzwfzr,b.zpxzr from uf_jcl_yppc a left join uf_jcl_zp_zpzw b on a.ypzw = b.id\n" +
                "where a.zt = 1");
        // Each row contributes one joined id string even when both columns are empty; an empty
        // string splits to a single empty entry, so it can never match a numeric user id.
        while (rs.next()){
            String zpzwfzr = Util.null2String(rs.getString("zpzwfzr"));
            String zpxzr = Util.null2String(rs.getString("zpxzr"));
            list.add(mergeStrings(zpzwfzr,zpxzr));
        }
        // The id is turned into text because matching compares it with the split pieces of the id
        // columns.
        String uId = String.valueOf(user.getUID());
        // Matching is by whole id in the comma-joined id text.
        List<String> filteredList = list.stream().filter(s -> hasId(s, uId)).collect(Collectors.toList());
        // 设置待处理简历数量
        recruitList.add(RecruitPortalCommonVO.builder().title("待处理简历").count(filteredList.size()).icon("${appRes}/1.png").build());
        // 今日面谈
        recruitList.add(selectRecruitInterview("select msg,ptmsg,msrq from uf_jcl_ms",
                "今日面试","${appRes}/2.png",uId));
        // 待评价面谈
        recruitList.add(selectRecruitInterview("select msg,ptmsg,msrq from uf_jcl_ms where zt = 0",
                "待评价面试","${appRes}/3.png",uId));
        // 待发offer
        recruitList.add(selectOffer("select b.zpzwfzr,b.zpxzr from uf_jcl_offer a left join uf_jcl_zp_zpzw b on a.ypzw = b.id where a.zt = 0",
                "待发offer","${appRes}/4.png",uId));
        // 待反馈offer
        recruitList.add(selectOffer("select b.zpzwfzr,b.zpxzr from uf_jcl_offer a left join uf_jcl_zp_zpzw b on a.ypzw = b.id where a.zt = 1",
                "待反馈offer","${appRes}/5.png",uId));

        // Unlike the other cards, this count covers every uf_jcl_rzgl row with rzzt = 0 and is not
        // filtered by the current user.
        recruitList.add(RecruitPortalCommonVO.builder().title("待入职").count(waitHired()).icon("${appRes}/6.png").build());

        return recruitList;
    }

    /**
     * Left-joins the dictionary entries with zdlxmc = 9 to per-gznx row counts, so an entry with
     * no rows still appears, with a null sum that getIntValue turns into 0.
     */
    @Override
    public OptionVO getJobTenure() {
        RecordSet rs = new RecordSet();
        List<RecruitPortalCommonVO> list = new ArrayList<>();
        rs.executeQuery("select a.xxnr,b.sum from uf_sjzd a \n" +
                "left join (select gznx,count(1) as sum from uf_jcl_zp_zpzw group by gznx) b \n" +
                "on a.id = b.gznx where a.zdlxmc = 9");
        while (rs.next()){
            list.add(RecruitPortalCommonVO.builder().count(Util.getIntValue(rs.getString("sum"),0)).title(Util.null2String(rs.getString("xxnr"))).build());
        }
        // The labels and counts are taken from the same list, so index i of xData always pairs
        // with index i of barSeriesData.
        List<String> xData = list.stream().map(RecruitPortalCommonVO::getTitle).collect(Collectors.toList());
        List<Integer> barSeriesData = list.stream().map(RecruitPortalCommonVO::getCount).collect(Collectors.toList());
        return OptionVO.builder().text("职位年限要求分布").xData(xData).barSeriesData(barSeriesData).build();
    }

    @Override
    public OptionVO getWaitStepPerson() {
        RecordSet rs = new RecordSet();
        // Only non-null dqypjd values are grouped; each stage code is turned into a display name
        // through CurrentApplicationStageEnum, and label order follows the result set order.
        rs.executeQuery("select dqypjd,count(1) as sum  from uf_jcl_yppc where dqypjd is not null group by dqypjd");
        List<String> xData = new ArrayList<>();
        List<Integer> barSeriesData = new ArrayList<>();
        while (rs.next()){
            xData.add(CurrentApplicationStageEnum.getOperateType(rs.getString("dqypjd")).getStageName());
            barSeriesData.add(Util.getIntValue(rs.getString("sum"),0));
        }
      return OptionVO.builder().text("候选中应聘者各阶段数").xData(xData).barSeriesData(barSeriesData).build();
    }

    /**
     * Runs the same dictionary and gznx count query as getJobTenure, but returns the counts as
     * double-valued pie series instead of bars.
     */
    @Override
    public OptionVO getRecruitTransform() {
        List<String> colorList = Arrays.asList("#6e94f3", "#faf0e6", "#7cfc00", "#a020f0", "#00ced1",
                "#83d8ae", "#697695", "#8ac9e9", "#9933fa", "#c0ff3e", "#ffe4c4", "#cd6090");
        RecordSet rs = new RecordSet();
        rs.executeQuery("select a.xxnr,b.sum from uf_sjzd a \n" +
                "left join (select gznx,count(1) as sum from uf_jcl_zp_zpzw group by gznx) b \n" +
                "on a.id = b.gznx where a.zdlxmc = 9");
        LinkedList<SeriesParam> seriesData = new LinkedList<>();
        while (rs.next()){
            String name = Util.null2String(rs.getString("xxnr"));
            double value = Util.getDoubleValue(rs.getString("sum"),0.00);
            // A fresh Random for each row picks an index from 0 to 11 in the 12-entry colour list,
            // so colours can repeat and change between calls.
            Random random = new Random();
            seriesData.add(SeriesParam.builder().value(value).name(name).color(colorList.get(random.nextInt(colorList.size()))).build());
        }
        return OptionVO.builder().text("招聘转化").seriesData(seriesData).build();

    }

    /**
     * Counts uf_jcl_yppc rows per jlly for the dictionary entries with zdlxmc = 2, then turns each
     * count into a share of the total.
     */
    @Override
    public OptionVO getPeopleFrom() {
        List<String> colorList = Arrays.asList("#6e94f3", "#faf0e6", "#7cfc00", "#a020f0", "#00ced1",
                "#83d8ae", "#697695", "#8ac9e9", "#9933fa", "#c0ff3e", "#ffe4c4", "#cd6090");
        RecordSet rs = new RecordSet();
        rs.executeQuery("select a.xxnr,b.sum from uf_sjzd a \n" +
                "left join (select jlly,count(1) as sum from uf_jcl_yppc group by jlly) b \n" +
                "on a.id = b.jlly where a.zdlxmc = 2");
        LinkedList<SeriesParam> seriesData = new LinkedList<>();
        while (rs.next()){
            Random random = new Random();
            String name = Util.null2String(rs.getString("xxnr"));
            double value = Util.getDoubleValue(rs.getString("sum"),0.00);
            seriesData.add(SeriesParam.builder().value(value).name(name).color(colorList.get(random.nextInt(colorList.size()))).build());
        }

        List<Double> values = seriesData.stream()
                .map(SeriesParam::getValue)
                .collect(Collectors.toList());
        // 求和
        double total = values.stream().mapToDouble(Double::doubleValue).sum();
        // 总数为0时无法换算百分比
        if (total > 0) {
            // Each series item is overwritten in place with its percentage; for counts 1 and 2 the
            // total is 3, giving 33.33 and 66.67; when the total is 0 the raw zero counts are
            // kept.
            seriesData.forEach(item -> item.setValue(Double.valueOf(df.format(item.getValue()*100/total))));
        }

        return OptionVO.builder().text("人才来源").seriesData(seriesData).build();

    }

    /**
     * Returns six progress rows in a fixed order; the offer acceptance row sits between the
     * interview rows and the two entry rows.
     */
    @Override
    public List<RecruitPortalCommonVO> getRecruitProgress() {
        List<RecruitPortalCommonVO> recruitList = new ArrayList<>();
        // 招聘需求完成进度
        recruitList.add(getProgress());
        // 面试出席率
        recruitList.add(getInterview(1));
        // 面试通过率
        recruitList.add(getInterview(2));
        recruitList.add(getOffer());
        // 取消入职
        recruitList.add(getEntry(1));
        // 按期入职
        recruitList.add(getEntry(2));
        return recruitList;
    }

    /**
     * Both entry ratios use the uf_jcl_rzgl rows created by the current user as the denominator;
     * type 1 counts rzzt = 2, and any other type also requires rzrq = yjrzrq.
     */
    private RecruitPortalCommonVO getEntry(int type) {
        RecordSet rs = new RecordSet();
        String uId = String.valueOf(user.getUID());
        rs.executeQuery("select count(1) as sum from uf_jcl_rzgl where modedatacreater = ?",uId);
        // A count query returns exactly one row, and next() must be called before that row can be
        // read.
        rs.next();
        int all = Util.getIntValue(rs.getString("sum"));
        int complete;
        String title;
        String color;
        if (type == 1){
            rs.executeQuery("select count(1) as complete from uf_jcl_rzgl where modedatacreater = ? and rzzt = 2",uId);
            rs.next();
            complete = Util.getIntValue(rs.getString("complete"));
            title = "取消入职";
            color = "#ff2516";
        }else {
            rs.executeQuery("select count(1) as complete from uf_jcl_rzgl where modedatacreater = ? and rzzt = 2 and rzrq = yjrzrq",uId);
            rs.next();
            complete = Util.getIntValue(rs.getString("complete"));
            title = "按期入职";
            color = "#a1e073";
        }
        // A zero denominator yields 0 (the 0L widens to 0.0); otherwise the percentage is not
        // rounded, e.g. 1 of 3 gives 33.333….
        double progress = all == 0 ? 0L : (double) complete / (double) all * 100;
        return RecruitPortalCommonVO.builder().title(title).scale(progress).color(color).build();
    }

    /**
     * The denominator counts the user's offers (sqr) with zt other than 0, and the numerator
     * counts those with zt = 3; 1 of 4 gives 25.0.
     */
    private RecruitPortalCommonVO getOffer() {
        RecordSet rs = new RecordSet();
        String uId = String.valueOf(user.getUID());
        rs.executeQuery("select count(1) as sum from uf_jcl_offer where sqr = ? and zt != 0",uId);
        rs.next();
        int all = Util.getIntValue(rs.getString("sum"));
        rs.executeQuery("select count(1) as complete from uf_jcl_offer where sqr = ? and zt = 3",uId);
        rs.next();
        int complete = Util.getIntValue(rs.getString("complete"));
        double progress = all == 0 ? 0L : (double) complete / (double) all * 100;
        return RecruitPortalCommonVO.builder().title("接受offer").scale(progress).color("#4cbadd").build();
    }

    /**
     * Matches a plan to the user through sqr or zpxqfzr. Plans with xqzt = 1 are a subset of all
     * plans and pass the same filter, so the result stays at most 100 as long as the table does
     * not change between the two queries.
     */
    private RecruitPortalCommonVO getProgress() {
        RecordSet rs = new RecordSet();
        // 所有招聘计划
        List<String> all = new ArrayList<>();
        rs.executeQuery("select sqr,zpxqfzr from uf_jcl_zpxqjh");
        while (rs.next()){
            String sqr = Util.null2String(rs.getString("sqr"));
            String zpxqfzr = Util.null2String(rs.getString("zpxqfzr"));
            all.add(mergeStrings(sqr,zpxqfzr));
        }
        String uId = String.valueOf(user.getUID());
        List<String> filterAll = all.stream().filter(s -> hasId(s, uId)).collect(Collectors.toList());

        // 完成招聘计划
        List<String> complete = new ArrayList<>();
        rs.executeQuery("select sqr,zpxqfzr from uf_jcl_zpxqjh where xqzt = 1");
        while (rs.next()){
            String sqr = Util.null2String(rs.getString("sqr"));
            String zpxqfzr = Util.null2String(rs.getString("zpxqfzr"));
            complete.add(mergeStrings(sqr,zpxqfzr));
        }
        List<String> filterComplete = complete.stream().filter(s -> hasId(s, uId)).collect(Collectors.toList());
        double progress = filterAll.size() == 0 ? 0L : (double) filterComplete.size() / (double) filterAll.size() * 100;
        return RecruitPortalCommonVO.builder().title("招聘需求完成进度").scale(progress).color("#fdac3a").build();
    }

    /**
     * The denominator is every interview whose msg or ptmsg holds the user's id; type 1 counts
     * rows with zt = 1, and any other type also requires jg = 1.
     */
    private RecruitPortalCommonVO getInterview(int type){
        RecordSet rs = new RecordSet();
        String uId = String.valueOf(user.getUID());
        rs.executeQuery("select msg,ptmsg from uf_jcl_ms");
        // 所有面试
        List<String> all = new ArrayList<>();
        // 符合条件的面试
        List<String> complete = new ArrayList<>();
        while (rs.next()){
            String msg = Util.null2String(rs.getString("msg"));
            String ptmsg = Util.null2String(rs.getString("ptmsg"));
            all.add(mergeStrings(msg,ptmsg));
        }
        List<String> filterAll = all.stream().filter(s -> hasId(s, uId)).collect(Collectors.toList());
        String title;
        String color;
        if (type == 1){
            title = "面试出席率";
            color = "#5671fb";
            rs.executeQuery("select msg,ptmsg from uf_jcl_ms where zt = 1");
            while (rs.next()){
                String msg = Util.null2String(rs.getString("msg"));
                String ptmsg = Util.null2String(rs.getString("ptmsg"));
                complete.add(mergeStrings(msg,ptmsg));
            }
        }else {
            title = "面试通过率";
            color = "#42d39e";
            rs.executeQuery("select msg,ptmsg from uf_jcl_ms where zt = 1 and jg = 1");
            while (rs.next()){
                String msg = Util.null2String(rs.getString("msg"));
                String ptmsg = Util.null2String(rs.getString("ptmsg"));
                complete.add(mergeStrings(msg,ptmsg));
            }
        }
        List<String> filterComplete = complete.stream().filter(s -> hasId(s, uId)).collect(Collectors.toList());
        double progress = filterAll.size() == 0 ? 0L : (double) filterComplete.size() / (double) filterAll.size() * 100;
        return RecruitPortalCommonVO.builder().title(title).scale(progress).color(color).build();
    }

    private Integer waitHired(){
        RecordSet rs = new RecordSet();
        rs.executeQuery("select count(1) as sum  from uf_jcl_rzgl where rzzt = 0");
        rs.next();
        return Util.getIntValue(rs.getString("sum"));
    }

    /**
     * The caller's SQL must return zpzwfzr and zpxzr columns; the card count is the number of rows
     * whose merged ids contain uId.
     */
    private RecruitPortalCommonVO selectOffer(String sql,String title,String icon,String uId){
        RecordSet rs = new RecordSet();
        List<String> list = new ArrayList<>();
        rs.executeQuery(sql);
        while (rs.next()){
            String zpzwfzr = Util.null2String(rs.getString("zpzwfzr"));
            String zpxzr = Util.null2String(rs.getString("zpxzr"));
            list.add(mergeStrings(zpzwfzr,zpxzr));
        }

        List<String> filteredList = list.stream().filter(s -> hasId(s, uId)).collect(Collectors.toList());
        return RecruitPortalCommonVO.builder().title(title).count(filteredList.size()).icon(icon).build();
    }

    /**
     * 精确到天
     */
    private RecruitPortalCommonVO selectRecruitInterview(String sql,String title,String icon,String uId){
        // The caller's SQL must return msg, ptmsg and msrq; the card counts only rows that match
        // the user and are dated today.
        RecordSet rs = new RecordSet();
        List<RecruitInterviewPO> recruitInterview = new ArrayList<>();
        rs.executeQuery(sql);
        while (rs.next()){
            String msg = Util.null2String(rs.getString("msg"));
            String ptmsg = Util.null2String(rs.getString("ptmsg"));
            String msrq = Util.null2String(rs.getString("msrq"));
            // A date-time value is cut to its first 10 characters, its yyyy-MM-dd part, so it can
            // be compared as text with today's formatted date.
            if (msrq.length() > 10) {
                msrq = msrq.substring(0,10);
            }
            recruitInterview.add(RecruitInterviewPO.builder().ids(mergeStrings(msg,ptmsg)).interviewDate(msrq).build());
        }
        // Today is taken from the system clock in the default time zone.
        LocalDate currentDate = LocalDate.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        String dateString = currentDate.format(formatter);
        List<RecruitInterviewPO> filterInterview = recruitInterview.stream().filter(s -> hasId(s.getIds(), uId)).filter(s -> dateString.equals(s.getInterviewDate()))
                .collect(Collectors.toList());
        return RecruitPortalCommonVO.builder().title(title).count(filterInterview.size()).icon(icon).build();
    }

    /**
     * Joins the two id lists without leaving a stray comma: ("5,7","") gives "5,7" and ("5","7")
     * gives "5,7". Both arguments must be non-null, which callers ensure through Util.null2String.
     */
    private String mergeStrings(String string1, String string2) {
        boolean isString1Empty = string1.isEmpty();
        boolean isString2Empty = string2.isEmpty();
        if (isString1Empty && isString2Empty) {
            return "";
        } else if (isString1Empty) {
            return string2;
        } else if (isString2Empty) {
            return string1;
        } else {
            return string1 + "," + string2;
        }
    }

    /**
     * 逗号分隔的人员id中是否有该id（整id比较）
     */
    private static boolean hasId(String commaIds, String uId) {
        // Splitting makes the match exact per entry: "13,25" does not contain "3", and an entry
        // with a space, such as " 5", does not match "5".
        return Arrays.asList(commaIds.split(",")).contains(uId);
    }
}
