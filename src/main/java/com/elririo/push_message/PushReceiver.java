/*
 * Receives broadcasts from the push SDK, acknowledges each pass-through message, and turns its
 * JSON payload into a system notification that opens a matching screen when tapped. onReceive
 * stores the context in a field that createNotification reads, so createNotification needs
 * onReceive to have run first. The payload's integer "type" picks the target activity and its
 * extras, and for some types AndroidUtils.sendNotifice is called before posting. Every
 * notification is posted with id 0, so a new push replaces the one still shown.
 */
package com.elririo.push_message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.elririo.cmd.globle.ParamKey;
import com.elririo.setting.ShowRecoAppActivity;
import com.elririo.activity.FansActivity;
import com.elririo.activity.NewRankingResultNewActivity;
import com.elririo.activity.R;
import com.elririo.fragment.MyPubDetailActivity;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.activity.group.GroupTopicListNewActivity;
import com.elririo.main.activity.group.NewTopicCommentActivity;
import com.elririo.main.activity.job.JobDetailActivity;
import com.elririo.main.activity.menu.NewMessageActivity;
import com.elririo.main.activity.pay.GuanPayDetailActivity;
import com.elririo.main.activity.paynews.PaysNewsDetailActivity;
import com.igexin.sdk.PushManager;
import com.quaranor.util.AndroidUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
	/**
	 * Set at the start of each onReceive; createNotification uses it for the system service, the
	 * intent and the builder, so it stays null until the first broadcast arrives.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Bundle bundle = intent.getExtras();
		// getInt returns 0 when the "action" key is absent, and 0 falls through to the default
		// branch below.
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		// Action 10001 carries pass-through data and 10002 carries the client id, which is read
		// but not kept; any other action is ignored.
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// The feedback call comes before the null check, so the message is acknowledged even
			// when no payload bytes arrived.
			PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			if (payload != null) {
				// The String(byte[]) constructor decodes with the platform default charset.
				String data = new String(payload);
				Log.d("GetuiSdkDemo", "Got Payload:" + data);
				// 创建通知，显示效果
				Toast.makeText(context, data, Toast.LENGTH_LONG).show();
				// createNotification receives the same raw text that the toast shows, so the
				// payload is expected to be a JSON object.
				createNotification(data);
			}
			break;
		case 10002:
			// 获取ClientID(CID)
			bundle.getString("clientid");
			break;

		default:
			break;
		}
	}

	/**
	 * Parses the payload, builds an intent for the screen that its type selects, and posts the
	 * notification; if the JSON is malformed, type stays 0 and every string stays empty, but a
	 * notification is still posted.
	 */
	public void createNotification(String data) {
		String kw = "";
		int type = 0;
		String aid = "";
		String url = "";
		String gid = "";
		String pid = "";
		String message_title = "";
		String title="";
		String salary="";
		String zw_regionid = "", person_id = "";
		String company_id = "";
		String company_name = "";
		try {
			// optString returns "" and optInt returns 0 for missing keys, so only malformed JSON
			// reaches the catch; for example {"type":517,"aid":"12"} gives an empty title and body
			// text with only the fixed prefix.
			JSONObject jsonObject = new JSONObject(data);
			kw = jsonObject.optString("kw");
			type = jsonObject.optInt("type");
			aid = jsonObject.optString("aid");
			url = jsonObject.optString("url");
			gid=jsonObject.optString("gid");
			pid=jsonObject.optString("pid");
			title=jsonObject.optString("title");
			salary=jsonObject.optString("salary");
			// The "content" key becomes the notification body text, while the "title" key becomes
			// its title.
			message_title = jsonObject.optString("content");
			person_id = jsonObject.optString("person_id");
			company_id = jsonObject.optString("company_id");
			zw_regionid = jsonObject.optString("zw_regionid");
			company_name= jsonObject.optString("company_name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Exactly these seven types also trigger sendNotifice; other routed types such as NEW_TOPIC or
		// WHO_ADD_ATTENTION_ME only post the notification.
		if (ParamKey.ELAN_EXPERT_ACTION == type || ParamKey.ELAN_GROUP_ACTION == type || ParamKey.ELAN_URL_ACTION == type || ParamKey.ADD_GUAN_PAY == type
				|| ParamKey.ADD_RECO_POSITION == type || 517 == type || 518 == type)
			AndroidUtils.sendNotifice(type);

		// 在这个方法中处理消息接收
		NotificationManager notiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// This notification only holds the icon, ticker and timestamp, which the builder below
		// copies before it replaces the object.
		Notification notification = new Notification(R.drawable.ic_launcher,
				"这是一个通知", System.currentTimeMillis());
		// The builder does not copy this flag; setAutoCancel(true) on the builder gives the same
		// auto-dismiss behaviour.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent();

		// Several types share a screen: 517, USER_PUBLISH and ARTICLE_COMMENT open MyPubDetailActivity with the same
		// extras, and GROUP_INVITE and GROUP_PUSH_APPLY are identical. An unlisted type leaves the intent with no class.
		switch (type) {
		case ParamKey.ELAN_EXPERT_ACTION:// 跳转到个人中心
			intent.setClass(context, NewPersonCenterActivity.class);
			intent.putExtra("per_MeOrTa", 1);
			intent.putExtra("pid", pid);
			break;
		case ParamKey.ELAN_GROUP_ACTION:// 跳转到团队详情
			intent.setClass(context, GroupTopicListNewActivity.class);
			intent.putExtra("group_id", gid);
			break;
		case ParamKey.ELAN_URL_ACTION:// 活动
			intent.setClass(context, ShowRecoAppActivity.class);
			intent.putExtra("url", url);
			break;
		case ParamKey.ADD_GUAN_PAY: 
			intent.setClass(context, GuanPayDetailActivity.class);
			intent.putExtra("gId", aid);
			break;
		case ParamKey.ADD_RECO_POSITION:
			intent.setClass(context, JobDetailActivity.class);
			Bundle bund = new Bundle();
			// Job details take their arguments as a Bundle, with the push's aid sent as "zwid" and
			// the logo left empty.
			bund.putInt("noneStrType", 2);
			bund.putString("zwid", aid);
			bund.putString("cname", company_name);
			bund.putString("companyid", company_id);
			bund.putString("logo", "");
			intent.putExtras(bund);
			break;
		case 517:
			intent.setClass(context, MyPubDetailActivity.class);
			intent.putExtra("id", aid);
			intent.putExtra("isPush", 1);
			break;
		// The "type" extra here is fixed at 1 and is not the push type; salary, region and keyword
		// come from the payload.
		case 518:
			intent.setClass(context, NewRankingResultNewActivity.class);
			intent.putExtra("pay", salary);
			intent.putExtra("jtzw", "");
			intent.putExtra("areaId", zw_regionid);
			intent.putExtra("kw_flag", "1");
			intent.putExtra("position", kw);
			intent.putExtra("person_id", person_id);
			intent.putExtra("type", 1);
			break;
		case ParamKey.WHO_ADD_ATTENTION_ME:
			intent.setClass(context, FansActivity.class);
			break;
		case ParamKey.NEW_TOPIC: // 回帖评论
			intent.setClass(context, NewTopicCommentActivity.class);
			intent.putExtra("id", aid);
			intent.putExtra("isPush", 1);
			break;
		case ParamKey.TOPIC_COMMENT:
			intent.setClass(context, GroupTopicListNewActivity.class);
			intent.putExtra("group_id", gid);
			break;
		case ParamKey.USER_PUBLISH: // 发布详情
			intent.setClass(context, MyPubDetailActivity.class);
			intent.putExtra("id", aid);
			intent.putExtra("isPush", 1);
			break;
		case ParamKey.PAY_NEWS:
			intent.setClass(context, PaysNewsDetailActivity.class);
			intent.putExtra("id", aid);
			intent.putExtra("isPush", 1);
			break;
		case ParamKey.GROUP_INVITE:
			intent.setClass(context, NewMessageActivity.class);
			// This branch and GROUP_PUSH_APPLY put "isPush" as a boolean, while the other branches
			// put the int 1, so each target screen must read the type it receives.
			intent.putExtra("type", ParamKey.GROUP_APPLY);
			intent.putExtra("isPush", true);
			break;
		case ParamKey.ARTICLE_COMMENT:
			intent.setClass(context, MyPubDetailActivity.class);
			intent.putExtra("id", aid);
			intent.putExtra("isPush", 1);
			break;
		case ParamKey.GROUP_PUSH_APPLY:
			intent.setClass(context, NewMessageActivity.class);
			intent.putExtra("type", ParamKey.GROUP_APPLY);
			intent.putExtra("isPush", true);
			break;
		}

		// Request code is 0 for every push. Android does not compare extras when matching
		// PendingIntents, so FLAG_UPDATE_CURRENT puts this push's extras into an existing match.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		// The icon, when and ticker values come from the placeholder notification above; only the
		// title and text come from the payload.
		notification = new Notification.Builder(context)
				.setSmallIcon(notification.icon)
				.setAutoCancel(true)
				.setWhen(notification.when)
				.setTicker(notification.tickerText)
				.setContentTitle(title)
				.setContentText("个推平台"+message_title)
				.setContentIntent(pIntent)
				.build();

		// Id 0 is shared by every push, so each new notification replaces the previous one still
		// on screen.
		notiManager.notify(0, notification);
	}
}
