/*
 * Shows one shared item as two swipeable pages: the detail fragment at position 0 and the comment
 * fragment at position 1. Both pages are built from the serialized UserShareBean in the launching
 * intent. Both fragments receive this activity's handler, so message 5 moves the pager to the
 * comments page and message 6 moves it back. The page listener records the current position, which
 * lets the back key return from comments to the detail page instead of closing the activity.
 */
package com.elririo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.elririo.customview.MyViewPager;
import com.elririo.entity.UserShareBean;

import java.util.ArrayList;
import java.util.List;

public class PublishDetailActivity extends BasicActivity {

    /**
     * Static, so every instance shares this one reference. That is why onDestroy checks which
     * activity owns the pager before clearing it.
     */
    public static MyViewPager vPager = null;
    /**
     * Mirrors the selected page (0 or 1). It is written in onPageSelected and read in onKeyDown.
     */
    private int index = 0;
    private List<Fragment> views = null;
    private Fragment dfragment, cfragment;
    private UserShareBean userShareBean;
    private String tId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_viewpager);
        initActiveX();
    }

    public void initActiveX() {
        // Precondition: the intent must carry "userShareBean". Its article id becomes the topic id
        // that the comment fragment works with.
        userShareBean = (UserShareBean) getIntent().getSerializableExtra(
                "userShareBean");
        tId = userShareBean.getArticle_id();
        vPager = (MyViewPager) findViewById(R.id.viewPager);
        views = new ArrayList<Fragment>();
        dfragment = PublishDetailFragment.newInstance("dFragment",
                userShareBean, handler);
        cfragment = NewCommentFragment.newInstance("cFragment", tId, handler,
                userShareBean);
        views.add(dfragment);
        views.add(cfragment);
        // The list is fixed at two entries, so getItem is only asked for positions 0 and 1.
        vPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int pos) {
                return views.get(pos);
            }

            @Override
            public int getCount() {
                return views.size();
            }     
        });
        vPager.setCurrentItem(0);
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                index = arg0;
                // Returning to the detail page hides the soft keyboard, which the comment input
                // may have opened. The focus null check skips this when no view has focus.
                if (arg0 == 0) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
    }

    /**
     * Field initializers run before onCreate, so this handler already exists when initActiveX
     * passes it to both fragments. Message codes other than 5 and 6 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 5:
                vPager.setCurrentItem(1);
                break;
            case 6:
                vPager.setCurrentItem(0);
                break;
            }
        }
    };

    /**
     * PublishDetailFragment calls this after a comment is accepted, so the comments page reloads.
     */
    public void updateComment() {
        if (cfragment != null) {
            ((NewCommentFragment) cfragment).update();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the comments page is showing. On the detail page it
        // falls through to the normal behaviour.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && index == 1){ 
            vPager.setCurrentItem(0);
            return true;
        }
        else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // The pager is cleared only if it belongs to this activity, so a pager that another
        // instance has since stored is kept.
        if (vPager != null && vPager.getContext() == this) {
            vPager = null;
        }
        super.onDestroy();
    }

}
