/*
 * Lets the user write a topic title and content and post them to a group. Commit checks that both
 * fields are non-empty, shows a progress dialog, and posts the text with the personid and groupid
 * taken from the intent. The reply arrives in releaseHandler as message 5. On code "200" with
 * status "OK", it shows a toast, sets result 5 and finishes; otherwise it shows a failure toast
 * and closes the dialog.
 */
package com.elririo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonNet;
import com.elririo.dialog.CustomProgressDialog;
import com.quaranor.util.ToastHelper;
import com.elririo.manager.ExitManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布话题页面
 */
public class ReleaseTopicActivity extends BasicActivity {
	
	private Button btnBack;
	private Button btnCommit;
	private EditText etTopicTitle;
	private EditText etTopicContent;
	private String groupid;
	private String personid;
	private CustomProgressDialog customDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity registers with the exit manager before its layout is set.
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_release_topic);			
		initView();
		initData();
	}
	
	/**
	*@Description:初始化页面
	*@return void
	*/
	private void initView(){
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		btnCommit = (Button) findViewById(R.id.btnCommit);
		btnCommit.setOnClickListener(this);
		etTopicTitle = (EditText) findViewById(R.id.etTopicTitle);
		// The cursor starts in the title field.
		etTopicTitle.requestFocus();
		etTopicContent = (EditText) findViewById(R.id.etTopicContent);
	}
	
	private void initData(){
		// The extras are read as serializable and cast to String; a missing extra gives null,
		// which is passed as-is into the request.
		groupid = (String) getIntent().getSerializableExtra("groupid");
		personid = (String) getIntent().getSerializableExtra("personid");
	}

	@Override
	public void onClick(View v) {	
		super.onClick(v);
		if(v.getId() == R.id.btnBack){
			finish();	
		}
		if(v.getId() == R.id.btnCommit){
			// releaseCheck shows its own toast naming the empty field, so nothing more is shown
			// here.
			boolean canRelease = releaseCheck();
			if (canRelease) {
				customDialog = new CustomProgressDialog(this);
				customDialog.setMessage(R.string.is_releasing);
				customDialog.show();
				// The final 5 is the message code that releaseHandler's case 5 matches; a
				// different value would fall to default and leave the dialog showing.
				new HttpConnect().sendPostHttp(JsonNet.releaseTopic(
						personid,groupid,
						etTopicTitle.getEditableText().toString(),
						etTopicContent.getEditableText().toString()), this,
						"groups", "addArticle", releaseHandler, 5);
			}
		}
	}
	
	private boolean releaseCheck() {
		// Only an exactly empty string is rejected; text made only of spaces passes because
		// nothing is trimmed.
		if ("".equals(etTopicTitle.getEditableText().toString())) {
			ToastHelper.showMsgShort(this, "请输入话题标题");
			return false;
		} else if ("".equals(etTopicContent.getEditableText().toString())) {
			ToastHelper.showMsgShort(this, "请输入话题内容");				
			return false;				
		} else {
			return true;
		}
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * may touch views.
	 */
	private Handler releaseHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {			
			switch (msg.what) {
			case 5:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					// A missing "code" or "status" key makes getString throw, which goes to the
					// catch below.
					if(json.getString("code").equals("200")&&json.getString("status").equals("OK")){										
						ToastHelper.showMsgShort(ReleaseTopicActivity.this, "发布成功！");
						if(customDialog.isShowing()){
							customDialog.dismiss();
							Intent intent = new Intent(ReleaseTopicActivity.this, GroupDetailsActivity.class);
							// Result code 5 goes back to the caller; the intent carries no extras.
							setResult(5, intent);
							finish();	
							// Leaving here skips the failure toast that follows the try block.
							break;
						}					
					}
				} catch (JSONException e) {
					// On unparsable JSON this toast replaces the failure toast, since the break
					// leaves the switch.
					ToastHelper.showMsgLong(ReleaseTopicActivity.this, "抱歉，服务器出现问题,请及时反馈给我们，谢谢！");
					customDialog.dismiss();					
					break;
				}
				// Reached when the reply parsed but did not report success.
				ToastHelper.showMsgShort(ReleaseTopicActivity.this, "发布失败...");
				if(customDialog.isShowing()){
					customDialog.dismiss();
				}
				break;
			default: 
				break;
			}
		}
		
	};

}
