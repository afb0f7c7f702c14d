/*
 * Shows one job posting's details and lets the user apply for it, bookmark it or share it.
 * onCreate builds the views, reads position_id from the launching Intent and sends a get_by_zp
 * request; the reply comes back through mHandler as GET_ZW, is parsed into bean and is drawn by
 * setZwDetailContent. Apply and bookmark clicks pass a login check, then a confirmation dialog,
 * then ActionTask. ActionTask shows progressDialog and sends a request whose reply returns as
 * MSG_APPLY or MSG_COLLECT. Sharing and applying read bean, so they depend on the detail reply
 * having arrived.
 */
package com.elririo.job1001.findwork;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.main.MyApplication;
import com.elririo.shapeutil.ShareByUmeng;
import com.elririo.customview.MarqueeTView;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.Utils;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职位详情页面
 */
public class ZwDetailActivity extends BasicActivity implements View.OnClickListener {

	/**
	 * Context for toasts, dialogs and requests, set to this in onCreate.
	 */
	private Activity activity;
	private TextView applyBtn;
	private TextView collectBtn;
	private TextView shareBtn;
	/**
	 * Null until a GET_ZW reply is parsed; the share click checks for null, and applying before
	 * then fails inside assembleApplyBean.
	 */
	private ZwDetailBean bean;
	/**
	 * Keeps its empty default when the Intent carries no extras, and then no detail request is
	 * sent.
	 */
	private String position_id = "";
	private ImageView busImg;
	private RelativeLayout layout;
	private RelativeLayout layout_head;
	private LinearLayout layout_shengqing;
	private LinearLayout layout_shoucang;
	private TextView title;
	private Button goback;

	private TextView zwname_tx;
	private TextView jd_cname_tx;
	private TextView jd_edus_tx;
	private TextView jd_gznum1_tx;
	private TextView jd_minsalary_tx;
	private TextView jd_region_tx;
	private TextView jd_updatetime_tx;
	private TextView jd_zenum_tx;
	private TextView jd_zptxt_tx;
	private TextView zy_request_tx;

	private TextView tvApply;
	private TextView tvCollect;
	private View loadingView;

	/**
	 * Base of the shared link; the share click appends position_id and ".htm".
	 */
	private String url = "http://m.jobsite.example/jobdetail_";
	/**
	 * Created once in initView, shown by ActionTask and dismissed when the MSG_APPLY or
	 * MSG_COLLECT reply arrives.
	 */
	private CustomProgressDialog progressDialog;
	/**
	 * The three codes are passed to sendPostHttp so that each reply reaches the matching case in
	 * mHandler.
	 */
	private static final int MSG_APPLY = 4;
	private static final int MSG_COLLECT = 5;
	private static final int GET_ZW = 3;

	/**
	 * Built while the activity is constructed on the main thread, so replies are handled on that
	 * thread and may update views directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_APPLY:
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// When StringUtil.resumeOK returns true, the request counts as failed and only a
				// network toast is shown; otherwise msg.obj holds the reply text.
				if (StringUtil.resumeOK(msg)) {
					AndroidUtils.showCustomBottomToast("请求 职位申请 失败，请检查网络连接！");
				} else {
					try {
						// The apply reply is read as a JSON array whose first element carries code
						// and status_desc, while the collect reply below is a single object.
						JSONObject j = (new JSONArray(msg.obj.toString())).getJSONObject(0);
						// The server's status_desc is shown whether or not code is "200".
						if ("200".equals(j.optString("code"))) {
							Toast.makeText(activity, j.optString("status_desc"), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, j.optString("status_desc"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// A reply that is not the expected JSON gives a retry toast.
						AndroidUtils.showCustomBottomToast("请求 职位申请 失败，请重试！");
						e.printStackTrace();
					}
				}
				break;
			case MSG_COLLECT:
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (StringUtil.resumeOK(msg)) {
					AndroidUtils.showCustomBottomToast("请求 职位收藏 失败，请检查网络连接！");
				} else {
					try {
						JSONObject j = new JSONObject(msg.obj.toString());
						if ("200".equals(j.optString("code"))) {
							Toast.makeText(activity, j.optString("status_desc"), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, j.optString("status_desc"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						AndroidUtils.showCustomBottomToast("请求 职位收藏 失败，请重试！");
						e.printStackTrace();
					}
				}
				break;

			case GET_ZW:
				if (StringUtil.resumeOK(msg)) {
					AndroidUtils.showCustomBottomToast("网络请求职位信息失败，请检查网络连接！");
				} else {
					bean = new AnalyJsonUtil().parseZwDetail(msg);
					setZwDetailContent();
				}
				// Runs on both success and failure, so the loading view is hidden either way.
				loadingView.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_zwdetail);
		activity = this;
		// 初始化控件
		initView();
		// 初始化数据
		initData();
	}

	private void initData() {
		Bundle bd = getIntent().getExtras();
		if (null != bd) {
			// Bundle.getString returns null when the key is missing, and that null replaces the
			// empty default.
			position_id = bd.getString("position_id");// ID
			// 获取数据，设置数据
			getZwData(position_id);
		}
		
	}
	
	/**
	 * tvApply and tvCollect look up the same ids as applyBtn and collectBtn, so those views get
	 * this listener set twice, which the suppression allows.
	 */
	@SuppressLint("CutPasteId")
	private void initView() {
		//职位名称
		zwname_tx = (MarqueeTView) findViewById(R.id.zwname);
		//公司名称
		jd_cname_tx = (TextView) findViewById(R.id.jd_cname);
		//职位学历要求
		jd_edus_tx = (TextView) findViewById(R.id.jd_edus);
		//工作经验
		jd_gznum1_tx = (TextView) findViewById(R.id.jd_gznum1);
		//薪资
		jd_minsalary_tx = (TextView) findViewById(R.id.jd_minsalary);
		//地区
		jd_region_tx = (TextView) findViewById(R.id.jd_regoin);
		//刷新时间
		jd_updatetime_tx = (TextView) findViewById(R.id.jd_updatetime);
		//招聘人数
		jd_zenum_tx = (TextView) findViewById(R.id.jd_zpnum);
		//职位描述
		jd_zptxt_tx = (TextView) findViewById(R.id.jd_zptxt);
		//专业要求
		zy_request_tx = (TextView) findViewById(R.id.zy_request);
		
		
		//加载进度
		loadingView = findViewById(R.id.loadingview);
		
		//申请
		applyBtn = (TextView) findViewById(R.id.zwshengqing_button);
		applyBtn.setOnClickListener(this);
		//收藏
		collectBtn = (TextView) findViewById(R.id.zwshoucan_button);
		collectBtn.setOnClickListener(this);
		collectBtn.setTag(false);
		
		//分享
		shareBtn = (TextView) findViewById(R.id.zwshare_button);
		shareBtn.setOnClickListener(this);
		busImg = (ImageView) findViewById(R.id.bus_search);
		busImg.setOnClickListener(this);
		
		//公司信息父控件
		layout = (RelativeLayout) findViewById(R.id.zwdetail_company);
		// The company block starts hidden and the title bar starts shown.
		layout.setVisibility(View.GONE);
		
		//TitleBar
		layout_head = (RelativeLayout) findViewById(R.id.header4);
		layout_head.setVisibility(View.VISIBLE);
		
		//申请布局
		layout_shengqing= (LinearLayout) findViewById(R.id.layout_shengqing);
		layout_shengqing.setOnClickListener(this);
		//收藏布局
		layout_shoucang= (LinearLayout) findViewById(R.id.layout_shoucang);
		layout_shoucang.setOnClickListener(this);
		
		title = (TextView) layout_head.findViewById(R.id.activity_title);
		title.setText("职位详情");
		goback = (Button) layout_head.findViewById(R.id.go_back);
		goback.setOnClickListener(this);
		
		//申请
		tvApply =  (TextView) findViewById(R.id.zwshengqing_button);
		tvApply.setOnClickListener(this);
		//收藏
		tvCollect =  (TextView) findViewById(R.id.zwshoucan_button);
		tvCollect.setOnClickListener(this);
		
		// The dialog is created once here and reused for both the apply and the bookmark request.
		progressDialog = new CustomProgressDialog(this);
	}

	/**
	 * 获取职位详情信息数据
	 * @param zwId 职位ID
	 */
	private void getZwData(String zwId) {
		// The position_id field is sent as the get_by_zp payload, and the reply reaches mHandler
		// under GET_ZW.
		HttpConnect con = new HttpConnect();
		con.sendPostHttp(JsonParams.get_by_zp(position_id), activity, 
				"person_info_api", "get_by_zp", mHandler, GET_ZW);
	}

	/**
	 * 设置职位详情设置界面数据
	 */
	private void setZwDetailContent() {
		// If parsing gave null, nothing is set and the views keep their layout defaults.
		if(null!=bean){
			zwname_tx.setText(bean.getJtzw());// 职位名称
			jd_cname_tx.setText(bean.getCname());// 公司名称
			jd_edus_tx.setText(StringUtil.formatString(bean.getEdus(),"不限"));// 学历要求
			jd_region_tx.setText(bean.getRegion());// 地域
			jd_updatetime_tx.setText(bean.getIdate());// 刷新时间
			jd_zenum_tx.setText(bean.getZpnum());// 招聘人数
			
			// A description that formatString treats as empty, or that is "0", shows a
			// placeholder. Otherwise the text is decoded and each "<br />" becomes a newline, so
			// "a<br />b" shows on two lines.
			if(StringUtil.formatString(bean.getZptext()) || "0".equals(bean.getZptext())){
				jd_zptxt_tx.setText("暂无职位介绍");
			}else{
				String strContent = StringUtil.unDecode(bean.getZptext());
				strContent = strContent.replace("<br />", "\n");
				jd_zptxt_tx.setText(strContent);
			}
			
			// Needs the salary strings to parse as integers. A max of "0" shows 面议. A max of
			// "8000" with an empty min shows "0~8000", and a min of "3000" shows "3000~8000".
			if(StringUtil.formatString(bean.getMaxsalary()) || (Integer.parseInt(bean.getMaxsalary())<1)){
				jd_minsalary_tx.setText("面议");
			}else{
				if(StringUtil.formatString(bean.getMinsalary()) || (Integer.parseInt(bean.getMinsalary())<1)){
					jd_minsalary_tx.setText("0"+"~"+bean.getMaxsalary());
				}
				else{
					jd_minsalary_tx.setText(bean.getMinsalary() + "~" + bean.getMaxsalary());
				}
			}// 薪水
			
			// Empty bounds become "0" and negative bounds are clamped to 0, then the pair is shown
			// low to high. For example, "5" and "3" give "3~5年", "2" and "2" give "2年", and "0"
			// and "0" give 不限.
			String strGz1 = StringUtil.formatString(bean.getGznum1(), "0");
			String strGz2 = StringUtil.formatString(bean.getGznum2(), "0");
			strGz1 = (Integer.parseInt(strGz1)<0?0:Integer.parseInt(strGz1))+"";
			strGz2 = (Integer.parseInt(strGz2)<0?0:Integer.parseInt(strGz2))+"";
			
			if(strGz1.equals("0") && strGz2.equals("0")){
				jd_gznum1_tx.setText("不限");
			}else{
				if(strGz1.equals(strGz2)){
					jd_gznum1_tx.setText(strGz1+"年");
				}else{
					if(Integer.parseInt(strGz1)<Integer.parseInt(strGz2)){
						jd_gznum1_tx.setText(strGz1 + "~" + strGz2+"年");
					}else{
						if(Integer.parseInt(strGz2)<Integer.parseInt(strGz1)){
							jd_gznum1_tx.setText(strGz2 + "~" + strGz1+"年");
						}else{
							jd_gznum1_tx.setText("不限");
						}
					}
				}
			}//工作经验
			
			// A minus sign in either raw value overrides the range above. For example, "-1" and
			// "3" first give "0~3年" and are then replaced by 不限.
			if(bean.getGznum1().contains("-") || bean.getGznum2().contains("-")){
				jd_gznum1_tx.setText("不限");
			}//工作经验确认
			
			// A specialty that uselessStr rejects shows 不限专业.
			if(StringUtil.uselessStr(bean.getZyes())){
				zy_request_tx.setText("不限专业");
			}else{
				zy_request_tx.setText(bean.getZyes());
			}
		}
	}

	/**
	 * 绑定点击事件
	 */
	@Override
	public void onClick(View v) {
		// Each action has a layout case and a button case, so a tap on either area does the same
		// thing.
		switch (v.getId()) {
		case R.id.layout_shoucang:
		case R.id.zwshoucan_button:// 收藏
			// The confirmation dialog opens only when NetUtils.isLogin returns true for the
			// session's person id. Flag 1 means bookmark and flag 0 means apply.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this,
					3)) {
				showAdd(1, R.string.add_collect_tips);
			}
			break;
		case R.id.layout_shengqing:
		case R.id.zwshengqing_button:// 申请
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this,
					3)) {
				showAdd(0, R.string.add_apply_tips);
			}
			break;
		case R.id.zwshare_button://分享
			// 职位详情尚未加载成功时无法分享
			if (bean == null) {
				break;
			}
			// For example, a position_id of 42 gives the base url followed by "42.htm".
			String newsurl = url + position_id + ".htm";
			// The share title is the company name, two spaces, 招聘 and the job title in 【】. compPic
			// is passed as the image.
			ShareByUmeng.getInstance().initShareController(activity, bean.getCname() + "  招聘【" + bean.getJtzw() + "】", 
					getResources().getString(R.string.share_content), newsurl, false, bean.getCompPic(), 3+"");
			NetUtils.shareChildSource(this, 7);
			NetUtils.shareSourcse(this, 7);
			break;
		case R.id.go_back:
			activity.finish();
			break;

		default:
			break;
		}

	}

	/**
	 * 职位处理事件(申请/收藏)
	 * @param flag
	 */
	public void ActionTask(int flag) {
		// Flag 0 applies and flag 1 bookmarks; any other value does nothing.
		if (flag == 0) { // 申请职位
			JSONArray applyArray = assembleApplyBean(bean);
			// An empty array means assembling threw. For example, when bean is still null, getJtzw
			// throws, the catch swallows it and the empty array leads to this toast.
			if (applyArray.length() == 0) {
				AndroidUtils.showCustomBottomToast("请求 职位申请 失败，请重试！");
				return;
			}
			// The dialog is shown before the request and dismissed by the MSG_APPLY handler.
			progressDialog.setMessage("职位申请中，请稍候！").show();
			applyZw(applyArray);
		} else if (flag == 1) { // 收藏职位
			progressDialog.setMessage("职位收藏中，请稍候！").show();
			collectZw(position_id);
		}
	}

	/**
	 * 根据bean 组装申请Array串
	 * @param bean
	 * @return
	 */
	public JSONArray assembleApplyBean(ZwDetailBean bean) {
		// Builds a one-element array. Title, content and job are URL-encoded as UTF-8, the
		// company, position and user ids go in raw, and wage is empty. If any step throws, the
		// object is never added and the array stays empty.
		JSONArray array = new JSONArray();
		JSONObject j = new JSONObject();
		try {
			j.put("title", URLEncoder.encode(bean.getJtzw(), "UTF-8"));
			j.put("content", URLEncoder.encode("您申请了" + bean.getJtzw(), "UTF-8"));
			j.put("company", bean.getUid());
			j.put("position", position_id);
			j.put("job", URLEncoder.encode(bean.getJtzw(), "UTF-8"));
			j.put("user", MyApplication.getInstance().getPersonSession().getPersonId());
			j.put("wage", "");
			array.put(j);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * 申请职位
	 * @param j
	 */
	public void applyZw(JSONArray j) {
		// The reply goes to mHandler under MSG_APPLY.
		HttpConnect con = new HttpConnect();
		con.sendPostHttp(JsonParams.putApplyZw(j), activity, "person_info_api", "send_person", mHandler,
				MSG_APPLY);
	}

	/**
	 * 收藏职位
	 * @param postionid 职位ID
	 */
	public void collectZw(String postionid) {
		HttpConnect con = new HttpConnect();
		// Sends the session's person id with the given position id, and the reply goes to mHandler
		// under MSG_COLLECT.
		con.sendPostHttp(JsonParams.putCollectZw(MyApplication.getInstance().getPersonSession().getPersonId(), postionid), activity, "person_info_api", "pfavorite", mHandler, MSG_COLLECT);
	}

	/**
	 * 职位操作
	 * @param flag
	 */
	private void showAdd(final int flag, int title) {
		// title is a string resource id used as the dialog message. The positive button runs
		// ActionTask(flag), and the negative button only closes the dialog.
		Utils.getAlertBuilder(activity).setMessage(title).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ActionTask(flag);
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results to the share service's SSO handler for this request code, if one
		// is registered, so that a login started from the share panel can finish.
		UMSocialService mController=ShareByUmeng.getInstance().getmController();  
		if(mController!=null){
			/** SSO授权回调 */
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}
	}
}
