/*
 * Shows one notice message. onCreate reads the box id and a NotiMailBoxBean from the Intent and
 * starts DataTask, whose background step posts the get_by_cmailbox_detail request through
 * HttpConnect, passing the handler and GET_CMAIL, the message code that handler handles. The
 * handler either fills the sender, time and text views from the JSON or switches the loading area
 * to an error panel, and tapping that panel starts a new DataTask. The company button opens
 * CompanyInfoActivity from the Intent's bean, not from the response.
 */
package com.elririo.job1001.findwork;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.company.detail.CompanyInfoActivity;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NotiMailDetailActivity extends BasicActivity {
	private View loadingview;
	private String comId = null;
	private String boxId = null;
	private String sdate = null;
	private String senduid = null;
	private String sendname = null;
	private String mailtext = null;
	private TextView sendTime,sendName,sendDetail;
	private Button comBtn;
	/**
	 * Message code shared by the request and the handler's switch.
	 */
	private static final int GET_CMAIL=12;
	private DataTask dataTask = null;
	private int noneStrType = -1;
	private NotiMailBoxBean bean=null;	
	@SuppressLint("HandlerLeak")
	private Handler hander=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_CMAIL:
				// When StringUtil.resumeOK accepts the response text, the error panel is shown and
				// nothing is parsed.
				if(StringUtil.resumeOK(msg.obj.toString())){
					setLoadingGone();
				}else{
					JSONObject j;
					try {
						j = new JSONObject(msg.obj.toString().trim());
						// optString yields an empty string for a missing key, so absent fields
						// leave blank views instead of failing.
						sdate=j.optString("sdate");
						senduid=j.optString("senduid");
						sendname=j.optString("sendname");
						mailtext=j.optString("mailtext");
						sendName.setText(sendname);
						sendTime.setText(sdate);
						sendDetail.setText(mailtext);
						// The sender id is kept in comId, but the company button uses the bean
						// from the Intent.
						comId=senduid;
						loadingview.setVisibility(View.GONE);
					} catch (JSONException e) {
						setLoadingGone();
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void finish() {
		// A request task that is still running is cancelled on finish so it does not outlive the
		// screen.
		if (null != dataTask
				&& dataTask.getStatus() == AsyncTask.Status.RUNNING) {
			dataTask.cancel(true);
			dataTask = null;
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msbox_detail_activity);
		((TextView) findViewById(R.id.tab_title_content)).setText(R.string.my_notify);
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadingview = findViewById(R.id.dataloading);
		sendTime = (TextView) findViewById(R.id.myboxdetail_sdate);
		sendName=(TextView) findViewById(R.id.myboxdetail_sendname);
		sendDetail=(TextView) findViewById(R.id.myboxdetail_mailtext);
		comBtn=(Button)findViewById(R.id.company_detail);
		comBtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				goToCompanyDetail();
			}
		});
		Intent it = getIntent();
		// Extras are read whenever an Intent is present; the box id goes to DataTask, while
		// noneStrType and bean are stored.
		if (null != it) {
			Bundle bd = it.getExtras();
			boxId = bd.getString("boxid");
			noneStrType=bd.getInt("noneStrType");
			bean=(NotiMailBoxBean)bd.getSerializable("bean");
			dataTask = new DataTask();
			dataTask.execute(boxId);
		}
	}
	
	
	private void goToCompanyDetail() {
		// Does nothing when no bean came with the Intent.
		if(bean!=null){
			Intent intent = new Intent();
			intent.setClass(this, CompanyInfoActivity.class);
			intent.putExtra("cid", bean.getUid());
			intent.putExtra("cname", bean.getCname());
			intent.putExtra("logo", bean.getLogo());
			startActivity(intent);
		}
	}
	
	/**
	 * Swaps the spinner for the error panel, with drawable level 2, the net_error_cause2 text and
	 * a tap handler that restores the spinner and retries with a fresh DataTask, since an
	 * AsyncTask instance can be executed only once.
	 */
	private void setLoadingGone() {
		final LinearLayout loadingLayout = (LinearLayout) loadingview
				.findViewById(R.id.loading_ids);
		loadingLayout.setVisibility(View.INVISIBLE);
		final LinearLayout loadingExpress = (LinearLayout) loadingview
				.findViewById(R.id.loading_expression);
		loadingExpress.setVisibility(View.VISIBLE);
		ImageView expressionImg = (ImageView) loadingExpress
				.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(2);
		TextView expressionMsg = (TextView) loadingExpress
				.findViewById(R.id.loading_express_msg);
		expressionMsg.setText(R.string.net_error_cause2);
		loadingExpress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingLayout.setVisibility(View.VISIBLE);
				loadingExpress.setVisibility(View.INVISIBLE);
				dataTask = new DataTask();
				dataTask.execute(boxId);
			}
		});
	}

	/**
	 * Inverse of setLoadingGone, run before every request.
	 */
	private void setLoadingVisible() {
		((LinearLayout) loadingview.findViewById(R.id.loading_ids))
				.setVisibility(View.VISIBLE);
		((LinearLayout) loadingview.findViewById(R.id.loading_expression))
				.setVisibility(View.INVISIBLE);
	}
	private void get_by_cmailbox_detail(String boxid) {
		HttpConnect connect = new HttpConnect();
		// The request is built from the boxId field, the same value DataTask received.
		JSONObject getCster = JsonParams.get_by_cmailbox_detail(boxId);
		connect.sendPostHttp(getCster, NotiMailDetailActivity.this, 
				"person_info_api", "get_by_cmailbox_detail", hander, GET_CMAIL);
	}
	
	private class DataTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			String boxid = params[0];
			// An empty id sends no request, and nothing later hides the spinner.
			if (TextUtils.isEmpty(boxid)) {
				return null;
			}
			// The outcome reaches the UI through the handler, not through this return value.
			get_by_cmailbox_detail(boxid);
			return true;

		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request and shows the loading area with its
			// spinner.
			loadingview.setVisibility(View.VISIBLE);
			setLoadingVisible();
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (!isCancelled()) {
				super.onPostExecute(result);
			}
		}
	}

}
