/*
 * Shows five child fragments in a full-screen pager that pages vertically, starting on the first
 * one. onCreate sets the window flags, inflates the layout and fills the pager through
 * InitViewPager. It then switches that same pager view to vertical orientation. onKeyDown swallows
 * the Back key, so the Back key cannot close this screen.
 */
package com.elririo.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.directionalviewpager.DirectionalViewPager;
import com.elririo.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SampleActivity extends FragmentActivity 
{
	private ViewPager vPager = null;
	private List<Fragment> childView = null;
	private Fragment oneFragment;
	private Fragment twoFragment;
	private Fragment threeFragment;
	private Fragment fourFragment;
	private Fragment fiveFragment;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws when it
		// tries to remove the title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
		
        setContentView(R.layout.main);
        
        // The pager is looked up inside InitViewPager, so this call must come after
        // setContentView.
        InitViewPager();
        
        DirectionalViewPager vpger = (DirectionalViewPager) this.findViewById(R.id.pager);
		vpger.setOrientation(DirectionalViewPager.VERTICAL);//设置为竖直滑动
    }
	
	private void InitViewPager() 
	{   
        if(childView == null){
        	childView = new ArrayList<Fragment>();
        }
        vPager=(ViewPager)findViewById(R.id.pager);
        
        if(oneFragment == null){
        	oneFragment = new ChildFragment01();
        }
        if(twoFragment == null){
        	twoFragment = new ChildFragment02();
        }
        if(threeFragment == null){
        	threeFragment = new ChildFragment03();
        }
        if(fourFragment == null){
        	fourFragment = new ChildFragment04();
        }
        if(fiveFragment == null){
        	fiveFragment = new ChildFragment05();
        }
        
        // The fragments are appended on every call, so calling this method twice would put each
        // fragment in the list twice.
        childView.add(oneFragment);//添加页面到列表中
        childView.add(twoFragment);
        childView.add(threeFragment);
        childView.add(fourFragment);
        childView.add(fiveFragment);
        
        MyPagerAdapter pagerAdatper = new MyPagerAdapter(getSupportFragmentManager(),childView);
        
        vPager.setAdapter(pagerAdatper);
        
        vPager.setCurrentItem(0);//默认先显示首界面
   }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes Back so the activity stays open; every other key takes the
			// default path.
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
