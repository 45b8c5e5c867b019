/*
 * Lists the placeholder labels that can be inserted into a common phrase. Each constant carries a
 * display name, a mark and an image file name. appendTo writes all three forms into a
 * ResumeTalkCommonPhraseDto in one call, so its parallel strings stay in step.
 */
package weaver.erpa.apps.entity.application.resume.enums;

import weaver.erpa.apps.entity.application.resume.dto.ResumeTalkCommonPhraseDto;

public enum TalkPhraseLabel {

    /**
     * 标签列表
     */
    XM("姓名", "XM", "XM.svg"),
    XS("姓氏", "XS", "XS.svg"),
    XB("性别", "XB", "XB.svg"),
    GZJY("经验要求", "GZJY", "GZJY.svg"),
    YXDW("意向职位", "YXDW", "YXDW1123.svg"),
    YXXZ("意向薪资", "YXXZ", "YXXZ.svg"),
    GZGS("工作公司", "GZGS", "GZGS.svg"),
    GSGW("公司岗位", "GSGW", "GSGW.svg"),
    RZSJ("任职时间", "RZSJ", "RZSJ.svg"),
    XMMC("项目名称", "XMMC", "XMMC.svg"),
    ZWMC("职位名称", "ZWMC", "ZWMC.svg"),
    GZCS("工作城市", "GZCS", "GZCS.svg"),
    JYYQ("经验要求", "JYYQ", "GZJY1123.svg");
    /**
     * Joined directly to each location, so it must end with a slash.
     */
    private static final String BASE_URL = "https://static.assets.example/static/platform/resume/20221118/";

    private final String labelName;

    private final String labelMark;

    private final String location;

    TalkPhraseLabel(String labelName, String labelMark, String location) {
        this.labelName = labelName;
        this.labelMark = labelMark;
        this.location = location;
    }

    /**
     * Each call appends, so repeating a label duplicates it. For example, XB on an empty dto gives
     * list 【性别】, inner [XB], and content one img tag whose src is BASE_URL followed by XB.svg,
     * titled 性别 and named XB.
     */
    public void appendTo(ResumeTalkCommonPhraseDto dto) {
        String commonPhraseList = dto.getCommonPhraseList();
        String commonPhraseInner = dto.getCommonPhraseInner();
        String commonPhraseContent = dto.getCommonPhraseContent();
        // 拼接
        dto.setCommonPhraseList(String.format("%s【%s】", (commonPhraseList == null ? "" : commonPhraseList), labelName));
        dto.setCommonPhraseInner(String.format("%s[%s]", (commonPhraseInner == null ? "" : commonPhraseInner), labelMark));
        dto.setCommonPhraseContent(String.format("%s<img class=\"cImg\" src=\"%s%s\" title=\"%s\" name=\"%s\">", (commonPhraseContent == null ? "" : commonPhraseContent), BASE_URL, location, labelName, labelMark));
    }
}
