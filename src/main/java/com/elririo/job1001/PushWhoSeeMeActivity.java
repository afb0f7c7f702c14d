/*
 * Loads a list of company records into a pull-down list and opens a detail screen for a tapped
 * entry. processDate resets a stored flag, builds the request from the session key or a fallback
 * key, and has an OriDataControl load with 0 into the list shared with the adapter. It runs on
 * create and again on every new intent. A tapped row forwards every one of its fields as extras.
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
import com.elririo.adapter.WhoSeeMeAdapter;
import com.elririo.customview.PullDownView;
import com.elririo.job1001.task.OriDataControl;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.job.JobDetailActivity;
import com.quaranor.util.AnimationUtils;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushWhoSeeMeActivity extends BasicActivity implements AdapterView.OnItemClickListener {
	private PullDownView pulldownView;
	private BaseAdapter boxAdapter;
	/**
	 * The same instance is given to both the adapter and the data control, so both work on one
	 * list.
	 */
	private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String,String>>();
	private View loadingview;
	private OriDataControl dataControl;
	private String dataUrl;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_box_activity);
		
		final TextView title = (TextView) this.findViewById(R.id.activity_title);
		title.setText(R.string.who_see_me);
		Button goBack = (Button) this.findViewById(R.id.go_back);
		goBack.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		pulldownView = (PullDownView) this.findViewById(R.id.pull_down_view);
		ListView listview = (ListView) this.findViewById(R.id.data_list);
		loadingview = this.findViewById(R.id.dataloading);
		boxAdapter = new WhoSeeMeAdapter(this,dataList);
		listview.setOnItemClickListener(this);
		listview.setAdapter(boxAdapter);
		listview.setLayoutAnimation(AnimationUtils.getController());
		processDate();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		processDate();
	}
	
	private void processDate(){
		// Reset to false on every load, including loads triggered by a new intent.
		SharedPreferencesHelper.putBoolean(this, "hasNewBsee", false);
		String s;
		// A logged-in session supplies its own key; otherwise StringUtil supplies one from this
		// context.
		if(MyApplication.getInstance().getPersonSession().isLoginState()){
			s = MyApplication.getInstance().getPersonSession().getSafeKey();
		}else{
			s = StringUtil.getSafeKey(PushWhoSeeMeActivity.this);
		}
		// The control and its URL are rebuilt whenever the key differs from the one last used.
		String url = "https://www.recruit.example/myNew/main_3g.php?mode=message&doaction=companyLookResume_xml&detail=list"+s;
		// Reusing the control keeps its state across new intents; a changed key, for example after
		// logging in, gives a new URL and therefore a fresh control.
		if(this.dataControl == null || !url.equals(this.dataUrl)){
			this.dataUrl = url;
			this.dataControl = new OriDataControl(pulldownView, boxAdapter, loadingview, PushWhoSeeMeActivity.this, dataList,
				new String[] { "cname","cxz","companyid","readDate","readNumber","showtype","isyinc","pages","sums" },
				url,0);
		}
		// Called with 0 on every path, whether or not the control was just rebuilt.
		this.dataControl.startDataTask(0);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, String> itemMap = (HashMap<String, String>) parent.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		// whereType is put before the row fields, so a row key with the same name would overwrite
		// it.
		bundle.putString("whereType", "zw_shoucang");
		Iterator<Map.Entry<String, String>> it = itemMap.entrySet().iterator();
		Map.Entry<String, String> entry = null;
		while (it.hasNext()) {
			entry = it.next();
			bundle.putString(entry.getKey(), entry.getValue());
		}
		Intent intent = new Intent(this,JobDetailActivity.class);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}
}
