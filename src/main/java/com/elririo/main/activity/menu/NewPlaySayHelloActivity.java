/*
 * Lists the people who greeted the signed-in user, showing for each an avatar, an expert badge,
 * sex and age, same-school and same-city tags, work years, job intent and a time.
 * registNotifications creates the AbsListControlCmd under CMD_SAY_HELLO_ME, and initView builds
 * the row adapter over dataList and calls refreshSayHello. The reply arrives as RES_SAY_HELLO_ME
 * in handNotification, which replaces the list contents, and failures go to handleException.
 * dataList survives recreation through onSaveInstanceState and initView under param_key. One
 * default avatar bitmap is decoded in initView, shared by all rows and recycled in onDestroy.
 */
package com.elririo.main.activity.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.message.SystemNotificationBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.CommonBaseAdapter;
import com.elririo.main.CommonViewHolder;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_new_ask_answer)
public class NewPlaySayHelloActivity extends ElanwBaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	@EWidget(id = R.id.homepage_pulldownView)
	private PullDownView mPullDownView;
	@EWidget(id = R.id.homepage_myListView)
	private ListView listView;
	@EWidget(id=R.id.iBack)
	private ImageView iBack;
	/**
	 * Registered in registNotifications and configured on each call to refreshSayHello; it must
	 * exist before initView starts the first load.
	 */
	private AbsListControlCmd controlWhoSayHelloToMeCmd;
	@EWidget(id=R.id.ll_action)
	private LinearLayout ll_action;
	@EWidget(id=R.id.mainTitle)
	private TextView mainTitle;
	@EWidget(id=R.id.btnLeft)
	private TextView btnLeft;
	@EWidget(id=R.id.btnRight)
	private TextView btnRight;
	/**
	 * Shared by reference with the adapter and saved in onSaveInstanceState; handNotification
	 * refills it in place.
	 */
	private ArrayList<BasicBean> dataList;
	private BaseAdapter adapter;
	/**
	 * Fallback image passed to every row's avatar loader; it is decoded once and recycled in
	 * onDestroy.
	 */
	private Bitmap defaultBitmap;

	@Override
	public void registNotifications() {
		controlWhoSayHelloToMeCmd = new AbsListControlCmd();
		registNotification("CMD_SAY_HELLO_ME",
				controlWhoSayHelloToMeCmd);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_SAY_HELLO_ME");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_SAY_HELLO_ME","RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification notification) {
		if ("RES_SAY_HELLO_ME".equals(notification
				.getName())) {
			if (dataList.size() > 0){
				dataList.clear();
			}
			// Each reply replaces the whole list rather than appending, and it must carry an
			// ArrayList of BasicBean or this cast fails.
			dataList.addAll(((ArrayList<BasicBean>) notification.getObj()));
			adapter.notifyDataSetChanged();
		}
		if(notification.getName().equals("RES_PROJECT_PUBLIC")){//项目广告
			// Only TYPE_SYS_NOTI is acted on; other RES_PROJECT_PUBLIC notifications are ignored.
			if(notification.getType()!=NotifyType.TYPE_SYS_NOTI)return;
			showMsgPopwindown(btnLeft);
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (null != exception) {
			if ("CMD_SAY_HELLO_ME".equals(exception
					.getNotification().getName())) {
				if (null != controlWhoSayHelloToMeCmd) {
					controlWhoSayHelloToMeCmd.reset();
				}
				// With rows shown, only NET_EXCEPTION gives a toast, and other errors except
				// NO_DATA_BACK are silent. Otherwise an error layout replaces the list; for
				// example, an empty list plus SERVER_REPONSE_ERROR shows data_service_error in
				// mode 2.
				if (adapter != null && adapter.getCount() > 0
						&& exception.getType() != EXCEPTION_TYPE.NO_DATA_BACK) {
					if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
						showToast(R.string.net_error2);
					}
				} else {
					if (mPullDownView != null) {
						if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
							setErrorLayoutView(mPullDownView, 2,
									R.string.data_error, null);
						} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
							setErrorLayoutView(mPullDownView, 2,
									R.string.net_error2, null);
						} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
							// NO_DATA_BACK empties any existing rows so the empty-state layout
							// (mode 1) does not sit over stale entries.
							dataList.clear();
							if (adapter != null)
								adapter.notifyDataSetChanged();
							setErrorLayoutView(mPullDownView, 1,
									R.string.none_data_error, null);
						} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
							setErrorLayoutView(mPullDownView, 2,
									R.string.data_service_error, null);
						}
					}
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the rows so initView can restore them after recreation; the reload that initView
		// starts still replaces them when its reply arrives.
		if(null!=dataList)outState.putSerializable("param_key", dataList);
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		iBack.setOnClickListener(this);
		if(savedInstanceState!=null){
			dataList = (ArrayList<BasicBean>) savedInstanceState.getSerializable("param_key");
		}else{
			dataList = new ArrayList<BasicBean>();
		}

		// Decoded once for all rows instead of once per row.
		defaultBitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(),
						R.drawable.avatar_default);
		// Hides the action area and shows the plain title in its place.
		ll_action.setVisibility(View.GONE);
		mainTitle.setVisibility(View.VISIBLE);
		mainTitle.setText("谁招呼了我");
		adapter = new CommonBaseAdapter<BasicBean>(dataList,R.layout.layout_new_friends_item,null) {
			@Override
			public void convert(CommonViewHolder helper, BasicBean item,
					Object params) {
				// Every indicator below is set in both directions, because a row view can carry
				// state from an item it showed before.
				SystemNotificationBean bean = (SystemNotificationBean) item;
				helper.setImageBitmapFromUrl(R.id.headerViewImage,bean.getPerson_pic(), defaultBitmap);
				helper.setText(R.id.userNameText, bean.getPerson_iname());
				//是否是大咖	
				TextView isExpert = (TextView) helper.getViewById(R.id.userNameText);
				// Only an is_expert value that formats to 1 adds the badge; the else branch clears
				// any badge left from an earlier item.
				if (StringUtil.formatNum(bean.getIs_expert(), 0) == 1) {
					isExpert.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_hall_group_expert,0, 0, 0);
				} else {
					isExpert.setCompoundDrawablesWithIntrinsicBounds( 0 , 0, 0, 0);
				}
				TextView textViewSex = (TextView) helper.getViewById(R.id.textViewSex);
				//设置性别显示
				if (StringUtil.formatString(bean.getPerson_sex(), "").equals("男")) {
					textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_boy, 0, 0, 0);
					textViewSex.setBackgroundColor(getResources().getColor(R.color.light_blue));
				} else if(StringUtil.formatString(bean.getPerson_sex(), "").equals("女")){
					textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_girl, 0, 0, 0);
					textViewSex.setBackgroundColor(getResources().getColor(R.color.fense3));
				} else {
					textViewSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					textViewSex.setBackgroundColor(getResources().getColor(R.color.light_blue));
				} 
				// A missing age falls back to a fixed placeholder text.
				textViewSex.setText(StringUtil.formatString(bean.getPerson_age(), "保密"));
				//是否同校 1 	
				TextView textView2 = (TextView) helper.getViewById(R.id.textView2);
				if (StringUtil.formatNum(bean.getSame_school(), 0) == 1) {
					textView2.setVisibility(View.VISIBLE);
				} else {
					textView2.setVisibility(View.GONE);
				}
				//是否同城	
				TextView textView3 = (TextView) helper.getViewById(R.id.textView3);
				if (StringUtil.formatNum(bean.getSame_city(), 0) == 1) {
					textView3.setVisibility(View.VISIBLE);
				} else {
					textView3.setVisibility(View.GONE);	
				}
				//工作年限	
				TextView textViewYear = (TextView) helper.getViewById(R.id.textViewYear);
				if (StringUtil.isEmpty(bean.getPerson_gznum())) {
					textViewYear.setVisibility(View.GONE);
				} else {
					textViewYear.setVisibility(View.VISIBLE);	
				}
				// The text is set even when the view is hidden; a missing value formats as 0.
				textViewYear.setText(StringUtil.formatString(bean.getPerson_gznum(), "0") + "年工作经验");
				//求职意向	
				TextView textViewJobType = (TextView) helper.getViewById(R.id.textViewJobType);
				if (StringUtil.isEmpty(bean.getPerson_zw())) {
					textViewJobType.setVisibility(View.GONE);
				} else {
					textViewJobType.setVisibility(View.VISIBLE);
				}
				textViewJobType.setText(bean.getPerson_zw());
				//分割线	
				TextView line = (TextView) helper.getViewById(R.id.line);
				// For example, years "3" with an empty job intent hides the divider, and so do
				// both values being empty.
				if (StringUtil.isEmpty(bean.getPerson_gznum()) || 
						StringUtil.isEmpty(bean.getPerson_zw())) {//工作年限和求职意向有一个为空就隐藏分割线
					line.setVisibility(View.GONE);
				} else {
					line.setVisibility(View.VISIBLE);
				}
				//跟我打招呼时间	
				TextView time = (TextView) helper.getViewById(R.id.time);
				time.setVisibility(View.VISIBLE);
				time.setText(TimeUtil.difference(bean.getIdatetime()));
				Button guanzhu = (Button) helper.getViewById(R.id.guanzhu);
				// The follow button and the new marker are made INVISIBLE, not GONE, so they keep
				// their space in the row layout.
				guanzhu.setVisibility(View.INVISIBLE);
				ImageView icon_new = (ImageView) helper.getViewById(R.id.icon_new);
				icon_new.setVisibility(View.INVISIBLE);
			}
		};

		listView.setAdapter(adapter);
		listView.setDivider(getResources().getDrawable(android.R.color.transparent));
		// A 2-pixel transparent divider leaves a gap between rows without drawing a line.
		listView.setDividerHeight(2);
		listView.setSelector(android.R.color.transparent);
		// Loads the greetings addressed to the signed-in person, passing an empty trigger id.
		refreshSayHello(MyApplication.getInstance().getPersonSession().getPersonId(),"");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public void refreshSayHello(String user_id, String trigger_person_id) {
		JSONObject json = JsonParams.getSayHelloList(user_id,trigger_person_id, 0);
		// All setters must run before prepareStartDataTask; the receive and send names match the
		// keys used in listNotificationInterests, registNotifications and handleException.
		controlWhoSayHelloToMeCmd.setPullDownView(mPullDownView);
		controlWhoSayHelloToMeCmd.setFunc("getDataList");
		controlWhoSayHelloToMeCmd.setOp("yl_app_push");
		controlWhoSayHelloToMeCmd.setJSONParams(json);
		controlWhoSayHelloToMeCmd.setMediatorName(mediatorName);
		controlWhoSayHelloToMeCmd.setRecvCmdName("RES_SAY_HELLO_ME");
		controlWhoSayHelloToMeCmd.setSendCmdName("CMD_SAY_HELLO_ME");
		controlWhoSayHelloToMeCmd.setIs_list(true);
		controlWhoSayHelloToMeCmd.prepareStartDataTask();
	}
	@Override
	protected void onDestroy() {
		// The shared avatar is recycled after the base teardown and then nulled, so this check
		// cannot recycle it twice.
		super.onDestroy();
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iBack:
			finish();
			break;
		}

	}
}
