/*
 * Shows a web page in a WebView whose address is first requested through the notification
 * framework: either a company's service page or a person's resume preview, chosen by the
 * isElanService flag. initView reads pId, the title type and that flag from saved state or the
 * intent, then sets up the header, loading overlay and WebView. It then calls getPersonResume,
 * which sends CMD_COMPANY_SERVICE or CMD_GET_RESUME_URL. The matching RES_ handler loads the
 * returned URL and hides the overlay, or turns the overlay into a retry prompt. When the title
 * type is "1", a header button offers unbinding the company, which sends CMD_UN_BIND_COMPANY
 * behind a progress dialog and closes the screen on success.
 */
package com.elririo.main.activity.company;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elririo.cmd.company.CompanyServiceCmd;
import com.elririo.cmd.company.ResumeUrlCmd;
import com.elririo.cmd.company.UnBindCompanyCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.about_us_activity)
public class ActionActivity extends ElanwBaseActivity implements View.OnClickListener {
	
	@EWidget(id = R.id.tab_title_content)
	private TextView title;
	
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	
	@EWidget(id = R.id.more_page_content_text)
	private WebView webView;

	@EWidget(id = R.id.webview_load_progress)
	private ProgressBar loadingBar;
	
	@EWidget(id = R.id.about_us_layout)
	private LinearLayout layout;
	
	@EWidget(id = R.id.btnRightText)
	private TextView btnRight;

	/**
	 * A value of "1" marks the company service variant, which adds the unbind button; any other
	 * value shows the resume preview title.
	 */
	private String title_type = "";
	private CustomProgressDialog dialog;
	private View loadingView;
	
	/**
	 * Decides which URL request getPersonResume sends, and is also required for the phone dialling
	 * in onPageFinished.
	 */
	private boolean isElanService = false;
	private String pId = "";
	/**
	 * Last URL received from either response handler; initData reloads it on retry instead of
	 * asking the server again.
	 */
	private String resumeUrl = "";
	
	@Override
	public void registNotifications() {
		// Binds each command name to the command object that performs it; these names must match
		// the ones sent below and the ones removed in removeNotifications.
		this.registNotification("CMD_GET_RESUME_URL",new ResumeUrlCmd());
		this.registNotification("CMD_COMPANY_SERVICE",new CompanyServiceCmd());
		this.registNotification("CMD_UN_BIND_COMPANY",new UnBindCompanyCmd());
	}

	@Override
	public void removeNotifications() {
		this.removeNotification("CMD_GET_RESUME_URL");
		this.removeNotification("CMD_COMPANY_SERVICE");
		this.removeNotification("CMD_UN_BIND_COMPANY");
	}

	@Override
	public String[] listNotificationInterests() {
		// Responses this screen receives; handNotification dispatches each one to its handler by
		// name.
		return new String[] { "RES_GET_RESUME_URL","RES_COMPANY_SERVICE","RES_UN_BIND_COMPANY" };
	}

	@Override
	public void handNotification(INotification notification) {
		if("RES_GET_RESUME_URL".equals(notification.getName())){
			handlerResumeUrl(notification);
		}
		else if("RES_COMPANY_SERVICE".equals(notification.getName())){
			handlerCompanyService(notification);
		}
		else if("RES_UN_BIND_COMPANY".equals(notification.getName())){
			handlerUnBindCompanyService(notification);
		}
	}
	public void unBindCompany(){
		// Uses the dialog created in initView, so it must not run before initView. The dialog
		// stays up until handlerUnBindCompanyService either finishes the activity or dismisses it
		// on failure.
		JSONObject json=JsonParams.cancelBangdingGuanXi(MyApplication.getInstance().getPersonSession().getPersonId(), 
				MyApplication.getInstance().getSession().getCompanyId());
		dialog.setMessage("正在解除绑定...");
		dialog.show();
		this.sendNotification(new Notification("CMD_UN_BIND_COMPANY",this.mediatorName,json));
	}
	//获取服务信息的
	public void getCompanyServiceInfo(){
		JSONObject json=JsonParams.getService(MyApplication.getInstance().getSession().getCompanyId());
		this.sendNotification(new Notification("CMD_COMPANY_SERVICE",this.mediatorName,json));
	};
	/**
	 * 获取简历路径
	 */
	public void getResumeUrl(){
		JSONObject params = JsonParams.companyYulan(pId, MyApplication.getInstance().getSession().getCompanyId());
		this.sendNotification(new Notification("CMD_GET_RESUME_URL", this.mediatorName, params));
	}
	/**
	 * 获取简历html数据
	 */
	private void getPersonResume() {
		// When StringUtil.formatString holds for the person id, a fixed resume URL is stored in
		// the person session before a request is chosen.
		if(StringUtil.formatString(MyApplication.getInstance().getPersonSession().getPersonId())){
			MyApplication.getInstance().getPersonSession().setUserResumeUrl("http://www.jobsite.example");
		}

		// The reply to whichever request goes out arrives later in handlerCompanyService or
		// handlerResumeUrl.
		if (isElanService){
			/**获取服务信息**/
			getCompanyServiceInfo();
		}else {
			getResumeUrl();
		}
	}
	//解除关系返回
	public void handlerUnBindCompanyService(INotification notification){
		// On success, other listeners learn of the unbinding through CMD_PROJECT_PUBLIC with
		// TYPE_UNBIND_COMPANY before this screen closes. The overridden finish dismisses the
		// progress dialog, so only the failure branch dismisses it explicitly.
		if((Boolean)((HashMap<String,Object>)notification.getObj()).get("success")){
		  showToast("解除成功");
		  this.sendNotification(new Notification("CMD_PROJECT_PUBLIC",this.mediatorName,NotifyType.TYPE_UNBIND_COMPANY,null));
		  this.finish();
		}
		else{
			this.dismissDialog();
			showToast("解除失败!");
		}
	};
	//处理服务信息的返回
	public void handlerCompanyService(INotification notification){
		HashMap<String,Object> hashMap=(HashMap<String,Object>)notification.getObj();
		if((Boolean)hashMap.get("success")){
			// On success the map carries the address under "companyServiceUrl". It is kept in
			// resumeUrl so a retry through initData can reload it without a new request.
			resumeUrl = hashMap.get("companyServiceUrl").toString();
			webView.loadUrl(resumeUrl);
			loadingView.setVisibility(View.GONE);
		}else {
			showToast("服务信息获取失败,请重试!");
			setLoadingGone();
		}
	}
	/**
	 * 处理返回的简历的html路径
	 * @param notification
	 */
	public void handlerResumeUrl(INotification notification) {
		HashMap<String,Object> hashMap=(HashMap<String,Object>)notification.getObj();
		if((Boolean)hashMap.get("success")){
			// Same flow as handlerCompanyService, except that the address comes under "resumeUrl".
			resumeUrl = hashMap.get("resumeUrl").toString();
			webView.loadUrl(resumeUrl);
			loadingView.setVisibility(View.GONE);
		}else {
			showToast("简历路径获取失败,请重试!");
			setLoadingGone();
		}
	}
	
	@Override
	public void handleException(SoftException exception) {
		// Any failed command clears the progress dialog and switches the loading overlay into its
		// retry state.
		this.dismissDialog();
		this.setLoadingGone();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.ivBack:
			this.finish();
			break;
		  case R.id.btnRightText:
				// Confirmation dialog: the sure button runs unBindCompany, and the cancel button
				// only dismisses the dialog.
				final TipDialog tipDialog =new TipDialog(this);
				tipDialog.getSure().setText("确定");
				tipDialog.setTitleMessage("确定要解除绑定吗?");
				tipDialog.setOneTip(true, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//解除操作
						unBindCompany();
						tipDialog.dismiss();
					}
				});
				Button cancel =tipDialog.getCancel();
				cancel.setVisibility(View.VISIBLE);
				// tipDialog.getView is given the same visibility as the cancel button, which was
				// just made visible.
				tipDialog.getView().setVisibility(cancel.getVisibility());
				cancel.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						tipDialog.dismiss();
					}
				});
				tipDialog.show();

			    break;
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// After recreation, the values saved in onSaveInstanceState take the place of the intent
		// extras.
		if (savedInstanceState != null) {
			pId = savedInstanceState.getString("pId");
			title_type = savedInstanceState.getString("title_type");
			isElanService = savedInstanceState.getBoolean("isElanService");
		} else {
			pId = getIntent().getStringExtra("pId");
			title_type =getIntent().getExtras().getString("title");
			isElanService = (Boolean) getIntent().getSerializableExtra("isElanService");
		}
		if("1".equals(title_type)){
			title.setText("服务信息");
			btnRight.setText("解除绑定");
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setOnClickListener(this);
		} else {
			title.setText(R.string.preview_userinfo);
		}
		dialog=new CustomProgressDialog(this);
		ivBack.setOnClickListener(this);
		loadingView = LayoutInflater.from(this).inflate(R.layout.loadingview, null);
		// The loading overlay is inserted as the layout's second child. It stays until a URL is
		// loaded, or until setLoadingGone replaces its content with the failure message.
		layout.addView(loadingView, 1, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		loadingBar.setVisibility(View.VISIBLE);
		webView.setBackgroundColor(this.getResources().getColor(R.color.white));
		this.initWebView();
		// Runs after initWebView so the clients are in place before any URL can load.
		this.getPersonResume();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("pId", pId);
		outState.putString("title_type", title_type);//1代表公司服务
		outState.putBoolean("isElanService", isElanService);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void finish() {
		this.dismissDialog();
		super.finish();
	}

	public void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// Starts at 50 percent scale with zoom controls enabled, so wide pages fit and can still
		// be enlarged.
		webView.setInitialScale(50);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 屏蔽页面内的跳转
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadingBar.setVisibility(View.VISIBLE);
				loadingBar.setProgress(0);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				loadingBar.setVisibility(View.GONE);
				// "#"后面是要拨打的电话号码
				if(url.contains("#") && isElanService){
					int index = url.lastIndexOf("#");
					if(index != -1){
						String phoneStr = url.substring(index + 1 , url.length());
						playPhone(phoneStr);
					}
				}
				super.onPageFinished(view, url);
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				super.onProgressChanged(view, newProgress);

				// Progress arrives as 0 to 100, continuing from the bar reset to 0 in
				// onPageStarted.
				loadingBar.setProgress(newProgress);

			}

		});
	}
	public void playPhone(String phone){
		// ACTION_DIAL opens the dialler with the number filled in; the user still has to place the
		// call.
		Intent intentPlayPhone = new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel", phone, null));
		this.startActivity(intentPlayPhone);
	}
	public void dismissDialog(){
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	/**
	 * Retry path from the failure overlay. When StringUtil.formatString holds for the stored URL,
	 * it asks the server again; otherwise it loads the stored URL directly.
	 */
	private void initData() {
		if(StringUtil.formatString(resumeUrl)){
			getPersonResume();
		}else{
			webView.loadUrl(resumeUrl);
			loadingView.setVisibility(View.GONE);
		}
	}
	private void setLoadingGone() {
		// Swaps the overlay's spinner section for its message section, showing a network error
		// text and level 2 of the image drawable. Tapping the message restores the spinner and
		// calls initData.
		final LinearLayout loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_ids);
		loadingLayout.setVisibility(View.GONE);
		final LinearLayout loadingExpress = (LinearLayout) loadingView.findViewById(R.id.loading_expression);
		loadingExpress.setVisibility(View.VISIBLE);
 		ImageView expressionImg = (ImageView) loadingExpress.findViewById(R.id.loading_express_img);
		
 		expressionImg.getDrawable().setLevel(2);
 		
		TextView expressionMsg = (TextView) loadingExpress.findViewById(R.id.loading_express_msg);
		expressionMsg.setText(R.string.net_error_cause2);
		
		loadingExpress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingLayout.setVisibility(View.VISIBLE);
				loadingExpress.setVisibility(View.INVISIBLE);
				initData();
			}
		});
	}
	
	@Override  
    protected void onDestroy() {
        // The WebView is detached from the layout before destroy is called on it.
        layout.removeView(webView);
        if (webView != null) {
        	webView.destroy();
        }
    	super.onDestroy();
    }
}
