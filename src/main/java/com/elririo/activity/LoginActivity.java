/*
 * Drives the login screen. A username and password form posts to the "person"/"doLogin" service.
 * Third-party login goes through LoginStatusAnalysis, which reports back in taskCallBack; the flow
 * then passes through detectBind and bindPerson before reaching the same doLogin. Every network
 * reply comes back as a message on the single Handler built in initView and is switched on
 * msg.what, so that handler parses results, dismisses the progress dialog `tip` and chains the
 * next request. strLoginType and wechatArr carry state from the third-party callbacks into the
 * handler's bind branches. Saved credentials prefill the fields, and the back key asks for
 * confirmation before closing.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.elririo.cmd.globle.ParamKey;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.ChangeAvatarDialog;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.LoginStatusAnalysis;
import com.elririo.entity.RememberPassWord;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.register.NewRegisteFirstActivity;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.EventStatUtil;
import com.elririo.elanutil.IntentUtil;
import com.quaranor.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Map;
import java.util.Set;

import org.belveto.framework.controller.util.imp.DevicesUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SocialCallBack so LoginStatusAnalysis can report authorization and profile results
 * through taskCallBack. Every view given `this` as click listener is dispatched by id in onClick.
 */
public class LoginActivity extends BasicActivity implements
		View.OnKeyListener, SocialCallBack {

	private MyApplication app;
	/**
	 * Static, so it is computed once when the class is first loaded, from the application context.
	 * Used only as the push alias when the user browses without logging in.
	 */
	private static final String tokenSeed =  DevicesUtils.getIMEI(MyApplication.getInstance().getApplicationContext());
	/**
	 * Fallback push alias, used when tokenSeed is null or empty.
	 */
	private static final String phoneMac =  DevicesUtils
			.getDeviceMacAdr(MyApplication.getInstance().getApplicationContext());
	/**
	 * Handler what code for the push-setting reply; as a case label it must differ from the
	 * ParamKey codes and 1009 in the same switch.
	 */
	private static final int PUSH_TASK = 1;
	private WebView webView = null;
	private LinearLayout boot = null;
	private Button btn_login = null;
	private Button btnRegister = null;
	/**
	 * Set true only by the 1009 reply when the name check returns a code other than "200". Nothing
	 * here resets it, and verification uses it to suppress the empty-password toast.
	 */
	private boolean isRegister = false;					// 用来标记用户名是否注册
	private EditText et_username = null;
	private EditText et_password = null;
	private TextView find_password = null;
	private ImageView ivDelUseName = null;
	private ImageView ivDelPassWord = null;
	private Handler mHandler = null;
	private Dialog dialog = null;
	private TipDialog tipDialog = null;
	private CustomProgressDialog tip = null;
	private RememberPassWord rp = new RememberPassWord();
	private TextView tvRegister;
	/**
	 * Read from the "flag" intent extra, defaulting to 0, and exposed through getFlag and setFlag.
	 */
	private int flag = 0;//判断从哪进入登录页
	private LoginStatusAnalysis loginAnaly;
	private ImageView ivTence;
	private ImageView ivSina;
	private ImageView ivWechat;
	/**
	 * Set by the three login icons or by the intent extra. It decides which branch of the
	 * detect-bind reply runs and is passed to doLogin.
	 */
	private String strLoginType;//当前登录的登录类型
	/**
	 * Holds {unionid, name, sex, pic} from the "wechat" profile step. The order matches
	 * bindPerson's open_id, name, sex, pic_middle parameters used in the detect-bind branch.
	 */
	private String[] wechatArr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must run before the intent check below, because it creates loginAnaly, which that check
		// may call.
		initView();
		if (getIntent() != null) {
			flag = getIntent().getIntExtra("flag", 0);
		}
		// 腾讯，新浪，微信图标
		ivTence = (ImageView) findViewById(R.id.ivTence);
		ivTence.setOnClickListener(this);
		ivSina = (ImageView) findViewById(R.id.ivSina);
		ivSina.setOnClickListener(this);
		ivWechat = (ImageView) findViewById(R.id.ivWechat);
		ivWechat.setOnClickListener(this);
		strLoginType = getIntent().getStringExtra("strLoginType");
		// Besides the StringUtil.formatString test, only the values "wechat", "qq" and "sina"
		// restart third-party login directly. Any other value leaves the form for manual entry.
		if (!StringUtil.formatString(strLoginType) && 
				("wechat".equals(strLoginType) || "qq".equals(strLoginType) || "sina".equals(strLoginType))) {
			// 异常退出时直接进入三方登录
			loginAnaly.onClickLogin(strLoginType);
		}
	}

	@SuppressLint({ "CutPasteId", "HandlerLeak" })
	private void initView() {
		MobclickAgent.updateOnlineConfig(this);
		app = (MyApplication) getApplication();
		loginAnaly = new LoginStatusAnalysis(this, mHandler);
		loginAnaly.setCallBack(this);
		webView = (WebView) findViewById(R.id.webView);
		// Created with no Looper argument, so it binds to the thread running onCreate (the main
		// thread), and UI work inside is allowed. Every HttpConnect and HttpPostRequest call in
		// this class delivers its reply here.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case PUSH_TASK:
					if (StringUtil.resumeOK(msg)) {
						if (msg.obj.toString().contains("200")) {
							if (SharedPreferencesHelper.getBoolean(LoginActivity.this,"init_push",false)) {
								//初始化第一次默认推送通知
							}
						}
					}
					break;
				// Dismissing tip first closes the progress dialog whether the reply is usable or
				// not.
				case ParamKey.LOGIN_MSG:
					// 登录结果:保存用户信息
					if (tip != null && tip.isShowing())
						tip.dismiss();
					if (StringUtil.uselessResult(msg.obj)) {
						showCustomBottomToast("登录失败,请检查你的网络环境");
					} else {
						// 登录结果
						loginAnaly.parseLoginStatus(msg.obj.toString(), tip);
						// 极光推送:设置tag,alias
						JPushInterface.init(LoginActivity.this);
						// Uses the person id read from the session after parseLoginStatus has
						// handled the reply, so the push alias follows the logged-in account.
						JPushInterface
								.setAliasAndTags(
										LoginActivity.this,
										MyApplication.getInstance()
												.getPersonSession()
												.getPersonId(), null,
										new TagAliasCallback() {
											@Override
											public void gotResult(int arg0,
													String arg1,
													Set<String> arg2) {
											}
										});
						// The key defaults to true, so pushTask runs whenever "init_push" was
						// never stored. This class never writes that key.
						if (SharedPreferencesHelper.getBoolean(
								LoginActivity.this, "init_push", true)) {
							// 第一次进入需要把robot的id存到服务器,以后自动拉取默认通知
							new pushTask().execute();
						}
					}
					break;
				case ParamKey.LOGIN_GET_URL:
					if (!StringUtil.uselessResult(msg.obj) && webView != null) {
						webView.loadUrl(msg.obj.toString());
					}
					break;
				// Bind-check reply. "200" means already bound and logs in with the returned
				// credentials. "0", or an empty code (optString gives "" when "code" is absent),
				// means not bound. "99" reports a wrong password, and anything else reports an
				// unknown error.
				case ParamKey.LOGIN_DETECT_TASK:
					if (StringUtil.uselessResult(msg.obj)) {
						showCustomBottomToast("绑定用户,请检查你的网络环境");
					} else {
						try {
							JSONObject jsonObject = new JSONObject(msg.obj.toString());
							String code = jsonObject.optString("code");
							if ("200".equals(code)) {
								// 绑定过
								JSONObject info = jsonObject.optJSONObject("info");
								JSONObject user = info.optJSONObject("user");
								String uname = user.optString("uname");
								String password = user.optString("password");
								// 调用登录接口
								doLogin(uname, password, true, strLoginType);
							} else if ("0".equals(code) || "".equals(code)) {
								// 未绑定,调用绑定方法
								if ("wechat".equals(strLoginType)) {
									// wechatArr is filled just before detectBind("wechat", …) is
									// called, so the bind here uses the profile fetched in that
									// step.
									if (wechatArr != null) {
										bindPerson("wechat", wechatArr[0], wechatArr[1], wechatArr[2], wechatArr[3]);
									}
								} else {
									// For "qq" and "sina" the profile is not fetched yet.
									// getUserInfo's result comes back through taskCallBack, which
									// then calls bindPerson.
									if (loginAnaly != null) {
										// QQ，微博的userInfo
										loginAnaly.getUserInfo(strLoginType);
									}
								}
							} else if ("99".equals(code)) {
								if (tip != null)
									tip.dismiss();
								showCustomBottomToast("登录失败, 输入的密码错误!");
							} else {
								if (tip != null)
									tip.dismiss();
								showCustomBottomToast("登录失败, 未知错误!");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (tip != null)
								tip.dismiss();
							showCustomBottomToast("登录失败, 未知错误!");
						}
					}
					break;
				// Bind reply. "200" logs in with the returned credentials, and "0" or empty asks
				// for the profile again. "99", "98" and any other code only dismiss tip, with no
				// message shown.
				case ParamKey.LOGIN_BINDPERSON_TASK:
					if (StringUtil.uselessResult(msg.obj)) {
						if (tip != null)
							tip.dismiss();
						showCustomBottomToast("登录失败,请检查你的网络环境");
						// Ends handleMessage just as the break would, after the failure toast.
						return;
					} else {
						try {
							JSONObject jsonObject = new JSONObject(msg.obj.toString());
							String code = jsonObject.optString("code");
							if ("200".equals(code)) {
								// 绑定用户成功
								JSONObject info = jsonObject.optJSONObject("info");
								JSONObject user = info.optJSONObject("user");
								String uname = user.optString("uname");
								String password = user.optString("password");
								// 调用登录接口
								doLogin(uname, password, true, strLoginType);
							} else if ("0".equals(code) || "".equals(code)) {
								loginAnaly.getUserInfo(strLoginType);
							} else if ("99".equals(code)) {
								if (tip != null)
									tip.dismiss();
								// "绑定失败"
							} else if ("98".equals(code)) {
								if (tip != null)
									tip.dismiss();
								// "绑定失败"
							}  else {
								if (tip != null)
									tip.dismiss();
								// "绑定失败"
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (tip != null)
								tip.dismiss();
							showCustomBottomToast("登录失败, 未知错误!");
						}

					}
					break;
				// Reply to isTrue. Any code other than "200" is treated as "name not registered"
				// and offers registration. For example, "0" sets isRegister and shows the dialog.
				case 1009:					// 判断用户名是否已经注册
					try {
						if (!"200".equals(new JSONObject(msg.obj.toString()).optString("code"))) {
							isRegister = true;
							showDialog();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
			}

		};
		tvRegister = (TextView) findViewById(R.id.tvRegister);
		tvRegister.setOnClickListener(this);
		// The span covers indexes 2 and 3 of the six-character text. SPAN_EXCLUSIVE_INCLUSIVE lets
		// text inserted at its end take the colour too.
		SpannableStringBuilder builder = new SpannableStringBuilder(
				"注册一览账户");
		ForegroundColorSpan colo = new ForegroundColorSpan(getResources()
				.getColor(R.color.red_group_name));
		builder.setSpan(colo, 2, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvRegister.setText(builder);

		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);

		// Restores saved credentials. "isChecked" defaults to true, so verification saves
		// credentials unless false was stored.
		rp.setUserName(SharedPreferencesHelper.getString(this,"lname",null));
		rp.setPassWord(SharedPreferencesHelper.getString(this,"upass",null));
		rp.setChecked(SharedPreferencesHelper.getBoolean(this,"isChecked",true));

		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		// Index 0 makes the watcher manage the username delete icon; index 1 makes it manage the
		// password icon.
		et_username.addTextChangedListener(new MyTextWatcher(0));			// 设置文本改变时的监听事件
		et_password.addTextChangedListener(new MyTextWatcher(1));			// 设置文本改变时的监听事件

		ivDelUseName = (ImageView) findViewById(R.id.ivDelUserName);
		ivDelUseName.setOnClickListener(this);
		ivDelPassWord = (ImageView) findViewById(R.id.ivDelPassWord);
		ivDelPassWord.setOnClickListener(this);

		et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (et_username.getText().toString().length() > 0) {
						ivDelUseName.setVisibility(View.VISIBLE);
					}
				} else {
					// Leaving a non-empty username field starts the registration check, whose
					// reply arrives as what 1009.
					if(et_username.getText().toString().length() <=0){
						ivDelUseName.setVisibility(View.GONE);
					}else{
						System.out.println("用户名称编辑框失去焦点");
						isTrue();																// 判断用户名是否已经注册
					}
				}
			}
		});
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The password delete icon shows only while the field has focus and text; losing
				// focus always hides it.
				if (hasFocus && et_password.getText().toString().length() > 0) {
					ivDelPassWord.setVisibility(View.VISIBLE);
				} else {
					ivDelPassWord.setVisibility(View.GONE);
				}
			}
		});
		// setText here fires each watcher's first onTextChanged, where isFirst keeps the delete
		// icon hidden for prefilled text.
		if (rp.getUserName() != null && !"".equals(rp.getUserName())) {
			et_username.setText(rp.getUserName());
		}
		if (rp.getPassWord() != null && !"".equals(rp.getPassWord())) {
			et_password.setText(rp.getPassWord());
		}
		btn_login = (Button) findViewById(R.id.btn_login);
		find_password = (TextView) findViewById(R.id.tvFindPassWord);
		btn_login.setOnClickListener(this);
		find_password.setOnClickListener(this);
		et_username.getText().toString();
		et_password.getText().toString();
		// 注册监听
		et_password.setOnKeyListener(this);
		// 页面跳转
		boot = (LinearLayout) findViewById(R.id.llBottom);
		boot.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The find-password dialog buttons (btn_paizhao, btn_xiangce) are also routed here by
		// findPwd.
		if (v.getId() == R.id.tvFindPassWord) {
			findPwd(); // 找回密码
		} else if (v.getId() == R.id.btn_login) {
			MyApplication.getInstance().setStartUITime(System.currentTimeMillis());
			app.setRefresh(true);				// 是否进行刷新
			verification();
		} else if (v.getId() == R.id.btnBack) {
			finish();
		} else if (v.getId() == R.id.ivDelUserName) {
			et_username.setText("");
		} else if (v.getId() == R.id.ivDelPassWord) {
			et_password.setText("");
		} else if (v.getId() == R.id.btnRegister) {
			Intent intent = new Intent();
			intent.setClass(this, NewRegisteFirstActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.llBottom) {
			EventStatUtil.visitCount(this, "随便看看");
			SharedPreferencesHelper.putString(this, "strLoginType", ""); //点击随便看看后清空三方登录类型缓存 
			/**
			 * 极光推送:用户未登录情况下设置tokenSeed
			 */
			String alias = "";
			alias = tokenSeed;//设备唯一标志符
			if (alias == null || alias.equals("")) {
				alias = phoneMac;//设备mac
			}
			JPushInterface.init(this);
			JPushInterface.setAliasAndTags(this, alias, null, new TagAliasCallback() {
                @Override
                public void gotResult(int arg0, String arg1, Set<String> arg2) {
                }
            });

			app.setRefresh(true);
			Intent intent = new Intent(LoginActivity.this, FrameActivity.class);
			intent.putExtra("news", true);
			startActivity(intent);
			finish();
		}  else if (v.getId() == R.id.btn_paizhao) {
			// dialog is the one built in findPwd; only its buttons carry these two ids.
			dialog.dismiss();
			new IntentUtil(LoginActivity.this).skipActivity(FindPassWordActivity2.class);
		}  else if (v.getId() == R.id.btn_xiangce) {
			dialog.dismiss();
			new IntentUtil(LoginActivity.this).skipActivity(FindPassWordActivity.class);
		}  else if (v.getId() == R.id.ivTence) {
			// strLoginType is set before onClickLogin so the later detect and bind replies and
			// doLogin see the chosen type.
			strLoginType = "qq";
			loginAnaly.onClickLogin(strLoginType);
		}  else if (v.getId() == R.id.ivSina) {
			strLoginType = "sina";
			loginAnaly.onClickLogin(strLoginType);
		}  else if (v.getId() == R.id.ivWechat) {
			strLoginType = "wechat";
			loginAnaly.onClickLogin(strLoginType);
		}
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN of Enter submits, so a single key press does not trigger two logins.
		// Returning false lets the EditText still process the key.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				verification();
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Empty username: focus and toast. Empty password: focus, with a toast only while the name is
	 * not marked unregistered. Otherwise it saves or removes credentials according to
	 * rp.isChecked, shows tip and logs in with isLoginOther false and an empty type.
	 */
	private void verification() {
		if (et_username.getText().toString() == null
				|| "".equals(et_username.getText().toString())) {
			et_username.requestFocus();
			showCustomBottomToast(getString(R.string.username_not_null));// 提示用户名不能为空
		} else if (et_password.getText().toString() == null
				|| "".equals(et_password.getText().toString())) {
			et_password.requestFocus();		// 获得焦点

			if (!isRegister) {
				showCustomBottomToast(getString(R.string.password_not_null));	// 密码不能为空
			}
		} else if (et_username.getText().toString() != null
				&& et_password.getText().toString() != null) {

			if (rp.isChecked()) {
				SharedPreferencesHelper.putString(getApplicationContext(), "lname", et_username.getText().toString());
				SharedPreferencesHelper.putString(getApplicationContext(), "upass", et_password.getText().toString());
			} else {
				SharedPreferencesHelper.removeKey(getApplicationContext(), "lname");
				SharedPreferencesHelper.removeKey(getApplicationContext(), "upass");
			}

			// tip is created once and reused. The login handler dismisses it.
			if (tip == null) {
				tip = new CustomProgressDialog(this);
			}
			tip.setMessage(R.string.login_info).show();
			// 调用登录接口
			doLogin(et_username.getText().toString(),et_password.getText().toString(), false, "");
		}
	}

	// 登录接口
	private void doLogin(String uname, String password, boolean isLoginOther, String strLoginType) {
		// The flags are stored before the request so they describe the login whose reply arrives
		// as LOGIN_MSG. For example, a form login stores false and "".
		SharedPreferencesHelper.putBoolean(this, "is_login_other", isLoginOther);
		SharedPreferencesHelper.putString(this, "strLoginType", strLoginType);
		new HttpConnect().sendPostHttp(JsonParams.newLogin(uname, password),this, "person", "doLogin", mHandler, ParamKey.LOGIN_MSG);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key down is consumed and opens the exit confirmation; every other key goes to the
		// default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (KeyEvent.KEYCODE_BACK == keyCode) {
				exitApp();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 离开程序，注销手机号登录
	 */
	public void exitApp() {
		initDialog();
	}

	/**
	 * On confirm, if app.getIsLoginOut() is true, it clears the session, blanks the person id and
	 * removes cached profile keys. It then closes all tracked activities and finishes. Cancel only
	 * dismisses.
	 */
	private void initDialog() {
		tipDialog = new TipDialog(this);
		tipDialog.setTitleMessage("确定退出程序？");
		tipDialog.setOneTip(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				if (app.getIsLoginOut()) {
					MyApplication.getInstance().getPersonSession().clearPersonSession();
					MyApplication.getInstance().getPersonSession().setStateChange(true);
					MyApplication.getInstance().getPersonSession().setPersonId("");
					SharedPreferencesHelper.removeKeys(LoginActivity.this, "id", "person_iname",
							"person_sex", "person_email", "trade_job_desc", "person_zw", "person_signature",
							"person_nickname", "person_company", "fans_count", "follow_count", "isExpert");
				}

				MyApplication.getInstance().clearAllActView();
				LoginActivity.this.finish();
			}
		});
		Button cancel = tipDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		// Gives the dialog's extra view the same visibility as the cancel button, so both show
		// together.
		tipDialog.getView().setVisibility(cancel.getVisibility());
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
		tipDialog.show();
	}

	/**
	 * 判断显示类型
	 */
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * The dialog is shown before its buttons are looked up through its window. The buttons are
	 * relabelled for phone and email recovery, and their clicks go to onClick.
	 */
	private void findPwd() {
		dialog = new ChangeAvatarDialog(this);
		dialog.show();
		Window window = dialog.getWindow();
		final Button btnhView01 = (Button) window.findViewById(R.id.btn_paizhao);
		btnhView01.setText("手机号码找回密码");
		final Button btnhView02 = (Button) window.findViewById(R.id.btn_xiangce);
		btnhView02.setText("邮箱地址找回密码");
		btnhView01.setOnClickListener(this);
		btnhView02.setOnClickListener(this);
		
	}

	/**
	 * tip is created and shown only if no login has created it yet. The isFinishing check avoids
	 * showing a dialog on an activity that is closing. The reply arrives as LOGIN_DETECT_TASK.
	 */
	private void detectBind(String connect_source, String open_id) {
		if (tip == null) {
			tip = new CustomProgressDialog(this);
			tip.setMessage(R.string.login_info);// 请求提示
			if (!this.isFinishing())
				tip.show();
		}
		new HttpConnect().sendPostHttp(JsonParams.detectBind(connect_source, open_id),
				this, "Job1001user_connect", "detectBind", mHandler, ParamKey.LOGIN_DETECT_TASK);
	}

	/**
	 * The reply arrives as LOGIN_BINDPERSON_TASK. This method does not show or create tip.
	 */
	private void bindPerson(String connect_source, String open_id, String name,
			String sex, String pic_middle) {
		new HttpConnect().sendPostHttp(JsonParams.bindPerson(connect_source, open_id, name, sex, pic_middle),
				this, "Job1001user_connect", "bindPerson", mHandler, ParamKey.LOGIN_BINDPERSON_TASK);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the activity result to the social SDK's SSO handler registered for this
		// requestCode so an external authorization can finish. With no controller or no matching
		// handler, nothing happens.
		UMSocialService mController = loginAnaly.getmController();
		UMSsoHandler ssoHandler = mController == null ? null : mController
				.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void finish() {
		// Every finish, including the exit dialog and guest entry, returns RESULT_OK with "login"
		// = 1.
		Intent it = new Intent();
		it.putExtra("login", 1);
		setResult(RESULT_OK, it);
		super.finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void taskCallBack(int requestCode, boolean result, Object parms) {
		// OAUTH codes carry a uid string and lead to detectBind. GET_PLAT codes carry a profile
		// map and lead to bindPerson. "wechat" differs: a successful OAUTH does nothing here, and
		// its profile step caches wechatArr and calls detectBind with the unionid.
		switch (requestCode) {
		case ParamKey.LOGIN_QQ_OAUTH:							// get QQ uid
			if (result) {
				String uid = (String) parms;
				detectBind("qq", uid);				// 判断当前QQ的账号是否与某账号已经绑定
			} else {
				showCustomBottomToast("QQ授权失败");
			}
			break;
		case ParamKey.LOGIN_QQ_GET_PLAT:							// get QQ userInfo
			if (result) {
				Map<String, Object> info = (Map<String, Object>) parms;
				String openid = info.get("openid").toString();
				// The gender value is passed on unchanged for "qq".
				String sex = info.get("gender").toString();
				String name = info.get("screen_name").toString();
				String pic = info.get("profile_image_url").toString();
				bindPerson("qq", openid, name, sex, pic);
			} else {
				if (tip != null)
					tip.dismiss();
				showCustomBottomToast("获取数据失败!");
			}
			break;
		case ParamKey.LOGIN_SINA_OAUTH:							// get Sina uid
			if (result) {
				String uid = (String) parms;
				detectBind("sina_weibo", uid);
			} else {
				showCustomBottomToast("新浪授权失败");
			}
			break;
		case ParamKey.LOGIN_SINA_GET_PLAT:							// get Sina userInfo
			if (result) {
				Map<String, Object> info = (Map<String, Object>) parms;
				String openid = info.get("uid").toString();
				String sex;
				// Gender "1" maps to 男 and any other value to 女; for example, "2" gives 女. The
				// "wechat" branch below maps its "sex" field the same way.
				if (info.get("gender").toString().equals("1"))
					sex = "男";
				else
					sex = "女";
				String name = info.get("screen_name").toString();
				String pic = info.get("profile_image_url").toString();
				bindPerson("sina_weibo", openid, name, sex, pic);
			} else {
				if (tip != null)
					tip.dismiss();
				showCustomBottomToast("获取数据失败!");
			}
			break;
		case ParamKey.LOGIN_WX_OAUTH:							// have WeChat authorization
			if (!result) {
				showCustomBottomToast("微信授权失败");
			}
			break;
		case ParamKey.LOGIN_WX_GET_PLAT:							// get WeChat userInfo
			if (result) {
				Map<String, Object> info = (Map<String, Object>) parms;
				info.get("openid").toString();
				String name = info.get("nickname").toString();
				String sex;
				if (info.get("sex").toString().equals("1"))
					sex = "男";
				else
					sex = "女";
				String pic = info.get("headimgurl").toString();
				String unionid = info.get("unionid").toString();
				wechatArr = new String[]{unionid, name, sex, pic};
				detectBind("wechat", unionid);
			} else {
				if (tip != null)
					tip.dismiss();
				showCustomBottomToast("获取数据失败!");
			}
			break;
		}
	}
	
	/**
	 * 判断用户名是否已经注册
	 */
	private void isTrue() {
		// Runs on a new thread and posts its reply to mHandler as what 1009. The username is
		// trimmed first.
		new Thread(new HttpPostRequest(mHandler,1009,
				JsonParams.isTrue(et_username.getText().toString().trim()),this,"person_info_busi" ,"checkUnameExists")).start();
	}
	
	/**
	 * 如果未注册则将该手机号码传到注册页面
	 */
	public void showDialog() {
		final TipDialog tipDialog = new TipDialog(this);
		tipDialog.setTitle("提示");
		tipDialog.getSure().setText("注册");
		tipDialog.getCancel().setText("取消");
		tipDialog.setTextSize(14.0F);
		tipDialog.setTitleMessage("当前账号暂未注册,是否注册？");
		// The register button opens NewRegisteFirstActivity with type 1. It passes the trimmed
		// name as "iphone" only when StringUtil.isMobileNum accepts it, and "" otherwise.
		tipDialog.setOneTip(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("type", 1);
				if(!StringUtil.isMobileNum(et_username.getText().toString().trim())){
					intent.putExtra("iphone", "");
				}else{
					intent.putExtra("iphone", et_username.getText().toString().trim());
				}
				intent.setClass(LoginActivity.this, NewRegisteFirstActivity.class);
				startActivity(intent);
			}
		});
		Button cancel = tipDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		tipDialog.getView().setVisibility(cancel.getVisibility());
		// Cancel clears the username and returns focus to it so another name can be typed.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				et_username.requestFocus();
				et_username.getEditableText().clear();
			}
		});
		tipDialog.show();
	}
	
	
	/**
	 * 登录后初始化推送设置
	 */
	private class pushTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			new HttpConnect().sendPostHttp(JsonParams.pushTask(MyApplication.getInstance()
					.getPersonSession().getPersonId()), LoginActivity.this,
					"yl_app_push_setting", "initPersonSetting", mHandler,
					PUSH_TASK);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * 用户名编辑框监听事件
	 */
	public class MyTextWatcher implements TextWatcher {

		private int index = 0;
		private boolean isFirst = true;

		public MyTextWatcher(int index) {
			this.index = index;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

			// Example: after a prefilled name, the first call hides the icon. Typing one more
			// character makes a second call with a non-empty length, which shows it.
			if (index == 0) {			// 用户名
				if (et_username.getText().toString().length() == 0
						|| isFirst) {
					ivDelUseName.setVisibility(View.GONE);
				} else {
					ivDelUseName.setVisibility(View.VISIBLE);
				}
				isFirst = false;
			} else {					// 密码
				if (et_password.getText().toString().length() == 0
						|| isFirst) {
					ivDelPassWord.setVisibility(View.GONE);
				} else {
					ivDelPassWord.setVisibility(View.VISIBLE);
				}
				isFirst = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
	


}
