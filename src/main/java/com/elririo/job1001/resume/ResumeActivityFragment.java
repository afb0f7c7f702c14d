/*
 * Lists the person's activity-experience entries as AcItemLayout views in a scroll view and lets
 * the user add, edit, date and delete them. getActData fills the list from the activity list
 * cached in the person session, or fetches it through ResumeActTask and caches the result. Item
 * views call back through updateOrInsert, timeCallback and deleteCallback, and the choices made in
 * a shared ResumeDialogFragment come back to the dialogCallBack methods. Each successful insert or
 * delete also updates the cached list, so a later visit shows the same entries.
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
import com.elririo.job1001.resume.task.ResumeActTask;
import com.elririo.main.MyApplication;
import com.elririo.task.JsonUtil;
import com.elririo.ui.AcItemLayout;
import com.elririo.ui.WorkExpItemLayout;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 简历活动经历
 */
public class ResumeActivityFragment extends AbsFragment implements View.OnClickListener, ResumeDialogCallbackListener,
																ResumeCallBackListener {
	private LinearLayout contentLayout;
	/**
	 * Listener from the latest timeCallback; dialogCallBack(String) forwards the chosen time to
	 * it.
	 */
	private LoginListener choosenCallBack;

	private View loadingView;
	private final static int DATE_DIALOG = 0;
	private final static int DEL_DIALOG = 1;
	/**
	 * One dialog instance serves both date and delete requests, and its arguments are replaced
	 * before each show.
	 */
	private ResumeDialogFragment dialogFragment = null;
	private ScrollView scrollLayout;
	private Handler mHandler;
	
	@Override
	public boolean lazyGetData() {
		// Loads only on the first call, and returns false in every case.
		if(super.lazyGetData()){
			getActData();
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.resume_common_fragment_layout, container,false);
		loadingView=v.findViewById(R.id.dataloading);
		contentLayout=(LinearLayout) v.findViewById(R.id.scroll_content);
		scrollLayout=(ScrollView) v.findViewById(R.id.scroll_layout);
		ViewStub viewStub=(ViewStub) v.findViewById(R.id.add_resumeitem);
		Button btn=(Button) viewStub.inflate().findViewById(R.id.add_btn);
		btn.setText(R.string.add_new_ac_info);
		btn.setOnClickListener(this);
		// The in-list add button is hidden; btnRight shares its click handling.
		btn.setVisibility(View.GONE);
		
		Button addTv=(Button) v.findViewById(R.id.btnRight);
		addTv.setOnClickListener(this);
		addTv.setText("添加");
		addTv.setVisibility(View.VISIBLE);
		ImageView gobackBtn=(ImageView) v.findViewById(R.id.ivBack);
		TextView tv=(TextView) v.findViewById(R.id.tab_title_content);
		tv.setText("活动经历");
		gobackBtn.setOnClickListener(this);
		lazyGetData();
		return v;
	}
	
	/*
	 * 显示数据，不为空时  显示具体数据，为空时，显示空数据内容
	 */
	private void showView(HashMap<String,String> map){
		AcItemLayout swExp=new AcItemLayout(getActivity(), R.layout.resume_acitem_layout);
		swExp.setResumeListener(this);
		// The title number is the child count after adding, so the third item added is titled 3.
		contentLayout.addView(swExp.getView());
		//设置标题
		swExp.setSwTitle(contentLayout.getChildCount());
		//设置内容
		swExp.setSwContent(map);
	}
	
	private void getActData(){
		if(resumeTask==null){
			// The task is created once and reused for fetch, insert, update and delete, and
			// AbsFragment cancels it on detach.
			resumeTask=new ResumeActTask(getActivity());
		}
		ArrayList<HashMap<String,String>> actList=MyApplication.getInstance().getPersonSession().getActivityList();
		// Null means the list has not been fetched yet; an empty list means it was fetched and has
		// no entries.
		if(actList==null){
			resumeTask.getInfo(MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack() {				
				@SuppressWarnings("unchecked")
				@Override
				public void taskCallBack(boolean taskSuccess, Object taskObj) {
					if(taskSuccess){
						loadingView.setVisibility(View.GONE);
						ArrayList<HashMap<String,String>> expList = JsonUtil.getdataList(taskObj.toString());
						// A reply with no list is cached as empty and shown as one blank item for
						// the user to fill in.
						if(expList==null){
							MyApplication.getInstance().getPersonSession().setActivityList(new ArrayList<HashMap<String,String>>());
							showView(new HashMap<String, String>());
						}else{
							MyApplication.getInstance().getPersonSession().setActivityList(expList);
							for (HashMap<String, String> expMap : expList) {
								showView(expMap);
							}
						}
					}else{
						errorMake();                 
					}
				}
			});
		}else{
			//活动经历从缓存中取
			loadingView.setVisibility(View.GONE);
			if(actList.isEmpty()){
				showView(new HashMap<String, String>());
			}else{
				for (HashMap<String, String> expMap : actList) {
					showView(expMap);
				}
			}
			
		}
	}
	
	/**
	 * 加载失败时显示错误提示，点击后重新加载
	 */
	private void errorMake(){
		final LinearLayout loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_ids);
        loadingLayout.setVisibility(View.INVISIBLE);
        
        final LinearLayout loadingExpress = (LinearLayout) loadingView.findViewById(R.id.loading_expression);
        loadingExpress.setVisibility(View.VISIBLE);
        
        ImageView expressionImg = (ImageView) loadingExpress.findViewById(R.id.loading_express_img);
        expressionImg.getDrawable().setLevel(2);
        
        TextView examEmptymsg = (TextView) loadingExpress.findViewById(R.id.loading_express_msg);
        examEmptymsg.setText(R.string.net_error_cause2);
        
        loadingExpress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingLayout.setVisibility(View.VISIBLE);
        		loadingExpress.setVisibility(View.INVISIBLE);
				getActData();
			}
		});
	}
	

	@Override
	public void updateOrInsert(final HashMap<String, String> contentMap,final WorkExpItemLayout.ResumeItemCallBack itemCallback) {
		final CustomProgressDialog egProdialog = new CustomProgressDialog(getActivity());
		// Entries holding both person_projectId and personId already exist on the server and are
		// updated; any other map is inserted as a new entry.
		if(contentMap.containsKey("person_projectId")&&contentMap.containsKey("personId")){
			//修改接口
			egProdialog.setMessage(R.string.work_exp_updating);
			egProdialog.show();
			// The update callback only dismisses the dialog, and the cached list is left as it
			// was.
			resumeTask.uptInfo(contentMap,new TaskCallBack() {
				@Override
				public void taskCallBack(boolean result, Object parms) {
					egProdialog.dismiss();
				}
			});
		}else{
			//新增成功之后更新缓存
			contentMap.put("personId", MyApplication.getInstance().getPersonSession().getPersonId());
			egProdialog.setMessage(R.string.work_exp_inserting);
			egProdialog.show();
			// On success the server's reply goes to the item, and the map is appended to the
			// cached list when one exists.
			resumeTask.istInfo(contentMap,new TaskCallBack() {
				@Override
				public void taskCallBack(boolean taskSuccess, Object taskObj) {
					egProdialog.dismiss();
					if(taskSuccess){
						itemCallback.ItemCallBack(taskObj.toString());
						ArrayList<HashMap<String,String>> actList=MyApplication.getInstance().getPersonSession().getActivityList();
						if(actList!=null){
							actList.add(contentMap);
						}
					}
				}
			});
		}
	}

	@Override
	public void selectCallback(int type, LoginListener login) {
	}

	@Override
	public void selectCallback(String index, int type, LoginListener login) {
		
	}

	@Override
	public void timeCallback(LoginListener login, String... strings) {
		choosenCallBack = login;
		if(dialogFragment==null){
			dialogFragment=new ResumeDialogFragment();
			dialogFragment.setDialogCallBackListener(this);
		}
		Bundle bd=new Bundle();
		bd.putInt("type", DATE_DIALOG);
		// strings[0] is the current time passed to the dialog, so strings must have at least one
		// element.
		bd.putString("time", strings[0]);
		dialogFragment.setArguments(bd);
		dialogFragment.show(getActivity().getSupportFragmentManager(), "time_act");
		
	}

	@Override
	public void deleteCallback(int type, HashMap<String, String> contentMap) {
		if(dialogFragment==null){
			dialogFragment=new ResumeDialogFragment();
			dialogFragment.setDialogCallBackListener(this);
		}
		Bundle bd=new Bundle();
		bd.putInt("type", DEL_DIALOG);
		bd.putInt("delIndex", type);
		// The int parameter travels as delIndex, the position later removed from contentLayout;
		// delId is null when the entry's map has no person_projectId.
		bd.putString("delId", contentMap.get("person_projectId"));
		dialogFragment.setArguments(bd);
		dialogFragment.show(getActivity().getSupportFragmentManager(), "del_leader");
	}

	@Override
	public void dialogCallBack(String time) {
		// Forwards the picked time to the listener saved by the last timeCallback.
		choosenCallBack.loginCenter(time);
	}

	@Override
	public void dialogCallBack(final String delId,final int  index) {
		// Only entries that carry an id need a server delete, and their view is removed only after
		// that delete succeeds.
		if(!StringUtil.uselessStr(delId)){
			//删除网络数据
			final CustomProgressDialog egProdialog = new CustomProgressDialog(getActivity());
			egProdialog.setMessage(R.string.work_exp_deleting);
			egProdialog.show();
			resumeTask.delInfo(delId, MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack() {
				@Override
				public void taskCallBack(boolean taskSuccess, Object parms) {
					egProdialog.dismiss();
					if(taskSuccess){
						refreshNewView(index);
						// The view is removed by index; the cached entry is matched by its id.
						ArrayList<HashMap<String,String>> actList=MyApplication.getInstance().getPersonSession().getActivityList();
						if(actList!=null){
							for(int i=0;i<actList.size();i++){
								if(delId.equals(actList.get(i).get("person_projectId"))){
									actList.remove(i);
									break;
								}
							}
						}
					}
				}
			});
		}else{
			//没有保存过网络之前的只是删除本地数据
			refreshNewView(index);
		}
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
			// The first scroll moves by the distance from the current scroll position to the
			// content bottom: a bottom of 1200 and a scrollY of 400 give 800. mScrollRunnable
			// skips distances that are not positive.
			mHandler.post(new mScrollRunnable(contentLayout.getBottom()-scrollLayout.getScrollY(),scrollLayout));
			showView(new HashMap<String, String>());
			// The 100 ms delay gives the layout time to include the new item before a second
			// scroll by the viewport height brings it into view.
			mHandler.postDelayed(new mScrollRunnable(scrollLayout.getHeight(),scrollLayout), 100);
			break;
		}
		
	}
	
	private void refreshNewView(int index){
		// Removes the item, then renumbers every remaining title from 1 and resets each tag to its
		// zero-based index; removing index 1 of three leaves titles 1 and 2 with tags 0 and 1.
		contentLayout.removeViewAt(index);
		for(int i=0;i<contentLayout.getChildCount();i++){
			TextView expItemTitle=(TextView) contentLayout.getChildAt(i).findViewById(R.id.ac_info_title);
			expItemTitle.setText(getString(R.string.ac_info_title, String.valueOf(i+1)));
			expItemTitle.setTag(Integer.valueOf(i));
		}
	}
	
}
