// Stand-in for DirectionalViewPager (com.directionalviewpager): a ViewPager (android.support.v4.view) that can page
// vertically. Vertical paging lays each page over the pager and turns swipes up and down into the pager's own swipes.
package com.directionalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DirectionalViewPager extends ViewPager {
    public static final int VERTICAL = 1;

    private int orientation;

    public DirectionalViewPager(Context context) {
        super(context);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == VERTICAL) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    page.setTranslationX(-position * page.getWidth());
                    page.setTranslationY(position * page.getHeight());
                }
            });
        } else {
            setPageTransformer(false, null);
        }
    }

    /** In vertical mode the event is given to the pager with its x and y swapped (in the pager's scale). */
    private MotionEvent swapXY(MotionEvent ev) {
        if (orientation == VERTICAL && getWidth() > 0 && getHeight() > 0) {
            float x = ev.getY() / getHeight() * getWidth();
            float y = ev.getX() / getWidth() * getHeight();
            ev.setLocation(x, y);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
