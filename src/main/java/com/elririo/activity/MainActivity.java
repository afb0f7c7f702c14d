/*
 * Hosts the app's four main screens as tabs of a TabHost and drives them from four radio buttons
 * rather than the tab widget's own indicators. onCreate picks the first tab's screen from the
 * session: ElanActivity when a person id is present, otherwise LoginFirstActivity. Then initRadios
 * wires the buttons, and setupIntent builds the tabs and selects one from the launch intent's
 * boolean extras. onCheckedChanged maps each checked button to a tab tag, so the tag strings in
 * both places must match. dispatchKeyEvent turns the back key into a two-press exit to the home
 * screen.
 */
package com.elririo.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.groups.ElanActivity;
import com.elririo.manager.ExitManager;
import com.elririo.setting.SettingActivity;
import com.quaranor.util.AndroidUtils;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener{
	private Intent mMBlogIntent;
	private Intent mSearchIntent;
	private Intent mUserInfoIntent;
	private Intent mMoreIntent;
    private TabHost mHost;
    private RadioButton rbHome;
    private RadioButton rbSearch;
    private RadioButton rbMe;
    private RadioButton rbMore;
    private PersonSession personSession ;
    /**
     * Time in milliseconds of the last back press that showed the hint; because it starts at 0,
     * the first press always shows the hint.
     */
    private long touchTime = 0;  
    /**
     * Window in milliseconds within which a second back press leaves for the home screen.
     */
    private long waitTime = 2000;  
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 添加Activity到堆栈 */  
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_main);
		personSession = ((MyApplication)getApplication()).getPersonSession();
		// A person id that is null and one that is empty both count as not logged in, so either
		// way the first tab opens the login prompt.
		if(personSession.getPersonId()!=null && !personSession.getPersonId().equals("")){
			mMBlogIntent = new Intent(this,ElanActivity.class);
		}else{
			mMBlogIntent = new Intent(this,LoginFirstActivity.class);
		}
		mSearchIntent = new Intent(this, HomePageActivity.class);
		mUserInfoIntent = new Intent(this, MineActivity.class);
		mMoreIntent = new Intent(this, SettingActivity.class);
		// initRadios must run before setupIntent, which reads the buttons, and mHost is only
		// assigned inside setupIntent.
		initRadios();
	    setupIntent();   
	}

	private void initRadios() {
		rbHome = (RadioButton) findViewById(R.id.rb_home);
		rbSearch = (RadioButton) findViewById(R.id.rb_search);
		rbMe = (RadioButton) findViewById(R.id.rb_me);
		rbMore = (RadioButton) findViewById(R.id.rb_setting);
		// The home button is checked before any listener is attached; at this point mHost is still
		// null, so a listener call here would fail.
		rbHome.setChecked(true);
		rbHome.setOnCheckedChangeListener(this);
		rbSearch.setOnCheckedChangeListener(this);
		rbMe.setOnCheckedChangeListener(this);
		rbMore.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking a button also fires this callback, so only the newly checked button switches
		// the tab.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rb_home:
				mHost.setCurrentTabByTag("mblog_tab");
				break;
			case R.id.rb_search:
				mHost.setCurrentTabByTag("search_tab");
				break;
			case R.id.rb_me:
				mHost.setCurrentTabByTag("userinfo_tab");
				break;
			case R.id.rb_setting:
				mHost.setCurrentTabByTag("more_tab");
				break;
			}
		}
	}
    
	/**
	 * 初始化TabHost组件
	 */
	private void setupIntent() {
		mHost = this.getTabHost();
		TabHost tabHost = mHost;
		tabHost.addTab(buildTabSpec("mblog_tab",
		  R.string.tabbar_homepage,
		  R.drawable.tabbar_home_center_highlighted,
		  mMBlogIntent));
		
		tabHost.addTab(buildTabSpec("search_tab",
			R.string.tabbar_search,
			R.drawable.tabbar_search_highlighted,
			mSearchIntent));
		
		tabHost.addTab(buildTabSpec("userinfo_tab",
			R.string.tabbar_me,
			R.drawable.tabbar_me_highlighted,
			mUserInfoIntent));
		
		tabHost.addTab(buildTabSpec("more_tab",
			R.string.tabbar_more,
			R.drawable.tabbar_setting_highlighted,
			mMoreIntent));
		
		// A button switches tabs through onCheckedChanged only when its checked state actually
		// changes; with no extras the home tab, added first, stays current. The checks run in
		// order, so 'first' and then 'news' are applied after 'jump'.
		if(!getIntent().getBooleanExtra("jump", false)){
			rbHome.setChecked(true);
		}else{
			rbMe.setChecked(true);
		}
		if(getIntent().getBooleanExtra("first", false)){
			rbHome.setChecked(true);
		}
		if(getIntent().getBooleanExtra("news", false)){
			rbSearch.setChecked(true);
		}
	}
	
	/**
	 * Builds one tab whose label and icon come from resources and whose content is the given
	 * activity intent; the tag is the value onCheckedChanged selects by.
	 */
	private TabHost.TabSpec buildTabSpec(String tag,int resLabel,int resIcon,final Intent content) {
		return this.mHost.newTabSpec(tag)
		        .setIndicator(getString(resLabel),
		          getResources().getDrawable(resIcon))
		        .setContent(content);
	}
	
	@Override  
	public boolean dispatchKeyEvent(KeyEvent event) {  
	    if (event.getAction() == KeyEvent.ACTION_DOWN  
	            && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//按返回键，退出到桌面  
	        long currentTime = System.currentTimeMillis();  
	        // Example: a press at 10000 ms shows the hint and stores 10000; a second press at
	        // 11500 is 1500 ms later, under 2000, so the home screen opens instead. A second press
	        // at 12500 would only show the hint again.
	        if ((currentTime - touchTime) >= waitTime) {  
	            new AndroidUtils(this).showCustomBottomToast("再按一次返回键回到桌面");
	            touchTime = currentTime;  
	        } else {  
	        	Intent i = new Intent(Intent.ACTION_MAIN);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		i.addCategory(Intent.CATEGORY_HOME);
	    		startActivity(i);
	        }  
	        // The back press is consumed in both branches, so it never finishes this activity.
	        return true;  
	    }  
	    return super.dispatchKeyEvent(event);  
	}
}
