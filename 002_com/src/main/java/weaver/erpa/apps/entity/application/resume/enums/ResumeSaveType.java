package weaver.erpa.apps.entity.application.resume.enums;

public enum ResumeSaveType {
    NEW_APPLICANT,     // 全新候选人
    NEW_RESUME,        // 已存在候选人, 向人才库添加新简历
    UPDATE_RESUME,     // 已存在候选人, 更新已有简历信息
    NEW_EMAIL_RESUME,  // 邮箱简历 新建
    DROP_EMAIL_RESUME, // 邮箱简历 移动人才库
    RE_PUSH_RESUME     // 重新进行推荐
}
