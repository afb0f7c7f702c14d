/*
 * Wraps a ListView, expected as the first inflated child, with a two-part header and a load-more
 * footer. headAlways collects added views, while headChange holds one swappable header view. More
 * data is requested either by tapping the footer or by scrolling to the end and stopping. Both
 * paths set isLoading and call the listener's onLoadMore. Only onLoadMoreCompleted clears the
 * flag, then rebuilds the footer through updateCommon; prepareToInit and onInitCompleted bracket
 * the first load the same way.
 */
package com.elririo.cosview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.main.MyApplication;
import com.elririo.interfaces.OnRefreshListener;

import java.text.SimpleDateFormat;

public class MyListView extends LinearLayout implements AbsListView.OnScrollListener {

	private Context context;
	private static final int CLOSEDELAY = 300;
	private String mDate;
	private View footer;
	private SimpleDateFormat mDataFormat;
	private ListView mListView;
	private LinearLayout headAlways;
	private LinearLayout headChange;

	private OnRefreshListener mRefreshListioner;

	private ProgressBar moreBar;
	private TextView moreTxt;
	private boolean isLoading;
	private boolean hasMore;
	private Handler handler;
	private LinearLayout headView;
	private LinearLayout footView;
	private LinearLayout footerNormal;
	public static final double SCALE = 0.6;
	private boolean autoLoading;
	public static int MAX_LENGTH = 0;

	public static int ORI_POINT = 0;

	public MyListView(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;

		init();
	}

	public MyListView(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	private void init() {
		this.setOrientation(VERTICAL);

		this.setGravity(Gravity.CENTER_HORIZONTAL);
		mDataFormat = new SimpleDateFormat("MM-dd HH:mm");
	}

	public void setRefreshListioner(OnRefreshListener onRefreshListener) {
		this.mRefreshListioner = onRefreshListener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first child in the layout must be a ListView, or this cast fails.
		mListView = (ListView) getChildAt(0);

		LayoutInflater lif = LayoutInflater.from(getContext());
		footView = new LinearLayout(getContext());

		headView = (LinearLayout) lif.inflate(
				R.layout.pulldownview_header_layout, null);
		headAlways = (LinearLayout) headView
				.findViewById(R.id.pulldownview_header_childone);
		headChange = (LinearLayout) headView
				.findViewById(R.id.pulldownview_header_childtwo);

		// footView is an empty wrapper added as a non-selectable footer; the refresh_foot content
		// is placed into it later, so it can be shown or removed without changing the list's
		// footer set.
		mListView.addFooterView(footView, null, false);
		mListView.addHeaderView(headView, null, false);

		mListView.setOnScrollListener(this);

		footer = lif.inflate(R.layout.refresh_foot, null);
		moreTxt = (TextView) footer.findViewById(R.id.ref);
		moreBar = (ProgressBar) footer.findViewById(R.id.refbar);

		// Taps during a load are ignored; toLoad requests more without changing the footer's text
		// or progress bar.
		footView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLoading) {
					MyListView.this.invalidate();
					toLoad();
					Log.i("info", "onclick");
				}
			}
		});

	}

	public void removeAdditionalViewAt(View view) {
		int counts = headAlways.getChildCount();
		for (int i = 0; i < counts; i++) {
			if (headAlways.getChildAt(i) == view) {
				headAlways.removeView(view);
				break;
			}
		}
		headAlways.removeView(view);
	}

	/**
	 * @param view
	 */
	public void setAdditionalView(View view) {
		headAlways.addView(view);
	}

	/**
	 * 只使用LinearLayout.LayoutParams
	 * 
	 * @param view
	 * @param lp
	 */
	public void setAdditionalViewWithLp(View view,
			LinearLayout.LayoutParams lp) {
		headAlways.addView(view, lp);
	}

	/**
	 * 在固定位置加入view
	 * 
	 * @param view
	 * @param index
	 */
	public void setAdditionalViewAt(View view, int index) {
		int childCount = headAlways.getChildCount();
		// Any index past the last child appends: with three children, index 3 or 5 appends, while
		// index 1 inserts before the second child.
		if (index > childCount - 1) {
			headAlways.addView(view);
		} else {
			headAlways.addView(view, index);
		}
	}

	/**
	 * @param view
	 */
	public void setHeaderView(View view) {
		// headView must contain both sections, so fewer than two children is rejected.
		if (headView.getChildCount() < 2) {
			throw new IllegalStateException(
					"headView childview count must have at less two child");
		}
		headChange.removeAllViews();
		headChange.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public void setHeaderViewWithLp(View view, LinearLayout.LayoutParams lp) {
		headChange.removeAllViews();
		headChange.addView(view, lp);
	}

	private void toLoad() {
		isLoading = true;
		footer.setEnabled(false);
		if (mRefreshListioner != null) {
			mRefreshListioner.onLoadMore();
			Log.i("info", "onload");
		}
	}

	private void loadMore() {
		isLoading = true;
		footer.setEnabled(false);
		// This path, reached from onScrollStateChanged, also shows the loading text and progress
		// bar.
		moreTxt.setText(R.string.loading_msg);
		moreBar.setVisibility(View.VISIBLE);
		if (mRefreshListioner != null) {
			mRefreshListioner.onLoadMore();
		}
	}

	public void prepareToInit() {
		if (footView.getChildCount() == 0)
			footView.addView(footer, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		if (mRefreshListioner != null) {
			mRefreshListioner.onInit();
		}
	}

	public void onInitCompleted() {

		updateCommon();
	}

	public void setHeaderEmpty() {
		headChange.removeAllViews();
	}

	public void onLoadMoreCompleted(int result) {
		isLoading = false;
		footer.setEnabled(true);

		// A result of 4 keeps the footer as it is; any other value shows an error message and
		// hides the progress bar.
		switch (result) {
		case 4:
			break;
		default:
			moreTxt.setText("下载出现错误");
			moreBar.setVisibility(View.INVISIBLE);
			break;
		}
		updateCommon();

	}

	public void updateCommon() {
		// footView is emptied on every call, so each branch that needs the footer re-adds it; in
		// the empty-list branch it stays empty.
		footView.removeAllViews();

		// 当列表为空并且有header/footer时不需要分割线
		if (mListView.getCount() == mListView.getHeaderViewsCount()
				+ mListView.getFooterViewsCount()) {
			// For example, one header, one footer and no rows give getCount() of 2, matching 1 +
			// 1.
			mListView.setFooterDividersEnabled(false);
			Log.i("info", "divider_disabled");
		} else {
			// 判断是否还有更多数据
			if (!isHasMore()) {
				mListView.setFooterDividersEnabled(false);
				if (footView.getChildCount() == 0)
					footView.addView(footer, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));
				footView.setEnabled(false);
				// These two whichType values hide the footer instead of showing the last-page
				// message.
				if (MyApplication.whichType == 4369
						|| MyApplication.whichType == 4370) {
					footView.setVisibility(View.GONE);
				} else {

					moreBar.setVisibility(View.GONE);
					moreTxt.setText("已经是最后一页");
				}
			} else {
				mListView.setFooterDividersEnabled(true);
				footView.setEnabled(true);
				// Visibility is reset here because an earlier no-more pass may have set footView
				// to GONE.
				footView.setVisibility(View.VISIBLE);
				if (footView.getChildCount() == 0)
					footView.addView(footer, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}

	private boolean isEnd;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With first 10, visible 8 and total 19, 10 + 8 = 18 >= 18, so isEnd becomes true.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
			isEnd = true;
		} else {
			isEnd = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading waits until scrolling stops at the end; the isLoading and hasMore checks block
		// repeat requests until onLoadMoreCompleted clears isLoading.
		if (isEnd && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE

		&& !isLoading && hasMore) {
			loadMore();
		}
	}

	public enum STATE {
		REFRESHING, SCROLL_TO_REFRESH, SCROLL_TO_CLOSE, INIT, MORE, CLOSE
	}

}
