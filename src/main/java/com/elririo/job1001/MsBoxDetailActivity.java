/*
 * Shows one message from the notification box. The "boxid" extra starts a background DataTask that
 * fetches rows through EGNormalUtil.boxPage. onPostExecute fills the sender, date and body views
 * from the first row and keeps its "senduid" for the company button. The loading view switches
 * between a spinner panel and an error panel, and tapping the error panel starts a fresh task with
 * the same boxId. finish cancels a running task so its result is never applied.
 */
package com.elririo.job1001;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.main.activity.job.JobDetailActivity;
import com.quaranor.util.EGNormalUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MsBoxDetailActivity extends BasicActivity {

	private Button comBtn;
	private TextView sendName, sendTime, sendDetail;
	private View loadingview;
	/**
	 * Set from the first row's "senduid" after a successful load and null before that, so
	 * goToCompanyDetail passes a null company id if the button is pressed before data arrives.
	 */
	private String comId=null;
	private String boxId=null;
	/**
	 * Holds only the latest task: it is replaced on each retry and cleared when finish cancels it.
	 */
	private DataTask dataTask=null;
	
	@Override
	public void finish() {
		// cancel(true) makes isCancelled return true, so onPostExecute skips the view updates; a
		// task that has already finished is left alone.
		if(dataTask!=null&&dataTask.getStatus()==AsyncTask.Status.RUNNING){
			dataTask.cancel(true);
			dataTask=null;
		}
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msbox_detail_activity);
		TextView title = (TextView) findViewById(R.id.activity_title);
		title.setText(R.string.my_notify);
		
		Button goBack = (Button) findViewById(R.id.go_back);
		goBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadingview = findViewById(R.id.dataloading);
		sendTime = (TextView) findViewById(R.id.myboxdetail_sdate);
                sendName = (TextView) findViewById(R.id.myboxdetail_sendname);
                sendDetail = (TextView) findViewById(R.id.myboxdetail_mailtext);
		comBtn = (Button) findViewById(R.id.company_detail);
		comBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCompanyDetail();
            }
        });
		Intent it = getIntent();
		if(it!=null){
			// NewPMailBoxActivity copies every field of the tapped row into the extras, so "boxid"
			// comes straight from the list row.
			boxId = it.getExtras().getString("boxid");
			dataTask = new DataTask();
			dataTask.execute(boxId);
		}
	}
	
	/**
	 * Opens JobDetailActivity for the sender loaded by DataTask; the other extras are fixed string
	 * flags for that screen.
	 */
	private void goToCompanyDetail() {
	    Intent jobDetail=new Intent(this, JobDetailActivity.class);
	    Bundle bu = new Bundle();
	    bu.putString("showtype", "1");
	    bu.putString("companyid", comId);
	    bu.putString("isyinc", "1");
	    bu.putString("whereType", "zw_shoucang");
	    jobDetail.putExtras(bu);
	    startActivity(jobDetail);
	}

	/**
	 * Failure state: hides the spinner panel and shows the error panel with drawable level 2 and a
	 * network error message. It also makes the panel a retry button that restores the spinner and
	 * runs a new DataTask for the same boxId.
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
		TextView loadingMsg = (TextView) loadingExpress
				.findViewById(R.id.loading_express_msg);
		loadingMsg.setText(R.string.net_error_cause2);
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
	 * Resets to the spinner panel; onPreExecute calls it, so both the first load and every retry
	 * start from this state.
	 */
	private void setLoadingVisible() {
		LinearLayout loadingLayout = (LinearLayout) loadingview
				.findViewById(R.id.loading_ids);
		loadingLayout.setVisibility(View.VISIBLE);

		LinearLayout loadingExpress = (LinearLayout) loadingview
				.findViewById(R.id.loading_expression);
		loadingExpress.setVisibility(View.INVISIBLE);
	}

	private class DataTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
			String boxid = params[0];
			// A null or empty id skips the network call, and onPostExecute then shows the error
			// panel.
			if (TextUtils.isEmpty(boxid)) {
				return null;
			} else {
				ArrayList<HashMap<String, String>> dataList = null;
				EGNormalUtil egoBoxUtil = new EGNormalUtil(MsBoxDetailActivity.this);
				dataList = egoBoxUtil.boxPage(boxid);
				if (dataList == null) {
					return null;
				}
				return dataList;
			}
		}

		@Override
		protected void onPreExecute() {
			MsBoxDetailActivity.this.loadingview.setVisibility(View.VISIBLE);
			setLoadingVisible();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			// Skipped after finish cancels the task, so no views are touched once the screen is
			// closing.
			if (!this.isCancelled()) {
				if (result == null) {
					setLoadingGone();
				} else {
					// Only the first row is used because of the break. An empty list leaves the
					// text views and comId unchanged but still hides the loading view.
					for(HashMap<String, String> map : result){
						MsBoxDetailActivity.this.sendName.setText(map.get("sendname"));
						MsBoxDetailActivity.this.sendTime.setText(map.get("sdate"));
						MsBoxDetailActivity.this.sendDetail.setText(map.get("mailtext"));
						comId = map.get("senduid");
						break;
					}
					MsBoxDetailActivity.this.loadingview.setVisibility(View.GONE);
					super.onPostExecute(result);
				}
			}
		}
	}
}
