/*
 * Shows and edits the education part of a resume in one of two modes, picked by the session's
 * isOld flag: a single legacy form saved as a whole, or a list of separate entries that are each
 * inserted, updated or deleted on the server through ResumeEduTask. Entries come from the
 * session's cached list or, when that list is null, from the server. After each successful insert
 * or delete, the cached list and the userfulEdus count are updated to match. Picker activities and
 * the date and delete dialogs report back through the LoginListener held in choosenCallBack, so
 * only the latest pending selection gets the result.
 */
package com.elririo.job1001.resume;

import android.app.Activity;
import android.content.Intent;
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
import com.elririo.db.SearchInfoChoosenActivity;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.LoginListener;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.resume.task.ResumeEduTask;
import com.elririo.job1001.resume.task.UpdateResumeTask;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.task.JsonUtil;
import com.elririo.ui.NewEduItemLayout;
import com.elririo.ui.OldEduLayout;
import com.elririo.ui.WorkExpItemLayout;
import com.quaranor.util.MapUitls;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/** * description:个人简历教育背景模块
 */
public class ResumeEduFragment extends AbsFragment implements ResumeCallBackListener, View.OnClickListener,ResumeDialogCallbackListener{
	/**
	 * OK is the request code for the picker activity. The three dialog constants go in the "type"
	 * argument of ResumeDialogFragment, so DATE_DIALOG sharing the value 0 with OK does not clash.
	 */
	private static final int OK = 0;
	private static final int DATE_DIALOG = 0;
	private static final int DEL_DIALOG = 1;
	private static final int LAST_EDUS = 2;

	/**
	 * Used only in legacy mode, and holds just the school, byday, zye, zym and edus keys copied
	 * from the session's resume map.
	 */
	private HashMap<String, String> eduInfoMap = null;
	private UpdateResumeTask oldEduTask = null;
	
	/**
	 * Counts entries already saved on the server. It is set from the loaded list size, goes up by
	 * one on each successful insert and down by one on each successful server delete. When it is
	 * 1, deleting a saved entry shows the LAST_EDUS dialog instead.
	 */
	private int userfulEdus=0;
	
	private View loadingView;
	private LinearLayout contentLayout;
	private ScrollView scrollLayout;
	private ViewStub viewStub;
	private Handler mHandler;
	


	private OldEduLayout oldEduLayout;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The mode decides the whole layout: legacy mode shows one form, and new mode gets the add
		// button stub, with its entries added by lazyGetData.
		boolean isOld = MyApplication.getInstance().getPersonSession().isOld();
		if(isOld){
			eduInfoMap = MapUitls.selectMapValues(MyApplication.getInstance().getPersonSession().getResumeMap(), new String[]{"school","byday","zye","zym","edus"});
			// selectMapValues can give null here, so an empty map is used instead and showOldData
			// always receives a map.
			if(eduInfoMap==null){
				eduInfoMap = new HashMap<String, String>();
			}
			initOldView(eduInfoMap);
		}else{
			initNewView();
		}
	}
	
	@Override
	public boolean lazyGetData() {
		// Entries are loaded only when the base class approves, and only in new mode. The method
		// returns false in every case.
		if(super.lazyGetData()){
			boolean isOld = MyApplication.getInstance().getPersonSession().isOld();
			if(!isOld){
				initNewData();
			}
		}
		return false;
	}
	
	private void initOldView(HashMap<String, String> oldEduMap){
		loadingView.setVisibility(View.GONE);
		oldEduLayout = new OldEduLayout(getActivity(), R.layout.old_edu_layout);
		oldEduLayout.setResumeCallBackListener(this);
		oldEduLayout.setOnSaveClickListener(new oldSaveClick());
		contentLayout.addView(oldEduLayout.getView());
		oldEduLayout.showOldData(oldEduMap);
	}

	private ResumeDialogFragment dialogFragment = null;
	
	/**
	 * Each entry is appended before its title is set, so the title number is the child count after
	 * adding; a third entry is titled 3.
	 */
	private void initNewContentView(HashMap<String, String> eduItem){
		NewEduItemLayout layout = new NewEduItemLayout(getActivity(),R.layout.new_eduitem_layout);
		layout.setResumeCallBackListener(this);
		contentLayout.addView(layout.getView());
		layout.setEduItemContent(eduItem);
		layout.setEduItemTitle(contentLayout.getChildCount());
	}
	
	/**
	 * The add button inside the stub is inflated but kept hidden, so new entries are added through
	 * btnRight in the title bar.
	 */
	private void initNewView() {
		Button btn = (Button)viewStub.inflate().findViewById(R.id.add_btn);
		btn.setText(R.string.add_new_edu_info);
		btn.setVisibility(View.GONE);
		btn.setOnClickListener(this);
	}
	
	/**
	 * Removes the row, then renumbers every remaining title from 1 and stores the zero-based
	 * position as its tag. For example, removing index 1 of three rows leaves titles 1 and 2 with
	 * tags 0 and 1.
	 */
	private void refreshNewView(int index){
		contentLayout.removeViewAt(index);
		
		for (int i = 0,count=contentLayout.getChildCount(); i < count; i++) {
			TextView expItemTitle = (TextView)contentLayout.getChildAt(i).findViewById(R.id.edu_info_title);
			expItemTitle.setText(getString(R.string.edu_info_titletips,String.valueOf(i+1)));
			expItemTitle.setTag(i);
		}
	}
	
	private void initNewData() {
		if(resumeTask==null){
			resumeTask = new ResumeEduTask(getActivity());
		}
		
		ArrayList<HashMap<String, String>> edusList = MyApplication.getInstance().getPersonSession().getEduList();
		// A null list means the section was never loaded, while an empty list means it was loaded
		// and has no entries, so no request is made in that case.
		if(edusList==null){
			//本地无缓存数据，去服务器拿数据
			resumeTask.getInfo(MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack() {
				@SuppressWarnings("unchecked")
				@Override
				public void taskCallBack(boolean taskSuccess, Object taskObj) {
					if(taskSuccess){
						loadingView.setVisibility(View.GONE);
						// If the parsed list is null, an empty list is cached so later visits skip
						// the server, and one blank entry form is shown.
						ArrayList<HashMap<String, String>> expList = JsonUtil.getdataList(taskObj.toString());
						if(expList==null){
							//用没有教育背景数据,添加一个空的教育背景布局
							MyApplication.getInstance().getPersonSession().setEduList(new ArrayList<HashMap<String,String>>());
							initNewContentView(new HashMap<String, String>());
						}else{
							userfulEdus = expList.size();
							MyApplication.getInstance().getPersonSession().setEduList(expList);
							for(HashMap<String,String> expMap:expList){
								initNewContentView(expMap);
							}
						}
						
					}else{
						//请求失败，显示错误提示
						errorMake();
					}
				}
			});
		}else{
			loadingView.setVisibility(View.GONE);
			if(edusList.isEmpty()){
				initNewContentView(new HashMap<String, String>());
			}else{
				userfulEdus = edusList.size();
				for(HashMap<String, String> expMap:edusList){	
					initNewContentView(expMap);
				}
			}
		}
	}
	
	/**
	 * Swaps the loading spinner for an error panel and sets the error image drawable's level to 2.
	 * Tapping the panel restores the spinner and runs initNewData again.
	 */
	private void errorMake(){
		final LinearLayout loadingLayout = (LinearLayout)loadingView.findViewById(R.id.loading_ids);
		loadingLayout.setVisibility(View.INVISIBLE);
		final LinearLayout loadingExpress = (LinearLayout)loadingView.findViewById(R.id.loading_expression);
		loadingExpress.setVisibility(View.VISIBLE);
		ImageView expressionImg = (ImageView)loadingExpress.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(2);
		TextView errorContent = (TextView)loadingExpress.findViewById(R.id.loading_express_msg);
		errorContent.setText(R.string.net_error_cause2);
		loadingExpress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingLayout.setVisibility(View.VISIBLE);
				loadingExpress.setVisibility(View.INVISIBLE);
				
				initNewData();
			}
		});
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.resume_common_fragment_layout, container, false);
		loadingView = v.findViewById(R.id.dataloading);
		contentLayout = (LinearLayout)v.findViewById(R.id.scroll_content);
		scrollLayout = (ScrollView)v.findViewById(R.id.scroll_layout);
		viewStub = (ViewStub)v.findViewById(R.id.add_resumeitem);
		ImageView goback = (ImageView)v.findViewById(R.id.ivBack);
		TextView title = (TextView)v.findViewById(R.id.tab_title_content);
		title.setText("教育背景");
		goback.setOnClickListener(this);
		Button addTv = (Button)v.findViewById(R.id.btnRight);
		addTv.setOnClickListener(this);
		addTv.setText("添加");
		addTv.setVisibility(View.VISIBLE);
		// This is called before the view is returned, so new-mode data may already be requested
		// before onActivityCreated inflates the add button stub.
		lazyGetData();
		return v;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK answer to request OK is passed on. Its Name and Value extras go to the
		// listener saved by the most recent selectCallback or timeCallback.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case OK:
				if(data!=null&&choosenCallBack!=null){
					String selfName = data.getStringExtra("Name");
					String selfValue = data.getStringExtra("Value");
					choosenCallBack.loginCenter(selfName,selfValue);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void updateOrInsert(final HashMap<String, String> contentMap,final WorkExpItemLayout.ResumeItemCallBack itemCallback) {
		// An entry with both edusId and personId is treated as an update, and the cached list and
		// count stay unchanged. Any other entry is inserted with this session's personId.
		if (contentMap != null) {
			final CustomProgressDialog egProdialog = new CustomProgressDialog(
					getActivity());
			if(resumeTask==null){
				resumeTask = new ResumeEduTask(getActivity());
			}
			if (contentMap.containsKey("edusId") && contentMap.containsKey("personId")) {
				egProdialog.setMessage(R.string.work_exp_updating);
				egProdialog.show();
				resumeTask.uptInfo(contentMap, new TaskCallBack() {
					@Override
					public void taskCallBack(boolean result, Object parms) {
						egProdialog.dismiss();
					}
				});
			} else {
				egProdialog.setMessage(R.string.work_exp_inserting);
				egProdialog.show();
				contentMap.put("personId", MyApplication.getInstance().getPersonSession().getPersonId());
				resumeTask.istInfo(contentMap,new TaskCallBack() {
					@Override
					public void taskCallBack(boolean taskSuccess,Object taskObj) {
						egProdialog.dismiss();
						if(taskSuccess){
							// The returned id has its quotes removed before it is handed back, so
							// "\"15\"" becomes 15. The saved map is then added to the cached list,
							// which is created if it is still null.
							String wordId = taskObj.toString().replaceAll("\"","");
							itemCallback.ItemCallBack(wordId);
							
							userfulEdus++;
							if(MyApplication.getInstance().getPersonSession().getEduList()!=null){
								if(contentMap!=null){
									MyApplication.getInstance().getPersonSession().getEduList().add(contentMap);
								}	
							}else{
								ArrayList<HashMap<String,String>> eduList = new ArrayList<HashMap<String, String>>();
								eduList.add(contentMap);
								MyApplication.getInstance().getPersonSession().setEduList(eduList);
							}
						}
					}
				});
			}
		}
	}

	@Override
	public void selectCallback(int type, LoginListener login) {
		choosenCallBack = login;
		Intent it = new Intent();
		it.setClass(getActivity(), SearchInfoChoosenActivity.class);
		it.putExtra("ItemType", String.valueOf(type));
		// Type 23 in legacy mode also sends the parent id taken from the legacy layout.
		if(MyApplication.getInstance().getPersonSession().isOld() && type == 23){
			String pId = oldEduLayout.getZyPid();
			it.putExtra("ItemPid", pId);
		}
		startActivityForResult(it, OK);
	}
	
	private LoginListener choosenCallBack;
	
	@Override
	public void selectCallback(String pid, int type, LoginListener login) {
		choosenCallBack = login;
		Intent it = new Intent();
		it.setClass(getActivity(), SearchInfoChoosenActivity.class);
		it.putExtra("ItemType", String.valueOf(type));
		// The same rule in the two-argument form, except the parent id comes from the caller and
		// is skipped when null.
		if(pid!=null&&type==23){
			String pId = pid;
			it.putExtra("ItemPid", pId);
		}
		startActivityForResult(it, OK);
	}

	@Override
	public void timeCallback(LoginListener login,String... strings) {
		choosenCallBack = login;
		// One dialog fragment is created lazily and reused. Its arguments are replaced before each
		// show.
		if(dialogFragment==null){
			dialogFragment = new ResumeDialogFragment();
			dialogFragment.setDialogCallBackListener(this);
		}
		Bundle bd = new Bundle();
		bd.putInt("type", DATE_DIALOG);
		// The caller must pass at least one string, because the first one is used as the dialog's
		// starting time.
		bd.putString("time", strings[0]);
		dialogFragment.setArguments(bd);
		dialogFragment.show(getActivity().getSupportFragmentManager(),"time_edus");
	}

	@Override
	public void deleteCallback(int type,HashMap<String,String> contentMap) {
		if(dialogFragment==null){
			dialogFragment = new ResumeDialogFragment();
			dialogFragment.setDialogCallBackListener(this);
		}
		
		// When only one saved entry is left and the row being deleted is a saved one, the
		// last-entry dialog is shown instead of the delete dialog.
		if(userfulEdus==1&&contentMap.containsKey("edusId")){
			Bundle bd = new Bundle();
			bd.putInt("type", LAST_EDUS);
			dialogFragment.setArguments(bd);
			dialogFragment.show(getActivity().getSupportFragmentManager(),"last_edus");
		}else{
			Bundle bd = new Bundle();
			bd.putInt("type", DEL_DIALOG);
			// The type argument carries the row's position in contentLayout, and it comes back
			// later as the index for refreshNewView.
			bd.putInt("delIndex", type);
			bd.putString("delId", contentMap.get("edusId"));
			dialogFragment.setArguments(bd);
			dialogFragment.show(getActivity().getSupportFragmentManager(),"del_edus");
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
			if(mHandler == null){
				mHandler = new Handler();
			}
			// The first scroll is posted before the row is added, with the distance from the
			// scroll offset to the content bottom. The second is delayed 100 ms, which gives the
			// new row time to be laid out, and uses the scroll view's height.
			mHandler.post(new mScrollRunnable(contentLayout.getBottom()-scrollLayout.getScrollY(),scrollLayout));
			initNewContentView(new HashMap<String, String>());
			mHandler.postDelayed(new mScrollRunnable(scrollLayout.getHeight(),scrollLayout),100);
			break;
		}
	}
	
	@Override
	public void dialogCallBack(String time) {
		// Sends the chosen date to the listener stored by timeCallback.
		choosenCallBack.loginCenter(time);
	}
	
	@Override
	public void dialogCallBack(String delId, final int index) {
		// A blank id means the row was never saved, so it is only removed from the screen, with no
		// server call and no change to the count.
		if(!StringUtil.uselessStr(delId)){
			final CustomProgressDialog egProdialog = new CustomProgressDialog(getActivity());
			egProdialog.setMessage(R.string.work_exp_deleting);
			egProdialog.show();
			final String removeId = delId;
			resumeTask.delInfo(delId, MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack() {
				@Override
				public void taskCallBack(boolean taskSuccess, Object parms) {
					egProdialog.dismiss();
					if(taskSuccess){
						refreshNewView(index);
						userfulEdus--;
						ArrayList<HashMap<String, String>> eduList = MyApplication.getInstance().getPersonSession().getEduList();
						// Removes only the first cached entry whose edusId matches the deleted id.
						for (int i = 0; i < eduList.size(); i++) {
							if (removeId.equals(eduList.get(i).get("edusId"))) {
								eduList.remove(i);
								break;
							}
						}
					}
				}
			});
		}else{
			refreshNewView(index);
		}
	}

	/**
	 * Save handler for the legacy form. It sends the whole form in one request when canSend allows
	 * it.
	 */
	private class oldSaveClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(oldEduLayout.canSend()){
				final CustomProgressDialog egProdialog = new CustomProgressDialog(getActivity());
				egProdialog.setMessage(R.string.work_exp_updating);
				egProdialog.show();
				if(oldEduTask==null){
					oldEduTask = new UpdateResumeTask(getActivity());
				}
				oldEduTask.doTask(oldEduLayout.getOldResumeMap(), MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack() {
					@Override
					public void taskCallBack(boolean taskSuccess,Object parms) {
						egProdialog.dismiss();
						if(taskSuccess){
							PersonSession persobSession = MyApplication.getInstance().getPersonSession();
							// On success, eduInfoMap is merged into the session's resume map, and
							// the session is stored under the "personSession" preference key.
							MapUitls.updateLocalRusume(persobSession.getResumeMap(),eduInfoMap);
							SharedPreferencesHelper.putObject(MyApplication.getInstance(), "personSession", persobSession);
						}
					}
				});
			}
		}
	}
}
