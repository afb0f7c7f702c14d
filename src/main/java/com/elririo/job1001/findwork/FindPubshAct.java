/*
 * Shows one of three resource-backed option lists, picked by the "type" extra, and returns the
 * tapped option to the caller. onCreate binds the views, then initData loads two parallel arrays
 * (labels and their values) and gives the labels to a PubAdapter. onItemClick sends back the label
 * and value at the tapped index with RESULT_OK and closes the screen.
 */
package com.elririo.job1001.findwork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.PubAdapter;

/**
 * 发布信息筛选条件页面
 */
public class FindPubshAct extends BasicActivity{
	private ImageView ivBack;
	private TextView tvTitle;
	private ListView mListView;
	
	/**
	 * Selects the list: 100, 200 or 300. Any other value, including the default 0, leaves mAdapter
	 * null.
	 */
	int type;
	
	private PubAdapter mAdapter;
	
	/**
	 * Labels shown in the list. Position i here pairs with position i in value.
	 */
	private String[] data;
	
	/**
	 * Read with the same index as data in onItemClick, so it must be at least as long as data.
	 */
	private String[] value;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shaixuan);
		// Views must be found before initData, which sets listeners and text on them.
		findAllComponent();
		initData();
	}
	
	private void initData(){
		tvTitle.setText("筛选条件");
		ivBack.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		
		type=getIntent().getIntExtra("type", 0);
		if(type==100){
			data=getResources().getStringArray(R.array.publish_data);
			value=getResources().getStringArray(R.array.publish_data_value);
			mAdapter=new PubAdapter(this, data);
		}else if(type==200){
			data=getResources().getStringArray(R.array.publish_money);
			value=getResources().getStringArray(R.array.publish_money_value);
			mAdapter=new PubAdapter(this, data);
		}else if(type==300){
			data=getResources().getStringArray(R.array.work_type);
			value=getResources().getStringArray(R.array.work_type_value);
			mAdapter=new PubAdapter(this, data);
		}
		// For an unmatched type this passes null and the list shows no rows.
		mListView.setAdapter(mAdapter);
	}
	
	private void findAllComponent(){
		mListView=(ListView) findViewById(R.id.list);
		ivBack=(ImageView) findViewById(R.id.ivBack);
		tvTitle=(TextView) findViewById(R.id.tab_title_content);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ivBack:
			onBackPressed();
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i=new Intent();
		// The caller gets the shown label under "Name" and its paired value under "Value".
		i.putExtra("Name", data[position]);
		i.putExtra("Value", value[position]);
		setResult(RESULT_OK, i);
		finish();
	}
}
