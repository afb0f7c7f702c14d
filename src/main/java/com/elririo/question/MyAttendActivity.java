/*
 * Lists the user's questions in two tabs, unanswered (left button) and answered (right button),
 * each backed by its own view in llContent, with only one shown at a time. The PMAIL_FROM extra
 * decides which tab is loaded and shown first and where the back button leads. Switching tabs
 * recolors the buttons, hides the other view and reloads the chosen one.
 */
package com.elririo.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.FrameActivity;
import com.elririo.activity.R;
import com.elririo.ui.WeiJieJueView;
import com.elririo.ui.YiJieJueView;

/**
 * <已回答、未回答>
 */
public class MyAttendActivity extends BasicActivity {

	private ImageView ivBack;
	private TextView btnWeijiejue;
	private TextView btnYijiejue;
	private LinearLayout llContent = null;
	private WeiJieJueView weiJieJueView = null;
	private YiJieJueView yiJieJueView = null;
	private int fromWhere;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tiwen);
		initView();
	}

	private void initView() {
		// The shared title bar's share button is hidden on this screen.
		Button btnAdd = (Button) findViewById(R.id.btnShare);
		btnAdd.setVisibility(View.GONE);
		TextView tvTitle = ((TextView) findViewById(R.id.tab_title_content));
		tvTitle.setText("我的提问");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		btnWeijiejue = (TextView) findViewById(R.id.btnLeft);
		btnWeijiejue.setText("未回答");
		btnYijiejue = (TextView) findViewById(R.id.btnRight);
		btnYijiejue.setText("已回答");
		ivBack.setOnClickListener(this);
		btnYijiejue.setOnClickListener(this);
		btnWeijiejue.setOnClickListener(this);
		llContent = (LinearLayout) findViewById(R.id.llContent);
		
		// PMAIL_FROM defaults to 0 when absent, which selects the unanswered tab.
		fromWhere = getIntent().getIntExtra("PMAIL_FROM", 0);
		// Only the view shown first loads data here; the hidden one first loads when its tab is
		// clicked.
		if(fromWhere == 1){
			btnYijiejue.setTextColor(getResources().getColor(
					R.color.red_light));
			btnWeijiejue.setTextColor(
							getResources().getColor(R.color.black));
			yiJieJueView = new YiJieJueView(this, this);
			yiJieJueView.loadData();
			llContent.addView(yiJieJueView);
			weiJieJueView = new WeiJieJueView(this, this);
			weiJieJueView.setVisibility(View.GONE);
			llContent.addView(weiJieJueView);
		}else{
			weiJieJueView = new WeiJieJueView(this, this);
			weiJieJueView.loadData();
			llContent.addView(weiJieJueView);
			yiJieJueView = new YiJieJueView(this, this);
			yiJieJueView.setVisibility(View.GONE);
			llContent.addView(yiJieJueView);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.ivBack) {
			// When opened with PMAIL_FROM 1, back starts FrameActivity before closing, so the user
			// lands there.
			if(fromWhere != 1){
				finish();
			}else{
				Intent intent = new Intent(this, FrameActivity.class);
				startActivity(intent);
				finish();
			}
		}else if(v.getId() == R.id.btnRight) {
			btnYijiejue.setTextColor(getResources().getColor(
					R.color.red_light));
			btnWeijiejue.setTextColor(
							getResources().getColor(R.color.black));
			weiJieJueView.setVisibility(View.GONE);
			// Each tab click calls loadData again, so returning to a tab reloads it instead of
			// keeping the earlier result.
			yiJieJueView.loadData();
			yiJieJueView.setFirstLoaded(true);
			yiJieJueView.setVisibility(View.VISIBLE);
		}else if(v.getId() == R.id.btnLeft) {
			btnWeijiejue.setTextColor(getResources().getColor(
					R.color.red_light));
			btnYijiejue.setTextColor(
							getResources().getColor(R.color.black));
			yiJieJueView.setVisibility(View.GONE);
			weiJieJueView.loadData();
			weiJieJueView.setFirstLoaded(true);
			weiJieJueView.setVisibility(View.VISIBLE);
		}
	}
}
