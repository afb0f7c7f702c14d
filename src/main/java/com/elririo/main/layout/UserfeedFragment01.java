/*
 * Implements a feedback form. onCreateView inflates the layout and onActivityCreated wires its
 * views, so lookups run only after inflation. On submit the text is checked, one contact is
 * required and format-checked, and the form is posted through HttpConnect. The reply reaches the
 * Handler under FLAG_FEEDBACK, which shows a toast, dismisses the progress dialog and, on success,
 * finishes the activity. A counter view tracks the feedback length against 500.
 */
package com.elririo.main.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.customview.SuggestionSendView;
import com.elririo.dialog.CustomProgressDialog;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

public class UserfeedFragment01 extends BasicFragment implements View.OnClickListener {
	private View view;
	private ImageView ivBack = null;
	private TextView tvTitle;
	private Button btnRight;
	/**
	 * Request code passed to sendPostHttp and matched again in handleMessage to recognise this
	 * reply.
	 */
	private static final int FLAG_FEEDBACK = 0x5;
	private EditText et_emailcontact = null;// 邮箱地址简历
	private EditText et_phonecontact = null;// 手机号码简历
	private CustomProgressDialog tip = null;
	private EditText et_feedback_content = null;// 反馈输入内容

	private SuggestionSendView sendview = null;
	private SuggestionSendView.CallBack callBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_feedback, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initActiveX();
	};

	/**
	 * Reads from the view field set in onCreateView, so it must run after inflation.
	 */
	private void initActiveX() {
		tip = new CustomProgressDialog(getActivity());
		ivBack = (ImageView)view.findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		tvTitle = (TextView)view.findViewById(R.id.tab_title_content);
		tvTitle.setText("用户反馈");
		btnRight = (Button)view.findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("提交");
		btnRight.setOnClickListener(this);
		
		et_emailcontact = (EditText)view.findViewById(R.id.et_user_feedback_emai_address);
		et_phonecontact = (EditText)view.findViewById(R.id.et_user_feedback_phone_address);
		et_feedback_content = (EditText)view.findViewById(R.id.et_user_feedback_content);
		sendview = (SuggestionSendView)view.findViewById(R.id.user_feedback_send_view);
		
		// Clearing the feedback text also fires the TextWatcher below, which resets the counter to
		// 0 of 500.
		callBack = new SuggestionSendView.CallBack() {

			@Override
			public void callback() {
				et_feedback_content.setText("");
			}
		};
		sendview.setCallBack(callBack);
		// The counter is seeded at 0. The later call re-syncs it if the field already holds text,
		// so 12 characters show as 12 of 500.
		sendview.setText(500, 0);
		et_feedback_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counts every character after each edit, including leading and trailing spaces
				// that submit later trims away.
				sendview.setText(500, s.toString().length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		sendview.setText(500, et_feedback_content.getText().length());
		
		// edit设置获取焦点的监听
		et_emailcontact
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Focus on either contact field sets the soft keyboard to stay visible for
						// the whole window.
						if (hasFocus)// 获取焦点
						{
							getActivity().getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
						}
					}
				});

		et_phonecontact
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus)// 获取焦点
						{
							getActivity().getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRight) {
			String strEmail = et_emailcontact.getText().toString().trim();
			String strPhone = et_phonecontact.getText().toString().trim();
			String strFeed = et_feedback_content.getText().toString().trim();

			String strCont = "";

			// Checks run in this order and stop at the first failure. A true result from
			// formatString is treated as blank, since that case shows the enter-content toast.
			if (StringUtil.formatString(strFeed)) {
				AndroidUtils.showCustomBottomToast("请输入反馈内容！");
				return;
			}

			// Rejected only when both contacts are blank; one is enough.
			if (StringUtil.formatString(strEmail)
					&& StringUtil.formatString(strPhone)) {
				AndroidUtils.showCustomBottomToast(R.string.please_phone_and_email);
				return;
			}

			// A contact's format is checked only when it is non-blank, so an empty email passes if
			// a phone is given.
			if ((!StringUtil.formatString(strEmail))
					&& (!StringUtil.isEmailAddr(strEmail))) {
				AndroidUtils.showCustomBottomToast("您输入的邮箱有误！");
				et_emailcontact.requestFocus();
				return;
			}

			if ((!StringUtil.formatString(strPhone))
					&& (!StringUtil.isMobileNum(strPhone))) {
				AndroidUtils.showCustomBottomToast("您输入的手机号码有误！");
				et_phonecontact.requestFocus();
				return;
			}

			// 判断电话不为空
			if (!StringUtil.formatString(strPhone)) {
				strCont = strPhone;
			}
			// 判断邮箱不为空
			else if (!StringUtil.formatString(strEmail)) {
				strCont = strEmail;
			}
			// 提交数据
			tip.setMessage(R.string.submit_opinions);
			tip.show();
			// The payload also carries the stored id and person_iname values, with null used when
			// a key is absent.
			new HttpConnect().sendPostHttp(
					JsonParams.adviceJson(strFeed, strCont,
							SharedPreferencesHelper.getString(getActivity(),"id",null),
							SharedPreferencesHelper.getString(getActivity(),"person_iname",null)),
							getActivity(),
					"feedbackcenter", "insertObject", handler,
					FLAG_FEEDBACK);
		}else if(v.getId() == R.id.ivBack){
			// The keyboard is hidden for all three fields so it does not stay open after the
			// screen closes.
			getActivity().finish();
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_emailcontact.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(et_phonecontact.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(et_feedback_content.getWindowToken(), 0);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FLAG_FEEDBACK:
				// The reply is read as a string: "net failed" means a network error, "access
				// failed" or "null" means failure, and any other text counts as success and closes
				// the screen.
				if (msg.obj.toString().equals("net failed")) {
					AndroidUtils
							.showCustomBottomToast("请检查您的网络连接！");
				} else {
					if (msg.obj.toString() != null
							&& !msg.obj.toString().equals("access failed")
							&& !msg.obj.toString().equals("null")) {
						AndroidUtils.showCustomBottomToast("反馈成功...");
						// The fragment may already be detached when the reply arrives, so the
						// activity is checked before finishing.
						if (getActivity() != null) {
							getActivity().finish();
						}
					} else {
						AndroidUtils.showCustomBottomToast("反馈失败...");
					}
				}
				// The dialog is dismissed on every outcome, success or failure.
				if (tip.isShowing()) {
					tip.dismiss();
				}
				break;
			}
		}

	};
}
