/*
 * Builds the profile summary panel from layout_me_basic and fills it from a PersonBean. The
 * constructor's flag picks the mode. In own-profile mode (0) the rows are clickable and open edit
 * screens through startActivityForResult. In any other mode the edit arrows are hidden and the
 * rows do nothing. refreshData must run before any click, because onClick reads person_info. Edit
 * results come back through taskCallBack, which updates the row and the bean, and for most fields
 * also the application's PersonSession saved to SharedPreferences under "personSession".
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.ChangeInfoNewActivity;
import com.elririo.activity.R;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.entity.NewPersonInfoBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.MyResumeActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.register.ChooseProfessionActivity;
import com.elririo.main.layout.BaseLinearLayout;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class IndividualBasicLayout extends BaseLinearLayout implements
		View.OnClickListener {

	private View view;

	private TextView tvBaic;

	private TextView tvPic;

	private TextView tvIname;

	private TextView tvAge;

	private TextView tvGznx;

	private TextView tvXgzd;

	private TextView tvTrade;

	private TextView tvjobnow;

	private TextView tvLvli;

	private TextView tvIntro;

	private TextView tvDateil;

	private ImageView ivarrow;

	private ImageView ivPic;

	private TextView tvSex;

	private LinearLayout llSex;

	private LinearLayout llMyResume;

	/**
	 * The bean on display, set only by refreshData. onClick and taskCallBack read and write it, so
	 * it is null until the first refreshData call.
	 */
	private NewPersonInfoBean.PersonBean person_info;

	/**
	 * Loads the avatar from its URL into ivPic, with mDefaultX1 as the placeholder bitmap.
	 * destoryBitmap releases that placeholder.
	 */
	private FinalBitmap mFb;
	private Bitmap mDefaultX1;

	/**
	 * Receives the avatar-edit request from onClick. It must be set before the avatar is tapped in
	 * own-profile mode.
	 */
	private TaskCallBack callBack;

	private ImageView ivArrows_name;

	private ImageView ivArrows_age;

	private ImageView ivArrows_gznx;

	private ImageView ivArrows_trade;

	private ImageView ivArrows_xgd;

	private ImageView ivArrows_jobnow;

	private ImageView ivArrows_lvli;

	private ImageView ivArrows_intro;

	private ImageView sex_arrows_name;

	private Activity activity;
	
	// 0: own profile (editable); 1: another user's profile, empty fields shown as private
	private int flag = 0;

	/**
	 * The context is cast to Activity because edits start activities for a result, so any other
	 * Context throws here. getView returns the inflated view; the constructor does not add it to
	 * this layout.
	 */
	public IndividualBasicLayout(Context context,int flag,
			PersonSession personSession) {
		super(context);
		this.flag = flag;
		activity = (Activity) context;
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_me_basic, null);
		initView(view);
	}

	private void initView(View view) {
		tvBaic = (TextView) view.findViewById(R.id.tvBaic);
		tvPic = (TextView) view.findViewById(R.id.tvPic);
		tvIname = (TextView) view.findViewById(R.id.tvIname);
		tvAge = (TextView) view.findViewById(R.id.tvAge);
		tvGznx = (TextView) view.findViewById(R.id.tvGznx);
		tvXgzd = (TextView) view.findViewById(R.id.tvXgzd);
		tvTrade = (TextView) view.findViewById(R.id.tvTrade);
		tvjobnow = (TextView) view.findViewById(R.id.tvjobnow);
		tvLvli = (TextView) view.findViewById(R.id.tvLvli);
		tvIntro = (TextView) view.findViewById(R.id.tvIntro);
		tvDateil = (TextView) view.findViewById(R.id.tvDateil);
		ivPic = (ImageView) view.findViewById(R.id.ivPic);
		tvSex = (TextView) view.findViewById(R.id.tvSex);
		llSex = (LinearLayout) view.findViewById(R.id.llSex);
		llMyResume = (LinearLayout) view.findViewById(R.id.llMyResume);

		ivarrow = (ImageView) view.findViewById(R.id.ivarrow);

		ivArrows_name = (ImageView) view.findViewById(R.id.ivArrows_name);
		ivArrows_age = (ImageView) view.findViewById(R.id.ivArrows_age);
		ivArrows_gznx = (ImageView) view.findViewById(R.id.ivArrows_gznx);
		ivArrows_trade = (ImageView) view.findViewById(R.id.ivArrows_trade);
		ivArrows_xgd = (ImageView) view.findViewById(R.id.ivArrows_xgd);
		ivArrows_jobnow = (ImageView) view.findViewById(R.id.ivArrows_jobnow);
		ivArrows_lvli = (ImageView) view.findViewById(R.id.ivArrows_lvli);
		sex_arrows_name = (ImageView) view.findViewById(R.id.sex_arrows_name);
		ivArrows_intro = (ImageView) view.findViewById(R.id.ivArrows_intro);

		// The default avatar is decoded once here and reused as the placeholder for every later
		// avatar load.
		mFb = FinalBitmap.create(activity);
		mDefaultX1 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.avatar_default);

		// Only flag 0 wires the click listeners and shows the resume row. Any other value takes
		// the read-only branch.
		if (flag == 0) {

			tvBaic.setText("我的基本资料");
			tvPic.setOnClickListener(this);
			tvIname.setOnClickListener(this);
			ivPic.setOnClickListener(this);
			tvAge.setOnClickListener(this);
			tvGznx.setOnClickListener(this);
			tvXgzd.setOnClickListener(this);
			tvTrade.setOnClickListener(this);
			tvjobnow.setOnClickListener(this);
			tvLvli.setOnClickListener(this);
			tvDateil.setOnClickListener(this);
			llSex.setOnClickListener(this);
			tvIntro.setText("我的职业宣言");
			llSex.setOnClickListener(this);

			llMyResume.setVisibility(View.VISIBLE);
			llMyResume.setOnClickListener(this);

		} else {

			tvBaic.setText("TA的基本资料");
			ivarrow.setVisibility(View.GONE);

			ivArrows_age.setVisibility(View.GONE);
			ivArrows_gznx.setVisibility(View.GONE);
			ivArrows_trade.setVisibility(View.GONE);
			ivArrows_intro.setVisibility(View.GONE);
			ivArrows_jobnow.setVisibility(View.GONE);
			ivArrows_lvli.setVisibility(View.GONE);
			ivArrows_name.setVisibility(View.GONE);
			ivArrows_xgd.setVisibility(View.GONE);
			sex_arrows_name.setVisibility(View.GONE);

			tvIntro.setText("TA的职业宣言");
			llMyResume.setVisibility(View.GONE);
		}

	}

	/**
	 * For each field, a value that StringUtil.formatString reports as empty is replaced by a
	 * placeholder. Flag 1 shows "保密" ("暂无" for the signature), and any other flag shows "未填写".
	 */
	private void initData(NewPersonInfoBean.PersonBean personInfo) {

		if (!StringUtil.formatString(personInfo.getPerson_pic())) {
			mFb.display(ivPic, personInfo.getPerson_pic(),
					mDefaultX1);
		} else {
			ivPic.setImageResource(R.drawable.avatar_default);
		}

		if (!StringUtil.formatString(personInfo.getPerson_iname())) {
			tvIname.setText(personInfo.getPerson_iname());
		} else {
			tvIname.setText("未填写");
		}

		if (!StringUtil.formatString(personInfo.getPerson_sex())) {

			tvSex.setText(personInfo.getPerson_sex());
		} else {
			if (flag == 1) {
				tvSex.setText("保密");

			} else {
				tvSex.setText("未填写");
			}
		}

		// An age of "0" or "0.0" counts as missing, and formatString2 can also reject it. On
		// either missing path the bean's age is reset to "0", so later reads of the bean see one
		// consistent empty value.
		if (!StringUtil.formatString(personInfo.getPerson_age())
				&& !"0.0".equals(personInfo.getPerson_age())
				&& !"0".equals(personInfo.getPerson_age())) {
			if(!StringUtil.formatString2(personInfo.getPerson_age())){
				tvAge.setText(personInfo.getPerson_age());
			}else{
				if (flag == 1) {
					tvAge.setText("保密");

				} else {
					tvAge.setText("未填写");
				}
				personInfo.setPerson_age("0");
			}
		} else {
			if (flag == 1) {
				tvAge.setText("保密");

			} else {
				tvAge.setText("未填写");
			}
			personInfo.setPerson_age("0");
		}

		if (!StringUtil.formatString(personInfo.getPerson_gznum())
				&& !"0.0".equals(personInfo.getPerson_gznum())
				&& !"0".equals(personInfo.getPerson_gznum())) {
			// Years strictly between 0 and 1 display as "1", so "0.5" becomes "1". Otherwise the
			// fraction is cut off, so "3.7" becomes "3", with "0" as the fallback passed to
			// formatString.
			if (Float.parseFloat("0.0") < Float.parseFloat(personInfo
					.getPerson_gznum())
					&& Float.parseFloat(personInfo.getPerson_gznum()) < Float
							.parseFloat("1.0")) {
				tvGznx.setText("1");
			} else {
				if(-1!=personInfo.getPerson_gznum().indexOf(".")){
					tvGznx.setText(StringUtil.formatString(personInfo
							.getPerson_gznum().substring(0,
									personInfo.getPerson_gznum().indexOf(".")), "0"));
				}else{
					tvGznx.setText(personInfo
									.getPerson_gznum());
				}
			}
		} else {
			if (flag == 1) {
				tvGznx.setText("保密");

			} else {
				tvGznx.setText("未填写");
			}
			personInfo.setPerson_gznum("0");
		}

		if (!StringUtil.formatString(personInfo.getPerson_region_name())) {
			tvXgzd.setText(personInfo.getPerson_region_name());
		} else {
			if (flag == 1) {
				tvXgzd.setText("保密");

			} else {
				tvXgzd.setText("未填写");
			}
		}

		// A trade name equal to "一览" is shown with the same placeholder as an empty one.
		if (!StringUtil.formatString(personInfo.getTrade_name())) {
			if (flag == 1) {
				if ("一览"
						.equals(personInfo.getTrade_name())) {
					tvTrade.setText("保密");
				} else {
					tvTrade.setText(personInfo.getTrade_name());
				}
			} else {
				if ("一览"
						.equals(personInfo.getTrade_name())) {
					tvTrade.setText("未填写");
				} else {
					tvTrade.setText(personInfo.getTrade_name());
				}
			}
		} else {
			if (flag == 1) {
				tvTrade.setText("保密");

			} else {
				tvTrade.setText("未填写");
			}
		}

		if (!StringUtil.formatString(personInfo.getPerson_zw())) {
			tvLvli.setText(personInfo.getPerson_zw());
		} else {
			if (flag == 1) {
				tvLvli.setText("保密");

			} else {
				tvLvli.setText("未填写");
			}
		}

		if (!StringUtil.formatString(personInfo.getPerson_job_now())) {
			tvjobnow.setText(personInfo.getPerson_job_now());
		} else {
			if (flag == 1) {
				tvjobnow.setText("保密");

			} else {
				tvjobnow.setText("未填写");
			}
		}

		// The check trims the signature, so a value of only whitespace counts as empty. The
		// untrimmed text is what gets displayed.
		if (!StringUtil.formatString(personInfo.getPerson_signature().trim())) {
			tvDateil.setText(personInfo.getPerson_signature());
		} else {
			if (flag == 1) {
				tvDateil.setText("暂无");

			} else {
				tvDateil.setText("未填写");
			}
		}

	}

	/**
	 * Reached only in own-profile mode, since only that mode registers listeners. Each row opens
	 * its editor with the bean's current value for that field.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llSex:
			alterPersoninfo(ParamKey.ALTER_PER_SEX, person_info.getPerson_sex());
			break;
		case R.id.tvPic:
		// The avatar edit is passed to callBack as type ALTER_PER_PIC instead of opening an edit screen
		// here.
		case R.id.ivPic:
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("source", "touxiang");
			hashMap.put("type", ParamKey.ALTER_PER_PIC);
			callBack.taskCallBack(true, hashMap);

			break;
		case R.id.tvIname:
			alterPersoninfo(ParamKey.ALTER_PER_INAME, person_info.getPerson_iname());
			break;
		case R.id.tvAge:
			// Age is edited as a birthday. The ALTER_PER_AGE result is a date string, and the age is
			// recomputed from it.
			alterPersoninfo(ParamKey.ALTER_PER_AGE, person_info.getPerson_bday());
			break;
		case R.id.tvGznx:
			// Passes the whole-number part of the years value, so "5.0" and "5" both become "5".
			String gznx = person_info.getPerson_gznum();
			String gznxtime = StringUtil.formatString(
							gznx.substring(0,gznx.indexOf(".") == -1 ? gznx.length() : gznx.indexOf(".")), "0");
			alterPersoninfo(ParamKey.ALTER_PER_GZNUM, gznxtime);
			break;
		case R.id.tvXgzd:
			alterPersoninfo(ParamKey.ALTER_PER_REGION_NOW, person_info.getPerson_region_name());
			break;
		case R.id.tvTrade:
			
			// Trade opens the profession picker instead of the generic editor. The value "一览" is
			// passed to it as "保密".
			alterPersoninfo2(ParamKey.ALTER_PER_TRADE, "一览".equals(
										person_info.getTrade_name()) ? "保密" : person_info
										.getTrade_name());
			break;
		case R.id.tvjobnow:
			alterPersoninfo(ParamKey.ALTER_PER_JOB_NOW, person_info.getPerson_job_now());
			break;
		case R.id.tvLvli:
			alterPersoninfo(ParamKey.ALTER_PER_ZW, person_info.getPerson_zw());
			break;
		case R.id.tvDateil:
			// The signature edit uses 2218 as its change type, the same number used as the request
			// code. taskCallBack matches 2218 to the signature row.
			alterPersoninfo(2218, person_info.getPerson_signature());
			break;
		case R.id.llMyResume:// 个人简历
			Intent intent = new Intent(activity, MyResumeActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Every generic edit goes out with request code 2218. taskCallBack tells fields apart by the
	 * ParamKey change type it receives, not by this request code.
	 */
	private void alterPersoninfo(int alter_type,String curContent) {

		Intent it = new Intent(activity, ChangeInfoNewActivity.class);
		it.putExtra("changeType",alter_type);
		it.putExtra("curContent", curContent);
		activity.startActivityForResult(it, 2218);
	}

	/**
	 * Like alterPersoninfo, but it targets the profession picker and also passes the current trade
	 * id under "get_id".
	 */
	private void alterPersoninfo2(int alter_type, String curContent) {

		Intent it = new Intent(activity, ChooseProfessionActivity.class);
		it.putExtra("changeType", alter_type);
		it.putExtra("curContent", curContent);
		it.putExtra("get_id", person_info.getTradeid());
		activity.startActivityForResult(it, 2218);
	}

	/**
	 * The list form does nothing here. Data arrives through the bean overload below.
	 */
	@Override
	public void refreshData(ArrayList<BasicBean> dataList, int type) {

	}

	/**
	 * Stores the bean for later clicks and edits, then redraws every row from it.
	 */
	public void refreshData(NewPersonInfoBean.PersonBean person_info) {
		this.person_info = person_info;
		initData(person_info);
	}

	/**
	 * If inflation left view null, returns a TextView with an error message instead, so the caller
	 * never gets null.
	 */
	public View getView() {
		View view;
		if(this.view!=null){
			view = this.view;
		}else{
			TextView errorView = new TextView(activity);
			errorView.setText("view初始化失败！");
			view = errorView; 
		}
		return view;
	}

	/**
	 * Failed results and results that formatString reports as empty are ignored. Otherwise the
	 * field is chosen by requestCode, and the new text goes to the row, the bean and, except for
	 * region, the saved PersonSession.
	 */
	public void taskCallBack(int requestCode, boolean result, String parms) {

			if (result) {

				if(!StringUtil.formatString(parms)){
						if (requestCode == ParamKey.ALTER_PER_INAME) {
					tvIname.setText(parms);
					person_info.setPerson_iname(parms);
					PersonSession ps = MyApplication.getInstance()
							.getPersonSession();
					ps.setPerson_iname(parms);
					SharedPreferencesHelper.putObject(getContext(),
							"personSession", ps);
				} else if (requestCode == ParamKey.ALTER_PER_AGE) {
					// For the age edit, parms is the birthday. TimeUtil.getAge turns it into the
					// age string shown and saved, while the bean also keeps the birthday for the
					// next edit.
					String age = new StringBuilder().append(TimeUtil.getAge(parms)).toString();

					tvAge.setText(age);
					person_info.setPerson_age(age);
					person_info.setPerson_bday(parms);
					PersonSession ps = MyApplication.getInstance()
							.getPersonSession();
					ps.setAge(age);
					SharedPreferencesHelper.putObject(getContext(),
							"personSession", ps);
				} else if (requestCode == ParamKey.ALTER_PER_GZNUM) {
					tvGznx.setText(parms);
					person_info.setPerson_gznum(parms);
					PersonSession ps = MyApplication.getInstance()
							.getPersonSession();
					ps.setPerson_gznum(parms);
					SharedPreferencesHelper.putObject(getContext(),
							"personSession", ps);

				} else if (requestCode == ParamKey.ALTER_PER_REGION_NOW) {
					tvXgzd.setText(parms);
					person_info.setPerson_region_name(parms);

				} else if (requestCode == ParamKey.ALTER_PER_JOB_NOW) {
					tvjobnow.setText(parms);
					person_info.setPerson_job_now(parms);
					// The current job is also pushed to the application object and saved into both
					// trade_job_desc and job_now on the session.
					MyApplication.getInstance().setNewJob(parms);
					PersonSession ps = MyApplication.getInstance()
							.getPersonSession();
					ps.setTrade_job_desc(parms);
					ps.setPerson_job_now(parms);
					SharedPreferencesHelper.putObject(getContext(),
							"personSession", ps);
				} else if (requestCode == ParamKey.ALTER_PER_ZW) {
					tvLvli.setText(parms);
					person_info.setPerson_zw(parms);
					PersonSession ps = MyApplication.getInstance()
							.getPersonSession();
					ps.setPerson_zw(parms);
					SharedPreferencesHelper.putObject(getContext(),
							"personSession", ps);
				} else if (requestCode == 2218) {
					tvDateil.setText(parms);
					person_info.setPerson_signature(parms);
					PersonSession ps = MyApplication.getInstance()
							.getPersonSession();
					ps.setPerson_signature(parms);
					SharedPreferencesHelper.putObject(getContext(),
							"personSession", ps);
				} else if (requestCode == ParamKey.ALTER_PER_TRADE) {
					tvTrade.setText(parms);
					person_info.setTrade_name(parms);

					PersonSession ps = MyApplication.getInstance()
							.getPersonSession();
					// A trade change updates only trade_job_desc on the session, and that field is
					// shared with the current-job edit.
					ps.setTrade_job_desc(parms);
					SharedPreferencesHelper.putObject(getContext(),
							"personSession", ps);
				} else if (requestCode == ParamKey.ALTER_PER_SEX) {
					tvSex.setText(parms);
					person_info.setPerson_sex(parms);
					PersonSession ps = MyApplication.getInstance()
							.getPersonSession();
					ps.setPerson_sex(parms);
					SharedPreferencesHelper.putObject(getContext(),
							"personSession", ps);
				}
			}
			}
	}

	/**
	 * A null bitmap is ignored, so the current avatar stays on screen.
	 */
	public void setUserPic(Bitmap bm) {

		if (bm != null) {
			ivPic.setImageBitmap(bm);
		}
	}

	public TaskCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(TaskCallBack callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * Recycles the shared placeholder. Call it only once the panel is finished, because mFb uses
	 * this bitmap while loading avatars.
	 */
	public void destoryBitmap() {

		if (mDefaultX1 != null && !mDefaultX1.isRecycled()) {
			mDefaultX1.recycle();
		}
	}

}
