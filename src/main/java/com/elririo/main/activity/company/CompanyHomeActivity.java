/*
 * Shows a company's home screen: a header with the company logo, name and four counters over four
 * fragment pages held in a ViewPager. initView reads the company id and entry type, builds the
 * pages and sends CMD_COMPANY_INFO through the notification framework. The RES_COMPANY_INFO reply
 * fills the logo, name and counts and picks the starting page. Later RES_PROJECT_PUBLIC
 * notifications change single counts and tell fragments to reload. Counts live only in their
 * TextViews, so each update parses the shown text, changes it and writes it back. A popup menu and
 * a filter button lead to other screens, and the filter's result narrows page 0 to one position.
 */
package com.elririo.main.activity.company;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.CustomPageAdapter;
import com.elririo.cmd.company.CompanyInfoCmd;
import com.elririo.cmd.company.MipcaActivityCapture;
import com.elririo.cmd.company.PersonQuestionActivity;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.company.detail.CompanyInfoActivity;
import com.elririo.company.detail.CompanyNoticePositioActivity;
import com.elririo.company.detail.model.CompanyPositionMdl;
import com.elririo.company.detail.model.CompanySessionMdl;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.PageChangeCallBack;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.PageChangeListener;
import com.elririo.main.fragment.company.NewAuditionFragment;
import com.elririo.main.fragment.company.NewCollectionFragment;
import com.elririo.main.fragment.company.NewKfTjResumeFragment;
import com.elririo.main.fragment.company.NewLastResumeFragment;
import com.elririo.main.fragment.menu.ElanwBaseFragment;
import com.quaranor.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_new_company_jtzw_homepage)
public class CompanyHomeActivity extends ElanwBaseActivity implements
		View.OnClickListener, PageChangeCallBack {

	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.imageView)
	private ImageView companylogo;
	@EWidget(id = R.id.solder)
	private ImageView solder;
	@EWidget(id = R.id.companyName)
	private TextView companyName;
	@EWidget(id = R.id.btnShare)
	private Button btnMore;
	@EWidget(id = R.id.askQuestionLayout)
	private LinearLayout askQuestionLayout;
	@EWidget(id = R.id.askQuestion)
	private TextView askQuestion;
	@EWidget(id = R.id.askQuestionNum)
	private TextView askQuestionNum;
	@EWidget(id = R.id.resumeLayout)
	private LinearLayout resumeLayout;
	@EWidget(id = R.id.resume)
	private TextView resume;
	@EWidget(id = R.id.resumeNum)
	private TextView resumeNum;

	@EWidget(id = R.id.mianshiLayout)
	private LinearLayout mianshiLayout;
	@EWidget(id = R.id.mianshi)
	private TextView mianshi;
	@EWidget(id = R.id.mianshiNum)
	private TextView mianshiNum;

	@EWidget(id = R.id.collectionLayout)
	private LinearLayout collectionLayout;
	@EWidget(id = R.id.collection)
	private TextView collection;
	@EWidget(id = R.id.collectionNum)
	private TextView collectionNum;

	/**
	 * Fragments behind the four pages; after recreation initView restores them from the saved
	 * state, and commitFragment creates only the ones still null.
	 */
	private NewKfTjResumeFragment askQuestionFragment;
	private NewLastResumeFragment resumeFragment;
	private NewAuditionFragment auditionFragment;
	private NewCollectionFragment collectionFragment;

	@EWidget(id = R.id.viewPager)
	private ViewPager viewPager;
	@EWidget(id = R.id.tab_title_content)
	private TextView title;
	@EWidget(id = R.id.companylogoLayout)
	private LinearLayout companylogoLayout;

	private CustomProgressDialog dialog;

	/**
	 * Used in handCompanyInfoBack to display the logo from its URL, with defaultBitmap as the
	 * placeholder.
	 */
	private FinalBitmap finalBitmap;
	/**
	 * Decoded once in initView and recycled in finish or onDestroy, whichever runs first; the
	 * isRecycled checks keep the second one from recycling it again.
	 */
	private Bitmap defaultBitmap;
	private PopupWindow popupWindow;
	@EWidget(id = R.id.btnOther)
	private Button btnOther;

	/**
	 * Online config value "is_end" read from MobclickAgent in initView; only the value "on" makes
	 * handCompanyInfoBack show the login-day toast.
	 */
	private String switcher;
	
	/**
	 * Bundle keys under which onSaveInstanceState stores each fragment and initView reads it back;
	 * both sides must use the same key for each fragment.
	 */
	public static final String QUESTION_LIST = "question_list";
	public static final String AUDITION_LIST = "audition_list";
	public static final String COLLECTION_LIST = "collection_desc";
	public static final String RESUME_LIST = "resume_list";

	/**
	 * Company id from the "cid" intent extra, or from "param_key" when restoring; it is sent in
	 * the company info request.
	 */
	private String cid = "";
	/**
	 * Entry type from the intent; 305 makes page 1 the starting page, and it is saved so a restore
	 * keeps that choice.
	 */
	private int type = 0;
	/**
	 * 0 opens page 0, 1 opens page 3, 2 opens page 1; handCompanyInfoBack applies it once company
	 * info arrives, e.g. type 305 gives 2 and so page 1.
	 */
	private int weizhiType = 0;// 焦点所在的页
	@Override
	public void registNotifications() {
		registNotification("CMD_COMPANY_INFO", new CompanyInfoCmd());
	}
	@Override
	public void removeNotifications() {
		removeNotification("CMD_COMPANY_INFO");
	}
	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_COMPANY_INFO", "RES_PROJECT_PUBLIC"};
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		// The reply map carries a Boolean "success" and, on success, the refreshed
		// CompanySessionMdl under "sessionMdl"; the dialog shown by getCompanyInfo is closed in
		// both cases.
		if ("RES_COMPANY_INFO".equals(notification.getName())) {
			dismissDialog();
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			Boolean success = (Boolean) hashMap.get("success");
			if (success) {
				CompanySessionMdl sessionMdl = (CompanySessionMdl) hashMap.get("sessionMdl");
				handCompanyInfoBack(sessionMdl);
			} else {
				showToast("公司基本信息获取失败!");
			}
  	   }else if("RES_PROJECT_PUBLIC".equals(notification.getName())){
		 	  // The notification type selects which counter or page to update.
		 	  switch (notification.getType()) {
			 	case NotifyType.TYPE_REFRESH_UN_READ_COMPANY_RESUME:
				    handCompanyUnReadResume();
					break;
				case NotifyType.TYPE_ANSWER_HR:
					// An answered question lowers the shown count by one, clamped at zero: "3"
					// becomes 2, while "0" would give -1 and is shown as 0. The fragment's load
					// flag is cleared before it is told to reload.
					if(askQuestionFragment != null){
						int askNum =StringUtil.formatNum(askQuestionNum.getText().toString(), 0);
						askNum -= 1;
						if(askNum < 0){
							askNum = 0;
						}
						askQuestionNum.setText(String.valueOf(askNum));
						askQuestionFragment.setLoad(false);
						askQuestionFragment.refreshAskQuestionResume();
					}
					break;
				case NotifyType.TYPE_SYS_NOTI:
					showMsgPopwindown(title);
					break;
				// The new unread count arrives ready-made as the notification object and replaces
				// the shown text as it is.
				case NotifyType.TYPE_JISUAN_UN_READ_COMPANY_RESUME:
					resumeNum.setText(notification.getObj().toString());
					break;
				case NotifyType.TYPE_COLLECTION_RESUME:
					collectionResumeSuccess();
					break;
				// Unbinding the company closes this screen.
				case NotifyType.TYPE_UNBIND_COMPANY:
					this.finish();
				default:
					break;
				}
			  
		   }
	}

	@Override
	public void handleException(SoftException exception) {
		// Matches the failed command by name; for both known commands the progress dialog is
		// closed before the failure toast, so it does not stay on screen.
		if ("CMD_COMPANY_INFO".equals(exception.getNotification().getName())) {
			dismissDialog();
			showToast("公司基本信息获取失败!");
		} else if ("CMD_UN_BIND_COMPANY".equals(exception.getNotification()
				.getName())) {
			dismissDialog();
			showToast("因网络异常,解除失败!");
		}
	}
	/**
	 * 加入收藏夹夹成功后
	 */
	public void collectionResumeSuccess(){
		// The count is read back from its TextView, since no field holds it; e.g. "4" becomes 5.
		// The collection page then reloads so it lists the added resume.
		int collectionCount = StringUtil.formatNum(collectionNum.getText().toString(), 0);
		collectionCount += 1;
		collectionNum.setText(String.valueOf(collectionCount));
		if(collectionFragment != null){
			collectionFragment.setLoad(false);
			collectionFragment.refreshCollectionResume();
		}
	}
	/**
	 * 企业的未读简历数减一，不小于0
	 */
	public void handCompanyUnReadResume() {
		// Reads the shown unread count; above zero it drops by one (2 becomes 1), otherwise it is
		// held at 0. The new value is also written to the application session, so anything reading
		// resume_notread_cnt there sees the same number.
		int unResumeNum = StringUtil.formatNum(resumeNum.getText().toString(),
				0);
		if (unResumeNum > 0) {
			unResumeNum -= 1;
			MyApplication. getInstance().getSession().setResume_notread_cnt(unResumeNum + "");
		} else {
			unResumeNum = 0;
			MyApplication. getInstance().getSession().setResume_notread_cnt(unResumeNum + "");
		}
		resumeNum.setText(String.valueOf(unResumeNum));
	}

	public void handCompanyInfoBack(CompanySessionMdl sessionMdl) {
		// The login-day toast appears only when the online switch equals "on"; a null switch does
		// not match.
		if("on".equals(switcher)){
			showToast("已累计登录"+sessionMdl.getLogin_day_cnt()+"天!");
		}
		// Shows defaultBitmap while the logo at getCompanyPic loads.
		finalBitmap.display(companylogo, sessionMdl.getCompanyPic(),
				defaultBitmap);
		// Each counter text is passed through StringUtil.formatNum with 0 as the second argument
		// and shown as an integer.
		resumeNum
				.setText(String.valueOf(StringUtil.formatNum(
						sessionMdl.getResume_notread_cnt(), 0)));
		mianshiNum.setText(String.valueOf(StringUtil.formatNum(
				sessionMdl.getMail_cnt(), 0)));
		askQuestionNum.setText(String.valueOf(StringUtil.formatNum(
				sessionMdl.getResume_recommend_unreadcnt(), 0)));
		collectionNum.setText(String.valueOf(StringUtil.formatNum(
				sessionMdl.getResume_temp_cnt(), 0)));

		String strname = sessionMdl.getCompanyName() + "微雇主";
		companyName.setText(strname);
		// index is the tab to highlight and can differ from weizhiType, e.g. weizhiType 1
		// highlights and shows page 3. The matching fragment reloads before the page moves; any
		// other weizhiType leaves index 0, so the first tab is highlighted without changing page.
		int index = 0;
		switch (weizhiType) {
		case 0:
			index = 0;
			if(resumeFragment != null){
				resumeFragment.refreshUnReadResume("");
			}
			viewPager.setCurrentItem(0);
			break;
		case 1:
			index = 3;
			if(auditionFragment != null){
				auditionFragment.refreshMianShiResume();
			}
			viewPager.setCurrentItem(3);
			break;
		case 2:
			index = 1;
			if(askQuestionFragment != null){
				askQuestionFragment.refreshAskQuestionResume();
			}
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
		jumpToFragment(index);
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// On restore the fragment manager already holds the old fragments, so they are fetched by
		// key instead of recreated, and cid and type come from the saved bundle rather than the
		// intent.
		FragmentManager mFm = getSupportFragmentManager();
		if (savedInstanceState != null) {
			askQuestionFragment= (NewKfTjResumeFragment) mFm
					.getFragment(savedInstanceState, QUESTION_LIST);
			auditionFragment = (NewAuditionFragment) mFm
					.getFragment(savedInstanceState, AUDITION_LIST);
			collectionFragment = (NewCollectionFragment) mFm
					.getFragment(savedInstanceState, COLLECTION_LIST);
			resumeFragment = (NewLastResumeFragment) mFm.getFragment(
					savedInstanceState, RESUME_LIST);
			
			cid = savedInstanceState.getString("param_key");
			type = savedInstanceState.getInt("type");
		} else {
			cid = getIntent().getStringExtra("cid");
			type = getIntent().getIntExtra("type", 0);
		}
		// Asks MobclickAgent to update its online parameters, then reads "is_end" into switcher.
		MobclickAgent.updateOnlineConfig(this);
		switcher = MobclickAgent.getConfigParams(this, "is_end");
		if (305 == type) {
			weizhiType = 2;// 设置焦点;
		} else {
			weizhiType = 0;// 设置焦点;
		}
		// The btnShare button serves as the menu button: its text is cleared, it gets the
		// more-icon background, and its clicks toggle the popup built by iniPop.
		btnMore.setVisibility(View.VISIBLE);
		btnMore.setBackgroundResource(R.drawable.btn_more_bg);
		btnMore.setText("");
		// Dialog, bitmap loader and placeholder must exist before getCompanyInfo, which shows the
		// dialog, and before its reply, which uses finalBitmap and defaultBitmap.
		dialog = new CustomProgressDialog(this);
		finalBitmap = FinalBitmap.create(this);
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.expert_thumb);
		getCompanyInfo(cid);

		title.setText("企业");
		ivBack.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		btnOther.setVisibility(View.VISIBLE);
		btnOther.setOnClickListener(this);
		btnOther.setBackgroundResource(R.drawable.bton_sx_common);
		companylogoLayout.setOnClickListener(this);
		askQuestionLayout.setOnClickListener(this);
		resumeLayout.setOnClickListener(this);

		mianshiLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);

		// Pages are built after the request is sent; iniPop must run before any click on btnMore,
		// because popDismiss uses popupWindow.
		commitFragment(type);
		iniPop();
	}

	public void getCompanyInfo(String company_id) {
		// The request map holds the JSON body and the current session model and is sent with
		// mediatorName under the CMD_COMPANY_INFO name.
		JSONObject json = JsonParams.getCompanyDetail(company_id);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("json", json);
		hashMap.put("sessionMdl", MyApplication. getInstance().getSession());
		dialog.setMessage("正在获取公司信息");
		dialog.show();
		sendNotification(new Notification("CMD_COMPANY_INFO"
				, mediatorName, hashMap));
	}

	public void dismissDialog() {
		// Checks for null and for a showing dialog, so finish, replies and error handling can all
		// call it, even before initView has created the dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void finish() {
		dismissDialog();
		// The logo view is cleared first if it still draws the placeholder, because drawing a
		// recycled bitmap throws; then the placeholder is recycled.
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			if (companylogo.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) companylogo.getDrawable()).getBitmap() == defaultBitmap) {
				companylogo.setImageDrawable(null);
			}
			defaultBitmap.recycle();
		}
		super.finish();
	}

	public void commitFragment(int type) {
		// Only fragments that were not restored are created, each with the activity's intent
		// extras as arguments.
		if (askQuestionFragment == null) {
			askQuestionFragment = new NewKfTjResumeFragment();
			askQuestionFragment.setArguments(getIntent().getExtras());
		}
		if (auditionFragment == null) {
			auditionFragment = new NewAuditionFragment();
			auditionFragment.setArguments(getIntent().getExtras());
		}
		if (collectionFragment == null) {
			collectionFragment = new NewCollectionFragment();
			collectionFragment.setArguments(getIntent().getExtras());
		}

		if (resumeFragment == null) {
			resumeFragment = new NewLastResumeFragment();
			resumeFragment.setArguments(getIntent().getExtras());
		}

		// List order fixes the page indices: 0 resume, 1 askQuestion, 2 collection, 3 audition;
		// onClick, getCurrentIndex and jumpToFragment all rely on this order.
		ArrayList<ElanwBaseFragment> arrayListFragment = new ArrayList<ElanwBaseFragment>();
		arrayListFragment.add(resumeFragment);
		arrayListFragment.add(askQuestionFragment);
		arrayListFragment.add(collectionFragment);
		arrayListFragment.add(auditionFragment);

		CustomPageAdapter pagerAdapter = new CustomPageAdapter(
				getSupportFragmentManager(), arrayListFragment);
		// Given the solder view, this activity as its PageChangeCallBack, and a page count of 4.
		PageChangeListener pageChange = new PageChangeListener(
				CompanyHomeActivity.this, solder, this, 4);
		viewPager.setOnPageChangeListener(pageChange);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 4 keeps all four pages alive, so switching tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(4);// 表示左右总缓存
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Compares the result code, not the request code, with 1002; the chosen position in
		// "PositionBean" reloads page 0 filtered by its position id.
		if (resultCode == 1002 && data != null) {
			CompanyPositionMdl positionMdl = (CompanyPositionMdl) data.getSerializableExtra("PositionBean");
			if (positionMdl != null) {
				if(resumeFragment != null){
					resumeFragment.setLoad(false);
					resumeFragment.refreshUnReadResume(positionMdl
							.getPositionId());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tab headers map to page indices 0 to 3; menu items toggle the open popup closed first,
		// then open their screen.
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnShare:
			popDismiss();
			break;
		case R.id.companylogoLayout:// 公司信息
			// The company info screen opens only when StringUtil.formatString returns false for
			// the session's company id.
			if (!StringUtil.formatString(MyApplication. getInstance().getSession().getCompanyId())) {
				Intent it = new Intent();
				it.setClass(CompanyHomeActivity.this, CompanyInfoActivity.class);
				it.putExtra("cid",
						MyApplication. getInstance().getSession().getCompanyId());
				it.putExtra("cname",
						MyApplication. getInstance().getSession().getCompanyName());
				it.putExtra("logo",
						MyApplication. getInstance().getSession().getCompanyPic());
				startActivity(it);
			}
			break;
		case R.id.repleaseTopic:
			popDismiss();
			Intent it = new Intent();
			it.setClass(CompanyHomeActivity.this, MipcaActivityCapture.class);
			it.putExtra("cid", MyApplication. getInstance().getSession().getCompanyId());
			// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing capture activity in
			// the task instead of stacking another copy.
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
			break;
		case R.id.resumeLayout:
			viewPager.setCurrentItem(0);
			break;
		case R.id.askQuestionLayout:
			viewPager.setCurrentItem(1);
			break;
		case R.id.collectionLayout:
			viewPager.setCurrentItem(2);
			break;
		case R.id.mianshiLayout:
			viewPager.setCurrentItem(3);
			break;
		case R.id.pop_layout:
			popDismiss();
			break;
		case R.id.add_group:
			popDismiss();
			Bundle bd = new Bundle();
			bd.putString("pId", "");
			bd.putString("title", "1");
			bd.putBoolean("isElanService", true);
			Intent intent = new Intent();
			intent.setClass(CompanyHomeActivity.this, ActionActivity.class);
			intent.putExtras(bd);
			startActivity(intent);
			break;
		case R.id.create_group:// 人才提问
			popDismiss();
			Intent inten = new Intent();
			inten.setClass(CompanyHomeActivity.this,
					PersonQuestionActivity.class);
			startActivity(inten);
			break;
		// Opens the position picker for a result; onActivityResult handles what it returns.
		case R.id.btnOther:
			Intent intent2 = new Intent();
			intent2.putExtra("formType", "2");
			intent2.setClass(this, CompanyNoticePositioActivity.class);
			startActivityForResult(intent2, 1002);
			break;
		default:
			break;
		}
	}

	@Override
	public void getCurrentIndex(int currentIndex) {
		switch (currentIndex) {
		case 0:
			if(resumeFragment != null){
				resumeFragment.refreshUnReadResume("");
			}
			break;
		case 1:
			if(askQuestionFragment != null){
				askQuestionFragment.refreshAskQuestionResume();
			}
			break;
		case 2:
			if(collectionFragment != null){
				collectionFragment.refreshCollectionResume();
			}
			break;
		case 3:
			if(auditionFragment != null){
				auditionFragment.refreshMianShiResume();
			}
			break;
		default:
			break;
		}
		jumpToFragment(currentIndex);
	}

	public void jumpToFragment(int currentIndex) {
		// Highlights the chosen tab's label and count in ju_red and greys the other three; only
		// case 0 also moves the pager, and indices outside 0 to 3 change nothing.
		switch (currentIndex) {
		case 0:
			resume.setTextColor(getResources().getColor(R.color.ju_red));
			resumeNum.setTextColor(getResources().getColor(R.color.ju_red));
			
			askQuestion.setTextColor(getResources().getColor(R.color.gray));
			askQuestionNum.setTextColor(getResources().getColor(R.color.gray));
			
			collection.setTextColor(getResources().getColor(R.color.gray));
			collectionNum.setTextColor(getResources().getColor(R.color.gray));
			
			mianshi.setTextColor(getResources().getColor(R.color.gray));
			mianshiNum.setTextColor(getResources().getColor(R.color.gray));
			viewPager.setCurrentItem(0);
			break;
		case 1:
			resume.setTextColor(getResources().getColor(R.color.gray));
			resumeNum.setTextColor(getResources().getColor(R.color.gray));
			
			askQuestion.setTextColor(getResources().getColor(R.color.ju_red));
			askQuestionNum.setTextColor(getResources().getColor(R.color.ju_red));
			
			collection.setTextColor(getResources().getColor(R.color.gray));
			collectionNum.setTextColor(getResources().getColor(R.color.gray));
			
			mianshi.setTextColor(getResources().getColor(R.color.gray));
			mianshiNum.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 2:
			resume.setTextColor(getResources().getColor(R.color.gray));
			resumeNum.setTextColor(getResources().getColor(R.color.gray));
			
			askQuestion.setTextColor(getResources().getColor(R.color.gray));
			askQuestionNum.setTextColor(getResources().getColor(R.color.gray));
			
			collection.setTextColor(getResources().getColor(R.color.ju_red));
			collectionNum.setTextColor(getResources().getColor(R.color.ju_red));
			
			mianshi.setTextColor(getResources().getColor(R.color.gray));
			mianshiNum.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 3:
			resume.setTextColor(getResources().getColor(R.color.gray));
			resumeNum.setTextColor(getResources().getColor(R.color.gray));
			
			askQuestion.setTextColor(getResources().getColor(R.color.gray));
			askQuestionNum.setTextColor(getResources().getColor(R.color.gray));
			
			collection.setTextColor(getResources().getColor(R.color.gray));
			collectionNum.setTextColor(getResources().getColor(R.color.gray));
			
			mianshi.setTextColor(getResources().getColor(R.color.ju_red));
			mianshiNum.setTextColor(getResources().getColor(R.color.ju_red));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Stores a reference to each existing fragment so initView can fetch the same instances
		// after recreation.
		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		if (askQuestionFragment != null) {
			fm.putFragment(outState, QUESTION_LIST, askQuestionFragment);
		}
		if (auditionFragment != null) {
			fm.putFragment(outState, AUDITION_LIST, auditionFragment);
		}

		if (collectionFragment != null) {
			fm.putFragment(outState, COLLECTION_LIST, collectionFragment);
		}

		if (resumeFragment != null) {
			fm.putFragment(outState, RESUME_LIST, resumeFragment);
		}

		ft.commitAllowingStateLoss();
		// cid is saved under "param_key" only when StringUtil.formatString returns false for it;
		// type is always saved.
		if (!StringUtil.formatString(cid)) {
			outState.putString("param_key", cid);
		}
		outState.putInt("type", type);
		super.onSaveInstanceState(outState);
	}

	private void iniPop() {
		// The popup is sized to the whole display and shown below btnMore by popDismiss.
		View layout = getLayoutInflater().inflate(R.layout.dialog_menu, null);
		int Width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		popupWindow = new PopupWindow(layout, Width, height);

		// Three menu entries get new labels and icons; their clicks all go to onClick, which
		// toggles the popup closed before acting.
		TextView tvShare = (TextView) layout.findViewById(R.id.repleaseTopic);
		tvShare.setText("扫描登录");
		tvShare.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.drawable.icon_login_web), null,
				null, null);
		tvShare.setOnClickListener(this);

		TextView add_group = (TextView) layout.findViewById(R.id.add_group);
		TextView apply_experts_line2 = (TextView) layout
				.findViewById(R.id.apply_experts_line2);
		TextView apply_experts_line3 = (TextView) layout
				.findViewById(R.id.apply_experts_line3);
		add_group.setVisibility(View.VISIBLE);
		apply_experts_line2.setVisibility(View.VISIBLE);
		apply_experts_line3.setVisibility(View.VISIBLE);
		add_group.setText("服务信息");
		add_group.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(R.drawable.icon_com_info), null, null, null);
		add_group.setOnClickListener(this);

		TextView tvReport = (TextView) layout.findViewById(R.id.create_group);
		tvReport.setText("人才提问");
		tvReport.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(R.drawable.icon_tiw), null, null, null);
		tvReport.setOnClickListener(this);

		Drawable drawable = getResources().getDrawable(
				R.drawable.icon_look_groupers);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		RelativeLayout popLayout = (RelativeLayout) layout
				.findViewById(R.id.pop_layout);
		// Tapping pop_layout closes the menu; onClick has no case for R.id.pop, so taps on that
		// view do nothing.
		popLayout.setOnClickListener(this);
		LinearLayout pop = (LinearLayout) layout.findViewById(R.id.pop);
		pop.setOnClickListener(this);
	}

	/**
	 * Toggles the popup: shows it below btnMore when hidden, otherwise closes it, which is how
	 * menu item handlers close the open menu.
	 */
	private void popDismiss() {
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(btnMore);
		} else {
			popupWindow.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes a still-open popup and recycles the placeholder unless finish has already done
		// so.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
		super.onDestroy();
	}
}
