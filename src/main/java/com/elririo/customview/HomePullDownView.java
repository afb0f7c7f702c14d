/*
 * Sends touches on a list row tagged "head" to that row's adhead child while the refresh bar is
 * fully hidden. Once an event falls outside that case, the header gets a synthetic ACTION_UP and
 * PullDownView handles the event as usual.
 */
package com.elririo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elririo.activity.R;

public class HomePullDownView extends PullDownView {

    /**
     * Header currently receiving forwarded events; null when no forwarding is active.
     */
    View head;

    public HomePullDownView(Context context) {
        super(context);
    }

    public HomePullDownView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    // Touches on a list item tagged "head" go to its ad header view instead of the pull-down logic
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // pointToPosition returns -1 when the point is over no row, which gives a negative child
        // index, and getChildAt then returns null.
        int dragPosition = mListView.pointToPosition((int) ev.getX(), (int) ev.getY());
        View itemView = mListView.getChildAt(dragPosition - mListView.getFirstVisiblePosition());
        if ((itemView != null) && (itemView.getTag() != null) && (getChildAt(0).getTop() == (-MAX_LENGTH)) && (itemView.getTag().equals("head"))) {
            View itemViewChild = ((ViewGroup)itemView).findViewById(R.id.adhead);
            String flagTemp = "";
            if(itemViewChild.getTag()!=null){
                flagTemp = itemViewChild.getTag().toString();
            }
            if (flagTemp!=null&&flagTemp.equals("head")) {
                head = itemViewChild;
                getParent().requestDisallowInterceptTouchEvent(true);
                head.dispatchTouchEvent(ev);
                return true;
            }
        }
        // Ends the forwarded gesture with ACTION_UP so the header sees it finish.
        if (head != null) {
            int temp = ev.getAction();
            ev.setAction(MotionEvent.ACTION_UP);
            head.dispatchTouchEvent(ev);
            head = null;
            // The original action is put back because the same event object goes on to super.
            ev.setAction(temp);
        }
        return super.dispatchTouchEvent(ev);
    }
}
