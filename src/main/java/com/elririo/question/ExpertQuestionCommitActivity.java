/*
 * Shows a chosen expert's profile and lets the signed-in user send that expert a question, then
 * offers where to go once it is saved. onCreate builds the span, bitmap loader and placeholder
 * image before initView reads the intent extras and binds views, and initData fills the profile
 * text, so this order must be kept. The "提问" button checks the text and posts it with request code
 * 5. The shared handler answers that code by closing the progress dialog and, on code "200",
 * opening the success dialog whose two buttons both finish this screen.
 */
package com.elririo.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.SuccessDialog;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.ReExpertBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.activity.menu.NewAskAnswerActivity;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.HandlerBeansUtil;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.json.JSONObject;

/**
 * The handler field is an anonymous Handler subclass that holds a reference to this activity,
 * which is what this lint check flags.
 */
@SuppressLint("HandlerLeak")
public class ExpertQuestionCommitActivity extends BasicActivity {
	private EditText question_title;
	/**
	 * Read from the "tag" extra, defaulting to -1; only the value 0 makes the success dialog skip
	 * opening the expert's profile.
	 */
	private int tag = -1;
	private ReExpertBean expertBean;
	private Bitmap defaultBitmap;
	private FinalBitmap finalBitmap;
	/**
	 * Tracks whether the info panel is collapsed so the detail toggle knows which way to switch
	 * it.
	 */
	private boolean infoHidden = false;
	private LinearLayout llinfo;
	// 展示专家信息的，从业年限，工作职责，擅长
	private ForegroundColorSpan corlor;
	private SpannableStringBuilder style;
	private CustomProgressDialog customProgressDialog = null;
	/**
	 * Parallel to textViews: index i holds the view found for textViewInts[i], so indices 0 to 5
	 * are username, goodAt, hangye, years, detail and tvDetail.
	 */
	private int[] textViewInts = new int[]{R.id.username, R.id.goodAt, R.id.hangye, R.id.years, R.id.detail, R.id.tvDetail};
	private TextView[] textViews = new TextView[textViewInts.length];
    private SuccessDialog successDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expert_question_commit_layout);
		corlor = new ForegroundColorSpan(getResources().getColor(R.color.red));
		style = new SpannableStringBuilder();
		finalBitmap = FinalBitmap.create(this);
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.header80);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// The placeholder is decoded once in onCreate and owned by this activity, so it is
		// recycled here unless it has already been recycled.
		if (defaultBitmap != null && (!defaultBitmap.isRecycled())) {
			defaultBitmap.recycle();
		}
		super.onDestroy();
	}

	private void initView() {
		expertBean = (ReExpertBean) getIntent()
				.getSerializableExtra("expertBean");
		// Both extras must be present: expertBean is dereferenced right away, and a missing one
		// fails in initView.
		tag = getIntent().getIntExtra("tag", -1);
		ImageView goback = (ImageView) findViewById(R.id.ivBack);
		goback.setOnClickListener(this);
		TextView topic = (TextView) findViewById(R.id.tab_title_content);
		topic.setText("向TA咨询");
		Button btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setText("提问");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		llinfo = (LinearLayout) findViewById(R.id.llinfo);
		ImageView logo = (ImageView) findViewById(R.id.expert_pic);
		// The same placeholder is passed twice, so it appears while the photo loads and also if
		// loading fails.
		finalBitmap.display(logo, expertBean.getPerson_pic(), defaultBitmap,
				defaultBitmap);
		for (int i = 0; i < textViews.length; i++) {
			textViews[i] = (TextView) this.findViewById(this.textViewInts[i]);
		}
		// The last entry is tvDetail, the only one of these views that reacts to taps.
		textViews[textViews.length - 1].setOnClickListener(this);
		// Only the exact string "1" adds the expert badge; anything else, including null, clears
		// the left drawable.
		if ("1".equals(expertBean.getIsExpert())) {
			textViews[0].setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_hall_group_expert, 0, 0, 0);
		} else {
			textViews[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		question_title = (EditText) findViewById(R.id.question_title);
	}

	private void initData() {
		textViews[0].setText(expertBean.getPerson_iname());
		style.clear();
		style.clearSpans();
		style.append(getString(
				R.string.answer_count,
				ExceptionHelper.formatNum(expertBean.getAnswer_count(), 0)));
		// Colours from character 3 to the end of the count text.
		style.setSpan(corlor, 3, style.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		/** ----------------------------------第一个---------------------------------------- */
		corlor = new ForegroundColorSpan(getResources().getColor(R.color.black));
		style.clear();
		style.clearSpans();
		// From here on, each label keeps its fixed prefix and the black span covers the value
		// after it.
		style.append(getString(R.string.shan_chang, expertBean.getGood_at()));
		style.setSpan(corlor, 5, style.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textViews[1].setText(style);
		/** -------------------------------第二个--------------------------------------- */
		style.clear();
		style.clearSpans();
		style.append(getString(R.string.zhiwei, StringUtil.formatString(
				expertBean.getPerson_job_now(), "暂无")));
		style.setSpan(corlor, 6, style.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textViews[2].setText(style);
		/** -------------------------------第三个--------------------------------------- */
		style.clear();
		style.clearSpans();

		// The one-argument formatString is used as a blank test. For example, when it passes, the
		// text becomes "从业年限:暂无" (7 characters), and the span from 5 colours only "暂无".
		if (StringUtil.formatString(expertBean.getPerson_gznum())) {
			style.append("从业年限:暂无");
		} else {
			style.append(getString(R.string.years, expertBean.getPerson_gznum()));
		}
		style.setSpan(corlor, 5, style.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textViews[3].setText(style);
		/** -------------------------------第四个--------------------------------------- */
		textViews[4].setText(expertBean.getGrzz());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			// Clears input focus using question_title's window token, which is still valid right
			// after finish() is called.
			AndroidUtils.editLoseFocus(question_title.getWindowToken());
			break;
		case R.id.btnRight:
			commitDataTask();
			break;
		case R.id.tvDetail:
			// 切换专家信息的显示与隐藏，默认显示
            AndroidUtils.editLoseFocus(question_title.getWindowToken());
			// The first tap hides the panel and shows the up arrow; the next tap shows the panel
			// again with the down arrow.
			if (!infoHidden) {
				llinfo.setVisibility(View.GONE);
				textViews[5].setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ico_red_up_arrow, 0);
				infoHidden = true;
			} else {
				llinfo.setVisibility(View.VISIBLE);
				textViews[5].setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ico_red_dwon_arrow, 0);
				infoHidden = false;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing is sent when isCommit fails. Otherwise a progress dialog is shown, and the handler
	 * dismisses it when the reply arrives.
	 */
	private void commitDataTask() {
		if (isCommit()) {
			customProgressDialog = new CustomProgressDialog(this);
			customProgressDialog.setMessage(R.string.is_repleaseing);
			customProgressDialog.show();
			HttpConnect connect = new HttpConnect();
			JsonParams params = new JsonParams();
			String personId = MyApplication.getInstance().getPersonSession()
					.getPersonId();
			// Sends the asker's id from the session, the expert's id, the trimmed question text
			// and the fixed "5", with empty strings in the other slots.
			JSONObject arg = params.commitExpertQuestion(personId,
					expertBean.getPersonId(), "", "5", question_title.getText()
							.toString().trim(), "");
			// The trailing 5 is the same number the handler's only case matches.
			connect.sendPostHttp(arg, this, "zd_ask_question",
					"submitZhiyeQuestion", handler, 5);
		}
	}

	/**
	 * Returns false and shows a toast when StringUtil.userlessEdit rejects the question field.
	 */
	private boolean isCommit() {
		boolean boo = true;
		if (StringUtil.userlessEdit(question_title.getEditableText())) {
			boo = false;
			showCustomBottomToast("问题不能为空！");
		}
		return boo;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 5:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					// Code "200" opens the success dialog and "400" shows a toast saying a similar
					// question already exists. Other codes just dismiss the progress dialog, and a
					// reply that fails to parse shows the network toast.
					if (json.optString("code").equals("200")) {
						initDialog();
					}
					if (json.optString("code").equals("400")) {
						showCustomBottomToast("其他用户已经提过该类似问题");
					}
					if (customProgressDialog.isShowing()) {
						customProgressDialog.dismiss();
					}
				} catch (Exception e) {
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					if (customProgressDialog.isShowing()) {
						customProgressDialog.dismiss();
					}
				}
				// Runs after both the normal path and the catch block, so the progress dialog is
				// closed on every reply.
				if (customProgressDialog.isShowing()) {
					customProgressDialog.dismiss();
				}
				break;
			}
		}

	};

	/**
	 * Both buttons dismiss the dialog and finish this activity. The main button may first open the
	 * expert's profile, and cancel opens the ask-and-answer screen.
	 */
	private void initDialog() {
		successDialog = new SuccessDialog(this);
		SpannableString ss = new SpannableString(
				"您的问题及行家回答将统一记录在个人中心-我的提问当中，行家将尽快回复您，请及时关注！");
		// Characters 15 up to 24 of this string are "个人中心-我的提问", which get the blue colour.
		ss.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), 15,
				24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		successDialog.setTitleMessage(ss);
		successDialog.setOneTip(true, new View.OnClickListener() {
			public void onClick(View v) {
				// The profile is opened only when tag is not 0 and NetUtils.isLogin confirms a
				// signed-in user.
				if (tag != 0) {
					if (NetUtils.isLogin(MyApplication.getInstance()
							.getPersonSession().getPersonId(),
							ExpertQuestionCommitActivity.this, 0)) {
						AttentionBean bean = HandlerBeansUtil
								.expertChangeAttentionBean(expertBean);
						// If the expert is the current user, a toast is shown instead of opening
						// their own profile.
						if (!MyApplication.getInstance().getPersonSession()
								.getPersonId()
								.equals(bean.getPersionSession().getPersonId())) {
							Intent intent = new Intent();
							intent.putExtra("per_MeOrTa", 1);
							intent.putExtra("pid", bean.getPersionSession()
									.getPersonId());
							intent.setClass(
									ExpertQuestionCommitActivity.this,
									NewPersonCenterActivity.class);
							ExpertQuestionCommitActivity.this
									.startActivity(intent);
							finish();
						} else {
							showCustomBottomToast("主人，是你哦！");
						}
					}
				}
				successDialog.dismiss();
				finish();
			}
		});
		Button cancel = successDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		// Gives the extra view the same visibility as cancel, which was just made VISIBLE.
		successDialog.getView().setVisibility(cancel.getVisibility());
		cancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(ExpertQuestionCommitActivity.this,
						NewAskAnswerActivity.class);
				startActivity(intent);
				successDialog.dismiss();
				finish();
			}
		});
		successDialog.show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumes reach this method, where they hide the cursor and the soft
		// keyboard before the default handling.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		question_title.setCursorVisible(false);// 一个隐藏光标的方法
		imm.hideSoftInputFromWindow(question_title.getWindowToken(), 0);
		return super.onTouchEvent(event);
	}

}
