/*
 * Shows and edits the award entries of the signed-in person's resume as a vertical list of item
 * views. On creation it reads the awards cached in the person session, or fetches them through
 * resumeTask when that cache is null and stores the result there; an empty result still yields one
 * blank item. Item views call back here to save an entry (insert or update), pick a date, or
 * delete one. Date and delete prompts go through one reused dialog fragment whose answers come
 * back through the dialogCallBack overloads. Successful inserts and deletes are mirrored into the
 * cached list, so a later load shows the same entries.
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
import com.elririo.job1001.resume.task.ResumeAwardTask;
import com.elririo.main.MyApplication;
import com.elririo.task.JsonUtil;
import com.elririo.ui.AwardItemLayout;
import com.elririo.ui.WorkExpItemLayout;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 简历模块 "所获奖项"fragment
 */
public class ResumeAwardFragment extends AbsFragment implements View.OnClickListener,
		ResumeCallBackListener,ResumeDialogCallbackListener{
	private LinearLayout contentLayout;// 添加内容的layout
	private ScrollView scrollLayout;// 滚动层
	private View loadingView;
	private Handler mHandler;
	/**
	 * Set by timeCallback so that dialogCallBack(String) can hand the picked date back to the item
	 * that asked; it stays null until a date is requested.
	 */
	private LoginListener choosenCallBack;// 日期选择回调监听
	
	/**
	 * These values go under "type" in the dialog arguments and choose between the date picker and
	 * the delete confirmation.
	 */
	private static final int DATE_DIALOG = 0;
	private static final int DEL_DIALOG = 1;
	/**
	 * Created on first use and reused; each show replaces its arguments.
	 */
	private ResumeDialogFragment dialogFragment = null;
	
	@Override
	public boolean lazyGetData() {
		if (super.lazyGetData()) {
			getAwardData();
		} 
		return false;
	}
	
	/**获取所获奖项**/
	private void getAwardData() {
		// Created once, so the first load and any retry from errorMake share the same task.
		if(resumeTask == null){
			resumeTask = new ResumeAwardTask(getActivity());
		}
		ArrayList<HashMap<String, String>> awardList = MyApplication.getInstance().getPersonSession().getAwardList();
		// A null cache means nothing has been fetched yet; an empty list means the fetch found no
		// awards. Both cases end with one blank item, so the user always has a form to fill in.
		if (awardList == null) {
			resumeTask.getInfo(MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack() {
						@Override
						public void taskCallBack(boolean taskSuccess, Object taskObj) {
							if (taskSuccess) {
								loadingView.setVisibility(View.GONE);
								ArrayList<HashMap<String, String>> expList = JsonUtil.getdataList(taskObj.toString());
								if (expList == null) {
									// Caching an empty list stops later loads from fetching again.
									MyApplication.getInstance().getPersonSession().setAwardList(new ArrayList<HashMap<String, String>>());
										showView(new HashMap<String, String>());
								} else {
									MyApplication.getInstance().getPersonSession().setAwardList(expList);
									for (HashMap<String, String> expMap : expList) {
										showView(expMap);
									}
								}
							} else {
								// loadingView stays visible, showing a retry tap that calls
								// getAwardData again.
								errorMake();// 显示感叹号错误状态
							}
						}
					});
		} else {
			loadingView.setVisibility(View.GONE);
			if (awardList.isEmpty()) {
				showView(new HashMap<String, String>());
			} else {
				for (HashMap<String, String> expMap : awardList) {
					showView(expMap);
				}
			}
		}
	}
	
	/**
	 * Appends one item view. Its title number is the child count after adding, so the third item
	 * added is numbered 3.
	 */
	private void showView(HashMap<String, String> map) {
		AwardItemLayout swExp = new AwardItemLayout(
				getActivity(), R.layout.resume_award_layout);
		swExp.setResumeListener(this);
		contentLayout.addView(swExp.getView());
		swExp.setSwTitle(contentLayout.getChildCount());
		swExp.setSwContent(map);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.resume_common_fragment_layout,
				container, false);
		loadingView = v.findViewById(R.id.dataloading); // loading提示错误显示条控件
		contentLayout = (LinearLayout) v.findViewById(R.id.scroll_content);
		scrollLayout = (ScrollView) v.findViewById(R.id.scroll_layout);
		ViewStub viewStub = (ViewStub) v.findViewById(R.id.add_resumeitem);
		// The add button inflated from the stub is hidden; the header's right button does the same
		// job.
		Button btn = (Button) viewStub.inflate().findViewById(R.id.add_btn);
		btn.setText(R.string.add_new_award_info);
		btn.setOnClickListener(this);
		btn.setVisibility(View.GONE);
		Button addTv = (Button) v.findViewById(R.id.btnRight);// 右侧添加
		addTv.setOnClickListener(this);
		addTv.setText("添加");
		addTv.setVisibility(View.VISIBLE);

		ImageView gobackBtn = (ImageView) v.findViewById(R.id.ivBack);
		TextView title = (TextView) v.findViewById(R.id.tab_title_content);
		title.setText("所获奖项");
		gobackBtn.setOnClickListener(this);
		// Runs after the views are looked up, because getAwardData writes to loadingView and
		// contentLayout.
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
			if (mHandler == null) {
				mHandler = new Handler();
			}
			// The first runnable gets the distance from the current scroll position to the list's
			// bottom, measured before the blank item is added. The second, posted 100 ms later,
			// gets the scroll view's height, so it runs once the new item has been laid out.
			mHandler.post(new mScrollRunnable(
					contentLayout.getBottom() - scrollLayout.getScrollY(),
					scrollLayout));
			showView(new HashMap<String, String>());
			mHandler.postDelayed(new mScrollRunnable(
					scrollLayout.getHeight(), scrollLayout), 100);
			break;
		}
	}
	
	/** 加载错误显示文字或者网络错误,点击重新加载 **/
	private void errorMake() {
		final LinearLayout loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_ids);
		loadingLayout.setVisibility(View.INVISIBLE);
		final LinearLayout loadingExpress = (LinearLayout) loadingView.findViewById(R.id.loading_expression);
		loadingExpress.setVisibility(View.VISIBLE);
		ImageView expressionImg = (ImageView) loadingExpress.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(2);// 错误图片
		TextView tips = (TextView) loadingExpress.findViewById(R.id.loading_express_msg);
		tips.setText(R.string.net_error_cause2);
		// Tapping the error area brings back the loading row and runs the load again.
		loadingExpress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingLayout.setVisibility(View.VISIBLE);
				loadingExpress.setVisibility(View.INVISIBLE);
				getAwardData();
			}
		});
	}
	
	@Override
	public void updateOrInsert(final HashMap<String, String> contentMap,
			final WorkExpItemLayout.ResumeItemCallBack itemCallback) {
		final CustomProgressDialog egProdialog = new CustomProgressDialog(getActivity());
		// An entry holding both ids already exists on the server, so it is updated. Otherwise
		// personId is added and the entry is inserted. The update callback only closes the dialog.
		if (contentMap.containsKey("person_awardId")
				&& contentMap.containsKey("personId")) {
			egProdialog.setMessage(R.string.work_exp_updating);
			egProdialog.show();
			resumeTask.uptInfo(contentMap, new TaskCallBack() {
				@Override
				public void taskCallBack(boolean result, Object parms) {
					egProdialog.dismiss();
				}
			});
		} else {
			contentMap.put("personId", MyApplication.getInstance()
					.getPersonSession().getPersonId());
			egProdialog.setMessage(R.string.work_exp_inserting);
			egProdialog.show();
			resumeTask.istInfo(contentMap, new TaskCallBack() {
				public void taskCallBack(boolean taskSuccess, Object taskObj) {
					egProdialog.dismiss();
					if (taskSuccess) {
						// The insert result text goes back to the item through itemCallback.
						// contentMap is then added to the cache, so a reload keeps the new award.
						itemCallback.ItemCallBack(taskObj.toString());
						ArrayList<HashMap<String, String>> awardList = MyApplication.getInstance()
								.getPersonSession().getAwardList();
						if (awardList != null) {
							awardList.add(contentMap);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Neither selectCallback overload does anything in this fragment.
	 */
	@Override
	public void selectCallback(int type, LoginListener login) {
	}

	@Override
	public void selectCallback(String index, int type, LoginListener login) {
	}

	@Override
	public void timeCallback(LoginListener login, String... strings) {
		choosenCallBack = login;
		if(dialogFragment == null){
			dialogFragment = new ResumeDialogFragment();
			dialogFragment.setDialogCallBackListener(this);
		}
		Bundle bd = new Bundle();
		bd.putInt("type", DATE_DIALOG);
		// Only the first string is passed on, as the time shown in the picker, so strings must
		// hold at least one value.
		bd.putString("time", strings[0]);
		dialogFragment.setArguments(bd);
		dialogFragment.show(getActivity().getSupportFragmentManager(),"time_award");
	}
	
	@Override
	public void deleteCallback(int type, HashMap<String, String> contentMap) {
		if(dialogFragment == null){
			dialogFragment = new ResumeDialogFragment();
			dialogFragment.setDialogCallBackListener(this);
		}
		Bundle bd = new Bundle();
		bd.putInt("type", DEL_DIALOG);
		// The dialog receives the item's child index and its award id. The id is null when
		// contentMap has no person_awardId.
		bd.putInt("delIndex", type);
		bd.putString("delId", contentMap.get("person_awardId"));
		dialogFragment.setArguments(bd);
		dialogFragment.show(getActivity().getSupportFragmentManager(),"del_award");
	}
	
	/**
	 * Removes the child at index, then renumbers every remaining title from 1 and resets its tag
	 * to the zero-based position. For example, deleting the second of three items turns the old
	 * third into number 2 with tag 1.
	 */
	private void refreshNewView(int index){
		contentLayout.removeViewAt(index);
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			TextView expItemTitle = (TextView) contentLayout
					.getChildAt(i).findViewById(
							R.id.award_info_title);
			expItemTitle.setText(getString(R.string.award_info_title,
					String.valueOf(i + 1)));
			expItemTitle.setTag(i);
		}
	}

	@Override
	public void dialogCallBack(String time) {
		// choosenCallBack must already have been set by timeCallback.
		choosenCallBack.loginCenter(time);
	}
	
	@Override
	public void dialogCallBack(final String delId, final int index) {
		// Only an id that passes StringUtil.uselessStr is deleted on the server before its view
		// goes. Otherwise the view is removed at once and the cache is left alone.
		if(!StringUtil.uselessStr(delId)){
			final CustomProgressDialog egProdialog = new CustomProgressDialog(getActivity());
			egProdialog.setMessage(R.string.work_exp_deleting);
			egProdialog.show();
			resumeTask.delInfo(delId, MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack() {
				@Override
				public void taskCallBack(boolean taskSuccess, Object parms) {
					egProdialog.dismiss();
					if (taskSuccess) {
						// The index is the child position in contentLayout; the cached award list
						// entry is found by its award id, since unsaved items have no cached entry.
						refreshNewView(index);
						ArrayList<HashMap<String, String>> awardList = MyApplication.getInstance().getPersonSession().getAwardList();
						if (awardList != null) {
							for (int i = 0; i < awardList.size(); i++) {
								if (delId.equals(awardList.get(i).get("person_awardId"))) {
									awardList.remove(i);
									break;
								}
							}
						}
					}
				}
			});
		}else{
			refreshNewView(index);
		}
	}
}
