/*
 * Hides mhead on every touch event, so the inherited pull-down header never shows, then dispatches
 * as usual.
 */
package com.elririo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**仅有展示作用之Listview*/
public class ShowContentPullDownView extends PullDownView{

	public ShowContentPullDownView(Context context) {
		super(context);
	}
	
	public ShowContentPullDownView(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mhead.setVisibility(GONE);
		// While the second child's top is at or below this view's top, the parent is told not to
		// intercept and mState goes back to INIT.
		if(getChildAt(1).getTop()>=0){
			getParent().requestDisallowInterceptTouchEvent(true);
			mState = STATE.INIT;
		}
		return super.dispatchTouchEvent(ev);
	}

}
