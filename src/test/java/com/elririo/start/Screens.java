package com.elririo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.shadows.ShadowToast;

/**
 * 启动部分测试的小工具：让主线程和后台请求跑完，取下一个打开的界面
 */
final class Screens {

	private Screens() {
	}

	interface Condition {
		boolean met();
	}

	/** 推进主线程时钟并等待后台线程，直到条件成立或超时 */
	static boolean settle(Condition condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.met()) {
				return true;
			}
			Thread.sleep(20);
		}
		return condition.met();
	}

	/** 这个界面接着打开的界面，超时为 null */
	static Intent nextStarted(final Activity activity, long timeoutMs) throws InterruptedException {
		final Intent[] next = new Intent[1];
		settle(new Condition() {
			@Override
			public boolean met() {
				if (next[0] == null) {
					next[0] = shadowOf(activity).getNextStartedActivity();
				}
				return next[0] != null;
			}
		}, timeoutMs);
		return next[0];
	}

	/** 等到出现这条提示 */
	static boolean toastShown(final String text, long timeoutMs) throws InterruptedException {
		return settle(new Condition() {
			@Override
			public boolean met() {
				return ShadowToast.showedToast(text) || text.equals(ShadowToast.getTextOfLatestToast());
			}
		}, timeoutMs);
	}

	/** 界面里是否有显示这段文字的控件 */
	static boolean showsText(View root, String text) {
		if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
			return true;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (showsText(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
