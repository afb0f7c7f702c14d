/*
 * Shows a pull-down list of news articles and opens one of them when a row is tapped.
 * registNotifications creates the AbsListControlCmd that refreshNewsList later configures to send
 * "CMD_GET_PAY_NEWS_ART_LIST" and expect "RES_GET_PAY_NEWS_ART_LIST", so it must run before any
 * refresh. handNotification puts the returned beans into dataList, which the adapter also holds.
 * handleException resets the command and shows an error layout or a toast, depending on whether
 * the list already has rows.
 */
package com.elririo.main.activity.paynews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.NewsBeans;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.adapter.paynews.PayNewsAdapter;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 薪闻列表界面
 */
@ELayout(Layout = R.layout.activity_new_paynews)
public class PayNewsListActivity extends ElanwBaseActivity implements AdapterView.OnItemClickListener{
	@EWidget(id=R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id=R.id.tab_title_content)
	private TextView tvTitle;
	@EWidget(id = R.id.homepage_myListView)
	private ListView mListView;
	@EWidget(id = R.id.homepage_pulldownView)
	private PullDownView mPullDownView;//下拉更新对象
	
	private PayNewsAdapter mListAdapter;//新闻列表适配器
	private AbsListControlCmd controlCmd;//数据列表命令控制
	/**
	 * The adapter holds this same list object, so it is only cleared and refilled, never
	 * reassigned; a new list would leave the adapter showing the old rows.
	 */
	private ArrayList<BasicBean> dataList;
	@Override
	public void registNotifications() {
		controlCmd = new AbsListControlCmd();
		registNotification("CMD_GET_PAY_NEWS_ART_LIST", controlCmd);
		
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_PAY_NEWS_ART_LIST");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[]{"RES_GET_PAY_NEWS_ART_LIST","RES_PROJECT_PUBLIC"};
	}

	@Override
	public void handNotification(INotification note) {
		if("RES_GET_PAY_NEWS_ART_LIST".equals(note.getName())){
			// The rows are replaced in place rather than appended, so each response shows only the
			// newest batch; the cast relies on the command posting an ArrayList of beans.
			if(dataList.size()>0){
				dataList.clear();
			}
			dataList.addAll((ArrayList<BasicBean>) note.getObj());
			mListAdapter.notifyDataSetChanged();
		}
		if(note.getName().equals("RES_PROJECT_PUBLIC")&&note.getType()==NotifyType.TYPE_SYS_NOTI){
			showMsgPopwindown(tvTitle);
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (controlCmd != null)// 恢复系统初始默认值。
			controlCmd.reset();
		// The full error layout is used only when there is nothing to show or no data came back;
		// with rows already listed, only a network error is reported, as a toast, and the rows
		// stay visible.
		if (mListAdapter == null|| (mListAdapter != null&& mListAdapter.getCount() <= 0)|| exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
			if (mPullDownView != null) {
				if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
					setErrorLayoutView(mPullDownView,2, R.string.data_error,
							null);
				} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
					setErrorLayoutView(mPullDownView,2,
							R.string.net_error2, null);
				} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
					// No data back empties the list even if it had rows, so stale news is not
					// shown under the "no data" layout.
					dataList.clear();
					if(mListAdapter!=null){
						mListAdapter.notifyDataSetChanged();
					}
					setErrorLayoutView(mPullDownView,1,
							R.string.none_data_error, null);
				} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
					setErrorLayoutTopicView(mPullDownView,2,
							R.string.data_service_error, null);
				}
			}
		} else {
			// 列表已有数据
			if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
				showToast(R.string.net_error2);
			}
		}
	}
	
	
	
	@Override
	public void initView(View rootView, Bundle savedState) {
		initView();
		refreshNewsList();
		
	}
	public void initView(){
		tvTitle.setText("薪闻");
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// An existing list is kept if initView runs again, so the new adapter binds to the same
		// rows.
		if(dataList==null){
			dataList = new ArrayList<BasicBean>();
		}
		mListAdapter = new PayNewsAdapter(this, dataList);
		mListView.setAdapter(mListAdapter);
		mListView.setDivider(this.getResources().getDrawable(
				android.R.color.transparent));
		mListView.setDividerHeight(2);
		mListView
				.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
	}
	/**
	 * 获取新闻列表数据
	 */
	public  void refreshNewsList(){
		// The request parameter is always 0, so every refresh repeats the same first request.
		JSONObject jsonParam = JsonParams.getNewsList(0);
		controlCmd.setPullDownView(mPullDownView);//指定需要下拉更新的组件对象
		controlCmd.setFunc("getYl1001XwArtList");
		controlCmd.setOp("salarycheck_all");
		controlCmd.setJSONParams(jsonParam);
		controlCmd.setMediatorName(mediatorName);
		// These names must match the name registered in registNotifications and the one returned
		// by listNotificationInterests, or the result never reaches handNotification.
		controlCmd.setRecvCmdName("RES_GET_PAY_NEWS_ART_LIST");
		controlCmd.setSendCmdName("CMD_GET_PAY_NEWS_ART_LIST");
		controlCmd.setIs_list(true);
		controlCmd.prepareStartDataTask();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// One is subtracted from the position, so row 1 maps to adapter item 0; this assumes one
		// row sits above the adapter's items.
		NewsBeans newsBeans=(NewsBeans) mListAdapter.getItem(position - 1);
		Intent intent=new Intent();
		intent.putExtra("newsid", newsBeans.getArticle_id());
		intent.putExtra("newstitle", newsBeans.getTitle());
		intent.setClass(this, PaysNewsDetailActivity.class);
		startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		if(mListAdapter!=null){
			// The adapter's bitmaps are released before the activity is torn down.
			mListAdapter.destoryBitmap();
		}
		super.onDestroy();
	}
}
