package com.elririo.main.activity;

import java.time.Duration;

import org.robolectric.shadows.ShadowSystemClock;

/**
 * 让主机的时钟像真机一样走动: 列表控件的回弹动画按时钟推进, 时钟不走它就一直重排自己
 */
public final class TickingClock extends Thread {

	private volatile boolean running = true;

	public TickingClock() {
		setDaemon(true);
	}

	@Override
	public void run() {
		while (running) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void halt() {
		running = false;
	}
}
