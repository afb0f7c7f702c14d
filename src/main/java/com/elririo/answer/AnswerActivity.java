/*
 * Lets the user type an answer to the question passed in the launching intent, posts it, and
 * reports the outcome to whoever opened the screen. initData must run before any click, because
 * commitDataTask reads the bean's id and the handler reads position. commitDataTask creates the
 * progress dialog before the request starts, so the handler can always dismiss it. The handler
 * then acts on the reply code: it broadcasts a notification or sets a result, and finishes only
 * when the code is "200".
 */
package com.elririo.answer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;
import com.elririo.question.FirstPageBean;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class AnswerActivity extends BasicActivity {
	private FirstPageBean pageBean;
	private TextView tvQuestion;
	private EditText question_title;
	private Button sure;
	/**
	 * Stays -1 when the launcher passes no "position" extra. The value 10000 makes a successful
	 * answer send a notification instead of setting a result.
	 */
	private int position = -1;
	/**
	 * Result code for the caller. MyAnswerActivity reads only the data's "position" extra under
	 * request code 1000 and does not check this code.
	 */
	private static final int ANSWER_SUCCESS = 1001;
	private CustomProgressDialog customProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expert_answer_commit_layout);
		initView();
		initData();
	}

	private void initView() {
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);

		TextView tab_title_content = (TextView) findViewById(R.id.tab_title_content);
		tab_title_content.setText("回答问题");

		tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		question_title = (EditText) findViewById(R.id.question_title);

		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(this);

	}

	private void initData() {
		// The "bean" extra is required: its name fills the question text here, and its id is sent
		// with the answer.
		pageBean = (FirstPageBean) getIntent().getSerializableExtra("bean");
		position = getIntent().getIntExtra("position", -1);
		tvQuestion.setText(pageBean.getName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.sure:
			commitDataTask();
			break;
		}
	}

	private void commitDataTask() {
		// An empty answer stops here with a toast, so no dialog and no request are created.
		if (isCommit()) {
			customProgressDialog = new CustomProgressDialog(AnswerActivity.this);
			customProgressDialog.setMessage(R.string.is_repleaseing);
			customProgressDialog.show();
			HttpConnect connect = new HttpConnect();
			// The final argument 5 must match the case in handler, or the reply is ignored and the
			// dialog never closes. The answer text is trimmed before it is sent.
			connect.sendPostHttp(
					JsonParams.getAnswerQuestion(MyApplication.getInstance()
							.getPersonSession().getPersonId(), pageBean.getId(),
							question_title.getEditableText().toString().trim()),
					AnswerActivity.this, "zd_ask_answer", "submitAnswer",
					handler, 5);
		}
	}

	/**
	 * Created on the main thread with the activity, so handleMessage runs there and may touch
	 * views and the dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 5:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					if (json.optString("code").equals("200")) {
						showCustomBottomToast(json.optString("status_desc"));
						// 10000 selects the broadcast path. Every other position, including -1,
						// goes back to the caller as a result extra.
						if (position == 10000) {
							Facede.getInstance()
									.sendNotification(
											new Notification(
													"CMD_PROJECT_PUBLIC",
													"",
													NotifyType.TYPE_ANSWER_SUCCESS,
													true));
						} else {
							Intent intent = new Intent();
							intent.setClass(AnswerActivity.this,
									MyAnswerActivity.class);
							intent.putExtra("position", position);
							AnswerActivity.this.setResult(ANSWER_SUCCESS,
									intent);
						}
						finish();
					}

					// A "400" reply shows the server message but leaves the screen open, so the
					// user can edit and resend.
					if (json.optString("code").equals("400")) {
						showCustomBottomToast(json.optString("status_desc"));
					}

					if (customProgressDialog.isShowing()) {
						customProgressDialog.dismiss();
					}
				} catch (Exception e) {
					// Reached when msg.obj is null or is not valid JSON, because toString or the
					// JSONObject constructor throws.
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					if (customProgressDialog.isShowing()) {
						customProgressDialog.dismiss();
					}
				}
				if (customProgressDialog.isShowing()) {
					customProgressDialog.dismiss();
				}
				break;
			}
		}
	};

	private boolean isCommit() {
		// When StringUtil.userlessEdit rejects the edit text, the submit is refused.
		if (StringUtil.userlessEdit(question_title.getEditableText())) {
			showCustomBottomToast("问题不能为空！");
			return false;
		}
		return true;
	}
}
