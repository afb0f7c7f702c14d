/*
 * Hosts two stacked lists in a full-size vertical layout: a FindTa view, shown at start, and a
 * ThDongtaiView that starts hidden with GONE. clickFind and clickDongtai swap which one is
 * visible, refreshing it and marking it first-loaded. refreshData takes bean lists from outside
 * and, based on an index code, replaces one child's data source and notifies its adapter. The
 * getters expose each child's data source, adapter and PullDownView. onClick opens the new-friends
 * or new-comment screen by view id.
 */
package com.elririo.main.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.customview.PullDownView;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.FrameDataInterfaceListener;
import com.elririo.main.activity.NewFriendsActivity;
import com.elririo.main.activity.menu.NewCommentActivity;

import java.util.ArrayList;

public class TongHangLayout extends BaseLinearLayout implements View.OnClickListener{

	private FindTa ftView = null;
	private ThDongtaiView dtView = null;
	private Activity activity;
	/**
	 * The three command objects, the mediator name and the frame listener are only passed through
	 * to the children; both children exist once the constructor returns.
	 */
	public TongHangLayout(Activity activity,AbsListControlCmd controlTongHangCmd,AbsListControlCmd controlLookHeCmd,AbsListControlCmd controllerSearchFindHeCmd,String mediatorName,FrameDataInterfaceListener frameInterface) {
		super(activity);
		this.activity = activity;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.background1);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		initView(controlTongHangCmd,controlLookHeCmd,controllerSearchFindHeCmd,mediatorName,frameInterface);
	}
	
	/**
	 * 初始化view
	 * @param controlTongHangCmd
	 * @param controlLookHeCmd
	 * @param frameInterface 
	 */
	private void initView(AbsListControlCmd controlTongHangCmd,
			AbsListControlCmd controlLookHeCmd,AbsListControlCmd controllerSearchFindHeCmd,String mediatorName, FrameDataInterfaceListener frameInterface) {
		// Clearing first fixes the child order: FindTa first, ThDongtaiView second.
		removeAllViews();
		ftView = new FindTa(activity,activity, controlLookHeCmd,controllerSearchFindHeCmd,mediatorName,frameInterface);
		//默认进来是加载findHe格式视图
		ftView.refreshFindHe();
		addView(ftView);

		dtView = new ThDongtaiView(activity,controlTongHangCmd,mediatorName);
		// Stays hidden until clickDongtai makes it visible.
		dtView.setVisibility(View.GONE);
		addView(dtView);
	}
	@Override
	public void refreshData(ArrayList<BasicBean> list, int index) {
		// The index picks the target: 17 fills the ThDongtaiView, 18 and 23 fill the FindTa, and
		// any other value is ignored.
		switch (index) {
		case 17:
			if (dtView != null && list != null) {
				// When the child has no adapter yet, the incoming list is dropped rather than
				// stored.
				if(dtView.getAdapter()!=null){
					// Contents are replaced in place with clear then addAll, not by swapping the
					// list reference; an empty input list leaves the source empty.
					if(dtView.getDataSource().size()>0) dtView.getDataSource().clear();
					dtView.getDataSource().addAll(list);
					dtView.getAdapter().notifyDataSetChanged();
				}
			}
			break;
		case 18:
		case 23:
			if (ftView != null && list != null) {
				if(ftView.getAdapter()!=null){
					if(ftView.getDataSource().size()>0) ftView.getDataSource().clear();
					ftView.getDataSource().addAll(list);
					ftView.getAdapter().notifyDataSetChanged();
				}
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rlNewFriends://新朋友
			intent.setClass(activity, NewFriendsActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.rlNewComm://新评论
			intent.setClass(activity, NewCommentActivity.class);
			activity.startActivity(intent);
			break;
		
		default:
			break;
		}
	}
	
	
	/**
	 * FindTa is hidden before the dynamics view is refreshed and shown, so only one list is
	 * visible at a time.
	 */
	public void clickDongtai(){
		ftView.setVisibility(View.GONE);
		dtView.refreshDongTai();
		dtView.setFirstLoaded(true);
		dtView.setVisibility(View.VISIBLE);
	}
	
	public void clickFind(){
		dtView.setVisibility(View.GONE);
		ftView.refreshFindHe();
		ftView.setFirstLoaded(true);
		ftView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Forwarded to the FindTa view only; the dynamics view gets no state update.
	 */
	public void updataState(int index,int type){
		ftView.updataState(index, type);
	}
	
	public ArrayList<BasicBean> getTongHangDataSource(){
		return dtView!=null?dtView.getDataSource():null;
	}
	public ArrayList<BasicBean> getFindHeDataSource(){
		return ftView!=null? ftView.getDataSource():null;
	}
	
	public PullDownView getTHPullDownView(){
		return dtView!=null?dtView.getPullDownView():null;
	}
	
	public PullDownView getFindPullDownView(){
		return ftView!=null? ftView.getPullDownView():null;
	}
	public BaseAdapter getFindAdapter(){
		return ftView!=null?ftView.getAdapter():null;
	}
	public BaseAdapter getTHAdapter(){
		return dtView!=null?dtView.getAdapter():null;
	}
	public FindTa getFindTa(){
		return ftView!=null?ftView:null;
	}
	public ThDongtaiView getTHdongtaiView(){
		return dtView!=null?dtView:null;
	}
}
