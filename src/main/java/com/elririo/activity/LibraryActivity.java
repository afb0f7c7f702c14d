/*
 * Library page that shows one of three document lists (hot, all, recommended) inside a single
 * container and swaps them with three buttons. initData builds all three list views up front but
 * loads and attaches only the hot one, which is the default tab. Each tab press marks its button
 * red, resets the others, empties the container, reloads the chosen view and attaches it. Touches
 * re-enable swiping on HomePageActivity's static pager.
 */
package com.elririo.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elririo.data.AllDocumentView;
import com.elririo.data.HotDocumentView;
import com.elririo.data.SpecialDocumentView;
import com.elririo.elanutil.IntentUtil;
import com.elririo.manager.ExitManager;

/**
 * 类库界面
 * */
public class LibraryActivity extends BasicActivity {
	private static final int FLAG_MSG_ALLDOC_AD = 2001;
	private static final int FLAG_MSG_HOTDOC_AD = 2002;
	private static final int FLAG_MSG_SPECIALDOC_AD = 2003;
	/** 文档分类 */
	private Button reoButton = null;
	/** 热门文档 */
	private Button hotButton = null;
	/** 所有文档 */
	private Button allButton = null;
	/** 推荐文档 */
	private Button rbRecommendButton = null;

	/** 热门文档 */
	private HotDocumentView hotDocumentView = null;
	/** 所有文档 */
	private AllDocumentView allDocumentView = null;
	/** 推荐文档 */
	private SpecialDocumentView specialDocumentView = null;

	/** 外部父类布局 */
	private LinearLayout parentLinearLayout = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_library);
		initActiveX();
		initData();
	}

	/**
	 * 初始化控件
	 * */
	private void initActiveX() {
		hotButton = (Button) findViewById(R.id.btHot);
		allButton = (Button) findViewById(R.id.btAll);
		reoButton = (Button) findViewById(R.id.btnDocumentType);
		// The category button is hidden, but it still gets a listener and onClick still handles
		// it, opening LibrarySortActivity if it is ever made visible.
		reoButton.setVisibility(View.GONE);
		rbRecommendButton = (Button) findViewById(R.id.btRecommend);

		hotButton.setOnClickListener(this);
		allButton.setOnClickListener(this);
		reoButton.setOnClickListener(this);
		rbRecommendButton.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// HomePageActivity assigns vPager before it starts this activity as a page, so the static
		// field is set whenever this activity is hosted there.
		HomePageActivity.vPager.setCanScroll(true);
		return super.onTouchEvent(event);
	}

	/**
	 * 初始化数据
	 * */
	public void initData() {
		// Only the hot list is loaded and shown at start.
		hotDocumentView = new HotDocumentView(this);
		hotDocumentView.loadData();
		parentLinearLayout = (LinearLayout) findViewById(R.id.myListView);
		parentLinearLayout.addView(hotDocumentView);
		// These two are created here but load nothing until their buttons are pressed.
		allDocumentView = new AllDocumentView(this);
		specialDocumentView = new SpecialDocumentView(this);
	}

	@Override
	public void onClick(View v) {
		// The base class's click handling runs before the tab switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnDocumentType:
			new IntentUtil(this).skipActivity(LibrarySortActivity.class);
			break;
		case R.id.btHot:
			hotButton.setTextColor(this.getResources().getColor(
					R.color.text_red_color));
			allButton.setTextColor(this.getResources().getColor(
					R.color.pay_library_btncolor));
			rbRecommendButton.setTextColor(this.getResources().getColor(
					R.color.pay_library_btncolor));
			// Removing first is needed because a view can only have one parent; adding
			// hotDocumentView again while attached would throw IllegalStateException. Data is
			// reloaded on every press, not just the first.
			parentLinearLayout.removeAllViews();
			hotDocumentView.loadData();
			parentLinearLayout.addView(hotDocumentView);
			hotDocumentView.setFirstLoaded(true);
			break;
		case R.id.btRecommend:
			hotButton.setTextColor(this.getResources().getColor(
					R.color.pay_library_btncolor));
			allButton.setTextColor(this.getResources().getColor(
					R.color.pay_library_btncolor));
			rbRecommendButton.setTextColor(this.getResources().getColor(
					R.color.text_red_color));
			parentLinearLayout.removeAllViews();
			specialDocumentView.loadData();
			parentLinearLayout.addView(specialDocumentView);
			specialDocumentView.setFirstLoaded(true);
			break;
		case R.id.btAll:
			hotButton.setTextColor(this.getResources().getColor(
					R.color.pay_library_btncolor));
			allButton.setTextColor(this.getResources().getColor(
					R.color.text_red_color));
			rbRecommendButton.setTextColor(this.getResources().getColor(
					R.color.pay_library_btncolor));
			parentLinearLayout.removeAllViews();
			allDocumentView.loadData();
			parentLinearLayout.addView(allDocumentView);
			allDocumentView.setFirstLoaded(true);
			break;
		default:
			break;
		}
	}

}
