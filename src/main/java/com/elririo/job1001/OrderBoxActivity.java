/*
 * Lists the entries of one subscription passed in the "orderInfo" extra. onCreate reads that map,
 * derives a zero-based orderType from "subscribe_type", picks the title, then gives an empty list,
 * the adapter and the views to MyOrderDataControl and starts loading from index 0. Tapping an
 * entry opens GraduateDetailActivity with its bean and marks it read.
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
import com.elririo.activity.GraduateDetailActivity;
import com.elririo.activity.R;
import com.elririo.adapter.GraduateAdapter;
import com.elririo.customview.PullDownView;
import com.elririo.entity.DataInfoBean;
import com.elririo.job1001.task.MyOrderDataControl;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderBoxActivity extends BasicActivity implements AdapterView.OnItemClickListener {
	
	private BaseAdapter graAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_box_activity);
		final TextView title=(TextView)findViewById(R.id.activity_title);
		Button goBack=(Button)findViewById(R.id.go_back);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		PullDownView pulldownView=(PullDownView) findViewById(R.id.pull_down_view);
		ListView listview=(ListView) findViewById(R.id.data_list);
		listview.setOnItemClickListener(this);
		@SuppressWarnings("unchecked")
		HashMap<String, String> orderMapItem=(HashMap<String, String>)getIntent().getSerializableExtra("orderInfo");
		// Shifted down by one to a zero-based type; with no myDate flag, type 0 gives the
		// myschool_xjh title and any other value gives myschool_zph.
		final int orderType=ExceptionHelper.formatNum(orderMapItem.get("subscribe_type"),1)-1;
		// When true, the title is order_detail regardless of type.
		final boolean hasMydate=StringUtil.uselessStr(orderMapItem.get("myDate"));
		if(hasMydate){
			title.setText(R.string.order_detail);
		}else{
			title.setText(orderType==0? R.string.myschool_xjh : R.string.myschool_zph);
		}
		// The same list object goes to both the adapter and MyOrderDataControl, so entries the
		// control adds show up through the adapter.
		ArrayList<DataInfoBean> data=new ArrayList<DataInfoBean>();
		graAdapter=new GraduateAdapter(this, data, orderType);
		listview.setAdapter(graAdapter);
		View loadingView=findViewById(R.id.dataloading);
		MyOrderDataControl orderControl =new MyOrderDataControl(pulldownView, graAdapter,
				loadingView, this, data, orderMapItem, orderType,hasMydate);
		orderControl.startDataTask(0);
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DataInfoBean dataInfo=(DataInfoBean)parent.getItemAtPosition(position);
		Intent it=new Intent();
		it.setClass(this, GraduateDetailActivity.class);
		it.putExtra("detailInfo", dataInfo);
		startActivity(it);
		// Marked after the detail screen is started; notifyDataSetChanged then redraws the row in
		// its read state.
		dataInfo.setHasRead(true);
		graAdapter.notifyDataSetChanged();
	}

}
