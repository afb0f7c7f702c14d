/*
 * Sends the signed-in user's expert application to the server and reacts to the reply. The apply
 * button posts a request built from the person id held in the application's session. The handler
 * receives the response text on the main thread, parses it as JSON and, depending on its code
 * field, opens the success screen or shows a failure toast. iniData runs in onCreate, so
 * personSession is set before any click can reach onClick.
 */
package com.elririo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonNet;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.quaranor.util.ToastHelper;
import com.elririo.manager.ExitManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyExpertsActivity extends BasicActivity implements View.OnClickListener{
	
	private PersonSession personSession;
	
	/**
	 * Request id passed to HttpConnect together with the handler; the handler below does not look
	 * at msg.what, so any message posted to it is treated as this reply.
	 */
	private int APPLYEXPERTFLAG = 1001;
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			try {
				JSONObject jobj = new JSONObject(msg.obj.toString());
				// Codes "200" and "002" both lead to the success screen and close this one; any
				// other code, or a body that is not valid JSON, shows the failure toast instead.
				if(jobj != null && "200".equals(jobj.optString("code"))){
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), ApplyExpertSuccessActivity.class);
					startActivity(intent);
					finish();
				}else if(jobj != null && "002".equals(jobj.optString("code"))){
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), ApplyExpertSuccessActivity.class);
					startActivity(intent);
					finish();
				}else{
					ToastHelper.showMsgShort(getApplicationContext(), "申请失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastHelper.showMsgShort(getApplicationContext(), "申请失败");
			}
			return false;
		}
	});
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elan_group_apply_experts);
		ExitManager.getInstance().addActivity(this);
		iniView();
		iniData();
	}
	
	private void iniView(){
		Button btn = (Button)findViewById(R.id.btnBack);
		btn.setOnClickListener(this);
		TextView title = (TextView)findViewById(R.id.title_name);
		title.setText("行家申请");
		
		Button btnApply = (Button)findViewById(R.id.group_apply);
		btnApply.setOnClickListener(this);
	}
	
	private void iniData(){
		MyApplication myApp = (MyApplication) getApplication();
		personSession = myApp.getPersonSession();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnBack:
			finish();
			break;
		case R.id.group_apply:
			HttpConnect conn = new HttpConnect();
			conn.sendPostHttp(JsonNet.newExpert(personSession.getPersonId()), getApplicationContext(), "common_user_zj", "new_expert_add", handler, APPLYEXPERTFLAG);
			break;
		}
	}
}
