/*
 * Screen where a company user reads a person's question and, if it is unanswered, posts an answer.
 * initData reads "index" and a serialized question bean from the intent, then shows either the
 * stored answer or an edit box with a commit button. Commit posts the answer, and the reply
 * arrives at the handler as what 5. On status "OK", the handler broadcasts an answer-success
 * notification and finishes, and finish returns the index and the answer text to the caller.
 */
package com.elririo.company.detail.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.elririo.company.detail.model.CompanyHrAnswerMdl;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HrAnswer 我的回答页面
 * 
 */
public class HrAnswerActivity extends BasicActivity {
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	/** 头像、返回按钮 */
	private ImageView avatar, ivBack;
	/** 按钮 */
	private Button btnCommit;
	/** 回答内容 */
	private EditText etContent;
	private CompanyHrAnswerMdl bean;
	private MyApplication app;
	private TextView tvperName, tvAnswer, tvtime, tvContent;
	/**
	 * Given by the caller and sent back unchanged in the result, so the caller can update that
	 * row.
	 */
	private int index = 0;
	/**
	 * finish() sets RESULT_OK data only while this is true and then clears it, so leaving by the
	 * back button returns no result.
	 */
	private boolean isDel = false;
	private CustomProgressDialog dialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_hr_amswer);
		app = (MyApplication) getApplication();
		finalBitmap = FinalBitmap.create(this);
		defaultBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.header80);
		initView();
		initData();

	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Matches the what value 5 passed to sendPostHttp in onClick.
			case 5:
				if(dialog != null){
					dialog.dismiss();
				}
				try {
					// A reply that is not valid JSON lands in the catch branch and gets the
					// network toast.
					JSONObject obj = new JSONObject(msg.obj.toString());
					// Only status "OK" counts as success. isDel is set before finish() so that
					// finish() returns the result, and notification TYPE_ANSWER_SUCCESS tells the
					// question lists to reload.
					if(obj.optString("status").equals("OK")){
						showCustomBottomToast("回复成功！");
						isDel = true;
						Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC","",
								NotifyType.TYPE_ANSWER_SUCCESS,null));
						finish();
						
					}else {
						showCustomBottomToast("回复失败！");
					}

				} catch (JSONException e) {
					showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
	// 初始化view
	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		btnCommit=(Button) findViewById(R.id.btnRight);
		btnCommit.setOnClickListener(this);
		((TextView) findViewById(R.id.tab_title_content)).setText("我的回答");
		tvAnswer = (TextView) findViewById(R.id.tvAnswer);
		tvtime = (TextView) findViewById(R.id.tvtime);
		avatar = (ImageView) findViewById(R.id.iv_answer);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvperName = (TextView) findViewById(R.id.tvperName);
		etContent = (EditText) findViewById(R.id.et_user_feedback_content);
	}
	// 初始化数据
	private void initData() {
		Bundle b = getIntent().getExtras();
		// Requires extras with a CompanyHrAnswerMdl under "bean"; index is 0 when the key is
		// absent.
		index = b.getInt("index");
		bean = (CompanyHrAnswerMdl) b.getSerializable("bean");
		tvtime.setText(TimeUtil.difference(bean.getChqa_q_idate()));
		tvContent.setText(bean.getChqa_q_title());

		// A non-blank name is cut to its first character plus a title: sex "女" gives 女士, and "男"
		// or any other value gives 先生. A blank name is shown as it is.
		if (!StringUtil.formatString(bean.getChqa_person_iname())) {
			String name;
			if ("男".equals(bean.getSex())) {
				name = bean.getChqa_person_iname().substring(0, 1).toString().trim() + "先生";
			} else if ("女".equals(bean.getSex())) {
				name = bean.getChqa_person_iname().substring(0, 1).toString()
						.trim()	+ "女士";
			} else {
				name = bean.getChqa_person_iname().substring(0, 1).toString()
						.trim() + "先生";
			}
			tvperName.setText(name + " 问");
		} else {
			tvperName.setText(bean.getChqa_person_iname() + " 问");
		}

		finalBitmap.display(avatar, bean.getPic(), defaultBitmap, defaultBitmap);
		// Any answered flag other than "0" shows the stored answer as read-only text; "0" shows
		// the input box and the commit button.
		if (!"0".equals(bean.getChqa_a_ishuida())) {
			tvAnswer.setVisibility(View.VISIBLE);
			etContent.setVisibility(View.GONE);
			btnCommit.setVisibility(View.GONE);
			tvAnswer.setText(bean.getChqa_a_content());
		} else {
			tvAnswer.setVisibility(View.GONE);
			btnCommit.setVisibility(View.VISIBLE);
			etContent.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnRight:
			// Each click creates a new progress dialog; the handler dismisses the latest one when
			// the reply arrives.
			dialog = new CustomProgressDialog(this);
			dialog.setMessage(R.string.is_huifu_ing);
			dialog.show();
			// Posts the company id, question id, person session id and trimmed answer to
			// company_hr_qa / doAnswer, with handler and what 5 for the reply.
			new HttpConnect().sendPostHttp(JsonParams.hrAnswer(app.getSession()
					.getCompanyId(), bean.getChqa_id(), MyApplication
					.getInstance().getPersonSession().getPersonId(), etContent
					.getEditableText().toString().trim()),this, "company_hr_qa", "doAnswer", handler, 5);
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		if(isDel){
			Intent intent =new Intent();
			intent.putExtra("index", index);
			// Reads the edit box at finish time; it still holds the text that was posted.
			intent.putExtra("answer", etContent
						.getEditableText().toString().trim());
			setResult(RESULT_OK, intent);
			isDel = false;
		}
		super.finish();
	}
}
