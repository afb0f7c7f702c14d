/*
 * Shows and saves three permission settings of the group passed in the intent: joining, topic
 * publishing and member inviting, each held as code 1, 3 or 100. On creation it posts a permission
 * query, and the reply reaches the handler, which checks the matching radio buttons. Checking a
 * radio button fires onCheckedChanged, which copies the choice into preJoin, prePublish or
 * preInvite. Under code 3 the handler also loads the person-id lists, and the fans buttons open a
 * picker whose result replaces a list. The confirm button posts all three codes and both lists
 * from a background task, and the reply comes back to the same handler.
 */
package com.elririo.groups;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.MyJoinGroupBean;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class AccessControlActivity extends BasicActivity implements CompoundButton.OnCheckedChangeListener{
	
	/**
	 * What-codes that route server replies to the handler: CHANGE_PRO for the save reply,
	 * GET_GROUP_QUANXIAN for the initial permission query.
	 */
	private static final int CHANGE_PRO = 1;
	private static final int GET_GROUP_QUANXIAN = 2;	
	
	private ImageView ivBack;
	private Button btnCommit;
	private MyJoinGroupBean groupBean;
	/*allJoin  所有人可加入 ； */
	private RadioButton rbAllJoin,rbApplyJoin,rbInviteJoin;
	private RadioButton rbOneselfPublish,rbFansPublish,rbAllPublish;
	private RadioButton rbOneselfInvite,rbFansInvite,rbAllInvite;
	
	/*加入权限 1.申请加入 3.邀请加入 100所有人可加入*/
	private int preJoin;
	/*所有人可以发表话题 1.群成员 3.管理粉丝 100所有人*/
	private int prePublish;
	/*所有人可以邀请用户 1.群成员 3.管理粉丝 100所有人*/
	private int preInvite;
	/*请求返回状态*/
	private String groupState,publishState,inviteState;
	
	/**
	 * Person ids chosen under setting 3; initData creates both lists before the query is sent, so
	 * splitJson and the listeners can add to or clear them.
	 */
	private ArrayList<String> topic_publish = null;
	private ArrayList<String> member_invite = null;
	/**
	 * Shared progress dialog; a new one replaces it on each commit, and the handler dismisses
	 * whichever is current on success or on a parse error.
	 */
	private CustomProgressDialog dialog = null;
	
	/**
	 * Runs on the thread that built the activity; msg.obj is expected to hold the reply JSON as
	 * text.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			JSONObject j;
			switch (msg.what) {			
							
			case CHANGE_PRO:
				try {
					j=new JSONObject(msg.obj.toString());
					String code=j.optString("code");
					// Only code "200" shows the server's status_desc; any other code gives no
					// toast, but the dialog is still dismissed.
					if("200".equals(code))
					{
						AndroidUtils.showCustomBottomToast(j.optString("status_desc"));
					}
					if(dialog.isShowing()){
						dialog.dismiss();		
					}
				} catch (JSONException e) {
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					if(dialog.isShowing()){
						dialog.dismiss();		
					}
				}
				break;
				
			case GET_GROUP_QUANXIAN:
				try{		
					JSONObject jsonObject=new JSONObject(msg.obj.toString());					
					groupState=jsonObject.optString("group_open_status");
					publishState=jsonObject.optString("gs_topic_publish");
					inviteState=jsonObject.optString("gs_member_invite");
					// setChecked fires onCheckedChanged, so this also sets preJoin; a state
					// outside 1, 3 and 100 checks nothing and leaves preJoin at 0.
					if("1".equals(groupState))
					{
						rbApplyJoin.setChecked(true);
					}else if("3".equals(groupState))
					{
						rbInviteJoin.setChecked(true);
					}else if("100".equals(groupState)){
						rbAllJoin.setChecked(true);											
					}
					if("1".equals(publishState))
					{
						rbOneselfPublish.setChecked(true);
					}else if("3".equals(publishState))
					{
						rbFansPublish.setChecked(true);											
						// optString gives "" for a missing key and "null" for a JSON null, so
						// getJSONArray runs only when a value is present; a non-array value throws
						// and lands in the catch below.
						String _topic_publish_list = jsonObject.optString("_topic_publish_list");
						if (_topic_publish_list != null && !"".equals(_topic_publish_list)
								&& !"null".equals(_topic_publish_list)) {
							JSONArray tppl = jsonObject.getJSONArray("_topic_publish_list");
							if(tppl != null && !"null".equals(tppl)){
								// Ids are appended, not replacing what the list holds; checking
								// rbFansPublish just before does not clear it.
								splitJson(topic_publish, tppl);
							}
						}
					}else if("100".equals(publishState)){
						rbAllPublish.setChecked(true);
					}
					if("1".equals(inviteState))
					{
						rbOneselfInvite.setChecked(true);
					}else if("3".equals(inviteState))
					{
						rbFansInvite.setChecked(true);
						String _member_invite_list = jsonObject.optString("_member_invite_list");
						if (_member_invite_list != null && !"".equals(_member_invite_list)
								&& !"null".equals(_member_invite_list)) {
							JSONArray mvitl = jsonObject.getJSONArray("_member_invite_list");
							if(mvitl != null && !"null".equals(mvitl)){
								splitJson(member_invite, mvitl);
							}
						}
					}else if("100".equals(inviteState))
					{
						rbAllInvite.setChecked(true);
					}					
					if(dialog.isShowing()){
						dialog.dismiss();		
					}
				}catch (JSONException e) {
	  				AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
	  				if(dialog.isShowing()){
						dialog.dismiss();		
					}
				}		
				break;
			}
		}

		// Appends the person_id of each array element; a missing id adds "", and a non-object
		// element stops the loop with the earlier ids kept.
		private void splitJson(ArrayList<String> list, JSONArray array) {
			String person_id;
			try {
				for (int i = 0; i < array.length(); i++) {
					person_id = array.getJSONObject(i).optString("person_id");
					list.add(person_id);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_access_control);
		// initView must run first, because the reply handled in GET_GROUP_QUANXIAN checks these
		// radio buttons and relies on their listeners.
		initView();
		initData();
	}
	private void initView(){
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);		
		((TextView) findViewById(R.id.tab_title_content)).setText("权限管理");
		btnCommit = (Button) findViewById(R.id.btnRight);
		btnCommit.setText("确定");
		btnCommit.setVisibility(View.VISIBLE);
		btnCommit.setOnClickListener(this);
		rbAllJoin=(RadioButton) findViewById(R.id.allJoin);
		rbApplyJoin=(RadioButton) findViewById(R.id.applyJoin);
		rbInviteJoin=(RadioButton) findViewById(R.id.inviteJoin);
		rbAllJoin.setOnCheckedChangeListener(this);
		rbApplyJoin.setOnCheckedChangeListener(this);
		rbInviteJoin.setOnCheckedChangeListener(this);
		
		rbOneselfPublish=(RadioButton) findViewById(R.id.oneselfPublish);
		rbFansPublish=(RadioButton) findViewById(R.id.fansPublish);
		// The fans buttons get both listeners: a click opens the picker on every tap, while the
		// checked listener records code 3.
		rbFansPublish.setOnClickListener(this);
		rbAllPublish=(RadioButton) findViewById(R.id.allPublish);
		rbOneselfPublish.setOnCheckedChangeListener(this);
		rbFansPublish.setOnCheckedChangeListener(this);
		rbAllPublish.setOnCheckedChangeListener(this);
		
		rbOneselfInvite=(RadioButton) findViewById(R.id.oneselfInvite);
		rbFansInvite=(RadioButton) findViewById(R.id.fansInvite);
		rbFansInvite.setOnClickListener(this);
		rbAllInvite=(RadioButton) findViewById(R.id.allInvite);
		rbOneselfInvite.setOnCheckedChangeListener(this);
		rbFansInvite.setOnCheckedChangeListener(this);
		rbAllInvite.setOnCheckedChangeListener(this);
	}
	private void initData(){
		// The intent must carry the group bean; its group id is used at once in the query below.
		groupBean = (MyJoinGroupBean) getIntent().getSerializableExtra("groupBean");
		dialog = new CustomProgressDialog(this);
		dialog.setMessage(R.string.is_loading);
		dialog.show();
		if(topic_publish == null){
			topic_publish = new ArrayList<String>();
		}
		if(member_invite == null){
			member_invite = new ArrayList<String>();
		}
		HttpConnect connect = new HttpConnect();
		JsonParams params=new JsonParams();		
		// The dialog stays up until the handler receives this reply as GET_GROUP_QUANXIAN.
		connect.sendPostHttp(params.getGroupInfoP(groupBean.getGroup_id()), this, "groups", "busi_getGroupPermission", handler, GET_GROUP_QUANXIAN);
	}
	
	/**
	 * Fires on both check and uncheck; only the checked branch acts, so a button losing its check
	 * never overwrites the code. Codes 1 and 100 empty the matching list. For example, if publish
	 * is 3 with two ids and the user picks oneselfPublish, prePublish becomes 1 and topic_publish
	 * is emptied, so those ids are not sent.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()) {
		/*第一个参数选项*/
		case R.id.allJoin:
			if(isChecked){
				preJoin = 100;
			}
			break;
		case R.id.applyJoin:
			if(isChecked){
				preJoin = 1;
			}
			break;
		case R.id.inviteJoin:
			if(isChecked){
				preJoin = 3;
			}
			break;
			/*第二个参数选项*/
		case R.id.oneselfPublish:
			if(isChecked){
				prePublish = 1;
				topic_publish.clear();
			}
			break;
		case R.id.fansPublish:
			if(isChecked){
				prePublish = 3;
			}
			break;
		case R.id.allPublish:
			if(isChecked){
				prePublish = 100;
				topic_publish.clear();
			}
			break;
			/*第三个参数选项*/
		case R.id.oneselfInvite:
			if(isChecked){
				preInvite = 1;
				member_invite.clear();
			}
			break;
		case R.id.fansInvite:
			if(isChecked){
				preInvite = 3;
			}
			break;
		case R.id.allInvite:
			if(isChecked){
				preInvite = 100;
				member_invite.clear();
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fansPublish:
			// Request code 9 is for publishers and 8 for inviters; each is also sent as the
			// "access" extra, and onActivityResult uses the request code to pick which list to
			// replace.
			Intent fi1 = new Intent(this, GroupFansListActivity.class);
			fi1.putExtra("groupBean", groupBean);
			fi1.putExtra("List", topic_publish);
			fi1.putExtra("access", 9);
			startActivityForResult(fi1, 9);
			break;
		case R.id.fansInvite:
			Intent fi2 = new Intent(this, GroupFansListActivity.class);
			fi2.putExtra("groupBean", groupBean);
			fi2.putExtra("List", member_invite);
			fi2.putExtra("access", 8);
			startActivityForResult(fi2, 8);
			break;
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnRight:
			// A fresh dialog for the save; the handler dismisses it when the CHANGE_PRO reply
			// arrives.
			dialog = new CustomProgressDialog(this);
			dialog.setMessage(R.string.is_loading);
			dialog.show();
			new changePreTask().execute();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or one with no data leaves both lists untouched; otherwise the
		// returned "List" extra replaces the list's whole contents.
		if(resultCode == RESULT_OK && data != null){
			switch (requestCode) {
			case 8:
				member_invite.clear();
				member_invite.addAll(data.getStringArrayListExtra("List"));
				break;
			case 9:
				topic_publish.clear();
				topic_publish.addAll(data.getStringArrayListExtra("List"));
				break;
			}
		}
	}
	/**
	 * Runs the save request off the main thread; the reply goes to the handler as CHANGE_PRO, and
	 * the returned value is not used.
	 */
	private class changePreTask extends AsyncTask<Void, Void, Boolean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
		}

		@Override
		protected Boolean doInBackground(Void... params) {				
			HttpConnect connect = new HttpConnect();
			JsonParams jsParams= new JsonParams();
			// Sends the three codes and both lists as they are now; a code stays 0 if no button in
			// its group has been checked.
			connect.sendPostHttp(jsParams.settingGroupStatus(groupBean.getGroup_person_id(), groupBean.getGroup_id(),
					preJoin, prePublish, preInvite, topic_publish, member_invite),
					AccessControlActivity.this, "groups", "busi_settingGroupStatusAndPermission", handler, CHANGE_PRO);					
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}



}
