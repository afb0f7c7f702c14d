/*
 * Shows a company's mobile web page inside a WebView and adds native job actions on top of it. On
 * creation a background request asks the server for the company page address, and the shared
 * handler loads the address it gets back. The WebViewClient sends links to other hosts to an
 * external app and gates login and question links on a login check. It also remembers the
 * company-detail URL and, on job-detail pages, takes the job id from the URL and shows a bottom
 * bar. The bar's collect, apply and share buttons post requests through HttpConnect, and each
 * result comes back to the same handler under its own message code.
 */
package com.elririo.company.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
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
import android.widget.Toast;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.ConditionView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.JavascriptInterface;
import com.elririo.job1001.resume.NewEditResume;
import com.elririo.main.MyApplication;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.CacheManager;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;
import com.quaranor.util.Utils;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInfoActivity extends BasicActivity implements View.OnKeyListener
{
	/**
	 * Handler message code for the company page address; MSG_APPLY, MSG_COLLECT and GET_ZW_ID use
	 * 4, 5 and 7, so every response can be routed in one switch.
	 */
	private final static int RESUME_PREVIEW_COMPLETED = 0;
	private LinearLayout layout;
	/**
	 * Loading or error placeholder inserted over the page; it is hidden once an address arrives.
	 */
	private View loadingView;
	private TextView title;
	private String cid;
	private String cname;
	private String logo;
	private WebView webView;
	private TextView header_rightText;
	private ProgressBar loadingBar;
	private static final int MSG_APPLY = 4;
	private static final int MSG_COLLECT = 5;
	private View zw_detail_buttom;
	private TextView zwshoucan_button, zwshengqing_button, zwshare_button;

	/**
	 * Job id of the job-detail page being shown, taken from the page URL in onPageStarted; apply,
	 * collect and share all read it.
	 */
	private String zwId = "", zwTitle = "";
	private CustomProgressDialog progressDialog;
	public static String ZW_URL1 = "http://m.jobsite.example/jobdetail_";
	public static String COMPANY_URL = "http://m.jobsite.example/companydetail";
	/**
	 * Last company-detail URL the page navigated to; refreshCompanyDetail reloads it with the
	 * person id filled in.
	 */
	private String company_detail_url = "";

	/**
	 * Builds a custom dialog in which each alert line and button is only made visible and filled
	 * when its argument is non-null; confirming opens the resume editor.
	 */
	private void showDialog(String title, String alert1, String alert2,
			String alert3, String postivite, String negitivity, int type) {
		final ConditionView conditionView = new ConditionView(
				CompanyInfoActivity.this, R.style.MyDialog);
		View rootView = LayoutInflater.from(CompanyInfoActivity.this).inflate(
				R.layout.dialog_quit_view, null);
		conditionView.setContentView(rootView);
		TextView tvTitle = (TextView) rootView
				.findViewById(R.id.tv_dialog_quit_title);
		TextView tvAlert1 = (TextView) rootView
				.findViewById(R.id.tv_dialog_quit_alert1);
		TextView tvAlert2 = (TextView) rootView
				.findViewById(R.id.tv_dialog_quit_alert2);
		TextView tvAlert3 = (TextView) rootView
				.findViewById(R.id.tv_dialog_quit_alert3);

		Button btnCancel = (Button) rootView
				.findViewById(R.id.btn_dialog_quit_cancel);
		Button btnSure = (Button) rootView
				.findViewById(R.id.btn_dialog_quit_sure);

		tvTitle.setText(title);
		if (alert1 != null) {
			tvAlert1.setVisibility(View.VISIBLE);
			tvAlert1.setText(alert1);
		}

		if (alert2 != null) {
			tvAlert2.setVisibility(View.VISIBLE);
			tvAlert2.setText(alert2);
		}
		if (alert3 != null) {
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
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				conditionView.dismiss();
				
				startActivity(NewEditResume.class);
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				conditionView.dismiss();
			}
		});
		
		conditionView.showCursorDialog(conditionView);

	}
	
	private void startActivity(Class<?> cls) {
		Intent i = new Intent(CompanyInfoActivity.this, cls);
		startActivity(i);
	}

	/**
	 * Set while a refreshed company-detail load is in flight, so that onPageFinished steps back
	 * one history entry once and then clears it.
	 */
	private boolean isRefreshCompanyDetail = false;

	/**
	 * Runs on the main thread for every network result, and first dismisses any progress dialog
	 * that ActionTask opened.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case RESUME_PREVIEW_COMPLETED:
				// A missing address turns the placeholder into the network-error state instead of
				// hiding it.
				if (StringUtil.uselessResult(msg.obj)) {
					setLoadingGone();
				} else {
					String url = msg.obj.toString();
					if (!StringUtil.formatString(url)) {
						// The suffix is appended with an ampersand, so the returned address is
						// expected to already carry a query string.
						webView.loadUrl(url + "&fromtype=app");
					} else {
						Toast.makeText(CompanyInfoActivity.this, "链接获取失败!",
								Toast.LENGTH_SHORT).show();
					}
					loadingView.setVisibility(View.GONE);
				}
				break;
			case MSG_APPLY:
				// Apply results are parsed as a JSON array, and only the first object's code and
				// status_desc are used.
				if (StringUtil.resumeOK(msg.obj.toString())) {
					AndroidUtils.showCustomBottomToast("职位申请失败,请检查网络连接!");
				} else {
					try {
						JSONArray json = new JSONArray(msg.obj.toString());
						JSONObject jsonobj = json.getJSONObject(0);
						if ("200".equals(jsonobj.optString("code"))) {
							AndroidUtils.showCustomBottomToast(jsonobj
									.optString("status_desc"));
						} else {

							// opt returns the raw value and equals compares it with a String, so
							// this branch matches only when code is the string 1, not the number
							// 1; it then offers a jump to the resume editor.
							if ("1".equals(jsonobj.opt("code"))) {
								showDialog("提示", jsonobj.optString("status_desc"), null, null, "确定", "取消", 0);
							} else {
								AndroidUtils.showCustomBottomToast(jsonobj
										.optString("status_desc"));
							}

						}
					} catch (JSONException e) {
						AndroidUtils.showCustomBottomToast("职位申请失败,请重试!");
						e.printStackTrace();
					}
				}
				break;
			case MSG_COLLECT:
				if (StringUtil.resumeOK(msg.obj.toString())) {
					AndroidUtils.showCustomBottomToast("职位收藏失败,请检查网络连接!");
				} else {
					try {
						// Collect results are parsed as one JSON object, and both branches show
						// the server's status_desc.
						JSONObject jsonobj = new JSONObject(msg.obj.toString());
						if ("200".equals(jsonobj.optString("code"))) {
							AndroidUtils.showCustomBottomToast(jsonobj
									.optString("status_desc"));
						} else {
							AndroidUtils.showCustomBottomToast(jsonobj
									.optString("status_desc"));
						}

					} catch (JSONException e) {
						AndroidUtils.showCustomBottomToast("职位收藏失败,请重试!");
						e.printStackTrace();
					}
				}
				break;
			case GET_ZW_ID:
				if (StringUtil.uselessResult(msg.obj)) {
					ToastHelper.showMsgShort(CompanyInfoActivity.this,
							"职位名称获取失败,请重试!");
				} else {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						// The job title has to be fetched before sharing because the share text is
						// built from it.
						zwTitle = json.optString("jtzw");

						// Share link is the job-detail prefix plus the id plus .htm, the same form
						// that onPageStarted parses.
						String newsurl = ZW_URL1 + zwId + ".htm";

						ShareByUmeng.getInstance().initShareController(
								CompanyInfoActivity.this,
								"  招聘【" + zwTitle + "】",
								getResources().getString(
										R.string.share_content), newsurl,
								false, logo, "3");
						NetUtils.shareChildSource(CompanyInfoActivity.this, 8);
						NetUtils.shareSourcse(CompanyInfoActivity.this, 8);

					} catch (Exception e) {
						e.printStackTrace();
						ToastHelper.showMsgShort(CompanyInfoActivity.this,
								"职位名称获取失败,请重试!");
					}
				}
				break;
			}

		}

	};

	private static final int GET_ZW_ID = 7;

	/**
	 * Posts the application built by assembleApplyBean; the reply reaches the handler as
	 * MSG_APPLY.
	 */
	public void applyZw(JSONArray obj) {
		HttpConnect conn = new HttpConnect();
		conn.sendPostHttp(JsonParams.putApplyZw(obj), this,
				"person_info_api", "send_person", mHandler,
				MSG_APPLY);
	}

	/**
	 * Posts the current person id and the job id as a favourite; the reply reaches the handler as
	 * MSG_COLLECT.
	 */
	public void collectZw(String job_id) {
		HttpConnect conn = new HttpConnect();
		conn.sendPostHttp(JsonParams.putCollectZw(MyApplication.getInstance()
				.getPersonSession().getPersonId(), job_id), this,
				"person_info_api", "pfavorite",
				mHandler, MSG_COLLECT);
	}

	/**
	 * Flag 0 applies for the current job and flag 1 collects it; any other value does nothing and
	 * shows no progress dialog.
	 */
	public void ActionTask(int flag) {
		if (flag == 0) {

			progressDialog.setMessage("职位申请中，请稍等！").show();
			applyZw(assembleApplyBean(zwId, cid));
		} else if (flag == 1) {

			progressDialog.setMessage("职位收藏中，请稍等！").show();
			collectZw(zwId);
		}

	}

	/**
	 * Returns a one-element array in which only company, position and user carry values; if a put
	 * throws, the array is returned empty.
	 */
	public JSONArray assembleApplyBean(String zwId, String companyoId) {
		JSONArray array = new JSONArray();

		JSONObject j = new JSONObject();
		try {
			j.put("title", "");
			j.put("content", "");
			j.put("company", companyoId);
			j.put("position", zwId);
			j.put("job", "");
			j.put("user", MyApplication.getInstance().getPersonSession()
					.getPersonId());
			j.put("wage", "");

			array.put(j);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return array;
	}

	private void getZwTitleById(String zw_id) {
		HttpConnect conn = new HttpConnect();
		conn.sendPostHttp(JsonParams.getZwById(zw_id), this,
				"zp_info", "getzp_jtzw",
				mHandler, GET_ZW_ID);
	}

	/**
	 * Asks for confirmation and runs ActionTask with the given flag only when the user presses the
	 * positive button.
	 */
	private void showAdd(final int flag, int title) {
		Utils.getAlertBuilder(this).setMessage(title)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActionTask(flag);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.zwshoucan_button:

			// Collect and apply both require NetUtils.isLogin to pass first; share needs no login
			// and starts with the title lookup.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
					.getPersonId(), this, 3)) {
				showAdd(1, R.string.add_collect_tips);
			}
			break;
		case R.id.zwshengqing_button:
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
					.getPersonId(), this, 3)) {
				showAdd(0, R.string.add_apply_tips);

			}
			break;

		case R.id.zwshare_button:
			getZwTitleById(zwId);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_activity);

		progressDialog = new CustomProgressDialog(this);
		zw_detail_buttom = findViewById(R.id.zw_detail_buttom);
		zwshoucan_button = (TextView) findViewById(R.id.zwshoucan_button);
		zwshengqing_button = (TextView) findViewById(R.id.zwshengqing_button);
		zwshare_button = (TextView) findViewById(R.id.zwshare_button);

		zwshare_button.setOnClickListener(this);
		zwshengqing_button.setOnClickListener(this);
		zwshoucan_button.setOnClickListener(this);

		// The company id comes in as a serializable extra, while name and logo default to empty
		// strings when absent.
		cid = (String) getIntent().getSerializableExtra("cid");
		cname = StringUtil.getDefaultString(
				getIntent().getStringExtra("cname"), "");
		logo = StringUtil
				.getDefaultString(getIntent().getStringExtra("logo"), "");

		title = (TextView) findViewById(R.id.tab_title_content);
		title.setText("企业详情");
		// Starts the address request before the WebView is set up; the reply is handled on the
		// main thread after onCreate has returned and webView is assigned.
		getPersonResume();

		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}

			}
		});
		layout = (LinearLayout) findViewById(R.id.about_us_layout);
		loadingView = LayoutInflater.from(this).inflate(R.layout.loadingview,
				null);
		// Inserted at child index 1 with full size so that it covers the page area until an
		// address or an error arrives.
		layout.addView(loadingView, 1, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// 加载进度条
		loadingBar = (ProgressBar) findViewById(R.id.webview_load_progress);
		loadingBar.setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.more_page_content_text);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setOnKeyListener(this);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setAppCachePath(CacheManager.CachePath);
		// Exposes a JavascriptInterface object to page scripts under the name imagelistner.
		webView.addJavascriptInterface(new JavascriptInterface(this),
				"imagelistner");

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// A URL without a host parses to a null host, and equals(null) is false, so such
				// links also go to an external app.
				if (!Uri.parse(COMPANY_URL).getHost().equals(Uri.parse(url).getHost())) {
					// 其他网站的链接交给浏览器打开，不在挂着原生接口的页面里加载
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				} else if (url.contains("login")) {
					// When the login check passes, the WebView loads the link itself; otherwise
					// the link is swallowed.
					if (NetUtils.isLogin2(MyApplication.getInstance()
							.getPersonSession().getPersonId(),
							CompanyInfoActivity.this, 3)) {
						return super.shouldOverrideUrlLoading(view, url);
					} else {
						return true;
					}
				} else if (url.contains("question_cm")) {
					if (NetUtils.isLogin2(MyApplication.getInstance()
							.getPersonSession().getPersonId(),
							CompanyInfoActivity.this, 3)) {
						return super.shouldOverrideUrlLoading(view, url);
					} else {
						return true;
					}

				} else if (url.contains("companydetail_cm")) {
					// Remembers this URL so that refreshCompanyDetail can reload it after login
					// with the person id filled in.
					company_detail_url = url;
					return super.shouldOverrideUrlLoading(view, url);

				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loadingBar.setVisibility(View.VISIBLE);
				loadingBar.setProgress(0);// 初始
				// Job-detail pages show the action bar and hide the header share button; every
				// other page does the reverse.
				if (url.toLowerCase().toString().contains("jobdetail")) {
					zw_detail_buttom.setVisibility(View.VISIBLE);
					title.setText("职位详情");
					header_rightText.setVisibility(View.GONE);
				} else {
					zw_detail_buttom.setVisibility(View.GONE);
					title.setText("公司详情");
					header_rightText.setVisibility(View.VISIBLE);
				}
				// Example: a URL made of the prefix plus 123.htm gives index at the underscore
				// ending the prefix and lastIndex at .htm, so zwId becomes 123.
				if (url.startsWith(ZW_URL1)) {

					int index = url.indexOf("_");
					int lastIndex = url.lastIndexOf(".htm");

					if (index != -1 && lastIndex != -1) {
						zwId = url.substring(index + 1, lastIndex);
					}
				}

				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadingBar.setVisibility(View.GONE);
				// After a refresh load finishes, one goBack drops the refreshed entry, and the
				// flag is cleared so that later loads are left alone.
				if (isRefreshCompanyDetail) {
					view.goBack();
					isRefreshCompanyDetail = false;
				}
			}

		});

		webView.setOnKeyListener(this);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// apppreview is called on every progress callback above 25, so one page load can
				// trigger it several times.
				if (newProgress > 25) {
					webView.loadUrl("javascript: apppreview()");
				}
				loadingBar.setProgress(newProgress);
			}
		});
		// Assigned after the WebViewClient is installed, but page callbacks only run once onCreate
		// has returned, so it is set by the time onPageStarted uses it.
		header_rightText = (TextView) findViewById(R.id.btnShare);
		header_rightText.setVisibility(View.VISIBLE);
		header_rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareCompare();
			}
		});

		WebSettings webSetting = webView.getSettings();
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);

	}

	/**
	 * Fills the empty p_id parameter with the current person id, so p_id=&x with id 42 becomes
	 * p_id=42&x, then reloads the page and marks the load for one goBack.
	 */
	public void refreshCompanyDetail() {
		if (webView != null) {
			PersonSession ps = MyApplication.getInstance().getPersonSession();
			String result = "p_id=" + ps.getPersonId();
			company_detail_url  = company_detail_url.replace("p_id=", result);
			isRefreshCompanyDetail = true;
			webView.loadUrl(company_detail_url);
		}
	}

	private void initData() {
	}

	/**
	 * Fills the share link template by replacing cid with the company id and pid with the person
	 * id; with ids 88 and 42 the path ends in wgz_88.htm and the query is p_id=42.
	 */
	public void shareCompare() {
		PersonSession ps = MyApplication.getInstance().getPersonSession();
		String url = "http://m.jobsite.example/company/wgz_cid.htm?p_id=pid";
		ShareByUmeng.getInstance().initShareController(this, cname + "诚聘英才",
				Html.fromHtml(AndroidUtils.html2Text(cname)).toString(),
				url.replace("cid", cid).replace("pid", ps.getPersonId()),
				false, logo, "4");
	}

	private void getPersonResume() {
		Thread datathread = new Thread(new HttpPostRequest(mHandler,
				RESUME_PREVIEW_COMPLETED, JsonParams.getCompanyInfo(cid,
						MyApplication.getInstance().getPersonSession()
								.getPersonId()), this,
				"company_info", "getcompany3gurl"));
		datathread.start();
	}

	/**
	 * Swaps the spinner for a network-error message whose image drawable is set to level 2;
	 * tapping it shows the spinner again and calls initData.
	 */
	private void setLoadingGone() {
		final LinearLayout loadingLayout = (LinearLayout) loadingView
				.findViewById(R.id.loading_ids);
		loadingLayout.setVisibility(View.GONE);
		// 提示网络情况
		final LinearLayout loadingExpress = (LinearLayout) loadingView
				.findViewById(R.id.loading_expression);
		loadingExpress.setVisibility(View.VISIBLE);
		ImageView expressionImg = (ImageView) loadingExpress
				.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(2);
		TextView tvMsg = (TextView) loadingExpress
				.findViewById(R.id.loading_express_msg);
		tvMsg.setText(R.string.net_error_cause2);
		// 重新刷新网络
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
		// The WebView is detached from its parent before destroy is called on it.
		layout.removeView(webView);
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down of back is acted on; it walks the WebView history first and finishes
		// the activity only when no history is left.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			// Returning true consumes the back key, so the default activity handling does not run
			// as well.
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Sharing can start an SSO login activity, whose result has to be handed back to the SSO
		// handler registered for this request code.
		UMSocialService mController = ShareByUmeng.getInstance()
				.getmController();

		if (mController != null) {
			/** 使用SSO授权必须添加如下代码 */
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}

		}
	}

}
