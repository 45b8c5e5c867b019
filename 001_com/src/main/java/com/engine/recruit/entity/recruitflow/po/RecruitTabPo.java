/*
 * Describes one tab of a recruit flow page. getTitle appends a live row count when the url points
 * at a custom search: it reads customid from the url, finds that search's form table, and counts
 * rows linked to billId.
 */
package com.engine.recruit.entity.recruitflow.po;

import com.engine.recruit.util.RecruitFlowUtil;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;

/**
 * 页签实体类
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RecruitTabPo {

	/**
	 * 地址
	 */
	private static final String SEARCH_URL = "/main/cube/search";
	/**
	 * 页签key
	 */
	private String key;
	/**
	 * 名称
	 */
	private String title;
	/**
	 * url
	 */
	private String url;
	/**
	 * 显示条件
	 */
	private String viewcondition;
	/**
	 * 关联信息
	 */
	private String billId;

	/**
	 * @return url
	 */
	public String getUrl() {
		return url;
	}

	public String getTitle(){
		// 如果是搜索引擎配置的页签，则获取页签的数据数量
		if (StringUtils.isNotBlank(this.url) && this.getUrl().contains(SEARCH_URL)) {
			Map<String, String> paramMap = RecruitFlowUtil.parseURL(this.getUrl());
			String customId = paramMap.get("customid");
			// A search url without customid keeps the plain title.
			if (StringUtils.isBlank(customId)) {
				return this.title;
			}
			RecordSet rs = new RecordSet();
			// Maps the custom search to its form, then the form to its table name.
			rs.executeQuery("select tablename from workflow_bill where id = (select formid from mode_customsearch where id = ?)", customId);
			if (rs.next()) {
				String tableName = rs.getString("tablename");
				String tabCount = "0";
				// For this table the count is of rows sharing xm and sjhm with the row billId; for
				// any other table it is of rows whose ypz equals billId.
				if ("uf_jcl_yppc".equalsIgnoreCase(tableName)){
					rs.executeQuery("select xm,sjhm from uf_jcl_yppc where id = ?", billId);
					if (rs.next()){
						rs.executeQuery("select count(id) as num from uf_jcl_yppc where xm=? and sjhm =?", rs.getString("xm"), rs.getString("sjhm"));
					}
				}else {
					rs.executeQuery("select count(1) as num from " + tableName + "  where ypz = ? ", this.billId);
				}
				// If the billId row is missing, the exhausted cursor also fails here, so the count
				// stays "0".
				if (rs.next()) {
					tabCount = rs.getString("num");
				}
				// E.g. title "Interview" with 3 matching rows gives "Interview(3)".
				return this.title + "(" + tabCount + ")";
			}
		}
		return this.title;
	}

}
