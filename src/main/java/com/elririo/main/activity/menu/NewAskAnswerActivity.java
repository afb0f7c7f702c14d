/*
 * Shows a two-tab screen of the user's questions and answers, swapping one of two lazily built
 * list layouts into contentLayout when btnLeft or btnRight is tapped. Each tab has its own list
 * command, registered as CMD_ASK or CMD_ANSWER; refreshAskList and refreshAnswerList configure and
 * start these commands. Their replies reach handNotification, which pushes the rows into the
 * matching layout, and failures reach handleException, which resets the failed command and shows
 * an error view or a toast. The refresh methods use the command objects, so registNotifications
 * must have created them before initView calls refreshAskList.
 */
package com.elririo.main.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.layout.AskAnswerLayout;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 问答
 */
@ELayout(Layout = R.layout.activity_company_school)
public class NewAskAnswerActivity extends ElanwBaseActivity implements
		View.OnClickListener {
	@EWidget(id = R.id.btnLeft)
	private TextView btnLeft;
	@EWidget(id = R.id.btnRight)
	private TextView btnRight;
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.contentLayout)
	private LinearLayout contentLayout;

	/**
	 * Per-tab list commands created in registNotifications; the refresh methods reconfigure these
	 * same instances on every request, and handleException resets only the one whose request
	 * failed.
	 */
	private AbsListControlCmd controlAskCmd;// 发送CMD_ASK命令
	private AbsListControlCmd controlAnswerCmd;// 发送CMD_ANSWER命令

	/**
	 * Each flag is set right after its tab's first request, so later tab switches in onClick reuse
	 * the loaded rows instead of requesting again.
	 */
	private boolean isLoadAsk=false;//是否加载提问
	private boolean isLoadAnswer=false;//是否加载回答
	
	
	/**
	 * Built lazily: the ask layout in initView, the answer layout on the first btnRight tap, so
	 * answerLayout stays null until then and every handler checks it.
	 */
	private AskAnswerLayout askLayout;//提问
	private AskAnswerLayout answerLayout;//回答

	/**
	 * A fresh command is created per name; the refresh methods then fill in what each one sends.
	 */
	@Override
	public void registNotifications() {
		controlAskCmd = new AbsListControlCmd();
		controlAnswerCmd = new AbsListControlCmd();
		registNotification("CMD_ASK", controlAskCmd);
		registNotification("CMD_ANSWER", controlAnswerCmd);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_ASK");
		removeNotification("CMD_ANSWER");
	}

	@Override
	public String[] listNotificationInterests() {
		// The ask reply arrives as RES_ASK, but the answer command uses CMD_ANSWER as its receive
		// name too, so that name is listed here for its reply.
		return new String[] { "RES_ASK", "CMD_ANSWER",
				"RES_PROJECT_PUBLIC" };
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		if ("RES_ASK".equals(notification.getName())) {
			if (askLayout != null) {
				askLayout.refreshData((ArrayList) notification.getObj(), 0);
			}
		} else if ("CMD_ANSWER".equals(notification.getName())) {
			if (answerLayout != null) {
				answerLayout.refreshData((ArrayList) notification.getObj(), 0);
			}
		} else if ("RES_PROJECT_PUBLIC".equals(notification
				.getName())) {
			switch (notification.getType()) {
			// Re-requests the answer list only once the answer tab exists, because
			// refreshAnswerList reads answerLayout's pull-down view.
			case NotifyType.TYPE_ANSWER_SUCCESS:
				if (answerLayout != null) {
					refreshAnswerList();
				}
				break;

			default:
				break;
			}
		}
		// Runs apart from the chain above: a RES_PROJECT_PUBLIC of type TYPE_SYS_NOTI opens the message
		// popup anchored on btnLeft.
		if (notification.getName().equals("RES_PROJECT_PUBLIC")
				&& notification.getType() == NotifyType.TYPE_SYS_NOTI) {
			showMsgPopwindown(btnLeft);
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Only failures of the two list commands are handled; other names fall through untouched.
		if (exception != null
				&& ("CMD_ASK".equals(exception.getNotification().getName()) || "CMD_ANSWER"
						.equals(exception.getNotification().getName()))) {
			if (controlAskCmd != null
					&& "CMD_ASK".equals(exception.getNotification().getName())) {
				controlAskCmd.reset();
			}
			if (controlAnswerCmd != null
					&& "CMD_ANSWER".equals(exception.getNotification().getName())) {
				controlAnswerCmd.reset();
			}
			// Pick the adapter and pull-down view of whichever tab failed, so the error shows
			// inside that tab.
			BaseAdapter adapter = null;
			PullDownView mPullDownView = null;
			if ("CMD_ASK".equals(exception.getNotification().getName())) {
				adapter = askLayout.getAdapter();
				mPullDownView = askLayout.getPullDownView();
			} else if ("CMD_ANSWER".equals(exception.getNotification()
					.getName())) {
				adapter = answerLayout.getAdapter();
				mPullDownView = answerLayout.getPullDownView();
			}
			// A full error view replaces the list when the tab has no rows, or whenever the server
			// returned nothing; otherwise the rows stay and only a network error is reported, as a
			// toast. Example: with 5 ask rows a NET_EXCEPTION shows a toast; with 0 rows it shows
			// net_error2 in the pull-down view.
			if (adapter == null
					|| adapter.getCount() <= 0
					|| exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
				if (mPullDownView != null) {
					if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
						setErrorLayoutView(mPullDownView,
								2,
								R.string.data_error, null);
					} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
						setErrorLayoutView(mPullDownView,
								2,
								R.string.net_error2, null);
					} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
						// Empty the failing tab's rows and notify its adapter so stale rows vanish
						// before the no-data view is shown.
						if ("CMD_ASK".equals(exception.getNotification()
								.getName())) {
							if (askLayout != null) {
								askLayout.getDataList().clear();
							}
						} else if ("CMD_ANSWER".equals(exception
								.getNotification().getName())) {
							if (answerLayout != null) {
								answerLayout.getDataList().clear();
							}
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}

						setErrorLayoutView(mPullDownView,
								1,
								R.string.none_data_error, null);

					} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
						setErrorLayoutView(mPullDownView,
								2,
								R.string.data_service_error, null);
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only the ask tab's rows are saved; answer rows are not restored after recreation.
		if (askLayout != null && askLayout.getDataList() != null) {
			outState.putSerializable("param_key",
					askLayout.getDataList());
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {

		btnLeft.setBackgroundResource(R.drawable.btn_share_bg_red_left);
		btnLeft.setText("提问");
		btnLeft.setTextColor(getResources().getColor(R.color.white));
		btnRight.setBackgroundResource(R.drawable.transnate);
		btnRight.setText("回答");
		btnRight.setTextColor(getResources().getColor(R.color.black));
		
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		ivBack.setOnClickListener(this);

		if(askLayout==null){
			askLayout = new AskAnswerLayout(this, 52);
		}
		contentLayout.removeAllViews();
		contentLayout.addView(askLayout);
		// Saved rows are shown at once, yet refreshAskList below still requests fresh data.
		if (savedInstanceState != null) {
			askLayout
					.setDataList((ArrayList) savedInstanceState
							.getSerializable("param_key"));
		}
		refreshAskList();
		isLoadAsk=true;
	}

	public void refreshAskList() {
		// Both lists call the same func and op and differ only in the third argument, "1" here and
		// "2" in refreshAnswerList.
		JSONObject json = JsonParams.getAskAnswerList(0, MyApplication
				.getInstance().getPersonSession().getPersonId(), "1", "");
		controlAskCmd.setPullDownView(askLayout.getPullDownView());
		controlAskCmd.setFunc("busi_get_my_question");
		controlAskCmd.setOp("zd_ask_question");
		controlAskCmd.setJSONParams(json);
		controlAskCmd.setMediatorName(mediatorName);
		// The ask reply is posted as RES_ASK, which listNotificationInterests routes to
		// handNotification.
		controlAskCmd.setRecvCmdName("RES_ASK");
		controlAskCmd.setSendCmdName("CMD_ASK");
		controlAskCmd.setIs_list(true);
		controlAskCmd.prepareStartDataTask();
	}

	public void refreshAnswerList() {
		JSONObject json = JsonParams.getAskAnswerList(0, MyApplication
				.getInstance().getPersonSession().getPersonId(), "2", "");
		// Needs answerLayout to be built, which onClick ensures before the first call and the
		// TYPE_ANSWER_SUCCESS branch checks.
		controlAnswerCmd.setPullDownView(answerLayout.getPullDownView());
		controlAnswerCmd.setFunc("busi_get_my_question");
		controlAnswerCmd.setOp("zd_ask_question");
		controlAnswerCmd.setJSONParams(json);
		controlAnswerCmd.setMediatorName(mediatorName);
		// Send and receive names are the same here, so the answer reply comes back under
		// CMD_ANSWER.
		controlAnswerCmd.setRecvCmdName("CMD_ANSWER");
		controlAnswerCmd.setSendCmdName("CMD_ANSWER");
		controlAnswerCmd.setIs_list(true);
		controlAnswerCmd.prepareStartDataTask();
	}

	@Override
	protected void onDestroy() {
		// Bitmaps of each tab that was built are released before the activity is torn down.
		if (askLayout != null && askLayout.getAdapter() != null) {
			askLayout.getAdapter().destoryBitmap();
		}
		if (answerLayout != null && answerLayout.getAdapter() != null) {
			answerLayout.getAdapter().destoryBitmap();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnLeft:
			
			// Highlight the left button and clear the right one so the buttons show which tab is
			// active.
			btnLeft.setBackgroundResource(R.drawable.btn_share_bg_red_left);
			btnLeft.setText("提问");
			btnLeft.setTextColor(getResources().getColor(R.color.white));
			btnRight.setBackgroundResource(R.drawable.transnate);
			btnRight.setText("回答");
			btnRight.setTextColor(getResources().getColor(R.color.black));
			
			if(askLayout==null){
				askLayout = new AskAnswerLayout(this, 52);
			}
			// The same layout instance is re-added, so its rows survive switching tabs.
			contentLayout.removeAllViews();
			contentLayout.addView(askLayout);
			if(!isLoadAsk){
				refreshAskList();
				isLoadAsk=true;
			}
			break;
		case R.id.btnRight:
			
			// Mirror of the btnLeft branch: highlight the right button and clear the left one.
			btnRight.setBackgroundResource(R.drawable.btn_share_bg_red_right);
			btnRight.setText("回答");
			btnRight.setTextColor(getResources().getColor(R.color.white));
			btnLeft.setBackgroundResource(R.drawable.transnate);
			btnLeft.setText("提问");
			btnLeft.setTextColor(getResources().getColor(R.color.black));
			
			if(answerLayout==null){
				answerLayout = new AskAnswerLayout(this, 53);
			}
			contentLayout.removeAllViews();
			contentLayout.addView(answerLayout);
			
			if(!isLoadAnswer){
				refreshAnswerList();
				isLoadAnswer=true;
			}
			break;
		}
	}
}
