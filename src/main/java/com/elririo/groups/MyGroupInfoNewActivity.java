/*
 * Shows the detail screen of one community group and lets its owner edit it or a member leave it.
 * On creation it posts a getGroupInfoById request, whose reply arrives on the Handler as message
 * 8. It also asks AlbumPhotoListControl for the first 40 members, which come back through
 * taskCallBack. Message 8 fills the shared bean and compares the session person id with the bean's
 * person_id: the owner gets edit arrows and a "社群权限" row, anyone else gets an "退出社群" row. Owner
 * edits return through onActivityResult and are written into both the bean and the views. Leaving
 * goes through a confirm dialog, a quit request answered as message 7, a broadcast notification
 * and finish.
 */
package com.elririo.groups;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.ChangeInfoNewActivity;
import com.elririo.activity.R;
import com.elririo.adapter.GridViewAdapter;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.IOSDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.activity.group.NewGroupsSetActivity;
import com.elririo.task.AlbumPhotoListControl;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.UploadImgUtils;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *   我的社群的详情页面
 */
@SuppressLint("HandlerLeak")
public class MyGroupInfoNewActivity extends BasicActivity implements View.OnClickListener,SocialCallBack {

	private TextView tvGrName;// 圈子的名字

	private TextView tvUserName;// 圈主的名字

	private TextView tvGrIntro;// 圈子简介

	private TextView tvGrNumber;// 圈子编号

	private TextView tvGrCount;// 圈子人数

	private GridView gvGroupFans;// 粉丝列表

	private LinearLayout ll_groupTag;

	private GridViewAdapter gridviewAdapter;// 粉丝列表适配器

	/**
	 * Shared group record: initData creates it holding only the group id, message 8 fills it,
	 * onActivityResult updates it, and click handlers pass it to child screens, so a click before
	 * message 8 arrives sends a mostly empty bean.
	 */
	private MyJoinGroupBean bean = null;

	/**
	 * Replaced on every toLoadFans call; taskCallBack code 4 appends members into whichever list
	 * is current.
	 */
	private ArrayList<AttentionBean> fansList = null;

	/**
	 * Stays null until the user confirms leaving in initDialog; the message 7 branch dereferences
	 * it, so that reply must follow the confirmation.
	 */
	private CustomProgressDialog customProgressDialog = null;// 圆形进度

	/**
	 * Group id from the starting intent; used by the info, member and quit requests.
	 */
	private String gid = "";

	private RelativeLayout rlTop,rlQxian,rlpic,rlIntro,rlTag;

	private IOSDialog iosDialog;

	private Bitmap bitmap;

	private FinalBitmap mFb;

	private ImageView tvpic,jiantou;
	private TextView tv_groupQX;
	public static final int ALBUM_ZOOM = 769;

	private static final int CAMERA_FLAG = 100;

	private static final int PICTURE_ZOOM = 101;

	private static final int PICTURE_ACTION = 102;
	/**
	 * Built with this activity as both context and callback, so its results would also reach
	 * taskCallBack.
	 */
	private UploadImgUtils uploadImgUtils;

	private BitmapDisplayConfig config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_info_new);
		initView();
		initData();
	}

	private void initView(){
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		findViewById(R.id.btnRight).setOnClickListener(this);
		jiantou=(ImageView) findViewById(R.id.jiantou);

		ImageView rarrow4=(ImageView) findViewById(R.id.rarrow4);
		rarrow4.setOnClickListener(this);
		rlQxian=(RelativeLayout) findViewById(R.id.rlQxian);
//		查看权限
		rlQxian.setVisibility(View.GONE);
		rlQxian.setOnClickListener(this);
		rlTop=(RelativeLayout) findViewById(R.id.rlTop);
		rlTop.setOnClickListener(this);
		tv_groupQX=(TextView) findViewById(R.id.tv_groupQX);
		tv_groupQX.setOnClickListener(this);
		tvGrName = (TextView)findViewById(R.id.tab_title_content);

		tvUserName = (TextView)findViewById(R.id.tvName);
		tvUserName.setOnClickListener(this);

		tvGrIntro = (TextView)findViewById(R.id.tvIntro);
		rlIntro=(RelativeLayout)findViewById(R.id.rlIntro);
		rlIntro.setOnClickListener(this);

		tvGrNumber = (TextView)findViewById(R.id.tvNumber);

		tvGrCount = (TextView) findViewById(R.id.group_chengyuan);
		tvGrCount.setOnClickListener(this);

		gvGroupFans = (GridView)findViewById(R.id.gvGroupFans);

		ll_groupTag=(LinearLayout)findViewById(R.id.ll_groupTag);

		rlTag=(RelativeLayout)findViewById(R.id.rlTag);
		rlTag.setOnClickListener(this);

		mFb = FinalBitmap.create(this);
		tvpic=(ImageView)findViewById(R.id.tvpic);

		rlpic=(RelativeLayout)findViewById(R.id.rlpic);
		rlpic.setOnClickListener(this);
		config = mFb.loadDefautConfig();

		iosDialog = new IOSDialog(this,
				R.layout.ios_dialog);
		iosDialog.setOutSide(true);
		uploadImgUtils = new UploadImgUtils(this, this);
	}

	private void initData() {
		// The extra is cast to String, so an extra of another type throws ClassCastException here.
		Object obj = getIntent().getSerializableExtra("gid");// 获取请求圈子id
		gid = (String) obj;
		bean = new MyJoinGroupBean();
		bean.setGroup_id(gid);
		HttpConnect connect =new HttpConnect();
		// The reply reaches handler with what = 8, which fills the bean and the views.
		connect.sendPostHttp(JsonParams.getGroupInfo(gid,MyApplication.getInstance().getPersonSession().getPersonId()), this, "groups",
				"getGroupInfoById", handler, 8);

		// Page 0 loads the first 40 members.
		toLoadFans(0);
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnRight:
			Intent iIntent = new Intent(this, GroupInviteMemberActivity.class);
			iIntent.putExtra("groupBean", bean);
			iIntent.putExtra("groupCreate",bean.getPerson_iname());
			startActivity(iIntent);
			break;

		case R.id.tvName:
			// With flag 0, NetUtils.isLogin gates opening the owner's profile on the viewer being
			// logged in.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), MyGroupInfoNewActivity.this, 0)) {
				// Opens the profile only when the owner is someone else; viewing your own group
				// shows a toast instead.
				if (!MyApplication.getInstance().getPersonSession().getPersonId().equals(bean.getPerson_id())) {
					Intent intent = new Intent();
					intent.putExtra("per_MeOrTa", 1);
					intent.putExtra("pid", bean.getPerson_id());
					intent.setClass(MyGroupInfoNewActivity.this, NewPersonCenterActivity.class);
					startActivity(intent);
				} else {
					showCustomBottomToast("主人，是你哦！");
				}
			}
			break;
		// No break, so tapping the member count falls through to the rarrow4 branch and opens the
		// same member list.
		case R.id.group_chengyuan:

		case R.id.rarrow4:
			Intent itt=new Intent(this, GroupFansListActivity.class);
			bean.setGroup_id(gid);
			bean.setGroup_name(bean.getGroup_name());
			// Copies person_id into group_person_id so the member list screen receives the owner's
			// id in that field.
			bean.setGroup_person_id(bean.getPerson_id());
			bean.setGroup_number(bean.getGroup_number());
			itt.putExtra("groupBean", bean);
			// onActivityResult has no case for request code 8, so results from the member list end
			// up in its default branch.
			startActivityForResult(itt, 8);
			break;
		case R.id.rlpic:
			// Only the owner can change the picture; for anyone else the click does nothing.
			// Request code 6009 matches the picture case in onActivityResult.
			if (MyApplication.getInstance().getPersonSession().getPersonId().equals(bean.getPerson_id())) {
				Intent intentgrouppic=new Intent();
				intentgrouppic.setClass(MyGroupInfoNewActivity.this,MyGroupInfoGroupPic.class);
				intentgrouppic.putExtra("gId", bean.getGroup_id());
				intentgrouppic.putExtra("gIdpic",bean.getGroup_pic());
				startActivityForResult(intentgrouppic, 6009);
			}
			break;

		case R.id.rlIntro:
			// Owner-only; changeType 6 edits the intro, and the result returns as request code 6.
			if (MyApplication.getInstance().getPersonSession().getPersonId().equals(bean.getPerson_id())) {
				Intent iit = new Intent(MyGroupInfoNewActivity.this,
						ChangeInfoNewActivity.class);
				iit.putExtra("bean", bean);
				iit.putExtra("changeType", 6);
				startActivityForResult(iit,6);
			}
			break;


		case R.id.rlTag:
			// Owner-only; changeType 5 edits the tags, and the result returns as request code 5
			// and rebuilds the tag views.
			if (MyApplication.getInstance().getPersonSession().getPersonId().equals(bean.getPerson_id())) {
				Intent iit = new Intent(MyGroupInfoNewActivity.this,
						ChangeInfoNewActivity.class);
				iit.putExtra("bean", bean);
				iit.putExtra("changeType", 5);
				startActivityForResult(iit,5);
			}

			break;

		case R.id.rlTop:
			Intent intent = new Intent();
			intent.setClass(this, NewGroupsSetActivity.class);
			intent.putExtra("gId", bean.getGroup_id());
			startActivity(intent);
			break;


		case R.id.rlQxian://圈主进入权限设置，其他成员退出社群
			// The row is hidden until message 8 shows it, so the owner check here always runs
			// against a loaded bean.
			if (MyApplication.getInstance().getPersonSession().getPersonId().equals(bean.getPerson_id())) {
				Intent intent1 =new Intent(this,AccessControlActivity.class);
				intent1.putExtra("groupBean", bean);
				startActivity(intent1);
			}else{
				initDialog();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 查询圈子的成员信息,每次加载40个
	 * @param page 页码
	 */
	private void toLoadFans(int page){
		// The result list arrives later through taskCallBack (this activity is passed as the
		// callback), not as a return value.
		AlbumPhotoListControl	 photoList =new AlbumPhotoListControl(this);
		photoList.setPerson_id(MyApplication.getInstance().getPersonSession().getPersonId());
		photoList.getAlbumPhotoDetail(gid,page,40,this);
		// A fresh list and adapter are created on each call, so members from earlier pages are
		// dropped rather than kept.
		fansList = new ArrayList<AttentionBean>();
		gridviewAdapter = new GridViewAdapter(this, fansList, 0);
		gvGroupFans.setAdapter(gridviewAdapter);
		gvGroupFans.setOnItemClickListener(new MyOnItemClickListenerImpe(
				0));
	}

	/**
	 * The index decides what a tap does; only 0, opening the member's profile, is handled.
	 */
	class MyOnItemClickListenerImpe implements
			android.widget.AdapterView.OnItemClickListener {
		public int index = 0;

		public MyOnItemClickListenerImpe(int index) {
			this.index = index;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
			if (index == 0) {// 点击标志
				if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), MyGroupInfoNewActivity.this, 0)) {
					AttentionBean item = (AttentionBean) gridviewAdapter
							.getItem(arg2);
					// Tapping yourself shows a toast instead of opening your own profile; others
					// open NewPersonCenterActivity with per_MeOrTa 1.
					if (!item.getPersionSession().getPersonId().equals(MyApplication.getInstance().getPersonSession().getPersonId())) {
						Intent intent = new Intent();
						intent.putExtra("per_MeOrTa", 1);
						intent.putExtra("pid", item.getPersionSession().getPersonId());
						intent.setClass(MyGroupInfoNewActivity.this, NewPersonCenterActivity.class);
						startActivity(intent);
					} else {
						showCustomBottomToast("主人，是你哦！");
					}
				}
			}
		}
	}

	/**
	 * Runs on the main thread. what 7 is the quit reply, 8 is the group info reply, and 10 carries
	 * a new picture URL as msg.obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 7: {
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					// Success needs both code "200" and status "OK". The break inside the try then
					// leaves the switch and skips the failure toast below.
					if (obj.getString("code").equals("200") && obj.getString("status").equals("OK")) {
						showCustomBottomToast("退出成功！");
						if (customProgressDialog.isShowing()) {
							customProgressDialog.dismiss();
						}
						// Broadcasts TYPE_LOGIN_OUT_GROUP on the CMD_PROJECT_PUBLIC channel so
						// other listeners learn the user left, then closes this screen.
						Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", NotifyType.TYPE_LOGIN_OUT_GROUP, null));
						finish();
						break;
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON dismisses the dialog and breaks out; a valid
					// reply that is not OK falls through to the failure toast.
					showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					customProgressDialog.dismiss();
					break;
				}
				showCustomBottomToast("退出该社群失败...");
				if (customProgressDialog.isShowing()) {
					customProgressDialog.dismiss();
				}
			}
				break;
			case 8:
				try {
					JSONObject groupObject = new JSONObject(msg.obj.toString());
					// Fills the existing bean in place, which keeps the group id already set in
					// initData.
					AnalyJsonUtil.GetGroupInfo(groupObject, bean);
					mFb.display(tvpic, bean.getGroup_pic());
					tvGrName.setText(bean.getGroup_name());

					tvGrNumber.setText(bean.getGroup_number());
					tvGrIntro.setText(bean.getGroup_intro());//群简介
					// Uses 0 when the count string cannot be parsed; for example a count of "12"
					// displays as "群成员( 12 )".
					int grGFCount=StringUtil.formatNum(bean.getGroup_person_cnt(),0);//群成员
					if (grGFCount==0) {
						grGFCount=0;
					}
					tvGrCount.setText("群成员( "+grGFCount+" )");
					tvUserName.setText(bean.getPerson_iname());

					ImageView rarrow=(ImageView) findViewById(R.id.rarrow);
					ImageView rarrow2=(ImageView) findViewById(R.id.rarrow2);
					ImageView rarrow3=(ImageView) findViewById(R.id.rarrow3);
					// Appends tag views without clearing existing ones; only the request-code 5
					// path clears them first.
					groupTagNames(bean.getGroup_tag_names());
//					群权限
					rlQxian.setVisibility(View.VISIBLE);
					// Ownership is the equality of the session person id and the group's
					// person_id; it decides both the visible arrows and the action offered by the
					// permission row.
					if (MyApplication.getInstance().getPersonSession().getPersonId().equals(bean.getPerson_id())) {
//						管理权限
						rarrow.setVisibility(View.VISIBLE);
						rarrow2.setVisibility(View.VISIBLE);
						rarrow3.setVisibility(View.VISIBLE);
						jiantou.setVisibility(View.VISIBLE);
						rlTop.setVisibility(View.VISIBLE);
						tv_groupQX.setText("社群权限");
					}else{
//						退出权限
						rarrow.setVisibility(View.GONE);
						rarrow2.setVisibility(View.GONE);
						rarrow3.setVisibility(View.GONE);
						rlTop.setVisibility(View.GONE);
						jiantou.setVisibility(View.INVISIBLE);
						tv_groupQX.setText("退出社群");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;


				case 10:
					try {
						String group_pic = msg.obj.toString();
						// Stores the URL in the bean as well as showing it, so later screens
						// receive the new picture.
						bean.setGroup_pic(group_pic);
						mFb.display(tvpic, group_pic);
					} catch (Exception e) {
						e.printStackTrace();
					}

				break;
			}
		}
	};

	@Override
	public void taskCallBack(int requestCode, boolean result, Object parms) {
		
		switch (requestCode) {
		
		// Code 2 hides the member grid.
		case 2:
			gvGroupFans.setVisibility(View.GONE);
			break;
		
		case 4:
			gvGroupFans.setVisibility(View.VISIBLE);
			// parms is cast unchecked to a list of AttentionBean, then appended to the list the
			// adapter holds, and notifyDataSetChanged redraws the grid.
			fansList.addAll((ArrayList<AttentionBean>) parms);
			gridviewAdapter.notifyDataSetChanged();
			break;
		
		}
		
	}

	private void groupTagNames(String strtag) {
		// Nothing is added when StringUtil.formatString returns true for the tag string.
		if (!StringUtil.formatString(strtag)) {
			String[] strArr = strtag.split(",");
			// At most three tags are shown: "a,b,c,d" gives len 3 and shows a, b and c, while "a"
			// gives len 1.
			int len = strArr.length <= 3 ? strArr.length : 3;
			for (int i = 0; i < len; i++) {
				TextView textView = new TextView(this);
				textView.setGravity(Gravity.CENTER);
				textView.setBackgroundResource(R.drawable.bg_biaoqian);
				textView.setTextColor(getResources().getColor(R.color.red_font));
				textView.setTextSize(14); // 設置文字大小
				textView.setText(strArr[i]);
				textView.setSingleLine(true);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER_VERTICAL;
				// A 10 px right margin spaces the tags horizontally.
				params.setMargins(0, 0, 10, 0);
				ll_groupTag.addView(textView, params); // 將TextView加到指定Layout
			}
		}
	}

	private TipDialog tipDialog;

	private void initDialog() {
		tipDialog = new TipDialog(this);
		tipDialog.setTitleMessage("你是否要退出该社群？");
		// Confirming creates and shows the progress dialog before the quit request, so the message
		// 7 handler has a dialog to dismiss.
		tipDialog.setOneTip(true,new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				customProgressDialog = new CustomProgressDialog(
						MyGroupInfoNewActivity.this);
				customProgressDialog.setMessage(R.string.is_exiting);
				customProgressDialog.show();

				HttpConnect connect=new HttpConnect();
				JsonParams jp=new JsonParams();
				// The reply comes back on handler as what = 7.
				connect.sendPostHttp(jp.exitGroup(gid,MyApplication.getInstance().getPersonSession().getPersonId()), MyGroupInfoNewActivity.this, "groups_person",
						"doRequestQuit", handler, 7);
			}
		});
		Button cancel = tipDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		// Sets the dialog's extra view to the cancel button's visibility, which is VISIBLE here.
		tipDialog.getView().setVisibility(cancel.getVisibility());
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
		tipDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are ignored, and
		// super is not called for them.
		if (data != null && resultCode == RESULT_OK) {
			String content="";
			Bundle bundle = data.getExtras();
			// For request code 6009 this content is unused; the picture URL comes from the "gPic"
			// extra instead.
			content=bundle.getString("content");
			switch (requestCode) {
			case 5:
				// Old tag views are removed first because groupTagNames only appends.
				ll_groupTag.removeAllViews();
				bean.setGroup_tag_names(content);
				groupTagNames(content);
				break;
			case 6:
				bean.setGroup_intro(content);
				tvGrIntro.setText(content);
				break;
				
			case 6009:
				String gPic= data.getStringExtra("gPic");
				mFb.display(tvpic, gPic);
				bean.setGroup_pic(gPic);
				// Sets application-wide flags holding the new picture so other screens can pick up
				// the changed group avatar.
				MyApplication.getInstance().setChangeGroupAvatar(true);
				MyApplication.getInstance().setNewGroupImage(gPic);
				break;
			default:
				
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Recycles the bitmap only if one is held and not already recycled, then nulls the field.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
		super.onDestroy();
	}

}
