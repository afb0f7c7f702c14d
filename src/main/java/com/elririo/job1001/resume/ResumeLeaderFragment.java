/*
 * Shows the student-leader entries and sends saves and deletes for them to the server. Entries
 * come from the person session's lead list, or from resumeTask when that list is null, and are
 * then cached there. Each entry becomes an item view whose callbacks come back here: saves go to
 * update or insert, and the date and delete actions open one shared dialog fragment. Dialog
 * results come back through dialogCallBack, either to the listener saved by timeCallback or to
 * delete the entry and renumber the remaining items.
 */
package com.elririo.job1001.resume;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.LoginListener;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.resume.task.ResumeLeaderTask;
import com.elririo.main.MyApplication;
import com.elririo.task.JsonUtil;
import com.elririo.ui.SwExpItemLayout;
import com.elririo.ui.WorkExpItemLayout;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for the student-leader list. Each entry is one SwExpItemLayout in contentLayout.
 */
public class ResumeLeaderFragment extends AbsFragment implements View.OnClickListener, ResumeCallBackListener,ResumeDialogCallbackListener{
	private View loadingView;
	private LinearLayout contentLayout;
	private ScrollView scrollLayout;
	/**
	 * Values for the dialog's "type" argument that select its date-picker or delete-confirm mode.
	 */
	private final static int DATE_DIALOG=0;
	private final static int DEL_DIALOG=1;
	private Handler mHandler;
	/**
	 * Created lazily and reused for both dialog kinds; each show replaces its arguments with a new
	 * Bundle.
	 */
	private ResumeDialogFragment dialogFragment=null;
	/**
	 * Saved by timeCallback and read by dialogCallBack(String), so a picked date goes to the
	 * listener saved most recently.
	 */
	private LoginListener choosenCallBack;
	
	@Override
	public boolean lazyGetData(){
		if(super.lazyGetData()){
			getLeaderData();
		}
		// Returns false whether or not loading was started.
		return false;
	}
	/**
	 * 获取学生干部列表数据
	 */
	private void getLeaderData(){
		// Created here once; updateOrInsert and dialogCallBack use resumeTask without their own
		// check, so they rely on this having run first.
		if(resumeTask==null){
			resumeTask=new ResumeLeaderTask(getActivity());
		}
		//先从session里取数据
		ArrayList<HashMap<String,String>> leaderList=MyApplication.getInstance().getPersonSession().getLeadList();
		// A null list means the entries were never fetched; an empty list means they were fetched
		// and there are none, so no request is made and one blank item is shown.
		if(leaderList==null){//如果没有
			resumeTask.getInfo(MyApplication.getInstance()
					.getPersonSession().getPersonId(), new TaskCallBack() {

						@Override
						public void taskCallBack(boolean taskSuccess, Object taskObj) {
							if(taskSuccess){
								loadingView.setVisibility(View.GONE);
								ArrayList<HashMap<String,String>> expList=JsonUtil.getdataList(taskObj.toString());
								// Caching an empty list when parsing yields null stops later loads
								// from fetching again, and leaves one blank form on screen.
								if(expList==null){
									MyApplication.getInstance().getPersonSession().setLeadList(new ArrayList<HashMap<String,String>>());
									showView(new HashMap<String,String>());
								}else{
									MyApplication.getInstance().getPersonSession().setLeadList(expList);
									for(HashMap<String,String> expMap:expList){
										showView(expMap);
									}
								}
							}else{
								errorMake();
							}
						}
					});
		}else{
			loadingView.setVisibility(View.GONE);
			if(leaderList.isEmpty()){
				showView(new HashMap<String,String>());
			}else{
				for(HashMap<String,String> expMap:leaderList){
					showView(expMap);
				}
			}
		}
	}
	
	/**
	 * Replaces the spinner with an error panel; tapping the panel brings the spinner back and runs
	 * getLeaderData again.
	 */
	private void errorMake(){
		final LinearLayout loadingLayout=(LinearLayout) loadingView.findViewById(R.id.loading_ids);
		loadingLayout.setVisibility(View.INVISIBLE);
		final LinearLayout loadingExpress=(LinearLayout) loadingView.findViewById(R.id.loading_expression);
		loadingExpress.setVisibility(View.VISIBLE);
		ImageView expressionImg=(ImageView) loadingExpress.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(2);
		TextView msgTv=(TextView) loadingExpress.findViewById(R.id.loading_express_msg);
		msgTv.setText(R.string.net_error_cause2);
		loadingExpress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadingLayout.setVisibility(View.VISIBLE);
				loadingExpress.setVisibility(View.INVISIBLE);
				getLeaderData();
			}
		});
		
	}

	/**
	 * 根据数据显示view
	 */
	private void showView(HashMap<String, String> map){
		SwExpItemLayout swExp=new SwExpItemLayout(getActivity(), R.layout.resume_sw_layout);
		swExp.setResumeListener(this);
		contentLayout.addView(swExp.getView());
		// The number is the child count after adding, so with two items already shown the new one
		// is titled 3.
		swExp.setSwTitle(contentLayout.getChildCount());
		swExp.setSwContent(map);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.resume_common_fragment_layout, container,false);
		loadingView=v.findViewById(R.id.dataloading);
		contentLayout=(LinearLayout) v.findViewById(R.id.scroll_content);
		scrollLayout=(ScrollView) v.findViewById(R.id.scroll_layout);
		ViewStub viewStub=(ViewStub) v.findViewById(R.id.add_resumeitem);
		View addLayout=viewStub.inflate();
		Button btn=(Button) addLayout.findViewById(R.id.add_btn);
		btn.setText(R.string.add_new_sw_info);
		btn.setOnClickListener(this);
		btn.setVisibility(View.GONE);
		Button addTv=(Button) v.findViewById(R.id.btnRight);
		addTv.setOnClickListener(this);
		addTv.setText("添加");
		addTv.setVisibility(View.VISIBLE);
		ImageView goBackBtn=(ImageView) v.findViewById(R.id.ivBack);
		TextView titleTv=(TextView) v.findViewById(R.id.tab_title_content);
		titleTv.setText("学生干部");
		goBackBtn.setOnClickListener(this);
		lazyGetData();
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			getActivity().finish();
			break;
		case R.id.btnRight:
		case R.id.add_btn:
			if(mHandler==null){
				mHandler=new Handler();
			}
			// The first scroll distance is measured before the new item is added; the second is
			// posted 100 ms later so it runs after showView has added the item.
			mHandler.post(new mScrollRunnable((contentLayout.getBottom()-scrollLayout.getScrollY()), scrollLayout));
			
			//显示填写框
			showView(new HashMap<String, String>());
			
			mHandler.postDelayed(new mScrollRunnable(scrollLayout.getHeight(), scrollLayout), 100);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 更新或插入数据
	 */
	@Override
	public void updateOrInsert(final HashMap<String, String> contentMap,final WorkExpItemLayout.ResumeItemCallBack itemCallback) {
		final CustomProgressDialog egProdialog=new CustomProgressDialog(getActivity());
		// Only a map holding both the record id and personId is treated as an update; otherwise it
		// is inserted, with personId filled in from the session.
		if(contentMap.containsKey("person_studengLeaderId")&&contentMap.containsKey("personId")){
			egProdialog.setMessage(R.string.work_exp_updating);
			egProdialog.show();
			// The update callback only dismisses the dialog; the cache and the item are left
			// unchanged whether or not it succeeded.
			resumeTask.uptInfo(contentMap, new TaskCallBack() {
				
				@Override
				public void taskCallBack(boolean result, Object parms) {
					egProdialog.dismiss();
				}
			});
		}else{//插入
			contentMap.put("personId",MyApplication.getInstance()
					.getPersonSession().getPersonId());
			egProdialog.setMessage(R.string.work_exp_inserting);
			egProdialog.show();
			resumeTask.istInfo(contentMap, new TaskCallBack() {
				
				@Override
				public void taskCallBack(boolean taskSuccess, Object taskObj) {
					egProdialog.dismiss();
					if(taskSuccess){
						// Only a successful insert hands the server reply to the item and appends
						// the map to the cache when one exists.
						itemCallback.ItemCallBack(taskObj.toString());
						//加入缓存
						ArrayList<HashMap<String,String>> leadList=MyApplication.getInstance().getPersonSession().getLeadList();
						if(leadList!=null){
							leadList.add(contentMap);
						}
					}
				}
			});
		}
	}
	@Override
	public void selectCallback(int type, LoginListener login) {}
	@Override
	public void selectCallback(String index, int type, LoginListener login) {}
	@Override
	public void timeCallback(final LoginListener login,String... strings) {
		choosenCallBack=login;
		if(dialogFragment==null){
			dialogFragment=new ResumeDialogFragment();
			dialogFragment.setDialogCallBackListener(this);
		}
		Bundle bd=new Bundle();
		bd.putInt("type", DATE_DIALOG);
		//传入当前时间
		bd.putString("time", strings[0]);
		dialogFragment.setArguments(bd);
		dialogFragment.show(getActivity().getSupportFragmentManager(), "time_leader");
	}
	@Override
	public void deleteCallback(final int type, final HashMap<String, String> contentMap) {
		if(dialogFragment==null){
			dialogFragment=new ResumeDialogFragment();
			dialogFragment.setDialogCallBackListener(this);
		}
		Bundle bd=new Bundle();
		bd.putInt("type", DEL_DIALOG);
		bd.putInt("delIndex", type);
		bd.putString("delId", contentMap.get("person_studengLeaderId"));
		dialogFragment.setArguments(bd);
		dialogFragment.show(getActivity().getSupportFragmentManager(), "del_leader");
	}
	
	/**
	 * Removes the child and renumbers the rest, with titles counting from 1 and tags from 0;
	 * deleting index 1 of three items makes the old third item "2" with tag 1.
	 */
	private void refreshNewView(int index){
		//注意view刷新后item的不同排布
		contentLayout.removeViewAt(index);
		for(int i=0;i<contentLayout.getChildCount();i++){
			TextView expItemTitle=(TextView) contentLayout.getChildAt(i).findViewById(R.id.sw_info_title);
			expItemTitle.setText(getString(R.string.sw_des_titles,String.valueOf(i+1)));
			expItemTitle.setTag(i);
		}
	}
	@Override
	public void dialogCallBack(String time) {
		//返回被选得日期
		choosenCallBack.loginCenter(time);
	}
	@Override
	public void dialogCallBack(final String delId, final int index) {
		// An id that uselessStr rejects belongs to an item that was never saved, so only its view
		// is removed and no request is sent.
		if(StringUtil.uselessStr(delId)){
			refreshNewView(index);
		}else{
			final CustomProgressDialog egProdialog=new CustomProgressDialog(getActivity());
			egProdialog.setMessage(R.string.work_exp_deleting);
			egProdialog.show();
			resumeTask.delInfo(delId, MyApplication.getInstance()
					.getPersonSession().getPersonId(), new TaskCallBack() {
						@Override
						public void taskCallBack(boolean taskSuccess, Object parms) {
							egProdialog.dismiss();
							// The cache entry with this id is removed only after the server confirms
							// the delete, since unsaved views have no cache entry.
							if(taskSuccess){
								refreshNewView(index);
								//删除缓存中数据
								ArrayList<HashMap<String,String>> leadList=MyApplication.getInstance().getPersonSession().getLeadList();
								// A null cache is skipped, and only the first entry with a
								// matching id is removed.
								for(int i=0;leadList!=null&&i<leadList.size();i++){
									if(delId.equals(leadList.get(i).get("person_studengLeaderId"))){
										leadList.remove(i);
										break;
									}
								}
							}
						}
					});
		}
	}
}
