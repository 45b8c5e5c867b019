/*
 * When Jersey loads its resource model, this listener starts an RPA resume listener that passes
 * each saved-resume message to a thread pool. It then adds a default left-menu control row, but
 * only when the jclRecruit property defaultCloseNonStandard163 is "true" and no row exists yet for
 * the menu id derived from the license cId.
 */
package com.api.recruit.listener;

import com.engine.recruit.thread.SdkResumeSavedThread;
import com.sun.jersey.api.model.AbstractResourceModelContext;
import com.sun.jersey.api.model.AbstractResourceModelListener;
import com.zalmevel.rpa.sdk.clients.application.resume.ERPAResumeSDKClient;
import com.zalmevel.rpa.sdk.clients.core.ERPASDKClients;
import com.zalmevel.upgrade.FunctionUpgradeUtil;
import com.zalmevel.util.threadPool.LocalThreadPool;

import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;
import weaver.general.BaseBean;
import weaver.system.License;

@Provider
public class InitListener implements AbstractResourceModelListener {
	@Override
	public void onLoaded(AbstractResourceModelContext abstractResourceModelContext) {
		int menuid = 100188;
		BaseBean bb = new BaseBean();
		//RPA简历入库监听：每份简历交给线程池解析保存
		try {
			// The listener is registered only when the SDK reports itself available; any failure
			// is logged so that the menu step below still runs.
			if(ERPASDKClients.available()){
				ERPAResumeSDKClient client = ERPASDKClients.getResumeSDKClient();
				// Each message gets its own SdkResumeSavedThread, so parsing and saving happen off
				// the SDK callback thread.
				client.addResumeSavedListener(message -> LocalThreadPool.execute(new SdkResumeSavedThread(message)));
				client.start();
			}
		}catch (Exception e){
			bb.writeLog("RPA简历监听启动失败",e);
		}
		String cId = new License().getCId();
		//获取cId后7位
		if(cId.length()>7){
			cId = cId.substring(cId.length()-7);
		}
		String propValue = bb.getPropValue("jclRecruit","defaultCloseNonStandard163");
		if(StringUtils.isNotBlank(cId) && "true".equals(propValue)){
			int cid = Integer.parseInt(cId);
			// Checking before inserting means a restart does not add a second row for the same
			// type and menu id.
			if(!hasMenuInfo(cid,"left",menuid)){
				bb.writeLog("163招聘管理 添加默认菜单控制");
				insertMenuInfo(cid,"left",menuid);
			}

		}
	}

	/**
	 * 菜单控制入库
	 * @param cid
	 * @param type
	 * @param id
	 */
	private void insertMenuInfo(int cid,String type,int id){
		RecordSet rs = new RecordSet();
		BaseBean bb = new BaseBean();
		bb.writeLog("FunctionUpgradeUtil.getMenuId(cid,id):"+FunctionUpgradeUtil.getMenuId(cid,id));
		String sql = "INSERT  INTO  menucontrollist " +
				" (type,menuid,isopen) "+
				" VALUES('"+type+"','"+FunctionUpgradeUtil.getMenuId(cid,id)+"','"+FunctionUpgradeUtil.getMenuStatus(id,-1,cid)+"')";
		rs.execute(sql);
	}
	/**
	 * Returns true when at least one menucontrollist row matches the type and the menu id that
	 * FunctionUpgradeUtil derives from cid and id.
	 */
	private boolean hasMenuInfo(int cid,String type,int id){
		RecordSet rs = new RecordSet();
		String sql = "select count(1) as count from menucontrollist where type = ? and " +
				"menuid = ?";
		rs.executeQuery(sql,type,FunctionUpgradeUtil.getMenuId(cid,id));
		if(rs.next()){
			int count = rs.getInt("count");
			if(count>0){
				return true;
			}
		}
		return false;
	}
}
