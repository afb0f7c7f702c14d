/*
 * Shows a checkable list of schools for one region and turns the checked ones into order requests.
 * onCreate reads the region and order type from the launching intent and wires up the list, the
 * select-all header and an AddOrderTask. It then starts schoolTask, which renews the access token
 * when needed, posts the region query and parses the JSON reply into RegionInfoBean items.
 * onPostExecute either installs the header and fills the adapter, or shows an error text in the
 * same slot. Commit builds one JSON order per checked school and hands the batch to the task,
 * whose callback returns the result to the caller.
 */
package com.elririo.job1001;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.OrderItemAdapter;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.RegionInfoBean;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.task.AddOrderTask;
import com.elririo.main.MyApplication;
import com.elririo.task.EGHttpApiUrlFactory;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BasicActivity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener, AdapterView.OnItemClickListener {
    private OrderItemAdapter orderAdapter = null;			//自定义适配器
    private CustomProgressDialog egProgressDialog ;			//进度框
    private LinearLayout emptyheader = null;
    private LinearLayout header = null;
    private AccessTokenBean tokenBean;
    /**
     * Selects the branch in both schoolTask and onClick; only 0 loads schools or builds orders,
     * and any other value does nothing in either.
     */
    private int cityOrother = 0;
    /**
     * Sent one higher in every order, so 0 from the intent goes out as 1.
     */
    private int orderType = 0;
    private String cityId = null;
    private String cityLevel = null;
    /**
     * Created once in onCreate and reused for every commit; its callback closes the progress
     * dialog that onClick opens.
     */
    private AddOrderTask  addTask = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_item_activity);
		// Missing int extras default to 0; missing string extras stay null and are passed on to
		// the school query as they are.
		Intent it = getIntent();
		cityOrother = it.getIntExtra("cityOrother", 0);
		orderType = it.getIntExtra("orderType", 0);
		cityId = it.getStringExtra("cityId");
		cityLevel = it.getStringExtra("cityLevel");
		
		// Starts empty; rows arrive only through orderAdapter.addItem after a successful school
		// load.
		ArrayList<RegionInfoBean> dataList = new ArrayList<RegionInfoBean>();
		TextView title = (TextView) this.findViewById(R.id.activity_title);
		title.setText(it.getStringExtra("cityName")+"  "+this.getString(R.string.school_end));
		Button goBack = (Button) this.findViewById(R.id.go_back);
		goBack.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderDetailActivity.this.finish();
			}
		});
		
		emptyheader = (LinearLayout) this.findViewById(R.id.empty_layout);
		// Inflated detached and attached to emptyheader only after a successful load, so the
		// select-all box and the commit button cannot be reached before the list exists.
		header = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.select_all_header, null);
		CheckBox selectAll = (CheckBox) this.header.findViewById(R.id.selectall_checkbox);
		selectAll.setOnCheckedChangeListener(this);
		Button orderCommit = (Button) this.header.findViewById(R.id.order_commit);
		orderCommit.setOnClickListener(this);
		ListView orderItemList = (ListView) this.findViewById(R.id.add_order_listview);
		orderAdapter = new OrderItemAdapter(this, dataList);
		orderItemList.setAdapter(orderAdapter);
		orderItemList.setOnItemClickListener(this);
		
		addTask = new AddOrderTask(this);	
		// The callback dismisses egProgressDialog, which is created only in onClick, so it relies
		// on the task being started from there.
		addTask.setTaskCallBack(new TaskCallBack() {
			@Override
			public void taskCallBack(boolean result, Object parms) {
				OrderDetailActivity.this.egProgressDialog.dismiss();
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, String>> tempList = (ArrayList<HashMap<String, String>>) parms;
				// On failure the screen stays open; only a successful task returns RESULT_OK with
				// the list the task passed in parms.
				if(!result){
					return;
				}
				Intent it = new Intent();
				it.putExtra("addOrderList", tempList);
				OrderDetailActivity.this.setResult(Activity.RESULT_OK,it);
				OrderDetailActivity.this.finish();
			}
		});
		// Read before the task starts, because doInBackground renews this same bean in place when
		// the token has expired.
		tokenBean = ((MyApplication)getApplication()).getTokenBean();
		// Order matters: doInBackground reads index 0 as the branch, index 2 as the region id and
		// index 3 as the level.
		new schoolTask().execute(new String[]{String.valueOf(this.cityOrother),String.valueOf(this.orderType),this.cityId,this.cityLevel});
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.selectall_checkbox:
			// Select-all applies to the whole adapter; single rows are toggled separately in
			// onItemClick.
			if(isChecked){
				orderAdapter.setSelectAll(true);
			}else{

				orderAdapter.setSelectAll(false);
			}
			break;

		default:
			break;

		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_commit:
			// Committing with nothing checked only shows a toast; no dialog is opened and no
			// request is sent.
			int size = orderAdapter.getSelectSize();
			if(size == 0){
				ToastHelper.showMsgShort(this, R.string.select_one_atleast);
				return;
			}
			this.egProgressDialog = new CustomProgressDialog(this);
			this.egProgressDialog.setMessage(R.string.add_order_doing);
			this.egProgressDialog.show();
			//获取每个item所选的填写过的数据
			switch (cityOrother) {
			case 0:
				ArrayList<JSONObject> orderParamList = new ArrayList<JSONObject>();
				ArrayList<RegionInfoBean> selectData = orderAdapter.getSelectData();
				// The user id comes from preferences and is the empty string when none was saved;
				// it is sent as it is.
				String uId = SharedPreferencesHelper.getString(this, "save_userid", "");
				for (RegionInfoBean info : selectData) {
					String schoolName = info.getSelfName();
					String schoolId = info.getSelfId();
					// Example: orderType 2 and a checked school with id 15 give an order built
					// from the user id, 15, the school name, four empty fields, 3 and 0.
					JSONObject jsonOb = JsonParams.addOrder(uId, schoolId, schoolName, "","", "", "", this.orderType+1, 0);
					orderParamList.add(jsonOb);
				}
				addTask.bindOrderListTask(orderParamList);
			case 1:
				
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the school list off the UI thread; ErrorType records why a null list came back, so
	 * that onPostExecute can pick the message.
	 */
	private class schoolTask extends AsyncTask<String, Void, ArrayList<RegionInfoBean>>{
		private CustomProgressDialog egProdialog ;
		/**
		 * -1 means no reason was recorded, for example when params[0] is not 0; no message case
		 * matches it, so the error text stays empty.
		 */
		private int ErrorType = -1;
		private final static int ErrorFailed = 0;
		private final static int ErrorNone = 1;
		private final static int ErrorAccess = 2;
		
		@Override
		protected void onPreExecute() {
			egProdialog = new CustomProgressDialog(OrderDetailActivity.this);
			egProdialog.setMessage(R.string.loading_schoolList);
			egProdialog.show();
			super.onPreExecute();
		}
		@Override
		protected ArrayList<RegionInfoBean> doInBackground(String... params) {
			ArrayList<RegionInfoBean> list = null;
			switch (Integer.parseInt(params[0])) {
			case 0:
				HttpClientUtil httpClient = new HttpClientUtil(OrderDetailActivity.this);
				// An expired token is renewed first; a reply of "access failed" ends the branch
				// with ErrorAccess, and no school request is sent.
				if(HttpPostRequest.AccessFailed(tokenBean)){//access过期，重新获取令牌
					String responded = HttpPostRequest.getAccessTokenRequest(httpClient,OrderDetailActivity.this);
					if(responded.equals("access failed")){
						ErrorType = ErrorAccess;
						break;
					}
					// Writes the new token into the shared tokenBean, which the URL below then
					// reads for its secret and access token.
					HttpPostRequest.getAccessToken(responded,tokenBean);
				}
				String responded = httpClient.sendPostRequest(
						new EGHttpApiUrlFactory("school","getListByRegionId",tokenBean.getSecret(),tokenBean.getAccess_token()).newUrlInstance(),
						JsonParams.schoolJson(params[2],params[3],"")); 
				list = analysData(responded);
				break;
			case 1:

				break;
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<RegionInfoBean> result) {
			this.egProdialog.dismiss();
			// An empty JSON array still counts as success: the header appears over an empty list.
			if(result!=null){
				emptyheader.setVisibility(View.VISIBLE);
				emptyheader.removeAllViews();
				emptyheader.addView(header,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				orderAdapter.addItem(result);
			}else{
				TextView txt = new TextView(OrderDetailActivity.this);
				txt.setBackgroundResource(R.drawable.list_item_white_bg);
				txt.setTextSize(16F);
				txt.setTextColor(Color.BLACK);
				// A JSON parse error returns null with ErrorFailed, so the failure text is shown.
				switch (ErrorType) {
				case ErrorFailed:
					txt.setText(R.string.get_schoollist_failed);
					break;
				case ErrorNone:
					txt.setText(R.string.none_schoollist);
					break;
				case ErrorAccess:
					txt.setText(R.string.access_failed_tips);
					break;
				}

				txt.setGravity(Gravity.CENTER);
				emptyheader.setVisibility(View.VISIBLE);
				emptyheader.removeAllViews();
				emptyheader.addView(txt,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				orderAdapter.notifyDataSetChanged();
			}	
			super.onPostExecute(result);
		}
		
		/**
		 * Maps the reply to beans. Blank text gives ErrorFailed and the literal text null gives
		 * ErrorNone. Otherwise every array element must carry id and schoolname, or the whole list
		 * is dropped.
		 */
		private ArrayList<RegionInfoBean> analysData(String responds){
			ArrayList<RegionInfoBean> list;
			if(StringUtil.uselessStr(responds)){
				ErrorType = ErrorFailed;
				return null;
			}else if(responds.equals("null")){
				ErrorType = ErrorNone;
				return null;
			}else{
				try {
					JSONArray jsonArr = new JSONArray(responds);
					list = new ArrayList<RegionInfoBean>();
					for(int i=0;i<jsonArr.length();i++){
						JSONObject jsonOb = jsonArr.getJSONObject(i);
						RegionInfoBean infoBean = new RegionInfoBean();
						infoBean.setSelfId(jsonOb.getString("id"));
						infoBean.setSelfName(jsonOb.getString("schoolname"));
						list.add(infoBean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ErrorType = ErrorFailed;
					return null;
				}
			}
			return list;
		}
	}
	/**
	 * A tap anywhere on a row flips its checkbox, records the new state under that row position in
	 * the adapter's selection map, and then redraws the list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.order_checkbox);
		checkBox.toggle();
		if(checkBox.isChecked()){
			orderAdapter.getSelectState().put(position, true);
			orderAdapter.notifyDataSetChanged();
		}else{
			orderAdapter.getSelectState().put(position, false);
			orderAdapter.notifyDataSetChanged();
		}	
	}
}
