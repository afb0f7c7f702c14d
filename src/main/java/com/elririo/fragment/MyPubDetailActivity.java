/*
 * Shows one published topic as a two-page ViewPager: page 0 is a PublishContentFragment and page 1
 * a NewPublishCommentFragment, both for the same topic id. initActiveX takes that id and the
 * opening page from saved state, from JPush extras, or from a UserShareBean in the intent. It then
 * wires the pager and a listener that keeps index current. index drives the back key, taskCallBack
 * lets fragments switch pages or bump counts, and onActivityResult passes results to the Umeng SSO
 * handler.
 */
package com.elririo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.elririo.activity.R;
import com.elririo.entity.UserShareBean;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.fragment.article.NewPublishCommentFragment;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.util.StringUtil;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发表的话题详情
 */
public class MyPubDetailActivity extends FragmentActivity implements TaskCallBack{
	
    /**
     * Page now shown (0 content, 1 comments). onKeyDown reads it to decide whether back returns to
     * page 0.
     */
    private int index = 0;
    private String source;
    private String tId;
    private int isPush = 0;//0,不是 1.是
    
    private PublishContentFragment contentFragment;
    private NewPublishCommentFragment commentFragment;
    
    /**
     * Non-zero opens the pager on the comment page. It is saved and restored under the key
     * "index", not the field named index.
     */
    private int isCommOrCon = 0;//跳转到评论
    
    private UserShareBean userShareBean;

	private List<Fragment> views = null;
	public ViewPager vPager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_topic_viewpager);
		initActiveX(savedInstanceState);
	}
	
	/**
	 * Keys here must match the reads in initActiveX. Because "index" stores isCommOrCon, a
	 * recreated activity reopens on the page chosen at first launch, not the page last viewed.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("resource", source);
		outState.putString("aid", tId);
		outState.putInt("isPush", isPush);
		outState.putInt("index", isCommOrCon);
		outState.putSerializable("userShareBean", userShareBean);
		// Storing the fragments by key lets initActiveX get the same instances back through
		// getFragment instead of building second copies.
		getSupportFragmentManager().putFragment(outState, "contentFragment", contentFragment);
		getSupportFragmentManager().putFragment(outState, "commentFragment", commentFragment);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Must run after setContentView, since it looks up R.id.viewPager. The fragments and listener
	 * it builds read tId, source and isPush, so those are resolved first.
	 */
	public void initActiveX(Bundle savedInstanceState) {
    	Bundle bundle;
    	if(savedInstanceState != null){//异常销毁后
    		source = savedInstanceState.getString("resource");
			tId = savedInstanceState.getString("aid");
			isPush = savedInstanceState.getInt("isPush");
			isCommOrCon = savedInstanceState.getInt("index");
			userShareBean = (UserShareBean)savedInstanceState.getSerializable("userShareBean");
    	}else{
    		Intent intent = getIntent();
            if(intent != null){
            	bundle = getIntent().getExtras();
    			source = (String) getIntent().getSerializableExtra("resource");
    			if(StringUtil.formatString(bundle.getString("isPush"))){
    				// With tag "message", the topic id is the "aid" key of the JPush extra JSON.
    				// Otherwise it comes from the UserShareBean extra, together with the "index"
    				// extra that picks the start page.
    				if("message".equals(bundle.getString("tag"))){
    					//极光推送
    					String idjson=bundle.getString(JPushInterface.EXTRA_EXTRA);
    	        		try {
    	        			JSONObject json = new JSONObject(idjson);
    	        			// optString yields "" when "aid" is absent. If the JSON cannot be
    	        			// parsed, tId stays null.
    	        			tId=json.optString("aid");
    	        		} catch (JSONException e) {
    	        			e.printStackTrace();
    	        		}
    				}else{
    					userShareBean = (UserShareBean)getIntent().getSerializableExtra("userShareBean");
    					tId = userShareBean.getArticle_id();
    					isCommOrCon = (Integer)getIntent().getSerializableExtra("index");
    				}
    				isPush = 1;
    			}else{
    				// This branch also reads the id from the JPush extra JSON but marks the screen
    				// as not pushed.
    				String idjson=bundle.getString(JPushInterface.EXTRA_EXTRA);
            		try {
    	    			JSONObject json = new JSONObject(idjson);
    	    			tId=json.optString("aid");
    	    		} catch (JSONException e) {
    	    			e.printStackTrace();
    	    		}
    				isPush = 0;
    			}
            }
    	}
	    
    	vPager = (ViewPager) findViewById(R.id.viewPager);
		views = new ArrayList<Fragment>();
		// After recreation, the FragmentManager already holds the fragments, so they are taken
		// from it. A new instance is made below only when none was restored.
		if(savedInstanceState!=null){
			contentFragment = (PublishContentFragment) getSupportFragmentManager().getFragment(savedInstanceState, "contentFragment");  
			commentFragment = (NewPublishCommentFragment) getSupportFragmentManager().getFragment(savedInstanceState, "commentFragment");  
		}
		if(contentFragment==null){
			contentFragment = new PublishContentFragment();//内容Fragment
		}
		bundle = new Bundle();
		bundle.putString("aid", tId);
		bundle.putString("resource", source);
		bundle.putInt("isPush", isPush);
		// On recreation the fragment gets the whole saved Bundle. That Bundle holds "aid",
		// "resource" and "isPush" under the same keys as the fresh one.
		contentFragment.setBundle(savedInstanceState==null?bundle:savedInstanceState);
		if(commentFragment==null){
			commentFragment = new NewPublishCommentFragment();//评论Fragment
		}
		commentFragment.setTopicId(tId);
		views.add(contentFragment);
		views.add(commentFragment);
		vPager.setAdapter(new PageAdapter(getSupportFragmentManager(), views));
		
		// The listener is attached only after this call, so it does not fire for the first
		// selection. That is why index is set to 1 here by hand, so the back key works before any
		// swipe.
		if(isCommOrCon!=0){
			vPager.setCurrentItem(1);
			index = 1;
		} else {
			vPager.setCurrentItem(0);
		}
		// A limit of 2 covers both pages, so neither fragment is destroyed when the other is
		// shown.
		vPager.setOffscreenPageLimit(2);
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int page) {
				index = page;
				// Both branches hide the content input and clear the comment box flag. Only page 1
				// also reloads the comments.
				if(page == 0){
					contentFragment.setIsshow(false);
					commentFragment.setIsshow(false);
					contentFragment.removeInput();
				}if(page==1){
					contentFragment.setIsshow(false);
					commentFragment.refreshNewsComment();
					commentFragment.setIsshow(false);
					contentFragment.removeInput();
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
    }
    
    /**
     * @description 更新评论
     */
    public void updateComment(){
    	if(commentFragment != null){
    		commentFragment.refreshNewsComment();
    	}
    }
    
    @Override
    public void finish() {
    	if(contentFragment != null){
    		contentFragment.removeInput();
    		contentFragment.backChangCount();
    	}
    	super.finish();
    }

    /**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rv = false;
		// Back on page 1 is consumed and switches to page 0. On page 0, or for other keys, the
		// default handling applies.
		if (event.getAction() == KeyEvent.ACTION_DOWN&& event.getKeyCode() == KeyEvent.KEYCODE_BACK && index == 1) {//第二页
			vPager.setCurrentItem(0);
			rv = true;
		}else{
			rv = super.onKeyDown(keyCode, event);
		}
		return rv;
	}
	
	/**
	 * 适配器
	 */
	class PageAdapter extends FragmentPagerAdapter {
		private List<Fragment> datalist = null;
		public PageAdapter(FragmentManager fm, List<Fragment> datalist){
			super(fm);
			this.datalist = datalist;
		}
		public Fragment getItem(int arg0) {
			return datalist.get(arg0);
		}
		public int getCount() {
			return datalist.size();
		}
	}
	
	/**
	 * 跳转已回复
	 */
	@Override
	public void taskCallBack(boolean success, Object parms) {
		// parms must be an Integer tag. Code 5 shows comments and reloads them on success, 6 shows
		// content, 7 adds one to the content fragment's comment count, and any other value is
		// ignored.
		int tag = ((Integer)parms).intValue();
		switch (tag) {
			case 5:
				if(vPager != null){
					vPager.setCurrentItem(1);
					if(success){
						commentFragment.setHasLoad(false);
						commentFragment.refreshNewsComment();
					}
				}
				break;
			case 6:
				if(vPager != null){
					vPager.setCurrentItem(0);
				}
				break;
			case 7:
				contentFragment.addCommentCount();
				break;
	
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Umeng SSO logins return here, so the result is handed to the handler registered for this
		// request code. Other request codes find no handler and are skipped.
		UMSocialService mController = ShareByUmeng.getInstance().getmController();
		if(mController != null){
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
			if(ssoHandler != null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}
	}
	
}
