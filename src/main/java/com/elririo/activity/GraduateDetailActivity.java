/*
 * Shows the detail page for one listing passed in the launching Intent. It fills the header views
 * from that object, then fetches the full text on a background thread. The thread's reply comes
 * back through mHandler, keyed by the request type, and is rendered into the WebView. When
 * whereTag is 1, the page also shows the company row and a follow button. A successful follow is
 * reported back to the caller from finish(), and onActivityResult forwards share sign-in results
 * to the Umeng SSO handler.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.DataInfoBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.MyApplication;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GraduateDetailActivity extends BasicActivity implements
		View.OnClickListener {
	private LinearLayout company_layout;
	private TextView tvCompanyName;
	
	 private TextView schoolAttendtion;
	 
	
	private TextView tag;
	private TextView tvStartTime;
	private TextView tvTitle;
	private TextView tvAddress;
	private CustomProgressDialog dialog;
	private ImageView ivBack;
	private TextView  title;
	private Button    btnShare;
	private WebView webContent;
	/**
	 * Deserialized from the "detailInfo" extra in initData. Every later step dereferences it, so
	 * the launching Intent must carry that extra.
	 */
	private DataInfoBean dataInfo;
	/**
	 * Raw detail text from the last content reply. The share button reads it too, so sharing
	 * before the reply arrives sees null.
	 */
	String content = null;
	/**
	 * Share link templates: onClick replaces each occurrence of the text "id" with the record's
	 * id.
	 */
	private String zUrl = "http://m.careers.example/zph/detail/id.htm";
	private String xUrl = "http://m.careers.example/xjh/detail/id.htm";
	/**
	 * Read from the "whereTag" extra, defaulting to 0. Only the value 1 enables the company row,
	 * the follow button and the follow result in finish().
	 */
	private int whereTag;
	public static final int ATTENDTION_SCHOLL = 18;
	/**
	 * Set only after a follow reply with code 200 or 404. finish() sends a result to the caller
	 * only when this is true.
	 */
	public boolean isAttendtion_school = false;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed for every message, since the follow request shows the dialog first.
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			// A null or empty reply skips all handling, so the loading view stays visible and no
			// error is shown.
			if (msg.obj != null) {
				String resultObj = msg.obj.toString();
				if (!TextUtils.isEmpty(resultObj)) {
					try {
						JSONObject jsonOb = new JSONObject(resultObj);
						switch (msg.what) {
						case ATTENDTION_SCHOLL:
							// optInt defaults to 0, so a missing code, or any code other than 200
							// or 404, leaves the button unchanged with no message. A 404 is
							// treated as already followed and gets the same UI update as 200.
							if(jsonOb.optInt("code", 0)==200){
								ToastHelper.showMsgShort(GraduateDetailActivity.this, "关注成功!");
								schoolAttendtion.setText("+已关注");
								schoolAttendtion.setEnabled(false);
								dataInfo.setAttention(true);
								isAttendtion_school = true;
							 } else if(jsonOb.optInt("code", 0)==404){
								 ToastHelper.showMsgShort(GraduateDetailActivity.this, "你已经关注了哦!!");
								 schoolAttendtion.setText("+已关注");
								 schoolAttendtion.setEnabled(false);
								 dataInfo.setAttention(true);
								 isAttendtion_school = true;
							 }
							break;
						// The two detail services name the text field differently: "contents" for
						// 19002 and 19003, "content" for 19001.
						case 19002:
						case 19003:	
							content = jsonOb.optString("contents");
							break;
						case 19001:
							content = jsonOb.optString("content");
							String sddr = jsonOb.optString("saddr");
							String addr = jsonOb.optString("addr");
							// optString returns "" for a missing key, so with neither key present
							// the stored address is a single space.
							dataInfo.setAddress(sddr+" "+addr);
							tvAddress.setText(dataInfo.getSchoolName()+"  "+dataInfo.getAddress());
							break;
						}
						
						// Only content replies change the loading and WebView state; follow
						// replies stop at the switch above.
						if(msg.what == 19002 || msg.what == 19001 || msg.what == 19003){
							findViewById(R.id.dataloading).setVisibility(View.GONE);
							if(content != null && !"".equals(content)){
								if(content.startsWith("温馨提示")){

									// Drops the first five characters whenever the text starts
									// with that prefix.
									content = content.substring(5,content.length());
								}
								
								String strContent = StringUtil.getTextHTML(content,"#666666", "14", false);
								// The HTML is loaded, and tag shown, only when
								// StringUtil.formatString returns false for it. The font size and
								// visibility below are applied either way.
								if(!StringUtil.formatString(strContent)){
									tag.setVisibility(View.VISIBLE);
									webContent.loadDataWithBaseURL(null,strContent, "text/html", "utf-8", null);
								}
								 webContent.getSettings().setDefaultFontSize(14);
								 webContent.setVisibility(View.VISIBLE);
							}else{
								webContent.setVisibility(View.GONE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A malformed detail reply hides both the loading view and the WebView. A
						// malformed follow reply only logs.
						if(msg.what == 19002 || msg.what == 19001 || msg.what == 19003){
							findViewById(R.id.dataloading).setVisibility(View.GONE);
							webContent.setVisibility(View.GONE);
							ToastHelper.showMsgShort(GraduateDetailActivity.this, "加载失败");
						}
					}
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graduate_detail_activity);
		// initView must run first: initData writes into the views it looks up.
		initView();
		initData();
	}
	
	private void initView(){
		dialog = new CustomProgressDialog(this);
		schoolAttendtion = (TextView) findViewById(R.id.schoolAttendtion);
		tvTitle = (TextView) findViewById(R.id.info_title);
		tvCompanyName = (TextView) findViewById(R.id.companyName);
		tvStartTime = (TextView) findViewById(R.id.startTime);
		tvAddress = (TextView) findViewById(R.id.address);
		
		tag = (TextView)findViewById(R.id.tag);
		webContent = (WebView) findViewById(R.id.more_page_content_text);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		title = (TextView)findViewById(R.id.tab_title_content);
		title.setText("内容详情");
		btnShare = (Button)findViewById(R.id.btnShare);
		btnShare.setVisibility(View.VISIBLE);
		btnShare.setOnClickListener(this);
		company_layout =(LinearLayout)findViewById(R.id.companyName_layout);
		
		// The follow listener is attached only in this branch, so follow clicks are possible only
		// when whereTag is 1.
		whereTag = getIntent().getIntExtra("whereTag", 0);
		if(whereTag==1){
			company_layout.setVisibility(View.VISIBLE);
			schoolAttendtion.setVisibility(View.VISIBLE);
			schoolAttendtion.setOnClickListener(this);
		}else{
			company_layout.setVisibility(View.GONE);
			schoolAttendtion.setVisibility(View.GONE);
		}
	}
	
	private void initData() {
		Intent it = getIntent();
		dataInfo = (DataInfoBean) it.getSerializableExtra("detailInfo");
		tvTitle.setText(dataInfo.getTitle());
		 if(dataInfo.getCompanyName()!=null && !"".equals(dataInfo.getCompanyName())){
	        tvCompanyName.setText(dataInfo.getCompanyName());
		 }else{
			 tvCompanyName.setVisibility(View.GONE);
		 }
		 if(dataInfo.getTime() != null && !"".equals(dataInfo.getTime())){
			 tvStartTime.setText(dataInfo.getTime());
		 }else{
			 tvStartTime.setVisibility(View.GONE);
		 }
		 
        StringBuffer sb = new StringBuffer();
        sb.append(dataInfo.getSchoolName()+"  "+dataInfo.getAddress());
        // The same formatString test decides whether the combined school name and address line is
        // shown or hidden.
        if(!StringUtil.formatString(sb.toString().trim())){
        	tvAddress.setText(dataInfo.getSchoolName()+"  "+dataInfo.getAddress());
        }else{
        	tvAddress.setVisibility(View.GONE);
        }
        if(dataInfo.isAttention()){
			schoolAttendtion.setText("+已关注");
			schoolAttendtion.setEnabled(false);
		}else{
			schoolAttendtion.setText("关注");
			schoolAttendtion.setEnabled(true);
		}
        // The type defaults to -1, which matches no case in doTask, so no request is sent and the
        // loading view stays up.
        int type = it.getIntExtra("type", -1);
        doTask(type, dataInfo.getId(),null);
	}

	/**
	 * Starts one request thread whose reply reaches mHandler with msg.what equal to type. 19001
	 * and 19002/19003 go to different services, and any other type does nothing.
	 */
	public void doTask(final int type, String id, final TaskCallBack taskCallback) {
			switch (type) {
			case 19001:
				new Thread(new HttpPostRequest(mHandler, type,
						JsonParams.desJson(id),getApplicationContext(), "cps_zph",
						"getZphDetail")).start();
				break;
			case 19002:
			case 19003:
				new Thread(new HttpPostRequest(mHandler, type,
						JsonParams.desJson(id),getApplicationContext(), "cps_xjh",
						"getXjhDetail")).start();
				break;
			}
	}
	
	//关注学校
	private void addenttionSchool() {
		dialog.setMessage("正在关注学校...");
		dialog.show();
		// Assumes a session exists; onClick only calls this after the NetUtils.isLogin check
		// passes.
		PersonSession ps = MyApplication.getInstance().getPersonSession();
			new Thread(new HttpPostRequest(mHandler,ATTENDTION_SCHOLL,
					JsonParams.attentTionScholl(ps.getPersonId(), dataInfo.getSchoolId()),getApplicationContext(), "zd_person_follow_rel","addPersonFollow")).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnShare://分享
			// whereTag picks the link template and the numeric codes passed to the share helpers.
			// If content is judged empty by formatString, the title doubles as the share text.
			if(whereTag==1){
				//宣讲会
				ShareByUmeng.getInstance().initShareController(this, dataInfo.getTitle(), 
						StringUtil.formatString(content)?dataInfo.getTitle():AndroidUtils.html2Text(content), 
								xUrl.replace("id", dataInfo.getId()), true, "", "14");
				NetUtils.shareChildSource(GraduateDetailActivity.this, 11);
				NetUtils.shareSourcse(GraduateDetailActivity.this, 11);
			}else{
				ShareByUmeng.getInstance().initShareController(this, dataInfo.getTitle(), 
						StringUtil.formatString(content)?dataInfo.getTitle():AndroidUtils.html2Text(content), 
								zUrl.replace("id", dataInfo.getId()), true, "", "13");
				NetUtils.shareChildSource(GraduateDetailActivity.this, 12);
				NetUtils.shareSourcse(GraduateDetailActivity.this, 12);
			}
			  
			break;
		case R.id.schoolAttendtion://关注学校
			// isLogin is given request code 20 along with the current person id. The follow
			// request runs only if it returns true.
			if (NetUtils.isLogin(MyApplication.getInstance()
					.getPersonSession().getPersonId(), this,
					20)) {
				//关注学校
			addenttionSchool();
			}
			break;
		
		}
		super.onClick(v);
	}
	@Override
	public void finish() {
		//点击回退的时候，携带关注后的数据，通知列表更新
		if(whereTag==1 && isAttendtion_school){
			Intent intent = new Intent(); 
			// Carries the follow state and record id so the calling list can update that one row.
			intent.putExtra("schoolAttendtion", dataInfo.isAttention()); 
			intent.putExtra("get_id", dataInfo.getId());
			setResult(Activity.RESULT_OK, intent); 
		}
		super.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // The controller is present only after a share has been set up. Otherwise the result is
        // passed only to the superclass.
        UMSocialService mController = ShareByUmeng.getInstance().getmController();
        if (mController != null) {
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode,
                		data);
                Log.d("", "#### ssoHandler.authorizeCallBack");
            }
        }
    }

}
