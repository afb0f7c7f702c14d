/*
 * Shows a salary ranking result page built from several result views and lets the user comment on
 * an item picked in one of them. initData reads the query extras from the intent and asks
 * GetRankingListControl_New for the result; taskCallBack with request code 4 fills ll_connt with
 * the basic and guan views, plus the position and advert views when their lists have data. The
 * guan view calls back with ADD_COMM_BACK to open the comment bar for a chosen item, whose article
 * id becomes the target of the addComment request sent from the comment button. Keyboard events
 * from SoftKeyboardUtil show or hide the comment bar, and the handler reports the post result.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.connect.HttpConnect;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.GuanPayBean;
import com.elririo.entity.RankingResultMdl;
import com.elririo.entity.addCommentParam;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.elririo.shapeutil.ShareByUmeng;
import com.elririo.task.GetRankingListControl_New;
import com.elririo.ui.RankingResultBasicView;
import com.elririo.ui.RankingResultGuanView;
import com.elririo.ui.RankingResultJtzwView;
import com.elririo.ui.RankingResultTjkcView;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.SoftKeyboardUtil;
import com.quaranor.util.StringUtil;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

public class NewRankingResultNewActivity extends BasicActivity implements
		SocialCallBack, SoftKeyboardUtil.OnSoftKeyBoardHideListener {
	private RankingResultBasicView resultBasicView;
	private RankingResultGuanView resultGuanView;
	private RankingResultMdl resultMdl;
	private GetRankingListControl_New control;
	private RankingResultJtzwView resultJtzwView;
	private RankingResultTjkcView resultTjkcView;
	private LinearLayout ll_connt;
	private Button btnShare, btnComment, btnXinzi;
	private ImageView ivBack;
	private TextView tvTitle;
	private RelativeLayout rlTitle;
	/**
	 * id starts empty and is set only by an ADD_COMM_BACK callback with result true; it is the
	 * article id sent when posting.
	 */
	private String id = "", pay = "", jtzw = "", areaId = "", postion = "",
			kw_flag = "", person_id = "";
	private RelativeLayout rlDialog;
	
	// 发表评论
	private static final int ADD_COMM = 1001;
	// 返回回调
	public static final int ADD_COMM_BACK = 1002;

	/**
	 * CLOSE_INPUT_KEY, ADD_COMM_BACK and CLOSE_FOCUS arrive as request codes through taskCallBack,
	 * not as handler messages.
	 */
	public static final int CLOSE_INPUT_KEY = 1003;
	public static final int CLOSE_FOCUS = 1004;
	
	private LinearLayout ll_comment;
	/**
	 * True while the keyboard is taken to be shown; onSoftKeyBoardVisible updates it, and
	 * ADD_COMM_BACK reads it to choose between showing the bar directly and forcing the keyboard
	 * open.
	 */
	private boolean isshow = false;
	private EditText input_notes_editText;

	/**
	 * The item chosen in the guan view; it stays null until ADD_COMM_BACK, and the handler's
	 * success branch opens the detail page only when it is set.
	 */
	private GuanPayBean guanPayBean;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking_result_new);
		initView();
		initData();
	}

	private CustomProgressDialog dialog;

	private void initView() {
		rlTitle = (RelativeLayout) findViewById(R.id.title);
		rlTitle.setBackgroundResource(R.drawable.guan_pay_itme1);
		dialog = new CustomProgressDialog(this);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setImageResource(R.drawable.btn_new_back_bg);
		ivBack.setOnClickListener(this);
		btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setBackgroundResource(R.drawable.btn_new_fenx_bg);
		btnShare.setVisibility(View.VISIBLE);
		btnShare.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tab_title_content);
		tvTitle.setTextColor(getResources().getColor(R.color.white));
		tvTitle.setText("详情");
		ll_connt = (LinearLayout) findViewById(R.id.ll_connt);
		rlDialog = (RelativeLayout) findViewById(R.id.rlProgressDialog);
		// The progress overlay stays up until the first taskCallBack, which hides it for any
		// request code.
		rlDialog.setVisibility(View.VISIBLE);
		// 评论控件
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		input_notes_editText = (EditText) findViewById(R.id.et_change);
		// The static tag records which page owns the keyboard; onSoftKeyBoardVisible acts on the
		// bar only when the event's tag equals this class name.
		SoftKeyboardUtil.observeSoftKeyBoard(this, this);
		SoftKeyboardUtil.tag = getClass().getName();
		btnComment = (Button) findViewById(R.id.comment_btn);
		btnComment.setOnClickListener(this);

		btnXinzi = (Button) findViewById(R.id.btn_xinzi);
		btnXinzi.setOnClickListener(this);

		// The salary button stays hidden until a non-null ranking result has loaded.
		btnXinzi.setVisibility(View.GONE);

	}

	private void initData() {
		// Each extra is read as Serializable and cast to String; a missing extra becomes null and
		// is passed on to the request as is.
		pay = (String) getIntent().getSerializableExtra("pay");
		jtzw = (String) getIntent().getSerializableExtra("jtzw");
		areaId = (String) getIntent().getSerializableExtra("areaId");
		kw_flag = (String) getIntent().getSerializableExtra("kw_flag");
		postion = (String) getIntent().getSerializableExtra("position");
		person_id = (String) getIntent().getSerializableExtra("person_id");
		// The activity is passed as the SocialCallBack, so the result returns through taskCallBack
		// with request code 4.
		control = new GetRankingListControl_New(this);
		control.getAlbumPhotoDetail(postion, pay, kw_flag, person_id, areaId,
				this);

		// All four views get this activity's handler; they are added to ll_connt only in
		// taskCallBack.
		resultBasicView = new RankingResultBasicView(this, handler, "2", "2", -1);
		resultGuanView = new RankingResultGuanView(this, handler);
		resultJtzwView = new RankingResultJtzwView(this, handler);
		resultTjkcView = new RankingResultTjkcView(this, handler);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.ivBack){
			finish();
		}else if(v.getId() == R.id.comment_btn){
			// 发送评论
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
					.getPersonId(), NewRankingResultNewActivity.this,
					7)) {
				// 评论内容不能为空
				if ("".equals(input_notes_editText.getEditableText()
						.toString().trim())) {
					AndroidUtils.showCustomBottomToast("评论内容不能为空！");
				} else {
					addCommentParam param = new addCommentParam();
					param.getInsertArr().setArticle_id(id);
					param.getInsertArr().setUser_id(
							MyApplication.getInstance().getPersonSession()
									.getPersonId());
					param.getInsertArr().setContent(
							input_notes_editText.getText().toString());
					dialog.setMessage("正在发表").show();
					new HttpConnect().sendPostHttp(param,
							NewRankingResultNewActivity.this, "salarycheck_all",
							"addComment", handler, ADD_COMM);
				}
				// After a login check that passes, the keyboard toggle runs whether or not the
				// text was empty.
				closeInputEditText();
			}
		}else if(v.getId() == R.id.btn_xinzi){
			if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
					.getPersonId(), NewRankingResultNewActivity.this,
					7)){
				Intent intent = new Intent(NewRankingResultNewActivity.this, BillboardActivity.class);
				// The area extra is forwarded unchanged, together with the query values read in
				// initData.
				intent.putExtra("area", getIntent().getSerializableExtra("area"));
				intent.putExtra("position", postion);
				intent.putExtra("jtzw", jtzw);
				intent.putExtra("areaId", areaId);
				intent.putExtra("kw_flag", kw_flag);
				startActivity(intent);
				resultGuanView.closeEditForce();
				AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
			}
			
		}else if(v.getId() == R.id.btnShare){
			String newurl = "http://m2.salary-share.example/xinwen/xzbp";
			ShareByUmeng.getInstance().initShareController(this,
					"看看你的薪资能打败多少人？", "【薪酬排行】", newurl, true, "", "0519");
			// Sharing, like opening the billboard page, closes the guan view's editor and drops
			// focus from the comment input.
			resultGuanView.closeEditForce();
			AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
		}
	}

	@Override
	public void onSoftKeyBoardVisible(boolean visible, int softHight,
			String focusTag) {
		// Events tagged by another page only update isshow, so the flag is still correct when this
		// page later claims the keyboard.
		if (!focusTag.equals(getClass().getName())) {
			// 非本页面触发，只记录键盘状态
			if (visible) {
				isshow = true;
			} else {
				isshow = false;
			}
			return;
		}
		// A visible event while isshow is already true does nothing, so repeated notifications do
		// not refocus the input.
		if (visible && !isshow) {
			// 键盘弹出时显示评论框
			ll_comment.setVisibility(View.VISIBLE);
			input_notes_editText.requestFocus();
			isshow = true;
		} else if (!visible) {
			isshow = false;
			input_notes_editText.clearFocus();
			ll_comment.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADD_COMM:
				// "1" means success. The detail page opens only when ADD_COMM_BACK has set
				// guanPayBean.
				if (msg.obj != null && "1".equals(msg.obj)) {
					dialog.dismiss();
					AndroidUtils.showCustomBottomToast("评论成功！");
					Intent show = new Intent(
							NewRankingResultNewActivity.this,
							GuanPaysDetailActivity.class);
					if (guanPayBean != null) {
						show.putExtra("index", 1);
						show.putExtra("guan_id", guanPayBean.getArticle_id());
						resultGuanView.publishGuanAdd(guanPayBean.getArticle_id());
						startActivity(show);
					}
				} else {
					dialog.dismiss();
					AndroidUtils.showCustomBottomToast("评论失败！");
				}
				// Runs after success and failure alike: focus is dropped and the typed text is
				// cleared.
				AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
				input_notes_editText.getEditableText().clear();
				break;
			}
		}

	};

	@Override
	public void taskCallBack(int requestCode, boolean result, Object parms) {
		// Hides the loading overlay on every callback, including the keyboard and focus request
		// codes.
		rlDialog.setVisibility(View.GONE);
		switch (requestCode) {
		case 4:
			resultMdl = (RankingResultMdl) parms;
			if (resultMdl != null) {
				// The pay value from the intent overwrites the person's yuex before the basic view
				// is filled.
				resultMdl.getPerson_info().setYuex(pay);
				resultBasicView.setRandingBasicView(resultMdl);
				ll_connt.addView(resultBasicView.getView());
				resultGuanView.setRankingGuanView(resultMdl);
				resultGuanView.setCallBack(this);
				ll_connt.addView(resultGuanView.getView());
				// The resulting order in ll_connt is basic view, guan view, the position view only
				// for a non-empty recommended list, then the advert view.
				if (resultMdl.getRecoPos_list() != null
						&& resultMdl.getRecoPos_list().size() > 0) {
					resultJtzwView.setRankigJtzw(resultMdl);
					ll_connt.addView(resultJtzwView.getView());
				}
				if (resultMdl.getRecoAdv_list() != null) {
					if (resultMdl.getRecoAdv_list().size() > 0) {
						RankingResultMdl.RecoAdv adv = resultMdl.getRecoAdv_list().get(0);
						// Only the first advert is used, and only when StringUtil.formatString
						// returns false for its path.
						if (adv != null && !StringUtil.formatString(adv.getYa_path())) {
							resultTjkcView.setRankingTjkcView(adv.getYa_path());
							resultTjkcView.setUrl(adv.getYa_url());
							ll_connt.addView(resultTjkcView.getView());
						}
					}
				}
				btnXinzi.setVisibility(View.VISIBLE);
			}
			break;
		case CLOSE_INPUT_KEY:
			ll_comment.setVisibility(View.GONE);
			
			
			break;
		case ADD_COMM_BACK:
			// 判断是否点击评论按钮
			if (result) {
				// Claims the keyboard tag for this page so that the following visibility events
				// show the comment bar.
				SoftKeyboardUtil.tag = getClass().getName();
				
				input_notes_editText.setHint("说两句...");
				guanPayBean = (GuanPayBean) parms;
				id = guanPayBean.getArticle_id();
			}

			// If the keyboard is already up the bar is shown at once; otherwise the keyboard is
			// forced open, and onSoftKeyBoardVisible then shows the bar.
			if (isshow) {
				ll_comment.setVisibility(View.VISIBLE);
				input_notes_editText.requestFocus();
			} else {
				openInputEditText();
			}

			break;
		case CLOSE_FOCUS:
			resultGuanView.closeEditForce();
			AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
			break;
		}

	}

	public void closeInputEditText() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// Guarded by isActive; toggleSoftInput switches the keyboard's current state rather
			// than only hiding it.
			imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
		}
	}

	public void openInputEditText() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	@Override
	public void finish() {
		// Every exit, the back button included, first closes the guan view's editor and drops
		// input focus.
		resultGuanView.closeEditForce();
		AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
		super.finish();
	}

	/**
	 * 处理分享授权回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSocialService mController = ShareByUmeng.getInstance()
				.getmController();
		if (mController != null) {
			// The share controller looks up the sign-in handler registered for this request code
			// and hands it the result; with no match, nothing more is done.
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}
	}

	// 销毁图片
	@Override
	protected void onDestroy() {
		// Each result view frees its bitmaps, and the null checks cover a view that was never
		// created.
		if (resultBasicView != null) {
			resultBasicView.destoryBitmap();
		}
		if (resultGuanView != null) {
			resultGuanView.destoryBitmap();
		}
		if (resultJtzwView != null) {
			resultJtzwView.destoryBitmap();
		}
		if (resultTjkcView != null) {
			resultTjkcView.destoryBitmap();
		}
		super.onDestroy();
	}

}
