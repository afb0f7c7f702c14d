/*
 * Holds an article's detail page and comment page in a two-page ViewPager, taking the start page
 * from the "index" extra and the article id from "guan_id". Both fragments share the activity's
 * Handler: what 5 moves to the comment page and what 6 back to the detail page. A page change
 * clears both fragments' comment flags and the detail page's input focus, and Back on the comment
 * page returns to the detail page instead of closing.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.elririo.shapeutil.ShareByUmeng;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class GuanPaysDetailActivity extends BasicActivity {
	private Fragment dfragment, cfragment;// dfrgment详情，cfragment评论

	/**
	 * Current page, updated by onPageSelected so onKeyDown knows whether Back should switch pages
	 * or close.
	 */
	private int index = 0;
	private String tId;
	private List<Fragment> views = null;
	public ViewPager vPager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_topic_viewpager);
		this.initActiveX();
	}

	@SuppressWarnings("deprecation")
	public void initActiveX() {
		this.index = getIntent().getIntExtra("index", 0);
		this.tId = getIntent().getStringExtra("guan_id");
		this.vPager = (ViewPager) super.findViewById(R.id.viewPager);
		this.views = new ArrayList<Fragment>();
		// FragmentPagerAdapter tags its fragments as "android:switcher:" plus pager id and
		// position; looking them up first reuses fragments the manager restored instead of making
		// duplicates.
		this.dfragment = this.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + this.vPager.getId() + ":0");
		if (this.dfragment == null) {
			this.dfragment = GuanPayContentFragment.newInstance("dFragment", tId,
					handler);
		}
		this.cfragment = this.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + this.vPager.getId() + ":1");
		if (this.cfragment == null) {
			this.cfragment = GuanPayCommentFragment.newInstance("cFragment", tId,
					handler);
		}
		this.views.add(this.dfragment);
		this.views.add(this.cfragment);
		this.vPager.setAdapter(new FragmentPagerAdapter(
				this.getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return GuanPaysDetailActivity.this.views.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				return GuanPaysDetailActivity.this.views.get(arg0);
			}
		});
		// Opens on the page named by the "index" extra, 0 when absent.
		this.vPager.setCurrentItem(index);
		this.vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				index = position;

				// On either page both comment flags are cleared and the detail input loses focus,
				// so an editor opened on one page does not reappear on the other.
				if (position == 0) {
					((GuanPayContentFragment) dfragment).setIsshow(false);
					((GuanPayCommentFragment) cfragment).setIsshow(false);

					((GuanPayContentFragment) dfragment).removeInput();
				}
				if (position == 1) {
					((GuanPayContentFragment) dfragment).setIsshow(false);
					((GuanPayCommentFragment) cfragment).setIsshow(false);
					((GuanPayContentFragment) dfragment).removeInput();
				}

			};

		});
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 5:
				GuanPaysDetailActivity.this.vPager.setCurrentItem(1);
				break;
			case 6:
				GuanPaysDetailActivity.this.vPager.setCurrentItem(0);
				break;
			}
		}
	};

	/**
	 * Called by the detail fragment after a successful comment so the comment page reloads.
	 */
	public void updateComment() {
		if (cfragment != null) {
			((GuanPayCommentFragment) cfragment).update();
		}
	}

	@Override
	public void finish() {
		// Drops the comment box's focus before the screen closes.
		if (dfragment != null) {
			((GuanPayContentFragment) dfragment).removeInput();
		}
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bl = true;
		// Back is consumed only on the comment page, returning true after switching to page 0; any
		// other key, or Back on the detail page, gets default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK && index == 1) {
			if (vPager != null) {
				vPager.setCurrentItem(0);
			}
		} else {
			bl = super.onKeyDown(keyCode, event);
		}
		return bl;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/**
		 * 分享用
		 */
		UMSocialService mController = ShareByUmeng.getInstance()
				.getmController();
		// Passes the result to the share library's SSO handler for this request code, if one is
		// registered, so a login started from sharing can finish.
		if (mController != null) {
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				/** 使用SSO授权必须添加如下代码 */
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}
	}
}
