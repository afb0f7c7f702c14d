package com.elririo.messages;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * 消息部分测试的小工具：让主线程和后台请求跑完，查找界面上的文字和窗口
 */
final class MsgScreens {

	private MsgScreens() {
	}

	/**
	 * 让时钟像真机一样走：列表的下拉头用 post() 逐帧播放滑动，直到按时钟算完为止；主线程
	 * 跑任务期间时钟不走，这个动画就停不下来。返回的线程在测试结束时 interrupt。
	 */
	static Thread startClock() {
		Thread clock = new Thread("test clock") {
			@Override
			public void run() {
				while (!isInterrupted()) {
					ShadowSystemClock.advanceBy(Duration.ofMillis(16));
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		clock.setDaemon(true);
		clock.start();
		return clock;
	}

	/**
	 * 测试结束前让还在路上的答复落地，再停下时钟：下一个测试启动时会先处理主线程上的消息，
	 * 那时应用环境还没建好
	 */
	static void stopClock(Thread clock) throws Exception {
		settle(new Condition() {
			public boolean met() {
				return false;
			}
		}, 1000);
		clock.interrupt();
		clock.join();
	}

	interface Condition {
		boolean met() throws Exception;
	}

	/** 推进主线程时钟并等待后台线程，直到条件成立或超时 */
	static boolean settle(Condition condition, long timeoutMs) throws Exception {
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

	/** 界面里显示这段文字的控件（输入框不算），没有为 null */
	static TextView findText(View root, String text) {
		if (root instanceof TextView && !(root instanceof EditText) && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static boolean showsText(View root, String text) {
		return findText(root, text) != null;
	}

	/** 当前加在窗口管理器上的窗口里是否有这个 id 的控件（弹出框） */
	static boolean windowShows(int id) {
		return windowView(id) != null;
	}

	/** 窗口管理器上的窗口里显示着的这个 id 的控件，没有为 null */
	static View windowView(int id) {
		List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		for (View v : views) {
			View found = v.findViewById(id);
			if (found != null && found.isShown()) {
				return found;
			}
		}
		return null;
	}
}
