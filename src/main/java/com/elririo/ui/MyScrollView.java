/*
 * Reports each scroll change to an optional TaskCallBack, passing true and the new vertical offset
 * t, before the normal ScrollView handling runs.
 */
package com.elririo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.elririo.interfaces.TaskCallBack;

public class MyScrollView extends ScrollView {
	private TaskCallBack callBack;
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context) {
		super(context);
	}
	
	public void setCallBack(TaskCallBack callBack){
		this.callBack=callBack;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// With no callback set, it scrolls like a plain ScrollView.
		if(this.callBack!=null){
			callBack.taskCallBack(true, t);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
