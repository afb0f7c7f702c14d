/*
 * Private-message screen for one recipient, whose id and display name arrive as intent extras. An
 * HttpListControl loads the conversation into an EmailAdapter through the shared arrayList. The
 * send button posts the typed text with the stored user id as sender. When the reply's code is
 * "200", the handler puts a locally built message at the top of the list instead of reloading it.
 * A progress dialog covers the time between the post and the reply.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.EmailAdapter;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.HttpListControl;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.EmailDetailBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.TimeUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageActivity extends BasicActivity {
	/**
	 * Code the send reply is routed to mHandler with.
	 */
	private final static int FLAG_SEND_MESSAGE  = 0X05;
	private String fansId = null;
	private Button btnBack = null;
	private Button btnSend = null;
	private EditText editText = null;
	private ListView listView = null;
	private TextView tvUserName = null;                         
	private PullDownView pullDownView = null;
	private EmailAdapter emailAdapter = null;
	/**
	 * A LinkedList, so inserting the newest message at index 0 is cheap; shared by the adapter and
	 * the list control.
	 */
	private List<BasicBean> arrayList = null;
	private HttpListControl httpListControl = null; 
	private PersonSession personSession = null;
	private CustomProgressDialog progressDialog = null;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FLAG_SEND_MESSAGE:
				progressDialog.dismiss();
				System.out.println("发送私信返回的结果为："+msg.obj.toString());
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					// getString throws JSONException when there is no code field; the exception is
					// caught below and the echo is skipped.
					String code = jsonObject.getString("code");
					if ("200".equals(code)) {
						EmailDetailBean emailDetailBean = new EmailDetailBean();
						emailDetailBean.setSend_uid(personSession.getPersonId());
						emailDetailBean.setSend_pic(personSession.getPic());
						emailDetailBean.setIdate(TimeUtil.formatMill(System.currentTimeMillis()));
						// The echoed text is read from the field when the reply arrives, not when
						// sending, so edits made while waiting show up in the echo.
						emailDetailBean.setContent(editText.getText().toString().trim());
						arrayList.add(0, emailDetailBean);
						emailAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_detail_layout);
		ExitManager.getInstance().addActivity(this);
		// The recipient id is read as a Serializable extra and cast to String.
		fansId = (String) getIntent().getSerializableExtra("fans_id");
		System.out.println("当前接受私信的用户id为："+fansId);
		personSession = ((MyApplication) getApplication())
				      .getPersonSession();
		initActiveX();
		
	}
	
	private void initActiveX(){
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setMessage(R.string.send_message);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSend = (Button) findViewById(R.id.comment_btn);
		btnSend.setText(getResources().getString(R.string.btn_send));
		tvUserName = (TextView) findViewById(R.id.userName);
		tvUserName.setText(getIntent().getSerializableExtra("user_name").toString());
		editText = (EditText) findViewById(R.id.et_change);
		listView = (ListView) findViewById(R.id.listView);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		arrayList = new LinkedList<BasicBean>();
		emailAdapter = new EmailAdapter(arrayList, this);
		listView.setAdapter(emailAdapter);
		// The list control gets the recipient id, the value 5006, and the sender id stored in
		// shared preferences under "id"; the first load starts at once.
		httpListControl = new HttpListControl(pullDownView, emailAdapter, this,arrayList,5006,fansId);
		httpListControl.setUid(SharedPreferencesHelper.getString(this,"id", null));
		httpListControl.prepareStartDataTask();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnBack) {
			finish();
		}else if (v.getId() == R.id.comment_btn) {
			// An empty or whitespace-only field is rejected; the echo shows the trimmed text.
			if ("".equals(editText.getEditableText().toString().trim())) {
				ToastHelper.showMsgShort(this, "私信内容不能为空");
			}else {
				System.out.println("当前发送私信的用户ID为："+SharedPreferencesHelper.getString(this,"id", null));
				System.out.println("当前接收私信的用户ID为："+fansId);
				HttpConnect httpConnect = new HttpConnect();
				JsonParams params = new JsonParams();
				// The sender id comes from shared preferences, while the local echo uses the
				// session's id and picture; the text is posted untrimmed.
				httpConnect.sendPostHttp(params.sendMsg(SharedPreferencesHelper.getString(this,"id", null),
						fansId,editText.getEditableText().toString())
						, this, "zd_person_msg", "sendAMessage", mHandler, FLAG_SEND_MESSAGE);
				// Dismissed by mHandler when the send reply arrives, whatever its code.
				progressDialog.show();
			}
		}
	};

}
