/*
 * Hosts two switchable list pages in one inflated container: a FindPayLayout that is shown first
 * and a GuanPayLayout that is added hidden. The constructor builds both pages and starts the first
 * page's initial load. After that, clickXinZhi and clickGuanPay swap visibility, close the hidden
 * page's input and reload the page being shown. refreshData routes incoming beans to one page by
 * order value, and the getters expose each page's data, adapter and pull-down view.
 */
package com.elririo.main.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.customview.PullDownView;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.FrameDataInterfaceListener;
import com.elririo.main.MyApplication;

import java.util.ArrayList;

public class PayLayout extends BaseLinearLayout {
	private Activity activity;
	private LayoutInflater linearLayout;
	private LinearLayout llContent;
	private FindPayLayout xView = null;
	private GuanPayLayout gView = null;
	
	/** 主布局 */
	private View view;
	
	public PayLayout(Activity activity , AbsListControlCmd controlCmdXinZhi ,
			AbsListControlCmd controlCmdGuanPay,String mediatorName,
			FrameDataInterfaceListener frameDataInterfaceListener) {
		super(activity);
		this.activity = activity;
		linearLayout = LayoutInflater.from(activity);
		// FILL_PARENT is the older name for MATCH_PARENT, so this layout fills its parent in both
		// directions.
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT));
		//初始化组件
		initView(controlCmdXinZhi, controlCmdGuanPay, mediatorName, frameDataInterfaceListener);
	}

	/**
	 * 初始化组件
	 */
	private void initView(AbsListControlCmd controlCmdXinZhi, AbsListControlCmd controlCmdGuanPay, 
			String mediatorName, FrameDataInterfaceListener frameDataInterfaceListener){
		//主布局
		view = linearLayout.inflate(R.layout.activity_main_tonghang,this, true);
		// Because the inflate above attaches to this layout as root, view is this layout itself
		// and llContent is found in its own tree.
		llContent = (LinearLayout)view.findViewById(R.id.llContent);
		xView = new FindPayLayout(activity, controlCmdXinZhi, mediatorName);
		// The second argument is the tag of the first page's text view, so that tag must be
		// non-null before this call or toString throws.
		xView.refreshXinZhi("", xView.getTextView().getTag().toString(), "1");
		// Clearing first makes the first page child 0 and the second page child 1 of the
		// container.
		llContent.removeAllViews();
		llContent.addView(xView);
		
		gView = new GuanPayLayout(activity, controlCmdGuanPay, mediatorName);
		
		// Added hidden so only the first page shows until clickGuanPay runs.
		gView.setVisibility(View.GONE);
		llContent.addView(gView);
	}
	
	/**
	 * 获得薪酬中全部的显示数据
	 */
	public ArrayList<BasicBean> getFindPayDataSource(){
		// Each getter returns null only when its page field is null; once the constructor
		// finishes, both pages are set.
		return xView != null ? xView.getDataSource() : null;
	}
	
	/**
	 * 获得关注中全部的显示数据
	 */
	public ArrayList<BasicBean> getGuanPayDataSource(){
		return gView != null ? gView.getDataSource() : null;
	}
	
	/** 获取薪酬中的pulldown */
	public PullDownView getFindPayPullDownView(){
		return xView != null ? xView.getPullDownView() : null;
	}
	
	/** 获取关注中的pulldown */
	public PullDownView getGuanPayPullDownView(){
		return gView != null ? gView.getPullDownView() : null;
	}
	
	/** 获取薪酬中的适配器 */
	public BaseAdapter getFindPayAdapter(){
		return xView != null ? xView.getAdapter() : null;
	}
	
	/** 获取关注中的适配器 */
	public BaseAdapter getGuanPayAdapter(){
		return gView != null ? gView.getAdapter() : null;
	}
	
	
	/** 获取薪酬中的界面 */
	public FindPayLayout getFindPayView(){
		return xView != null ? xView : null;
	}
	
	/** 获取关注中的界面 */
	public GuanPayLayout getGuanPayView(){
		return gView != null ? gView : null;
	}
	
	/**薪酬列表设置数据总数*/
	public void changeSalarySum(String count){
		if(xView != null){
			xView.changeSalarySum(count);
		}
	}
	
	@Override
	public void refreshData(ArrayList<BasicBean> dataList, int order) {
		
		// Order 81 fills the first page and 82 fills the second; any other value is ignored, as is
		// a null list or a page without an adapter. Each case refills the page's own list in place
		// so its adapter keeps the same instance.
		switch (order) {
		case 81:
			if(xView!=null  && dataList!= null && xView.getAdapter() != null){
				if (xView.getDataSource().size() > 0) 	xView.getDataSource().clear();
				xView.getDataSource().addAll(dataList);
				xView.getAdapter().notifyDataSetChanged();
			}
			break;
		case 82:
			if(gView!=null  && dataList!= null && gView.getAdapter() != null){
				if (gView.getDataSource().size() > 0) 	gView.getDataSource().clear();
				gView.getDataSource().addAll(dataList);
				gView.getAdapter().notifyDataSetChanged();
			}
			break;
		}
	}


	public void clickXinZhi() {
		// Assumes both pages exist; the hidden page's input is closed before the shown page
		// reloads with the text view tag and page "1".
		gView.closeInput();
		gView.setVisibility(View.GONE);
		xView.refreshXinZhi("", xView.getTextView().getTag().toString(), "1");
		xView.setFirstLoaded(true);
		xView.setVisibility(View.VISIBLE);
	}

	public void clickGuanPay() {
		xView.closeInput();
		xView.setVisibility(View.GONE);
		// Reloads the second page for the current session's person id each time it is shown.
		gView.refreshGuanPay(MyApplication.getInstance().getPersonSession().getPersonId());
		gView.setFirstLoaded(true);
		gView.setVisibility(View.VISIBLE);
	}
	
	public void updataZanColor(int position){
		// Delegates straight to the second page, so gView must be non-null here.
		gView.updataZanColor(position);
	}

	public void setPosition() {
		xView.setPosition();
	}
}
