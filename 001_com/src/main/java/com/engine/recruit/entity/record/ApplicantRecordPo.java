/*
 * Holds one applicant-process record: the ids that locate a modeling card, the operator, time,
 * content, link, extra parameters and the operation type that decides how it is stored. Callers
 * fill the fields, may call autoCreateLink to derive linkUrl from the ids, then call execute,
 * which hands the record first to the type's handler and then to ApplicantCommonInfo.
 */
package com.engine.recruit.entity.record;

import com.engine.recruit.conn.ApplicantCommonInfo;
import com.engine.recruit.enums.RecordOperateEnum;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

import weaver.general.BaseBean;
import weaver.hrm.User;

/**
 * 应聘过程记录数据
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ApplicantRecordPo {

	/**
	 * 关联应聘信息id
	 */
	private String billId;
	/**
	 * 关联建模id
	 */
	private String modeId;
	/**
	 * 关联建模表单id
	 */
	private String formId;
	/**
	 * 关联布局id
	 */
	private String layoutId;
	/**
	 * 创建时间
	 */
	private String operateTime;
	/**
	 * 创建人
	 */
	private User user;
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 链接
	 */
	private String linkUrl;
	/**
	 * 其他参数
	 * 按具体枚举类中的处理方法自行任意扩展添加
	 */
	private Map<String,Object> otherParam;
	/**
	 * pcId
	 */
	private String pcId;

	private RecordOperateEnum recordOperateType;

	/**
	 * 默认链接规则
	 * 具体语句例子:链接抽象成 String finalUrl = $"/spa/cube/index.html#/main/cube/card?billid=${应聘id}&type=0&modeId=${建模id}&formId=${表单id}&layoutid=${表单布局id}&guid=card"
	 */
	public void autoCreateLink(){
		String url = "/spa/cube/index.html#/main/cube/card?billid={billId}&type=0&modeId={modeId}&formId={formId}&layoutid={layoutId}&guid=card";

		// billId, modeId and formId must be non-null, as String.replace throws
		// NullPointerException on a null replacement; a blank layoutId drops the whole layoutid
		// pair, e.g. billId 5, modeId 2, formId -3 gives
		// ...billid=5&type=0&modeId=2&formId=-3&guid=card.
		if (StringUtils.isBlank(this.layoutId)){
			this.linkUrl = url.replace("{billId}", this.billId).replace("{modeId}", this.modeId)
					.replace("{formId}", this.formId).replace("&layoutid={layoutId}","");
		}else {
			this.linkUrl = url.replace("{billId}", this.billId).replace("{modeId}", this.modeId)
					.replace("{formId}", this.formId).replace("{layoutId}", this.layoutId);
		}
	}

	public void execute(){
		// With no operation type nothing is written and nothing is logged.
		if(null == this.recordOperateType){
			return;
		}
		//内设信息点
		try {
			// The type-specific record runs before the common one; an exception in either is
			// logged and swallowed, so a failure in the first skips the second and the caller
			// never sees it.
			this.recordOperateType.createOperateRecord(this);
			//自定义公共信息点
			ApplicantCommonInfo.createOperateRecord(this);
		} catch (Exception e) {
			new BaseBean().writeLog("应聘过程记录数据插入失败",e);
		}
	}

}
