/*
 * Shows a job's mobile detail page in a WebView and lets the user collect the job, apply for it or
 * share it. Each request goes out as a named CMD_* notification through sendNotification. Results
 * come back through handNotification, which closes the progress dialog and then dispatches by
 * name; failures arrive in handleException. The job ID is read from saved state or intent extras
 * and used to request the page URL. After that, MyWebClient updates the ID whenever a job page
 * starts loading, so every later action targets the page on screen. Navigation also switches the
 * chrome: job pages show the bottom action bar, and any other page shows the company share button
 * instead.
 */
package com.elririo.main.activity.job;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.job.ApplyJobCmd;
import com.elririo.cmd.job.CollectionJobCmd;
import com.elririo.cmd.job.GetJobUrlCmd;
import com.elririo.cmd.job.GetTitleByIdCmd;
import com.elririo.cmd.job.ShareJobCmd;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.ConditionView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.ZhuanFaDialog;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.JavascriptInterface;
import com.elririo.job1001.resume.NewEditResume;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.CacheManager;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.Utils;

import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 职位详情界面
 */
@ELayout(Layout = R.layout.activity_jobdetail_layout1)
@SuppressLint("SetJavaScriptEnabled")
public class JobDetailActivity extends ElanwBaseActivity implements OnClickListener{
	/**
	 * Created in initView, so it is never null when handlers dismiss it. collectionJob and
	 * applyJob only set its message; the only show() call is in getcampushareurl.
	 */
	private CustomProgressDialog dialog;
	@EWidget(id=R.id.webView)
	private WebView webView;
	@EWidget(id=R.id.tab_title_content)
	private TextView titleCompare;
	@EWidget(id=R.id.btnShare)
	private Button shareCompare;
	@EWidget(id=R.id.progressBar)
	private ProgressBar progressBar;
	@EWidget(id=R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id=R.id.zwshoucan_button)
	private TextView zwshoucan_button;
	@EWidget(id=R.id.zwshengqing_button)
	private TextView  zwshengqing_button;
	@EWidget(id=R.id.zwshare_button)
	private TextView  zwshare_button;
	@EWidget(id=R.id.zw_detail_buttom)
	private View  zw_detail_buttom;
	@EWidget(id=R.id.layout_shoucang)
	private LinearLayout  layout_shoucang;
	@EWidget(id=R.id.layout_shengqing)
	private LinearLayout  layout_shengqing;
	
	/**
	 * Starts as "" so the equals checks in getcampushareurl never meet null. onPageStarted
	 * overwrites it from each job URL, and onSaveInstanceState saves that latest value.
	 */
	private String zwId="";//职位ID
	private String comId="";//公司ID
	private String comName="";//公司名称
	private String comlogo="";//公司logo
	/**
	 * Only 1 and 4 change the UI, in setbuttomLayout. A missing extra reads as 0 through getInt,
	 * and 0 leaves both layouts visible.
	 */
	private int noneStrType=-1;//判断是否是信息更新类型push，1收藏push 4投递push  是从从Push进来 则屏蔽底部
	
	/**
	 * A job page is this prefix plus the ID plus ".htm". Its host also decides which links stay
	 * inside the WebView.
	 */
	public static String ZW_URL1="http://m.recruit.example/jobdetail_";
	public static String COMPANY_URL1="http://m.recruit.example/companydetail_";
	
	/**
	 * Captured in shouldOverrideUrlLoading when a link contains "companydetail_cm", and reloaded
	 * by refreshCompanyDetail.
	 */
	private String company_detail_url = "";
	/**
	 * Set only by refreshCompanyDetail and cleared in onPageFinished after the single back step it
	 * triggers.
	 */
	private boolean isRefreshCompanyDetail=false;

	@Override
	public void registNotifications() {
		// Binds each command name to the object that runs it; removeNotifications unregisters the
		// same five names.
		registNotification("CMD_GET_JOB_URL_BY_ID", new GetJobUrlCmd());//通过职位ID获得职位详情URL
		registNotification("CMD_COLLECTION_JOB", new CollectionJobCmd());//收藏职位
		registNotification("CMD_APPLY_JOB", new ApplyJobCmd());//投递简历
		registNotification("CMD_GET_TITLE_BY_ID", new GetTitleByIdCmd());//获得名称
		registNotification("CMD_SPESACE_ID_SHARE", new ShareJobCmd());//特殊界面获得了简历ID获得分享的链接
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_JOB_URL_BY_ID");
		removeNotification("CMD_COLLECTION_JOB");
		removeNotification("CMD_APPLY_JOB");
		removeNotification("CMD_GET_TITLE_BY_ID");
		removeNotification("CMD_SPESACE_ID_SHARE");
	}

	@Override
	public String[] listNotificationInterests() {
		// handNotification compares against these exact strings, so a name must match in both
		// places to be handled.
		return new String[] { "RES_GET_JOB_URL_BY_ID","RES_COLLECTION_JOB","RES_APPLY_JOB","CMD_GET_TITLE_BY_ID","RES_SPESACE_ID_SHARE"};
	}

	@Override
	public void handNotification(INotification notification) {
		// Dismissed before dispatching, so a response of any name ends the wait indicator.
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
		if("RES_GET_JOB_URL_BY_ID".equals(notification.getName())){
			// The one-argument formatString returns a boolean. A false result is treated as a
			// usable URL and loaded; a true result shows the failure toast.
			if(!StringUtil.formatString(notification.getObj().toString())){
				webView.loadUrl(notification.getObj().toString());
			}
			else{
				showToast("职位加载失败,请重试!");
			}
		}
		else if("RES_COLLECTION_JOB".equals(notification.getName())){
			handlerCollectionJob(notification);
		}
		else if("RES_APPLY_JOB".equals(notification.getName())){
			handlerApplyJob(notification);
		}
		else if("CMD_GET_TITLE_BY_ID".equals(notification.getName())){
			handlerGetTitleById(notification);
		}
		else if("RES_SPESACE_ID_SHARE".equals(notification.getName())){
			handlerSpacedShareJob(notification);
		}
	}

	@Override
	public void handleException(SoftException e) {
		if(e!=null){
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			// Maps the failing command name to a toast. Any other name only closes the dialog.
			if("CMD_GET_JOB_URL_BY_ID".equals(e.getNotification().getName())){
				showToast("职位加载失败,请重试!");
			}
			else if("CMD_COLLECTION_JOB".equals(e.getNotification().getName())){
				showToast("收藏职位失败,请重试!");
			}
			else if("CMD_APPLY_JOB".equals(e.getNotification().getName())){
				showToast("申请职位失败,请重试!");
			}
			else if("CMD_GET_TITLE_BY_ID".equals(e.getNotification().getName())){
				showToast("分享启动失败!");
			}
		}
	}
	
	public void handlerSpacedShareJob(INotification notification ){
		// Same boolean check as the URL response. A usable link opens the campaign share dialog
		// through shareJtzw.
		if(!StringUtil.formatString(notification.getObj().toString())){
			shareJtzw(notification.getObj().toString());
		}
		else{
			showToast("获取分享链接失败了!");
		}
	}
	
	/**
	 *  终处理名称获取
	 * @param notification
	 */
	public void  handlerGetTitleById(INotification notification){
		// The payload is the job title. The share link is rebuilt locally from ZW_URL1, zwId and
		// ".htm", so zwId "123" gives the prefix followed by "123.htm".
		if(!StringUtil.formatString(notification.getObj().toString())){
			String content=getResources().getString(R.string.share_content);
			String newsurl=ZW_URL1+zwId+".htm";
			ShareByUmeng.getInstance().initShareController(JobDetailActivity.this, "  招聘【"+notification.getObj().toString()+"】",content, newsurl,false,comlogo,"3");
			NetUtils.shareChildSource(JobDetailActivity.this, 8);
			NetUtils.shareSourcse(JobDetailActivity.this, 8);
		}
		else{
			showToast("分享启动失败!");
		}
	}
	
	/**
	 *  简历投递
	 * @param notification
	 */
	public void handlerApplyJob(INotification notification) {
		// The payload is a map with "success", "code" and "status_desc".
		HashMap<String, Object> map = (HashMap<String, Object>) notification.getObj();
		if((Boolean)map.get("success")){
			// A code that cannot be parsed falls back to 0. With success true, 200 runs the
			// campaign check and a toast, 1 opens the resume prompt, and any other code shows
			// nothing.
			int code=StringUtil.formatNum(map.get("code").toString(),0);
			if(code==200){
				getcampushareurl();
				showToast(map.get("status_desc").toString());
			}else if(code==1){
				showDialog("提示", map.get("status_desc").toString(), null, null,"确定", "取消", 0);
			}
		}
		else{
			showToast(map.get("status_desc").toString());
		}
	}

	/**
	 * 职位收藏
	 * @param notification
	 */
	public void handlerCollectionJob(INotification notification) {
		HashMap<String, Object> map = (HashMap<String, Object>) notification.getObj();
		// Both branches show the server's status text, so the message alone tells the user the
		// result.
		if((Boolean)map.get("success")){
			showToast(map.get("status_desc").toString());
		}
		else{
			showToast(map.get("status_desc").toString());
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		// Saved state wins over intent extras. After recreation the activity therefore keeps the
		// last job ID tracked by onPageStarted rather than the one it was first opened with.
		if(savedInstanceState!=null){
			zwId = StringUtil.formatString(savedInstanceState.getString("zwid"),"");
			comlogo = StringUtil.formatString(savedInstanceState.getString("logo"),"");
			comName = StringUtil.formatString(savedInstanceState.getString("cname"),"");
			comId =StringUtil.formatString(savedInstanceState.getString("companyid"),"");
			// getInt yields an int. It is turned into a string and parsed back, with 0 as the
			// fallback.
			noneStrType = StringUtil.formatNum(savedInstanceState.getInt("noneStrType")+"", 0);
		}
		else{
			Bundle bd = this.getIntent().getExtras();
			if (bd != null) {
				zwId = StringUtil.formatString(bd.getString("zwid"),"");// 获取职位ID
				comlogo = StringUtil.formatString(bd.getString("logo"),"");
				comName = StringUtil.formatString(bd.getString("cname"),"");  
				comId = StringUtil.formatString(bd.getString("companyid"),"");
				noneStrType = StringUtil.formatNum(bd.getInt("noneStrType")+"", 0);
			}
		}
		// Built before any request is sent, so the response handlers always have a dialog to
		// dismiss.
		dialog = new CustomProgressDialog(this);
		ivBack.setOnClickListener(this);
		shareCompare.setOnClickListener(this);
		zwshoucan_button.setOnClickListener(this);
		zwshengqing_button.setOnClickListener(this);
		zwshare_button.setOnClickListener(this);
		
		titleCompare.setText(R.string.zw_detail_title);
		// The WebView settings, JS bridge and clients are installed before the URL request, so the
		// page loaded from the response gets them.
		initWebViewSetting();// webViewSetting
		getJob3GUrl(zwId);
		// 判断是否是从Push进来的
		setbuttomLayout();
	}

	/**
	 * 获取职位3G详情
	 */
	public void getJob3GUrl(String zwId){
		// Sends the job ID with the current person ID. The page itself loads only when
		// RES_GET_JOB_URL_BY_ID arrives in handNotification.
		JSONObject joForm = JsonParams.getJobUrl(zwId, 
				MyApplication.getInstance().getPersonSession().getPersonId());
		sendNotification(new Notification("CMD_GET_JOB_URL_BY_ID", mediatorName, joForm));
	}
	
	/**
	 * 收藏职位
	 */
	public void collectionJob(String zwId){
		this.dialog.setMessage("正在收藏职位");
		JSONObject joForm = JsonParams.putCollectZw(MyApplication.getInstance().getPersonSession().getPersonId(), zwId);
		sendNotification(new Notification("CMD_COLLECTION_JOB", mediatorName, joForm));
	}
	
	/**
	 * 申请职位
	 */
	public void applyJob(String zwId,String cid){
		this.dialog.setMessage("正在申请职位");
		// The apply payload is assembled from the job ID and the company ID.
		JSONObject joForm = JsonParams.putApplyZw(JsonParams.assembleApplyBean(zwId, cid));
		sendNotification(new Notification("CMD_APPLY_JOB", mediatorName, joForm));
	}
	
	/**
	 * 获取职位标题
	 */
	public void getJobTitleById(String zwId){
		JSONObject joForm = JsonParams.getZwById(zwId);
		sendNotification(new Notification("CMD_GET_TITLE_BY_ID", mediatorName, joForm));
	}
	
	/**
	 * 校园专场 集赞
	 */
	private void getcampushareurl(){
		// Only these five literal job IDs start the share campaign after a successful application;
		// for every other ID this method does nothing.
		if(zwId.equals("46289033")||zwId.equals("46289032")||zwId.equals("46289030")||zwId.equals("46289028")||zwId.equals("46289025")){
			// setMessage returns the dialog, so show() can be chained onto it.
			dialog.setMessage("正在启动集赞活动").show();
			JSONObject joForm = JsonParams.getShareJob(zwId);
			sendNotification(new Notification("CMD_SPESACE_ID_SHARE", mediatorName, joForm));
		}
	}
	
	public void initWebViewSetting() {
		// JavaScript must be on for the page scripts, for the "imagelistner" bridge and for the
		// apppreview call made from MyWebChromeClient.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);  //设置 缓存模式 
        // 开启应用缓存
        webView.getSettings().setAppCacheEnabled(true);
        // 设置应用缓存的路径
        webView.getSettings().setAppCachePath(CacheManager.CachePath);
        // 加载JS接口，提供调用原生的方法
        webView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        // The chrome client drives the progress bar. The view client routes links and toggles the
        // title bar and the bottom bar.
        webView.setWebChromeClient(new MyWebChromeClient());				  
        webView.setWebViewClient(new MyWebClient());
    }
	
	/**
	 * Inserts the current person ID after "p_id=" in the stored company URL. For example,
	 * "...?p_id=" with person 42 becomes "...?p_id=42". It then sets the flag so onPageFinished
	 * steps back once after this load.
	 */
	public  void refreshCompanyDetail(){
		if (webView != null) {
			PersonSession ps = MyApplication.getInstance().getPersonSession();
			String pid = "p_id=" + ps.getPersonId();
			company_detail_url = company_detail_url.replace("p_id=", pid);
			isRefreshCompanyDetail = true;
			webView.loadUrl(company_detail_url);
		}
	}

	// 判断是否是从Push进来的
	private  void setbuttomLayout(){
		// Per the field's note, 1 marks a collection push, which hides collect, and 4 marks an
		// apply push, which hides apply.
		switch (noneStrType) {
		case 1:
			layout_shoucang.setVisibility(View.GONE);
			break;
		case 4:
			layout_shengqing.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	//保存资源
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys mirror the ones initView reads back, so the tracked job and push type survive
		// recreation.
		outState.putString("zwid", zwId);
		outState.putString("logo", comlogo);
		outState.putString("cname", comName);
		outState.putString("companyid", comId);
		outState.putInt("noneStrType", noneStrType);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * 显示投简历功能
	 * @param title
	 */
	private void showDialog(String title,String alert1,String alert2,String alert3,String postivite, String negitivity, final int type) {
		// Used for code 1 from the apply response. Alert lines and buttons are made visible only
		// when their text is non-null; otherwise the layout's own visibility stands.
		final ConditionView conditionView = new ConditionView(JobDetailActivity.this, R.style.MyDialog);
		View dialogView = LayoutInflater.from(JobDetailActivity.this).inflate(R.layout.dialog_quit_view, null);
		conditionView.setContentView(dialogView);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_quit_title);
		TextView tvAlert1 = (TextView) dialogView.findViewById(R.id.tv_dialog_quit_alert1);
		TextView tvAlert2 = (TextView) dialogView.findViewById(R.id.tv_dialog_quit_alert2);
		TextView tvAlert3 = (TextView) dialogView.findViewById(R.id.tv_dialog_quit_alert3);
		Button btnCancel = (Button) dialogView.findViewById(R.id.btn_dialog_quit_cancel);
		Button btnSure = (Button) dialogView.findViewById(R.id.btn_dialog_quit_sure);
		
		tvTitle.setText(title);
		if (alert1 != null){
			tvAlert1.setVisibility(View.VISIBLE);
			tvAlert1.setText(alert1);
		}	
		if (alert2 != null){
			tvAlert2.setVisibility(View.VISIBLE);
			tvAlert2.setText(alert2);
		}	
		if (alert3 != null){
			tvAlert3.setVisibility(View.VISIBLE);
			tvAlert3.setText(alert3);
		}	
		if (negitivity != null) {
			btnCancel.setVisibility(View.VISIBLE);
			btnCancel.setText(negitivity);
		}
		if (postivite != null) {
			btnSure.setVisibility(View.VISIBLE);
			btnSure.setText(postivite);
		}
		
		// Confirming closes the dialog and opens the resume editor.
		btnSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				conditionView.dismiss();
				startActivity(NewEditResume.class);
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				conditionView.dismiss();
			}
		});
		conditionView.showCursorDialog(conditionView);
	}
	
	/**
	 * 启动Intent
	 * @param cls
	 */
	private void startActivity(Class<?> cls) {
		// This private overload takes a class, which keeps it apart from
		// Activity.startActivity(Intent), the method it calls.
		Intent i = new Intent(JobDetailActivity.this, cls);
		startActivity(i);
	}
	/**
	 * 分享集团招聘
	 */
	private  void shareJtzw(String url){
		// The share URL comes from the server. The title, intro texts and filter 3 are fixed for
		// the campaign dialog.
		ZhuanFaDialog faDialog = new ZhuanFaDialog(this, url, "", this.comlogo, null, true);
		faDialog.setDialogTitle("投递成功");
		faDialog.setDialogIntro("分享给好友,向他们集赞。", "集赞最多者,将有机会获得总裁面试资格!");
		faDialog.setShareFilter(3);
		faDialog.setShareTitle("2015启航校园招聘");
		faDialog.setShareFtitle("我在2015启航网络校园招聘，请为我点赞，祝我直通拿到offer!");
		faDialog.show();
	}

	/**
	 * 分享快照
	 */
	public void shareCompare(){
		// Fills the template's "cid" and "pid" placeholders. For example, company "77" and person
		// "9" give ".../wgz_77.htm?p_id=9". The description is the company name converted by
		// html2Text and then Html.fromHtml.
		String url = "http://m.recruit.example/company/wgz_cid.htm?p_id=pid";
		ShareByUmeng.getInstance().initShareController(JobDetailActivity.this, comName+"诚聘英才", Html.fromHtml(AndroidUtils.html2Text(comName)).toString(), url.replace("cid", comId).replace("pid", MyApplication.getInstance().getPersonSession().getPersonId()),false,comlogo,"4");
	}
	
	public void goBack(){
		// Walks back through the WebView history and finishes the activity only when no history is
		// left.
		if (webView != null) {
			if(webView.canGoBack()){
				webView.goBack();
			}
			else{
				finish();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Gives the back key the same behaviour as goBack and returns true to consume it; every
		// other key goes to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {//返回键退回 
				webView.goBack();// 返回前一个页面 
                return true; 
            }else if(keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()){
                finish();
                return true; 
            }
		}
		return super.onKeyDown(keyCode, event);
	}
		
	/**
	 * 弹出对话框
	 * @param flag (0：投简历     1：收藏 )
	 * @param title 标题（提示语）
	 */
	private void showAdd(final int flag,final int title){
			Utils.getAlertBuilder(this).setMessage(title)
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Flag 0 applies for the job and any other flag collects it.
									// The negative button only closes the dialog.
									if(flag==0){
										applyJob(zwId,comId);
									}else {
										collectionJob(zwId);
									}
								}
							})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}) 
				.create().show();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zwshoucan_button:
			// Collect and apply both ask for confirmation only after the login check passes.
			if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(),this,3)){
				showAdd(1,R.string.add_collect_tips);
			}
			break;
		case R.id.zwshengqing_button:
			if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(),this,3)){
				showAdd(0,R.string.add_apply_tips);
			}
			break;
		case R.id.zwshare_button:
			// Share first requests the job title; the share sheet opens later in
			// handlerGetTitleById.
			getJobTitleById(zwId);
			break;
		case R.id.ivBack:
			this.goBack();
			break;
		case R.id.btnShare:
			shareCompare();
			break;
		default:
			break;
		}
	}
	
	//辅助Client
	public class MyWebChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden. Below that, any update past 25 calls the page's
			// apppreview(), so it can run several times in one load. The bar is shown again if a
			// finished earlier load had hidden it.
			if(newProgress==100){
				progressBar.setVisibility(View.GONE);//加载完网页进度条消失
			}else{
				if(newProgress>25){
					webView.loadUrl("javascript: apppreview()");
				}
				if(progressBar.getVisibility()==View.GONE){
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
	
	//辅助WEBview
	public class MyWebClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// true tells the WebView not to load the URL. Only the branches that call super (which
			// returns false) let the load go ahead.
			boolean b=true;
			// Links whose host differs from ZW_URL1's host are handed to an external viewer and
			// blocked here.
			if(!Uri.parse(ZW_URL1).getHost().equals(Uri.parse(url).getHost())){//其他网站的链接交给浏览器打开，不在挂着原生接口的页面里加载
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}else if(url.contains("login")){//登录拦截：未登录时不继续加载
				// Login and question_cm links continue only when isLogin2 passes; otherwise b
				// stays true and the load is dropped.
				if(NetUtils.isLogin2(MyApplication.getInstance().getPersonSession().getPersonId(), JobDetailActivity.this,3)){
					b =super.shouldOverrideUrlLoading(view, url);
				}
			}else if(url.contains("question_cm")){
				if(NetUtils.isLogin2(MyApplication.getInstance().getPersonSession().getPersonId(), JobDetailActivity.this,3)){
					b =super.shouldOverrideUrlLoading(view, url);
				}
			}else{
				// Stores the company page URL so refreshCompanyDetail can reload it with the
				// person ID.
				if(url.contains("companydetail_cm")){
					company_detail_url = url;
				}
				b = super.shouldOverrideUrlLoading(view, url);
			}
			return b;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Lower-cases the URL first, so any case of "jobdetail" counts as a job page.
			if(url.toLowerCase().toString().contains("jobdetail")){
				zw_detail_buttom.setVisibility(View.VISIBLE);
				titleCompare.setText("职位详情");
				shareCompare.setVisibility(View.GONE);
			}
			else{
				zw_detail_buttom.setVisibility(View.GONE);
				titleCompare.setText("公司详情");
				shareCompare.setVisibility(View.VISIBLE);
			}
			//获取ID
			if (url.startsWith(ZW_URL1)){
				// Takes the text between the first "_" and the last ".htm". For example,
				// ".../jobdetail_123.htm" yields "123", provided no earlier part of the URL
				// contains an underscore.
				int index=url.indexOf("_");
				int lastIndex=url.lastIndexOf(".htm");
				if(index!=-1&&lastIndex!=-1){
					zwId = url.substring(index+1,lastIndex);
				}
			}
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs only after the load started by refreshCompanyDetail. It steps back one page and
			// clears the flag, so later loads are unaffected.
			if(isRefreshCompanyDetail){
				view.goBack();
				isRefreshCompanyDetail = false;
			}
		}
		
	}
}
