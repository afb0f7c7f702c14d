/*
 * Hosts a two-page pager for one topic: page 0 is the detail fragment, page 1 the comment
 * fragment, and both get a handler that switches pages on messages 5 and 6. The topic id comes
 * from a serialized TopicBean or from the "aid" field of a push payload. dfragment and cfragment
 * are refreshed in instantiateItem so they point at the instances the pager shows. Back on the
 * comment page returns to the detail page, and page changes or finishing close the detail
 * fragment's input.
 */
package com.elririo.groups;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.customview.MyViewPager;
import com.elririo.entity.TopicBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题的详情和评论
 */
public class TopicDetailActivity extends BasicActivity {

	private TopicBean topicBean = null;
	private String topicId = null;
	/**
	 * Current page index, set by the page listener and read by onKeyDown.
	 */
	private int index=0;
	// ViewPager
	public MyViewPager vPager = null;
	// Fragment
	private Fragment cfragment,dfragment;
	// ViewPager下的布局
	private List<Fragment> views=null;
	private String source;
	private String pid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_viewpager);
		initActiveX();
	}


	public void initActiveX(){
		
		Intent intent = getIntent();
		if(intent!=null){
			
			
		Bundle bundle = getIntent().getExtras();
		source = (String) getIntent().getSerializableExtra("source");
		pid = (String) getIntent().getSerializableExtra("pid");
		if(bundle.getString("isPush")==null){
			topicBean = (TopicBean) getIntent().getSerializableExtra("topicBean");
			// Without a push marker, a TopicBean extra is expected and supplies the id.
			topicId = topicBean.getArticle_id();	
			
		}else{
			String idjson = bundle.getString(JPushInterface.EXTRA_EXTRA);
			try {
				topicId = new JSONObject(idjson).optString("aid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		}
		vPager = (MyViewPager) findViewById(R.id.viewPager);
		views=new ArrayList<Fragment>();
		
		dfragment= TopicDetailFragment.newInstance("dFragment", topicId, handler,source,pid);
		cfragment=TopicCommentFragment.newInstance("cFragment", topicId, handler);
		views.add(dfragment);
		views.add(cfragment);
		// The adapter hands out the instances built above; after recreation the restored ones replace them.
		vPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public Fragment getItem(int position) {
				return views.get(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Fragment f = (Fragment) super.instantiateItem(container, position);
				// Restored fragments were not built with this handler, so it is assigned again;
				// the casts expect position 0 to be a TopicDetailFragment and position 1 a
				// TopicCommentFragment.
				views.set(position, f);
				if (position == 0) {
					dfragment = f;
					((TopicDetailFragment) f).mHandler = handler;
				} else {
					cfragment = f;
					((TopicCommentFragment) f).sHandler = handler;
				}
				return f;
			}

		});

		vPager.setCurrentItem(0);

		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {			
				// Both pages take the same steps: clear both fragments' input flags and close the
				// detail fragment's input.
				index = position;
				if (position == 0) {
					((TopicDetailFragment)dfragment).setIsshow(false);
					((TopicCommentFragment)cfragment).setIsshow(false);
					closeInputEditText();
				}
				if (position == 1) {
					((TopicDetailFragment)dfragment).setIsshow(false);
					((TopicCommentFragment)cfragment).setIsshow(false);
					closeInputEditText();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	
	}
	
	/**
	 * Only the detail fragment's input is removed here.
	 */
	public void closeInputEditText(){
		((TopicDetailFragment)dfragment).removeInput();
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(
				Message msg) {
			super.handleMessage(msg);
			// Fragments post these codes through the handler passed to them, so either page can
			// switch the pager.
			switch (msg.what) {
			//转到评论页面
			case 5:
				vPager.setCurrentItem(1);
				break;
			//转到详情页面
			case 6:
				vPager.setCurrentItem(0);
				break;
			
			default:
				break;
			}
		}
	};


	@Override
	public void finish() {
		// Closes the detail input before the activity goes away.
		closeInputEditText();
		super.finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHappen = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// On the comment page, Back is used to return to the detail page and the key
				// counts as handled, so the activity stays open.
				if (index==1) {	
					vPager.setCurrentItem(0);
				} else {
					isHappen = super.onKeyDown(keyCode, event);
				}
				break;
			default:
				isHappen = super.onKeyDown(keyCode, event);
				break;
			}
		} else {
			isHappen = super.onKeyDown(keyCode, event);
		}
		return isHappen;
	}
	
	/**
	 * 更新评论列表
	 */
	public void updateComment(){
		// Skipped until the comment fragment exists; otherwise it reloads the comment list.
		if(cfragment != null){
			((TopicCommentFragment)cfragment).update();
		}
	}
	
}
