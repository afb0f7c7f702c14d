/*
 * Shows two embedded activities, PayNewsActivity and LibraryActivity, as swipeable pages of a view
 * pager. Each page is the decor view of an activity started through the local activity manager. On
 * first launch a guide dialog is shown once. Page changes update two indicator dots and set the
 * application's searchValue through select. vPager is static so embedded pages such as
 * LibraryActivity can re-enable scrolling, and it is only assigned in initActiveX, so onCreate
 * must run before onResume uses it.
 */
package com.elririo.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elririo.customview.MyViewPager;
import com.elririo.dialog.ReleaseGuideDialog;
import com.elririo.main.MyApplication;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * @see 此activity主要是左右滑动的实现
 * */
public class HomePageActivity extends ActivityGroup {

	/**
	 * Index of the selected page, updated only in onPageSelected while scrolling is allowed.
	 */
	private int curIndex = 0;// 用来区分当前的view所处的下标

	/**
	 * Null until initActiveX runs, and each new instance overwrites it, so outside callers reach
	 * whichever pager was created last.
	 */
	public static MyViewPager vPager = null;// 滑动控件

	private List<View> views = null;// 装载视图的集合

	private List<View> cornerList = null;// 页面指示点视图集合

	String nae;
	
	private ReleaseGuideDialog guide1 = null;// 首次安装引导层

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ExitManager.getInstance().addActivity(this);
		/** 设置窗口的布局样式 */
		setContentView(R.layout.activity_home_viewpager);
		// The default true means a missing key counts as a first run; writing false right after
		// showing the guide keeps later launches from showing it again.
		if (SharedPreferencesHelper.getBoolean(this, "release_first", true)) {
			// 首页面引导
			if (guide1 == null) {
				guide1 = new ReleaseGuideDialog(this);
			}
			guide1.show();
			SharedPreferencesHelper.putBoolean(this, "release_first", false);			
		}
		initActiveX();
	}

	@Override
	protected void onResume() {
		// 设置为可以滑动
		vPager.setCanScroll(true);
		super.onResume();
	}

	/**
	 * 初始化控件的属性
	 */
	public void initActiveX() {
		/** 作为滑动的主控件 */
		vPager = (MyViewPager) findViewById(R.id.viewPager);
		views = new ArrayList<View>();

		// 将要分页显示的View装入数组中
		Intent payNewsIntent = new Intent(this, PayNewsActivity.class);
		// The order pages are added to views (paynews at index 0, library at 1) is the index order
		// that select and the dot list rely on.
		View localactivity1 = getLocalActivityManager().startActivity(
				"homepaynews", payNewsIntent).getDecorView();
		// 将要分页显示的View装入数组中
		Intent LibraryIntent = new Intent(this, LibraryActivity.class);
		View localactivity2 = getLocalActivityManager().startActivity(
				"homelibrary", LibraryIntent).getDecorView();

		views.add(localactivity1);
		views.add(localactivity2);

		// Built only once, in the same order as the pages, so dot i belongs to page i.
		if (cornerList == null) {
			cornerList = new ArrayList<View>();
			cornerList.add(findViewById(R.id.v_dot0));
			cornerList.add(findViewById(R.id.v_dot1));
		}

		// 数据适配器

		vPager.setAdapter(new PagerAdapter() {

			@Override
			public void startUpdate(View arg0) {

			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loade) {

			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {

				// Each page's key object is its view itself, so identity comparison is enough.
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(View arg0, int arg1) {
				((ViewPager) arg0).addView(views.get(arg1), 0);
				return views.get(arg1);
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void finishUpdate(View arg0) {

			}

			@Override
			public void destroyItem(View arg0, int arg1, Object arg2) {

			}
		});

		// 使当前的view所处的下标为第一个view
		vPager.setCurrentItem(0);
		// 设置view改变的监听事件
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 记录上一次所处面的位置
			private int oldPosition = 0;

			@Override
			public void onPageSelected(int arg0) {
				// When scrolling is disabled the change is ignored entirely: no searchValue, index
				// or dot update. Example: swiping from page 0 to 1 sets searchValue to 2010,
				// resets dot0 to normal, focuses dot1 and makes oldPosition 1.
				if (vPager.isCanScroll()) {
					select(arg0);
					curIndex = arg0;
					cornerList.get(oldPosition).setBackgroundResource(
							R.drawable.dot_normal);
					cornerList.get(curIndex).setBackgroundResource(
							R.drawable.dot_focused);
					oldPosition = arg0;
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
	}

	/**
	 * Maps page index to searchValue: 0 gives 1006, 1 gives 2010, and any other index changes
	 * nothing.
	 */
	public void select(int i) {
		if (i == 0) {
			// 切换至 paynews
			((MyApplication) getApplication()).searchValue = 1006;
			getLocalActivityManager().getActivity("homepaynews");
		} else if (i == 1) {
			// 切换至 library
			getLocalActivityManager().getActivity("homelibrary");
			((MyApplication) getApplication()).searchValue = 2010;
		}
	}

}
