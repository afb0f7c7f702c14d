/*
 * A full-screen panel that shows a group's details and lets the viewer act on them. initData fills
 * the inflated layout from a MyJoinGroupBean and uses isCanJoin to decide whether the member
 * avatar grid is loaded. It compares the session person id with the group owner id to decide which
 * edit arrows and rows appear, and whether the permission row opens settings or asks to quit.
 * Member rows arrive through taskCallBack with code 4, which also applies new intro or tag text
 * under ALTER_INTRO and ALTER_TAG. Quitting posts an HTTP request whose reply reaches
 * updateHandler, and on success that handler sends message 7 to the host's handler.
 */
package com.elririo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.ChangeInfoNewActivity;
import com.elririo.activity.R;
import com.elririo.adapter.GridViewAdapter;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.groups.AccessControlActivity;
import com.elririo.groups.GroupFansListActivity;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.task.AlbumPhotoListControl;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for every clickable row, and as the SocialCallBack that
 * receives member-list and edit results.
 */
public class GroupInfoView  extends LinearLayout implements SocialCallBack, View.OnClickListener {

	private LayoutInflater inflater;
	private Context context;

	private TextView groupNumber; // 社群号码
	private TextView tvPublisher; // 群主 姓名
	private TextView tvFansCount; // 群成员 数量
	private GridView gvGroupFans; // 群人员头像 列表
	private TextView tvGroupContent; // 群简介 内容
	private LinearLayout ll_groupTag; // 社群标签
	private TextView tvPubDate; // 创建时间
	private RelativeLayout rlQxian; // 群权限设置
	private TextView tv_groupQX; // 权限设置文字 会根据是否是创建者变化
	private RelativeLayout rlTag;// 编辑标签
	private ImageView rarrow4;

	private RelativeLayout rlIntro; // 社群简介
	private LinearLayout rootView;
	private ImageView rarrow2;
	private ImageView rarrow3;
	private Handler handler;
	private Activity activity;
	private CustomProgressDialog customDialog = null;
	private MyJoinGroupBean groupBean;
	private TipDialog tipDialog;
	private ArrayList<AttentionBean> fansList = null;
	private GridViewAdapter gridviewAdapter;

	public final static int ALTER_TAG = 1010; // 修改标签
	public final static int ALTER_INTRO = 1011; // 修改 简介

	/**
	 * Builds a bare view: nothing is inflated and context, activity and handler stay null, so
	 * initData and the click paths need the three-argument constructor.
	 */
	public GroupInfoView(Context context) {
		super(context);
	}

	/**
	 * The activity starts every other screen and receives their results; the handler only hears
	 * about a successful quit.
	 */
	public GroupInfoView(Context context, Activity activity, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				 LayoutParams.FILL_PARENT);
		this.setLayoutParams(params);
		this.initView();
	}

	private void initView() {
		// With attachToRoot true, inflate returns this view itself, so lookups on rootView and on
		// this find the same children.
		rootView =  (LinearLayout) inflater.inflate(R.layout.activity_group_info_new2, this,true);
		RelativeLayout rlTitle=(RelativeLayout) findViewById(R.id.title);
		rlTitle.setVisibility(View.GONE);
		tvPublisher = (TextView) rootView.findViewById(R.id.tvName);
		tvPublisher.setOnClickListener(this);
		gvGroupFans = (GridView) rootView.findViewById(R.id.gvGroupFans);
		tvFansCount = (TextView)rootView.findViewById(R.id.group_chengyuan);
		tvFansCount.setOnClickListener(this);
		groupNumber = (TextView) rootView.findViewById(R.id.tvNumber);
		rlIntro = (RelativeLayout) rootView.findViewById(R.id.rlIntro);
		rlIntro.setOnClickListener(this);
		tvGroupContent = (TextView) rootView.findViewById(R.id.tvIntro);
		ll_groupTag = (LinearLayout) rootView.findViewById(R.id.ll_groupTag);
		rlTag = (RelativeLayout)rootView.findViewById(R.id.rlTag);
		rlTag.setOnClickListener(this);
		rlQxian = (RelativeLayout) findViewById(R.id.rlQxian);
		rlQxian.setOnClickListener(this);
		// The permission row and creation date stay hidden until initData decides; the date is
		// never made visible in this class.
		rlQxian.setVisibility(View.GONE);
		tvPubDate= (TextView) rootView.findViewById(R.id.tvTime);
		tvPubDate.setVisibility(View.GONE);
		rarrow2 = (ImageView) rootView.findViewById(R.id.rarrow2);
		rarrow3 =(ImageView)  rootView.findViewById(R.id.rarrow3);
		rarrow4 =(ImageView)  rootView.findViewById(R.id.rarrow4);
		rarrow4.setOnClickListener(this);
		tv_groupQX = (TextView)findViewById(R.id.tv_groupQX);
	}

	/**
	 * isCanJoin 1, 2 or -1 hides the member grid, while 3, 12 or 0 loads and shows it; any other
	 * value, for example 5, calls neither branch and leaves the inflated defaults.
	 */
	public void initData(MyJoinGroupBean mBean, int isCanJoin) {
		groupBean = mBean;
		if (isCanJoin == 1 || isCanJoin == 2 || isCanJoin == -1 ) {
			limitsGroups(false);
		} else if (isCanJoin == 3 || isCanJoin == 12 || isCanJoin == 0) {
			limitsGroups(true);
		}
		// Runs after limitsGroups, so its choice for rlQxian overrides the VISIBLE set there; for
		// a non-owner the row ends up GONE even when members load.
		if (MyApplication.getInstance().getPersonSession().getPersonId()
				.equals(mBean.getGroup_person_id())) {
			rarrow2.setVisibility(View.VISIBLE);
			rarrow3.setVisibility(View.VISIBLE);
			rlQxian.setVisibility(View.VISIBLE);
			tv_groupQX.setText("社群设置");
		} else {
			rarrow2.setVisibility(View.INVISIBLE);
			rarrow3.setVisibility(View.INVISIBLE);
			rlQxian.setVisibility(View.GONE);
			tv_groupQX.setText("退出社群");
		}
		tvPubDate.setText(mBean.getIdatetime());
		groupNumber.setText(mBean.getGroup_number());
		tvPublisher.setText(mBean.getPerson_iname());
		// The intro is parsed as HTML here, but taskCallBack later sets an edited intro as plain
		// text.
		tvGroupContent.setText(Html.fromHtml(mBean.getGroup_intro()));
		tvFansCount.setText(activity.getString(R.string.group_det_groupers, mBean.getGroup_person_cnt()));

		// 遍历Group 标签
		groupTagNames(mBean.getGroup_tag_names());

	}

	// 加载社群群员
	private void toLoadFans() {
		// Issues the member request with arguments 0 and 40, passing this view as the callback
		// that receives the result.
		AlbumPhotoListControl mSocialCTL = new AlbumPhotoListControl(activity);
		mSocialCTL
				.setPerson_id(MyApplication.getInstance().getPersonSession().getPersonId());
		mSocialCTL.getAlbumPhotoDetail(groupBean.getGroup_id(), 0, 40, this);
		// The adapter holds this same list object, so code 4 in taskCallBack only has to add rows
		// and notify the adapter.
		fansList = new ArrayList<AttentionBean>();
		gridviewAdapter = new GridViewAdapter(activity, fansList, 0);
		gvGroupFans.setAdapter(gridviewAdapter);
		gvGroupFans
				.setOnItemClickListener(new MyOnItemClickListenerImpe(0));

	}

	public void limitsGroups(boolean boo) {
		// 查看
		if (boo) {
			toLoadFans();
			gvGroupFans.setVisibility(View.VISIBLE);
			rlQxian.setVisibility(View.VISIBLE);
			rarrow4.setVisibility(View.VISIBLE);
		} else {
			// Disabling the count stops it from opening the member list; a successful member load
			// in taskCallBack enables it again.
			gvGroupFans.setVisibility(View.GONE);
			rarrow4.setVisibility(View.GONE);
			tvFansCount.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; every id registered in initView is handled below, and both
		// rarrow4 and the member count lead to the same list.
		if (v.getId() == R.id.tvName) {
			goExpertsDetail();
		} else if (v.getId() == R.id.rlQxian) {
			if (MyApplication
					.getInstance().getPersonSession().getPersonId()
					.equals(groupBean.getGroup_person_id())) {// 是创建者时跳设置
				Intent intent = new Intent(context, AccessControlActivity.class);
				intent.putExtra("groupBean", groupBean);
				context.startActivity(intent);
			} else {
				initDialog(); // 否则 为退出
			}
		} else if (v.getId() == R.id.rarrow4 || v.getId() == R.id.group_chengyuan) {
			goGroupFansList();
		} else if (v.getId() == R.id.rlIntro) {
			// 编辑 社群 简介
			if (MyApplication.getInstance()
					.getPersonSession().getPersonId()
					.equals(groupBean.getGroup_person_id())) {
				// Only the owner can open the intro editor; for anyone else a tap on this row does
				// nothing.
				Intent iit = new Intent(activity, ChangeInfoNewActivity.class);
				iit.putExtra("bean", groupBean);
				iit.putExtra("changeType", ALTER_INTRO);
				activity.startActivityForResult(iit, ALTER_INTRO);
			}

		} else if (v.getId() == R.id.rlTag) {
			// 编辑 社群 标签
			if (MyApplication.getInstance()
					.getPersonSession().getPersonId()
					.equals(groupBean.getGroup_person_id())) {
				Intent iit = new Intent(activity, ChangeInfoNewActivity.class);
				iit.putExtra("bean", groupBean);
				iit.putExtra("changeType", ALTER_TAG);
				activity.startActivityForResult(iit, ALTER_TAG);
			}
		}
	}

	@Override
	public void taskCallBack(int from, boolean boo, Object obj) {
		switch (from) {
		case 2:// 不允许浏览此帖
			gvGroupFans.setVisibility(View.GONE);
			tvFansCount.setEnabled(false);
			break;
		case 4: // 获取群友列表
			// Rows are appended rather than replaced, so a second delivery would show the members
			// twice.
			fansList.addAll((ArrayList<AttentionBean>) obj);
			gridviewAdapter.notifyDataSetChanged();
			tvFansCount.setEnabled(true);
			break;
		case ALTER_INTRO: // 回调 更新 群简介
			// Results that StringUtil.uselessResult rejects leave both the bean and the screen
			// unchanged.
			if(!StringUtil.uselessResult(obj)){
				groupBean.setGroup_intro((String)obj);
				tvGroupContent.setText((String)obj);
			}
			break;
		case ALTER_TAG: // 回调 更新 群标签
			if(!StringUtil.uselessResult(obj)){
				// Old tag views must be cleared first, because groupTagNames only adds views and
				// would otherwise stack new tags after the old ones.
				ll_groupTag.removeAllViews();
				groupBean.setGroup_tag_names((String)obj);
				groupTagNames((String)obj);
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 跳转到群主个人中心
	 */
	private void goExpertsDetail() {
		// Continues only when NetUtils.isLogin accepts the session person id; the owner tapping
		// their own name just gets a toast.
		if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(),
				context, 0)) {
			if (!MyApplication
					.getInstance().getPersonSession().getPersonId()
					.equals(groupBean.getGroup_person_id())) {
				Intent intent = new Intent();
				intent.putExtra("per_MeOrTa", 1);
				intent.putExtra("pid", groupBean.getGroup_person_id());
				intent.setClass(activity, NewPersonCenterActivity.class);
				activity.startActivity(intent);
			} else {
				AndroidUtils.showCustomBottomToast("主人，是你哦！");
			}

		}
	}

	/*
	 * 跳转到群成员列表
	 */
	private void goGroupFansList() {
		Intent intent = new Intent(activity, GroupFansListActivity.class);
		intent.putExtra("groupBean", groupBean);
		// The member list is started with request code EXIT_GROUP, the same number the quit reply
		// uses as its message what; the two travel on different channels.
		activity.startActivityForResult(intent, EXIT_GROUP);
	}

	/*
	 * 退出群操作
	 */
	private final static int EXIT_GROUP = 8;
	/**
	 * GIVE_MAIN_SEND_MEG is the empty message sent to the host handler after a successful quit.
	 */
	private final static int GIVE_MAIN_SEND_MEG = 7;
	private final static int CREATE_SHARE_URI = 6;

	/*
	 * 退出社群层
	 */
	private void initDialog() {
		tipDialog = new TipDialog(context);
		tipDialog.setTitleMessage("你是否要退出该社群？");
		tipDialog.setOneTip(true, new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				customDialog = new CustomProgressDialog(activity);
				customDialog.setMessage(R.string.is_exiting);
				customDialog.show();
				HttpConnect mHttpConnect = new HttpConnect();
				// Posts to the groups_person service with action doRequestQuit; the reply is
				// delivered to updateHandler with what set to EXIT_GROUP.
				mHttpConnect
						.sendPostHttp(JsonParams.exitGroup(
								groupBean.getGroup_id(),
								MyApplication
										.getInstance().getPersonSession().getPersonId()),
								activity, "groups_person",
								"doRequestQuit", updateHandler, EXIT_GROUP);
			}

		});
		Button cancel = tipDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		// The view returned by getView takes the cancel button's visibility, here VISIBLE.
		tipDialog.getView().setVisibility(cancel.getVisibility());
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
		tipDialog.show();
	}

	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case EXIT_GROUP:
				// The reply body is read as JSON, and only the string code "200" counts as
				// success.
				String excptStr = msg.obj.toString();
				try {
					JSONObject jdata = new JSONObject(excptStr);
					if ("200".equals(jdata.getString("code"))) {
						AndroidUtils.showCustomBottomToast("退出成功！");
						if (customDialog.isShowing()) {
							customDialog.dismiss();
						}
						// The host handler learns of the quit only through this empty message;
						// failures are reported by toast alone.
						handler.sendEmptyMessage(GIVE_MAIN_SEND_MEG);
					} else {
						AndroidUtils.showCustomBottomToast("退出该社群失败...");
						if (customDialog.isShowing()) {
							customDialog.dismiss();
						}
					}
				} catch (JSONException e) {
					// A body that is not valid JSON, or has no code field, is reported as a
					// network problem.
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					customDialog.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * Shows at most three comma-separated tags; for example, "a,b,c,d" splits into four parts, len
	 * becomes 3, and only a, b and c are added. Input that StringUtil.formatString flags adds
	 * nothing.
	 */
	private void groupTagNames(String strtag) {
		if (!StringUtil.formatString(strtag)) {
			String[] strArr = strtag.split(",");
			int len = 3 > strArr.length ? strArr.length : 3;
			for (int i = 0; i < len; i++) {
				TextView tv = new TextView(activity);
				tv.setGravity(Gravity.CENTER);
				tv.setBackgroundResource(R.drawable.bg_biaoqian);
				tv.setTextColor(getResources().getColor(R.color.red_font));
				tv.setTextSize(14);
				tv.setText(strArr[i]);
				tv.setSingleLine(true);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.gravity=Gravity.CENTER_VERTICAL;
				// Each tag gets a 10-pixel right margin so neighbouring chips do not touch.
				lp.setMargins(0, 0, 10, 0);
				ll_groupTag.addView(tv, lp);
			}
		}
	}
	//跳转到个人专属中心
		private class MyOnItemClickListenerImpe implements
				android.widget.AdapterView.OnItemClickListener {
			/**
			 * Only index 0 has behaviour; this class only ever creates the listener with 0, for
			 * the member grid.
			 */
			public int index = 0;
			public MyOnItemClickListenerImpe(int index) {
				this.index = index;
			}
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (NetUtils.isLogin(
						MyApplication.getInstance().getPersonSession().getPersonId(),
						activity, 0)) {
					// 跳转到个人专属中心
					if (index == 0) {
						// The tapped member comes from the adapter by position; tapping oneself
						// shows a toast instead of opening a profile.
						AttentionBean mBean = (AttentionBean) gridviewAdapter.getItem(position);
						if (!mBean.getPersionSession().getPersonId().equals(MyApplication.getInstance()
								.getPersonSession().getPersonId())) {
							Intent intent = new Intent();
							intent.putExtra("per_MeOrTa", 1);
							intent.putExtra("pid", mBean.getPersionSession().getPersonId());
							intent.setClass(activity, NewPersonCenterActivity.class);
							activity.startActivity(intent);
						} else {
							AndroidUtils.showCustomBottomToast("主人，是你哦！");
						}
					}
				}
			}
		}

}
