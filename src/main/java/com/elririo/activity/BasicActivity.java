package com.elririo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.quaranor.util.AndroidUtils;

/**
 * 旧界面的基类：点击、列表项点击与子项点击由子类按需覆写
 */
public class BasicActivity extends FragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {

	/** 屏幕宽度（像素） */
	protected int mScreenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取屏幕的宽度
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		return false;
	}

	/**
	 * 底部提示
	 */
	public void showCustomBottomToast(String msg) {
		AndroidUtils.showCustomBottomToast(msg);
	}

	/**
	 * 底部提示（字符串资源）
	 */
	public void showCustomBottomToast(int strRes) {
		AndroidUtils.showCustomBottomToast(strRes);
	}

	/**
	 * 提示
	 */
	public void showCustomToast(String msg) {
		AndroidUtils.showCustomBottomToast(msg);
	}
}
