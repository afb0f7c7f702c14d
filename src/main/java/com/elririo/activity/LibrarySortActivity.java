/*
 * Shows a two-level document category list in an expandable list. The group list arr and the child
 * lists list start empty and are handed both to the adapter and to ClassicDataControl, which fills
 * them, starting with page pageNow (0). Tapping a child opens ClassicItemDetailActivity with that
 * child and type 1.
 */
package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elririo.adapter.ClassicAdapter;
import com.elririo.customview.PullDownView;
import com.elririo.entity.ClassicBigClass;
import com.elririo.entity.ClassicSmallClass;
import com.elririo.http.ClassicDataControl;

import java.util.ArrayList;

/**
 * 文档分类界面
 * 
 */
public class LibrarySortActivity extends BasicActivity {

	/** 当前正处于第几页 上拉与下拉 */
	private int pageNow = 0;

	/** 返回键 */
	private Button btnBack = null;

	/** 刷新控件 */
	private PullDownView pulldownView = null;

	/** 数据适配器 */
	private ClassicAdapter mClassicAdapter = null;

	/** 一级分类列表 */
	private ArrayList<ClassicBigClass> arr = null;

	/** 分类列表控件 */
	private ExpandableListView expandableListView = null;

	/** 二级视图 */
	private ArrayList<ArrayList<ClassicSmallClass>> list = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_library_sort);
		initActiveX();
	}

	/**
	 * 初始化控件
	 * */
	private void initActiveX() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView titleName = (TextView) findViewById(R.id.titleName);
		titleName.getPaint().setFakeBoldText(true);

		pulldownView = (PullDownView) findViewById(R.id.pulldownView);

		expandableListView = (ExpandableListView) findViewById(R.id.elistView);
		registerForContextMenu(expandableListView);

		// A null indicator removes the default expand arrow from group rows.
		expandableListView.setGroupIndicator(null);

		// The same list instances go to the adapter and to the data task, so data the task writes
		// into them is what the adapter shows.
		list = new ArrayList<ArrayList<ClassicSmallClass>>();
		arr = new ArrayList<ClassicBigClass>();
		mClassicAdapter = new ClassicAdapter(this, arr, list);
		expandableListView.setAdapter(mClassicAdapter);
		expandableListView.setOnChildClickListener(this);
		// Starts loading the first page (pageNow is 0).
		new ClassicDataControl(pulldownView, mClassicAdapter, null, this, list,
				arr).startDataTask(pageNow);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		ClassicSmallClass mClassicSmallClass = (ClassicSmallClass) mClassicAdapter
				.getChild(groupPosition, childPosition);
		Intent intent = new Intent(LibrarySortActivity.this,
				ClassicItemDetailActivity.class);
		// putExtra accepts the object only because ClassicSmallClass is Serializable or
		// Parcelable, as the overloads require.
		intent.putExtra("detailBean", mClassicSmallClass);
		intent.putExtra("type", 1);
		startActivity(intent);
		// Returning false reports the click as not consumed.
		return false;
	}
}
