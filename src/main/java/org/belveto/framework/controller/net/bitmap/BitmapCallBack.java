package org.belveto.framework.controller.net.bitmap;

import android.view.View;

/**
 * 图片加载完成的回调
 */
public interface BitmapCallBack {

	public void loadOver(String url, View view);
}
