/*
 * Shows the about screen: the app version after a localized label, a fixed title, and three rows
 * that open the website, user agreement and feature guide screens, plus a back button. It also
 * answers update choices through UpdateListener, where choosing later records a preference flag
 * and choosing now exits the app.
 */
package com.elririo.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.guide.GuideActivity;
import com.elririo.interfaces.UpdateListener;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;

/**关于移栏**/
public class AboutElanActivity extends BasicActivity implements View.OnClickListener,UpdateListener{
	private MyApplication app = null;
	private TextView verson;
	private ImageView ivBack; 
	private TextView tvTitle;
	private CustomProgressDialog tip;   //自定义进度框
	private TableRow gnJieshao = null;
	private TableRow yhxieyi = null;
	private TableRow gfWangzhan = null; 
	private static final int UPDATE_LATER = 0;
	private static final int UPDATE_NOW = 1;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us_view);
		// app is kept for updateAction, which calls exitApp on it.
		app = (MyApplication) getApplication();
		tip = new CustomProgressDialog(this);
		tip.setMessage(R.string.check_info);
		initActiveX();
	}
	
	/**初始化活动**/
	private void initActiveX(){
		verson = (TextView) this.findViewById(R.id.iv_about_theme);  
		// The version label is built once here from a localized prefix and the static
		// MyApplication.version.
		verson.setText(getString(R.string.verson)+MyApplication.version);
		
		ivBack = (ImageView) this.findViewById(R.id.ivBack); 
		ivBack.setOnClickListener(this); 
		
		tvTitle = (TextView) this.findViewById(R.id.tab_title_content);
		tvTitle.setText("关于我们");
		
		gfWangzhan = (TableRow)this.findViewById(R.id.yilanWanzhan);
		gfWangzhan.setOnClickListener(this);
		
		gnJieshao = (TableRow) this.findViewById(R.id.gongnengJieshao);
		gnJieshao.setOnClickListener(this);
		
		yhxieyi = (TableRow) this.findViewById(R.id.yonghuxieyi);   
		yhxieyi.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The website row opens ShowRecoAppActivity with the address passed in the url extra.
			case R.id.yilanWanzhan:  		//官方网站
				Intent intent = new Intent();
				intent.setClass(this, ShowRecoAppActivity.class);
				intent.putExtra("url", "http://m.company.example/"); 
				startActivity(intent);
				break;
			case R.id.yonghuxieyi: 			//用户协议
				Intent intent0 = new Intent();
				intent0.setClass(this, YonghXieyi.class);
				startActivity(intent0);
				break;
			case R.id.gongnengJieshao:  	//功能介绍
				Intent intent2 = new Intent();
				intent2.setClass(this, GuideActivity.class);
				intent2.putExtra("about", "about");
				startActivity(intent2);
				break;
			case R.id.ivBack:   			//回退
				finish();
				break;
		}
	}

	@Override
	public void updateAction(int action) {
		// Action 0 (UPDATE_LATER) stores new_version as true; action 1 calls exitApp and then
		// clearAllActView; any other value does nothing.
		switch (action) {
		case UPDATE_LATER: 
			SharedPreferencesHelper.putBoolean(this, "new_version", true)
			;break;
		case UPDATE_NOW:
			app.exitApp();
			MyApplication.getInstance().clearAllActView();
			break;
		default:break;
		}
	}
	
}
