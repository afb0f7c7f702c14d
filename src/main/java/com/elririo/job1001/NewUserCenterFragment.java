/*
 * Runs a user-center screen: a pull-down header with the person's name, last refresh time, avatar
 * and four counters, and a settings list below it. onCreate builds the list rows and adapter and
 * starts two state lookups that write into the shared PersonSession. onCreateView inflates the
 * views, sets up avatar display and then calls lazyLoad, which fills the header and starts a
 * UserInfoControl that is given this fragment as its RequestUserInfo listener. requestPre and
 * publishUpdate take a slot index 0–3 that addresses three parallel view arrays. The "new" flags
 * come from SharedPreferences booleans and are re-read on resume and through updateByUriType.
 */
package com.elririo.job1001;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elririo.activity.BasicFragment;
import com.elririo.activity.R;
import com.elririo.adapter.SettingAdapter;
import com.elririo.customview.PullDownView;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.RequestUserInfo;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.resume.NewEditResume;
import com.elririo.job1001.resume.PreviewResumeActivity;
import com.elririo.job1001.task.DeleteImageTask;
import com.elririo.job1001.task.GetPersonStateTask;
import com.elririo.job1001.task.GetResumeStateTask;
import com.elririo.job1001.task.RefreshResumeTask;
import com.elririo.job1001.task.UserInfoControl;
import com.elririo.main.MyApplication;
import com.quaranor.util.AnimationUtils;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewUserCenterFragment extends BasicFragment implements View.OnClickListener,AdapterView.OnItemClickListener,RequestUserInfo{
	private BaseAdapter settingAdapter;
 
 
	private UserInfoControl userControl;
	/**
	 * userBars, infoLayouts and infoTxts are parallel arrays of four slots filled in onCreateView
	 * in the same ID order: 0 apply, 1 favorites, 2 messages, 3 who-saw-me.
	 */
	private ProgressBar[] userBars=new ProgressBar[4];
	private View [] infoLayouts=new View[4];
	private TextView [] infoTxts=new TextView[4];

	private ImageView userLogo;
	private TextView lastModify,userName, creatModefy;
 
    private PullDownView pullDownView;
    
    private ImageView  mmNew,whoseemeNew;
    private GetResumeStateTask resumeStateTask;
	private GetPersonStateTask personStateTask;
	private RefreshResumeTask refreshControl;
    private FinalBitmap finalBitmap;
    private BitmapDisplayConfig config;
    private Bitmap defaultBitmap;
    
	private DeleteImageTask delImageTask;
	
	
	/**
	 * Rows built by initSetting; only row 1's "SettingNew" value is changed afterwards, by
	 * showOrderFlag.
	 */
	private ArrayList<HashMap<String, String>> datalist=null;
	
	@Override
	public void lazyLoad() {
		userName.setText(MyApplication.getInstance().getPersonSession().getPerson_iname());
		lastModify.setText(MyApplication.getInstance().getPersonSession().getUserTime());
		finalBitmap.display(userLogo, MyApplication.getInstance().getPersonSession().getPic(), config);
		// A new UserInfoControl is made on every call, loading from index 0.
		userControl=new UserInfoControl(getActivity(), pullDownView, this);
		userControl.startDataTask(0);
		int length=infoTxts.length;
		for(int i=0;i<length;i++){
			infoTxts[i].setVisibility(View.VISIBLE);
			infoTxts[i].setText(String.valueOf(0));
		}
		updateAll();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-reading the three flags here makes changes stored by other screens visible when the
		// user comes back.
		updateAll();
	}
	
	/**
	 * Refreshes just one flag: 40 the message flag, 50 the who-saw-me flag, 70 the order row; any
	 * other code does nothing.
	 */
	public void updateByUriType(int uriType){
		switch(uriType){
		case 40 ://更新站内信
			showMMFlag();
			break;
		case 50 ://谁看过我
			showBseeFlag();
			break;
		case 70 :
			showOrderFlag();
			break;
		}
	}
	
	private void updateAll(){
		showMMFlag();
		showBseeFlag();
		showOrderFlag();
	}
	
	private void showMMFlag(){
		boolean newMM=SharedPreferencesHelper.getBoolean(getActivity(), "hasNewMail",false);
		// INVISIBLE rather than GONE keeps the badge's space, so the header layout does not shift
		// when it toggles.
		mmNew.setVisibility(!newMM ?  View.INVISIBLE: View.VISIBLE);
	}
	
	private void showBseeFlag(){
		boolean newBsee=SharedPreferencesHelper.getBoolean(getActivity(), "hasNewBsee", false);
		whoseemeNew.setVisibility(!newBsee ? View.INVISIBLE : View.VISIBLE);
	}
	/**
	 * initOrderFlag holds the value last shown, so row 1 is rewritten and the adapter notified
	 * only on a change; e.g. stored true while showing false sets "SettingNew" to "true" and
	 * redraws, while a second call with true does nothing.
	 */
	private void showOrderFlag(){
		boolean newOrder=SharedPreferencesHelper.getBoolean(getActivity(), "hasNewOrder", false);
		if(initOrderFlag!=newOrder){
			datalist.get(1).put("SettingNew", String.valueOf(newOrder));
			settingAdapter.notifyDataSetChanged();
		}
		initOrderFlag=newOrder;
	}
	/**
	 * Seeded in initSetting with the same stored value, so the first showOrderFlag call finds no
	 * change and skips a redundant redraw.
	 */
	private boolean initOrderFlag=false;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The rows and adapter must exist before onCreateView hands the adapter to the ListView.
		datalist=initSetting();
		settingAdapter=new SettingAdapter(getActivity(), datalist);
		resumeStateTask=new GetResumeStateTask(getActivity());
		personStateTask=new GetPersonStateTask(getActivity());
		// Results of these lookups are kept in PersonSession and read later when the status
		// screens are opened from onItemClick.
		initStateMsg();
	}
	
	/**
	 * Builds five rows from three parallel arrays that must stay the same length, since the loop
	 * runs to iconId.length; the icon is stored as the string form of its resource ID and every
	 * row gets type "1".
	 */
	private ArrayList<HashMap<String, String>> initSetting(){
		int [] iconId=new int[]{R.drawable.personal_center_favor_selector,R.drawable.personal_order_selector,
				R.drawable.history_icon_selector,R.drawable.resume_state_selector,R.drawable.person_state_selector};
		int [] itemNames=new int[]{R.string.modify_userinfo,R.string.preview_userinfo,
				R.string.refresh_userinfo,R.string.resume_state,R.string.person_state};
		initOrderFlag=SharedPreferencesHelper.getBoolean(getActivity(), "hasNewOrder", false);
		boolean[] flags=new boolean[]{
				false,initOrderFlag,false,false,false
				};
		ArrayList<HashMap<String, String>> setting = new ArrayList<HashMap<String,String>>();
		for(int i=0;i<iconId.length;i++){
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("SettingIcon", String.valueOf(iconId[i]));
			map.put("SettingName", getString(itemNames[i]));
			map.put("SettingNew",String.valueOf(flags[i]));
			map.put("SettingType", "1");
			setting.add(map);
		}
		return setting;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		finalBitmap = FinalBitmap.create(getActivity());
		// One decoded bitmap serves as both loading and failure image for the avatar and is
		// recycled in onDestroy.
		defaultBitmap=BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.header80);
		config = finalBitmap.loadDefautConfig();
		// Avatar is shown as a 60dp square with 5dp rounded corners, converted to pixels for the
		// current screen.
		config.setViewSize(Utils.dip2px(getActivity(), 60),Utils.dip2px(getActivity(), 60));
		config.setCornerPx(Utils.dip2px(getActivity(), 5));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
		
		View v=inflater.inflate(R.layout.centerview_layout,container,false);
		// Inflated without a parent, so its layout comes from the explicit params given to
		// setHeaderViewWithLp; the 50 bottom margin is raw pixels, not dp.
		LinearLayout header=(LinearLayout)inflater.inflate(R.layout.center_infoview, null);
		Button goback=(Button)v.findViewById(R.id.go_back);
		goback.setOnClickListener(this);
		((TextView)v.findViewById(R.id.activity_title)).setText("我的简历");
		userLogo=(ImageView)header.findViewById(R.id.user_logo);
		lastModify=(TextView)header.findViewById(R.id.resume_last_modify);
		
		userName=(TextView)header.findViewById(R.id.user_name);
		creatModefy=(TextView)header.findViewById(R.id.resume_created_modify);
		
		mmNew=(ImageView)header.findViewById(R.id.new_ms_flag);
		mmNew.setVisibility(View.INVISIBLE);
		whoseemeNew=(ImageView)header.findViewById(R.id.new_whoseeme_flag);
		whoseemeNew.setVisibility(View.INVISIBLE);
		
		pullDownView=(PullDownView)v.findViewById(R.id.usercenter_pulldown);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.bottomMargin=50;
		pullDownView.setHeaderViewWithLp(header,lp);
		
		// The three ID arrays must line up by index with each other and with the four-slot field
		// arrays, since one loop bound drives all of them.
		int [] binfoIds=new int[]{R.id.apply_bar,R.id.favor_bar,R.id.notify_bar,R.id.who_see_me_bar};
		int [] tinfoIds=new int[]{R.id.my_apply,R.id.favor_history,R.id.my_notify,R.id.who_see_me_txt};
		int [] layoutIds=new int[]{R.id.my_apply_layout,R.id.favor_history_layout,R.id.my_ms_layout,R.id.who_see_me_layout};
		int length=binfoIds.length;
		for(int i=0;i<length;i++){
			userBars[i]=(ProgressBar)header.findViewById(binfoIds[i]);
			infoLayouts[i]=header.findViewById(layoutIds[i]);
			infoLayouts[i].setOnClickListener(this);
			infoTxts[i]=(TextView)header.findViewById(tinfoIds[i]);
		}
		
		ListView myList=(ListView)v.findViewById(R.id.center_view_list);
		myList.setAdapter(settingAdapter);
		
		myList.setOnItemClickListener(this);
		myList.setLayoutAnimation(AnimationUtils.getController());
		// Called last, once every view, finalBitmap and config are assigned.
		lazyLoad();
		return v;
	}
	
	@Override
	public void requestPre(int viewId) {
    	int i=0,length=userBars.length;
    	for(;i<length;i++){
			userBars[i].setVisibility(i==viewId?View.VISIBLE:View.INVISIBLE);
    	}
    	infoTxts[viewId].setText("");
	}

	@Override
	public void publishUpdate(int viewId, int nums) {
		PersonSession personSession=MyApplication.getInstance().getPersonSession();
		userBars[viewId].setVisibility(View.INVISIBLE);
		infoTxts[viewId].setVisibility(View.VISIBLE);
		infoTxts[viewId].setText(String.valueOf(nums));
		switch(viewId){
		case 1:
			personSession.setFavorNums(nums);
			break;
		case 0:
			personSession.setApplyNums(nums);
			break;
		case 3:
			personSession.setBeseeNums(nums);
			break;
		case 2:
			personSession.setNotifyNums(nums);
			break;
		default:break;
		}
	}

	@Override
	public void publishUpdateComplete(Object obj) {
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 1 to 5 each open a screen or start a refresh; any other position, including 0,
		// does nothing.
		switch (position) {
		case 1:
			startActivity(NewEditResume.class);
			break;

		case 2:
			startActivity(PreviewResumeActivity.class);
			break;

		case 3:
			// Created on first use and reused for later refresh taps.
			if(refreshControl==null){
				refreshControl=new RefreshResumeTask(getActivity());
			}
			final PersonSession  personSession=MyApplication.getInstance().getPersonSession();
			// The callback takes obj's text as the new time, shows it in the header and stores it
			// in the session, where lazyLoad reads it on the next load.
			refreshControl.startRefresh(personSession.getPersonId(),new TaskCallBack(){
				@Override
				public void taskCallBack(boolean isSuccess, Object obj) {
					String time=obj.toString();
					lastModify.setText(time);
					personSession.setUserTime(time);
				}
			});
			break;
		case 4://简历状态
			// The state passed along is whatever initStateMsg last stored in the session, or its
			// previous value if that lookup failed.
			Intent baomiStatus=new Intent(getActivity(), ResumeStateActivity.class);
			baomiStatus.putExtra("type", "resumeStatus");
			baomiStatus.putExtra("state", MyApplication.getInstance().getPersonSession().getResumeState());
			startActivity(baomiStatus);
			break;
		case 5://求职状态
			Intent jobStaus=new Intent(getActivity(), ResumeStateActivity.class);
			jobStaus.putExtra("type", "jobStatus");
			jobStaus.putExtra("state", MyApplication.getInstance().getPersonSession().getPersonState());
			startActivity(jobStaus);
			break;
		default:break;
		}
	}
	
	
	/**
	 * Overload that opens an activity by class through an explicit Intent with no extras.
	 */
	private void startActivity(Class<?> cls) {
		Intent it = new Intent();
		it.setClass(getActivity(), cls);
		startActivity(it);
	}

	@Override
	public void onClick(View v) {
		// The back button finishes the host activity; the four header slots each open their own
		// list screen.
		switch (v.getId()) {
		case R.id.go_back:
			getActivity().finish();
			break;
		
		case R.id.my_apply_layout:// 我的申请
			startApply();
			break;

		case R.id.favor_history_layout:// 我的收藏
			startZwCollectionActivity();
			break;

		case R.id.my_ms_layout:// 我的短信
			startMsNotify();
			break;

		case R.id.who_see_me_layout:// 谁看过我
			startActivity(PushWhoSeeMeActivity.class);
			break;

		default:break;
		}
	}
	
	public void onDestroy() {
		// The isRecycled check keeps a second onDestroy from recycling the same bitmap again.
		if(defaultBitmap!=null&&!defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
		}
		super.onDestroy();
	}
	
	private void initStateMsg(){
		// The two requests run independently; person state comes from the "resume_status" JSON
		// field via optInt, which yields 0 if the field is absent, while resume state is parsed as
		// an integer from the whole response text. Parse failures only print a stack trace and
		// leave the session value unchanged.
		personStateTask.doTask(MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack(){
			@Override
			public void taskCallBack(boolean isSuccess, Object obj) {
				if(isSuccess){
					try {
						JSONObject json=new JSONObject(obj.toString());
						MyApplication.getInstance().getPersonSession()
								.setPersonState(json.optInt("resume_status"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		resumeStateTask.doTask(MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack(){
			@Override
			public void taskCallBack(boolean isSuccess, Object obj) {
				if(isSuccess){
					try {
						 MyApplication.getInstance().getPersonSession().setResumeState(Integer.parseInt(obj.toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * Packs a Bundle for MyBoxActivity: dataUrl is a fixed list query with the session's safe key
	 * appended, dataArr names each record's fields, showArr the fields displayed, and mapArr the
	 * target view IDs in the same order as showArr's names.
	 */
	private void startApply() {
		String[] dataArr = { "cname", "zwid", "companyid", "zwname",
				"region", "applaytime", "pages", "sums" };
		String[] showArr = { "zwname", "cname", "region", "applaytime" };
		Bundle bd = new Bundle();
		bd.putString(
				"dataUrl",
				"https://www.jobsite.example/myNew/main_3g.php?mode=jobs&doaction=myapply_xml&detail=list"
						+ MyApplication.getInstance().getPersonSession()
								.getSafeKey());
		bd.putInt("showTitle", R.string.my_apply);
		bd.putIntArray("mapArr", new int[] { R.id.apply_zwname,
				R.id.apply_cname, R.id.apply_region, R.id.apply_time });
		bd.putStringArray("showArr", showArr);
		bd.putStringArray("dataArr", dataArr);
		bd.putString("itemClickActivity",
				"com.elririo.main.activity.job.JobDetailActivity");
		bd.putInt("itemLayout", R.layout.myapply_listitem);
		bd.putInt("noneStrType", 4);
		Intent it = new Intent();
		it.setClass(getActivity(), MyBoxActivity.class);
		it.putExtra("bundleData", bd);
		startActivity(it);
	}
	private void startMsNotify() {
		// PMAIL_FROM is passed as 0 to the mail box screen.
		Intent it = new Intent(getActivity(), NewPMailBoxActivity.class);
		it.putExtra("PMAIL_FROM", 0);
		startActivity(it);
	}
	/**
	 * Same Bundle shape as startApply but for favorites; mapArr puts apply_time third to match
	 * updatetime, which is third in showArr, and noneStrType is 1 instead of 4.
	 */
	private void startZwCollectionActivity(){
		String[] zw_collectionDataArr = { "id", "cname", "zwid",
				"companyid", "zwname", "region", "updatetime", "pages",
				"sums" };
		String[] zw_collectionShowArr = { "zwname", "cname", "updatetime",
				"region" };
		Intent zw_collection = new Intent(getActivity(), MyBoxActivity.class);
		Bundle bu = new Bundle();
		bu.putStringArray("dataArr", zw_collectionDataArr);
		bu.putStringArray("showArr", zw_collectionShowArr);
		bu.putIntArray(
				"mapArr",
				new int[] { R.id.apply_zwname, R.id.apply_cname,
						R.id.apply_time, R.id.apply_region });
		bu.putInt("itemLayout", R.layout.myapply_listitem);
		bu.putInt("showTitle", R.string.favor_history);
		bu.putString(
				"dataUrl",
				"https://www.jobsite.example/myNew/main_3g.php?mode=jobs&doaction=favoriteZw_xml&detail=list"
						+ MyApplication.getInstance().getPersonSession()
								.getSafeKey());
		bu.putString("itemClickActivity",
				"com.elririo.main.activity.job.JobDetailActivity");
		bu.putInt("noneStrType", 1);
		zw_collection.putExtra("bundleData", bu);
		startActivity(zw_collection);
	}
	

}
