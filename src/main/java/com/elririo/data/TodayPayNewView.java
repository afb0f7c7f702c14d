/*
 * Shows a pull-down list of news items loaded by HttpListControl and opens ShowPayNewActivity when
 * an item is tapped. Construction creates one list that is shared by the adapter and, later, by
 * the control. loadData creates and starts the control unless setFirstLoaded(true) came first. A
 * tap sends the item's article fields, the whole list and the control's paging figures. Because of
 * this, loadData must have run before the first tap.
 */
package com.elririo.data;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.activity.ShowPayNewActivity;
import com.elririo.adapter.TodayListAdapter;
import com.elririo.connect.HttpListControl;
import com.elririo.customview.HomePullDownView;
import com.elririo.entity.payNewListItem;
import com.elririo.entity.payNewShareParam;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;
import java.util.List;

public class TodayPayNewView extends LinearLayout implements AdapterView.OnItemClickListener {
	private View rootView;
	private Activity activity;
	private LayoutInflater inflater;
	private HomePullDownView mPullDownView;
	private ListView mListView;
	private ArrayList<BasicBean> dataList;
	private TodayListAdapter mListAdapter;
	private boolean isFirstLoaded = false;
	private final int TIME = 3000;
	private HttpListControl pullDownListTask;
	private int curIndex = 0;

	public TodayPayNewView(Activity activity) {
		super(activity);
		this.activity = activity;
		this.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		initData();
		initView();
		// setDivider resets the divider height from the drawable, so the 3-pixel height is set
		// afterwards; the transparent divider leaves a 3-pixel gap between rows.
		mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(3);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);
		
	}

	private void initData() {
		inflater = LayoutInflater.from(activity);
		dataList = new ArrayList<BasicBean>();
		mListAdapter = new TodayListAdapter(activity, dataList);
	}

	private void initView() {
		rootView = inflater.inflate(R.layout.homepage_pulldownview, this, true);
		mPullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
		mListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
	}

	private List<View> cornerList = null;
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		System.out.println("\u4f60\u70b9\u51fb\u4e86\u4eca\u65e5\u85aa\u95fbn............................................");
		
		// Adapter indexes exclude list headers, hence the subtraction; with one header, position 4
		// reads item 3, and that same index is sent as rowNo.
		payNewListItem bean = (payNewListItem) mListAdapter.getItem(position - mListView.getHeaderViewsCount());
		
		Intent intent = new Intent();
		intent.putExtra("id", bean.getArticle_id());
		intent.putExtra("type", payNewShareParam.FLAG_SHOW_TOADY);
		intent.putExtra("own_id", bean.getOwn_id());
		intent.putExtra("url", bean.getArt_url());
		// page, pages and sum come from the control that filled the list, so the next screen
		// receives the current paging state; pageSize is fixed at 10 rather than read from the
		// control.
		intent.putExtra("page", pullDownListTask.getPage());
		intent.putExtra("pages", pullDownListTask.getPages());
		intent.putExtra("pageSize", 10);
		intent.putExtra("sum", pullDownListTask.getSums());
		// The loaded list goes into the intent as a Serializable extra, so its elements must be
		// serializable for startActivity to marshal it.
		intent.putExtra("List", dataList);
		intent.putExtra("rowNo", position - mListView.getHeaderViewsCount());
		intent.setClass(getContext(), ShowPayNewActivity.class);
		activity.startActivity(intent);
	}

	public void setFirstLoaded(boolean isFirstLoaded) {
		this.isFirstLoaded = isFirstLoaded;
	}

	public void loadData() {
		if (!isFirstLoaded) {
			// Each call while the flag is false replaces the control reference, and onItemClick
			// reads paging from whichever control was created last.
			pullDownListTask = new HttpListControl(mPullDownView, mListAdapter, activity, dataList,1003,null);
			pullDownListTask.prepareStartDataTask();
		}
	}

}
