/*
 * Handles JPush broadcasts in two passes. First, for every action, the JSON in the custom extra is
 * read for its integer type, which decides which red-dot notifications go out through Facede. Then
 * the action decides the rest: a received notification sets the show_message preference, and an
 * opened notification counts a click and maps the type to an activity. Opened types either start
 * their activity at once with only their own extras and return, or break to a shared tail that
 * also copies the whole push bundle into the intent.
 */
package com.elririo.push_message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.elririo.cmd.globle.ParamKey;
import com.elririo.setting.ShowRecoAppActivity;
import com.elririo.activity.FansActivity;
import com.elririo.activity.FrameActivity;
import com.elririo.activity.NewGraduateDetailActivity;
import com.elririo.activity.NewRankingResultNewActivity;
import com.elririo.activity.R;
import com.elririo.answer.MyAnswerActivity;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.company.detail.CompanyInfoActivity;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.fragment.MyPubDetailActivity;
import com.elririo.job1001.MyResumeActivity;
import com.elririo.job1001.findwork.InfoListActivity;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.activity.company.CompanyHomeActivity;
import com.elririo.main.activity.group.GroupTopicListNewActivity;
import com.elririo.main.activity.group.NewTopicCommentActivity;
import com.elririo.main.activity.job.JobDetailActivity;
import com.elririo.main.activity.menu.NewMessageActivity;
import com.elririo.main.activity.menu.NewNoticifactionActivity;
import com.elririo.main.activity.menu.NewSayHelloActivity;
import com.elririo.main.activity.msg.MsgListActivity;
import com.elririo.main.activity.pay.GuanPayDetailActivity;
import com.elririo.main.activity.paynews.PaysNewsDetailActivity;
import com.elririo.question.MyAttendActivity;
import com.elririo.question.NewQuestionDetailActivity;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.EventStatUtil;
import com.quaranor.util.StringUtil;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private String content = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        try {
			// Any exception in this block, including a JSON parse error, is printed and swallowed
			// so the action branches below still run.
			String string = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// The JSON is parsed only when StringUtil.formatString returns false for the extra.
			if(!StringUtil.formatString(string)){
				JSONObject json = new JSONObject(string);
				// optInt gives 0 for a missing or non-numeric type, so such pushes are compared as
				// type 0.
				if(json != null){
					//更新红点发送
					int type = json.optInt("type");
					// Red-dot routing by type: PAY_NEWS, ELAN_EXPERT_ACTION, ELAN_GROUP_ACTION and
					// ELAN_URL_ACTION skip code TYPE_PUSH_MESSAGE_TO_ACTIVITY, and the second list gets
					// TYPE_SYS_NOTI. For example MIANSHI_NOTIFICATION sends only
					// TYPE_PUSH_MESSAGE_TO_ACTIVITY, ELAN_EXPERT_ACTION sends only TYPE_SYS_NOTI,
					// ADD_GUAN_PAY sends both, and PAY_NEWS sends neither.
					if(ParamKey.PAY_NEWS != type && ParamKey.ELAN_EXPERT_ACTION != type && ParamKey.ELAN_GROUP_ACTION != type && ParamKey.ELAN_URL_ACTION != type){
						// Both sends carry the same command name and the push type; only the
						// notify code differs.
						Facede.getInstance().sendNotification(
								new Notification("CMD_PROJECT_PUBLIC","",NotifyType.TYPE_PUSH_MESSAGE_TO_ACTIVITY,type));
					}
					if(ParamKey.ELAN_EXPERT_ACTION == type || ParamKey.ELAN_GROUP_ACTION == type || ParamKey.ELAN_URL_ACTION == type || ParamKey.ADD_GUAN_PAY == type || ParamKey.ADD_RECO_POSITION == type || 517 == type
							|| 518 == type || ParamKey.ADD_ZPH_PUSH == type || ParamKey.ADD_XJH_PUSH == type || 520 == type){
						Facede.getInstance().sendNotification(
								new Notification("CMD_PROJECT_PUBLIC","",NotifyType.TYPE_SYS_NOTI,type));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        // Registration only reads its ID here, and custom-message and rich-push actions do nothing
        // further.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        	// Records in shared preferences that a notification has arrived; nothing in this
        	// receiver clears the flag.
        	SharedPreferencesHelper.putBoolean(context , "show_message", true);//收到通知了
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
        	// Counts each tap on a notification before routing it.
        	EventStatUtil.clickCount(context, "通知点击");
        	Intent i = new Intent();
            // Adding to the received bundle means isPush, plus any keys later cases add, reach the
            // target only on paths that end at the shared tail.
            bundle.putString("isPush", "isPush");
            String string = bundle.getString(JPushInterface.EXTRA_EXTRA);//获取极光传过来的字符串
            try {
				JSONObject pushJson = new JSONObject(string);
            	// Cases ending in return start their own intent; cases ending in break, and
            	// unmatched types through default, continue to the shared tail.
            	switch(pushJson.optInt("type")) {
				case ParamKey.MIANSHI_NOTIFICATION:
					i.setClass(context, InfoListActivity.class);
					// Options go in a nested bundle under bundleData; MIANSHI_NOTIFICATION uses
					// noneStrType 3, while the resume-action group below uses 4.
					Bundle bu = new Bundle();
					bu.putInt("showTitle", R.string.my_notify);
					bu.putString("itemClickActivity", "com.elririo.job1001.findwork.NotiMailDetailActivity");
					bu.putInt("noneStrType", 3);
					i.putExtra("bundleData", bu);
					break;
				case ParamKey.WHO_SEE_RESUME_NOTIFICATION:
					i.setClass(context, MyResumeActivity.class);
					i.putExtra("tag", "0001");
					break;
				case ParamKey.PAY_NEWS:
					// Passes the notification's alert text on as the content extra.
					String content = bundle.getString(JPushInterface.EXTRA_ALERT);
					i.putExtra("content", content);
					i.setClass(context, PaysNewsDetailActivity.class);
					break;
				case ParamKey.EXPERT_ANSWER:
					// PMAIL_FROM is written into the push bundle, so it reaches the activity
					// through the shared tail's putExtras.
					bundle.putInt("PMAIL_FROM", 1);
					i.setClass(context, MyAttendActivity.class);
					break;
				case ParamKey.USER_QUESTION:
					bundle.putInt("PMAIL_FROM", 1);
					i.setClass(context, MyAnswerActivity.class);
					break;
				case ParamKey.USER_PUBLISH:
				// Type 517 opens the same activity as USER_PUBLISH.
				case 517:
					i.setClass(context, MyPubDetailActivity.class);
					break;
				case ParamKey.NEW_TOPIC:
					i.setClass(context, NewTopicCommentActivity.class);
					break;
				case ParamKey.GROUP_INVITE:
					i.setClass(context, NewMessageActivity.class);
					// GROUP_INVITE and GROUP_PUSH_APPLY both open NewMessageActivity with type
					// GROUP_APPLY; they differ only in tag, 4 here and 0001 below.
					i.putExtra("type", ParamKey.GROUP_APPLY);
					// Stored as a boolean, this replaces the isPush string put earlier under the
					// same key, before the tail copies the bundle.
					bundle.putBoolean("isPush", true);
					i.putExtra("tag", "4");
					break;
				case ParamKey.GROUP_PUSH_APPLY:
					i.setClass(context, NewMessageActivity.class);
	                i.putExtra("type", ParamKey.GROUP_APPLY);
	                bundle.putBoolean("isPush", true);
	                i.putExtra("tag", "0001");
					break;
				case ParamKey.NEW_POSITION_NOTIFICATION://职位详情
					// The JobDetailActivity keys come straight from the push JSON; optString gives
					// an empty string for any missing key.
					i.setClass(context, JobDetailActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                    // activity, and starting an activity from such a context requires it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle jobOrderBd = new Bundle();
                    jobOrderBd.putInt("noneStrType", 2);
                    jobOrderBd.putString("zwid",pushJson.optString("zwid"));
                    jobOrderBd.putString("cname", pushJson.optString("cname"));
                    jobOrderBd.putString("companyid", pushJson.optString("companyid"));
                    jobOrderBd.putString("logo", pushJson.optString("logo"));
                    i.putExtras(jobOrderBd);
					context.startActivity(i);
					// Returning skips the shared tail, so the push bundle and the isPush marker
					// are not attached.
					return;
				case ParamKey.ARTICLE_COMMENT:
					i.setClass(context, MyPubDetailActivity.class);
					break;
				case ParamKey.TOPIC_COMMENT://群组名取自通知内容中“有”之前的部分
					MyJoinGroupBean groupBean = new MyJoinGroupBean();
					String string2 = bundle.getString(JPushInterface.EXTRA_ALERT);
					String group_name = string2;
					// The last 有 decides the split: an alert of A有B有C gives the group name A有B,
					// and an alert without 有 keeps the whole text.
					int index = string2.lastIndexOf("有");
					if(index != -1){
						group_name = string2.substring(0,index);
					}
					String gid = pushJson.optString("gid");
					groupBean.setGroup_id(gid);
					groupBean.setGroup_name(group_name);
					groupBean.setMember_invite("isPush");
					i.putExtra("group_id", groupBean.getGroup_id());
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setClass(context, GroupTopicListNewActivity.class);
					context.startActivity(i);
					return;
				case ParamKey.ELAN_EXPERT_ACTION://个人中心
					i.putExtra("per_MeOrTa", 1);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("pid", pushJson.optString("pid"));
					i.setClass(context, NewPersonCenterActivity.class);
					context.startActivity(i);
					return;
				case ParamKey.ELAN_GROUP_ACTION://进入群组
					i.setClass(context, ShowRecoAppActivity.class);
					i.putExtra("group_id",pushJson.optString("gid"));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setClass(context, GroupTopicListNewActivity.class);
					context.startActivity(i);
					return;
				case ParamKey.ELAN_URL_ACTION://通知广播（url）
					i.putExtra("url",pushJson.optString("url"));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setClass(context, ShowRecoAppActivity.class);
					context.startActivity(i);
					return;
				// Types 304 and 305 open CompanyHomeActivity with the push cid; only the type
				// extra tells them apart.
				case 304:
					i.putExtra("type",304);
					i.putExtra("cid",pushJson.optString("cid"));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setClass(context, CompanyHomeActivity.class);
					context.startActivity(i);
					return;
				case 305:
					i.putExtra("type",305);
					i.putExtra("cid",pushJson.optString("cid"));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setClass(context, CompanyHomeActivity.class);
					context.startActivity(i);
					return;
				case 306://公司信息
					// Type 306 passes cid, cname and logo on under the same names they have in the
					// push.
					String cid = pushJson.optString("cid");
					String cname = pushJson.optString("cname");
					String logo =  pushJson.optString("logo");
					i.setClass(context, CompanyInfoActivity.class);
					i.putExtra("cid", cid);
					i.putExtra("cname",cname);
					i.putExtra("logo", logo);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
					return;
				case ParamKey.AGREE_GROUPS:
					MyJoinGroupBean groupMyBean = new MyJoinGroupBean();
					// Unlike TOPIC_COMMENT, the group name here comes from gname in the push
					// rather than from the alert text.
					String groupid = pushJson.optString("gid");
					String groupname = pushJson.optString("gname");
					groupMyBean.setGroup_id(groupid);
					groupMyBean.setGroup_name(groupname);
					groupMyBean.setMember_invite("isPush");
					i.putExtra("group_id", groupMyBean.getGroup_id());
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setClass(context, GroupTopicListNewActivity.class);
					context.startActivity(i);
					return;
				case ParamKey.WHO_ADD_ATTENTION_ME:
					// Falls to the shared tail, so FansActivity receives the push bundle.
					i.setClass(context, FansActivity.class);
					break;
	          	// Types 500 to 503 open NewNoticifactionActivity with no extras at all.
	          	case 500:
	          	case 501:
	          	case 502:
	          	case 503:
	          		 i.setClass(context, NewNoticifactionActivity.class);
	          		 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	          		 context.startActivity(i);
	          		 return;
	          	case ParamKey.NEW_DA_ZHAO_HU://打招呼
	         		 // Here isPush is an intent boolean, not the bundle string used on the shared
	         		 // tail.
	         		 i.putExtra("tag", "1");
	          		 i.setClass(context,NewSayHelloActivity.class);
	         		 i.putExtra("isPush", true);
	         		 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	         		 context.startActivity(i);
	         		 return;
	          	case 506:
	          		 // Type 506 opens MyResumeActivity without the tag 0001 and the push bundle
	          		 // that WHO_SEE_RESUME gets through the tail.
	          		 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	          		 i.setClass(context,MyResumeActivity.class);
	          		 context.startActivity(i);
	          		 return;
	          	case ParamKey.SHOU_CANG_RESUME:
	          	case ParamKey.ZHUAN_FA_RESUME:
	          	case ParamKey.ZAN_CUN_RESUME:
	          	case ParamKey.DAO_CHU_RESUME:
	          	case ParamKey.ADD_COMM_RESUME:
	          	case ParamKey.NO_HEGE_RESUME:
	          	case ParamKey.ADD_TYPE_RESUME:
	          		// All seven resume-action types open InfoListActivity with the same nested
	          		// options.
	          		Bundle bd = new Bundle();
	          		bd.putInt("showTitle", R.string.my_apply);
	          		bd.putString("itemClickActivity", "com.elririo.main.activity.job.JobDetailActivity");
	          		bd.putInt("noneStrType", 4);
	          		i.setClass(context, InfoListActivity.class);
	          		i.putExtra("bundleData", bd);
	          		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	          		context.startActivity(i);
	          		return;
	          	case ParamKey.ADD_GUAN_PAY:
	          		// The push's aid travels under the extra name gId.
	          		String gId=pushJson.optString("aid");
	          		i.putExtra("gId", gId);
	          		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	          		i.setClass(context, GuanPayDetailActivity.class);
	          		context.startActivity(i);
	          		return;
	          	case ParamKey.ADD_RECO_POSITION:
	          		// ADD_RECO_POSITION and NEW_POSITION_NOTIFICATION open the same job detail with the same extra names, but
	          		// ADD_RECO_POSITION reads them from "aid", "company_name", "company_id" and "company_logo".
	          		String zwid = pushJson.optString("aid");
	                String company_name =  pushJson.optString("company_name");
	                String companyid = pushJson.optString("company_id");
	                String company_logo = pushJson.optString("company_logo");
	                Bundle bund = new Bundle();
	                bund.putInt("noneStrType", 2);
	                bund.putString("zwid",zwid);
	                bund.putString("cname", company_name);
	                bund.putString("companyid", companyid);
	                bund.putString("logo", company_logo);
	                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                i.setClass(context, JobDetailActivity.class);
	  				i.putExtras(bund);
	                context.startActivity(i);
	          		return;
	          	case 518:
	          		// Type 518 maps push fields onto NewRankingResultNewActivity extras: salary to
	          		// pay, zw_regionid to areaId and kw to position, with jtzw empty, kw_flag 1
	          		// and type 1.
	          		String kw=pushJson.optString("kw");
	          		String salary=pushJson.optString("salary");
	          		String zw_regionid=pushJson.optString("zw_regionid");
	          		String person_id = pushJson.optString("person_id");
	          		i.putExtra("pay", salary);
	          		i.putExtra("jtzw", "");
	          		i.putExtra("areaId", zw_regionid);
	          		i.putExtra("kw_flag", "1");
	          		i.putExtra("position", kw);
	          		i.putExtra("person_id", person_id);
	          		i.putExtra("type", 1);
	          		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	          		i.setClass(context, NewRankingResultNewActivity.class);
	          		context.startActivity(i);
	          		return;
	          	case 519:
	          		// Type 519 opens MsgListActivity through the shared tail.
	          		i.setClass(context,MsgListActivity.class);
	          		break;
	          	case 520:
	          		// Type 520 passes the push aid on under the same name.
	          		String qid = pushJson.optString("aid");
	          		i.setClass(context,NewQuestionDetailActivity.class);
	          		i.putExtra("aid", qid);
	          		break;
	          	case ParamKey.ADD_ZPH_PUSH:
	          		// ADD_ZPH_PUSH and ADD_XJH_PUSH open the same detail screen with the push aid
	          		// as id; whereTag is 0 for ADD_ZPH_PUSH and 1 for ADD_XJH_PUSH.
	          		String id = pushJson.optString("aid");
	          		i.setClass(context, NewGraduateDetailActivity.class);
	  				i.putExtra("whereTag", 0);
	  				i.putExtra("id", id);
	          		break;
	          	case ParamKey.ADD_XJH_PUSH:
	          		String aid = pushJson.optString("aid");
	          		i.setClass(context, NewGraduateDetailActivity.class);
	  				i.putExtra("whereTag", 1);
	  				i.putExtra("id", aid);
	          		break;
	          	default:
	          		// Unmatched types open FrameActivity with the push bundle.
	          		i.setClass(context,FrameActivity.class);
	          		break;
            	}
                // putExtras merges every key of the push bundle into the intent, the JPush extras
                // included, on top of the extras set in the case.
                i.putExtras(bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
			} catch (JSONException e) {
				// On a JSON parse error nothing is started, and the tap is only counted.
				e.printStackTrace();
			}
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
        }
    }

    /**
     * Formats every bundle key on its own line. The notification ID is read with getInt and all
     * other keys with getString, so a non-string value under another key shows as null.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
