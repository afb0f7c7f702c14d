/*
 * Shows one candidate's resume to a company user in a WebView and runs the actions on it: mark
 * read, mark unsuitable, save, forward, download contact details and send interview notices. Each
 * action sends a named CMD_ notification to a registered command, and the matching RES_ reply
 * comes back through handNotification to a handler method. On start, initView takes its state from
 * the saved bundle or the intent and binds the views. initData then requests the page address, and
 * handlerResumeUrl loads it. The type field picks between the received-resume and
 * recommended-resume button sets. The text of tvLeft is shared state: the replies write it, and
 * onClick reads it to choose between the download confirmation and the interview popup.
 */
package com.elririo.main.activity.company;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.company.CompanyCollectionResumeCmd;
import com.elririo.cmd.company.DownLoadResumeCmd;
import com.elririo.cmd.company.IsCanLookResumeCmd;
import com.elririo.cmd.company.ResumeUrlCmd;
import com.elririo.cmd.company.SettingResumeCmd;
import com.elririo.cmd.company.UpdateResumeAlreadyReadCmd;
import com.elririo.cmd.company.UpdateTJResumeCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.company.detail.CompanyNoticeActivity;
import com.elririo.company.detail.model.CompanyResumeMdl;
import com.elririo.company.detail.widget.DialogEditTextCheckBox;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.dialog.ZhuanFaDialog;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 企业查看简历
 **/
@ELayout(Layout = R.layout.activity_show_resume)
public class CompanyNewResumeShowActivity extends ElanwBaseActivity implements
		OnClickListener {

	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;//返回
	@EWidget(id = R.id.tvLeft)
	private TextView tvLeft;//左按钮
	@EWidget(id = R.id.tvMiddle)
	private TextView tvMiddle;//中间按钮
	@EWidget(id = R.id.tvRight)
	private TextView tvRight;//右按钮
	@EWidget(id = R.id.ll_no_right)
	private LinearLayout ll_no_right;//下载简历
	@EWidget(id = R.id.ll_notif)
	private LinearLayout ll_notif;//不合适
	@EWidget(id = R.id.ll_trans)
	private LinearLayout ll_trans;//更多/暂存
	@EWidget(id = R.id.download_webview)
	private WebView webView;
	@EWidget(id = R.id.parentLayout)
	private LinearLayout parentLayout;
	@EWidget(id = R.id.webview_load_progress)
	private ProgressBar loadingBar;

	@EWidget(id = R.id.tab_title_content)
	private TextView tab_title_content;//C界面的标题
	
	@EWidget(id = R.id.apply_collect_layout)
	private View apply_collect_layout;//分享+收藏得布局 未使用

	/**
	 * Resume being shown; every request below reads its ids. It is restored from the saved bundle
	 * under "param_key" but read from the intent under "bean".
	 */
	private CompanyResumeMdl bean;
	/**
	 * Read against "1" for recommended resumes and against "0" for received ones; see initData.
	 */
	private String bean_isnew = "1";// 传过来的参数
	/**
	 * Becomes "1" once a setting request succeeds, after which tapping ll_notif only shows a
	 * toast.
	 */
	private String tongguo = "0";// 是否合格(0为没设置,1不合格简历)
	/**
	 * Position of this resume in the caller's list, sent back with the updated bean after a
	 * successful setting.
	 */
	private int index = 0;//简历下标
	private int type = ParamKey.COMPANY_UNREAD_RESUME;// 判断是收到简历还是系统推荐简历(8740 (简历列表)  8753(推荐简历))
	/**
	 * Both popups are built on first use and then reused, shown and hidden through popDismiss.
	 */
	private PopupWindow popupMianShiWindow;// 面试通知弹窗
	private PopupWindow moreDialogWindow;//更多弹窗
	/**
	 * Created in initResumeView, shown after a confirmed request, and dismissed when any reply or
	 * exception arrives.
	 */
	private CustomProgressDialog dialog;
	/**
	 * Stays empty until handlerResumeUrl fills it; it is reloaded after a download and passed to
	 * the forward dialog.
	 */
	private String resumeUrl = "";

	/**
	 * Each CMD_ name is bound to the command object that performs it; the results return under the
	 * RES_ names listed in listNotificationInterests.
	 */
	@Override
	public void registNotifications() {
		registNotification("CMD_BIAOJI_ALREADY_READ_RESUME",
				new UpdateResumeAlreadyReadCmd());//标记简历已读
		registNotification("CMD_BIAOJI_TJ_RESUME", new UpdateTJResumeCmd());//标记推荐简历
		registNotification("CMD_GET_RESUME_URL", new ResumeUrlCmd());//获取简历地址（简历网址）
		registNotification("CMD_SETTING_RESUME", new SettingResumeCmd());//设置简历合格不合格
		registNotification("CMD_COMPANY_COLLECTION_RESUME", new CompanyCollectionResumeCmd());//收藏简历
		registNotification("CMD_IS_CAN_LOOK_RESUME", new IsCanLookResumeCmd());//是否可以查看下载
		registNotification("CMD_DOWN_LODE_RESUME", new DownLoadResumeCmd());//下载简历
	}

	/**
	 * Unbinds the same seven command names registered above.
	 */
	@Override
	public void removeNotifications() {
		removeNotification("CMD_BIAOJI_ALREADY_READ_RESUME");//清除标记已读
		removeNotification("CMD_GET_RESUME_URL");//清除获取简历
		removeNotification("CMD_SETTING_RESUME");//清除设置简历
		removeNotification("CMD_COMPANY_COLLECTION_RESUME");//清除收藏简历
		removeNotification("CMD_DOWN_LODE_RESUME");//清除下载简历
		removeNotification("CMD_IS_CAN_LOOK_RESUME");//清除查看权限
		removeNotification("CMD_BIAOJI_TJ_RESUME");//清除标记推荐简历
	}

	/**
	 * RES_PROJECT_PUBLIC is the only reply here with no command registered in this class.
	 */
	@Override
	public String[] listNotificationInterests() {
		return new String[] { 
				"RES_BIAOJI_ALREADY_READ_RESUME", 
				"RES_GET_RESUME_URL", 
				"RES_SETTING_RESUME",
				"RES_COMPANY_COLLECTION_RESUME",
				"RES_DOWN_LODE_RESUME",
				"RES_IS_CAN_LOOK_RESUME",
				"RES_BIAOJI_TJ_RESUME",
				"RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification notification) {
		// Closing the wait dialog first means that whichever reply arrives, the spinner started by
		// showDialog goes away.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The mailbox mark-read reply needs no screen change.
		if ("RES_BIAOJI_ALREADY_READ_RESUME".equals(notification.getName())) {

		} else if ("RES_BIAOJI_TJ_RESUME".equals(notification.getName())) {
			// The recommendation-read reply is passed on as CMD_PROJECT_PUBLIC TYPE_ANSWER_HR with an
			// empty payload.
			sendNotification(new Notification("CMD_PROJECT_PUBLIC",
					mediatorName, NotifyType.TYPE_ANSWER_HR, ""));
		} else if ("RES_COMPANY_COLLECTION_RESUME".equals(notification
				.getName())) {
			// Each handler casts getObj() to the shape its command returns: a HashMap for
			// collection, URL and download, and a bare Boolean for setting and limits.
			handlerCollectionResume(notification);
		} else if("RES_GET_RESUME_URL".equals(notification.getName())){
			handlerResumeUrl(notification);
		} else if("RES_SETTING_RESUME".equals(notification.getName())){
			handlerResumeHeGe(notification);
		} else if("RES_DOWN_LODE_RESUME".equals(notification.getName())){
			handlerResumeDown(notification);
		} else if("RES_IS_CAN_LOOK_RESUME".equals(notification.getName())){
			handlerCompanyLimits(notification);
		} else if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
			switch (notification.getType()) {
			// Only TYPE_ZHUANFA_RESUME is acted on; every other RES_PROJECT_PUBLIC type is ignored here.
			case NotifyType.TYPE_ZHUANFA_RESUME:
				new DialogEditTextCheckBox(CompanyNewResumeShowActivity.this,
						bean, MyApplication.getInstance().getSession(), type).show();
				break;
			}
		}
	}

	/**
	 * 收藏简历
	 * @param notification
	 */
	public void handlerCollectionResume(INotification notification) {
		// Expects a "success" Boolean and, on failure, a "desc" message. A missing "success"
		// throws NullPointerException when it is unboxed.
		HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
		if ((Boolean) hashMap.get("success")) {
			showToast("收藏成功!");
			// Broadcasts TYPE_COLLECTION_RESUME with true so other listeners on CMD_PROJECT_PUBLIC
			// learn of the save.
			sendNotification(new Notification("CMD_PROJECT_PUBLIC",
					mediatorName, NotifyType.TYPE_COLLECTION_RESUME, true));
		} else {
			showToast(hashMap.get("desc").toString());
		}
	}

	/**
	 * 设置不合格简历
	 * @param notification
	 */
	public void handlerResumeHeGe(INotification notification) {
		// Here the reply object is the Boolean itself, not a map.
		if ((Boolean)notification.getObj()) {
			showToast("设置成功");
			// The field and the bean are updated together, so later ll_notif taps are refused and
			// the bean sent back already carries "1".
			tongguo = "1";
			bean.setTongguo(tongguo);
			// Only received resumes (COMPANY_UNREAD_RESUME) send back their list index and updated bean, under
			// TYPE_SETTING_RESUME.
			if(type==ParamKey.COMPANY_UNREAD_RESUME){
				HashMap<String,Object>hashMap= new HashMap<String, Object>();
				hashMap.put("index", index);
				hashMap.put("bean", bean);
				sendNotification(new Notification("CMD_PROJECT_PUBLIC",
						mediatorName,NotifyType.TYPE_SETTING_RESUME, hashMap));
			}
		} else {
			showToast("设置失败!");
		}
	}

	/**
	 * 获取简历网址地址
	 * @param notification
	 */
	public void handlerResumeUrl(INotification notification) {
		HashMap<String,Object>hashMap= (HashMap<String, Object>) notification.getObj();
		if((Boolean)hashMap.get("success")){
			// The address is kept for reloading after a download and for forwarding.
			resumeUrl = hashMap.get("resumeUrl").toString();
			webView.loadUrl(resumeUrl);
		} else {
			showToast("简历路径获取失败,请重试!");
		}
	}

	/**
	 * 下载简历
	 * @param notification
	 */
	public void handlerResumeDown(INotification notification) {
		HashMap<String,Object>hashMap= (HashMap<String, Object>) notification.getObj();
		// status_desc is passed with a default text and is used as the message for both success
		// and failure.
		String status_desc = StringUtil.formatString((String)hashMap.get("status_desc"),"下载失败!");
		if((Boolean)hashMap.get("success")){
			// 下载成功 刷新网页  焦点切换到 面试通知  显示剩余下载次数
			webView.loadUrl(resumeUrl);
			// With the contact bought, the label switches so the next ll_no_right tap opens the
			// interview popup instead of asking to download again.
			tvLeft.setText("面试通知");
			String leftgjcnt = StringUtil.formatString((String)hashMap.get("leftgjcnt"),"0");
			String leftptcnt = StringUtil.formatString((String)hashMap.get("leftptcnt"),"0");
			// Example: status_desc "OK", leftgjcnt "3" and leftptcnt "10" give three lines: "OK",
			// the senior count 3 and the ordinary count 10.
			String showStr = new StringBuilder(String.valueOf(status_desc)).append("\n")
					.append("剩余高级简历下载数：").append(leftgjcnt).append("\n")
					.append("剩余普通简历下载数：").append(leftptcnt).toString();

			// The "downResume_ok" key makes showDialog hide the cancel button and do nothing on
			// confirm except close.
			showDialog(showStr,"downResume_ok");
		} else {
			showToast(status_desc);
		}
	}

	/**
	 * 是否可以查看下载
	 * @param notification
	 */
	public void handlerCompanyLimits(INotification notification) {
		// A null reply object would throw when it is unboxed at the if.
		Boolean isSuccess = (Boolean) notification.getObj();
		if(isSuccess){
			// true means the contact is already viewable, so the interview action is offered;
			// false offers the download.
			tvLeft.setText("面试通知");
		}else{
			tvLeft.setText("下载简历");
		}
	}

	/**
	 * Overloaded by argument. This version marks a mailbox entry read using the session company id
	 * with the bean's person id and id.
	 */
	public void updateResume(CompanyResumeMdl bean) {
		JSONObject jsonParams = JsonParams.updateCmailboxNew(MyApplication.getInstance().getSession().getCompanyId(), bean.getPersonId(), bean.getId());
		sendNotification(new Notification("CMD_BIAOJI_ALREADY_READ_RESUME",
				mediatorName, jsonParams));
	}

	/**
	 * Marks a recommendation read by its recomid alone; the reply is forwarded as TYPE_ANSWER_HR.
	 */
	public void updateResume(String recomid) {
		JSONObject params = JsonParams.updateTJNew(recomid);
		sendNotification(new Notification("CMD_BIAOJI_TJ_RESUME",
				mediatorName, params));
	}

	/**
	 * 获取简历网页地址
	 * @param bean
	 */
	public void getResumeUrl(CompanyResumeMdl bean) {
		// Uses senduid and the company id; the reply is handled by handlerResumeUrl.
		JSONObject params = JsonParams.companyYulan(bean.getSenduid(),MyApplication.getInstance().getSession().getCompanyId());
		sendNotification(new Notification("CMD_GET_RESUME_URL", mediatorName, params));
	}

	/**
	 * 收藏简历
	 * @param bean
	 */
	public void collectionResume(CompanyResumeMdl bean){
		// Identifies the candidate by personId, while the preview, limit and download requests use
		// senduid.
		JSONObject params = JsonParams.collectionResume(MyApplication.getInstance().getSession().getCompanyId(),bean.getPersonId());
		sendNotification(new Notification("CMD_COMPANY_COLLECTION_RESUME", mediatorName, params));
	}

	/**
	 * 设置简历
	 * @param bean
	 */
	public void settingResume(CompanyResumeMdl bean){
		// Sends the bean id together with the session's Company_Crnd value.
		JSONObject params = JsonParams.setResumePass(bean.getId(),MyApplication.getInstance().getSession().getCompany_Crnd());
		sendNotification(new Notification("CMD_SETTING_RESUME", mediatorName, params));
	}

	/**
	 * 查看下载权限
	 */
	public void companyLimits(){
		// Reads the bean field, not a parameter, so bean must already be set.
		JSONObject params = JsonParams.companyIslookPersonContact(MyApplication.getInstance().getSession().getCompanyId(),bean.getSenduid());
		sendNotification(new Notification("CMD_IS_CAN_LOOK_RESUME", mediatorName, params));
	}

	/**
	 * 下载简历
	 */
	public void downloadResume(){
		JSONObject params = JsonParams.resumeDownload(MyApplication.getInstance().getSession().getCompanyId(),bean.getSenduid());
		sendNotification(new Notification("CMD_DOWN_LODE_RESUME", mediatorName, params));
	}

	@Override
	public void handleException(SoftException exception) {
		// A failed command still closes the wait dialog, so the screen is not left blocked.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// The saved bundle wins over the intent, so after a restart the changed tongguo survives
		// instead of the value first passed in.
		if (savedInstanceState != null) {
			bean = (CompanyResumeMdl) savedInstanceState.getSerializable("param_key");
			bean_isnew = savedInstanceState.getString("bean_isnew");
			tongguo = savedInstanceState.getString("tongguo");
			index = savedInstanceState.getInt("index");
			type = savedInstanceState.getInt("type");
		} else {
			bean = (CompanyResumeMdl) this.getIntent().getSerializableExtra("bean");
			bean_isnew = this.getIntent().getStringExtra("bean_isnew");
			tongguo = this.getIntent().getStringExtra("tongguo");
			index = this.getIntent().getIntExtra("index", 0);
			// Without a "type" extra, the screen behaves as a received resume.
			type = this.getIntent().getIntExtra("type", ParamKey.COMPANY_UNREAD_RESUME);
		}
		// Views and the WebView must be set up before initData, which writes the button labels and
		// starts the request whose reply loads webView.
		initResumeView();
		initWebView();
		initData(bean,bean_isnew);
	}

	public void initData(CompanyResumeMdl bean , String bean_isnew) {
		// bean_isnew is read differently per type: for COMPANY_TJ_RESUME the recommendation is marked read when
		// it is "1", for COMPANY_UNREAD_RESUME the mailbox entry is marked read when it is "0". Both types always
		// request the page address.
		if (type == ParamKey.COMPANY_TJ_RESUME) {
			if ("1".equals(bean_isnew)) {//代表这个人未看过这个简历
				updateResume(bean.getRecomid());
			}
			// Only recommended resumes ask for contact rights here. The reply overwrites the empty
			// tvLeft set just below.
			companyLimits();
			tvLeft.setText("");
			tvMiddle.setText("转发简历");
			tvRight.setText("暂存简历");
		} else if (type == ParamKey.COMPANY_UNREAD_RESUME && "0".equals(bean_isnew)) {//代表查看简历
			updateResume(bean);
		}
		// Requested for every type, including when bean_isnew matches neither check.
		getResumeUrl(bean);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// A null bean is skipped, so a restore then reads null back from "param_key".
		if (bean != null) {
			outState.putSerializable("param_key", bean);
		}
		outState.putString("bean_isnew", bean_isnew);
		outState.putString("tongguo", tongguo);
		outState.putInt("index", index);
		outState.putInt("type", type);
		outState.putString("resumeUrl",resumeUrl);
		// Called last so the superclass saves its own state into the same bundle.
		super.onSaveInstanceState(outState);
	}

	public void initResumeView() {
		// The activity itself handles clicks for both its own views and the popup views; see
		// onClick.
		ivBack.setOnClickListener(this);
		tab_title_content.setText(R.string.preview_userinfo);
		loadingBar.setVisibility(View.VISIBLE);
		ll_no_right.setOnClickListener(this);
		ll_notif.setOnClickListener(this);
		ll_trans.setOnClickListener(this);
		// showDialog's confirm branches call setMessage on this, so it must exist before any
		// confirmation is tapped.
		dialog = new CustomProgressDialog(this);
	}

	/**
	 * 设置webview加载页面的方式
	 */
	@SuppressLint("SetJavaScriptEnabled") public void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// No cache, so the reload after a download fetches the page again instead of showing the
		// stored copy.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// Starts the page at 50 percent so a wide resume page fits more of the screen before the
		// user zooms.
		webView.setInitialScale(50);
		webView.setHorizontalScrollBarEnabled(true);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true cancels every navigation started from inside the page, so the
				// view stays on resumeUrl.
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Shown again and reset to 0 for each page start, including the reload after a
				// download.
				loadingBar.setVisibility(View.VISIBLE);
				loadingBar.setProgress(0);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadingBar.setVisibility(View.GONE);
				
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// newProgress runs from 0 to 100 and goes straight to the bar.
				loadingBar.setProgress(newProgress);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A single switch serves the activity views and the popup items wired in popMianShiDialog
		// and popResumeMoreDialog.
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.ll_no_right: {
			// The action depends on the label that handlerCompanyLimits or handlerResumeDown last
			// wrote into tvLeft.
			if("下载简历".equals(tvLeft.getText().toString())){
				dismissPopuWindow();
				showDialog("您是否确定下载查看简历的联系方式,\n下载成功后将扣除相应下载数","downResume");
			} else if("面试通知".equals(tvLeft.getText().toString())){
				// Closing the more popup first keeps at most one popup on screen.
				if (moreDialogWindow != null)
					moreDialogWindow.dismiss();
				popMianShiDialog();
				// popMianShiDialog has just built the window if needed, so popDismiss gets a
				// non-null window here.
				popDismiss(popupMianShiWindow, ll_no_right);
			}
		}
			break;
		case R.id.ll_notif:
			dismissPopuWindow();
			if(type == ParamKey.COMPANY_UNREAD_RESUME){//类型为简历
				// Once marked unsuitable, the request is not sent again.
				if("1".equals(tongguo)){
					AndroidUtils.showCustomBottomToast("此简历已设为不合适!");
					return;
				}
				showDialog("确定将此简历设置为不合格简历","setting");
			} else if(type == ParamKey.COMPANY_TJ_RESUME){//类型为推荐简历
				// Recommended resumes use this slot for forwarding instead of marking unsuitable.
				zhuanFaResume();
			}
			break;
		case R.id.ll_trans:
			// For COMPANY_UNREAD_RESUME ll_trans opens the more-menu popup; for COMPANY_TJ_RESUME it goes straight to the save
			// confirmation.
			if (type == ParamKey.COMPANY_UNREAD_RESUME) {
				if (popupMianShiWindow != null)
					popupMianShiWindow.dismiss();
				popResumeMoreDialog();
				popDismiss(moreDialogWindow, ll_trans);
			} else if (type == ParamKey.COMPANY_TJ_RESUME) {//收藏推荐简历
				showDialog("确定暂存此简历?","collection");
				if (moreDialogWindow != null)
					moreDialogWindow.dismiss();
			}
			break;
		// rlDialog lives inside the interview popup, so the window exists whenever this is
		// clicked; the toggle closes it.
		case R.id.rlDialog:
			popDismiss(popupMianShiWindow, ll_no_right);
			break;
		case R.id.playPhone:
			// Calls the number from the bean, then closes the popup.
			playPhone(bean);
			if (popupMianShiWindow != null)
				popupMianShiWindow.dismiss();
			break;
		case R.id.sendMsg:
			// CompanyNoticeActivity gets this as sendType: COMPANY_SEND_MSG from the sendMsg button, COMPANY_SEND_EMAIL from
			// sendEmail.
			sendEmalAndMsg(bean, ParamKey.COMPANY_SEND_MSG);
			if (popupMianShiWindow != null)
				popupMianShiWindow.dismiss();
			break;
		case R.id.sendEmail:
			sendEmalAndMsg(bean, ParamKey.COMPANY_SEND_EMAIL);
			if (popupMianShiWindow != null)
				popupMianShiWindow.dismiss();
			break;
		case R.id.rlMoreDialog:
			popDismiss(moreDialogWindow, ll_trans);
			break;
		case R.id.zhuanfaResume://转发简历
			zhuanFaResume();
			if (moreDialogWindow != null)
				moreDialogWindow.dismiss();
			break;
		case R.id.collectionResume://收藏简历
			showDialog("确定暂存此简历?","collection");
			if (moreDialogWindow != null)
				moreDialogWindow.dismiss();
		default:
			break;
		}
	}

	/**
	 * 打电话,发短信,发邮件的弹窗
	 */
	public void popMianShiDialog() {
		// Built only once; later calls keep the existing window and its listeners.
		if (popupMianShiWindow == null) {
			View layout = getLayoutInflater().inflate(
					R.layout.dialog_mianshi, null);
			// Width and height come from the whole display, so the popup covers the screen and its
			// background rlDialog catches taps that close it.
			int Width = this.getWindowManager().getDefaultDisplay().getWidth();
			int height = this.getWindowManager().getDefaultDisplay()
					.getHeight();

			popupMianShiWindow = new PopupWindow(layout, Width, height);
			popupMianShiWindow.setOutsideTouchable(true);//窗口以外可以触摸
			
			RelativeLayout rlDialog = (RelativeLayout) layout.findViewById(R.id.rlDialog);
			rlDialog.setOnClickListener(this);
			TextView playPhone = (TextView) layout.findViewById(R.id.playPhone);
			playPhone.setOnClickListener(this);
			TextView sendMsg = (TextView) layout.findViewById(R.id.sendMsg);
			sendMsg.setOnClickListener(this);
			TextView sendEmail = (TextView) layout.findViewById(R.id.sendEmail);
			sendEmail.setOnClickListener(this);
		}
	}

	/***
	 * 拨打电话
	 **/
	public void playPhone(CompanyResumeMdl bean) {
		// Intent.ACTION_CALL places the call to "tel:" plus getShouji() directly instead of
		// opening the dialer.
		Intent intentPlayPhone = new Intent("android.intent.action.CALL", Uri
				.parse("tel:" + bean.getShouji()));
		startActivity(intentPlayPhone);
	}
	
	/***
	 * 发送邮件/短信
	 **/
	public void sendEmalAndMsg(CompanyResumeMdl bean, int type) {
		// The type parameter hides the field of the same name and carries the send kind, not the
		// resume kind.
		Intent intent = new Intent();
		intent.putExtra("getCompanyid", MyApplication.getInstance().getSession().getCompanyId());
		intent.putExtra("getPersonid",bean.getPersonId());
		intent.putExtra("getTradeid", MyApplication.getInstance().getSession().getUrlId());
		intent.putExtra("getPositionid", bean.getJobid());
		intent.putExtra("getpersonName", bean.getIname());
		intent.putExtra("getCmaxlid", bean.getId());//简历id
		intent.putExtra("getJzzw", bean.getJob());
		intent.putExtra("sendType", type);
		// CompanyNoticeActivity reads these extras by the keys set above, so the key strings must
		// stay as they are.
		intent.setClass(CompanyNewResumeShowActivity.this,CompanyNoticeActivity.class);
		startActivity(intent);
	}

	/**
	 * 更多弹窗
	 */
	public void popResumeMoreDialog() {
		// Built once like the interview popup. The locals playPhone and sendMsg here hold the
		// forward and save items.
		if (moreDialogWindow == null) {
			View layout = getLayoutInflater().inflate(R.layout.dialog_resume_more, null);
			int Width = this.getWindowManager().getDefaultDisplay().getWidth();
			int height = this.getWindowManager().getDefaultDisplay().getHeight();
			moreDialogWindow = new PopupWindow(layout, Width, height);
			moreDialogWindow.setOutsideTouchable(true);//窗口以外可以触摸

			RelativeLayout rlMoreDialog = (RelativeLayout)layout.findViewById(R.id.rlMoreDialog);
			rlMoreDialog.setOnClickListener(this);
			TextView playPhone = (TextView) layout.findViewById(R.id.zhuanfaResume);
			playPhone.setOnClickListener(this);
			TextView sendMsg = (TextView) layout.findViewById(R.id.collectionResume);
			sendMsg.setOnClickListener(this);
		}
	}

	/**
	 * 转发简历
	 */
	public void zhuanFaResume(){
		// Shares the current resumeUrl with the candidate name and the company picture from the
		// session.
		ZhuanFaDialog faDialog = new ZhuanFaDialog(this, resumeUrl, bean.getIname(),MyApplication.getInstance().getSession().getCompanyPic(), null, true);
		faDialog.setShareTitle("微简历");
		faDialog.setShareFtitle("的简历");
		faDialog.show();
	}

	/**
	 * 简历确认提示框
	 * @param title
	 * @param type
	 */
	public void showDialog(String title,final String type){
		// type here is an action key ("setting", "collection", "downResume", "downResume_ok") that
		// hides the resume-type field.
		final TipDialog tipDialog = new TipDialog(this);
		tipDialog.getSure().setText("确定");//修改确定按钮显示内容
		tipDialog.setTitleMessage(title);
		tipDialog.setOneTip(true, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(type.equals("setting")){
					settingResume(bean);
					// The wait dialog opens after the request is sent and stays until
					// handNotification or handleException closes it.
					dialog.setMessage("正在设置简历，请稍等！").show();
				} else if(type.equals("collection")){
					collectionResume(bean);
					dialog.setMessage("正在收藏简历，请稍等！").show();
				} else if(type.equals("downResume")){
					downloadResume();
					dialog.setMessage("正在下载简历，请稍等！").show();
				} else if("downResume_ok".equals(type)){

				}

				tipDialog.dismiss();
			}
		});
		Button cancel = tipDialog.getCancel();
		// The result popup for a download has only a confirm button; every other key shows cancel
		// as well.
		if("downResume_ok".equals(type)){
			cancel.setVisibility(View.GONE);
		} else {
			cancel.setVisibility(View.VISIBLE);
		}
		// The view is given the same visibility as cancel, so it is hidden together with cancel.
		tipDialog.getView().setVisibility(cancel.getVisibility());
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
		tipDialog.show();
	}
	
	/**
	 * 把弹窗关闭
	 */
	public void dismissPopuWindow(){
		// Either popup may never have been built, so both are checked for null.
		if(popupMianShiWindow != null){
			popupMianShiWindow.dismiss();
		}
		if(moreDialogWindow != null){
			moreDialogWindow.dismiss();
		}
	}
	
	@Override
	public void finish() {
		// Popups and the wait dialog are closed before finishing so that no window stays attached
		// to a finished activity.
		if (popupMianShiWindow != null && popupMianShiWindow.isShowing()) {
			popupMianShiWindow.dismiss();
		}
		if (moreDialogWindow != null && moreDialogWindow.isShowing()) {
			moreDialogWindow.dismiss();
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent before destroy() frees it.
		parentLayout.removeView(webView);
		if(webView!=null){
			webView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Toggles the window: it drops below the anchor view if hidden and closes if shown. Callers
	 * must pass a window that has already been built.
	 */
	private void popDismiss(PopupWindow popupWindow, View view) {
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(view);
		} else {
			popupWindow.dismiss();
		}
	}

}
