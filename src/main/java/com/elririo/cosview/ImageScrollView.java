package com.elririo.cosview;

/**
 * 图片滑动控件的回调约定
 */
public class ImageScrollView {

	/**
	 * 滑到某一屏时回调，currentIndex 为当前屏的序号
	 */
	public interface ScrollToScreenCallback {
		public void callback(int currentIndex);
	}
}
