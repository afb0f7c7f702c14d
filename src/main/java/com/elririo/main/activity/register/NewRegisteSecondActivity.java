/*
 * Runs a three-screen registration form; createdTag records the visible screen and gates each
 * "next" action. Screen one takes a name, a sex and an optional avatar, screen two takes a job
 * title (rctypeId 1) or a school and major (rctypeId 0), and screen three shows an industry grid
 * fetched from the server. Server calls go out through sendNotification under the command names
 * bound in registNotifications, and replies come back to handNotification under the reply names.
 * The avatar goes from the photo dialog to camera or gallery, then onActivityResult, then
 * UploadImgUtils, then taskCallBack, which uploads it; a successful reply stores avatarPath for
 * later submission. stepfour fills the shared hashMap and sends it, and a successful reply saves
 * the session and opens FrameActivity.
 */
package com.elririo.main.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.elririo.activity.FrameActivity;
import com.elririo.activity.LoginActivity;
import com.elririo.activity.R;
import com.elririo.cmd.group.GroupUploadImgCmd;
import com.elririo.cmd.menu.NewAttSchoolCodeCmd;
import com.elririo.cmd.register.NewGetHyCmd;
import com.elririo.cmd.register.NewInputInfoCmd;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.IOSDialog;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.ImageUtil;
import com.quaranor.util.StringUtil;
import com.quaranor.util.UploadImgUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 注册资料录入：步骤一填写头像、性别、昵称；步骤二填写职务或院校专业；步骤三选择行业后提交
 */
@ELayout(Layout = R.layout.activity_register_second_new)
public class NewRegisteSecondActivity extends ElanwBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, SocialCallBack, TextView.OnEditorActionListener {

	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.grideView)
	private GridView grideView;
	@EWidget(id = R.id.tab_title_content)
	private TextView title;
	@EWidget(id = R.id.etName)
	private EditText etName;
	@EWidget(id = R.id.etJob)
	private EditText etJob;// 院校
	@EWidget(id = R.id.etPosition)
	private EditText etPosition;// 专业
	@EWidget(id = R.id.zcJob)
	private EditText zcJob;// 职称
	@EWidget(id = R.id.btnNext_step_1)
	private Button btnNext_step_1;
	@EWidget(id = R.id.btnNext_step_2)
	private Button btnNext_step_2;
	@EWidget(id = R.id.ivAvatar)
	private ImageView ivAvatar;
	@EWidget(id = R.id.lavatar)
	private LinearLayout lavatar;
	@EWidget(id = R.id.llBoy)
	private LinearLayout llBoy;
	@EWidget(id = R.id.llGril)
	private LinearLayout llGril;
	@EWidget(id = R.id.tvBoy)
	private TextView tvBoy;
	@EWidget(id = R.id.tvGril)
	private TextView tvGril;
	@EWidget(id = R.id.ivBoyTag)
	private ImageView ivBoyTag;
	@EWidget(id = R.id.ivGrilTag)
	private ImageView ivGrilTag;
	@EWidget(id = R.id.llLogin)
	private LinearLayout llLogin;
	@EWidget(id = R.id.zcPosition)
	private RelativeLayout zcPosition;// 职称专业
	@EWidget(id = R.id.llRegistType1)
	private LinearLayout llRegistType1;// 保保圈
	@EWidget(id = R.id.llRegistType2)
	private LinearLayout llRegistType2;// 帽子圈
	@EWidget(id = R.id.ivRegistTag1)
	private ImageView ivRegistTag1;
	@EWidget(id = R.id.ivRegistTag2)
	private ImageView ivRegistTag2;
	@EWidget(id = R.id.tvTag1)
	private TextView tvTag1;
	@EWidget(id = R.id.tvTag2)
	private TextView tvTag2;
	@EWidget(id = R.id.tvprofession)
	private TextView tvprofession;
	@EWidget(id = R.id.yjs_profession)
	private RelativeLayout yjs_profession;
	@EWidget(id = R.id.rlPosition)
	private RelativeLayout rlPosition;
	@EWidget(id = R.id.tvjob)
	private TextView tvjob;
	@EWidget(id = R.id.et_change)
	private EditText et_change;//自定义行业
	@EWidget(id = R.id.register_step_1)
	private View registerStep1;
	@EWidget(id = R.id.register_step_2)
	private View registerStep2;
	@EWidget(id = R.id.register_step_3)
	private View registerStep3;
	@EWidget(id = R.id.rg_jobchoose)
	private RelativeLayout  rg_jobchoose;//其他下自定义
	@EWidget(id = R.id.hySure)
	private Button  hySure;//点击  确认下一步
	
	/**
	 * Sent as person_sex when neither sex button is tapped; llBoy and llGril overwrite it.
	 */
	private String sex = "男";
	/**
	 * 1 selects the job-title branch and 0 the school branch; llRegistType1/2 set it, and it
	 * decides which fields stepfour sends and whether attentionSchool runs after success.
	 */
	private int rctypeId = 1;
	/**
	 * Read from the "pId" intent extra in initView and used as the JPush alias, as person_id and
	 * as the id for attentionSchool.
	 */
	private String pid;
	/**
	 * Written only by Hyid; a grid tap puts its id straight into hashMap instead.
	 */
	private String tradeid;
	private UploadImgUtils uploadImgUtils;
	/**
	 * Request codes passed to UploadImgUtils and matched again in onActivityResult.
	 */
	private static final int CAMERA_FLAG = 100;
	private static final int PICTURE_ZOOM = 101;
	/**
	 * One map is reused for every submission. Keys put earlier, such as a tradeid from a grid tap
	 * or a tradeName from Hyid, stay in it for later submits unless they are overwritten or removed.
	 */
	private HashMap<String, String> hashMap = null;

	private IOSDialog iosDialog;
	/**
	 * Stays null until an upload reply succeeds; stepfour puts it under "pic" whatever it holds.
	 */
	private String avatarPath;
	/**
	 * Created lazily by uploadimg and dismissed at the start of every handled reply.
	 */
	private CustomProgressDialog customDialog = null;
	/**
	 * 1, 2 or 3 for the visible screen; stepTwo and stepThree set it, and the click and editor
	 * handlers check it so a stale tap cannot skip a screen.
	 */
	private int createdTag = 1; 
	private Adapter adapter = null;
	/**
	 * The same list object is handed to Adapter, so it is refilled in place rather than replaced.
	 */
	private ArrayList<RegisterBean> dataList = null;

	@Override
	public void registNotifications() {
		// Each command object is bound to its name; the industry command is also given its own
		// request and reply names plus mediatorName so its reply reaches this activity.
		registNotification("CMD_INPUT_INFO", new NewInputInfoCmd());
		registNotification("CMD_GET_HANG_YE", new NewGetHyCmd("salarycheck_all",
				"getChooseTrade", "CMD_GET_HANG_YE", "RES_GET_HANG_YE", mediatorName));
		registNotification("CMD_ATTENTION_SCHOOL", new NewAttSchoolCodeCmd());
		registNotification("CMD_UPLOAD_IMG", new GroupUploadImgCmd());
	}
	@Override
	public void removeNotifications() {
		// Unbinds the same four command names bound in registNotifications.
		removeNotification("CMD_UPLOAD_IMG");
		removeNotification("CMD_INPUT_INFO");
		removeNotification("CMD_GET_HANG_YE");
		removeNotification("CMD_ATTENTION_SCHOOL");
	}

	@Override
	public String[] listNotificationInterests() {
		// Only these four reply names are delivered to handNotification.
		return new String[] { "RES_INPUT_INFO",
								"RES_UPLOAD_IMG",
								"RES_GET_HANG_YE",
								"RES_ATTENTION_SCHOOL" };
	}

	@Override
	public void handNotification(INotification notification) {
		// Any reply closes the upload progress dialog, whichever command it answers.
		if (customDialog != null && customDialog.isShowing()){
			customDialog.dismiss();
		}
		if ("RES_INPUT_INFO".equals(notification.getName())) {
			HashMap<String, Object> hash = (HashMap<String, Object>) notification.getObj();
			if ((Boolean) hash.get("success")) {
				// Name and id are read from the field hashMap that stepfour filled, not from the
				// reply.
				MyApplication.getInstance().getPersonSession().setPerson_iname(hashMap.get("person_iname"));
				// The stored "user_avavtar" preference wins; avatarPath is only the fallback.
				MyApplication.getInstance().getPersonSession().setPic(SharedPreferencesHelper.getString(this, "user_avavtar", avatarPath));
				MyApplication.getInstance().getPersonSession().setYjs(rctypeId == 0);
				MyApplication.getInstance().getPersonSession().setPerson_sex(sex);
				// The session is persisted before FrameActivity starts; the job branch updates and
				// persists it a second time below.
				SharedPreferencesHelper.putObject(this, "personSession", MyApplication.getInstance().getPersonSession());
				SharedPreferencesHelper.putString(this, "id", hashMap.get("person_id"));
				SharedPreferencesHelper.putString(this, "person_iname", hashMap.get("person_iname"));
				Intent intent = new Intent(this, FrameActivity.class);
				startActivity(intent);
				showToast("登录成功!");
				if (rctypeId == 0){
					// Only the student branch follows the school, with the id received in the intent.
					attentionSchool(etJob.getEditableText().toString().trim() , pid);
				}else{
					MyApplication.getInstance().getPersonSession().setTrade_job_desc(zcJob.getEditableText().toString().trim());
					SharedPreferencesHelper.putObject(this, "personSession", MyApplication.getInstance().getPersonSession());
				}
			} else
				showToast(hash.get("desc").toString());
		}else if ("RES_GET_HANG_YE".equals(notification.getName())) {
			
			// This local map shadows the field, so the submission map is untouched here.
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			if ((Boolean) hashMap.get("success")){
				// 刷新行业选择列表
				if(dataList.size() > 0)
					dataList.clear();
				dataList.addAll((ArrayList)hashMap.get("list"));
				adapter.notifyDataSetChanged();
			}
		}else if ("RES_UPLOAD_IMG".equals(notification.getName())) 
		{
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			boolean success = (Boolean) hashMap.get("success");
			String status = (String) hashMap.get("status_desc");
			// The server path becomes avatarPath, while the preview is decoded from imgs, the
			// bytes kept by taskCallBack.
			String pathStr = (String)hashMap.get("path");
			if (success) {
				avatarPath = pathStr;
				showToast("上传头像成功");
				lavatar.setVisibility(View.GONE);
				ivAvatar.setVisibility(View.VISIBLE);
				ivAvatar.setImageBitmap(ImageUtil.centerSquareScaleBitmap(ImageUtil.getimage(imgs), 300));
				// The camera's temporary file is removed only after a successful upload.
				UploadImgUtils.deleteFile(this, "userQuesLogo.jpg");
			}else{
				// An "access failed" status gets its own string resource; every other failure gets
				// the generic toast.
				if("access failed".equals(status)){
					showToast(R.string.access_failed);
				}else{
					showToast("上传头像失败");
				}
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Only the three command names below show a message. Failures of other commands are dropped
		// here.
		if (exception.getNotification()!=null) {
			if ("CMD_INPUT_INFO".equals(exception.getNotification().getName()))
				showToast("获取验证码失败!");
			else if ("CMD_REGIST_ING".equals(exception.getNotification().getName())) showToast("注册失败!");
			else if ("CMD_UPLOAD_IMG".equals(exception.getNotification().getName())) {
				// Closes the dialog opened by uploadimg, matching what handNotification does on a
				// reply.
				if (customDialog != null && customDialog.isShowing()) customDialog.dismiss();
				showToast("上传头像失败");
			}
		}
		
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// Read as a Serializable extra and cast to String.
		pid = (String) getIntent().getSerializableExtra("pId");
		// Created once, so keys survive across screens and repeated submits.
		if (hashMap == null)
			hashMap = new HashMap<String, String>();
		ivBack.setOnClickListener(this);
		title.setText("个人档案");

		lavatar.setOnClickListener(this);
		ivAvatar.setOnClickListener(this);
		llBoy.setOnClickListener(this);
		llGril.setOnClickListener(this);
		zcPosition.setOnClickListener(this);
		rlPosition.setOnClickListener(this);
		yjs_profession.setOnClickListener(this);
		llRegistType1.setOnClickListener(this);
		llRegistType2.setOnClickListener(this);
		// The push alias is set to pid with no tags, and the callback ignores the result.
		JPushInterface.setAliasAndTags(this, pid, null,
				new TagAliasCallback() {
					@Override
					public void gotResult(int responseCode, String alias,
							Set<String> tags) {
					}
				});
		et_change.addTextChangedListener(new MyTextWatcher());	//设置自定义文本编辑框的监听器
		// The grid, adapter and handlers share dataList, which stays empty until the industry
		// reply arrives.
		dataList = new ArrayList<RegisterBean>();
		adapter=new Adapter(dataList,this);
		grideView.setAdapter(adapter);// 为GridView添加adapter
		grideView.setOnItemClickListener(this);
		iosDialog = new IOSDialog(this, R.layout.ios_dialog);
		iosDialog.setOutSide(true);
		// Passing this as the callback routes processed image bytes to taskCallBack.
		uploadImgUtils = new UploadImgUtils(this, this);
		hySure.setOnClickListener(this);
		// etName and etPosition use onEditorAction below; zcJob gets its own handler.
		etName.setOnEditorActionListener(this);	//为文本框设置响应
		etName.requestFocus();
		
		// On IME_ACTION_NEXT in the job branch with a non-blank title, jumps to screen three;
		// createdTag is not checked, and every action is consumed by returning true.
		zcJob.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_NEXT){
					if(rctypeId == 1){//在职人士
						if(!StringUtil.formatString(zcJob.getEditableText().toString().trim())){
							stepThree();
						}
					}
				}
				return true;
			}
		});
		etPosition.setOnEditorActionListener(this);
		etJob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){//获得焦点
						etJob.getEditableText().toString().trim().length();
					}
			}
		});
		btnNext_step_1.setOnClickListener(this);
		btnNext_step_2.setOnClickListener(this);
		llLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:// 返回按钮
			finish();
			break;
		case R.id.rlPosition:
			etJob.requestFocus();
			break;
		case R.id.llLogin:// 登录
			Intent lIntent = new Intent();
				lIntent.setClass(NewRegisteSecondActivity.this,
						LoginActivity.class);
			startActivity(lIntent);
			break;

		case R.id.lavatar:// 上传头像
		// Both the placeholder and the preview open the photo dialog; its two option listeners are
		// set again on every show and lead back into onClick.
		case R.id.ivAvatar:
			iosDialog.show();
			Window window = iosDialog.getWindow();
			TextView make_photo = (TextView) window.findViewById(R.id.make_photo);
			TextView chosen_photo = (TextView) window.findViewById(R.id.chosen_photo);
			make_photo.setOnClickListener(this);
			chosen_photo.setOnClickListener(this);
			break;
		case R.id.llBoy:// 性别-男
			// The two sex buttons swap background, icon and text colour, so exactly one appears
			// selected.
			llBoy.setBackgroundResource(R.drawable.sex_gril_bg);
			llGril.setBackgroundResource(R.drawable.sex_boy_bg);
			ivBoyTag.setBackgroundResource(R.drawable.icon_android_boy_click);
			ivGrilTag.setBackgroundResource(R.drawable.icon_android_girl_def);
			tvBoy.setTextColor(getResources().getColor(R.color.white));
			tvGril.setTextColor(getResources().getColor(R.color.gray_ba));
			sex = "男";

			break;
		case R.id.llGril:// 性别-女
			llBoy.setBackgroundResource(R.drawable.sex_boy_bg);
			llGril.setBackgroundResource(R.drawable.sex_gril_bg);
			ivBoyTag.setBackgroundResource(R.drawable.icon_android_boy_def);
			ivGrilTag.setBackgroundResource(R.drawable.icon_android_girl_click);
			tvBoy.setTextColor(getResources().getColor(R.color.gray_ba));
			tvGril.setTextColor(getResources().getColor(R.color.white));
			sex = "女";

			break;
		case R.id.llRegistType1:// 保保圈--切换
			zcPosition.setVisibility(View.VISIBLE);
			yjs_profession.setVisibility(View.GONE);
			rlPosition.setVisibility(View.GONE);
			// A non-blank title is saved to "curJob" and then read back, so the field keeps its
			// text; if it is blank, the last saved value refills it, and it stays blank if none
			// was saved.
			if (!StringUtil.formatString(zcJob.getText().toString().trim())) {
				SharedPreferencesHelper.putString(this, "curJob", zcJob
						.getText().toString().trim());
			}
			llRegistType1.setBackgroundResource(R.drawable.sex_gril_bg);
			llRegistType2.setBackgroundResource(R.drawable.sex_boy_bg);
			ivRegistTag1.setBackgroundResource(R.drawable.icon_android_bao_click);
			ivRegistTag2.setBackgroundResource(R.drawable.icon_android_maozi_def);
			tvTag1.setTextColor(getResources().getColor(R.color.white));
			tvTag2.setTextColor(getResources().getColor(R.color.gray_ba));
			rctypeId = 1;
			if (!StringUtil.formatString(SharedPreferencesHelper.getString(
					this, "curJob", ""))) {
				zcJob.setText(SharedPreferencesHelper.getString(this,
						"curJob", ""));
			} else
				zcJob.setText("");
			break;
		case R.id.llRegistType2:// 帽子圈切换
			yjs_profession.setVisibility(View.VISIBLE);
			rlPosition.setVisibility(View.VISIBLE);
			zcPosition.setVisibility(View.GONE);
			// The school and major texts are saved and restored the same way as curJob. For
			// example, with etJob blank and "curYuanxiao" holding an earlier school, etJob is
			// refilled with that school.
			if (!StringUtil.formatString(etJob.getText().toString().trim())) {
				SharedPreferencesHelper.putString(this,
						"curYuanxiao", etJob.getText().toString().trim());
			}
			if (!StringUtil.formatString(etPosition.getText().toString().trim())) {
				SharedPreferencesHelper.putString(this,
						"curZhuanye", etPosition.getText().toString().trim());
			}
			llRegistType1.setBackgroundResource(R.drawable.sex_boy_bg);
			llRegistType2.setBackgroundResource(R.drawable.sex_gril_bg);
			ivRegistTag1.setBackgroundResource(R.drawable.icon_android_bao_def);
			ivRegistTag2.setBackgroundResource(R.drawable.icon_android_maozi_click);
			tvTag1.setTextColor(getResources().getColor(R.color.gray_ba));
			tvTag2.setTextColor(getResources().getColor(R.color.white));
			rctypeId = 0;
			// The label and hint are changed only here; switching back to the job branch does not
			// reset them.
			tvjob.setText("就读院校？");
			etPosition.setHint("点击输入");
			if (!StringUtil.formatString(SharedPreferencesHelper.getString(this,
					"curYuanxiao", ""))) {
				etJob.setText(SharedPreferencesHelper.getString(this,"curYuanxiao", ""));
			} else
				etJob.setText("");
			
			if (!StringUtil.formatString(SharedPreferencesHelper.getString(
					this, "curZhuanye", ""))) {
				etPosition.setText(SharedPreferencesHelper.getString(this,
						"curZhuanye", ""));
			} else
				etPosition.setText("");

			break;
		case R.id.btnNext_step_1:// 点击下一步
			if(createdTag == 1 ){
				// formatString returning true is treated as blank input, as the toast shows; the
				// same test guards every required field below.
				if (StringUtil.formatString(etName.getEditableText().toString().trim())) {
					showToast("用户名称不能为空!");
					break;
				} else {
					stepTwo();
				}
			}
			
			break;
		case R.id.hySure:
			if(createdTag == 3){//选行业
				// A typed industry is required; Hyid turns it into a tradeid or a tradeName before
				// stepfour submits.
				if (StringUtil.formatString(et_change.getText().toString().trim())) {
					showToast("必须填写行业!");
					break;
				}else{
					Hyid();
					stepfour();
				}
				//到注册第四步 输入信息
			}
			break;
		case R.id.zcPosition:
			zcJob.requestFocus();	//点击职务，投掷给输入框焦点
			break;
		case R.id.yjs_profession:
			etPosition.requestFocus();
	          break;
		case R.id.btnNext_step_2:// 第二步市点击下一步
			Log.e("点击下一步跳转到行业选择界面", "------------------------>>");
			// The school branch needs both school and major and the job branch needs a title; if a
			// field is blank, nothing happens and no toast appears.
			if (createdTag == 2) {
				if (rctypeId == 0) {
					if (!StringUtil.formatString(etJob.getEditableText()
							.toString().trim())
							&& !StringUtil.formatString(etPosition
									.getEditableText().toString().trim()))
						stepThree();
				} else if (rctypeId == 1) {
					if (!StringUtil.formatString(zcJob.getEditableText()
							.toString().trim())) {
						stepThree();
					}
				}
			}
			break;
		case R.id.make_photo:// 拍照
			// The photo is written to a fixed file name that onActivityResult checks and
			// handNotification deletes after upload.
			uploadImgUtils.startCamera(CAMERA_FLAG, "userQuesLogo.jpg");
			if (iosDialog != null && iosDialog.isShowing()) {
				iosDialog.dismiss();
				}
			break;
		case R.id.chosen_photo:// 本地相册
			uploadImgUtils.startGallery(PICTURE_ZOOM);
			if (iosDialog != null && iosDialog.isShowing()) {
				iosDialog.dismiss();
			}
			break;
		}
	}

	/**
	 * 第二步，职务或院校专业填写界面
	 */
	private void stepTwo() {
		
		registerStep1.setVisibility(View.GONE);
		registerStep2.setVisibility(View.VISIBLE);
		// Focus moves to the job-title field even when the school branch is selected.
		zcJob.requestFocus();
		// Setting 2 enables btnNext_step_2 and the screen-two part of onEditorAction.
		createdTag = 2;
	}

	/**
	 * 第三步，行业选择界面，并请求行业列表
	 */
	private void stepThree() {
		title.setText("行业选择");
		//隐藏键盘
		View v = getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		
		
		registerStep2.setVisibility(View.GONE);
		registerStep3.setVisibility(View.VISIBLE);
		createdTag = 3; 
		// The request carries an empty JSON object; its reply fills the grid through
		// handNotification.
		sendNotification(new Notification("CMD_GET_HANG_YE", mediatorName, new JSONObject()));
		
		
	}
	
	private void stepfour(){
		// Common fields are written on every submit; the branch fields written next are added
		// without removing the other branch's keys.
		hashMap.put("person_id", pid);
		hashMap.put("pic", avatarPath);
		hashMap.put("rctypeId", rctypeId + "");
		hashMap.put("person_sex", sex);
		hashMap.put("person_iname", etName.getEditableText().toString().trim());
		if (rctypeId == 1) {
			hashMap.put("person_job_now", zcJob.getEditableText().toString().trim());
		} else {
			hashMap.put("zym", etPosition.getEditableText().toString().trim());
			hashMap.put("school", etJob.getEditableText().toString().trim());
		}
		inputInfo(hashMap);
		
	}
	
	/**提交个人资料，包括头像 性别 昵称等*/
	public void inputInfo(HashMap<String, String> hashMap) {
		// JsonParams.savePersonInfo2 converts the map into the request body.
		JSONObject params = JsonParams.savePersonInfo2(hashMap);
		sendNotification(new Notification("CMD_INPUT_INFO", mediatorName,params));
	}
	
	/**
	 * @param school 关注的院校文本
	 * @param pid 自己的ID
	 */
	public void attentionSchool(String school, String pid) {
		JSONObject params = JsonParams.addSchool(school, pid);
		sendNotification(new Notification("CMD_ATTENTION_SCHOOL", mediatorName,params));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) { // 回调启动类型
		// A request code of -1 is handled like CAMERA_FLAG.
		case -1:
		case CAMERA_FLAG:
			// A camera result is processed only for RESULT_OK and when checkFileExpire reports the
			// temporary file as not expired.
			if (resultCode == RESULT_OK && !UploadImgUtils.checkFileExpire(this, "userQuesLogo.jpg"))
				uploadImgUtils.resultCamera("userQuesLogo.jpg");
			break;
		case PICTURE_ZOOM:
			// A gallery result is processed whenever data is present, without checking resultCode.
			if (data != null) {
				uploadImgUtils.resultGallery(data.getData());
			}

			break;
		}

	}

	/**
	 * Set by taskCallBack and read later to show the preview once the upload reply succeeds.
	 */
	byte[] imgs;

	@Override
	public void taskCallBack(int taskId, boolean success, Object result) {
		if (success) {
			imgs = (byte[]) result;
			// Base64.DEFAULT wraps its output into lines; the encoded text is the whole upload
			// payload.
			String tps = Base64.encodeToString(imgs, Base64.DEFAULT);
			// 发往服务器
			uploadimg(tps);

		} else {
			showToast("上传失败了!");
		}
	}

	/**
	 * 上传tps
	 * 
	 * @param tps
	 */
	private void uploadimg(String tps) {
		// One dialog is created and reused for every upload.
		if (customDialog == null) {
			customDialog = new CustomProgressDialog(this);
		}
		customDialog.setMessage("正在上传图片").show();
		JSONObject json = JsonParams.uploadImg(tps);
		sendNotification(new Notification("CMD_UPLOAD_IMG", mediatorName,json));
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		 RegisterBean bean = dataList.get(position);
		 // The row named "其他" does not submit; it is marked checked and reveals the custom input,
		 // whose text is then handled by hySure.
		 if("其他".equals(bean.getRegister_profession())){
			 bean.setChecked(true);
			 adapter.notifyDataSetChanged();
			 et_change.requestFocus();
			 imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			 rg_jobchoose.setVisibility(View.VISIBLE);
		 }else{
			 // Any other row puts its id and submits at once; a tradeName stored by an earlier
			 // Hyid call stays in the map.
			 hashMap.put("tradeid", dataList.get(position).getRegister_id()); 
		 	 stepfour();
		 }
	}

	/**
	 * Renders each RegisterBean in dataList as one tag cell, styled by its checked flag.
	 */
	class Adapter extends BaseAdapter {
		private ArrayList<RegisterBean> tags;
		private Context context;

		public Adapter(ArrayList<RegisterBean> tags, Context context) {
			super();
			this.tags = tags;
			this.context = context;
		}

		@Override
		public int getCount() {
			return tags.size();
		}

		@Override
		public Object getItem(int position) {
			return tags.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change when the list is refilled.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GetView getView; 
			// A view-holder pattern: new cells inflate the layout and cache the TextView in a tag,
			// and recycled cells reuse it.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_expert_item_layout, null);
				getView = new GetView();
				getView.tvTag = (TextView) convertView.findViewById(R.id.tvTag);
				convertView.setTag(getView);
			} else {
				getView = (GetView) convertView.getTag();
			}
			RegisterBean tagBean = tags.get(position);
			getView.tvTag.setText(tagBean.getRegister_profession());
			// A checked row gets the grey background with white text; any other row gets the white
			// background with dark text.
			if (tagBean.isChecked()) {
				getView.tvTag.setBackgroundResource(R.drawable.btn_share_bg_gray2_18);
				getView.tvTag.setTextColor(getResources().getColor(R.color.white));
			} else {
				getView.tvTag.setBackgroundResource(R.drawable.btn_share_bg_white_18);
				getView.tvTag.setTextColor(getResources().getColor(R.color.gray_32));
			}
			return convertView;
		}

		class GetView {
			TextView tvTag;
		}
	}

	/*根据输入的行业名称得到行业id*/
	private void Hyid(){
		// All spaces are removed, so "I T" is matched as "IT". For example, with the list
		// ["A","B"] and input "B", row 0 writes tradeName and removes tradeid, then row 1 writes
		// tradeid and removes tradeName. Input "C" ends with only tradeName "C". An empty list
		// leaves the map unchanged.
		String curContent = et_change.getText().toString().trim().replace(" ", "");
		if (!StringUtil.formatString(curContent)) {
					for (int i = 0; dataList != null && i < dataList.size(); i++) {
						// An exact name match stores the trade id, drops tradeName and stops. Each
						// row that does not match rewrites tradeName with the same text and drops
						// any earlier tradeid.
						if (curContent.equals(dataList.get(i).getRegister_profession())) {
							tradeid = dataList.get(i).getRegister_id();
							hashMap.put("tradeid", tradeid); 
							hashMap.remove("tradeName");
							return;
						}else{
							hashMap.put("tradeName", curContent);
							hashMap.remove("tradeid");
						}
					}
					return;
		      }	
		}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only IME_ACTION_NEXT is handled, and every action is consumed by returning true.
		switch (actionId) {
		case EditorInfo.IME_ACTION_NEXT:	//actionId:5
			// After stepTwo sets createdTag to 2, the check below runs for the same key press. For
			// example, in the school branch with school and major already filled, one NEXT goes
			// from screen one straight to screen three.
			if(createdTag == 1 ){
				if (StringUtil.formatString(etName.getEditableText().toString().trim())) {
					showToast("用户名称不能为空!");
					break;
				} else {
					stepTwo();
				}
			}
			
			if(createdTag == 2){
				// Only the school branch advances here; the job branch uses zcJob's own listener.
				if(rctypeId == 0){	//学生
					if (!StringUtil.formatString(etJob.getEditableText().toString().trim()) && 
							!StringUtil.formatString(etPosition.getEditableText().toString().trim())){
						stepThree();
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * All three callbacks are empty, so edits in et_change trigger nothing; the text is read only
	 * when hySure is tapped.
	 */
	private class MyTextWatcher implements TextWatcher {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}
	
}
