/*
 * Shows one question, with its title and reply count in a header, above a pull-down list of its
 * answers. initView takes the question bean and the answer list from saved state or the launching
 * intent, builds the header and the row adapter, then calls refreshQuestionList. That method
 * configures and starts the command created in registNotifications, so registNotifications must
 * run first. A successful response arrives as RES_QUESTION_DETAIL_LIST and replaces the list
 * contents. A failure of CMD_QUESTION_DETAIL_LIST goes to handleException, which shows an error
 * layout or a toast.
 */
package com.elririo.main.activity.group;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.AskAnswerBean;
import com.elririo.entity.QuestionBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.CommonBaseAdapter;
import com.elririo.main.CommonViewHolder;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_new_ask_answer)
public class QuestionDeatilActivity extends ElanwBaseActivity implements View.OnClickListener{
	@EWidget(id = R.id.iBack)
	private ImageView iBack;
	@EWidget(id = R.id.mainTitle)
	private TextView mainTitle;
	@EWidget(id = R.id.ll_action)
	private LinearLayout ll_action;
	@EWidget(id = R.id.homepage_pulldownView)
	private PullDownView homepage_pulldownView;
	@EWidget(id = R.id.homepage_myListView)
	private ListView homepage_myListView;

	/**
	 * Created in registNotifications, filled in and started by refreshQuestionList, and reset in
	 * handleException after a failed request.
	 */
	private AbsListControlCmd controlCmd;
	/**
	 * The adapter wraps this same list instance, so responses change it in place instead of
	 * assigning a new list.
	 */
	private ArrayList<BasicBean> dataList;
	private BaseAdapter adapter;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	/**
	 * The question being shown; initView and refreshQuestionList dereference it, so it must arrive
	 * through the intent extra or saved state.
	 */
	private AskAnswerBean askAnswerBean;//数据实体类

	@Override
	public void registNotifications() {
		controlCmd = new AbsListControlCmd();
		registNotification("CMD_QUESTION_DETAIL_LIST", controlCmd);
	}
	@Override
	public void removeNotifications() {
		removeNotification("CMD_QUESTION_DETAIL_LIST");
	}
	@Override
	public String[] listNotificationInterests() {
		return new String[] { 
				"RES_QUESTION_DETAIL_LIST",
				"RES_PROJECT_PUBLIC"
		};
	}
	@Override
	public void handNotification(final INotification notification) {
		if ("RES_QUESTION_DETAIL_LIST".equals(notification.getName())) {
			// Clearing before addAll makes each response replace the rows rather than append to
			// them.
			if(!dataList.isEmpty()){
				dataList.clear();
			}
			// Unchecked cast; convert later casts each element to QuestionBean, so the payload
			// must hold only those.
			dataList.addAll((ArrayList) notification.getObj());
			adapter.notifyDataSetChanged();
		}
		if (notification.getName().equals("RES_PROJECT_PUBLIC")) {
			// RES_PROJECT_PUBLIC shows the popup only for system-type notifications; other types
			// are ignored here.
			if(notification.getType() == NotifyType.TYPE_SYS_NOTI){
				showMsgPopwindown(mainTitle);
			}
		}
	}
	@Override
	public void handleException(SoftException exception) {
		if ("CMD_QUESTION_DETAIL_LIST"
				.equals(exception.getNotification().getName())) {
			if (controlCmd != null) {
				controlCmd.reset();
			}

			// The error layout replaces the list only when no rows are shown yet or the server
			// returned no data. When rows are already visible, a network failure gets only a toast
			// and the other error types show nothing.
			if (adapter == null || adapter.getCount() <= 0
					|| exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
				if (homepage_pulldownView != null) {
					if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
						setErrorLayoutView(homepage_pulldownView,
								2,
								R.string.data_error, null);
					} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
						setErrorLayoutView(homepage_pulldownView,
								2, R.string.net_error2,
								null);
					} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK){
						// Stale answers from an earlier load are cleared so they do not stay
						// behind the empty-data view.
						dataList.clear();
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}
						setErrorLayoutView(homepage_pulldownView,
								1,
								R.string.none_data_error, null);
					} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR){
						setErrorLayoutView(homepage_pulldownView,
								2, R.string.data_service_error,
								null);
					}
				}
			} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
				showToast(R.string.net_error2);
			}
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys here must match those read back in initView when the activity is recreated.
		if (null != dataList) {
			outState.putSerializable("param_key",dataList);
		}
		if(null != askAnswerBean){
			outState.putSerializable("askAnswerBean", askAnswerBean);
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		if (null != savedInstanceState) {
			dataList = (ArrayList<BasicBean>) savedInstanceState.getSerializable("param_key");
			askAnswerBean = (AskAnswerBean) savedInstanceState.getSerializable("askAnswerBean");
		} else {
			dataList = new ArrayList<BasicBean>();
			askAnswerBean = (AskAnswerBean) getIntent().getSerializableExtra("askAnswerBean");
		}
		// One decoded default avatar is shared by every row as both the placeholder and the
		// failure image; onDestroy recycles it.
		finalBitmap = FinalBitmap.create(QuestionDeatilActivity.this);
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar_default);
		ll_action.setVisibility(View.GONE);
		iBack.setOnClickListener(this);
		mainTitle.setVisibility(View.VISIBLE);
		mainTitle.setText("问题详情");

		// The header is inflated with a null parent, which is why explicit layout params are
		// passed when it is attached.
		View headerView = LayoutInflater.from(this).inflate(R.layout.layout_question_detail_layout, null);
		TextView content=(TextView) headerView.findViewById(R.id.contentText);
		content.setText(askAnswerBean.getQuestion_title());
		TextView commentNums=(TextView) headerView.findViewById(R.id.commentNums);
		// Appending "" turns the count into a String, so setText(CharSequence) is called. A bare
		// int would be read as a string resource id, for example 5 instead of the text "5".
		commentNums.setText(askAnswerBean.getQuestion_replys_count()+"");
		homepage_pulldownView.setAdditionalViewWithLp(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The adapter is assigned inline so the notification and exception handlers can refresh it
		// later.
		homepage_myListView.setAdapter(adapter=new CommonBaseAdapter<BasicBean>(dataList,R.layout.layout_question_detail_item,null){
			@Override
			public void convert(CommonViewHolder helper, BasicBean item, Object params) {
				// Every item is assumed to be a QuestionBean; any other BasicBean type would throw
				// ClassCastException here.
				QuestionBean bean = (QuestionBean) item;

				finalBitmap.display(helper.getViewById(R.id.imageViewHeader), bean.getPic(), defaultBitmap, defaultBitmap);

				TextView nameText = (TextView) helper.getViewById(R.id.nameText);
				nameText.setText(StringUtil.formatString(bean.getUname(), "匿名"));
				TextView answerTimeText = (TextView) helper.getViewById(R.id.answerTimeText);
				answerTimeText.setText(TimeUtil.difference(bean.getAnswer_idate()));
				TextView answerContentText =(TextView) helper.getViewById(R.id.answerContentText);
				// The answer body is rendered as HTML, with an empty-string fallback passed
				// through formatString before parsing.
				answerContentText.setText(Html.fromHtml(StringUtil.formatString(bean.getAnswer_content(), "")));
			}
		});
		// The first load starts as soon as the adapter is bound.
		refreshQuestionList();
	}

	//刷新问题详情列表
	public void refreshQuestionList(){
		HashMap<String , String> params = new HashMap<String, String>();
		params.put("question_id", askAnswerBean.getQuestion_id());

		JSONObject json = JsonParams.getAnswerDetailList(params, 0, MyApplication.getInstance().getPersonSession().getPersonId());
		controlCmd.setPullDownView(homepage_pulldownView);
		controlCmd.setFunc("getAnswerList");
		controlCmd.setOp("zd_ask_answer");
		controlCmd.setJSONParams(json);
		// The send name must equal the one registered in registNotifications and checked in
		// handleException. The receive name must equal the one handNotification matches, or the
		// results are never shown.
		controlCmd.setMediatorName(mediatorName);
		controlCmd.setRecvCmdName("RES_QUESTION_DETAIL_LIST");
		controlCmd.setSendCmdName("CMD_QUESTION_DETAIL_LIST");
		controlCmd.setIs_list(true);
		controlCmd.prepareStartDataTask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iBack:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// The isRecycled check avoids recycling twice. Nulling the field drops the reference once
		// the bitmap can no longer be drawn.
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap=null;
		}
		super.onDestroy();
	}
}
