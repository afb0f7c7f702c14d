/*
 * Drives a list screen of salary posts: it inflates fragment_payroll, shows a header with a search
 * box above a ListView, and binds the list to an adapter over a shared dataList. Touch moves on
 * the list and direction reports from the PullDownView set isUp, and startAnim then slides the
 * header in or out. Search clicks, first loads and reloads all reconfigure the one
 * AbsListControlCmd passed in and start its data task, with results sent under RES_GUAN_PAY. Item
 * clicks open a detail screen for a result. zanHi plays a floating text effect, and updataZanColor
 * bumps a row's like count.
 */
package com.elririo.main.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.OnZanHi;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.pay.GuanPayDetailActivity;
import com.elririo.main.activity.pay.NewAddPayActivity;
import com.elririo.main.adapter.pay.NewGuanPayAdapter;
import com.elririo.main.bean.NewGuanPayBean;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.EventStatUtil;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A layout that is its own click, item-click and OnZanHi listener; the adapter gets this instance
 * as its OnZanHi callback.
 */
@SuppressLint("CutPasteId")
public class GuanPayLayout extends BaseLinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, OnZanHi {
	private View view = null;
	private View lvHeader = null;// 里面可以放筛选栏，或者其他的一些主题信息等

	/**
	 * 灌薪水列表
	 */
	private ListView mListView = null;

	/**
	 * 是否已发起首次加载
	 */
	private boolean isFirstLoaded = false;
	/**
	 * 下拉刷新的控件对象
	 */
	private PullDownView pullDownView = null;
	/**
	 * 灌薪水的全数据集合
	 */
	private ArrayList<BasicBean> dataList = null;
	/**
	 * 灌薪水列表的适配器
	 */
	private NewGuanPayAdapter payRollAdapter = null;
	private Activity activity;
	private LayoutInflater linearLayout;
	private AbsListControlCmd controlGuanPayCmd;
	private String mediatorName;
	ArrayList<double[]> value = new ArrayList<double[]>();
	private EditText etSerach;// 搜索的文本框
	private TextView tvSreach;// 搜索按钮
	private TextView aniTv;// 飘上去的动画文本
	/**
	 * Records the header's current shown or hidden state so startAnim animates only on a change,
	 * not on every touch event.
	 */
	private boolean isHeaderViewHidden = false;
	/**
	 * Last scroll direction, set by the PullDownView listener and forced to false when a drag
	 * leaves the list's top edge.
	 */
	private boolean isUp = false;
	/**
	 * Y of the previous ACTION_MOVE, in the list's own coordinates.
	 */
	private float preCGPoint = 0;

	/**
	 * initView must run before initData, because initData sets the adapter on the mListView that
	 * initView looks up.
	 */
	public GuanPayLayout(Activity act, AbsListControlCmd cmd, String mediatorName) {
		super(act);
		this.activity = act;
		controlGuanPayCmd = cmd;
		this.mediatorName = mediatorName;
		linearLayout = LayoutInflater.from(act);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		initView();
		initData();
	}

	/**
	 * 设置滚动时执行动画的运行
	 */
	public void startAnim() {
		// Each flag flips before its animation starts, so repeated calls in the same direction do
		// nothing until the direction changes.
		if (isUp) {
			if (isHeaderViewHidden) {
				isHeaderViewHidden = false;
				executeAnimation(true, lvHeader);
			}
		} else {
			if (!isHeaderViewHidden) {
				isHeaderViewHidden = true;
				executeAnimation(false, lvHeader);
			}
		}
	}

	private void initView() {
		view = linearLayout.inflate(R.layout.fragment_payroll, this, true);
		view.findViewById(R.id.topLayoutPay).setVisibility(View.GONE);
		lvHeader = view.findViewById(R.id.guanPayLayout);
		lvHeader.setVisibility(View.VISIBLE);
		aniTv = (TextView) view.findViewById(R.id.anTv);
		mListView = (ListView) view.findViewById(R.id.homepage_myListView);
		mListView.setOnTouchListener(new android.view.View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					// Fires when the previous Y was below the list's top and the current Y is
					// above it, e.g. 12.0 then -3.0, and then hides the header.
					if (preCGPoint > 0 && event.getY() < 0) {
						isUp = false;
						startAnim();
					}
					preCGPoint = event.getY();
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// On release or cancel the header follows whatever direction isUp last held.
					startAnim();
					break;
				}
				// Returning false leaves the ListView to handle scrolling as usual.
				return false;
			}
		});
		pullDownView = (PullDownView) view.findViewById(R.id.homepage_pulldownView);
		pullDownView.setOnScrollListener(new PullDownView.onScrollListener() {

			@Override
			public void isScrollToTop(boolean isFlag) {

			}

			@Override
			public void isUp(boolean isFlagUp) {
				// Only recorded here; the header moves on the next startAnim call.
				isUp = isFlagUp;
			}
		});
		etSerach = (EditText) lvHeader.findViewById(R.id.office);
		etSerach.setHint("搜索你想看的领域(如:互联网)");
		// Asks for the keyboard on every touch event; returning false lets the EditText still take
		// focus and place the cursor.
		etSerach.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 软键盘
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// 显示输入法
				imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				return false;
			}
		});
		tvSreach = (TextView) lvHeader.findViewById(R.id.sreach);
		tvSreach.setOnClickListener(this);
		RelativeLayout rlAnonymousPublish = (RelativeLayout) view.findViewById(R.id.rlAnonymousPublish);
		rlAnonymousPublish.setOnClickListener(this);
	}

	/**
	 * A true flag plays pay_act_in and shows the view; false plays pay_act_out and hides it.
	 * setFillAfter keeps the final frame, and the visibility change runs on a fixed 200 ms delay,
	 * not from the animation's end callback.
	 */
	public void executeAnimation(boolean flag, final View headerView) {
		if (flag) {
			Animation animation_publish = AnimationUtils.loadAnimation(activity, R.anim.pay_act_in);
			animation_publish.setFillEnabled(true);
			animation_publish.setFillAfter(true);
			animation_publish.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
				}
			});
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					// Checked inside the delayed task so a view that is already visible is left
					// alone.
					if (headerView.getVisibility() == View.GONE) {
						headerView.setVisibility(View.VISIBLE);
					}
				}
			}, 200);
			headerView.startAnimation(animation_publish);
		} else {
			Animation animation_publish = AnimationUtils.loadAnimation(activity, R.anim.pay_act_out);
			animation_publish.setFillEnabled(true);
			animation_publish.setFillAfter(true);
			animation_publish.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
					// The header's background turns transparent as soon as the hide animation
					// begins.
					headerView.setBackgroundColor(getResources().getColor(R.color.transparent));
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {

				}
			});
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					if (headerView.getVisibility() == View.VISIBLE) {
						headerView.setVisibility(View.GONE);
					}
				}
			}, 200);
			headerView.startAnimation(animation_publish);
		}
	}

	/**
	 * 初始化数据适配器和内容列表
	 */
	private void initData() {
		// The same list object is handed to the adapter and returned by getDataSource, so callers
		// can fill it and then call notifyDataSetChanged.
		if (dataList == null) {
			dataList = new ArrayList<BasicBean>();
		}

		// 定义适配器
		payRollAdapter = new NewGuanPayAdapter(activity, dataList, this);
		mListView.setAdapter(payRollAdapter);
		// A transparent one-pixel divider and a transparent selector leave a thin gap between rows
		// and no tap highlight.
		mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(1);
		mListView.setSelector(android.R.color.transparent);
		
		// 设置监听事件
		mListView.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sreach:
			// 点击搜索按钮
			if (!StringUtil.formatString(etSerach.getEditableText().toString().trim())) {
				refreshSearchFindPay(etSerach.getEditableText().toString().trim());
			} else {
				refreshGuanPays(MyApplication.getInstance().getPersonSession().getPersonId());
			}
			// The keyboard is closed on both paths.
			closeInput();
			break;
		case R.id.rlAnonymousPublish:
			// 点击发布灌薪水
			Intent intent = new Intent(activity, NewAddPayActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		EventStatUtil.visitCount(activity, "查看灌薪水详情");
		// The row position is shifted down by one to index the adapter, so position 1 reads item
		// 0. The same shifted index is sent as both curIndex and position.
		NewGuanPayBean payBean = (NewGuanPayBean) payRollAdapter.getItem(position - 1);
		Intent intent = new Intent(activity, GuanPayDetailActivity.class);
		intent.putExtra("gId", payBean.getArticle_id());
		intent.putExtra("curIndex", position - 1);
		intent.putExtra("position", position - 1);
		// The result for this detail screen comes back under request code GUAN_PAY_ZAN, so the receiving
		// side must check the same number.
		activity.startActivityForResult(intent, ParamKey.GUAN_PAY_ZAN);
	}

	@Override
	public void refreshData(ArrayList<BasicBean> dataList, int action) {
	}

	/**
	 * 获取下拉刷新的控件对象
	 * 
	 * @return PullDownView 下拉刷新的控件对象
	 */
	public PullDownView getPullDownView() {
		return pullDownView;
	}

	/**
	 * 获取灌薪水列表的适配器
	 * 
	 * @return NewGuanPayAdapter 灌薪水列表的适配器
	 */
	public NewGuanPayAdapter getAdapter() {
		return payRollAdapter;
	}

	/**
	 * 获取灌薪水全数据集合
	 * 
	 * @return ArrayList<BasicBean> 灌薪水全数据集合
	 */
	public ArrayList<BasicBean> getDataSource() {
		return dataList;
	}

	/**
	 * 设置是否已发起首次加载
	 * 
	 * @param flag
	 *            是否已发起首次加载的标志
	 */
	public void setFirstLoaded(boolean flag) {
		isFirstLoaded = flag;
	}

	/**
	 * 发送命令请求实时更新灌薪水内容(仅首次)
	 * 
	 * @param logId
	 *            用户id
	 */
	public void refreshGuanPay(String logId) {
		// Runs only until a load has been started: the flag is set after dispatch and stays false
		// when the cmd is null. setFirstLoaded(false) allows one more load.
		if (controlGuanPayCmd != null && !isFirstLoaded) {
			JSONObject info = JsonParams.getGuanPay(logId, 0);
			controlGuanPayCmd.setPullDownView(pullDownView);
			controlGuanPayCmd.setFunc("getGxsArticleList");
			controlGuanPayCmd.setOp("salarycheck_all_busi");
			controlGuanPayCmd.setJSONParams(info);
			controlGuanPayCmd.setMediatorName(mediatorName);
			controlGuanPayCmd.setRecvCmdName("RES_GUAN_PAY");
			controlGuanPayCmd.setSendCmdName("CMD_GUAN_PAY");
			controlGuanPayCmd.setIs_list(true);
			// Every setter must run before the task starts, because the one cmd object is rebuilt
			// by each refresh method.
			controlGuanPayCmd.prepareStartDataTask();
			isFirstLoaded = true;
		}
	}

	/**
	 * Same request as refreshGuanPay but with no first-load check, so it reloads on each call; the
	 * search button uses it for blank input.
	 */
	public void refreshGuanPays(String logId) {
		if (controlGuanPayCmd != null) {
			JSONObject info = JsonParams.getGuanPay(logId, 0);
			controlGuanPayCmd.setPullDownView(pullDownView);
			controlGuanPayCmd.setFunc("getGxsArticleList");
			controlGuanPayCmd.setOp("salarycheck_all_busi");
			controlGuanPayCmd.setJSONParams(info);
			controlGuanPayCmd.setMediatorName(mediatorName);
			controlGuanPayCmd.setRecvCmdName("RES_GUAN_PAY");
			controlGuanPayCmd.setSendCmdName("CMD_GUAN_PAY");
			controlGuanPayCmd.setIs_list(true);
			controlGuanPayCmd.prepareStartDataTask();
		}
	}

	/**
	 * 输入关键后 , 搜索灌薪水
	 * 
	 * @param keyWork
	 */
	public void refreshSearchFindPay(String keyWork) {
		if (controlGuanPayCmd != null) {
			// Uses a different func but the same send and receive names, so search results come
			// back the same way as normal list results.
			JSONObject info = JsonParams.searchGuanPayList(keyWork, 0);
			controlGuanPayCmd.setPullDownView(pullDownView);
			controlGuanPayCmd.setFunc("getGxsArticleListByEs");
			controlGuanPayCmd.setOp("salarycheck_all_busi");
			controlGuanPayCmd.setJSONParams(info);
			controlGuanPayCmd.setMediatorName(mediatorName);
			controlGuanPayCmd.setRecvCmdName("RES_GUAN_PAY");
			controlGuanPayCmd.setSendCmdName("CMD_GUAN_PAY");
			controlGuanPayCmd.setIs_list(true);
			controlGuanPayCmd.prepareStartDataTask();
		}
	}

	@Override
	public void zanHi(int xpos, int ypos) {
		// The tap point arrives in screen coordinates. Subtracting the list's screen top makes it
		// relative to the list: a list top of 200 and a ypos of 650 start the text at 450. It then
		// rises by dip15.
		int[] location = new int[2];
		mListView.getLocationOnScreen(location);
		int y = location[1];// 列表在屏幕上的纵坐标
		// Clearing first restarts the effect when taps come quickly.
		aniTv.clearAnimation();
		aniTv.setVisibility(View.GONE);
		AnimationSet mAnimationSet = new AnimationSet(true);
		TranslateAnimation tr = new TranslateAnimation(xpos, xpos, ypos - y, ypos - y - getResources().getDimension(R.dimen.dip15));
		tr.setDuration(300);
		ScaleAnimation sc = new ScaleAnimation(0.8F, 1.2f, 0.8f, 1.2f);
		sc.setDuration(300);
		AlphaAnimation al = new AlphaAnimation(1.0f, 0.1f);
		al.setDuration(300);
		// Over 300 ms the set scales from 0.8 to 1.2, moves up and fades from 1.0 to 0.1 alpha.
		// The text is shown only while it runs.
		mAnimationSet.setDuration(300);
		mAnimationSet.addAnimation(sc);
		mAnimationSet.addAnimation(tr);
		mAnimationSet.addAnimation(al);
		mAnimationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				aniTv.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				aniTv.setVisibility(View.GONE);
			}
		});
		aniTv.startAnimation(mAnimationSet);
	}

	/**
	 * 关闭输入法
	 */
	public void closeInput() {
		// Only a visible search box has its focus dropped through its window token.
		if (etSerach != null && etSerach.getVisibility() == View.VISIBLE) {
			AndroidUtils.editLoseFocus(etSerach.getWindowToken());
		}
	}

	/**
	 * 更改鼓励之后的颜色变色
	 * 
	 * @param index
	 */
	public void updataZanColor(int index) {
		// like_cnt is held as a string, so it is parsed, incremented and written back, e.g. "7"
		// becomes "8". A non-numeric count throws NumberFormatException, and an index outside
		// dataList throws. notifyDataSetChanged then redraws the rows with the red flag set.
		NewGuanPayBean bean = (NewGuanPayBean) dataList.get(index);
		bean.setLike_cnt((Integer.parseInt(bean.getLike_cnt()) + 1) + "");
		bean.setChangeRed(true);
		payRollAdapter.notifyDataSetChanged();
	}
}
