package com.elririo.customview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * MyViewPager 默认可以滑动；setCanScroll(false) 后不接手指拖动
 */
@RunWith(RobolectricTestRunner.class)
public class MyViewPagerTest {

	private MyViewPager pager;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		pager = new MyViewPager(activity);
	}

	private MotionEvent down() {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0);
	}

	@Test
	public void scrollsByDefault() {
		assertTrue(pager.isCanScroll());
	}

	@Test
	public void disabledPagerIgnoresTouches() {
		pager.setCanScroll(false);
		assertFalse(pager.isCanScroll());
		assertFalse(pager.onInterceptTouchEvent(down()));
		assertFalse(pager.onTouchEvent(down()));
	}
}
