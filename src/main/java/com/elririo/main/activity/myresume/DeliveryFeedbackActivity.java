/*
 * Lists a company's HR question-and-answer entries under a delivery-feedback title and lets the
 * user open each one. Loading goes through an AbsListControlCmd registered as
 * CMD_GET_ASKQUESTION_LIST. refreshAskQuestionResume configures and starts that command, guarded
 * by the isLoad flag. The reply replaces dataList in handNotification, and failures reach
 * handleException, which resets the command and shows a toast or an error layout. A tap on the
 * title toggles a full-screen popup menu. A tap on a row opens HrAnswerActivity with the item and
 * its header-adjusted index. dataList survives recreation through the saved-state key "param_key".
 */
package com.elririo.main.activity.myresume;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.CompHrAnswerAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.company.detail.model.CompanyHrAnswerMdl;
import com.elririo.company.detail.widget.HrAnswerActivity;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.ui.SizeChangeLayout;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_powerful_comment_list)
public class DeliveryFeedbackActivity extends ElanwBaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	@EWidget(id = R.id.homepage_pulldownView)
	private PullDownView homepage_pulldownView;
	@EWidget(id = R.id.homepage_myListView)
	private ListView mListView = null;
	@EWidget(id = R.id.changeLayout)
	private SizeChangeLayout changeLayout;
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.tab_title_content)
	private TextView tvTitle;
	private CompHrAnswerAdapter adapter;
	/**
	 * Shared with CompHrAnswerAdapter; the notification and exception handlers change it in place
	 * and then notify the adapter.
	 */
	private ArrayList<BasicBean> dataList;
	/**
	 * Created in registNotifications and reconfigured on every refresh; handleException resets it
	 * after a failed load.
	 */
	private AbsListControlCmd controlCmd;
	private PopupWindow popupWindow;

	/**
	 * Set when a load starts; in this code it is cleared only by the answer-success branch of
	 * handNotification through setLoad.
	 */
	private boolean isLoad = false;

	@Override
	public void registNotifications() {
		controlCmd = new AbsListControlCmd();
		registNotification("CMD_GET_ASKQUESTION_LIST", controlCmd);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_ASKQUESTION_LIST");
	}

	@Override
	public String[] listNotificationInterests() {
		// RES_PROJECT_PUBLIC has no command registered here. TYPE_SYS_NOTI opens the message alert,
		// and TYPE_ANSWER_SUCCESS (a question answered) reloads the list.
		return new String[] { "RES_GET_ASKQUESTION_LIST", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The current rows are stored so initView can restore them instead of starting with an
		// empty list.
		super.onSaveInstanceState(outState);
		if (dataList != null) {
			outState.putSerializable("param_key", dataList);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		if ("RES_GET_ASKQUESTION_LIST".equals(notification.getName())) {
			// The reply object is the row list itself, not a result map, and it replaces the
			// current contents.
			if (dataList.size() > 0) {
				dataList.clear();
			}
			dataList.addAll((ArrayList<BasicBean>) notification.getObj());
			adapter.notifyDataSetChanged();
		}
		if (notification.getName().equals("RES_PROJECT_PUBLIC")
				&& notification.getType() == NotifyType.TYPE_SYS_NOTI) {
			showMsgPopwindown(tvTitle);

		}
		if (notification.getName().equals("RES_PROJECT_PUBLIC")
				&& notification.getType() == NotifyType.TYPE_ANSWER_SUCCESS) {
			// isLoad is cleared first because refreshAskQuestionResume does nothing while it is
			// set.
			setLoad(false);
			refreshAskQuestionResume();
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() != null) {
			if ("CMD_GET_ASKQUESTION_LIST".equals(exception.getNotification()
					.getName())) {
				if (controlCmd != null) {
					// Command state is reset for the next request whatever the error type was.
					controlCmd.reset();
					controlCmd.isClear(true);
				}
				// When rows are already shown and the error is not an empty result, the list is
				// kept and only a network error gets a toast.
				if (adapter != null && adapter.getCount() > 0
						&& exception.getType() != EXCEPTION_TYPE.NO_DATA_BACK) {
					if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {// 说明本次请求是网络原因

						showToast(R.string.net_error2);
					}
				} else {
					if (homepage_pulldownView != null) {
						// With nothing shown, or an empty result, the pull-down view shows an
						// error layout: style 2 for parameter, network and server errors, and
						// style 1 for the empty-result message.
						if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
							setErrorLayoutView(homepage_pulldownView,
									2, R.string.data_error, null);

						} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
							setErrorLayoutView(homepage_pulldownView,
									2, R.string.net_error2, null);
						} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
							// Stale rows are cleared before the empty-state layout appears.
							dataList.clear();
							if (adapter != null)
								adapter.notifyDataSetChanged();
							setErrorLayoutView(homepage_pulldownView,
									1,
									R.string.tg_none_subject_cause, null);
						} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {

							setErrorLayoutView(homepage_pulldownView,
									2, R.string.data_service_error,
									null);
						}
					}
				}
			} 
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// When restoring, the saved list is reused; the key is written only when the list existed.
		if (savedInstanceState != null) {
			dataList = (ArrayList<BasicBean>) savedInstanceState
					.getSerializable("param_key");
		} else {
			dataList = new ArrayList<BasicBean>();
		}
		ivBack.setOnClickListener(this);
		tvTitle.setText("投递反馈");
		tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.strangle, 0);
		tvTitle.setOnClickListener(this);
		adapter = new CompHrAnswerAdapter(this, dataList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		changeLayout.setVisibility(View.GONE);

		// The popup is built before the first load, so popupWindow exists before any tap reaches
		// popDismiss.
		iniPop();
		refreshAskQuestionResume();
	}

	/**
	 * 
	 * 描述：刷新数据
	 * 
	 */
	public void refreshAskQuestionResume() {
		// Only one load starts until isLoad is cleared; a second call while it is set is ignored.
		if (!isLoad) {
			isLoad = true;
			// The request takes the session company id and 0.
			JSONObject jsonParams = JsonParams.getRenCailist(MyApplication
					.getInstance().getSession().getCompanyId(), 0);
			controlCmd.setPullDownView(homepage_pulldownView);
			controlCmd.setFunc("getRequestList");
			controlCmd.setOp("company_hr_qa");
			controlCmd.setJSONParams(jsonParams);
			controlCmd.setMediatorName(mediatorName);
			controlCmd.setRecvCmdName("RES_GET_ASKQUESTION_LIST");
			controlCmd.setSendCmdName("CMD_GET_ASKQUESTION_LIST");
			// The command gets the pull-down view, op, func, parameters and reply names before
			// prepareStartDataTask; its reply comes back as RES_GET_ASKQUESTION_LIST to
			// handNotification.
			controlCmd.setIs_list(true);
			controlCmd.prepareStartDataTask();
		}
	}

	public boolean isLoad() {
		return isLoad;
	}

	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CompanyHrAnswerMdl bean = (CompanyHrAnswerMdl) parent
				.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		// Header rows count in position, so with one header the row at position 3 is passed as
		// index 2.
		bundle.putInt("index", position - mListView.getHeaderViewsCount());
		Intent intent = new Intent();
		intent.setClass(this, HrAnswerActivity.class);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack: {
			finish();
		}
			break;
		case R.id.tab_title_content: {
			// The title and every menu entry only toggle the popup; since the entries are inside
			// the open popup, tapping one closes it.
			popDismiss();
		}
			break;
		case R.id.resumeLooked: {
			popDismiss();
		}
			break;
		case R.id.HRInterest: {

			popDismiss();
		}
			break;
		case R.id.resumeNotif: {
			popDismiss();
		}
			break;
		case R.id.resumeNoRinght: {

			popDismiss();
		}
			break;
		case R.id.pop_layout: {
			popDismiss();
		}
			break;

		}
	}

	// 初始化Pop
	private void iniPop() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.dialog_menu_deliveryfeedback, null);

		// The popup is sized to the full display, so its pop_layout backdrop covers the screen and
		// closes the popup when tapped.
		int Width = this.getWindowManager().getDefaultDisplay().getWidth();
		int height = this.getWindowManager().getDefaultDisplay().getHeight();
		popupWindow = new PopupWindow(layout, Width, height);
		// 简历被查看
		TextView tvLooked = (TextView) layout.findViewById(R.id.resumeLooked);
		tvLooked.setOnClickListener(this);
		// HR感兴趣
		TextView tvInterest = (TextView) layout.findViewById(R.id.HRInterest);
		tvInterest.setOnClickListener(this);

		// 简历未通知
		TextView tvNotif = (TextView) layout.findViewById(R.id.resumeNotif);
		tvNotif.setOnClickListener(this);

		// 简历未获权
		TextView tvNoRight = (TextView) layout.findViewById(R.id.resumeNoRinght);
		tvNoRight.setOnClickListener(this);

		Drawable dDown = getResources().getDrawable(
				R.drawable.icon_look_groupers);
		dDown.setBounds(0, 0, dDown.getIntrinsicWidth(),
				dDown.getIntrinsicHeight());

		RelativeLayout popLayout = (RelativeLayout) layout
				.findViewById(R.id.pop_layout);
		popLayout.setOnClickListener(this);

		LinearLayout pop = (LinearLayout) layout.findViewById(R.id.pop);
		// The inner panel's id matches no case in onClick, so taps on it leave the popup open.
		pop.setOnClickListener(this);

	}

	private void popDismiss() {
		// The popup drops down below the title when hidden, and is dismissed when showing.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(tvTitle);
		} else {
			popupWindow.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.destoryBitmap();
		}
		// A popup still showing is dismissed before the activity is destroyed.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}

}
