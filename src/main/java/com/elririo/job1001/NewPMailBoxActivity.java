/*
 * Lists the user's notification messages and opens one in MsBoxDetailActivity. The "PMAIL_FROM"
 * extra chooses the loader: PersonMailControl for 1, otherwise OriDataControl with a field list
 * and a URL carrying the session key. Both loaders get the same dataList, adapter and loading
 * view, fill the list and drive the loading display. Tapping an unread row also marks it read
 * through MsHasReadTask and refreshes that row on success.
 */
package com.elririo.job1001;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.PMailBoxAdapter;
import com.elririo.customview.PullDownView;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.task.MsHasReadTask;
import com.elririo.job1001.task.OriDataControl;
import com.elririo.job1001.task.PersonMailControl;
import com.elririo.main.MyApplication;
import com.quaranor.util.AnimationUtils;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NewPMailBoxActivity extends BasicActivity implements AdapterView.OnItemClickListener {

	/**
	 * Shared by reference with the adapter and the active control. Rows the control adds show up
	 * in the list, and in-place edits from onItemClick reach the adapter.
	 */
	private ArrayList<HashMap<String, String>> dataList = null;

	private BaseAdapter myAdapter;

	private PersonMailControl mailControl;
	private OriDataControl dataControl;

	private View loadingview;

	private MsHasReadTask msHasRead;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_box_activity);
		TextView title = (TextView) findViewById(R.id.activity_title);
		title.setText(R.string.my_notify);
		Button goBack = (Button) findViewById(R.id.go_back);
		goBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		PullDownView pulldownView = (PullDownView) findViewById(R.id.pull_down_view);
		ListView listview = (ListView) findViewById(R.id.data_list);
		listview.setOnItemClickListener(this);
		listview.setLayoutAnimation(AnimationUtils.getController());
		loadingview = findViewById(R.id.dataloading);
		dataList = new ArrayList<HashMap<String, String>>();
		msHasRead = new MsHasReadTask(this);
		// 0是默认值
		int fromWhere = getIntent().getIntExtra("PMAIL_FROM", 0);
		myAdapter = new PMailBoxAdapter(this, dataList, fromWhere);
		listview.setAdapter(myAdapter);
		// Opening the box clears the new-mail flag kept in shared preferences.
		SharedPreferencesHelper.putBoolean(this, "hasNewMail", false);
		if(fromWhere==1){
		    mailControl = new PersonMailControl(pulldownView, myAdapter, loadingview, this, dataList);
		    mailControl.startDataTask(0);
		}else{
	            // Keys read from each row of the response; onItemClick later relies on "newmail"
	            // and "boxid" from this set.
	            String[] ms_notifyDataArr = { "sendname", "sdate", "newmail",
	            "boxid", "zpid", "pages", "sums" };
		    dataControl = new OriDataControl(pulldownView, myAdapter, loadingview, this, dataList, ms_notifyDataArr, "https://www.jobsite.example/myNew/main_3g.php?mode=message&doaction=mybox_xml&detail=list" + MyApplication.getInstance().getPersonSession().getSafeKey(), 3);
		    dataControl.startDataTask(0);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Only the control built in onCreate is non-null, so only its task is cancelled.
		if (mailControl != null) {
			mailControl.cancelDataTask();
		}
		
		if (dataControl != null) {
			dataControl.cancelDataTask();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final HashMap<String, String> itemMap = (HashMap<String, String>) parent
				.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		// Copies every row field into the extras, which is how MsBoxDetailActivity receives
		// "boxid".
		Set<Map.Entry<String, String>> set = itemMap.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while(it.hasNext()){
			Map.Entry<String, String> entry = it.next();
			bundle.putString(entry.getKey(), entry.getValue());
		}
		
		Intent intent = new Intent(this, MsBoxDetailActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		
		// 点击按钮后，对应的条目就会被阅读，此时进行修改表现层显示状态
		boolean newmail = itemMap.get("newmail").equals("已阅") ? true : false;
		// Rows already carrying the read label skip the request. For other rows, a successful
		// callback puts the read label into the same map held in dataList, and
		// notifyDataSetChanged redraws it.
		if (!newmail) {
			msHasRead.doTask(itemMap.get("boxid"), new TaskCallBack() {

				@Override
				public void taskCallBack(boolean result, Object parms) {
					if (result) {
						itemMap.put("newmail", "已阅");
						myAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
}
