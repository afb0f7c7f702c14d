package com.elririo.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ExitManager 记下打开的界面，finish() 时一并关闭
 */
@RunWith(RobolectricTestRunner.class)
public class ExitManagerTest {

	private Activity newActivity() {
		return Robolectric.buildActivity(Activity.class).create().get();
	}

	@Test
	public void finishClosesEveryAddedActivity() {
		Activity first = newActivity();
		Activity second = newActivity();
		ExitManager.getInstance().addActivity(first);
		ExitManager.getInstance().addActivity(second);

		ExitManager.getInstance().finish();

		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}

	@Test
	public void activityNotAddedStaysOpen() {
		Activity added = newActivity();
		Activity other = newActivity();
		ExitManager.getInstance().addActivity(added);

		ExitManager.getInstance().finish();

		assertTrue(added.isFinishing());
		assertFalse(other.isFinishing());
	}

	@Test
	public void finishEmptiesTheStack() {
		Activity before = newActivity();
		ExitManager.getInstance().addActivity(before);
		ExitManager.getInstance().finish();

		// 之后加入的界面只在下一次 finish() 时关闭
		Activity after = newActivity();
		ExitManager.getInstance().addActivity(after);
		assertFalse(after.isFinishing());
		ExitManager.getInstance().finish();
		assertTrue(after.isFinishing());
	}

	@Test
	public void oneInstance() {
		assertTrue(ExitManager.getInstance() == ExitManager.getInstance());
	}
}
