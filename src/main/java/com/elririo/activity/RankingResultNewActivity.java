/*
 * Shows a salary-ranking result page and a bottom comment bar. initData reads the query values
 * from the launching intent, starts the ranking request and builds four sub-views that share this
 * activity's handler. When taskCallBack gets flow 4 with a RankingResultMdl, it overwrites three
 * person fields with intent values and appends the sub-views to ll_connt. Other flow ids in
 * taskCallBack open or hide the comment bar, and a posted comment comes back to the handler as an
 * ADD_COMM message. The isshow flag, kept by the soft-keyboard listener, lets the comment bar
 * follow the keyboard.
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

public class RankingResultNewActivity extends BasicActivity implements
		SocialCallBack, SoftKeyboardUtil.OnSoftKeyBoardHideListener {

    /**
     * Passed to HttpConnect.sendPostHttp as the message id for the add-comment request, so the
     * reply reaches the handler with msg.what set to this value.
     */
    private static final int ADD_COMM = 1001;
	private CustomProgressDialog dialog;
	private ImageView ivBack;
	private GetRankingListControl_New control;
	private RankingResultBasicView resultBasicView;
	private RankingResultGuanView resultGuanView;
	private RankingResultJtzwView resultJtzwView;
	private RankingResultTjkcView resultTjkcView;

	private TextView tvTitle;
	private LinearLayout ll_connt;
	private RankingResultMdl resultMdl;
	private RelativeLayout rlDialog;
	private LinearLayout ll_comment;
	private EditText input_notes_editText;
	private Button btnComment;
    private GuanPayBean guanPayBean;
	private Button btnXinzi;
	private Button btnShare;
	private int curIndex = 0;
	/**
	 * Article id attached to a new comment; it stays empty until a successful ADD_COMM_BACK stores
	 * the bean's article id.
	 */
	private String id = "";
	private String pay = "";
	private String jtzw = "";
	private String gznx = "";
	private String xueli = "";
	private String areaId = "";
	private String postion = "";
	private String kw_flag = "";
	private String cityName = "";
	private String person_id = "";
	/**
	 * These flow ids are handled in taskCallBack next to flow 4, which carries the ranking result.
	 */
	public static final int ADD_COMM_BACK = 1002;
	public static final int CLOSE_INPUT_KEY = 1003;
	public static final int CLOSE_FOCUS = 1004;
	private String pic = "";
	/**
	 * Tracks whether the soft keyboard is up, also for keyboard events tagged for other classes,
	 * so the comment bar is shown only once per keyboard opening.
	 */
	private boolean isshow = false;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
                case ADD_COMM://添加评论
                    // Only the String "1" counts as success; any other object, including null,
                    // takes the failure branch.
                    if (msg.obj != null && "1".equals(msg.obj)) {
                        dialog.dismiss();
                        //弹出自定义toast
                        AndroidUtils.showCustomBottomToast("评论成功！");
                        Intent intent = new Intent(RankingResultNewActivity.this, GuanPaysDetailActivity.class);
                        // guanPayBean is assigned only in the ADD_COMM_BACK branch of
                        // taskCallBack; the detail page opens only once that step has set it.
                        if (guanPayBean != null) {
                            // The detail page is opened with index 1 and the article id of the
                            // bean stored by ADD_COMM_BACK.
                            intent.putExtra("index", 1);
                            intent.putExtra("guan_id", guanPayBean.getArticle_id());
                            resultGuanView.publishGuanAdd(guanPayBean.getArticle_id());
                            startActivity(intent);
                        }
                    } else {
                        dialog.dismiss();
                        AndroidUtils.showCustomBottomToast("评论失败！");
                    }

                    //发布评论完成之后关闭软键盘和评论气泡
                    AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
                    input_notes_editText.getEditableText().clear();
                    break;
            }
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking_result_new);
		// initView must run first: taskCallBack uses rlDialog, ll_connt and the comment views that
		// it sets.
		initView();
		initData();
	}

	private void initView() {
		dialog = new CustomProgressDialog(this);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setVisibility(View.VISIBLE);
		btnShare.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tab_title_content);
		tvTitle.setText("详情");
		ll_connt = (LinearLayout) findViewById(R.id.ll_connt);
		rlDialog = (RelativeLayout) findViewById(R.id.rlProgressDialog);
		// The progress overlay stays until the first taskCallBack, which hides it for every flow
		// id.
		rlDialog.setVisibility(View.VISIBLE);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		input_notes_editText = (EditText) findViewById(R.id.et_change);
		// The keyboard observer reports a tag; setting the shared static tag to this class name
		// lets onSoftKeyBoardVisible tell its own events from those of other screens.
		SoftKeyboardUtil.observeSoftKeyBoard(this, this);
		SoftKeyboardUtil.tag = getClass().getName();
		btnComment = (Button) findViewById(R.id.comment_btn);
		btnComment.setOnClickListener(this);

		btnXinzi = (Button) findViewById(R.id.btn_xinzi);
		btnXinzi.setOnClickListener(this);
		// Hidden until a ranking result arrives in taskCallBack flow 4.
		btnXinzi.setVisibility(View.GONE);

	}

	private void initData() {
		curIndex = getIntent().getIntExtra("index", 0);
		// A missing extra yields null here, replacing the empty-string defaults.
		pay = (String) getIntent().getSerializableExtra("pay");
		gznx = (String) getIntent().getSerializableExtra("gznx");
		jtzw = (String) getIntent().getSerializableExtra("jtzw");
		xueli = (String) getIntent().getSerializableExtra("xueli");
		areaId = (String) getIntent().getSerializableExtra("areaId");
		kw_flag = (String) getIntent().getSerializableExtra("kw_flag");
		postion = (String) getIntent().getSerializableExtra("position");
		cityName = (String) getIntent().getSerializableExtra("cityName");
		person_id = (String) getIntent().getSerializableExtra("person_id");
		pic = (String) getIntent().getSerializableExtra("pic");

		// This activity is the callback; taskCallBack case 4 casts the result to RankingResultMdl.
		control = new GetRankingListControl_New(
				RankingResultNewActivity.this);
		control.getAlbumPhotoDetail(postion, pay, kw_flag, person_id, areaId,
				RankingResultNewActivity.this);
		
		resultBasicView = new RankingResultBasicView(
				RankingResultNewActivity.this, handler, cityName, pic, curIndex);
		resultGuanView = new RankingResultGuanView(
				RankingResultNewActivity.this, handler);
		resultJtzwView = new RankingResultJtzwView(
				RankingResultNewActivity.this, handler);
		resultTjkcView = new RankingResultTjkcView(
				RankingResultNewActivity.this, handler);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ivBack) {
			finish();
        } else if (v.getId() == R.id.comment_btn) {
            // Every action here needs a login, checked by NetUtils.isLogin; if it fails, nothing
            // else runs.
            if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 7)) {
                // Only the trimmed text is tested for emptiness; the untrimmed text is what gets
                // sent.
                if ("".equals(input_notes_editText.getEditableText().toString().trim())) {
                    AndroidUtils.showCustomBottomToast("评论内容不能为空！");
                } else {
                    addCommentParam param = new addCommentParam();
                    param.getInsertArr().setArticle_id(id);
                    param.getInsertArr().setUser_id(MyApplication.getInstance().getPersonSession().getPersonId());
                    param.getInsertArr().setContent(input_notes_editText.getText().toString());
                    dialog.setMessage("正在发表").show();
                    new HttpConnect().sendPostHttp(param, this, "salarycheck_all", "addComment", handler, ADD_COMM);
                }
                // Runs whether the comment was empty or sent.
                closeInputEditText();
            }
		} else if (v.getId() == R.id.btn_xinzi) {//排行榜
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 7)) {
				Intent intent = new Intent(RankingResultNewActivity.this,
						BillboardActivity.class);
				// The area value is forwarded from this page's own intent without being stored in
				// a field.
				intent.putExtra("area", getIntent().getSerializableExtra("area"));
				intent.putExtra("position", postion);
				intent.putExtra("jtzw", jtzw);
				intent.putExtra("areaId", areaId);
				intent.putExtra("kw_flag", kw_flag);
				startActivity(intent);
				resultGuanView.closeEditForce();
				AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
			}
		} else if (v.getId() == R.id.btnShare) {
			String newurl = "http://share.example/xinwen/xzbp";
			ShareByUmeng
					.getInstance()
					.initShareController(
							this,
							"看看你的薪资能打败多少人？",
							"【薪资排行】",
							newurl,true,
							"",
							"0519");

			// Like the ranking button, sharing closes the guan view's editor and takes focus from
			// the comment box.
			resultGuanView.closeEditForce();
			AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
		}
	}

	@Override
	public void onSoftKeyBoardVisible(boolean isVisiable, int keyBoardHeight,
			String tag) {
		// Events for another tag only record keyboard state and never touch the comment bar.
		if (!tag.equals(getClass().getName())) {
			if (isVisiable) {
				isshow = true;
			} else {
				isshow = false;
			}

			return;
		}
		// Example: the keyboard opens under another tag, so isshow becomes true; a later visible
		// event for this class then shows nothing until a hidden event resets the flag.
		if (isVisiable && !isshow) {
			ll_comment.setVisibility(View.VISIBLE);

			input_notes_editText.requestFocus();

			isshow = true;
		} else if (!isVisiable) {
			isshow = false;

			input_notes_editText.clearFocus();

			ll_comment.setVisibility(View.GONE);
		}

	}

	@Override
	public void taskCallBack(int taskFlowId, boolean isSuccess, Object result) {
		// Hidden for every flow id, including comment and focus events.
		rlDialog.setVisibility(View.GONE);
		switch (taskFlowId) {

		case 4:
			resultMdl = (RankingResultMdl) result;
			if (resultMdl != null) {
				
				// The intent values for years worked, education and pay replace the server's
				// values and may be null.
				resultMdl.getPerson_info().setGznum(gznx);
				resultMdl.getPerson_info().setEdu(xueli);
				resultMdl.getPerson_info().setYuex(pay);
				resultBasicView.setRandingBasicView(resultMdl);
				// The order of the addView calls sets the on-screen order: basic, guan, the
				// optional jtzw list, then the optional tjkc view.
				ll_connt.addView(resultBasicView.getView());

				resultGuanView.setRankingGuanView(resultMdl);
				resultGuanView.setCallBack(this);
				ll_connt.addView(resultGuanView.getView());

				if (resultMdl.getRecoPos_list() != null && resultMdl.getRecoPos_list().size() > 0) {
					resultJtzwView.setRankigJtzw(resultMdl);
					ll_connt.addView(resultJtzwView.getView());
				}
				// Only the first RecoAdv entry is used, and only when StringUtil.formatString
				// returns false for its image path.
				if(resultMdl.getRecoAdv_list()!=null&&resultMdl.getRecoAdv_list().size()>0){
					RankingResultMdl.RecoAdv adv =resultMdl.getRecoAdv_list().get(0);
					if(adv!=null&&!StringUtil.formatString(adv.getYa_path())){
						resultTjkcView.setRankingTjkcView(adv.getYa_path());
						resultTjkcView.setUrl(adv.getYa_url());
						ll_connt.addView(resultTjkcView.getView());
					}
				}
				// The course branch fills the same resultTjkcView as the ad branch above.
				if(resultMdl.getReco_course() != null && !StringUtil.formatString(resultMdl.getReco_course().getCourse_id())){
					RankingResultMdl.RecoCourse coure = resultMdl.getReco_course();
					resultTjkcView.setRankingTjkcView(coure.getPic_path());
					resultTjkcView.setUrl(coure.getUrl());
					ll_connt.addView(resultTjkcView.getView());
				}
				
				btnXinzi.setVisibility(View.VISIBLE);
			}
			break;
		// Success stores the bean and its article id for the next comment; the comment bar or
		// keyboard is opened whether or not it succeeded.
		case ADD_COMM_BACK:
			if (isSuccess) {
				SoftKeyboardUtil.tag = getClass().getName();
				input_notes_editText.setHint("说两句...");
				guanPayBean = (GuanPayBean) result;
				id = guanPayBean.getArticle_id();
			}
			// If the keyboard is already up, the bar is shown directly; otherwise forcing the
			// keyboard open lets onSoftKeyBoardVisible show the bar.
			if (isshow) {
				ll_comment.setVisibility(View.VISIBLE);

				input_notes_editText.requestFocus();

			} else {
				openInputEditText();
			}
			break;
		case CLOSE_INPUT_KEY:

			ll_comment.setVisibility(View.GONE);
			break;
		case CLOSE_FOCUS: {
			resultGuanView.closeEditForce();
			AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
		}
			break;
		}
	}

	/**
	 * toggleSoftInput flips the keyboard's current state rather than setting it, so this hides the
	 * keyboard only when it is showing.
	 */
	public void closeInputEditText() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}

	/**
	 * Also a toggle, with SHOW_FORCED; it is called only when isshow is false, meaning the
	 * keyboard is not known to be up.
	 */
	public void openInputEditText() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	@Override
	public void finish() {
		// The back button also comes here, so every way out of the page closes the guan view's
		// editor and drops keyboard focus first.
		resultGuanView.closeEditForce();
		AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Umeng SSO handler for this request code, if any, receives the result so login during
		// sharing can finish.
		final UMSocialService mController = ShareByUmeng.getInstance()
				.getmController();
		if (mController != null) {
			final UMSsoHandler ssoHandler = mController.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Each sub-view frees its bitmaps; the null checks cover the case where initData never
		// created them.
		if(resultBasicView!=null){
			resultBasicView.destoryBitmap();
		}
		if(resultGuanView!= null){
			resultGuanView.destoryBitmap();
		}
		if(resultJtzwView!=null){
			resultJtzwView.destoryBitmap();
		}
		if(resultTjkcView!=null){
			resultTjkcView.destoryBitmap();
		}
		super.onDestroy();
	}
}
