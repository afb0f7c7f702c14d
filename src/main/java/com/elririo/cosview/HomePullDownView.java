/*
 * Routes touches on a list row tagged "head" straight to that row's adhead view while the first
 * child sits at -MAX_LENGTH, bypassing the inherited pull-down handling. The receiving view is
 * kept in head so that, once touches stop qualifying, it gets a synthetic ACTION_UP before normal
 * dispatch resumes.
 */
package com.elririo.cosview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elririo.activity.R;
import com.elririo.customview.PullDownView;

public class HomePullDownView extends PullDownView {
	View head;
	public HomePullDownView(Context context) {
		super(context);
	}
	
	public HomePullDownView(Context context,AttributeSet attr) {
		super(context,attr);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = true;
		int dragPosition = mListView.pointToPosition((int) ev.getX(),
				(int) ev.getY());
		int dragOffset = dragPosition - mListView.getFirstVisiblePosition();
		View itemView = mListView.getChildAt(dragOffset);

		// Both the row's tag and its adhead child's tag must equal "head"; returning true skips
		// super entirely.
		if (itemView != null && itemView.getTag()!=null && getChildAt(0).getTop() == -MAX_LENGTH && itemView.getTag().equals("head")){
				View itemViewChild = ((ViewGroup) itemView).findViewById(R.id.adhead);
				String flagTemp="";
				if(itemViewChild.getTag()!=null){
					flagTemp=itemViewChild.getTag().toString();
				}
				if ( flagTemp!=null && flagTemp.equals("head")) {
					head=itemViewChild;
					getParent().requestDisallowInterceptTouchEvent(true);
					head.dispatchTouchEvent(ev);
					
					return result;
			}
		}
		if (head != null) {
			int action = ev.getAction();
			// Ends the forwarded gesture with a temporary ACTION_UP, then restores the real action
			// for super.
			ev.setAction(MotionEvent.ACTION_UP);
			head.dispatchTouchEvent(ev);
			head = null;
			ev.setAction(action);

		}
		result = super.dispatchTouchEvent(ev);

		return result;
	}
	

}
