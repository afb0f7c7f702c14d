/*
 * Shows a pull-down list of shared items fetched by HttpListControl and opens ShowPayNewActivity
 * on a tap. The tap passes the article, the whole list and the control's paging state. It works
 * like TodayPayNewView except for the list code given to the control and the FLAG_SHOW_PAY type
 * sent with the intent. loadData must have run before a tap, because onItemClick reads page
 * figures from the control that loadData creates.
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
import com.elririo.adapter.UserListAdapter;
import com.elririo.connect.HttpListControl;
import com.elririo.customview.HomePullDownView;
import com.elririo.entity.payNewListItem;
import com.elririo.entity.payNewShareParam;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;
import java.util.List;

public class UserShareView extends LinearLayout implements AdapterView.OnItemClickListener {
	private View rootView;
	private Activity activity;
	private LayoutInflater inflater;
	private HomePullDownView mPullDownView;
	private ListView mListView;
	private ArrayList<BasicBean> dataList;
	private UserListAdapter mListAdapter;
	private boolean isFirstLoaded = false;
	private final int TIME = 3000;
	private HttpListControl pullDownListTask;
	private int curIndex = 0;

	public UserShareView(Activity activity) {
		super(activity);
		this.activity = activity;
		this.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		initData();
		initView();
		
		mListView.setAdapter(mListAdapter);
		// setDivider resets the divider height from the drawable, so the 3-pixel height must
		// follow it; the transparent divider leaves a 3-pixel gap between rows.
		mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(3);
		mListView.setOnItemClickListener(this);	
		mListView.setOnItemClickListener(this);
	}

	private void initData() {
		inflater = LayoutInflater.from(activity);
		dataList = new ArrayList<BasicBean>();
		mListAdapter = new UserListAdapter(activity, dataList);
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		rootView = inflater.inflate(R.layout.homepage_pulldownview, this, true);
		mPullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
		mListView = (ListView) rootView.findViewById(R.id.homepage_myListView);

	}

	private List<View> cornerList = null;
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Click positions include header views while adapter indexes do not; with one header,
		// position 2 reads adapter item 1, which is also sent as rowNo.
		payNewListItem bean = (payNewListItem) mListAdapter.getItem(position - mListView.getHeaderViewsCount());
		
		Intent intent = new Intent();
		intent.putExtra("id", bean.getArticle_id());
		// The type extra is what sets these intents apart from TodayPayNewView's, which sends
		// FLAG_SHOW_TOADY to the same activity.
		intent.putExtra("type", payNewShareParam.FLAG_SHOW_PAY);
		intent.putExtra("own_id", bean.getOwn_id());
		intent.putExtra("url", bean.getArt_url());
		intent.putExtra("page", pullDownListTask.getPage());
		intent.putExtra("pages", pullDownListTask.getPages());
		// pageSize is fixed at 10 here rather than read from the control, while page, pages and
		// sum come from the control.
		intent.putExtra("pageSize", 10);
		intent.putExtra("sum", pullDownListTask.getSums());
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
			// Each call while the flag is false replaces pullDownListTask, and later clicks read
			// paging from the newest control.
			pullDownListTask = new HttpListControl(mPullDownView, mListAdapter, activity, dataList,1002,null);
			pullDownListTask.prepareStartDataTask();
		}
	}

}
