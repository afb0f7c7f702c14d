/*
 * Switches one LinearLayout between three content views (famous-person shares, user shares and
 * today's pay news) from three buttons, and opens a posting screen from a fourth. The pay news
 * view is built and shown first; the other two are created on their first click and then kept.
 * Each switch recolors the buttons so the chosen one uses text_red_color, clears the container,
 * reloads that view's data and adds it back.
 */
package com.elririo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elririo.data.FamousView;
import com.elririo.data.TodayPayNewView;
import com.elririo.data.UserShareView;
import com.elririo.elanutil.IntentUtil;
import com.elririo.interfaces.BasicBean;
import com.elririo.manager.ExitManager;

import java.util.ArrayList;

public class PayNewsActivity extends BasicActivity{
	private Button fl_expert, fl_user, fl_active;
	private FamousView famousView;
	private UserShareView userShareView;
	private TodayPayNewView payNewView;
	ArrayList<BasicBean> arrayList = null;
	LinearLayout ll = null;
	private Button btnPost = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 添加Activity到堆栈 */  
	    ExitManager.getInstance().addActivity(this); 
		setContentView(R.layout.activity_home);
		initActiveX();
		initData();
	}
	private void initActiveX() {
		fl_expert = (Button) findViewById(R.id.fl_expert_shape);
		fl_user = (Button) findViewById(R.id.fl_user_shape);
		fl_active = (Button) findViewById(R.id.fl_active);
		btnPost = (Button)findViewById(R.id.btnPostMessage);
		btnPost.setOnClickListener(this);
		fl_expert.setOnClickListener(this);
		fl_user.setOnClickListener(this);
		fl_active.setOnClickListener(this);
	}
	private void initData() {
		// Built here so the pay news content is already showing when the screen opens.
		payNewView = new TodayPayNewView(this);
		payNewView.loadData();
		ll = (LinearLayout) findViewById(R.id.myListView);
		ll.addView(payNewView);

	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fl_expert_shape) {// 加载名家分享
			System.out.println("加载名家分享......");
			// Created on first click and reused afterwards, so later clicks reload the same view
			// instance.
			if(famousView == null)
				famousView = new FamousView(this);
			fl_expert.setTextColor(getResources().getColor(R.color.text_red_color));
			fl_user.setTextColor(getResources().getColor(R.color.pay_library_btncolor));
			fl_active.setTextColor(getResources().getColor(R.color.pay_library_btncolor));
			// Removing first is required: the cached view may still be this layout's child, and
			// Android refuses to add a view that already has a parent.
			ll.removeAllViews();
			famousView.loadData();
			ll.addView(famousView);
			famousView.setFirstLoaded(true);
		} else if (v.getId() == R.id.fl_user_shape) {// 加载用户分享
			System.out.println("加载用户分享......");
			if(userShareView == null)
				userShareView = new UserShareView(this);
			fl_expert.setTextColor(getResources().getColor(R.color.pay_library_btncolor));
			fl_user.setTextColor(getResources().getColor(R.color.text_red_color));
			fl_active.setTextColor(getResources().getColor(R.color.pay_library_btncolor));
			ll.removeAllViews();
			userShareView.loadData();
			ll.addView(userShareView);
			userShareView.setFirstLoaded(true);
		} else if (v.getId() == R.id.fl_active) {// 加载今日薪闻
			System.out.println("加载今日薪闻......");
			if(payNewView == null)
				payNewView = new TodayPayNewView(this);
			fl_expert.setTextColor(getResources().getColor(R.color.pay_library_btncolor));
			fl_user.setTextColor(getResources().getColor(R.color.pay_library_btncolor));
			fl_active.setTextColor(getResources().getColor(R.color.text_red_color));
			ll.removeAllViews();
			payNewView.loadData();
			ll.addView(payNewView);
			payNewView.setFirstLoaded(true);
		}else if (v.getId() == R.id.btnPostMessage) {// 发帖子
			// Unlike the three content buttons, the post button leaves the container untouched and
			// just starts ReleaseActivity.
			IntentUtil intentUtil = new IntentUtil(this);
			intentUtil.skipActivity(ReleaseActivity.class);
		}
	}
}
