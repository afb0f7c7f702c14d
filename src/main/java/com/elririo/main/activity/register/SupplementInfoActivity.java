/*
 * Runs a two-step profile completion form for the current PersonSession and submits it to the
 * server. initView prefills name, sex, avatar, industry and position from the session. The
 * right-hand button checks the name and slides to step two, then checks the industry and sends
 * CMD_INPUT_INFO. An avatar picked by camera or gallery arrives as bytes in taskCallBack and is
 * uploaded Base64-encoded as CMD_UPLOAD_IMG, whose reply sets avatarPath. A successful
 * RES_INPUT_INFO writes the values into the session and preferences, sets isSuccess so finish()
 * keeps the session, and opens FrameActivity; any other exit clears the session.
 */
package com.elririo.main.activity.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.FrameActivity;
import com.elririo.activity.R;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.cmd.group.GroupUploadImgCmd;
import com.elririo.cmd.register.NewInputInfoCmd;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.IOSDialog;
import com.elririo.dialog.ShowYesOrNoDialog;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.setting.YonghXieyi;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.ImageUtil;
import com.quaranor.util.StringUtil;
import com.quaranor.util.UploadImgUtils;

import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 *个人档案
 */
@ELayout(Layout = R.layout.activity_supplement)
public class SupplementInfoActivity extends ElanwBaseActivity implements
		View.OnClickListener, SocialCallBack {
	@EWidget(id = R.id.tab_title_content)
	private TextView tab_title_content;

	@EWidget(id = R.id.btnRight)
	private Button btnRight;

	@EWidget(id = R.id.ivAvatar)
	private ImageView ivAvatar;

	@EWidget(id = R.id.llBoy)
	private LinearLayout llBoy;
	@EWidget(id = R.id.llGril)
	private LinearLayout llGril;

	@EWidget(id = R.id.ivBoyTag)
	private ImageView ivBoyTag;
	@EWidget(id = R.id.ivGrilTag)
	private ImageView ivGrilTag;

	@EWidget(id = R.id.tvBoy)
	private TextView tvBoy;
	@EWidget(id = R.id.tvGril)
	private TextView tvGril;

	@EWidget(id = R.id.cbGreed)
	private CheckBox cbGreed;
	@EWidget(id = R.id.tvGreed)
	private TextView tvGreed;

	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.lavatar)
	private LinearLayout lavatar;

	@EWidget(id = R.id.etName)
	private EditText etName;
	@EWidget(id = R.id.etPosition)
	private EditText etPosition;

	@EWidget(id = R.id.tvHy)
	private TextView tvHy;
	@EWidget(id = R.id.tvNoInputHy)
	private TextView tvNoInputHy;
	@EWidget(id = R.id.llHy)
	private LinearLayout llHy;

	/**
	 * Sheet offering camera or gallery; onClick gives its two rows this activity as listener each
	 * time it opens.
	 */
	private IOSDialog iosDialog;

	@EWidget(id = R.id.register_step_1)
	private LinearLayout llSupplement_step_1;// 注册一，完善基本信息
	@EWidget(id = R.id.llSupplement_step_2)
	private LinearLayout llSupplement_step_2;// 注册一，个人档案

	/**
	 * Launches the camera and gallery requests and is fed their results from onActivityResult;
	 * built in initView with this activity passed twice.
	 */
	private UploadImgUtils uploadImgUtils;
	/**
	 * Request codes that onActivityResult uses to tell the camera (CAMERA_FLAG) from the gallery
	 * (PICTURE_ZOOM).
	 */
	private static final int CAMERA_FLAG = 100;

	private ShowYesOrNoDialog yesDialog;

	private CustomProgressDialog customDialog;
	/**
	 * Parameters of the last submit, filled by stepOk; the success branch of handNotification
	 * reads person_id and person_iname back from it. The upload branch declares a local of the
	 * same name that hides this field.
	 */
	private HashMap<String, String> hashMap = new HashMap<String, String>();

	/**
	 * Current form step, 1 or 2; canCommtent moves it forward and onBackPress moves it back.
	 */
	private int createdTag = 1;
	/**
	 * Screen width in pixels, measured in initView; each step slide moves a panel by exactly this
	 * much, e.g. 1080 pixels on a 1080-pixel-wide screen.
	 */
	private int mScreenWidth = -1;

	/**
	 * Server path of the avatar: taken from the session, replaced by the path in a successful
	 * RES_UPLOAD_IMG, and sent as pic on submit.
	 */
	private String avatarPath;

	private String pid = "";

	private String pname = "";

	private String sex = "";

	private String tradeid = "";

	private String tradename = "";

	private String job_now = "";

	// 头像缓存图片
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;

	private static final int PICTURE_ZOOM = 101;

	/**
	 * Set only just before the successful submit calls finish().
	 */
	private boolean isSuccess = false;

	/**
	 * Leaving by any other route, including back from step one, clears the whole person session.
	 */
	@Override
	public void finish() {
		if (!isSuccess)
			MyApplication.getInstance().getPersonSession().clearPersonSession();

		super.finish();
	}

	@Override
	public void registNotifications() {
		registNotification("CMD_INPUT_INFO", new NewInputInfoCmd());
		registNotification("CMD_UPLOAD_IMG", new GroupUploadImgCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_INPUT_INFO");
		removeNotification("CMD_UPLOAD_IMG");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_INPUT_INFO", "RES_UPLOAD_IMG" };
	}

	/**
	 * The progress dialog closes first, so it disappears for either reply, successful or not.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		if (customDialog != null && customDialog.isShowing())
			customDialog.dismiss();

		if ("RES_INPUT_INFO".equals(notification.getName())) {
			HashMap<String, Object> hash = (HashMap<String, Object>) notification
					.getObj();
			// Form values go into the shared session, which is saved under personSession; id and
			// person_iname come from the submitted map, so they match pid and pname. isSuccess
			// must be set before finish(), or the session just saved would be cleared.
			if ((Boolean) hash.get("success")) {
				// 完善成功,存储数据
				MyApplication.getInstance().getPersonSession()
						.setPerson_iname(pname);
				MyApplication.getInstance().getPersonSession().setPic(avatarPath);
				MyApplication.getInstance().getPersonSession().setPerson_sex(sex);
				MyApplication.getInstance().getPersonSession()
						.setPerson_job_now(job_now);
				MyApplication.getInstance().getPersonSession()
						.setTrade_job_desc(tradename);
				MyApplication.getInstance().getPersonSession().setTradeid(tradeid);
				SharedPreferencesHelper.putObject(this, "personSession",
						MyApplication.getInstance().getPersonSession());
				SharedPreferencesHelper.putString(this, "id",
						hashMap.get("person_id"));
				SharedPreferencesHelper.putString(this, "person_iname",
						hashMap.get("person_iname"));
				isSuccess = true;
				Intent intent = new Intent(this, FrameActivity.class);
				startActivity(intent);
				finish();

				showToast("登录成功!");
			} else {
				// The failure text comes from the desc key here, while the upload reply uses
				// status_desc.
				showToast(hash.get("desc").toString());
			}
		} else if ("RES_UPLOAD_IMG".equals(notification.getName())) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
					.getObj();
			boolean success = (Boolean) hashMap.get("success");
			String status = (String) hashMap.get("status_desc");
			String pathStr = (String) hashMap.get("path");
			// On success the returned path becomes avatarPath, the add-avatar layout is hidden,
			// and the preview is drawn from imgs, the bytes kept by taskCallBack, with 300 passed
			// as the square size.
			if (success) {
				avatarPath = pathStr;
				showToast("上传头像成功");
				lavatar.setVisibility(View.GONE);
				ivAvatar.setVisibility(View.VISIBLE);
				ivAvatar.setImageBitmap(ImageUtil.centerSquareScaleBitmap(
						ImageUtil.getimage(imgs), 300));
			} else if ("access failed".equals(status)) {
				showToast(R.string.access_failed);
			} else {
				showToast("上传头像失败");
			}
		}

	}

	/**
	 * Only a failed CMD_INPUT_INFO produces a message; a failed upload just closes the dialog.
	 */
	@Override
	public void handleException(SoftException exception) {
		if (customDialog != null && customDialog.isShowing())
			customDialog.dismiss();

		if (exception != null
				&& exception.getNotification() != null) {
			if ("CMD_INPUT_INFO".equals(exception.getNotification()
					.getName())) {
				showToast("完善信息失败,请重试!");
			}
		}
	}

	/**
	 * Converts the map with JsonParams.savePersonInfo2 and posts it as CMD_INPUT_INFO; the reply
	 * comes back to handNotification as RES_INPUT_INFO.
	 */
	public void inputInfo(HashMap<String, String> hashMap) {
		JSONObject params = JsonParams.savePersonInfo2(hashMap);
		sendNotification(new Notification("CMD_INPUT_INFO", mediatorName,
				params));
	}

	/**
	 * Listeners are attached before the session values are applied, because the sex preset reuses
	 * onClick to style the selection.
	 */
	@Override
	public void initView(View view, Bundle savedInstanceState) {
		tab_title_content.setText("个人档案");
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		llBoy.setOnClickListener(this);
		llGril.setOnClickListener(this);
		lavatar.setOnClickListener(this);
		ivAvatar.setOnClickListener(this);
		cbGreed.setOnClickListener(this);
		tvGreed.setOnClickListener(this);
		tvHy.setOnClickListener(this);

		// 获取屏幕的宽度
		DisplayMetrics metric = new DisplayMetrics();
		SupplementInfoActivity.this.getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		// Must be set before any step slide runs; until then it is -1.
		mScreenWidth = metric.widthPixels;

		// Typing a position clears the industry error that canCommtent shows.
		etPosition.addTextChangedListener(new MyTextWatcher());

		iosDialog = new IOSDialog(this, R.layout.ios_dialog);
		iosDialog.setOutSide(true);

		// The incomplete-information prompt is shown every time the screen is created.
		yesDialog = new ShowYesOrNoDialog(this);
		yesDialog.setTextview("", "您的信息不完善!请完善信息", null, null);
		yesDialog.show();

		uploadImgUtils = new UploadImgUtils(this, this);

		finalBitmap = FinalBitmap.create(this);
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.header80);
		PersonSession ps = MyApplication.getInstance().getPersonSession();
		pid = ps.getPersonId();
		pname = ps.getPerson_iname();
		etName.setText(pname);
		sex = ps.getPerson_sex();
		// A stored 男 selects male and any other non-empty value selects female. A value that
		// StringUtil.formatString flags, the same test canCommtent uses to reject an empty name,
		// falls back to male.
		if (!StringUtil.formatString(sex)) {
			if (sex.equals("男")) {
				onClick(llBoy);
				sex = "男";
			} else {
				onClick(llGril);
				sex = "女";
			}
		} else {
			onClick(llBoy);
			sex = "男";
		}
		avatarPath = ps.getPic();
		// With a stored avatar, the add-avatar layout gives way to the image, loaded through
		// FinalBitmap with header80 as the placeholder.
		if (!StringUtil.formatString(avatarPath)) {
			lavatar.setVisibility(View.GONE);
			ivAvatar.setVisibility(View.VISIBLE);
			finalBitmap.display(ivAvatar, ps.getPic(), defaultBitmap);
		}

		// Industry text is set only when non-empty; canCommtent later reads the industry from this
		// view.
		tradename = ps.getTrade_job_desc();
		if (!StringUtil.formatString(tradename)) {
			tvHy.setText(tradename);
		}
		tradeid = ps.getTradeid();
		job_now = ps.getPerson_job_now();
		etPosition.setText(job_now);

	}

	@Override
	public void onClick(View v) {
		// Also handles the make_photo and chosen_photo rows of iosDialog, whose listeners are
		// attached here each time the sheet opens.
		switch (v.getId()) {
		case R.id.ivBack:
			onBackPress();
			break;
		case R.id.btnRight:
			canCommtent();
			break;
		case R.id.lavatar:
		case R.id.ivAvatar:
			iosDialog.show();
			Window window = iosDialog.getWindow();
			TextView make_photo = (TextView) window
					.findViewById(R.id.make_photo);
			TextView chosen_photo = (TextView) window
					.findViewById(R.id.chosen_photo);
			make_photo.setOnClickListener(this);
			chosen_photo.setOnClickListener(this);
			break;
		// In both sex branches sex_gril_bg marks the selected box and sex_boy_bg the other one,
		// and white text marks the selected label.
		case R.id.llBoy:
			llBoy.setBackgroundResource(R.drawable.sex_gril_bg);
			llGril.setBackgroundResource(R.drawable.sex_boy_bg);
			ivBoyTag.setBackgroundResource(R.drawable.icon_boy_yes);
			ivGrilTag.setBackgroundResource(R.drawable.icon_girl_no);
			tvBoy.setTextColor(getResources().getColor(R.color.white));
			tvGril.setTextColor(getResources().getColor(R.color.gray_ba));
			sex = "男";
			break;
		case R.id.llGril:
			llGril.setBackgroundResource(R.drawable.sex_gril_bg);
			llBoy.setBackgroundResource(R.drawable.sex_boy_bg);
			ivBoyTag.setBackgroundResource(R.drawable.icon_boy_no);
			ivGrilTag.setBackgroundResource(R.drawable.icon_girl_yes);
			tvBoy.setTextColor(getResources().getColor(R.color.gray_ba));
			tvGril.setTextColor(getResources().getColor(R.color.white));
			sex = "女";
			break;
		// The agreement checkbox gates the right button: unchecked disables it and greys it out,
		// checked enables it again.
		case R.id.cbGreed:
			if (!cbGreed.isChecked()) {
				btnRight.setEnabled(false);
				btnRight.setTextColor(getResources().getColor(
						R.color.hintcolor));
				btnRight.setBackgroundResource(R.drawable.btn_sure_normal);
			} else {
				btnRight.setEnabled(true);
				btnRight.setBackgroundResource(R.drawable.btn_sure_click);
				btnRight.setTextColor(getResources().getColor(R.color.white));
			}
			break;
		case R.id.tvGreed:
			// 协议
			Intent intent = new Intent();
			intent.setClass(this, YonghXieyi.class);
			startActivity(intent);
			break;
		case R.id.tvHy:
			// ALTER_PER_TRADE is passed through as changeType. The result returns under request code 2218.
			alterPersoninfo2(ParamKey.ALTER_PER_TRADE, tradename);
			break;
		// The camera writes to userQuesLogo.jpg, the same name onActivityResult passes to
		// resultCamera; the sheet closes after launching.
		case R.id.make_photo:
			uploadImgUtils.startCamera(CAMERA_FLAG, "userQuesLogo.jpg");

			if (iosDialog != null && iosDialog.isShowing()) {
				iosDialog.dismiss();
			}
			break;
		case R.id.chosen_photo:
			uploadImgUtils.startGallery(PICTURE_ZOOM);
			if (iosDialog != null && iosDialog.isShowing()) {
				iosDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Step one needs a non-blank name, then slides step one out to the left and step two in from
	 * the right. A name of two spaces trims to empty and only shows a toast, while Li moves
	 * createdTag from 1 to 2. Step two needs an industry and then submits through stepOk.
	 */
	private void canCommtent() {
		if (createdTag == 1) {
			pname = etName.getText().toString().trim();
			if (StringUtil.formatString(pname)) {
				showToast("您的名字不能为空!");
			} else {
				startTransAnim(llSupplement_step_1, 0, -mScreenWidth);
				startTransAnim(llSupplement_step_2, mScreenWidth, 0);
				llSupplement_step_1.setVisibility(View.GONE);
				llSupplement_step_2.setVisibility(View.VISIBLE);
				createdTag++;
			}
		} else if (createdTag == 2) {
			// The industry is read back from tvHy, so either the session prefill or the picker
			// result counts; the position may stay empty.
			tradename = tvHy.getText().toString().trim();
			job_now = etPosition.getText().toString().trim();
			if (StringUtil.formatString(tradename)) {
				showToast("您的行业不能为空!");
				tvNoInputHy.setVisibility(View.VISIBLE);
				llHy.setBackgroundResource(R.drawable.findpwd_backgrounp_click);
			} else {
				stepOk();
			}
		}
	}

	// 第二个页面点击确定的方法，保存完毕后跳首页
	private void stepOk() {
		// The dialog is created once and shared with uploads; handNotification or handleException
		// closes it.
		if (customDialog == null) {
			customDialog = new CustomProgressDialog(this);
		}
		customDialog.setMessage("正在提交完善的信息...");
		customDialog.show();
		hashMap.put("person_id", pid);
		hashMap.put("pic", avatarPath);
		hashMap.put("person_sex", sex);
		hashMap.put("person_iname", pname);
		hashMap.put("person_job_now", job_now);
		hashMap.put("tradeid", tradeid);
		hashMap.put("tradeName", tradename);
		inputInfo(hashMap);
	}

	/**
	 * 打开行业选择页面
	 */
	private void alterPersoninfo2(int alter_type, String curContent) {
		// The picker receives the current industry id and text; onActivityResult reads its reply
		// from the get_id and content extras.
		Intent it = new Intent(SupplementInfoActivity.this,
				ChooseProfessionActivity.class);
		it.putExtra("changeType", alter_type);
		it.putExtra("curContent", curContent);
		it.putExtra("get_id", tradeid);
		startActivityForResult(it, 2218);
	}

	/**
	 * Bytes of the last picked image, kept between taskCallBack and the RES_UPLOAD_IMG reply that
	 * draws the preview.
	 */
	byte[] imgs;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A camera result is used only when resultCode is RESULT_OK and a gallery result whenever
		// data is present. A picker result replaces tradeid and tradename, but updates tvHy only
		// when the new name is non-empty.
		switch (requestCode) {
		case RESULT_OK:
		case CAMERA_FLAG:
			if (resultCode == RESULT_OK) {
				uploadImgUtils.resultCamera("userQuesLogo.jpg");
			}
			break;
		case PICTURE_ZOOM:
			if (data != null) {
				uploadImgUtils.resultGallery(data.getData());
			}
			break;
		case 2218:
			if (data != null) {
				tradeid = data.getExtras().getString("get_id");
				tradename = data.getExtras().getString("content");
				if (!StringUtil.formatString(tradename)) {
					tvHy.setText(tradename);
				}
				break;
			}
		}
	}

	@Override
	public void taskCallBack(int requestCode, boolean result, Object parms) {
		// requestCode is not checked; a successful result must be a byte array, which is kept in
		// imgs and Base64-encoded with DEFAULT flags, which wrap lines, before upload.
		if (result) {
			imgs = (byte[]) parms;
			String tps = Base64.encodeToString(imgs, Base64.DEFAULT);
			uploadimg(tps);
		} else {
			showToast("上传失败了!");
		}
	}

	/**
	 * Shows the progress dialog and posts the Base64 text as CMD_UPLOAD_IMG; the reply arrives as
	 * RES_UPLOAD_IMG.
	 */
	private void uploadimg(String tps) {
		if (customDialog == null) {
			customDialog = new CustomProgressDialog(this);
		}
		customDialog.setMessage("正在上传图片").show();
		JSONObject json = JsonParams.uploadImg(tps);
		sendNotification(new Notification("CMD_UPLOAD_IMG", mediatorName, json));
	}

	/**
	 * 开始移动动画
	 * 
	 * @param animView
	 * @param fromXDelta
	 * @param toXDelta
	 */
	public void startTransAnim(final View animView, float fromXDelta,
			float toXDelta) {
		// Moves only horizontally, over 300 ms; fillAfter holds the end position until
		// onAnimationEnd clears the animation. Callers change visibility right after starting, so
		// the outgoing panel is set GONE as its slide begins.
		final TranslateAnimation anim = new TranslateAnimation(fromXDelta,
				toXDelta, 0, 0);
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
	 * Attached to the position field: once its text is non-empty, it hides the industry error and
	 * restores the industry box background; it never shows the error itself.
	 */
	class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String temp = etPosition.getText().toString();
			if (!StringUtil.formatString(temp)) {
				tvNoInputHy.setVisibility(View.INVISIBLE);
				llHy.setBackgroundResource(R.drawable.findpwd_backgrounp);
			}

		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's down event goes to onBackPress, and its return value decides whether
		// the event is consumed. On step one onBackPress finishes and returns false, so the event
		// still reaches the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return onBackPress();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Step two slides back to step one and consumes the key; step one finishes the activity, which
	 * clears the session unless isSuccess was set; any other value does nothing.
	 */
	private boolean onBackPress() {

		boolean flag = false;
		if (createdTag == 2) {
			startTransAnim(llSupplement_step_2, 0, mScreenWidth);
			startTransAnim(llSupplement_step_1, -mScreenWidth, 0);
			llSupplement_step_2.setVisibility(View.GONE);
			llSupplement_step_1.setVisibility(View.VISIBLE);
			createdTag--;
			flag = true;
		} else if (createdTag == 1) {
			finish();
			flag = false;
		} else {
			flag = false;
		}

		return flag;
	}

}
