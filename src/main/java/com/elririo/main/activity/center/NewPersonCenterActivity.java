/*
 * Shows a personal profile page, either the logged-in user's own page (flag 0) or another person's
 * (flag 1), for the person id passed in the "pid" extra. initView sends CMD_GET_PER_INFO through
 * the notification framework, and the RES_GET_PER_INFO reply stores a NewPersonInfoBean in
 * infoBean; refreshPersonCenter then fills the header and rebuilds ll_content from section layouts
 * in a fixed order. Photo uploads, the voice resume commit, invitations and interview edits go out
 * as CMD_* notifications and come back through handNotification, while follow and unfollow run raw
 * HTTP threads that answer on handler. A voice recording moves from RecoderButton ticks on
 * mHandler to completed(), then a confirm dialog, then AudioUpload, and ends in CMD_UPLOAD_AUDIO.
 * The back button and the back key both report follow changes to the caller through setResult
 * before the activity finishes.
 */
package com.elririo.main.activity.center;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.FansActivity;
import com.elririo.activity.AttentionActivity;
import com.elririo.activity.R;
import com.elririo.activity.UploadAvatarActivity;
import com.elririo.cmd.center.EditInviteCmd;
import com.elririo.cmd.center.EditLookMoreCheckCmd;
import com.elririo.cmd.center.InviteUploadAudioPhotoCmd;
import com.elririo.cmd.center.NewPersonCenterCmd;
import com.elririo.cmd.center.UploadAudioToServerCmd;
import com.elririo.cmd.center.UploadPhotoToServerCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.ChangeAvatarDialog;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.IOSDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.AlbumModel;
import com.elririo.entity.AudioMdl;
import com.elririo.entity.ExamEditBean;
import com.elririo.entity.InviteType;
import com.elririo.entity.NewPersonInfoBean;
import com.elririo.entity.PersonSession;
import com.elririo.entity.PrivateMessageBean;
import com.elririo.entity.StudyTagBean;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.msg.SendMsgActivity;
import com.elririo.recoder.helper.PlayHelper;
import com.elririo.recoder.helper.RecoderButton;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.ui.IndividualBasicLayout;
import com.elririo.ui.IndividualCollectionArticleLayout;
import com.elririo.ui.IndividualEditLayout;
import com.elririo.ui.IndividualGroupLayout;
import com.elririo.ui.IndividualIndiLayout;
import com.elririo.ui.IndividualPublLayout;
import com.elririo.ui.IndividualVistLayout;
import com.elririo.ui.IndividualZyfcLayout;
import com.elririo.ui.MyScrollView;
import com.elririo.ui.UploadDialog;
import com.elririo.upload.AudioUpload;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.ImageUtil;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.belveto.framework.controller.util.Utils;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONException;
import org.json.JSONObject;

@ELayout(Layout = R.layout.layout_me_info)
public class NewPersonCenterActivity extends ElanwBaseActivity implements View.OnClickListener, AudioUpload.AudioInterface, RecoderButton.OnTouchChangeLisener, TaskCallBack {

	/**
	 * Request codes for startActivityForResult: startCamera uses CAMERA_FLAG, startGallery uses
	 * PICTURE_ZOOM, and both hand the chosen image to UploadAvatarActivity under PICTURE_ACTION,
	 * whose result sets the new avatar.
	 */
	private final static int CAMERA_FLAG = 100;
	private final static int PICTURE_ACTION = 102;
	private final static int PICTURE_ZOOM = 101;

	/**
	 * UPLOAD and REPLACE pick the wording in showUploadAudioDialog and the mode passed to
	 * zyfcLayout.uploadImage. RESET_RESUME_DIALOG_LENGTH is a message code handled by mHandler,
	 * and DELETE_PHOTO is matched as a request code in onActivityResult.
	 */
	public static final int UPLOAD = 0x123;
	public static final int REPLACE = 0x124;
	public static final int UPLOAD_IMG = 0x125;
	public static final int GET_PHOTO_AUDIO = 0x126;
	public static final int UPLOAD_AUIO = 0x127;
	public static final int DELETE_PHOTO = 0x128;
	public static final int RESET_RESUME_DIALOG_LENGTH = 0x129;

	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;

	@EWidget(id = R.id.ivHeader)
	private ImageView ivHeader;

	@EWidget(id = R.id.ll_content)
	private LinearLayout ll_content;

	@EWidget(id = R.id.headerView)
	private View headerView;

	@EWidget(id = R.id.rl_Headler)
	private RelativeLayout rl_Headler;

	@EWidget(id = R.id.tvHeader)
	private TextView tvHeader;

	@EWidget(id = R.id.tvYqts)
	private TextView tvYqts;

	/**
	 * mFb loads the avatar into ivHeader using config, which initView sets to a 108 dp square with
	 * a 54 dp corner radius, so the image is drawn as a circle.
	 */
	private FinalBitmap mFb;
	private BitmapDisplayConfig config;
	/**
	 * Holds the avatar decoded from UploadAvatarActivity's bytes; onDestroy recycles it.
	 */
	private Bitmap bitmap;

	@EWidget(id = R.id.btnHi)
	private Button btnHi;

	@EWidget(id = R.id.btnLiuYan)
	private Button btnLiuYan;

	@EWidget(id = R.id.ivShare)
	private ImageView ivShare;

	@EWidget(id = R.id.rlMediePlay)
	RelativeLayout layout_play;

	@EWidget(id = R.id.play_voice)
	private ImageView play_voice;

	@EWidget(id = R.id.rlVoice)
	private RelativeLayout rlVoice;

	@EWidget(id = R.id.rlMe_tab)
	private RelativeLayout rlMe_tab;

	@EWidget(id = R.id.rlTa_tab)
	private RelativeLayout rlTa_tab;

	/**
	 * RecoderButton reports touch events through the OnTouchChangeLisener methods implemented
	 * below and posts timing messages to mHandler, which initView hands to it.
	 */
	@EWidget(id = R.id.recoder)
	private RecoderButton recoder;

	@EWidget(id = R.id.layout_recoder)
	private RelativeLayout layout_recoder;

	@EWidget(id = R.id.play_recoder)
	private ImageView play_recoder;

	@EWidget(id = R.id.seconds_recoder)
	private TextView seconds_recoder;

	@EWidget(id = R.id.btnGuanzhu)
	private Button btnGuanzhu;

	@EWidget(id = R.id.btnAttention)
	private Button btnAttention;

	@EWidget(id = R.id.seconds)
	private TextView seconds;

	@EWidget(id = R.id.btnLeave)
	private Button btnLeave;

	@EWidget(id = R.id.tvSex)
	private TextView tvSex;

	@EWidget(id = R.id.tvUname)
	private TextView tvUname;

	@EWidget(id = R.id.tvHangYe)
	private TextView tvHangYe;

	/**
	 * Full-screen recorder panel. showRecoderView fades it in, and dissmissLeader fades it out and
	 * then sets it to GONE.
	 */
	@EWidget(id = R.id.voice_recoder)
	private RelativeLayout voice_recoder;

	/**
	 * Reports its scroll offset to the callback set in initView, which switches the header
	 * background colour.
	 */
	@EWidget(id = R.id.scrollView)
	private MyScrollView scrollView;

	@EWidget(id = R.id.btnAlter)
	private Button btnAlter;

	/**
	 * uploadDialog asks whether to upload or replace a recorded voice, uploadImgOrAudioDialog
	 * shows the percentage while audio uploads, and progressDialog covers loading, following and
	 * invitations.
	 */
	private IOSDialog uploadDialog;
	private UploadDialog uploadImgOrAudioDialog;
	private CustomProgressDialog progressDialog;

	/**
	 * Tag sections for personality, skills and good-at fields. They receive the type strings "1",
	 * "2" and "3" both in refreshPersonCenter and in TYPE_REFRESH_TAG events.
	 */
	private IndividualIndiLayout gexiLayout;
	private IndividualIndiLayout xxjnLayout;
	private IndividualIndiLayout goodLayout;

	private IndividualVistLayout vistLayout;
	private IndividualEditLayout editLayout;
	private IndividualBasicLayout basicLayout;
	private IndividualCollectionArticleLayout collectionArticleLayout;

	private IndividualZyfcLayout zyfcLayout;
	private IndividualGroupLayout groupLayout;
	private IndividualPublLayout publLayout;

	/**
	 * Set whenever the avatar dialog opens, so the camera and gallery button handlers in onClick
	 * can dismiss it.
	 */
	private Dialog dialog = null;
	/**
	 * Read from the "per_MeOrTa" extra. Any value other than 0 takes the other-person branches
	 * throughout the class.
	 */
	private int flag = 0;// 0me or 1ta
	/**
	 * Compared with the session's person id to decide own-page-only behaviour, such as the
	 * collection section and tag or exam refreshes.
	 */
	private String pid = "";
	/**
	 * Echoed back to the caller as "index" in the result bundle.
	 */
	private int position = 0;// 点击列表某一项进入此版面，则未0时，其他数字代表position
	/**
	 * isCannel is set after a successful unfollow. isAction is set after a successful follow, or a
	 * successful invitation that turned the follow state on. On back, both flags are checked in
	 * this order, so if both are true the result with type 0 overrides the one with type 1.
	 */
	private boolean isCannel = false;
	private boolean isAction = false;
	/**
	 * Keeps the scroll callback from setting the solid header colour again on every event while
	 * the offset stays above 30.
	 */
	private boolean isSetingColor = true;
	/**
	 * Stops dissmissLeader from starting a second fade-out while one is still running.
	 */
	private boolean isAnimationRunning = false;
	/**
	 * Counts mHandler's tick messages during recording. completed() and message code 5 reset it to
	 * 0.
	 */
	private long longPressSeconds = 0;

	@Override
	public void registNotifications() {
		// Maps each command name to a command object. The two commands built with arguments
		// receive a service name, a method name, their own command name, the response name they
		// publish and this mediator's name. removeNotifications must remove exactly the same
		// names.
		registNotification("CMD_GET_PER_INFO", new NewPersonCenterCmd("salarycheck_all", "busi_getPersonUserzoneInfo", "CMD_GET_PER_INFO",
				"RES_GET_PER_INFO", mediatorName));
		registNotification("CMD_UPLOAD_PHOTO_TO_SERVER", new UploadPhotoToServerCmd());
		registNotification("CMD_UPLOAD_AUDIO", new UploadAudioToServerCmd());
		registNotification("CMD_INVITE_UPLOAD_AUDIO_PHOTO", new InviteUploadAudioPhotoCmd("yl_app_push", "busi_pushInviteOperate", "CMD_INVITE_UPLOAD_AUDIO_PHOTO",
				"RES_INVITE_UPLOAD_AUDIO_PHOTO", mediatorName));
		registNotification("CMD_EDIT_INVITE", new EditInviteCmd());
		registNotification("CMD_EDIT_LOOK_MORE", new EditLookMoreCheckCmd());
	}

	@Override
	public void removeNotifications() {
		// Removes the same six command names that registNotifications registers, so no command
		// stays bound to this mediator.
		removeNotification("CMD_GET_PER_INFO");
		removeNotification("CMD_UPLOAD_PHOTO_TO_SERVER");
		removeNotification("CMD_UPLOAD_AUDIO");
		removeNotification("CMD_INVITE_UPLOAD_AUDIO_PHOTO");
		removeNotification("CMD_EDIT_INVITE");
		removeNotification("CMD_EDIT_LOOK_MORE");
	}

	@Override
	public String[] listNotificationInterests() {
		// Response names delivered to handNotification. RES_PROJECT_PUBLIC has no command
		// registered in this class; it carries typed events that are told apart by
		// notification.getType().
		return new String[] { "RES_GET_PER_INFO", "RES_UPLOAD_PHOTO_TO_SERVER", "RES_UPLOAD_AUDIO", "RES_INVITE_UPLOAD_AUDIO_PHOTO", "RES_EDIT_INVITE", "RES_EDIT_LOOK_MORE", "RES_PROJECT_PUBLIC" };
	}

	/**
	 * The loaded profile. Most handlers read and change it in place, so its lists also act as the
	 * page's state, for example the first audio entry.
	 */
	private NewPersonInfoBean infoBean;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The bean is saved only once it has loaded. initView restores it but still asks the
		// server again.
		if (null != infoBean) {
			outState.putSerializable("param_key", infoBean);
		}
	}

	/**
	 * Default avatar decoded once and used by config as both the loading bitmap and the failure
	 * bitmap; onDestroy recycles it.
	 */
	private Bitmap mDefaultX1;

	@Override
	public void handNotification(INotification notification) {
		// Each result branch casts the payload to a HashMap and reads a Boolean "success" before
		// using any other key.
		if ("RES_GET_PER_INFO".equals(notification.getName())) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			boolean isSuccess = (Boolean) hashMap.get("success");
			if (isSuccess) {
				Object obj = hashMap.get("bean");
				if (obj != null) {
					infoBean = (NewPersonInfoBean) obj;
					// Rebuilds the whole content list from the new bean.
					refreshPersonCenter(infoBean);
				} else {
					showToast("数据获取失败了!");
				}
			} else {
				showToast("网络遇到问题,加载出错了!");
			}
		} else if ("RES_UPLOAD_PHOTO_TO_SERVER".equals(notification.getName())) {
			// The album section's dialog closes whether or not the upload worked.
			if (zyfcLayout != null) {
				zyfcLayout.dismissDialog();
			}
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			boolean isSuccess = (Boolean) hashMap.get("success");
			if (isSuccess) {
				showToast("上传成功了!");
				if (zyfcLayout != null) {
					// Passes the server's photo id and the original request params, so the album
					// section can insert or replace the right item.
					zyfcLayout.uploadImageFinshDistance(hashMap.get("photoId").toString(), (HashMap<String, String>) (hashMap.get("params")));
				}
			} else {
				showToast("上传失败了!");
			}
		} else if ("RES_UPLOAD_AUDIO".equals(notification.getName())) {
			if (uploadImgOrAudioDialog != null && uploadImgOrAudioDialog.isShowing()) {
				uploadImgOrAudioDialog.dismiss();
			}
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			boolean isSuccess = (Boolean) hashMap.get("success");
			if (isSuccess) {
				showToast("上传成功了!");
				String audioId = hashMap.get("audioId").toString();
				// Only the first audio entry is updated. The upload click adds that entry before
				// the upload starts, so it has one here; its id is swapped for the server's and
				// the play row is refreshed.
				if (infoBean.getAudio_list().size() > 0) {
					NewPersonInfoBean.AudioBean bean = infoBean.getAudio_list().get(0);
					bean.setPa_id(audioId);
					infoBean.getAudio_list().set(0, bean);
					refreshAudioResume(changeToAudioMdl(bean));
				}
			} else {
				showToast("上传失败了!");
			}
		} else if ("RES_INVITE_UPLOAD_AUDIO_PHOTO".equals(notification.getName())) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			// The server's status text is shown for both outcomes, with a send-failure text as the
			// fallback argument.
			showToast(StringUtil.formatString(hashMap.get("status_desc").toString(), "发送失败!"));
			boolean isSuccess = (Boolean) hashMap.get("success");
			if (isSuccess) {
				// A successful greeting or invitation also puts the follow button in the followed
				// state if it was not already, and sets isAction so that back reports the change.
				if (!"1".equals(infoBean.getPerson_info().getRel())) {
					btnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_android_guanzhu_click, 0, 0, 0);
					btnGuanzhu.setText("取消关注");
					isAction = true;
					infoBean.getPerson_info().setRel("1");
				}
			}
		} else if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
			switch (notification.getType()) {
			case NotifyType.TYPE_UPLOAD_MEDIA:// 上传图片
				// Album upload events are forwarded unchanged to CMD_UPLOAD_PHOTO_TO_SERVER, whose
				// reply returns as RES_UPLOAD_PHOTO_TO_SERVER.
				this.sendNotification(new Notification("CMD_UPLOAD_PHOTO_TO_SERVER", mediatorName, notification.getObj()));
				break;
			case NotifyType.TYPE_REFRESH_TAG:// 更新爱好、兴趣等
				// Acts only on the viewer's own page. The "type" string is turned into a number
				// with 1 as the fallback argument; for example, type "2" clears and refills
				// xxjnLayout with the given list.
				if (pid.equals(MyApplication.getInstance().getPersonSession().getPersonId())) {// 如果是当前登录用户
					HashMap<String, Object> map = (HashMap<String, Object>) notification.getObj();
					String type = map.get("type").toString();
					ArrayList<StudyTagBean> list = (ArrayList<StudyTagBean>) map.get("list");
					switch (StringUtil.formatNum(type, 1)) {
					case 1:// 个性
						if (gexiLayout != null) {
							gexiLayout.getGroupView().removeAllViews();
							gexiLayout.refreshData(list, "1");
						}
						break;
					case 2:// 本事
						if (xxjnLayout != null) {
							xxjnLayout.getGroupView().removeAllViews();
							xxjnLayout.refreshData(list, "2");
						}
						break;
					case 3:
						if (goodLayout != null) {
							goodLayout.getGroupView().removeAllViews();
							goodLayout.refreshData(list, "3");
						}
						break;
					}
				}
				break;
			case NotifyType.TYPE_EDIT_VISIT:// 添加面试经验
				// Both checks must pass: the page is in own mode and pid is the logged-in id. The
				// new exam entry is appended to the in-memory list and the whole list is rendered
				// again.
				if (flag == 0) {// 当为自己的主页时候
					if (pid.equals(MyApplication.getInstance().getPersonSession().getPersonId())) {
						if (infoBean != null && infoBean.getApp_exam_list() != null) {
							ExamEditBean bean = (ExamEditBean) notification.getObj();
							infoBean.getApp_exam_list().add(bean);
							if (editLayout != null) {
								editLayout.refreshData(infoBean.getApp_exam_list());
							}
						}
					}
				}
				break;
			case NotifyType.TYPE_UPDATE_RESUME_PERSON_INFO:// 重新获取个人信息
				// Refetches the profile only when this page shows the logged-in user. The follow
				// handlers send this type as well.
				if (pid.equals(MyApplication.getInstance().getPersonSession().getPersonId())) {
					String login_person_id = MyApplication.getInstance().getPersonSession().getPersonId();
					JSONObject params = JsonParams.getPersonCenterData(pid, login_person_id);
					this.sendNotification(new Notification("CMD_GET_PER_INFO", mediatorName, params));
				}
				break;
			}
		} else if ("RES_EDIT_INVITE".equals(notification.getName())) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			boolean isSuccess = (Boolean) hashMap.get("success");
			if (isSuccess) {
				String status_desc = (String) hashMap.get("status_desc");
				// Forwards the outcome to editLayout under code 11, the key it uses for invite
				// edits, with the server's status text on success.
				editLayout.taskCallBack(11, true, status_desc);
			} else {
				editLayout.taskCallBack(11, false, null);
			}

		} else if ("RES_EDIT_LOOK_MORE".equals(notification.getName())) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			boolean isSuccess = (Boolean) hashMap.get("success");
			if (isSuccess) {
				// Forwards the look-more result under code 12, passing the server's "code" value
				// on success.
				editLayout.taskCallBack(12, true, hashMap.get("code"));
			} else {
				editLayout.taskCallBack(12, false, null);
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// A failed task always closes the progress dialog, then shows a message chosen by the
		// command that failed.
		if (progressDialog != null) {// 任务过程中发生异常，进度框终止刷新
			progressDialog.dismiss();
		}
		if (exception.getNotification() != null) {
			if ("CMD_GET_PER_INFO".equals(exception.getNotification().getName())) {
				AndroidUtils.showCustomBottomToast(R.string.net_error);
			} else if ("CMD_UPLOAD_PHOTO_TO_SERVER".equals(exception.getNotification().getName())) {
				if (zyfcLayout != null) {
					zyfcLayout.dismissDialog();
					showToast("上传失败了,请重试！");
				}
			} else if ("CMD_UPLOAD_AUDIO".equals(exception.getNotification().getName())) {
				if (uploadImgOrAudioDialog != null && uploadImgOrAudioDialog.isShowing()) {
					uploadImgOrAudioDialog.dismiss();
				}
				showToast("上传失败了,请重试！");
			} else if ("CMD_INVITE_UPLOAD_AUDIO_PHOTO".equals(exception.getNotification().getName())) {
				showToast("哎呀！网络不给力，请稍后再试！");
			}
		}
	}

	/**
	 * 向对方发送邀请（打招呼、邀请上传语音等）
	 */
	public void inviteOtherPersonUploadAudio(String type, String invite_id) {
		JSONObject json = JsonParams.inviteOtherPeople(MyApplication.getInstance().getPersonSession().getPersonId(), type, invite_id);
		sendNotification(new Notification("CMD_INVITE_UPLOAD_AUDIO_PHOTO", mediatorName, json));
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Restores the saved bean after recreation. The fetch at the end of initView still
			// replaces it.
			infoBean = (NewPersonInfoBean) savedInstanceState.getSerializable("param_key");
		}

		flag = getIntent().getIntExtra("per_MeOrTa", 0);
		pid = getIntent().getStringExtra("pid");
		position = getIntent().getIntExtra("position", 0);
		
		ivBack.setOnClickListener(this);
		rlVoice.setOnClickListener(this);
		// Only the own page can share; only another person's page shows the message button.
		if (flag == 0) {
			ivShare.setVisibility(View.VISIBLE);
			ivShare.setOnClickListener(this);
			btnLiuYan.setVisibility(View.GONE);
		} else {
			ivShare.setVisibility(View.GONE);
			btnLiuYan.setVisibility(View.VISIBLE);
		}
		btnHi.setOnClickListener(this);
		btnLiuYan.setOnClickListener(this);
		btnGuanzhu.setOnClickListener(this);
		btnLeave.setOnClickListener(this);

		play_voice.setOnClickListener(this);
		btnGuanzhu.setOnClickListener(this);
		btnAttention.setOnClickListener(this);

		recoder.setOnTouchChangeLisener(this);
		voice_recoder.setOnClickListener(this);
		// The recorder posts its timing and reset messages to mHandler.
		recoder.setEditResumeHandler(mHandler);

		// The corner radius is half the view size, which makes a circle; for example, at density 2
		// the view is 216 px with a 108 px radius.
		mFb = FinalBitmap.create(this);
		config = mFb.loadDefautConfig();
		config.setViewSize(Utils.dip2px(this, 108), Utils.dip2px(this, 108));
		config.setCornerPx(Utils.dip2px(this, 54));
		mDefaultX1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_touxiang_def);
		config.setLoadfailBitmap(mDefaultX1);
		config.setLoadingBitmap(mDefaultX1);

		uploadDialog = new IOSDialog(this, R.layout.upload_audio_dialog);
		uploadDialog.setOutSide(true);

		uploadImgOrAudioDialog = new UploadDialog(this);
		progressDialog = new CustomProgressDialog(this);

		// The callback receives the scroll offset as an Integer. Above 30 the header is painted
		// once with the top colour; at 30 or below it is made transparent again and the one-time
		// flag is re-armed.
		scrollView.setCallBack(new TaskCallBack() {

			@Override
			public void taskCallBack(boolean flag, Object parms) {
				if ((Integer) parms > 30) {
					if (isSetingColor) {
						rl_Headler.setBackgroundColor(getResources().getColor(R.color.person_center_top));
						isSetingColor = false;
					}
				} else {

					isSetingColor = true;
					rl_Headler.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
			}
		});

		// Initial load; the progress dialog closes in handNotification or handleException.
		refreshPersonCenterData();
	}

	/**
	 * Also called from onResume after a login round trip. The request carries both the viewed
	 * person's id and the viewer's id.
	 */
	public void refreshPersonCenterData() {
		String login_person_id = MyApplication.getInstance().getPersonSession().getPersonId();
		JSONObject params = JsonParams.getPersonCenterData(pid, login_person_id);
		this.sendNotification(new Notification("CMD_GET_PER_INFO", mediatorName, params));
		progressDialog.setMessage("正在获取数据");
		progressDialog.show();
	}

	/**
	 * 数据装载
	 * 
	 * @param infoBean
	 */
	private void refreshPersonCenter(NewPersonInfoBean infoBean) {
		// Sections appear in the order they are added. removeAllViews also detaches headerView, so
		// it is added back first. zyfcLayout is rebuilt on every refresh; the other sections are
		// created once and then refreshed.
		if (infoBean != null) {
			iniData(infoBean);

			/**
			 * ----------------------------- 主 体 内 容 填 充
			 * ------------------------------------
			 */
			ll_content.removeAllViews();

			ll_content.addView(headerView);

			/**
			 * 作品风采
			 */
			zyfcLayout = new IndividualZyfcLayout(this, flag, progressDialog);
			zyfcLayout.setCallBack(this);
			zyfcLayout.refreshPhotoListData(infoBean.getPhoto_list(), 0);
			ll_content.addView(zyfcLayout.getView());

			/**
			 * 发布文章
			 */
			if (infoBean.getArticle_list() != null && infoBean.getArticle_list().size() > 0) {
				if (publLayout == null) {
					publLayout = new IndividualPublLayout(this, flag, progressDialog, flag == 1 ? pid : MyApplication.getInstance().getPersonSession().getPersonId(), infoBean);
					publLayout.setCallBack(this);
				}
				publLayout.refreshData(infoBean.getArticle_list());
				ll_content.addView(publLayout.getView());
			}

			/**
			 * 个性、本事、擅长领域
			 */
			if (flag == 0) {
				if (gexiLayout == null) {
					gexiLayout = new IndividualIndiLayout(this, flag);
				}
				gexiLayout.refreshData(infoBean.getTag_label_list(), "1");
				ll_content.addView(gexiLayout.getView());

				if (xxjnLayout == null) {
					xxjnLayout = new IndividualIndiLayout(this, flag);
				}
				xxjnLayout.refreshData(infoBean.getTag_skill_list(), "2");
				ll_content.addView(xxjnLayout.getView());

				if (goodLayout == null) {
					goodLayout = new IndividualIndiLayout(this, flag);
				}
				goodLayout.refreshData(infoBean.getTag_field_list(), "3");
				ll_content.addView(goodLayout.getView());
			} else {
				// ta only show not null
				if (infoBean.getTag_label_list() != null && infoBean.getTag_label_list().size() > 0) {
					if (gexiLayout == null) {
						gexiLayout = new IndividualIndiLayout(this, flag);
					}
					gexiLayout.refreshData(infoBean.getTag_label_list(), "1");
					ll_content.addView(gexiLayout.getView());
				}

				if (infoBean.getTag_skill_list() != null && infoBean.getTag_skill_list().size() > 0) {
					if (xxjnLayout == null) {
						xxjnLayout = new IndividualIndiLayout(this, flag);
					}
					xxjnLayout.refreshData(infoBean.getTag_skill_list(), "2");
					ll_content.addView(xxjnLayout.getView());
				}
				if (infoBean.getTag_field_list() != null && infoBean.getTag_field_list().size() > 0) {
					if (goodLayout == null) {
						goodLayout = new IndividualIndiLayout(this, flag);
					}
					goodLayout.refreshData(infoBean.getTag_field_list(), "3");
					ll_content.addView(goodLayout.getView());
				}
			}

			// --------------基本信息--------------

			if (infoBean.getPerson_info() != null) {
				if (basicLayout == null) {
					basicLayout = new IndividualBasicLayout(this, flag, MyApplication.getInstance().getPersonSession());
				}
				basicLayout.setCallBack(this);
				basicLayout.refreshData(infoBean.getPerson_info());
				ll_content.addView(basicLayout.getView());
			}
			// ---------------编辑（面试经验）---------------

			if (editLayout == null) {
				editLayout = new IndividualEditLayout(this, flag, pid, mediatorName);
			}
			editLayout.refreshData(infoBean.getApp_exam_list());
			ll_content.addView(editLayout.getView());

			// ------------分组信息------------

			if (null == groupLayout) {
				String group_invite = infoBean.getPerson_info().getGroup_invite();
				groupLayout = new IndividualGroupLayout(this, flag, pid, group_invite);
			}
			groupLayout.refreshData(infoBean.getGroup_list());
			ll_content.addView(groupLayout.getView());

			// 收藏文章，只在自己的主页显示
			if (pid.equals(MyApplication.getInstance().getPersonSession().getPersonId())) {
				if (collectionArticleLayout == null) {
					collectionArticleLayout = new IndividualCollectionArticleLayout(this);
				}
				if (infoBean.getPerson_info() != null) {
					collectionArticleLayout.refreshCollectionArticleNum(StringUtil.formatString(infoBean.getPerson_info().getFavorite_cnt(), "0"));
				}
				ll_content.addView(collectionArticleLayout.getView());
			}

			// ------------------访问记录------------------
			if (infoBean.getVisit_list() != null && infoBean.getVisit_list().size() > 0) {
				if (vistLayout == null) {
					vistLayout = new IndividualVistLayout(this, flag, infoBean.getVisit_list());
				}
				ll_content.addView(vistLayout.getView());
			}

		}

	}

	/**
	 * Fills the header: avatar, voice row, name, follow state, sex, experience line and the follow
	 * counters. The one-argument StringUtil.formatString serves here as an emptiness test.
	 */
	private void iniData(NewPersonInfoBean infoBean) {
		// 头像
		if (!StringUtil.formatString(infoBean.getPerson_info().getPerson_pic())) {
			mFb.display(ivHeader, infoBean.getPerson_info().getPerson_pic(), config);
			tvHeader.setVisibility(View.GONE);
		} else {
			tvHeader.setVisibility(View.VISIBLE);
			ivHeader.setImageResource(R.drawable.icon_touxiang_def);
			if (flag == 0) {
				tvHeader.setText("请上传头像");
			} else {
				tvHeader.setVisibility(View.GONE);
			}
		}
		// 语音
		if (flag == 0) {
			if (infoBean.getAudio_list() != null && infoBean.getAudio_list().size() > 0) {
				AudioMdl mdl = changeToAudioMdl(infoBean.getAudio_list().get(0));
				refreshAudioResume(mdl);
				btnAlter.setText("修改");
			} else {
				btnAlter.setText("录制");
			}
		} else {
			if (infoBean.getAudio_list() != null && infoBean.getAudio_list().size() > 0) {
				AudioMdl mdl = changeToAudioMdl(infoBean.getAudio_list().get(0));
				refreshAudioResume(mdl);
			} else {
				btnAlter.setText("邀请");
			}
		}

		// 昵称
		if (!StringUtil.formatString(infoBean.getPerson_info().getPerson_iname())) {
			tvUname.setText(infoBean.getPerson_info().getPerson_iname());
		} else {
			tvUname.setVisibility(View.INVISIBLE);
		}
		// 关注
		if ("1".equals(infoBean.getPerson_info().getRel())) {
			btnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_android_guanzhu_click, 0, 0, 0);
			btnGuanzhu.setText("取消关注");
		} else {
			btnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_android_guanzhu_def, 0, 0, 0);
			btnGuanzhu.setText("关注");
		}
		// 性别
		if (!StringUtil.formatString(infoBean.getPerson_info().getPerson_sex())) {
			tvSex.setText(infoBean.getPerson_info().getPerson_sex());
			if ("男".equals(infoBean.getPerson_info().getPerson_sex())) {
				tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_boy1, 0, 0, 0);
				tvSex.setTextColor(this.getResources().getColor(R.color.person_info_man));
			} else {
				tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_girl1, 0, 0, 0);
				tvSex.setTextColor(this.getResources().getColor(R.color.person_info_women));
			}
			tvSex.setVisibility(View.VISIBLE);
		}

		// 行业和工作经验
		setGzNum2JobNow();

		// The counters use the same builder twice. For follow_count "12", the text is "我关注了 12 人"
		// (length 9), and the span from 5 to 9-2=7 covers "12", which is coloured and set to 16
		// dp.
		ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R.color.red_font));
		SpannableStringBuilder style = new SpannableStringBuilder();
		ivHeader.setOnClickListener(this);
		if (flag == 0) {

			String fans_count = StringUtil.formatString(infoBean.getPerson_info().getFans_count(), "0");
			String follow_count = StringUtil.formatString(infoBean.getPerson_info().getFollow_count(), "0");

			rlMe_tab.setVisibility(View.VISIBLE);

			style.append("我关注了 ").append(follow_count).append(" 人");
			style.setSpan(color, 5, style.length() - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new AbsoluteSizeSpan(16, true), 5, style.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			btnAttention.setText(style);
			btnAttention.setVisibility(View.VISIBLE);

			// Clearing text and spans lets the same colour span object be attached again to the
			// fans line. For "12 人关注了我" (length 8), the span from 0 to 8-6=2 covers "12".
			style.clear();
			style.clearSpans();
			style.append(fans_count).append(" 人关注了我");
			style.setSpan(color, 0, style.length() - 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new AbsoluteSizeSpan(16, true), 0, style.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			btnLeave.setText(style);
			btnLeave.setVisibility(View.VISIBLE);

			rlVoice.setVisibility(View.VISIBLE);

		} else {
			// refreshAudioResume above may have made rlVoice visible. This branch runs later and
			// hides it when the other person has audio, because for others the row only offers an
			// invitation.
			rlTa_tab.setVisibility(View.VISIBLE);
			if (infoBean.getAudio_list() != null && infoBean.getAudio_list().size() > 0) {
				rlVoice.setVisibility(View.GONE);
			} else {
				rlVoice.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Builds the experience and job line. Blank, "0" or "0.0" gives a not-filled marker on the own
	 * page and nothing on others. "0.5" becomes one year, "3.7" is cut at the dot to "3年经验", and
	 * "5" stays "5年经验". The job, or a not-filled text, follows the separator.
	 */
	private void setGzNum2JobNow() {
		StringBuilder strHangYe = new StringBuilder();
		if (StringUtil.formatString(infoBean.getPerson_info().getPerson_gznum()) || infoBean.getPerson_info().getPerson_gznum().equals("0.0") || infoBean.getPerson_info().getPerson_gznum().equals("0")) {
			if (flag == 0) {
				strHangYe.append("未填写").append(" | ");
			}
		} else {
			if ((0 < Float.parseFloat(infoBean.getPerson_info().getPerson_gznum())) && (Float.parseFloat(infoBean.getPerson_info().getPerson_gznum()) < 1)) {
				strHangYe.append("1年经验").append(" | ");
			} else {
				if (-1 != infoBean.getPerson_info().getPerson_gznum().indexOf(".")) {
					strHangYe.append(StringUtil.formatString(infoBean.getPerson_info().getPerson_gznum().substring(0, infoBean.getPerson_info().getPerson_gznum().indexOf(".")), "0")).append("年经验").append(" | ");
				} else {
					strHangYe.append(infoBean.getPerson_info().getPerson_gznum()).append("年经验").append(" | ");
				}
			}
		}

		if (!StringUtil.formatString(infoBean.getPerson_info().getPerson_job_now())) {
			strHangYe.append(infoBean.getPerson_info().getPerson_job_now());
		} else {
			strHangYe.append("暂未填写职业");
		}
		tvHangYe.setText(strHangYe);
	}

	// 注意保存自己发布的简历的路径path ，方便播放
	private AudioMdl changeToAudioMdl(NewPersonInfoBean.AudioBean bean) {
		// pa_time is parsed with 0 as the fallback argument. The local path, server path, audio id
		// and media id map directly onto AudioMdl.
		int mDuringTime = StringUtil.formatNum(bean.getPa_time(), 0);
		return new AudioMdl(bean.getPa_id(), bean.getPath(), mDuringTime, bean.getPa_path(), bean.getPmc_id());
	}

	/**
	 * Reverse mapping. It changes and returns the same bean, and also copies the model's name into
	 * status.
	 */
	private NewPersonInfoBean.AudioBean changeToAudioBean(NewPersonInfoBean.AudioBean bean, AudioMdl mdl) {
		bean.setPa_id(mdl.getAudioId());
		bean.setPa_path(mdl.getNetPath());
		bean.setPa_time(mdl.getmDuringTime() + "");
		bean.setPath(mdl.getPath());
		bean.setPmc_id(mdl.getMediaId());
		bean.setStatus(mdl.getName());
		return bean;
	}

	@Override
	protected void onDestroy() {
		// Releases the dialog and the bitmaps this activity owns, and asks the two sections that
		// load images to release theirs before the framework teardown.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}

		if (mDefaultX1 != null && !mDefaultX1.isRecycled()) {
			mDefaultX1.recycle();
			mDefaultX1 = null;
		}

		if (null != basicLayout) {
			basicLayout.destoryBitmap();
		}

		if (null != groupLayout) {
			groupLayout.destoryBitmap();
		}

		infoBean = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Stops any voice playback when the page leaves the foreground.
		stopAudio();
		super.onPause();
	}

	@Override
	public void onClick(final View v) {
		// One Intent is created up front and reused by whichever case needs it: as the result data
		// on back, or to start another screen.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ivBack:
			// Same result protocol as onKeyDown: type 1 after a follow, type 0 after an unfollow,
			// with the list position as index.
			if (isAction) {
				Bundle b = new Bundle();
				b.putInt("type", 1);
				b.putInt("index", position);
				intent.putExtra("extra", b);
				setResult(RESULT_OK, intent);
			}
			if (isCannel) {
				Bundle b = new Bundle();
				b.putInt("type", 0);
				b.putInt("index", position);
				intent.putExtra("extra", b);
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		case R.id.play_voice:
			// A local recording path, if present, is played before the server copy.
			if (infoBean.getAudio_list().get(0) != null) {
				NewPersonInfoBean.AudioBean bean = infoBean.getAudio_list().get(0);
				if (bean.getPath() != null && !bean.getPath().equals("")) {
					playAudio(bean.getPath());// 先播放本地的简历
				} else {
					playAudio(bean.getPa_path());// 播放服务器上的简历
				}
			}
			break;
		// 点击录音面板背景时关闭面板
		case R.id.voice_recoder:
			dissmissLeader();
			break;
		case R.id.play_recoder:
			// completed() tags the latest recording here, and showRecoderView clears the tag, so
			// an empty tag means nothing has been recorded in this panel session.
			AudioMdl audioTempMdl = (AudioMdl) play_recoder.getTag();
			if (audioTempMdl != null) {
				playAudio(audioTempMdl);
			} else {
				AndroidUtils.showCustomBottomToast("语音不存在,请录制!");
			}
			break;
		case R.id.btnAttention:
			intent.setClass(this, AttentionActivity.class);
			startActivity(intent);
			break;
		// These two buttons belong to the avatar dialog stored in dialog; the chosen action starts
		// before the dialog closes.
		case R.id.btn_paizhao:
			startCamera();
			dialog.dismiss();
			break;
		case R.id.btn_xiangce:
			startGallery();
			dialog.dismiss();
			break;
		case R.id.cancel:
			// Cancelling the confirm dialog deletes the just-recorded file, then closes both the
			// dialog and the recorder panel.
			AudioMdl temp = (AudioMdl) v.getTag();
			if (temp != null) {
				deleteAudio(temp.getPath());
			}
			if (uploadDialog != null && uploadDialog.isShowing()) {
				uploadDialog.dismiss();
			}
			dissmissLeader();
			break;
		case R.id.ivHeader:
			// Only the owner may change the avatar. The two dialog buttons route back into this
			// onClick.
			if (flag == 0) {
				/** 修改上传头像替代先前 */
				dialog = new ChangeAvatarDialog(this);
				dialog.show();
				Window window = dialog.getWindow();
				Button btnhView01 = (Button) window.findViewById(R.id.btn_paizhao);
				Button btnhView02 = (Button) window.findViewById(R.id.btn_xiangce);
				btnhView01.setOnClickListener(NewPersonCenterActivity.this);
				btnhView02.setOnClickListener(NewPersonCenterActivity.this);
			}
			break;
		case R.id.btnGuanzhu:
			// The 125 passed to the login check matches the login source that onResume checks
			// before refetching.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 125)) {
				// 关注
				if (!"1".equals(infoBean.getPerson_info().getRel())) {
					progressDialog.setMessage("正在关注...请稍候!");
					progressDialog.show();
					addAttention();
				} else {
					progressDialog.setMessage("正在处理...请稍候!");
					progressDialog.show();
					cancelAttention();
				}

			}

			break;
		case R.id.btnLiuYan:
			// Copies the target's display fields and id into the bean that SendMsgActivity
			// receives.
			intent.setClass(NewPersonCenterActivity.this, SendMsgActivity.class);
			PrivateMessageBean beans = new PrivateMessageBean();
			beans.setPerson_iname(infoBean.getPerson_info().getPerson_iname());
			beans.setPerson_gznum(infoBean.getPerson_info().getPerson_gznum());
			beans.setPerson_id(pid);
			beans.setPerson_sex(infoBean.getPerson_info().getPerson_sex());
			beans.setPerson_zw(infoBean.getPerson_info().getPerson_zw());
			beans.setAge(infoBean.getPerson_info().getPerson_age());
			intent.putExtra("bean", beans);
			startActivity(intent);
			break;
		case R.id.btnHi:
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 125)) {
				if (progressDialog != null) {
					progressDialog.setMessage("正在向对方打招呼");
					progressDialog.show();
				}
				// The greeting is sent as an invitation of type INVITE_PLAY_HELLO to this page's
				// person.
				inviteOtherPersonUploadAudio(InviteType.INVITE_PLAY_HELLO.getValue() + "", pid);
			}
			break;
		case R.id.btnLeave:
			intent.setClass(this, FansActivity.class);
			startActivity(intent);
			break;
		// 自己的主页打开录音面板，他人的主页则邀请对方上传语音
		case R.id.rlVoice:
			// On the own page this stops playback and opens a fresh recorder panel. On another
			// page it sends an invitation only when the person has no audio.
			if (flag == 0) {
				stopAudio();
				resetDialogState();
				showRecoderView();
			} else {
				if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 125)) {
					// 邀请他人上传个人语音
					if (null != infoBean) {
						if (infoBean.getAudio_list() == null || infoBean.getAudio_list().size() == 0) {
							progressDialog.setMessage("邀请他上传个性语音");
							progressDialog.show();
							inviteOtherPersonUploadAudio(InviteType.INVITE_OTHER_UPLOAD_AUDIO.getValue() + "", pid);
						}
					}
				}

			}
			break;
		case R.id.ivShare:
			// Sharing needs a non-empty name. The title is the name plus a page suffix, and the
			// signature falls back to that title.
			if (!StringUtil.formatString(infoBean.getPerson_info().getPerson_iname())) {
				String person_signature = StringUtil.formatString(infoBean.getPerson_info().getPerson_signature(), infoBean.getPerson_info().getPerson_iname() + "的主页");
				ShareByUmeng.getInstance().initShareController(this, infoBean.getPerson_info().getPerson_iname() + "的主页", person_signature, "http://m.share-site.example/u/" + pid, false, infoBean.getPerson_info().getPerson_pic(), "0518");
				NetUtils.shareChildSource(this, 5);
				NetUtils.shareSourcse(this, 5);
			}
			break;
		case R.id.upload:
			// Confirm upload: both dialogs close, then the recording in the button's tag either
			// becomes a new first audio entry or overwrites the existing one, and the upload
			// starts.
			if (uploadDialog != null && uploadDialog.isShowing()) {
				uploadDialog.dismiss();
			}
			dissmissLeader();
			AudioMdl audioMdl = (AudioMdl) v.getTag();
			if (audioMdl != null) {
				if (infoBean.getAudio_list() == null || infoBean.getAudio_list().size() == 0) {
					// AudioBean is an inner class, so a throwaway outer instance is needed to
					// create one.
					NewPersonInfoBean.AudioBean bean = new NewPersonInfoBean().new AudioBean();
					bean = changeToAudioBean(bean, audioMdl);
					if (infoBean.getAudio_list() == null) {
						infoBean.setAudio_list(new ArrayList<NewPersonInfoBean.AudioBean>());
					}
					infoBean.getAudio_list().add(bean);
					uploadAudioToServer(audioMdl);
				} else {
					NewPersonInfoBean.AudioBean bean = infoBean.getAudio_list().get(0);
					bean = changeToAudioBean(bean, audioMdl);
					infoBean.getAudio_list().set(0, bean);
					uploadAudioToServer(audioMdl);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera wrote to the fixed cache file that startCamera named, so that path goes to
		// the cropping screen rather than anything read from data.
		if ((requestCode == CAMERA_FLAG) && (resultCode == RESULT_OK)) {
			Intent picHandle = new Intent();
			picHandle.setClass(NewPersonCenterActivity.this, UploadAvatarActivity.class);
			picHandle.putExtra("imgPath", BitmapUtils.getDiskCacheDir(this, "camera").getAbsolutePath() + File.separator + "userQuesLogo.jpg");
			picHandle.putExtra("imgUploadType", 1);
			startActivityForResult(picHandle, PICTURE_ACTION);
		} else if (requestCode == PICTURE_ACTION) {
			if (data == null) {
				return;
			}
			byte[] imgs = data.getByteArrayExtra("newImgBytes");
			// The cropping screen returns the image bytes. They go to the basic section and are
			// rounded into a 400 px centre square for the header.
			bitmap = BitmapFactory.decodeByteArray(imgs, 0, imgs.length);
			SoftReference<Bitmap> soft = new SoftReference<Bitmap>(bitmap);
			basicLayout.setUserPic(soft.get());
			bitmap = FinalBitmap.roundCorners(bitmap, ivHeader, ivHeader.getScaleType(), config.getCornerPx(), config, true);
			ivHeader.setImageBitmap(ImageUtil.centerSquareScaleBitmap(bitmap, 400));
			tvHeader.setVisibility(View.GONE);
		} else if (requestCode == PICTURE_ZOOM) {
			if (data == null) {
				return;
			}
			ContentResolver resolve = this.getContentResolver();
			Cursor cursor = resolve.query(data.getData(), null, null, null, null);
			// 如果已经可以获得专辑图片
			if (cursor != null) {
				// 存在于媒体数据库中
				if (cursor.moveToFirst()) {
					// The data column of the first row is read as the file path of the picked image.
					int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					String imgPath = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
					Intent picHandletwo = new Intent();
					picHandletwo.setClass(NewPersonCenterActivity.this, UploadAvatarActivity.class);
					picHandletwo.putExtra("imgPath", imgPath);
					picHandletwo.putExtra("imgUploadType", 1);
					startActivityForResult(picHandletwo, PICTURE_ACTION);
				}
				cursor.close();
			}
			// 如果图片还在本地 部分手机无法通过媒体数据库获得
			else if ((data.getData() != null) && (data.getData().getPath() != null)) {
				Intent picHandletwo = new Intent();
				picHandletwo.setClass(NewPersonCenterActivity.this, UploadAvatarActivity.class);
				picHandletwo.putExtra("imgUploadType", 1);
				picHandletwo.putExtra("imgPath", data.getData().getPath());
				startActivityForResult(picHandletwo, PICTURE_ACTION);
			}
		} else if (requestCode == 768 && resultCode == RESULT_OK) {
			// This branch does not consult data. After a successful capture it uploads the fixed
			// cache file albumResumePhoto.jpg.
			String path = BitmapUtils.getDiskCacheDir(NewPersonCenterActivity.this, "camera").getAbsolutePath() + File.separator + "albumResumePhoto.jpg";
			// A non-empty album id on the layout's override model means an existing photo is
			// replaced; otherwise the photo is uploaded as new.
			String photo_id = "";
			String cate_id = "";
			if (zyfcLayout != null && zyfcLayout.getOverrideAlbumModel() != null) {
				photo_id = zyfcLayout.getOverrideAlbumModel().getAlbumId();
				cate_id = zyfcLayout.getOverrideAlbumModel().getMediaId();
			}
			int type = 0;
			if (photo_id != null && !photo_id.equals("")) {
				type = REPLACE;
			} else {
				type = UPLOAD;
			}
			if (zyfcLayout != null) {
				zyfcLayout.uploadImage(path, photo_id, cate_id, type);
			}
		} else if (requestCode == 769) {
			if (data == null) {
				return;
			}
			ContentResolver resolve = this.getContentResolver();
			Cursor cursor = resolve.query(data.getData(), null, null, null, null);
			// 如果已经可以获得专辑图片
			if (cursor != null) {
				// 存在于媒体数据库中
				if (cursor.moveToFirst()) {
					int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					String imgPath = dataIndex >= 0 ? cursor.getString(dataIndex) : "";
					String photo_id = "";
					String cate_id = "";
					if (zyfcLayout != null && zyfcLayout.getOverrideAlbumModel() != null) {
						photo_id = zyfcLayout.getOverrideAlbumModel().getAlbumId();
						cate_id = zyfcLayout.getOverrideAlbumModel().getMediaId();
					}
					int type = 0;
					if (photo_id != null && !photo_id.equals("")) {
						type = REPLACE;
					} else {
						type = UPLOAD;
					}
					if (zyfcLayout != null) {
						zyfcLayout.uploadImage(imgPath, photo_id, cate_id, type);
					}
				}
				cursor.close();
			}
			// 如果图片还在本地 部分手机无法通过媒体数据库获得
			else if ((data.getData() != null) && (data.getData().getPath() != null)) {
				String path = data.getData().getPath();
				String photo_id = "";
				String cate_id = "";
				if (zyfcLayout != null && zyfcLayout.getOverrideAlbumModel() != null) {
					photo_id = zyfcLayout.getOverrideAlbumModel().getAlbumId();
					cate_id = zyfcLayout.getOverrideAlbumModel().getMediaId();
				}
				int type = 0;
				if (photo_id != null && !photo_id.equals("")) {
					type = REPLACE;
				} else {
					type = UPLOAD;
				}
				if (zyfcLayout != null) {
					zyfcLayout.uploadImage(path, photo_id, cate_id, type);
				}
			}
		} else if (requestCode == DELETE_PHOTO) {// 296
			// The photo screen returns the album list that remains after deletions.
			if (zyfcLayout != null && data != null) {
				ArrayList<AlbumModel> arrayList = (ArrayList<AlbumModel>) data.getSerializableExtra("beanList");
				zyfcLayout.refreshDeletePhotos(arrayList);
			}
		} else if (requestCode == 2218) {// 个人信息完善
			if (data == null) {
				return;
			}
			int changeType = -1;// 2211代表简历名称 2212代表工作年限 2214代表当前人才圈 2215代表性别
			String content = data.getExtras().getString("content");
			String curid = data.getExtras().getString("get_id");
			changeType = data.getExtras().getInt("changeType", -1);
			// A returned id is written to the bean, the in-memory session and the stored session,
			// so later screens see the same trade id.
			if (!StringUtil.formatString(curid)) {
				infoBean.getPerson_info().setTradeid(curid);
				PersonSession ps = MyApplication.getInstance().getPersonSession();
				ps.setTradeid(curid);
				SharedPreferencesHelper.putObject(this, "personSession", ps);
			}
			// The basic section is updated for every change type; then only the header field that
			// matches changeType is redrawn.
			basicLayout.taskCallBack(changeType, true, content);

			if (changeType == ParamKey.ALTER_PER_INAME) {
				tvUname.setText(content);
			} else if (changeType == ParamKey.ALTER_PER_GZNUM) {
				setGzNum2JobNow();
			} else if (changeType == ParamKey.ALTER_PER_JOB_NOW) {
				setGzNum2JobNow();
			} else if (changeType == ParamKey.ALTER_PER_SEX) {
				// For a sex change the header is restyled from the bean's previous sex. The new
				// value is stored afterwards, and the basic section is called a second time.
				tvSex.setText(content);
				if ("男".equals(infoBean.getPerson_info().getPerson_sex())) {
					tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_boy1, 0, 0, 0);
					tvSex.setTextColor(this.getResources().getColor(R.color.person_info_man));
				} else {
					tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_girl1, 0, 0, 0);
					tvSex.setTextColor(this.getResources().getColor(R.color.person_info_women));
				}
				tvSex.setVisibility(View.VISIBLE);
				infoBean.getPerson_info().setPerson_sex(content);
				PersonSession ps = MyApplication.getInstance().getPersonSession();
				SharedPreferencesHelper.putObject(this, "personSession", ps);
				basicLayout.taskCallBack(changeType, true, content);
			}
		} else if (requestCode == 33) {
			if (data == null) {
				return;
			}
			// Forwards the returned id and answer pair to the exam section under this request
			// code.
			String strid = data.getExtras().getString("get_id");
			String strdaan = data.getExtras().getString("get_content");
			editLayout.taskCallBack(requestCode, true, new String[] { strid, strdaan });
		}
		// Every result, except those that returned early for missing data, is offered to the share
		// SDK's SSO handler for this request code.
		UMSocialService mController = ShareByUmeng.getInstance().getmController();
		if (mController != null) {
			/** 使用SSO授权必须添加如下代码 */
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}
	}

	/**
	 * Plays the panel recording into play_recoder. When playback starts the confirm dialog closes.
	 * On pause or stop it reopens, offering upload when the model has no server path and replace
	 * when it has one.
	 */
	public void playAudio(final AudioMdl audioMdl) {
		if (StringUtil.getDefaultString(audioMdl.getPath(), "").equals("")) {
			AndroidUtils.showCustomBottomToast("语音不存在,请重新录制");
		} else {
			PlayHelper.getIntance(MyApplication.getInstance()).start(StringUtil.getDefaultString(audioMdl.getPath(), ""), play_recoder, new PlayHelper.CallBack() {
				@Override
				public void compate(PlayHelper.PlayStateType type) {
					if (type == PlayHelper.PlayStateType.START) {// 切换成功后相应的处理
						uploadDialog.dismiss();
					} else if (type == PlayHelper.PlayStateType.PAUSE || type == PlayHelper.PlayStateType.STOP) {
						if (StringUtil.getDefaultString(StringUtil.getDefaultString(audioMdl.getNetPath(), ""), "").equals("")) {// 没有上传到服务器之前给上传
							showUploadAudioDialog(UPLOAD, audioMdl);// 播放完成，显示是否上传
						} else {
							showUploadAudioDialog(REPLACE, audioMdl);// 播放完成，显示是否更换
						}
					}
				}
			}, 18);
		}
	}

	/**
	 * Plays the stored voice resume into play_voice with no completion callback.
	 */
	public void playAudio(String localPath) {
		if (StringUtil.getDefaultString(localPath, "").equals("")) {
			AndroidUtils.showCustomBottomToast("语音简历不存在,请录制");
		} else {
			PlayHelper.getIntance(MyApplication.getInstance()).start(localPath, play_voice, null, 19);
		}
	}

	/**
	 * Posted to the main looper, so it is safe to call from a callback off the UI thread.
	 */
	private void stopAudio() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (PlayHelper.getIntance(NewPersonCenterActivity.this).isPlaying()) {
					PlayHelper.getIntance(NewPersonCenterActivity.this).stopPlay();
				}
			}
		});
	}

	/**
	 * Puts the recorder bar back to 160 px and the timer to 0 seconds, the same start state that
	 * showRecoderView sets.
	 */
	private void resetDialogState() {
		seconds_recoder.setText("0''");
		ViewGroup.LayoutParams params = layout_recoder.getLayoutParams();
		params.width = 160;
		layout_recoder.setLayoutParams(params);
	}

	/**
	 * Clearing the play tag means play_recoder reports no recording until completed() runs again.
	 */
	public void showRecoderView() {
		voice_recoder.setVisibility(View.VISIBLE);
		play_recoder.setOnClickListener(this);
		recoder.setOnClickListener(this);
		voice_recoder.setOnClickListener(this);
		ViewGroup.LayoutParams params = layout_recoder.getLayoutParams();
		params.width = 160;
		layout_recoder.setLayoutParams(params);
		seconds_recoder.setText("0''");
		play_recoder.setTag(null);
		voice_recoder.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
	}

	/**
	 * The flag is set in onAnimationStart and cleared at the end, so a second call during the fade
	 * is ignored. Playback stops only once the panel is gone.
	 */
	private void dissmissLeader() {
		if (!isAnimationRunning) {
			Animation an = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			voice_recoder.clearAnimation();
			an.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					isAnimationRunning = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					voice_recoder.setVisibility(View.GONE);
					isAnimationRunning = false;
					if (PlayHelper.getIntance(MyApplication.getInstance()).isPlaying()) {
						PlayHelper.getIntance(MyApplication.getInstance()).stopPlay();
					}
				}
			});
			voice_recoder.startAnimation(an);
		}
	}

	/**
	 * Deletes only regular files; a missing path or a directory is left alone, and any exception
	 * is printed.
	 */
	public void deleteAudio(String path) {
		try {
			File file = new File(path);
			if (file.isFile()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示上传或替换简历语音的对话框
	 */
	public void showUploadAudioDialog(int flag, AudioMdl mdl) {
		if (uploadDialog != null) {// 如果dialog存在就显示
			uploadDialog.show();
		}
		Window window = uploadDialog.getWindow();
		TextView upload_title = (TextView) window.findViewById(R.id.upload_title);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView upload = (TextView) window.findViewById(R.id.upload);
		switch (flag) {
		case UPLOAD: // 上传到服务器
			upload_title.setText("是否上传语音");
			upload.setText("上传");
			break;
		case REPLACE:// 替换已有语音
			upload_title.setText("是否替换语音");
			upload.setText("替换");
			break;
		default:
			break;
		}

		upload.setTag(mdl);
		cancel.setTag(mdl);
		upload.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	/**
	 * This activity registers as the callback of the shared AudioUpload instance, and the progress
	 * dialog starts at 0%. uploadAudioPress, uploadAudioFinsh or uploadAudioFailed follow.
	 */
	public void uploadAudioToServer(AudioMdl mdl) {
		File file = new File(mdl.getPath());
		AudioUpload.getInstance().setAudioUploadInterface(this);
		uploadImgOrAudioDialog.setMessage("正在上传...0%");
		uploadImgOrAudioDialog.show();
		AudioUpload.getInstance().upload(file, mdl);
	}

	private void startGallery() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, PICTURE_ZOOM);
		} catch (ActivityNotFoundException e) {
			AndroidUtils.showCustomBottomToast(R.string.start_gallery_failed);
		}
	}

	private void startCamera() {
		try {
			File outFile = new File(BitmapUtils.getDiskCacheDir(this, "camera").getAbsolutePath() + File.separator);
			if (!outFile.exists()) {
				outFile.mkdirs();
			}
			File curCameraFile = new File(outFile, "userQuesLogo.jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(curCameraFile));
			startActivityForResult(intent, CAMERA_FLAG);
		} catch (ActivityNotFoundException e) {
			AndroidUtils.showCustomBottomToast(R.string.start_camera_failed);
		}
	}

	// save audio resume to server
	public void sendAudioPathToServer(String user_id, AudioMdl mdl) {
		Logs.logPint("提交音频 ---> AudioId = ", mdl.getAudioId());
		sendNotification(new Notification("CMD_UPLOAD_AUDIO", mediatorName, JsonParams.commitAudioPath(user_id, true, mdl)));
	}

	// ***********录制语音的监听事件*******************/

	@Override
	public boolean canRecord() {
		return false;
	}

	/**
	 * Each tick widens the bar by 4 px and shows one second less than the tick count, up to 60
	 * ticks. Tick 1 shows 0'' at 164 px; tick 60 shows 59'' at 400 px. Later ticks change nothing.
	 */
	private void continueDuring(long seconds) {
		if (seconds <= 60) {
			ViewGroup.LayoutParams params = layout_recoder.getLayoutParams();
			params.width += 4;
			layout_recoder.setLayoutParams(params);
			seconds_recoder.setText((seconds - 1 >= 0 ? seconds - 1 : 0) + "''");
		}
	}

	@Override
	public void pressed(boolean can) {
	}

	/**
	 * Shows the play row with the recording's duration and keeps the model in play_voice's tag.
	 */
	public void refreshAudioResume(AudioMdl mdl) {
		if (layout_play.getVisibility() == View.GONE) {
			layout_play.setVisibility(View.VISIBLE);
		}
		play_voice.setTag(mdl);
		seconds.setText(mdl.getmDuringTime() + "''");
		if (rlVoice.getVisibility() == View.GONE) {
			rlVoice.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Every message first closes the upload progress dialog. Code 4 is a one-second recording
	 * tick, code 5 resets the counter and the bar, and RESET_RESUME_DIALOG_LENGTH stops playback
	 * and resets the bar while leaving the counter unchanged.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (uploadImgOrAudioDialog != null) {
				uploadImgOrAudioDialog.dismiss();
			}
			switch (msg.what) {
			case 4:// 录音时候添加计时事件的
				longPressSeconds += 1;
				continueDuring(longPressSeconds);
				break;
			case 5:
				longPressSeconds = 0L;
				resetDialogState();
				break;
			case RESET_RESUME_DIALOG_LENGTH:
				Handler toast = new Handler(Looper.getMainLooper());
				toast.post(new Runnable() {
					@Override
					public void run() {
						if (PlayHelper.getIntance(NewPersonCenterActivity.this).isPlaying()) {
							PlayHelper.getIntance(NewPersonCenterActivity.this).stopPlay();
						}
					}
				});
				resetDialogState();
				break;
			}
		}

	};

	@Override
	public void cancel() {
	}

	@Override
	public void toCancel() {
	}

	/**
	 * The returned relative path is prefixed with a fixed media host to form the server path,
	 * which is then committed for the logged-in user.
	 */
	@Override
	public void uploadAudioFinsh(String fileNetWorkPath, AudioMdl audioMdl) {
		try {
			if (uploadImgOrAudioDialog != null) {
				uploadImgOrAudioDialog.dismiss();
			}
			String audioPath = "http://img.media-host.example/" + fileNetWorkPath;
			audioMdl.setNetPath(audioPath);
			sendAudioPathToServer(MyApplication.getInstance().getPersonSession().getPersonId(), audioMdl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void uploadAudioPress(AudioMdl audioMdl, long num, long length) {
		if (uploadImgOrAudioDialog != null && uploadImgOrAudioDialog.isShowing()) {
			double press = ((num + 0.0) / length);
			uploadImgOrAudioDialog.setMessage("正在上传..." + ((int) (press * 100)) + "%");
		}
	}

	@Override
	public void uploadAudioFailed(String fileNetWorkPath, AudioMdl audioMdl) {
		if (uploadImgOrAudioDialog != null && uploadImgOrAudioDialog.isShowing()) {
			uploadImgOrAudioDialog.dismiss();
			showToast("上传过程中遇见网络异常或网络中断,上传失败!");
			deleteAudio(audioMdl.getPath());
			if (infoBean != null && infoBean.getAudio_list() != null && infoBean.getAudio_list().size() > 0) {
				infoBean.getAudio_list().get(0).setPath("");
			}
		}
	}

	@Override
	public void completed(File f, long seconds) {
		if (uploadDialog != null && uploadDialog.isShowing()) {
			uploadDialog.dismiss();
		}
		longPressSeconds = 0L;
		seconds_recoder.setText(seconds + "''");
		boolean isUpload = false;
		ArrayList<NewPersonInfoBean.AudioBean> list = infoBean.getAudio_list();
		AudioMdl tempMdl = new AudioMdl();
		tempMdl.setmDuringTime((int) seconds);
		tempMdl.setPath(f.getAbsolutePath());
		play_recoder.setTag(tempMdl);

		if (list == null || list.size() == 0) {
		} else {
			tempMdl.setAudioId(list.get(0).getPa_id());
			tempMdl.setNetPath(list.get(0).getPa_path());
			tempMdl.setMediaId(list.get(0).getPmc_id());
			if (tempMdl.getNetPath() != null && !tempMdl.getNetPath().equals("")) {
				isUpload = true;
			}
		}
		if (!isUpload) {
			showUploadAudioDialog(NewPersonCenterActivity.UPLOAD, tempMdl);// 录制完成，提示用户上传或试听
		} else {
			showUploadAudioDialog(NewPersonCenterActivity.REPLACE, tempMdl);// 录制完成，提示用户替换或试听
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// An open recorder panel is closed first and the event is
		// consumed. Otherwise the same result as the back button is set before the default
		// handling finishes the activity.
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {// 按下返回键事件
			// An open recorder panel is closed and the key is consumed, so the page stays open.
			if (voice_recoder.getVisibility() == View.VISIBLE) {
				dissmissLeader();
				return true;
			}
			if (isAction) {
				Bundle b = new Bundle();
				b.putInt("type", 1);
				b.putInt("index", position);
				Intent intent = new Intent();
				intent.putExtra("extra", b);
				setResult(RESULT_OK, intent);
			}
			if (isCannel) {
				Bundle b = new Bundle();
				b.putInt("type", 0);
				b.putInt("index", position);
				Intent intent = new Intent();
				intent.putExtra("extra", b);
				setResult(RESULT_OK, intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// 网络请求
	private void addAttention() {
		new Thread(new HttpPostRequest(handler, 1009, JsonParams.addAtendPerson(MyApplication.getInstance().getPersonSession().getPersonId(), pid), this, "zd_person_follow_rel",
				"addPersonFollow")).start();
	}

	private void cancelAttention() {
		new Thread(new HttpPostRequest(handler, 2000, JsonParams.addAtendPerson(MyApplication.getInstance().getPersonSession().getPersonId(), pid), this, "zd_person_follow_rel",
				"delPersonFollow")).start();
	}

	/**
	 * Runs on the main thread for the follow requests. The progress dialog closes first; a
	 * response counts as success only when code is "200" and status is "OK".
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			JSONObject json = null;
			switch (msg.what) {
			case 1009:
				try {
					json = new JSONObject(msg.obj.toString());
					if (json.getString("code").equals("200") && json.getString("status").equals("OK")) {
						AndroidUtils.showCustomBottomToast(json.getString("status_desc"));
						btnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_android_guanzhu_click, 0, 0, 0);
						btnGuanzhu.setText("取消关注");
						isAction = true;
						// The bean's relation is updated so the next click on the follow button
						// unfollows.
						infoBean.getPerson_info().setRel("1");
						// TYPE_UPDATE_RESUME_PERSON_INFO is the type that the RES_PROJECT_PUBLIC handling above
						// treats as a request to refetch the personal info.
						sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, NotifyType.TYPE_UPDATE_RESUME_PERSON_INFO, null));

						// 自己的语音或照片未设置时提示完善资料
						if (StringUtil.formatString(infoBean.getLogin_person_info().getIs_set_audio()) || "0".equals(infoBean.getLogin_person_info().getIs_set_audio())
								|| StringUtil.formatString(infoBean.getLogin_person_info().getIs_set_photo()) || "0".equals(infoBean.getLogin_person_info().getIs_set_photo())) {
							// Shown when the viewer's own audio or photo flag is blank or "0".
							showDialog();
						}
					} else {
						AndroidUtils.showCustomBottomToast(json.getString("status_desc"));
						isAction = false;
					}
				} catch (JSONException e) {
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");

					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
				break;
			case 2000:
				try {
					json = new JSONObject(msg.obj.toString());
					if (json.getString("code").equals("200") && json.getString("status").equals("OK")) {
						AndroidUtils.showCustomBottomToast(json.getString("status_desc"));

						btnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_android_guanzhu_def, 0, 0, 0);
						btnGuanzhu.setText("关注");
						// Lets back report the unfollow; a non-OK reply clears the flag again.
						isCannel = true;
						infoBean.getPerson_info().setRel("0");
						sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, NotifyType.TYPE_UPDATE_RESUME_PERSON_INFO, null));
					} else {
						isCannel = false;
					}
				} catch (JSONException e) {
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");

					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
				break;
			}
		}
	};

	/**
	 * The confirm button opens a new instance of this activity showing the logged-in user's own
	 * page; cancel only dismisses the dialog.
	 */
	public void showDialog() {
		final TipDialog tipDialog = new TipDialog(this);
		tipDialog.setTitle("一览小贴士");
		tipDialog.getSure().setText("完善资料");
		tipDialog.getCancel().setText("下次再说");
		tipDialog.setTextSize(14);
		tipDialog.setTitleMessage("完善你的照片或语音资料,增加60%\n" + "的机会结识同行!让你在一览更受欢迎~");
		tipDialog.setOneTip(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				Intent intent = new Intent(NewPersonCenterActivity.this, NewPersonCenterActivity.class);
				intent.putExtra("per_MeOrTa", 0);
				intent.putExtra("pid", MyApplication.getInstance().getPersonSession().getPersonId());
				startActivity(intent);
			}
		});

		Button cancel = tipDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		// The view returned by getView gets the cancel button's visibility, which is VISIBLE at
		// this point.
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
	public void taskCallBack(boolean flag, Object parms) {
		HashMap<String, Object> params = (HashMap<String, Object>) parms;
		String source = (String) params.get("source");
		if ("touxiang".equals(source)) {
			if (this.flag == 0) {
				/** 修改上传头像替代先前 */
				dialog = new ChangeAvatarDialog(this);
				dialog.show();
				Window window = dialog.getWindow();
				Button btnhView01 = (Button) window.findViewById(R.id.btn_paizhao);
				Button btnhView02 = (Button) window.findViewById(R.id.btn_xiangce);
				btnhView01.setOnClickListener(NewPersonCenterActivity.this);
				btnhView02.setOnClickListener(NewPersonCenterActivity.this);
			}
		}else{
			String type = params.get("type").toString();
			inviteOtherPersonUploadAudio(type, pid);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After returning from the login screen opened with 125, the profile is fetched again so
		// the viewer-dependent fields update.
		if (MyApplication.getInstance().getLoginSource() == 125) {// 登录回来刷新数据
			refreshPersonCenterData();
		}
	};

}
