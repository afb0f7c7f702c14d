/*
 * Hosts two stacked tabs in llContent: unanswered questions, shown first, and answered ones. Both
 * views are built up front and switched by visibility. The unanswered view loads at creation, and
 * each tab click calls the view's loadData before setFirstLoaded(true), so AnsweredView fetches
 * only on its first selection. A result under request code 1000 removes the row at the returned
 * position from the unanswered list. Back returns to FrameActivity when the screen was opened with
 * PMAIL_FROM 1.
 */
package com.elririo.answer;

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

public class MyAnswerActivity extends BasicActivity {

	private TextView btnYiHuida;
	private TextView btnDaiHuida;
	private ImageView ivBack;
	private TextView tvTitle;
	private LinearLayout llContent = null;
	private AnsweredView answeredView = null;
	private NoAnsweredView noAnsweredView = null;

	/**
	 * 1 means the screen was opened from outside the normal back stack, so back starts
	 * FrameActivity instead of just finishing.
	 */
	private int fromWhere;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tiwen);
		initView();
	}

	private void initView() {
		Button btnAdd = (Button) findViewById(R.id.btnShare);
		btnAdd.setVisibility(View.GONE);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tab_title_content);
		tvTitle.setText("我的回答");

		btnYiHuida = (TextView) findViewById(R.id.btnLeft);
		btnYiHuida.setText("未回答问题");
		btnYiHuida.setOnClickListener(this);
		// The left tab starts highlighted to match the unanswered view, which starts visible.
		btnYiHuida.setTextColor(this.getResources().getColor(R.color.red_light));
		btnYiHuida.setVisibility(View.VISIBLE);

		btnDaiHuida = (TextView) findViewById(R.id.btnRight);
		btnDaiHuida.setText("已回答问题");
		btnDaiHuida.setOnClickListener(this);
		btnDaiHuida.setTextColor(this.getResources().getColor(R.color.black));
		btnDaiHuida.setVisibility(View.VISIBLE);

		llContent = (LinearLayout) findViewById(R.id.llContent);

		fromWhere = getIntent().getIntExtra("PMAIL_FROM", 0);
		// The activity is passed both as the Context and as the Activity that starts the detail
		// screens.
		answeredView = new AnsweredView(this, this);
		noAnsweredView = new NoAnsweredView(this, this);
		noAnsweredView.loadData();
		llContent.addView(noAnsweredView);
		// The answered view is added hidden and is not loaded until the right tab is first
		// clicked.
		answeredView.setVisibility(View.GONE);
		llContent.addView(answeredView);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ivBack) {
			if (fromWhere == 1) {
				Intent intent = new Intent(this, FrameActivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		} else if (v.getId() == R.id.btnLeft) {
			btnYiHuida.setTextColor(this.getResources().getColor(
					R.color.red_light));
			btnDaiHuida
					.setTextColor(this.getResources().getColor(R.color.black));
			answeredView.setVisibility(View.GONE);
			noAnsweredView.loadData();
			noAnsweredView.setFirstLoaded(true);
			noAnsweredView.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.btnRight) {
			btnDaiHuida.setTextColor(this.getResources().getColor(
					R.color.red_light));
			btnYiHuida.setTextColor(this.getResources().getColor(R.color.black));
			noAnsweredView.setVisibility(View.GONE);
			// loadData must come before setFirstLoaded(true); reversing them would skip the first
			// fetch.
			answeredView.loadData();
			answeredView.setFirstLoaded(true);
			answeredView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child that finishes without setting result data, for example on plain back, sends null
		// here and changes nothing.
		if (null == data) {
			return;
		}

		switch (requestCode) {
		case 1000:
			// The position the child put in its result, as AnswerActivity does, or -1 if the extra
			// is absent.
			int position = data.getIntExtra("position", -1);
			noAnsweredView.delAnswerList(position);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Frees both adapters' placeholder bitmaps before the activity is torn down.
		if (answeredView != null) {
			answeredView.destoryBitmap();
		}
		if (noAnsweredView != null) {
			noAnsweredView.destoryBitmap();
		}
		super.onDestroy();
	}
}
