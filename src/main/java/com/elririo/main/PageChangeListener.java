/*
 * Slides a cursor image under a ViewPager's tabs from the previously selected tab to the newly
 * selected one. The constructor turns the screen width and tab count into a per-tab offset.
 * onPageSelected uses currIndex, the last selected page, as the animation start and the new page
 * as its end, then reports the new index to the callback.
 */
package com.elririo.main;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.elririo.interfaces.PageChangeCallBack;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

	private ImageView bitmapCursor;

	private int offset = 0;// 动画图片偏移量

	private int currIndex = 0;// 当前页卡编号

	public PageChangeCallBack pageCallBack;

	public PageChangeListener(PageChangeCallBack pageCallBack,
			ImageView bitmapCursor, FragmentActivity act, int option) {
		this.pageCallBack = pageCallBack;
		this.bitmapCursor = bitmapCursor;

		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度

		// option must not be zero, and integer division drops any remainder; for example, a 1080
		// px screen with option 4 gives 270, so page 2 sits at 540.
		offset = screenW / option;// 计算偏移量
	}

	/**
	 * Scroll state and scroll progress are ignored; only completed selections move the cursor.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

		Animation animation = null;
		// Start and end x positions are the page index times offset, and the y values stay 0, so
		// the cursor only moves sideways.
		final int item = offset * 1;
		final int two_item = offset * 2;
		final int tree_item = offset * 3;
		// Only pages 0 to 3 are handled; selecting the current page again, or a page above 3,
		// leaves animation null and the cursor stays put. For example, with offset 270, going from
		// page 3 to page 1 slides from 810 to 270.
		switch (arg0) {
		case 0:
			if (currIndex == 1) {
				animation = new TranslateAnimation(item, 0, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two_item, 0, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(tree_item, 0, 0, 0);
			}
			break;
		case 1:

			if (currIndex == 0) {
				animation = new TranslateAnimation(0, item, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two_item, item, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(tree_item, item, 0, 0);
			}
			break;

		case 2:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, two_item, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(item, two_item, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(tree_item, two_item, 0, 0);
			}
			break;

		case 3:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, tree_item, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(item, tree_item, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two_item, tree_item, 0, 0);
			}
			break;
		}

		// The callback fires on every selection, even when no animation was built, and before
		// currIndex changes.
		pageCallBack.getCurrentIndex(arg0);/* 获取当前的index */

		// Must come after the switch, which needs the previous index as the start position.
		currIndex = arg0;

		if (bitmapCursor != null && animation != null) {
			// Keeps the cursor at the end position after the 300 ms slide instead of letting it
			// snap back to where it started.
			animation.setFillAfter(true);// true;图片停在动画结束位置
			animation.setDuration(300);
			bitmapCursor.startAnimation(animation);
		}
	};
}
