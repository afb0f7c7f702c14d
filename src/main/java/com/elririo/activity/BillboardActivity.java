/*
 * Collects a city, a job title and a monthly pay figure, checks them, and opens
 * RankingMeResultActivity_New to compare pay. The starting city, ids and position come from the
 * launching intent, and the job field is prefilled from the session's current job. The city can be
 * replaced through CityActivity, whose choice is read back from shared preferences. The query
 * button and the Enter key on the pay field both pass a login check and then call performCompete,
 * which stops at the first failed check.
 */
package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.main.MyApplication;
import com.elririo.manager.CityActivity;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.EventStatUtil;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

public class BillboardActivity extends BasicActivity implements View.OnKeyListener{
	private EditText etPay = null;
	private ImageView ivBack = null;
	private RelativeLayout rlPosition;
	private TextView title;
	private TextView tvArea = null;
	private Button btnRight = null;
	private RelativeLayout rlCity;
	private String area;
	private String areaId;
	private String kw_flag;
	private String position;
	private EditText etPosition = null;
	private String jtzw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_billboard);
		initView();
		initData();

	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		tvArea = (TextView) findViewById(R.id.area);
		tvArea.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tab_title_content);
		title.setText("薪资比拼");
		rlPosition = (RelativeLayout) findViewById(R.id.rlPosition);
		rlPosition.setOnClickListener(this);
		rlCity = (RelativeLayout) findViewById(R.id.rlCity);
		rlCity.setOnClickListener(this);
		etPay = (EditText)findViewById(R.id.etPay);
		etPosition = (EditText) findViewById(R.id.etPosition);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("查询");
		btnRight.setOnClickListener(this);
		etPay.setOnKeyListener(this);
		etPay.addTextChangedListener(new MyTextWatcher());
	}

	private void initData() {
		area = (String) getIntent().getSerializableExtra("area");
		jtzw = (String) getIntent().getSerializableExtra("jtzw");
		areaId = (String) getIntent().getSerializableExtra("areaId");
		kw_flag = (String) getIntent().getSerializableExtra("kw_flag");
		position = (String) getIntent().getSerializableExtra("position");
		tvArea.setText(area);
		if (!StringUtil.formatString(MyApplication.getInstance().getPersonSession().getPerson_job_now())) {
		etPosition.setText(MyApplication.getInstance().getPersonSession().getPerson_job_now());
		}
		// Keeps the soft keyboard open on entry so a field can be typed into at once.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 返回
		case R.id.ivBack:
			// The keyboard is dismissed for both fields after finish is called, using each field's
			// window token.
			finish();
			AndroidUtils.editLoseFocus(etPay.getWindowToken());
			AndroidUtils.editLoseFocus(etPosition.getWindowToken());
			break;
		case R.id.btnRight:
			EventStatUtil.visitCount(this,"查询薪资比拼结果");
			MyApplication.getInstance().setStartUITime(System.currentTimeMillis());
			etPay.clearFocus();
			etPosition.clearFocus();
			// performCompete runs only when NetUtils.isLogin accepts the session's person id;
			// otherwise this handler does nothing further.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(),this,1)) {
				performCompete();
			}
			break;
		// 职位
		case R.id.rlPosition:
			etPosition.requestFocus();
			
			break;
		// 城市
			case R.id.rlCity:
				Intent it = new Intent();
				it.setClass(this, CityActivity.class);
				startActivityForResult(it, 0);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result data the current city stays and super.onActivityResult is not called.
		if (data != null) {
			boolean changed = data.getBooleanExtra("cityChanged", false);
			if (changed) {
				String cityName = SharedPreferencesHelper.getString(this,
						"cityName", "全国");
				String cityId = SharedPreferencesHelper.getString(this,
						"cityId", "");
				tvArea.setText(cityName);
				tvArea.setTag(cityId);
				area = cityName;
				areaId = cityId;
			}else {
				// An unchanged city blanks the label, which makes performCompete report
				// city_no_null until a city is picked; area and areaId keep their old values.
				tvArea.setText("");
				tvArea.setTag("");
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			// It takes the same login-gated path as the query button,
			// whatever the button's enabled state.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(),this,1)) {
					performCompete();
				}
			}
		}
		return false;	
	}
	
	private class MyTextWatcher implements TextWatcher {	
		
		@Override
		public void afterTextChanged(Editable text) {
			// Only the first character is checked. When it is 0, it is deleted and a toast is
			// shown. The deletion re-enters this callback, so pasting 007 is stripped to 7 over
			// two nested calls, with one toast each.
			if (text.length() > 0) {
				int pos = 0;
				char[] cTemp = text.toString().toCharArray();
				for (int i = 0; i < text.length(); i++) {
					if (String.valueOf(cTemp[0]).equals("0")) {
						// 清掉pos位置的值
						text.delete(pos, pos + 1);
						showCustomBottomToast("数字不能以0开头哦!");
						break;
					}
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		
			// A non-empty pay enlarges its text to 40 and enables and restyles the query button;
			// clearing the field drops back to 16 and disables the button.
			if (etPay.getText().toString().length() != 0) {
				etPay.setTextSize(40);
				btnRight.setEnabled(true);
				btnRight.setBackgroundResource(R.drawable.btn_sure_click);
				btnRight.setTextColor(BillboardActivity.this.getResources().getColor(R.color.white));
			}else {
				etPay.setTextSize(16);
				btnRight.setEnabled(false);
				btnRight.setBackgroundResource(R.drawable.btn_sure_normal);
				btnRight.setTextColor(BillboardActivity.this.getResources().getColor(R.color.hintcolor));
			}
		}

	}
	
	

	private void performCompete() {
		// The checks run in order: city, position, pay present, pay above 600, network. The first
		// failure shows its message and stops, so pay 600 is rejected and 601 accepted. The
		// emptiness checks use untrimmed text, so a job title of only spaces passes and is sent
		// trimmed.
		if (tvArea.getText().toString().equals("")) {
			showCustomBottomToast(R.string.city_no_null);
		}else if (etPosition.getEditableText().toString().equals("")) {
			showCustomBottomToast(R.string.position_no_null);
		}else if (etPay.getEditableText().toString().equals("")) {
			showCustomBottomToast(R.string.pay_no_null);
		}else if (Integer.parseInt(etPay.getEditableText().toString()) <= 600) {
			showCustomBottomToast(R.string.input_pay_error);;
			etPay.requestFocus();
		}else if (!NetUtils.isNetworkConnected(this)) {
			AndroidUtils.showCustomBottomToast("网络不给力啊！请检查网络连接");
		}else {
			String strPosi = etPosition.getEditableText().toString().trim();
			String position;
			// When the typed title still equals the jtzw extra, the position extra from the intent
			// is sent in place of the typed text.
			if (strPosi.equals(jtzw)) {
				position = this.position;
			}else {
				position = strPosi;
			}
			Intent intent = new Intent(this, RankingMeResultActivity_New.class);
			intent.putExtra("area", tvArea.getText().toString());
			intent.putExtra("areaId", areaId);
			intent.putExtra("kw_flag", kw_flag);
			// The pay is sent twice, untrimmed as pay and trimmed as me_yuex, and type is fixed at
			// 0.
			intent.putExtra("pay", etPay.getEditableText().toString());
			intent.putExtra("position",position);
			intent.putExtra("type", 0);
			intent.putExtra("me_yuex",etPay.getEditableText().toString().trim());
			startActivity(intent);	
		}
		
	}
	
}
