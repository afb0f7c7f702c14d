package com.elririo.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * InputRelativeLayout 由底边的变化判断键盘：首次布局为 INIT，底边上移超过 deviation 为 SHOW，回到原处为 HIDE
 */
@RunWith(RobolectricTestRunner.class)
public class InputRelativeLayoutTest {

	private InputRelativeLayout layout;
	private final List<Integer> states = new ArrayList<Integer>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		layout = new InputRelativeLayout(activity);
		layout.setDeviation(100);
		layout.setOnKeyboardStateChangedListener(new InputRelativeLayout.IOnKeyboardStateChangedListener() {
			@Override
			public void onKeyboardStateChanged(int state) {
				states.add(state);
			}
		});
	}

	private void layoutTo(int bottom) {
		layout.layout(0, 0, 480, bottom);
	}

	@Test
	public void firstLayoutIsInit() {
		layoutTo(800);
		assertEquals(1, states.size());
		assertEquals(InputRelativeLayout.KEYBOARD_STATE_INIT, (int) states.get(0));
	}

	@Test
	public void shrinkBeyondDeviationShowsThenRestoreHides() {
		layoutTo(800);
		layoutTo(450);
		layoutTo(800);
		assertEquals(3, states.size());
		assertEquals(-1, (int) states.get(0));
		assertEquals(-3, (int) states.get(1));
		assertEquals(-2, (int) states.get(2));
	}

	@Test
	public void smallShrinkIsNotTheKeyboard() {
		layoutTo(800);
		layoutTo(750);
		assertEquals(1, states.size());
	}

	@Test
	public void showIsReportedOnce() {
		layoutTo(800);
		layoutTo(450);
		layoutTo(440);
		assertEquals(2, states.size());
	}

	@Test
	public void referenceHeightCanBeSet() {
		layoutTo(450);
		// 键盘收起时的底边由调用者给出
		layout.setmHeight(800);
		layoutTo(440);
		assertEquals(2, states.size());
		assertEquals(InputRelativeLayout.KEYBOARD_STATE_SHOW, (int) states.get(1));
	}
}
