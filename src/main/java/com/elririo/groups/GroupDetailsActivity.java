/*
 * Shows one group's header details and its topic list, and lets the user apply to join, open a
 * drop-down menu, post topics, edit group info, invite or share. The group comes from the
 * "groupBean" intent extra. onCreate runs initView, then initData, then initPopupWindow, and that
 * order matters: initData fills the header views and adapter built by initView, and
 * initPopupWindow reads the bean that initData loads. Network replies come back through jHandler,
 * keyed by request codes 5, 6 and 7. onActivityResult instead switches on the result code the
 * child screen returns.
 */
package com.elririo.groups;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.TopicListAdapter;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonNet;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomDialog;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.GroupDetailGuideDialog;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.entity.ShapeInfo;
import com.elririo.entity.TopicBean;
import com.elririo.manager.ExitManager;
import com.elririo.popupwindow.ShapePopupWindow;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.task.TopicListTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as click and item-click listener and calls super in onClick and onItemClick, so
 * BasicActivity must supply those listener methods.
 */
public class GroupDetailsActivity extends BasicActivity{
	
	private TextView tvTitle;
	//话题列表
	private ArrayList<TopicBean> dataList;
	private PullDownView pulldownView;
	private ListView mListView;
	private TopicListAdapter topicListDapter;
	//话题信息顶部
	private View topicInfoView;
	private View loadingView;
	private TextView tvGroupName;
	private TextView tvPubDate;
	private TextView tvPublisher;
	private TextView tvGroupContent;
	private TextView tvFansCount;
	private TextView tvTopicCount;
	private Button btnJoin;
	private Button btnBack;
	private Button btnMore;
	private ImageView ivIsOpenTag;
	
	private TopicListTask topicListTask;
	private MyJoinGroupBean joinGroupBean;
	private PersonSession personSession;
	/** 分享内容*/
	private ShapeInfo shapeInfo = null;
	private PopupWindow popupWindow;
	/**对话框*/
	private CustomDialog customDialog;
	
	private CustomProgressDialog dialog;
	private GroupDetailGuideDialog gDialog = null;
	
	//判断当前身份 1 可申请加入 2 申请中
	private int isJoined = 0;
	/**
	 * Holds the group's open status as a string; "1", "100" and "3" choose the lock icon, and
	 * GroupInfoActivity receives it and may send back a new value.
	 */
	private String isOpened = "";
	/**
	 * Set only by jHandler cases 6 and 7 from the "link_url" field of the share-link reply.
	 */
	private String link_url = "";
	/**
	 * Share text built from the group_share_content format string in jHandler and copied into
	 * shapeInfo's title.
	 */
	String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_details);
		// Keeps the application's own ShapeInfo object, so the title jHandler sets later is
		// visible to anything else holding that object.
		this.shapeInfo = ((MyApplication)getApplication()).shapeInfo;
		//加入Activity栈管理
		ExitManager.getInstance().addActivity(this);
		// The key defaults to true when absent, so the guide shows on the first visit only; the
		// flag is written false right after show, so later launches skip it.
		if(SharedPreferencesHelper.getBoolean(this, "detail_first", true)){
			if(gDialog == null){
				gDialog = new GroupDetailGuideDialog(this);
			}
			gDialog.show();
			SharedPreferencesHelper.putBoolean(this, "detail_first", false);
			
		}
		
		// initData dereferences views and the adapter created here, and initPopupWindow needs
		// joinGroupBean from initData, so these three calls must stay in this order.
		initView();
		initData();
		initPopupWindow();
	}
	
	private void initView() {
		personSession=((MyApplication)getApplication()).getPersonSession();
		//返回按钮
		btnBack=(Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		//更多按钮
		btnMore=(Button) findViewById(R.id.btnMore);
		btnMore.setOnClickListener(this);
		//标题栏标题
		tvTitle=(TextView) findViewById(R.id.title);
		//话题列表数据
		if(dataList ==null){
			dataList=new ArrayList<TopicBean>();
		}
		pulldownView=(PullDownView) findViewById(R.id.homepage_pulldownView);
		mListView=(ListView) findViewById(R.id.homepage_myListView);
		//设置ListView没有点击效果
		mListView.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		// The divider drawable is transparent, so this height only adds 15 pixels of empty space
		// between topic rows.
		mListView.setDividerHeight(15);		
		mListView.setSelector(android.R.color.transparent);
		LayoutInflater pulldownLI = LayoutInflater.from(this);
		//添加社群信息布局到ListView的顶部
		topicInfoView = pulldownLI.inflate(
				R.layout.layout_group_details, null);
		
		
		// The presence of this extra, not its value, switches to non-member mode: More is hidden
		// and the join button shown.
		if (getIntent().getSerializableExtra("isJoined")!=null) {
			isJoined=(Integer) getIntent().getSerializableExtra("isJoined");
			btnMore.setVisibility(View.GONE);
			//加入按钮
			btnJoin=(Button) topicInfoView.findViewById(R.id.btnJoin);
			btnJoin.setVisibility(View.VISIBLE);
			// Only value 1 gets a click listener; with 2 the button just shows the pending state
			// and taps do nothing here.
			if (isJoined==1) {
				btnJoin.setText("申请");
				btnJoin.setOnClickListener(this);
				btnJoin.setBackgroundResource(R.drawable.btn_create_group_next);
			}
			if (isJoined==2) {
				btnJoin.setText("审核中");
				btnJoin.setBackgroundResource(R.drawable.btn_create_group_main_page);
			}
		}
		
		// When the extra is absent isJoined stays 0, and that is what the adapter receives.
		topicListDapter= new TopicListAdapter(this, dataList,isJoined);
		mListView.setAdapter(topicListDapter);
		// Item clicks are wired only for members, so non-members cannot open topics from this
		// list.
		if (getIntent().getSerializableExtra("isJoined")==null) {
			mListView.setOnItemClickListener(this);
		}
		
		//社群名称
		tvGroupName=(TextView) topicInfoView.findViewById(R.id.tvGroupName);
		//创建时间
		tvPubDate=(TextView) topicInfoView.findViewById(R.id.tvPubdate);
		//社群社长
		tvPublisher=(TextView) topicInfoView.findViewById(R.id.tvPublisher);
		//社群简介
		tvGroupContent=(TextView) topicInfoView.findViewById(R.id.tvGroupContent);
		//社群成员数
		tvFansCount=(TextView) topicInfoView.findViewById(R.id.tvFansCount);
		//社群话题数
		tvTopicCount=(TextView) topicInfoView.findViewById(R.id.tvTopicCount);
		//公开私密标志
		ivIsOpenTag=(ImageView) topicInfoView.findViewById(R.id.ivIsOpenTag);
		//添加社群顶部信息到ListView
		pulldownView.setAdditionalView(topicInfoView);
	}
	private void initData() {
		// Required extra; without it the next line calls a method on null and throws.
		joinGroupBean=(MyJoinGroupBean) getIntent().getSerializableExtra("groupBean");
		tvGroupName.setText(joinGroupBean.getGroup_name());
		System.out.println("当前的社群id为："+joinGroupBean.getGroup_id());
		tvTitle.setText(joinGroupBean.getGroup_name());
		tvPubDate.setText("创建于:"+joinGroupBean.getIdatetime());
		// The intro is rendered as HTML behind a three-character "简介:" prefix that the
		// group-detail branch of onClick strips again.
		tvGroupContent.setText(Html.fromHtml("简介:"+joinGroupBean.getGroup_intro()));
		tvFansCount.setText("成员:"+joinGroupBean.getGroup_person_cnt());
		tvPublisher.setText("社长:"+joinGroupBean.getPerson_iname());
		tvTopicCount.setText("话题:"+joinGroupBean.getGroup_article_cnt());
		isOpened=joinGroupBean.getGroup_open_status().toString();
		// The owner and other users get different icon sets; the owner treats "1" and "100" as
		// open, others only "1". Any status not matched keeps the layout's default background.
		if (joinGroupBean.getGroup_person_id().equals(personSession.getPersonId())) {
			System.out.println("======================================>>"+joinGroupBean.getGroup_open_status());
			if ("1".equals(joinGroupBean.getGroup_open_status())
					|| "100".equals(joinGroupBean.getGroup_open_status())) {
				ivIsOpenTag
						.setBackgroundResource(R.drawable.ico_create_open);
			}
			if ("3".equals(joinGroupBean.getGroup_open_status())) {
				ivIsOpenTag
						.setBackgroundResource(R.drawable.ico_create_secret);
			}
		}else {
			if ("1".equals(joinGroupBean.getGroup_open_status())) {
				ivIsOpenTag
						.setBackgroundResource(R.drawable.ico_join_open);
			}
			if ("3".equals(joinGroupBean.getGroup_open_status())) {
				ivIsOpenTag
						.setBackgroundResource(R.drawable.ico_join_secret);
			}
		}
		
		
		// The task shares this screen's list, adapter and pull-down view; user and group ids must
		// be set before prepareStartDataTask is called.
		topicListTask=new TopicListTask(pulldownView, topicListDapter, this,dataList,loadingView);
		topicListTask.setUserId(personSession.getPersonId());
		topicListTask.setGroupId(joinGroupBean.getGroup_id());
		topicListTask.prepareStartDataTask();
	}
	@Override
	public void onClick(View v) {
		
		super.onClick(v);
		//返回键单独处理
		if (v.getId()==R.id.btnBack) {
			this.finish();
		}
		
		if (v.getId()==R.id.pop_layout) {
			popDismiss();
		}
		else if (v.getId()==R.id.btnMore) {
			popDismiss();
		}else if (v.getId()==R.id.btReleaseTopic) {
			popDismiss();
			Intent intent=new Intent(this,ReleaseTopicActivity.class);
			intent.putExtra("groupid", joinGroupBean.getGroup_id());
			intent.putExtra("personid", joinGroupBean.getGroup_person_id());
			// onActivityResult switches on the result code, so ReleaseTopicActivity must return
			// result code 5, not just use request 5, to trigger a reload.
			startActivityForResult(intent, 5);
		}else if (v.getId()==R.id.btGroupDetail) {
			popDismiss();
			Intent intent=new Intent(this,GroupInfoActivity.class);
			intent.putExtra("groupBean",joinGroupBean);
			intent.putExtra("groupName", tvGroupName.getText().toString().trim());
			//去掉"简介:"前缀
			String groupIntro = tvGroupContent.getText().toString().trim();
			// Drops the prefix added in initData; for example "简介:" with an empty intro gives
			// length 3 and substring(3,3) yields "".
			intent.putExtra("groupIntro",groupIntro.substring(3,groupIntro.length()));
			intent.putExtra("isOpened", isOpened);
			startActivityForResult(intent, 6);
		}
		
		else if (v.getId()==R.id.btnInvite) {
			popDismiss();
			
			// The share-link request runs on a background thread and answers through jHandler with
			// code 7; InviteFansActivity opens at once without waiting for it.
			new Thread(){

				public void run() {
					
					// 新建http提交连接对象
					HttpConnect connect = new HttpConnect();
					JsonNet jsonNet = new JsonNet();
					JSONObject jSon = jsonNet.getShareUrl(personSession.getPersonId(), joinGroupBean.getGroup_id());
					connect.sendPostHttp(jSon , GroupDetailsActivity.this, "groups", "busi_getGroupShareLink", jHandler, 7);
				};
			}.start();
			
			Intent intent=new Intent(this,InviteFansActivity.class);
			intent.putExtra("groupBean",joinGroupBean);
			startActivity(intent);
		}
		
		else if (v.getId()==R.id.btnJoin) {
			// The dialog is kept in a field so jHandler case 5 can dismiss it on every outcome;
			// this request is sent from the click handler itself, not a new thread.
			dialog = new CustomProgressDialog(this);
			dialog.setMessage(R.string.is_joining);
			dialog.show();
			
			// 新建http提交连接对象
			HttpConnect connect = new HttpConnect();
			JSONObject jSon = JsonNet.joinGroup(joinGroupBean.getGroup_id(), personSession
					.getPersonId());
			connect.sendPostHttp(jSon , this, "groups_person", "doRequestJoin", jHandler, 5);
		}
		else if (v.getId()==R.id.btGroupShare) {
			popDismiss();
			
			// Same share-link request as the invite branch but answered with code 6; the share
			// popup opens immediately, before the title in shapeInfo is updated.
			new Thread(){

				public void run() {
					
					// 新建http提交连接对象
					HttpConnect connect = new HttpConnect();
					JsonNet jsonNet = new JsonNet();
					JSONObject jSon = jsonNet.getShareUrl(personSession.getPersonId(), joinGroupBean.getGroup_id());
					connect.sendPostHttp(jSon , GroupDetailsActivity.this, "groups", "busi_getGroupShareLink", jHandler, 6);
				};
				
			}.start();
			
			new ShapePopupWindow(this);
		}
		
	}
	/**
	 * Created with no Looper argument while the activity is constructed, so messages are handled
	 * on the main thread and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler jHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 5:
				JSONObject object;
				try {
					// Only status "OK" counts as success and breaks out early; any other status
					// falls through to the failure toast below. A JSON error shows the
					// server-error toast instead.
					object = new JSONObject(msg.obj.toString());
					//取出返回状态
					String status = object.getString("status");
					//判断是否申请成功
					if(status.equals("OK")){
						ToastHelper.showMsgShort(GroupDetailsActivity.this, "申请成功，正在审核！");
						btnJoin.setText("正在审核");
						btnJoin.setClickable(false);
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						break;
					}
				} catch (JSONException e) {
					ToastHelper.showMsgLong(GroupDetailsActivity.this, "抱歉，服务器出现问题,请及时反馈给我们，谢谢！");
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				}
				ToastHelper.showMsgShort(GroupDetailsActivity.this, "申请失败...");
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case 6:
					try {
					// The share text uses "我" when the current user owns the group, otherwise the
					// owner's name, then the group name and the returned link.
					JSONObject sJson = new JSONObject(msg.obj.toString());
					link_url = sJson.getString("link_url");
					System.out.println("获取分享地址的返回结果为："+link_url);
					content=String.format(getString(R.string.group_share_content),
							(joinGroupBean.getGroup_person_id().equals(personSession.getPersonId())?"我":joinGroupBean.getPerson_iname()),
							joinGroupBean.getGroup_name(),link_url);
					shapeInfo.setTitle(content);
					} catch (JSONException e) { 
						ToastHelper.showMsgLong(GroupDetailsActivity.this, "抱歉，服务器出现问题,请及时反馈给我们，谢谢！");
					} 
				break;
			// Parses like case 6, but a malformed reply shows no message and leaves link_url and
			// the share title as they were.
			case 7:
				
				try {
					JSONObject ssJson = new JSONObject(msg.obj.toString());
					link_url = ssJson.getString("link_url");
					System.out.println("获取分享地址的返回结果为："+link_url);
					content=String.format(getString(R.string.group_share_content),
							(joinGroupBean.getGroup_person_id().equals(personSession.getPersonId())?"我":joinGroupBean.getPerson_iname()),
							joinGroupBean.getGroup_name(),link_url);
					shapeInfo.setTitle(content);
					
					
					} catch (JSONException e) {
						
						
					} 
					
				break;
			default:
				break;
			}
			
		}

	};
	
	/**
	 * The menu is sized to the full screen, so its outer pop_layout area can take taps outside the
	 * buttons and close the menu.
	 */
	private void initPopupWindow() {
		View layout = this.getLayoutInflater().inflate(
				R.layout.group_dialog_menu, null);
		int height = this.getWindowManager().getDefaultDisplay()
				.getHeight();
		int width = this.getWindowManager().getDefaultDisplay()
				.getWidth();
		
		popupWindow = new PopupWindow(layout, width, height);		
		// Release-topic, invite and share items and their separators are shown and wired only for
		// the group owner; every user gets the group-detail item.
		if (personSession.getPersonId().equals(joinGroupBean.getGroup_person_id())) {
			Button btReleaseTopic=(Button) layout.findViewById(R.id.btReleaseTopic);
			btReleaseTopic.setVisibility(View.VISIBLE);
			btReleaseTopic.setOnClickListener(this);
			Button btnInvite=(Button) layout.findViewById(R.id.btnInvite);
			btnInvite.setVisibility(View.VISIBLE);
			btnInvite.setOnClickListener(this);
			TextView tvLine1=(TextView) layout.findViewById(R.id.line1);
			TextView tvLine2=(TextView) layout.findViewById(R.id.line2);
			TextView tvLine3=(TextView) layout.findViewById(R.id.line3);
			tvLine1.setVisibility(View.VISIBLE);
			tvLine2.setVisibility(View.VISIBLE);
			tvLine3.setVisibility(View.VISIBLE);
			Button btGroupShare=(Button) layout.findViewById(R.id.btGroupShare);
			btGroupShare.setVisibility(View.VISIBLE);
			btGroupShare.setOnClickListener(this);
			RelativeLayout popLayout=(RelativeLayout) layout.findViewById(R.id.pop_layout);
			popLayout.setOnClickListener(this);
		}
		Button btGroupDetail=(Button) layout.findViewById(R.id.btGroupDetail);
		btGroupDetail.setOnClickListener(this);
		RelativeLayout popLayout=(RelativeLayout) layout.findViewById(R.id.pop_layout);
		popLayout.setOnClickListener(this);
		LinearLayout pop=(LinearLayout) layout.findViewById(R.id.pop);
		pop.setOnClickListener(this);
	}
	@SuppressWarnings("deprecation")
	private void popDismiss() {
		if (!popupWindow.isShowing()) {
			btnMore
			.setBackgroundResource(R.drawable.btn_group_detail_click);
			popupWindow.showAsDropDown(btnMore);
		} else {
			btnMore
			.setBackgroundResource(R.drawable.btn_group_detail_normal);
			popupWindow.dismiss();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Subtracts one for the header row, so a tap on row 1 opens the first topic in dataList.
		TopicBean topicBean=(TopicBean) topicListDapter.getItem(position-1);
		Intent intent=new Intent(this,TopicDetailsActivity.class);
		intent.putExtra("topicBean", topicBean);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result 5 reloads topics with caching off after a new topic is posted. Result 6 applies
		// the name, intro and open status returned by GroupInfoActivity and needs a non-null data
		// intent.
		switch (resultCode) {
		case 5:
			topicListTask.setNeedCache(false);
			topicListTask.prepareStartDataTask();
			
			break;
		case 6:
			Bundle nBundle = data.getExtras();
			String groupName = nBundle.getString("groupName");
			String groupIntro = nBundle.getString("groupIntro");
			tvGroupName.setText(groupName);
			tvGroupContent.setText(groupIntro);
			this.isOpened = nBundle.getString("isOpened");
			tvTitle.setText(groupName);
			// Only "1" shows the open icon; any other value, including "100", shows the secret
			// icon, and the owner icons are always used.
			if ("1".equals(isOpened)){
				ivIsOpenTag.setBackgroundResource(R.drawable.ico_create_open);
			}
			else{
				ivIsOpenTag.setBackgroundResource(R.drawable.ico_create_secret);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The menu is dismissed before super.onDestroy so its window is not left attached to a
		// destroyed activity.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}
}
