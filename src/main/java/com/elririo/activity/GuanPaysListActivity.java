/*
 * Shows a pull-down list of salary posts, opens a post's detail page, and raises that post's like
 * count when the detail page returns OK. initView builds dataList and the adapter, then calls
 * getGuanList. getGuanList configures controlgetPayList, the same command object that
 * registNotifications created and registered under CMD_GET_PAY_LIST, and starts it. Results arrive
 * as RES_GET_PAY_LIST in handNotification, and failures of that command arrive in handleException.
 * dataList is the one list shared by the adapter and every handler, so each handler changes it in
 * place and then refreshes the adapter. zanHi plays a short floating animation on aniTv at a
 * tapped screen point.
 */
package com.elririo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.GuanPaysAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.GuanPayBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.OnZanHi;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.activity.pay.GuanPayDetailActivity;
import com.elririo.main.activity.pay.NewAddPayActivity;
import com.elririo.shapeutil.ShareByUmeng;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_guan_list)
public class GuanPaysListActivity extends ElanwBaseActivity
		implements AdapterView.OnItemClickListener, OnZanHi, View.OnClickListener {
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.tab_title_content)
	private TextView tvTitle;
	@EWidget(id = R.id.btnRight)
	private Button btnMore;
	/**
	 * Created once in initView and handed to the adapter, so handlers must mutate this instance
	 * rather than assign a new list.
	 */
	private ArrayList<BasicBean> dataList;
	@EWidget(id = R.id.homepage_myListView)
	private ListView mListView;
	@EWidget(id = R.id.homepage_pulldownView)
	private PullDownView pullDownView;
	@EWidget(id = R.id.anTv)
	private TextView aniTv; /* 动画效果 */
	private GuanPaysAdapter guanPaysAdapter; /* 薪酬水 */
	private AbsListControlCmd controlgetPayList; /* 获取薪酬水列表 */

	@Override
	public void registNotifications() {
		// getGuanList configures and starts this same instance, so it relies on this method having
		// run first.
		controlgetPayList = new AbsListControlCmd();
		registNotification("CMD_GET_PAY_LIST", controlgetPayList);

	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_PAY_LIST");

	}

	@Override
	public String[] listNotificationInterests() {
		// These are the only names handNotification reacts to.
		return new String[] { "RES_GET_PAY_LIST", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification notification) {
		// Clearing and then adding replaces the whole list with the delivered page. The cast
		// assumes the notification object is a list of BasicBean.
		if ("RES_GET_PAY_LIST".equals(notification.getName())) {
			if (dataList.size() > 0)
				dataList.clear();
			dataList.addAll((ArrayList<BasicBean>) notification.getObj());
			guanPaysAdapter.notifyDataSetChanged();
		}
		if (notification.getName().equals("RES_PROJECT_PUBLIC")) {
			// Only TYPE_SYS_NOTI opens the popup. Other RES_PROJECT_PUBLIC types are ignored.
			if (notification.getType() == NotifyType.TYPE_SYS_NOTI) {
				showMsgPopwindown(tvTitle);
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Only failures of the list command are handled here. The command is reset before the
		// error is shown.
		if (exception.getNotification() != null && "CMD_GET_PAY_LIST".equals(exception.getNotification().getName())) {
			if (controlgetPayList != null) {
				controlgetPayList.reset();
			}
			// The error layout is used only when nothing is shown yet or the server returned no
			// data. Otherwise existing rows stay and only a network error is toasted. For example,
			// with 10 rows on screen, NET_EXCEPTION gives a toast, but NO_DATA_BACK clears the
			// rows.
			if (guanPaysAdapter == null || guanPaysAdapter.getCount() <= 0 || exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
				if (pullDownView != null) {
					if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) { // 解析异常
						setErrorLayoutView(pullDownView, 2, R.string.data_error, null);
					} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) { // 网络异常

						setErrorLayoutView(pullDownView, 2, R.string.net_error2, null);
					} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
						// Rows are emptied so the empty-state layout (mode 1) does not sit over
						// stale items. The failure cases use mode 2.
						dataList.clear();
						if(guanPaysAdapter!=null) guanPaysAdapter.notifyDataSetChanged();
						setErrorLayoutView(pullDownView, 1, R.string.none_data_error, null);
					} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
						setErrorLayoutView(pullDownView, 2, R.string.data_service_error, null);
					}
				}

			} else {
				if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
					showToast(R.string.net_error2);
				}
			}
		}

	}

	@Override
	public void zanHi(int xpos, int ypos) {
		int location[] = new int[2];
		mListView.getLocationOnScreen(location);
		int y = location[1];
		// Stops any running animation so a fast second tap restarts the effect instead of
		// overlapping it.
		aniTv.clearAnimation();
		aniTv.setVisibility(View.GONE);

		// With a shared interpolator, scale 0.8 to 1.2, the upward move and the fade from 1.0 to
		// 0.1 all run together over 300 ms.
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation tr = new TranslateAnimation(xpos, xpos, ypos - y, ypos - y - getResources().getDimension(R.dimen.dip15));
		tr.setDuration(300);
		ScaleAnimation sc = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
		sc.setDuration(300);
		AlphaAnimation al = new AlphaAnimation(1.0f, 0.1f);
		al.setDuration(300);
		set.setDuration(300);
		set.addAnimation(sc);
		set.addAnimation(tr);
		set.addAnimation(al);
		set.setAnimationListener(new Animation.AnimationListener() {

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
		aniTv.startAnimation(set);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is one ahead of the adapter index, so position 1 opens row 0.
		GuanPayBean bean = (GuanPayBean) guanPaysAdapter.getItem(position - 1);
		Intent intent = new Intent(this, GuanPayDetailActivity.class);
		// The adapter index is passed along and comes back as "index" in onActivityResult, where
		// it selects the row to update.
		intent.putExtra("gId", bean.getArticle_id());
		intent.putExtra("position", position - 1);
		// Request code GUAN_PAY_ZAN is matched in onActivityResult to update the like count.
		startActivityForResult(intent, ParamKey.GUAN_PAY_ZAN);
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {

		ivBack.setOnClickListener(this);
		tvTitle.setText("灌薪水");
		btnMore.setVisibility(View.VISIBLE);
		btnMore.setText("发表");
		btnMore.setOnClickListener(this);
		// The list and adapter must exist before getGuanList, because the result handler fills
		// this list.
		dataList = new ArrayList<BasicBean>();
		guanPaysAdapter = new GuanPaysAdapter(this, dataList, this, this);
		mListView.setAdapter(guanPaysAdapter);
		mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(2);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		getGuanList();

	}

	public void getGuanList() {
		// Requests the first page with an empty first argument and 0.
		JSONObject json = JsonParams.getGuanPay("", 0);
		controlgetPayList.setPullDownView(pullDownView);
		controlgetPayList.setFunc("newGetXwArticleList");
		controlgetPayList.setOp("salarycheck_all");
		controlgetPayList.setJSONParams(json);
		controlgetPayList.setMediatorName(mediatorName);

		// The receive name must match the string checked in handNotification, and the send name
		// must match the key used in registNotifications and handleException.
		controlgetPayList.setRecvCmdName("RES_GET_PAY_LIST");

		controlgetPayList.setSendCmdName("CMD_GET_PAY_LIST");

		controlgetPayList.setIs_list(true);
		controlgetPayList.isClear(true);
		mListView.setAdapter(guanPaysAdapter);
		// Starts the request. Its result comes back asynchronously as RES_GET_PAY_LIST.
		controlgetPayList.prepareStartDataTask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		// 发表
		case R.id.btnRight:
			// Opens the post editor without a request code, so nothing here reacts when it closes.
			Intent it = new Intent(GuanPaysListActivity.this, NewAddPayActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/* 使用SSO授权必须添加如下代码 */
		UMSocialService mController = ShareByUmeng.getInstance().getmController();
		// Umeng SSO results are forwarded first for any request code that has a matching handler.
		if (mController != null) {
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}

		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			// 进入详情
			case ParamKey.GUAN_PAY_ZAN:
				// The like count is stored as a string, so it is parsed, incremented and turned
				// back into a string. For example, "7" becomes "8", and the row is marked red.
				int position = data.getBundleExtra("extra").getInt("index");
				GuanPayBean guanPayBean = (GuanPayBean) dataList.get(position);
				guanPayBean.setLike_cnt(Integer.parseInt(guanPayBean.getLike_cnt()) + 1 + "");
				guanPayBean.setChangeRed(true);
				guanPaysAdapter.notifyDataSetChanged();
				break;
			}
		}

	}

}
