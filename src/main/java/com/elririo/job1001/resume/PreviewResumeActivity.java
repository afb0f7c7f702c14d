/*
 * Shows the signed-in person's resume page in a WebView and offers a share button. initData loads
 * the resume URL cached in the person session, or else getPersonResume starts a background
 * HttpPostRequest whose reply reaches mHandler. A usable reply is cached and loaded, and a failed
 * one turns the loading overlay into a tap-to-retry error panel. A WebViewClient and a
 * WebChromeClient drive a progress bar while the page loads.
 */
package com.elririo.job1001.resume;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.ZhuanFaDialog;
import com.elririo.main.MyApplication;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.StringUtil;

/**
 * @Description:(预览个人简历信息)
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class PreviewResumeActivity extends BasicActivity{

	private WebView webView;// 创建一个WebView组件
	private ProgressBar loadingBar;
	// Last URL handed to the WebView, which the share dialog also receives.
	private String url;
	private View loadingView;
	private final static int RESUME_PREVIEW_COMPLETED = 0;
	
	// Created as a field of the activity on the main thread, so replies from the request thread
	// are handled on the UI thread, where views may be touched.
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case RESUME_PREVIEW_COMPLETED:
					if(StringUtil.uselessResult(msg.obj)){
						setLoadingGone();
					}else{
						// Caching the URL lets a later initData load the page without sending
						// another request.
						url = msg.obj.toString();
						MyApplication.getInstance().getPersonSession().setUserResumeUrl(url);
						webView.loadUrl(url);
						loadingView.setVisibility(View.GONE);
					}
				break;
			}
		}
		
	};
	
	private void setLoadingGone(){
    	final LinearLayout loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_ids);
        loadingLayout.setVisibility(View.GONE);
        
        final LinearLayout loadingExpress = (LinearLayout) loadingView.findViewById(R.id.loading_expression);
        loadingExpress.setVisibility(View.VISIBLE);
        
        ImageView expressionImg = (ImageView) loadingExpress.findViewById(R.id.loading_express_img);
        expressionImg.getDrawable().setLevel(2);
        
        TextView examEmptymsg = (TextView) loadingExpress.findViewById(R.id.loading_express_msg);
        examEmptymsg.setText(R.string.net_error_cause2);
        
        // Tapping the error panel brings back the spinner and retries through initData, which
        // loads a cached URL if one exists or else sends the request again.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_activity);
		
		TextView tvTitle = (TextView) findViewById(R.id.tab_title_content);
		tvTitle.setText(R.string.preview_userinfo);
		
		Button btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setVisibility(View.VISIBLE);
		btnShare.setOnClickListener(this);
		
		getPersonResume();
		
		ImageView ivBack=(ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.about_us_layout);		
		loadingView=LayoutInflater.from(this).inflate(R.layout.loadingview, null);		
		// The overlay goes in at child index 1 with full width and height, and is set GONE once a
		// URL is handed to the WebView.
		layout.addView(loadingView,1,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		loadingBar=(ProgressBar) findViewById(R.id.webview_load_progress);
		loadingBar.setVisibility(View.VISIBLE);
		 

		webView=(WebView) findViewById(R.id.more_page_content_text);  
                // 启用支持javascript  
        WebSettings settings = webView.getSettings();  
        settings.setJavaScriptEnabled(true);  
        settings.setSupportZoom(true);  
        settings.setBuiltInZoomControls(true);  
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);  
        // The initial scale is a percentage, so 50 starts the page at half size.
        webView.setInitialScale(50);  
        webView.setHorizontalScrollBarEnabled(true);  
                // 拦截页面中的链接跳转，不打开系统默认浏览器  
          webView.setWebViewClient(new WebViewClient() {  
            @Override  
             public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                 // Returning true consumes every link click, so the WebView stays on the resume
                 // page and no browser is opened.
                 return true;  
             }  
              @Override  
                public void onPageStarted(WebView view, String url, Bitmap favicon)  
                {  
        		 super.onPageStarted(view, url, favicon);  
                       loadingBar.setVisibility(View.VISIBLE);
                       // Each new page restarts the bar from zero; onProgressChanged then advances
                       // it and onPageFinished hides it.
                       loadingBar.setProgress(0);  
                }  
                 
               @Override  
                public void onPageFinished(WebView view, String url) {  
                 super.onPageFinished(view, url);
                  loadingBar.setVisibility(View.GONE);  
                 }  
            });           
          webView.setWebChromeClient(new WebChromeClient() {  
            @Override  
            public void onProgressChanged(WebView view, int newProgress) {  
                  super.onProgressChanged(view, newProgress);  
                  loadingBar.setProgress(newProgress);  
              }  
            });  
             //设置支持放大缩小  
          WebSettings webSetting = webView.getSettings();  
          webSetting.setSupportZoom(true);  
          webSetting.setBuiltInZoomControls(true);  
        initData();
	}
	
	private void initData(){
		// A cached URL is loaded directly; otherwise a new request is made and its reply is
		// handled in mHandler.
		if(StringUtil.uselessStr(MyApplication.getInstance().getPersonSession().getUserResumeUrl())){
			getPersonResume();
		}else{
			url = MyApplication.getInstance().getPersonSession().getUserResumeUrl();
			webView.loadUrl(url);
			loadingView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * @Description:(获取个人的微简历url)
	 */
	private void getPersonResume(){
		// When StringUtil.formatString accepts the person id, a preset URL is cached before the
		// request goes out.
		if(StringUtil.formatString(MyApplication.getInstance().getPersonSession().getPersonId()))
			MyApplication.getInstance().getPersonSession().setUserResumeUrl("http://www.recruit.example");
		
		  // The person id fills both id arguments of JsonParams.getMyResume, and the reply is
		  // posted to mHandler with what set to RESUME_PREVIEW_COMPLETED.
		  Thread datathread = new Thread(new HttpPostRequest(mHandler, RESUME_PREVIEW_COMPLETED, 
				  JsonParams.getMyResume(MyApplication.getInstance().getPersonSession().getPersonId(), 
			  MyApplication.getInstance().getPersonSession().getPersonId()),
			  PreviewResumeActivity.this, "person_info_api", "getPreivewResumeUrl"));
		  datathread.start();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnShare :
			
			// Shares the url field, which holds a value only after a resume URL has been loaded.
			ZhuanFaDialog faDialog = new ZhuanFaDialog(PreviewResumeActivity.this, 
				  url, 
				  MyApplication.getInstance().getPersonSession().getPerson_iname(), 
				  MyApplication.getInstance().getPersonSession().getPic(), 
				  mHandler, false);
			faDialog.setShareTitle("微简历");
			faDialog.setShareFtitle("的简历");
			faDialog.show();
			
			break;	
		}
	}
	
}
