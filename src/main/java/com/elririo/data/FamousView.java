/*
 * Shows a pull-to-refresh list of articles and opens the tapped one in ShowPayNewActivity. The
 * constructor builds TodayListAdapter over an empty dataList and inflates the pull-down layout
 * into this view. loadData creates the HttpListControl that fills them. A tap sends the article's
 * ids and URL, the task's paging state and the whole list, so the task from loadData must exist
 * before any row is tapped.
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

public class FamousView extends LinearLayout implements AdapterView.OnItemClickListener{
	private Activity activity = null;
	private View rootView;
	
	private ListView mListView;
	private LayoutInflater inflater;
	private TodayListAdapter mListAdapter;
	private ArrayList<BasicBean> dataList;
	private HomePullDownView mPullDownView;
	private HttpListControl pullDownListTask;
	private boolean isFirstLoaded=false;
	private final int TIME=3000;

	private List<View> cornerList = null;
	private int curIndex = 0;
	public FamousView(Activity activity) {
		super(activity);
		this.activity=activity;
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		initData();
		initView();
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);
		// Transparent dividers 3 pixels high leave a gap between rows.
		mListView.setDivider(this.getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(3);
		mListView.setOnItemClickListener(this);
	}
	
	private void initData() {
		inflater=LayoutInflater.from(activity);
		dataList = new ArrayList<BasicBean>();
		mListAdapter = new TodayListAdapter(activity,dataList);
	}

	private void initView() {
		rootView=inflater.inflate(R.layout.homepage_pulldownview, this,true);
		mPullDownView=(HomePullDownView)rootView.findViewById(R.id.homepage_pulldownView);
		mListView=(ListView)rootView.findViewById(R.id.homepage_myListView);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Header rows are removed from position to index the adapter, and the same index is sent
		// as rowNo.
		payNewListItem bean = (payNewListItem) mListAdapter.getItem(position - mListView.getHeaderViewsCount());
		
		Intent intent = new Intent();
		intent.putExtra("id", bean.getArticle_id());
		intent.putExtra("type", payNewShareParam.FLAG_SHOW_FAMOUS);
		intent.putExtra("own_id", bean.getOwn_id());
		intent.putExtra("url", bean.getArt_url());
		// The paging values come from pullDownListTask, which only loadData creates; the page size
		// is fixed at 10.
		intent.putExtra("page",pullDownListTask.getPage());
		intent.putExtra("pages", pullDownListTask.getPages());	
		intent.putExtra("pageSize", 10);
		intent.putExtra("sum",pullDownListTask.getSums());	
		// The full row list is sent as well, with rowNo marking the tapped row within it.
		intent.putExtra("List", dataList);
		intent.putExtra("rowNo", position - mListView.getHeaderViewsCount());
		intent.setClass(activity, ShowPayNewActivity.class);
		activity.startActivity(intent);
	}
	
	public void setFirstLoaded(boolean isFirstLoaded){
		this.isFirstLoaded=isFirstLoaded;
	}
	
	public void loadData(){
		// Starts a fetch unless setFirstLoaded(true) was called earlier; the flag is never set
		// here.
		if(!isFirstLoaded){
			pullDownListTask=new HttpListControl(mPullDownView, mListAdapter, activity,dataList,1001,null);
			pullDownListTask.prepareStartDataTask();
		}
	}
}
