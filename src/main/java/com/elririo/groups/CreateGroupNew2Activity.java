/*
 * Walks the user through creating a group across up to four stacked layouts. createdTag is the
 * shared stage counter, and groupType chooses between a public and a private flow. The title-bar
 * Next button drives every step through onClick: stage 1 checks the name and slides to the avatar
 * layout. From there a private group is posted at once, while a public group first moves to a tag
 * layout and posts from that stage. The avatar is taken by camera or gallery, comes back through
 * taskCallBack as bytes, is Base64-encoded and uploaded, and the returned path is kept for the
 * create request. Both network replies arrive in one Handler keyed by message code, and a
 * successful create stores the group and shows the invite layout.
 */
package com.elririo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.IOSDialog;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.entity.CreateGroup;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.UploadImgUtils;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建新群组2
 * 
 */
public class CreateGroupNew2Activity extends BasicActivity implements
		SocialCallBack {
	private IOSDialog iosDialog;
	private UploadImgUtils uploadImgUtils;
	private EditText groupNameEdit, groupTagEdit;
	private Button btnNext, btnPublic, btnPrivate;
	private TextView tv_invited, tv_tishi;
	private View creatGroup1, creatGroup2, creatGroup3, creatGroup4;
	private ImageView ivUploadAvatar;// 上传头像

	private FinalBitmap finalBitmap;

	/**
	 * Stage counter: 1 is name and type, 2 is avatar, 3 is tag (public flow only), 4 is created
	 * and ready to invite. onClick, canCommit and onBackPress all branch on it, so every layout
	 * switch must update it together with the visibilities.
	 */
	private int createdTag=1;//创建群组阶段标号
	private int groupType = 100;// 100-公共群,3-私有群
	/**
	 * Message code for the createGroup reply; the avatar upload uses the literal 102 in the same
	 * handler.
	 */
	private int CREATEGROUPS = 1002;
	/**
	 * Filled by canCommit, the name at stage 1 and the tag at stage 3, then sent with the create
	 * request.
	 */
	private String strGName, strTag;
	/**
	 * Server path of the uploaded avatar, set by the 102 reply; it stays null if no picture was
	 * uploaded before creating.
	 */
	private String avatarPath;

	private CustomProgressDialog tip;
	/**
	 * Null until a create reply with status OK arrives, so the invite screen gets a real group
	 * only once stage 4 is reached.
	 */
	private MyJoinGroupBean groupBean;// 创建群组成功后的信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_group_new);
		iniView();
	}

	private void iniView() {
		TextView title = (TextView) findViewById(R.id.tab_title_content);
		title.setText(R.string.group_create);

		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);

		// The title bar's right button is reused as the Next/Done button for every stage.
		btnNext = (Button) findViewById(R.id.btnRight);
		btnNext.setText("下一步");
		btnNext.setVisibility(View.VISIBLE);
		btnNext.setOnClickListener(this);

		btnPublic = (Button) findViewById(R.id.btn_public);
		btnPublic.setOnClickListener(this);
		btnPrivate = (Button) findViewById(R.id.btn_private);
		btnPrivate.setOnClickListener(this);

		groupNameEdit = (EditText) findViewById(R.id.create_group_name_edit);
		groupTagEdit = (EditText) findViewById(R.id.create_group_tag_edit);

		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		tv_tishi.setText(R.string.created_group_public);
		tv_invited = (TextView) findViewById(R.id.tv_invited);
		tv_invited.setOnClickListener(this);

		ivUploadAvatar = (ImageView) findViewById(R.id.ivGroupAvatar);
		ivUploadAvatar.setOnClickListener(this);

		creatGroup1 = findViewById(R.id.create_group_layout_1);
		creatGroup2 = findViewById(R.id.create_group_layout_2);
		creatGroup3 = findViewById(R.id.create_group_layout_3);
		creatGroup4 = findViewById(R.id.create_group_layout_4);

		// Only the first layout starts visible; the others are revealed by sliding them in as
		// createdTag advances.
		creatGroup1.setVisibility(View.VISIBLE);
		creatGroup2.setVisibility(View.GONE);
		creatGroup3.setVisibility(View.GONE);
		creatGroup4.setVisibility(View.GONE);

		iosDialog = new IOSDialog(this, R.layout.ios_dialog);
		iosDialog.setOutSide(true);
		// The activity is passed twice; it implements SocialCallBack, whose taskCallBack handles
		// the compressed image result.
		uploadImgUtils = new UploadImgUtils(this, this);
		finalBitmap = FinalBitmap.create(this);// 初始化FinalBitmap模块
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			onBackPress();
			break;
		case R.id.btn_public:// 公共群/私有群
			checkPublicBtn();
			break;
		case R.id.btn_private:
			checkPrivateBtn();
			break;
		case R.id.ivGroupAvatar:// 选择群头像
			uploadGroupAvatar();
			break;
		case R.id.tv_invited:// 邀请成员
			Intent intent = new Intent(CreateGroupNew2Activity.this,
					GroupInviteMemberActivity.class);
			// groupBean is set only after a successful create, and the invite link sits on the
			// stage-4 layout that appears at that point.
			intent.putExtra("groupBean", groupBean);
			intent.putExtra("groupCreate", MyApplication.getInstance()
					.getPersonSession().getPerson_company());
			startActivity(intent);
			break;

		// 点击下一步
		case R.id.btnRight:
			// Hide the keyboard before the layouts slide so it does not stay over the next stage.
			if (groupNameEdit.getWindowToken() != null)
				AndroidUtils.editLoseFocus(groupNameEdit.getWindowToken());
			// Both trimmed fields are checked on every press at every stage; if
			// StringUtil.isFormat rejects either one, the stage stays unchanged.
			if ((!StringUtil.isFormat(groupTagEdit.getText().toString().trim())
					|| !StringUtil.isFormat(groupNameEdit.getText().toString()
							.trim()))) {
				showCustomBottomToast("只能输入中英文,不能输入特殊字符和空格!");
				return;
			}

			// 创建私有群组
			if (groupType == 3) {
				if (createdTag==1) {// 输入群名字 群标示 选择头像
					if (canCommit())
						uploadAvatar();
				} else if (createdTag==2) {
					CreateGroup cgBean = new CreateGroup();
					if (tip == null) {
						tip = new CustomProgressDialog(this);
					}
					tip.setMessage("正在创建社群...");
					tip.show();
					cgBean.setUser_id(MyApplication.getInstance()
							.getPersonSession().getPersonId());
					cgBean.getGroupInfoArr().setGroup_intro("");
					cgBean.getGroupInfoArr().setGroup_name(strGName);
					cgBean.getGroupInfoArr().setOpen_status(groupType);
					cgBean.getGroupInfoArr().setTag_names(strTag);
					cgBean.getGroupInfoArr().setGroup_pic(avatarPath);
					new HttpConnect().sendPostHttp(cgBean, this, "groups",
							"createGroup", handler, CREATEGROUPS);// 创建群组
				}
				return;
			}

			// 创建公共群组
			if (groupType == 100) {
				if (createdTag==1) {// 输入群名字 群标示 选择头像
					if (canCommit())
						uploadAvatar();
				} else if (createdTag==2) {
					addGroupTag();
				} else if (createdTag==3) {
					createdGroup();
				}
			}
			break;
		case R.id.make_photo:// 照相机
			// The fixed file name is shared with onActivityResult and with the delete after a
			// successful upload.
			uploadImgUtils.startCamera(100, "userQuesLogo.jpg");
			if (iosDialog != null && iosDialog.isShowing()) {
				iosDialog.dismiss();
			}
			break;
		case R.id.chosen_photo:// 相册
			uploadImgUtils.startGallery(101);
			if (iosDialog != null && iosDialog.isShowing()) {
				iosDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 进入上传头像
	 */
	private void uploadAvatar() {
		// Runs only after canCommit passed at stage 1: the name layout slides out to the left, the
		// avatar layout slides in from the right, and the stage becomes 2.
		btnNext.setText("下一步");
		startTransAnim(creatGroup1, 0, -mScreenWidth);
		startTransAnim(creatGroup4, mScreenWidth, 0);
		creatGroup1.setVisibility(View.GONE);
		creatGroup4.setVisibility(View.VISIBLE);
		createdTag = 2;
	}

	/**
	 * 添加标签
	 */
	private void addGroupTag() {
		// Reached only from public stage 2; brings the tag field into view, focuses it and labels
		// the button as the final step.
		btnNext.setText("完成");
		startTransAnim(creatGroup4, 0, -mScreenWidth);
		startTransAnim(creatGroup2, mScreenWidth, 0);
		creatGroup1.setVisibility(View.GONE);
		creatGroup4.setVisibility(View.GONE);
		creatGroup2.setVisibility(View.VISIBLE);
		groupTagEdit.requestFocus();
		createdTag = 3;
	}

	/**
	 * 创建群组
	 */
	private void createdGroup() {
		// Reads and checks the tag (createdTag is 3 here), then posts one createGroup request
		// whose reply comes back to handler under CREATEGROUPS.
		if (canCommit()) {
			CreateGroup cgBean = new CreateGroup();
			if (tip == null) {
				tip = new CustomProgressDialog(this);
			}
			tip.setMessage("正在创建社群...");
			tip.show();
			cgBean.setUser_id(MyApplication.getInstance()
					.getPersonSession().getPersonId());
			cgBean.getGroupInfoArr().setGroup_intro("");
			cgBean.getGroupInfoArr().setGroup_name(strGName);
			cgBean.getGroupInfoArr().setOpen_status(groupType);
			cgBean.getGroupInfoArr().setTag_names(strTag);
			cgBean.getGroupInfoArr().setGroup_pic(avatarPath);
			new HttpConnect().sendPostHttp(cgBean, this, "groups",
					"createGroup", handler, CREATEGROUPS);// 创建群组

		}
	}

	/**
	 * 创建成功
	 */
	private void createdOkAndInvite() {
		// Called from the handler after a successful create. It hides the keyboard and shows the
		// invite layout, and it removes the Next button so nothing can be posted again. Stage 4
		// makes back finish the activity.
		AndroidUtils.editLoseFocus(groupNameEdit.getWindowToken());
		AndroidUtils.editLoseFocus(groupTagEdit.getWindowToken());
		startTransAnim(creatGroup2, 0, -mScreenWidth);
		startTransAnim(creatGroup3, mScreenWidth, 0);
		btnNext.setVisibility(View.GONE);
		creatGroup1.setVisibility(View.GONE);
		creatGroup2.setVisibility(View.GONE);
		creatGroup4.setVisibility(View.GONE);
		creatGroup3.setVisibility(View.VISIBLE);
		createdTag = 4;
	}

	/**
	 * Steps one stage back (3 to 2, 2 to 1) with the slide reversed and returns true. At stage 1
	 * or 4 it finishes the activity and returns false, which dispatchKeyEvent passes on as not
	 * consumed.
	 */
	private boolean onBackPress(){
		boolean bl=true;
		if (createdTag==3) {
			startTransAnim(creatGroup2, 0, mScreenWidth);
			startTransAnim(creatGroup4, -mScreenWidth, 0);
			creatGroup2.setVisibility(View.GONE);
			creatGroup4.setVisibility(View.VISIBLE);
			btnNext.setText("下一步");
			createdTag = 2;
		}else if (createdTag==2) {
			startTransAnim(creatGroup4, 0, mScreenWidth);
			startTransAnim(creatGroup1, -mScreenWidth, 0);
			creatGroup2.setVisibility(View.GONE);
			creatGroup4.setVisibility(View.GONE);
			creatGroup1.setVisibility(View.VISIBLE);
			btnNext.setText("下一步");
			createdTag = 1;
		}else {
			if (createdTag==1||createdTag==4) {
				finish();
			}
			bl=false;
		}
		return bl;
	}
	/**
	 * 点此选择公共群
	 */
	private void checkPublicBtn() {
		// The selected button gets white text and the "_per" background while the other reverts;
		// checkPrivateBtn does the mirrored swap.
		groupType = 100;
		tv_tishi.setText(R.string.created_group_public);
		btnPublic.setTextColor(getResources().getColor(R.color.white));
		btnPrivate.setTextColor(getResources().getColor(R.color.red_light));
		btnPublic.setBackgroundResource(R.drawable.btn_created_publicgroup_per);
		btnPrivate.setBackgroundResource(R.drawable.btn_created_privategroup_nor);
		btnNext.setText("下一步");
	}

	/**
	 * 点此选择私密群
	 */
	private void checkPrivateBtn() {
		// The private value 3 makes the Next handler take the shorter flow with no tag stage.
		groupType = 3;
		tv_tishi.setText(R.string.created_group_private);
		btnPublic.setTextColor(getResources().getColor(R.color.red_light));
		btnPrivate.setTextColor(getResources().getColor(R.color.white));
		btnPublic.setBackgroundResource(R.drawable.btn_created_publicgroup_nor);
		btnPrivate.setBackgroundResource(R.drawable.btn_created_privategroup_per);
		btnNext.setText("下一步");
	}

	/**
	 * 校验当前阶段的输入
	 */
	private boolean canCommit() {
		// Only stages 1 and 3 have input to check, and any other stage returns false.
		// StringUtil.formatString returning true means the value is rejected, and a toast asks for
		// it.
		if (createdTag == 1) {// 输入群名字 群标示 选择头像
			strGName = groupNameEdit.getEditableText().toString().trim();// 群名字
			if (StringUtil.formatString(strGName)) {
				showCustomBottomToast(R.string.please_input_group_name);
				return false;
			}
		} else if (createdTag == 3) {
			strTag = groupTagEdit.getEditableText().toString().trim(); // 群标示
			if (StringUtil.formatString(strTag)) {
				showCustomBottomToast(R.string.please_input_group_least_tag);
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	// 公共动画
	public void startTransAnim(final View animView, float fromXDelta,
			float toXDelta) {
		// Horizontal slide only, with y kept at 0: from mScreenWidth to 0 enters from the right
		// edge, and from 0 to -mScreenWidth leaves to the left.
		TranslateAnimation anim = new TranslateAnimation(fromXDelta, toXDelta,
				0, 0);
		// Lasts 300 ms; fillAfter holds the end position until onAnimationEnd clears the
		// animation, so the view returns to its layout position.
		anim.setDuration(300);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animView.clearFocus();
				animView.clearAnimation();
			}
		});
		animView.startAnimation(anim);
	}

	/**
	 * 点击手机返回按钮
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's ACTION_DOWN is intercepted, so one press moves back one stage; the
		// matching ACTION_UP still reaches the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return onBackPress();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 处理返回相机数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code -1 shares the camera branch with 100.
		case -1:
		case 100:// 返回拍照
			// The photo is processed only when the camera returned OK and checkFileExpire returns
			// false for the temp file.
			if (resultCode == RESULT_OK && !UploadImgUtils.checkFileExpire(this, "userQuesLogo.jpg")) {
				uploadImgUtils.resultCamera("userQuesLogo.jpg");
			}
			break;
		case 101:// 处理返回相册数据
			// Only a non-null result Intent is passed on; its data Uri points at the chosen
			// picture.
			if (data != null) {
				uploadImgUtils.resultGallery(data.getData());
			}
			break;
		default:
			break;
		}
	}

	// 弹出选择头像来源的对话框
	private void uploadGroupAvatar() {
		// The dialog is shown before its views are looked up, and its two rows route back into
		// onClick under make_photo and chosen_photo.
		iosDialog.show();
		Window window = iosDialog.getWindow();
		TextView make_photo = (TextView) window.findViewById(R.id.make_photo);
		TextView chosen_photo = (TextView) window
				.findViewById(R.id.chosen_photo);
		make_photo.setOnClickListener(this);
		chosen_photo.setOnClickListener(this);
	}

	/**
	 * 上传图片
	 * 
	 * @param tps
	 */
	private void uploadimg(String tps) {
		// One progress dialog is created lazily and reused for both the upload and the create
		// request; the handler dismisses it on any reply.
		if (tip == null) {
			tip = new CustomProgressDialog(this);
		}
		tip.setMessage("正在上传图片").show();
		// The Base64 text is wrapped by JsonParams and posted to upload/addimg, and the reply
		// arrives in handler as message 102.
		JSONObject json = JsonParams.uploadImg(tps);
		new HttpConnect().sendPostHttp(json, this, "upload", "addimg", handler,
				102);
	}

	byte[] imgs;

	/**
	 * 压缩图片回调
	 */
	@Override
	public void taskCallBack(int requestCode, boolean result, Object parms) {
		if (result) {
			// Keeps the last compressed bytes. For example, 3 bytes encode to 4 Base64 characters,
			// and Base64.DEFAULT also inserts a line break every 76 characters.
			imgs = (byte[]) parms;
			String tps = Base64.encodeToString(imgs, Base64.DEFAULT);
			uploadimg(tps);
		} else {
			showCustomBottomToast("上传失败了!");
		}
	}

	/**
	 * 处理创建群组和上传头像的结果
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Any reply, create or upload, ends the progress dialog first.
			if (tip != null) {
				tip.dismiss();
			}
			if (msg.what == CREATEGROUPS) {// 创建群
				// For a "net failed" reply the JSON parse below throws. The catch skips its own
				// toast in that case, so only the network message is shown.
				if ("net failed".equals(msg.obj.toString())) {
					showCustomBottomToast(R.string.net_error_cause1);
				}
				try {
					JSONObject j = new JSONObject(msg.obj.toString());
					String status = j.optString("status");

					// On status OK the group is read from info.group, other screens are told to
					// refresh the group list, and the invite stage is shown.
					if ("OK".equals(status)) {
						j = j.optJSONObject("info").optJSONObject("group");
						groupBean = AnalyJsonUtil.getJoinGroupBean(j);
						Facede.getInstance().sendNotification(
								new Notification("CMD_PROJECT_PUBLIC",
										"", NotifyType.TYPE_REFRESH_GROUPS_LIST, null));// 设置我的社群数据
						createdOkAndInvite();
					} else
						showCustomBottomToast(R.string.group_error_info);
				} catch (JSONException e) {
					e.printStackTrace();
					if (!"net failed".equals(msg.obj.toString()))
						showCustomBottomToast(R.string.group_error_info);
				}
			} else if (msg.what == 102) {// 上传头像
				if (StringUtil.uselessResult(msg.obj.toString())) {
					showCustomBottomToast(R.string.net_error_cause1);
				} else {
					// On success the reply text is the stored picture path. It is shown in the
					// avatar view and reused by the create request, and the camera's temporary
					// file is deleted.
					avatarPath = msg.obj.toString();// 在上传个人头像成功之后,获取成功之后的图片路径
					finalBitmap.display(ivUploadAvatar, avatarPath);
					showCustomBottomToast(R.string.userlogo_success2);
					UploadImgUtils.deleteFile(CreateGroupNew2Activity.this,
							"userQuesLogo.jpg");
				}
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

}
