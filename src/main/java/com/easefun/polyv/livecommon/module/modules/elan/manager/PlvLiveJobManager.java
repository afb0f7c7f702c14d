/*
 * Handles the apply step for a live job listing. checkResumeComplete asks the server about the
 * user's resume for the listing's live id, then either calls ApplyJob or shows a prompt dialog.
 * The dialog reports the user's choice through a SocialCallBack with action 4001 or 4002, which
 * checkResumeComplete turns into ARouter navigation. ApplyJob posts a notification to the Facede
 * dispatcher only when the network is up; otherwise it shows a toast.
 */
package com.easefun.polyv.livecommon.module.modules.elan.manager;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.easefun.polyv.livecommon.module.modules.elan.bean.PlvLiveJobListDetailsBean;
import com.easefun.polyv.livecommon.module.modules.elan.cmd.RxPlvTools;
import com.job1001.framework.ui.diaglog.SystemAlertCustomDialog;
import com.job1001.framework.ui.diaglog.SystemAlertCustomUtil;

import java.util.HashMap;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.control.interf.IRxResultListener;
import com.elririo.interfaces.SocialCallBack;
import org.belveto.framework.controller.nohttp.tools.NetUtil;
import org.belveto.framework.model.controlMode.imp.Notification;
import com.quaranor.util.ToastHelper;

public class PlvLiveJobManager {
	
	/**
	 * Used for the server call, router navigation, the dialog and the toast. It is held for the
	 * manager's lifetime.
	 */
	private Context context;
	
	public PlvLiveJobManager(Context context) {
		this.context = context;
	}
	
	/**
	 * 项目公招规则:
	 * 1: 判断求职简历的完整度
	 * 2: 如果简历不完整，给出提示
	 * 3: 如果简历完整，则提交简历
	 */
	public void checkResumeComplete(PlvLiveJobListDetailsBean item){
		RxPlvTools.checkResumeComplete(context, item.getLive_id(),
				new IRxResultListener() {
					@Override
					public void rxHttpResult(HashMap<String, Object> resultMap) {
						// Nothing happens when the result lacks success. Only a complete_code of
						// "4" in get_map goes straight to ApplyJob; any other code, or none, shows
						// the prompt.
						if ((Boolean) resultMap.get("success")) {
							HashMap<String, String> map = (HashMap<String, String>) resultMap.get("get_map");
							if ("4".equals(map.get("complete_code"))) {
								ApplyJob(item);    
							} else {
								showLiveJobResumeComplete(context,map,new SocialCallBack() {
									@Override
									public void taskCallBack(int actionType,final boolean success,Object data) {
										// These are the two codes sent by
										// showLiveJobResumeComplete, and any other code is
										// ignored.
										if(actionType == 4001){
											ARouter.getInstance().build("/edit/resume").navigation(context);
										}else if(actionType == 4002){
											ARouter.getInstance().build("/attachment/resume").navigation(context);
										}
									}
								});
							}
						}
					}
				});

	}
	
	public static void showLiveJobResumeComplete(Context context ,Object infoMap,final SocialCallBack socialCallBack){
		final HashMap<String,String> map = (HashMap<String, String>) infoMap;
		// A null map, or an isAllowAttach other than "1", makes the first button read as a cancel
		// and blocks the 4002 callback.
		final boolean allowAttach = map != null && "1".equals(map.get("isAllowAttach"));
		SystemAlertCustomUtil jobAlertCustomUtil = new SystemAlertCustomUtil(context);
		jobAlertCustomUtil.showDialog(
				"提示",
				"亲爱的用户，您好。为了您能在直播过程中及时投递简历，可提前注册和完善本平台简历。是否即刻完善和提交简历？",
				allowAttach?"上传附件简历":"取消", "去完善简历", new SystemAlertCustomDialog.AlertDialogClick() {
					@Override
					public void onClick(Dialog dialog, View view,
							Object data, int whichButton) {
						// Button index 1 always reports 4001. Every other index reports 4002 only
						// when attachments are allowed. The dialog is dismissed in every case,
						// including when the callback is null.
						if (whichButton == 1){
							if(socialCallBack != null){
								socialCallBack.taskCallBack(4001, false, null);
							}
						}else {
							if(socialCallBack != null && allowAttach){
								socialCallBack.taskCallBack(4002, false, null);
							}
						}
						dialog.dismiss();
					}
				});
	}
	public void ApplyJob(PlvLiveJobListDetailsBean item){
		if(NetUtil.isNetworkAvailable()){
			// The listing bean travels as the notification body, under command CMD_PROJECT_PUBLIC
			// and code 10300.
			Notification notification = new Notification("CMD_PROJECT_PUBLIC", "",10300, item);
			Facede.getInstance().sendNotification(notification);
		}else {
			ToastHelper.showMsgShort(context, "网络状态异常，请检查网络后重试");
		}
	}
}
