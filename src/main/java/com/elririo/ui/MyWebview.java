/*
 * A WebView that never consumes touch events itself.
 */
package com.elririo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebview extends WebView {
	public MyWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyWebview(Context context){
		super(context, null);
	}

	/**
	 * Returning false skips WebView's own touch handling, so the event is not consumed and goes to
	 * the parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
