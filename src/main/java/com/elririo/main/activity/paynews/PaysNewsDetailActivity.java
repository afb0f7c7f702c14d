/*
 * Shows one news article as a two-page pager: page 0 holds the content fragment and page 1 the
 * comments fragment. initActiveX gets the article id from saved state, from the "newsid" extra on
 * a list tap, or from the "aid" field of a push's JSON extra. It then builds the article URL and
 * hands id, index, isPush and URL to the content fragment and the id to the comments fragment. The
 * fragments drive page switches and reloads through taskCallBack codes 5 to 8. onSaveInstanceState
 * writes the keys and fragment references that initActiveX reads back.
 */
package com.elririo.main.activity.paynews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.elririo.activity.FrameActivity;
import com.elririo.activity.R;
import com.elririo.customview.MyViewPager;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.fragment.paynews.PayNewsCommentFragment;
import com.elririo.main.fragment.paynews.PayNewsContentFragment;
import com.elririo.shapeutil.ShareByUmeng;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个新闻详情信息全
 */
public class PaysNewsDetailActivity extends FragmentActivity implements TaskCallBack{ 
	private MyViewPager vPager=null;//详情与评论翻页
	private List<Fragment> views=null;//fragment 列表
	private PayNewsContentFragment dfragment=null;// 帖子详细信息
	private PayNewsCommentFragment cfragment=null;//评论
	/**
	 * Holds the current page, which onPageSelected updates, so the back key knows whether the
	 * comments page is showing; it is saved and restored with the other keys.
	 */
	private int index=0;
	/**
	 * It starts at 0, so it stays 0 if the push JSON fails to parse.
	 */
	private int isPush=0;//0 推送点击，1，列表点击
	private String id=null;
	private String newsurl=null;//url
	/**
	 * Base of the article page address; initActiveX appends the id and ".htm".
	 */
	private String url="http://m.news-site.example/article_";

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paynews_viewpager);
		initActiveX(savedInstanceState);
	}
	
	private void initActiveX(Bundle savedInstanceState){  
		//因为多种方式跳转过来的，所以此类的savedInstanceState 用来传值的
		if(savedInstanceState!=null){
			id=savedInstanceState.getString("id");
			index=savedInstanceState.getInt("index");
			isPush=savedInstanceState.getInt("isPush");
			newsurl=savedInstanceState.getString("newsurl");
		}else{
			if(getIntent()==null)
			return;
			// Only whether an "isPush" string extra is present is checked; its value is never
			// read.
			if(getIntent().getExtras().getString("isPush")==null){
				id=(String) getIntent().getSerializableExtra("newsid");
				isPush=1;
			}
			else{
				try {
					String idjson = getIntent().getExtras().getString(JPushInterface.EXTRA_EXTRA);
					// optString gives an empty string, not an exception, when "aid" is missing.
					id=new JSONObject(idjson).optString("aid");
					isPush=0;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		newsurl=url+id+".htm";
		
		//获取viewpager
		vPager=(MyViewPager) findViewById(R.id.viewPager);
		views=new ArrayList<Fragment>();
		//fragment 处理
		if (savedInstanceState != null) {
			// After recreation the fragment manager already holds the saved fragments, so they are
			// fetched back rather than duplicated with new instances.
			dfragment = (PayNewsContentFragment) getSupportFragmentManager().getFragment(savedInstanceState, "dfragment");
			cfragment = (PayNewsCommentFragment) getSupportFragmentManager().getFragment(savedInstanceState, "cfragment");
		}
		if(dfragment==null){
			dfragment = new PayNewsContentFragment();
		}
		if(cfragment==null){
			cfragment = new PayNewsCommentFragment();
		}
		//把参数传递给fragment
		Bundle bundle=new Bundle();
		bundle.putString("id",id);
		bundle.putInt("index",index);
		bundle.putInt("isPush",isPush);
		bundle.putString("newsurl",newsurl);
		// On restore the saved bundle itself is passed, since it carries the same four keys
		// written by onSaveInstanceState.
		dfragment.setArgument(savedInstanceState==null?bundle:savedInstanceState);
		cfragment.setTopicId(id);
		views.add(dfragment);
		views.add(cfragment);
		//viewpager 的绑定以及滑动事件
		vPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return views.size();
			}
			@Override
			public Fragment getItem(int arg0) {
				return views.get(arg0);
			}
		});
		vPager.setCurrentItem(0);
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int arg0) {
				index=arg0;
				// Leaving the comments page while some view has focus hides both fragments' input
				// and removes the content fragment's input box; arriving on the comments page does
				// the same and reloads comments each time.
				if(arg0==0&&getCurrentFocus()!=null){
					cfragment.setIsshow(false);
					dfragment.setIsshow(false);
					dfragment.removeInput();
				}
				if(arg0==1){
					cfragment.refreshNewsComment();
					cfragment.setIsshow(false);
					dfragment.setIsshow(false);
					dfragment.removeInput();
				}

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	//返回上级
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		//判断选择是否是评论并且可以返回上级
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && index==1) { 
			// On the comments page, back only returns to the content page and consumes the event.
			vPager.setCurrentItem(0);
			return true;
		}
		// On back, a push launch opens FrameActivity with the "news" flag and finishes this screen.
		if(isPush==0&&keyCode==KeyEvent.KEYCODE_BACK){
			// After finishing, the method still falls through to super.onKeyDown rather than
			// returning true.
			Intent intent=new Intent(this, FrameActivity.class);
			intent.putExtra("news", true);
			startActivity(intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}  

    //友盟的支持
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 使用SSO授权必须添加如下代码 */
		super.onActivityResult(requestCode, resultCode, data);
		// The share controller is a shared singleton; the result is routed to the single sign-on
		// handler registered for this requestCode so a pending login can complete.
		UMSocialService mController = ShareByUmeng.getInstance().getmController();
		if(mController!=null){
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}
	}
	/*
	 * 接口回调
	 * params 5，滑动到评论页
	 * 6，滑动到详情页
	 * 7，更新文章数据
	 * 8，刷新评论
	 */
	@Override
	public void taskCallBack(boolean isSuccess, Object params) {
		// params must be an Integer; for example 5 moves the pager to comments and 6 back to
		// content.
		int type=(Integer) params;
		switch (type) {
		case 5:
			vPager.setCurrentItem(1);
			break;
		case 6:
			vPager.setCurrentItem(0);
			break;
		case 7://更新文章数据
			if(dfragment!=null){
				dfragment.updatePayNewData();
			}
			break;
		case 8://轮训加载更新评论
			if(cfragment!=null){
				// Unlike a plain page switch, code 8 clears the fragment's loaded flag before
				// asking it to refresh.
				cfragment.setHasLoad(false);
				cfragment.refreshNewsComment();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("id", id);
		outState.putInt("index",index);
		outState.putInt("isPush",isPush);
		outState.putString("newsurl",newsurl);
		// Stores the fragment references under the keys that getFragment reads in initActiveX.
		getSupportFragmentManager().putFragment( outState,"dfragment",dfragment);
		getSupportFragmentManager().putFragment( outState,"cfragment",cfragment);
	}
}
