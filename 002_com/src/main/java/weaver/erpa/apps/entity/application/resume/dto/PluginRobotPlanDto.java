package weaver.erpa.apps.entity.application.resume.dto;

import java.io.Serializable;

/**
 * 机器人方案(简历采集 / 应聊邀约), 作为 {"plan": ...} 原样发送
 */
public class PluginRobotPlanDto implements Serializable {
}
