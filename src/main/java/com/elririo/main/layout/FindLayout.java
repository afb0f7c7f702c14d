/*
 * Builds the discovery page: it inflates a layout of tappable rows and sends each tap to a screen.
 * Most rows start an activity at once. The company row first checks the person session. If there
 * is a person id, it shows a progress dialog and runs a post request on a new thread, and the
 * handler's case 10 handles the reply. If there is none, it shows a login prompt. On a reply, the
 * handler dismisses the dialog and opens the company home when the code is "200", or the company
 * login screen otherwise.
 */
package com.elririo.main.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elririo.activity.LoginActivity;
import com.elririo.activity.NearJobActivity;
import com.elririo.activity.R;
import com.elririo.activity.TeachinsActivity;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.company.CompanyHomeActivity;
import com.elririo.main.activity.company.CompanyLoginActivity;
import com.elririo.main.activity.jobguide.JobGuideNewActivity;
import com.elririo.main.activity.paynews.PayNewsListActivity;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类说明：发现界面
 */
public class FindLayout extends LinearLayout implements View.OnClickListener {

	private View view;
	private MyApplication app;
	private LayoutInflater linearLayout;
	private Activity activity;
	// 慧聊
	private RelativeLayout rlHi, rlCompany;
	private RelativeLayout rlExpoerts;
	private RelativeLayout rlGroups;
	// 宣讲会
	private RelativeLayout rlCareerTalk;
	// 招聘会
	private RelativeLayout rlJobFair;
	private RelativeLayout rlJobGuide;

	public FindLayout(Activity activity) {
		super(activity);
		this.activity = activity;
		linearLayout = LayoutInflater.from(activity);
		// Both directions match the parent; set before initView inflates the children.
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		initView();
	}

	/**
	 * This constructor is for XML inflation. It does not call initView, so activity, app, dialog
	 * and the row views stay null and no click listeners are registered.
	 */
	public FindLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initView() {
	    // The handler field is initialized before any constructor body runs, so it already exists
	    // here; dialog only gets a value in this method.
	    this.dialog = new CustomProgressDialog(getContext());
        this.app = (MyApplication) activity.getApplication();
        // With attachToRoot true, inflate returns the root, so view is this layout itself and
        // findViewById searches the newly added children.
        this.view = linearLayout.inflate(R.layout.activity_faxian, this, true);
        this.rlHi = (RelativeLayout) this.view.findViewById(R.id.rlSb);
        this.rlHi.setOnClickListener(this);
        this.rlExpoerts = (RelativeLayout) this.view.findViewById(R.id.findhangjia);
        this.rlExpoerts.setOnClickListener(this);
        this.rlGroups = (RelativeLayout) this.view.findViewById(R.id.xinwen);
        this.rlGroups.setOnClickListener(this);
        this.rlCareerTalk = (RelativeLayout) this.view.findViewById(R.id.xuanjianghui);
        this.rlCareerTalk.setOnClickListener(this);
        this.rlJobFair = (RelativeLayout) this.view.findViewById(R.id.zhaopinhui);
        this.rlJobFair.setOnClickListener(this);
        this.rlJobGuide = (RelativeLayout) this.view.findViewById(R.id.jobguide);
        this.rlJobGuide.setOnClickListener(this);
        this.rlCompany = (RelativeLayout) this.view.findViewById(R.id.rlCompany);
        this.rlCompany.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One intent is shared by every branch; each branch sets its own target class before
		// starting it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.jobguide:
			// The start time is recorded on the application object just before the job guide
			// screen opens.
			MyApplication.getInstance().setStartUITime(System.currentTimeMillis());
			intent.setClass(activity, JobGuideNewActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.xinwen:
			intent.setClass(activity, PayNewsListActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.xuanjianghui:
			// Both fair branches clear the share parent source and open the same screen; they
			// differ only in the type extra, 1 here and 2 in the next branch.
			app.setShareParentSource("");
			intent.setClass(activity, TeachinsActivity.class);
			intent.putExtra("type", 1);
			activity.startActivity(intent);
			break;
		case R.id.zhaopinhui:
			app.setShareParentSource("");
			intent.setClass(activity, TeachinsActivity.class);
			intent.putExtra("type", 2);
			activity.startActivity(intent);
			break;
		case R.id.rlCompany:
			// 判断是否登录，没登录提示登录，登录后查询绑定的企业
			if (!StringUtil.formatString(MyApplication.getInstance().getPersonSession().getPersonId())) {
				// 正常有人ID，就是有人登陆了
			    this.dialog.setMessage("正在进入企业...");
			    // The dialog stays visible until the handler's case 10 dismisses it.
			    this.dialog.show();
				// 获取企业接口
				Thread datathread = new Thread(new HttpPostRequest(handler, 10, JsonParams.getBangdingGuanXi(MyApplication.getInstance().getPersonSession().getPersonId()),
				        activity, "company_info", "bingDingInfo"));
				// The request runs off the main thread and does not block the click.
				datathread.start();

			} else {
				// Declared final so both anonymous click listeners below can dismiss it.
				final TipDialog tipDialog = new TipDialog(activity);
				Button ok = tipDialog.getSure();
				ok.setText("登录");
				tipDialog.setTitleMessage("您还没有登录，请登录！");
				tipDialog.setOneTip(true, new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						tipDialog.dismiss();
						Intent intent = new Intent(activity, LoginActivity.class);
						// The login screen receives flag 1 as an extra.
						intent.putExtra("flag", 1);
						activity.startActivity(intent);
					}
				});
				Button bCancel = tipDialog.getCancel();
				bCancel.setVisibility(View.VISIBLE);
				tipDialog.getView().setVisibility(bCancel.getVisibility());
				// Cancel only closes the prompt and opens nothing.
				bCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						tipDialog.dismiss();
					}
				});
				tipDialog.show();

			}
			
			break;

		case R.id.rlSb:
			intent.setClass(activity, NearJobActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * The annotation silences lint's HandlerLeak check for this non-static anonymous Handler. The
	 * no-argument Handler uses the looper of the thread that constructs this view, so
	 * handleMessage runs there.
	 */
	@SuppressLint("HandlerLeak")
   private Handler handler = new Handler() {
       @Override
       public void handleMessage(Message msg) {
           super.handleMessage(msg);
           switch (msg.what) {
           case 10:
               try {
                   // 获取ID成功
                   if (dialog != null && dialog.isShowing()) {
                       dialog.dismiss();
                   }
                   // The dialog is dismissed before parsing, so a reply that isn't valid JSON
                   // still closes it before the catch below shows the network toast.
                   JSONObject object = new JSONObject(msg.obj.toString());
                   // Only the code "200" counts as a bound company. A missing code gives an empty
                   // string from optString, so that case also goes to company login.
                   if (object != null && "200".equals(object.optString("code"))) {
                       // 有绑定公司，进入公司主页
                       String cid = object.optString("company_id");
                       Intent intent = new Intent();
                       // 企业ID从后台获取
                       intent.putExtra("cid", cid);
                       intent.setClass(activity, CompanyHomeActivity.class);
                       activity.startActivity(intent);
                   } else {
                       // 没有绑定公司，进入公司登陆
                       Intent intent = new Intent(activity, CompanyLoginActivity.class);
                       activity.startActivity(intent);
                   }
               } catch (JSONException e) {
                   AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
               }
               break;
           default:
               break;

           }
       }
   };
   /**
    * Declared after the handler, but the handler only reads it when a message arrives, after
    * initView has created the dialog.
    */
   private CustomProgressDialog dialog;
}
