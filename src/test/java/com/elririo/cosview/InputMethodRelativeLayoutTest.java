package com.elririo.cosview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * InputMethodRelativeLayout：高度变小报告输入法弹出，变大报告收起；首次布局与宽度变化不报告
 */
@RunWith(RobolectricTestRunner.class)
public class InputMethodRelativeLayoutTest {

	private InputMethodRelativeLayout layout;
	private final List<Boolean> flags = new ArrayList<Boolean>();
	private final List<Integer> heights = new ArrayList<Integer>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		layout = new InputMethodRelativeLayout(activity);
		layout.setOnSizeChangedListenner(new InputMethodRelativeLayout.OnSizeChangedListenner() {
			@Override
			public void onSizeChange(boolean flag, int w, int h) {
				flags.add(flag);
				heights.add(h);
			}
		});
	}

	@Test
	public void firstLayoutIsNotReported() {
		layout.layout(0, 0, 480, 800);
		assertTrue(flags.isEmpty());
	}

	@Test
	public void shrinkThenGrow() {
		layout.layout(0, 0, 480, 800);
		layout.layout(0, 0, 480, 500);
		layout.layout(0, 0, 480, 800);
		assertEquals(2, flags.size());
		assertTrue(flags.get(0));
		assertEquals(500, (int) heights.get(0));
		assertFalse(flags.get(1));
		assertEquals(800, (int) heights.get(1));
	}

	@Test
	public void widthChangeIsNotReported() {
		layout.layout(0, 0, 480, 800);
		layout.layout(0, 0, 800, 480);
		assertTrue(flags.isEmpty());
	}
}
