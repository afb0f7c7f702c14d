package com.elririo.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;

/**
 * 用户协议
 */
public class YonghXieyi extends BasicActivity {
	/** 用户协议页面地址 */
	private static final String XIEYI_URL = "http://m.jobsite.example/agreement.html";

	private ImageView ivBack;
	private TextView tvTitle;
	private WebView webView;
	private ProgressBar loadingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_us_activity);
		ivBack = (ImageView) this.findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		tvTitle = (TextView) this.findViewById(R.id.tab_title_content);
		tvTitle.setText("用户协议");
		loadingBar = (ProgressBar) this.findViewById(R.id.webview_load_progress);
		webView = (WebView) this.findViewById(R.id.more_page_content_text);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loadingBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				loadingBar.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(XIEYI_URL);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
