/*
 * Displays the user's saved profile fields, which are read once from SharedPreferences when the
 * screen is created. It has an edit button and a back button, and both finish this activity; the
 * edit button first starts EditDetailActivity.
 */
package com.elririo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elririo.elanutil.IntentUtil;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;

public class DetailsActivity extends BasicActivity{

	private Button btnBack = null;
	private Button btn_edit = null;
	private TextView tvName = null;
	private TextView tvSex = null;//性别
	private TextView tvCompany = null;//单位
	private TextView tvAccount = null;//邮箱
	private TextView tvNickName = null;
	private TextView tvPosition = null;
	private TextView tvQianming = null;
	private TextView tvProfession = null;//职业
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
		// 加载页面
		setContentView(R.layout.activity_details);
		// 加载控件 初始化控件
		initActiveX();
	}

	private void initActiveX() {
		// 编辑
		btn_edit = (Button) findViewById(R.id.btnEdit);
		btn_edit.setOnClickListener(this);

		// 返回
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		// All views are looked up before any text is set, because the setText calls below need
		// every reference to be filled in.
		tvSex = (TextView) findViewById(R.id.sex);
		tvName = (TextView) findViewById(R.id.name);
		tvCompany = (TextView) findViewById(R.id.company);
		tvQianming = (TextView) findViewById(R.id.qianming);
		tvNickName = (TextView) findViewById(R.id.nickname);
		tvAccount = (TextView) findViewById(R.id.tv_account);
		tvPosition = (TextView) findViewById(R.id.tv_position);
		tvProfession = (TextView) findViewById(R.id.tv_profession);
		// Each field uses null as its default, so any key that was never saved is passed to
		// setText as null.
		tvSex.setText(SharedPreferencesHelper.getString(this, "person_sex",null));
		tvName.setText(SharedPreferencesHelper.getString(this, "person_iname",null));
		tvPosition.setText(SharedPreferencesHelper.getString(this, "person_zw",null));
		tvAccount.setText(SharedPreferencesHelper.getString(this, "person_email",null));
		
		tvCompany.setText(SharedPreferencesHelper.getString(this, "person_company",null));
		tvNickName.setText(SharedPreferencesHelper.getString(this, "person_nickname",null));
		tvQianming.setText(SharedPreferencesHelper.getString(this, "person_signature", null));
		tvProfession.setText(SharedPreferencesHelper.getString(this, "trade_job_desc", null));
	}

	@Override
	public void onClick(View v) {
		// The click is handled by view id; a click on any other view does nothing.
		if (R.id.btnEdit == v.getId()) {
			// 进入编辑资料的页面
			new IntentUtil(this)
					.skipActivity(EditDetailActivity.class);
			// Finishing after starting the editor removes this screen from the back stack, so the
			// stored values are read again only when the screen is opened anew.
			finish();
		} else if (v.getId() == R.id.btnBack) {
			finish();
		}
	}

}
