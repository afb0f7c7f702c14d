/*
 * Shows a full-screen, title-less pager of four guide fragments with a row of four dot views that
 * follow the selected page. onCreate sets the window flags and the layout, then calls initActiveX.
 * initActiveX builds the fragment list, binds it to the pager through an adapter, and installs a
 * page listener that restyles the dots. The dots and the fragments are matched by index, so the
 * dot list must stay in the same order as the fragment list.
 */
package com.elririo.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elririo.activity.R;
import com.elririo.customview.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {

    /**
     * Reassigned on every initActiveX call; the page-change listener reads it to check
     * isCanScroll.
     */
    public MyViewPager vPager = null;

    private int curIndex = 0;
    private List<Fragment> views = null;
    private List<View> cornerList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        initActiveX();

    }

    public void initActiveX() {

        vPager = (MyViewPager) findViewById(R.id.viewPager);
        // The fragment list is rebuilt on every call, but cornerList below is filled only the
        // first time, so repeated calls reuse the same four dot views.
        views = new ArrayList<Fragment>();
        Fragment guide01 = GuideChildFragmentOne.newInstance("guide01");
        Fragment guide02 = GuideChildFragmentTwo.newInstance("guide02");
        Fragment guide03 = GuideFragmentThree.newInstance("guide03");
        Fragment guide04 = GuideFragmentFour.newInstance("guide04");
        views.add(guide01);
        views.add(guide02);
        views.add(guide03);
        views.add(guide04);

        if (cornerList == null) {
            cornerList = new ArrayList<View>();
            cornerList.add(findViewById(R.id.v_dot0));
            cornerList.add(findViewById(R.id.v_dot1));
            cornerList.add(findViewById(R.id.v_dot2));
            cornerList.add(findViewById(R.id.v_dot3));
        }
        // The adapter reads views directly, so getCount is 4 and position n maps to views.get(n).
        vPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Fragment getItem(int position) {
                return views.get(position);
            }
        });

        vPager.setCurrentItem(0);
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match setCurrentItem(0), so the first selection restyles dot 0 as the
            // previous page.
            private int oldPosition = 0;

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When isCanScroll() is false, the dots, curIndex and oldPosition all stay
                // unchanged. For example, moving from page 0 to page 2 sets dot 0 to dot_focused
                // and dot 2 to dot_normal, and oldPosition becomes 2.
                if (vPager.isCanScroll()) {
                    curIndex = position;
                    cornerList.get(oldPosition).setBackgroundResource(R.drawable.dot_focused);
                    cornerList.get(curIndex).setBackgroundResource(R.drawable.dot_normal);
                    oldPosition = position;
                }
            }
        });
    }

}
