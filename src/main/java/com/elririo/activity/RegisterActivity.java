/*
 * Runs a two-page sign-up. Page one collects an account (an email or mobile number) and a password
 * typed twice, checks them locally and posts them. The reply arrives in mHandler, which on success
 * keeps the returned person id, user name and password in fields, then slides page one out and
 * page two in. Page two collects real name, position and sex and posts them with that person id.
 * Its reply, also handled by mHandler, saves the user name and password to shared preferences and
 * opens the login screen. Page two's request must follow a successful page-one reply, since it
 * reads the fields that reply sets.
 */
package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.quaranor.util.ToastHelper;
import com.elririo.interfaces.SelectBasicBean;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成用户注册功能的Activity；
 */
public class RegisterActivity extends BasicActivity
{
	/**
	 * Password and server-side user name taken from the successful registration reply; written to
	 * shared preferences once page two's data is saved.
	 */
	private String pwd = null;
	private String uname = null;
	private Button btnNext = null;
	/**
	 * Id returned by registration and sent as person_id with the page-two data, so it stays null
	 * until registration succeeds.
	 */
	private String personId = null;
	private TextView tvTitle = null;
	private Button btnCommit = null;
	private ImageView ivTitle = null;
	private ImageView ivArrows = null;
	/**
	 * Sex sent with page two; initView sets it to the male value, and whichever radio button
	 * becomes checked overwrites it.
	 */
	private String userSex = null;
	private Button btnBack = null;
	private EditText etUserName = null;
	private EditText etFirstPass = null;
	private EditText etSecondPass = null;
	private EditText etUserPosition = null;
	private CustomProgressDialog cDialog = null;
	/**
	 * Message code for the registration reply; the page-two reply uses the literal 5 instead.
	 */
	private static final int FLAG_USER_REGISTER = 0x0;
	private Button btnFinish = null;
	private RadioButton cbMan = null;
	private RadioButton cbWomen = null;
	private TextView tvPosition = null;
	private EditText etRealName = null;
	private EditText etNickName = null;
	private TextView tvIndustryName = null;
	private RelativeLayout llPosition = null;
	private RelativeLayout llChoiceIndustry = null;
	/**
	 * Created on the first page-two submit and reused afterwards; each submit overwrites the same
	 * keys.
	 */
	private HashMap<String, Object> hashMap = null;
	private ArrayList<SelectBasicBean> beans = null;
	private View content;
	private TextView center;
	private TextView one;
	private TextView tvCenter;
	private TextView tvLeft;
	private View registerOne;
	private View registerTwo;
	private TranslateAnimation displayFirst;
	private TranslateAnimation displaynext;
	/**
	 * Duration in milliseconds of each page slide.
	 */
	private static final long time = 500;
	private TranslateAnimation goneFirst;
	private TranslateAnimation goneNext;

	/**
	 * 和正常的用户注册页面请求进行通信的Handler；
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case FLAG_USER_REGISTER:
			{
				// The dialog is created and shown just before the registration request in onClick,
				// so it exists whenever this message arrives.
				if (cDialog.isShowing())
				{
					cDialog.dismiss();
				}

				try
				{
					/*
					 * 解析服务端返回的注册结果；
					 */
					JSONObject jsonObject = new JSONObject(msg.obj.toString());

					System.out.println("用户注册服务端返回的结果为：" + msg.obj.toString());
					String status = jsonObject.getString("status");
					System.out.println("标识服务端返回的注册状态为："
							+ status);

					/*
					 * 如果注册成功就跳转到完善资料界面；
					 */
					if ("OK".equals(status))
					{
						// Status is compared case-sensitively here: "OK" proceeds, while "ok"
						// would fall to the error branch. The page-two case lowercases the status
						// first.
						ToastHelper.showMsgShort(RegisterActivity.this,
								"注册成功...");

						// personArr holds a JSON object encoded as a string, so it is parsed a
						// second time to read personId and uname.
						String personArr = jsonObject.getString("personArr");
						JSONObject jsonObject2 = new JSONObject(personArr);
						personId = jsonObject2.getString("personId");
						uname = jsonObject2.getString("uname");
						// The password is read from the second field, which the click handler has
						// already checked is equal to the first.
						pwd = etSecondPass.getEditableText().toString();
						// Swaps the pages: page one slides off to the left and page two slides in
						// from the right (see initAnimation). The step indicator's second circle
						// and label then switch to the completed style.
						registerOne.setVisibility(View.GONE);
						registerTwo.setVisibility(View.VISIBLE);
						registerOne.setAnimation(goneFirst);
						registerOne.startAnimation(goneFirst);
						registerTwo.setAnimation(displaynext);
						registerTwo.startAnimation(displaynext);
						registerTwo.setFocusableInTouchMode(true);
						registerOne.setFocusableInTouchMode(false);
						center.setBackgroundResource(R.drawable.shape_circle_solid_ok);
						tvCenter.setTextColor(getResources().getColor(R.color.button_keep));
					} 
					else
					{
						// A non-OK reply is expected to carry status_desc; if that key is absent,
						// getString throws and the generic failure toast below is shown instead.
						String errorInfo = jsonObject.getString("status_desc");
						ToastHelper.showMsgShort(RegisterActivity.this,
								errorInfo);
					}
				}
				catch (JSONException e1)
				{
					e1.printStackTrace();
					showCustomToast("注册失败，请稍后重试");
				}

			}
				break;
			// Reply to the page-two save request, sent from onClick with code 5.
			case 5:
			{
				try
				{
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					// Lowercased, so "OK", "Ok" and "ok" all count as success.
					String status = jsonObject.getString("status").toLowerCase().toString();
					/*
					 * 返回数据成功；
					 */
					if ("ok".equals(status))
					{
						Intent intent = new Intent();
						intent.setClass(RegisterActivity.this, LoginFirstActivity.class);
						// Credentials from the registration reply are stored before the login
						// screen opens; this activity is not finished here.
						SharedPreferencesHelper.putString(RegisterActivity.this, "upass", pwd);
						SharedPreferencesHelper.putString(RegisterActivity.this, "lname", uname);
						RegisterActivity.this.startActivity(intent);
					}
					else
					{
						showCustomToast("资料保存失败，请稍后重试");
					}
					
				}
				catch (JSONException e1)
				{
					e1.printStackTrace();
					showCustomToast("资料保存失败，请稍后重试");
				}
			}
			break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Registers with ExitManager, then inflates the layout, which initView needs before it can
		// bind views.
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_zhuce);
		initView();
	}

	/**
	 * 初始化界面信息；
	 */
	private void initView()
	{
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		
		btnCommit = (Button) findViewById(R.id.btnCommit);
		btnCommit.setVisibility(View.GONE);
		
		ivTitle = (ImageView) findViewById(R.id.title_name);
		ivTitle.setVisibility(View.GONE);
		
		tvTitle = (TextView) findViewById(R.id.titleName);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("注册");
		
		ivArrows = (ImageView) findViewById(R.id.hall_angle);
		ivArrows.setVisibility(View.GONE);
		content = findViewById(R.id.content);
		center = (android.widget.TextView) findViewById(R.id.two);
		one = (android.widget.TextView) findViewById(R.id.one);
		tvCenter = (android.widget.TextView) findViewById(R.id.text_center);
		tvLeft = (android.widget.TextView) findViewById(R.id.text_left);
		// The step indicator starts with step one highlighted; the registration success branch
		// highlights step two.
		tvLeft.setTextColor(getResources().getColor(R.color.button_keep));
		one.setBackgroundResource(R.drawable.shape_circle_solid_ok);
		registerOne = findViewById(R.id.registerOne);
		registerTwo = findViewById(R.id.registerTwo);
		// Only page one is visible at start.
		content.setVisibility(View.VISIBLE);
		registerOne.setVisibility(View.VISIBLE);
		registerTwo.setVisibility(View.GONE);
		/*
		 * 页面一的相关初始化操作；
		 */
		etUserName = (EditText) findViewById(R.id.etUserName);
		// etUserPosition and tvPosition below are bound to the same id, so the emptiness check in
		// onClick and the person_zw value both read the same view.
		etUserPosition = (EditText) findViewById(R.id.position);
		etFirstPass = (EditText) findViewById(R.id.etFirstPassWord);
		etSecondPass = (EditText) findViewById(R.id.etSecondPassWord);
		btnNext = (Button) findViewById(R.id.btnNextPage);
		btnNext.setOnClickListener(this);
		// Called after registerOne is bound, because the animation offsets use its left edge.
		initAnimation();
		/*
		 * 设置用户的默认性别为男性；
		 */
		userSex = "男";
		btnBack = (Button) findViewById(R.id.btnBack);
		/*
		 * 第二页面的相关初始化操作；
		 */
		cbMan = (RadioButton) findViewById(R.id.rbMan);
		btnFinish = (Button) findViewById(R.id.btnFinish);
		cbWomen = (RadioButton) findViewById(R.id.rbWoman);
		tvPosition = (TextView) findViewById(R.id.position);
		etRealName = (EditText) findViewById(R.id.realName);
		etNickName = (EditText) findViewById(R.id.nickName);
		tvIndustryName = (TextView) findViewById(R.id.tvIndustryName);
		llChoiceIndustry = (RelativeLayout) findViewById(R.id.llChoiceIndustry);
		btnFinish.setOnClickListener(this);
		llChoiceIndustry.setOnClickListener(this);

		/*
		 * 选择性别的监听事件；
		 */
		cbMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Only the button that becomes checked writes, so userSex follows the latest
				// selection.
				if (isChecked)
				{
					userSex = "男";
				}
			}
		});

		cbWomen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					userSex = "女";
				}
			}
		});
	}

	/**
	 * Builds four horizontal slides, each lasting time milliseconds and holding its end position
	 * through setFillAfter. Offsets are one screen width away from initox. With a width of 1080
	 * and initox 0, goneFirst runs from 0 to -1080 (out to the left) and displaynext from 1080 to
	 * 0 (in from the right). displayFirst runs from -1080 to 0 and goneNext from 0 to 1080.
	 */
	private void initAnimation() {
		float initox=registerOne.getLeft();
		displayFirst=new TranslateAnimation(
				initox-getResources().getDisplayMetrics().widthPixels, initox, 0, 0);
		displayFirst.setFillAfter(true);
		displayFirst.setDuration(time);
		
		goneFirst=new TranslateAnimation(
				initox, initox-getResources().getDisplayMetrics().widthPixels, 0, 0);
		goneFirst.setFillAfter(true);
		goneFirst.setDuration(time);
		
		
		displaynext=new TranslateAnimation(
				getResources().getDisplayMetrics().widthPixels+initox, initox, 0, 0);
		displaynext.setFillAfter(true);
		displaynext.setDuration(time);
		
		goneNext=new TranslateAnimation(
				initox, getResources().getDisplayMetrics().widthPixels+initox, 0, 0);
		goneNext.setFillAfter(true);
		goneNext.setDuration(time);
	}

	/**
	 * The next button checks page one and sends the registration, the finish button checks page
	 * two and sends the profile, and back closes the activity. The first test is a separate if, so
	 * every click also runs the btnFinish/btnBack chain, which still matches by id.
	 */
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btnNextPage)
		{
			// Checks run in order: user name, first password and second password must be
			// non-empty, the first password must be at least 6 characters, the two must match, and
			// the name must be an email or mobile number. The first failing check shows its toast
			// and stops, so "abc12" typed twice fails at the length check.
			if (etUserName != null && !"".equals(etUserName.getText().toString()))
			{
				if (etFirstPass != null && !"".equals(etFirstPass.getText().toString()))
				{
					if (etSecondPass != null && !"".equals(etSecondPass.getText().toString()))
					{
						/*
						 * 校验密码的信息；
						 */
						if (etFirstPass.getText().toString().length() < 6)
						{
							showCustomToast("您输入的密码过于简单");
						} 
						else if (!etFirstPass.getText().toString().equals(etSecondPass.getText().toString()))
						{
							showCustomToast("两次输入的密码不一致");
						}
						else
						{
							// The account may be either an email address or a mobile number; it is
							// rejected only when neither check passes.
							boolean isEmail = StringUtil.isEmailAddr(etUserName.getText().toString());
							boolean isPhone = StringUtil.isMobileNum(etUserName.getText().toString());
							/*
							 * 符合用户输入格式的合法性校验；
							 */
							if (!isEmail && !isPhone)
							{
								showCustomToast("您输入的账户格式有误...");
							}
							/*
							 * 开始请求服务端，校验用户输入信息的合法性；
							 */
							else
							{
								// A new dialog is made for each attempt; mHandler dismisses it
								// when the reply arrives.
								cDialog = new CustomProgressDialog(this);
								cDialog.setMessage(R.string.register_info);
								cDialog.show();
								
								System.out.println("开始进行用户注册");
								HttpConnect connect = new HttpConnect();
								JsonParams params = new JsonParams();
								// Sends an empty first argument, the account and the confirmed
								// password to person/userRegisterNew; the reply reaches mHandler
								// as FLAG_USER_REGISTER.
								connect.sendPostHttp(params.userRegister("", etUserName.getText().toString(), etSecondPass.getText().toString()), this, "person", "userRegisterNew",
										mHandler, FLAG_USER_REGISTER);
							}
						}
					} 
					else
					{
						showCustomToast("密码不能为空");
					}
				} 
				else
				{
					showCustomToast("密码不能为空");
				}
			} 
			else
			{
				showCustomToast("用户名称不能为空");
			}
		}
		if (v.getId() == R.id.btnFinish)
		{

			/*
			 * 校验填写的信息的合法性；
			 */
			if ("".equals(etRealName.getEditableText().toString()) || etRealName.getEditableText() == null)
			{
				showCustomToast("姓名不能为空");
			} 
			else if ("".equals(etUserPosition.getText().toString()) || etUserPosition.getText() == null)
			{
				showCustomToast("职业不能为空");
			}

			else
			{
				/*
				 * 向服务端请求完善信息；
				 */
				if (hashMap == null)
				{
					hashMap = new HashMap<String, Object>();
				}
				
				System.out.println("当前用户的性别为："+userSex);
				// Job and nickname are sent empty. person_id comes from the registration reply, so
				// it is null if registration has not succeeded.
				hashMap.put("person_sex", userSex);
				hashMap.put("person_job_now", "");
				hashMap.put("person_id", personId);
				hashMap.put("person_zw", tvPosition.getText().toString().trim());
				hashMap.put("person_iname", etRealName.getEditableText().toString().trim());
				hashMap.put("person_nickname", "");
				
				HttpConnect connect=new HttpConnect();
				JsonParams params=new JsonParams();
				// Posted to persondeal/editCard; mHandler receives the reply as message 5.
				connect.sendPostHttp(params.savePersonInfo(hashMap), this, "persondeal", "editCard", mHandler, 5);
			}
		}
		else if (v.getId() == R.id.btnBack)
		{
			// After page-two success the login screen opens on top of this activity, and only back
			// closes it.
			finish();
		}
	}
}
