/*
 * Shows the third-level trade and occupation strings from one of eighteen HandlerHangye2 tables,
 * picked by the "index" extra (0 to 17) and the "position" extra. When a row is tapped, that
 * string is saved under the "business" preference key and the activity returns RESULT_OK. The same
 * index chain appears twice: initView uses it to pick the array for the adapter, and onItemClick
 * uses it to read the tapped entry, so the two chains must stay identical. The back arrow closes
 * the screen without setting a result.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.SelectBusiness3ListAdapter;
import com.elririo.manager.HandlerHangye2;
import com.quaranor.util.SharedPreferencesHelper;

@SuppressLint("HandlerLeak")
public class SelectBusinessActivity3 extends BasicActivity implements View.OnClickListener {

	public static String TEST_IMAGE;

	private ListView listView;
	private ImageView ivBack;
	private TextView tvTitle;
	private SelectBusiness3ListAdapter listAaapter;

	/**
	 * Row strings shown in the list; this is the same array as tradeZW(index+1)[position], so row
	 * N here is entry N there.
	 */
	private String[] list;
	private int index;

	private String business;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_fans);
		initView();
	}

	private void initView() {
		// Both extras are cast to Integer and unboxed, so each must be present as an Integer; a
		// missing extra gives null and unboxing throws NullPointerException.
		index = (Integer) getIntent().getSerializableExtra("index");
		position = (Integer) getIntent().getSerializableExtra("position");
		// Any index outside 0 to 17 matches no branch, so list keeps its default null when the
		// adapter is built.
		if (index == 0) {
			list = HandlerHangye2.tradeZW1[position];
		} else if (index == 1) {
			list = HandlerHangye2.tradeZW2[position];
		} else if (index == 2) {
			list = HandlerHangye2.tradeZW3[position];
		} else if (index == 3) {
			list = HandlerHangye2.tradeZW4[position];
		} else if (index == 4) {
			list = HandlerHangye2.tradeZW5[position];
		} else if (index == 5) {
			list = HandlerHangye2.tradeZW6[position];
		} else if (index == 6) {
			list = HandlerHangye2.tradeZW7[position];
		} else if (index == 7) {
			list = HandlerHangye2.tradeZW8[position];
		} else if (index == 8) {
			list = HandlerHangye2.tradeZW9[position];
		} else if (index == 9) {
			list = HandlerHangye2.tradeZW10[position];
		} else if (index == 10) {
			list = HandlerHangye2.tradeZW11[position];
		} else if (index == 11) {
			list = HandlerHangye2.tradeZW12[position];
		} else if (index == 12) {
			list = HandlerHangye2.tradeZW13[position];
		} else if (index == 13) {
			list = HandlerHangye2.tradeZW14[position];
		} else if (index == 14) {
			list = HandlerHangye2.tradeZW15[position];
		} else if (index == 15) {
			list = HandlerHangye2.tradeZW16[position];
		} else if (index == 16) {
			list = HandlerHangye2.tradeZW17[position];
		} else if (index == 17) {
			list = HandlerHangye2.tradeZW18[position];
		}
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tab_title_content);
		tvTitle.setText("行业/职业");
		listView = (ListView) findViewById(R.id.listView);
		listAaapter = new SelectBusiness3ListAdapter(this, list);
		listView.setAdapter(listAaapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped row; for example, index 2, position 4 and row 1 read tradeZW3[4][1],
		// which is list[1].
		super.onItemClick(arg0, arg1, arg2, arg3);
		
		if (index == 0) {
			business = HandlerHangye2.tradeZW1[position][arg2];
		} else if (index == 1) {
			business = HandlerHangye2.tradeZW2[position][arg2];
		} else if (index == 2) {
			business = HandlerHangye2.tradeZW3[position][arg2];
		} else if (index == 3) {
			business = HandlerHangye2.tradeZW4[position][arg2];
		} else if (index == 4) {
			business = HandlerHangye2.tradeZW5[position][arg2];
		} else if (index == 5) {
			business = HandlerHangye2.tradeZW6[position][arg2];
		} else if (index == 6) {
			business = HandlerHangye2.tradeZW7[position][arg2];
		} else if (index == 7) {
			business = HandlerHangye2.tradeZW8[position][arg2];
		} else if (index == 8) {
			business = HandlerHangye2.tradeZW9[position][arg2];
		} else if (index == 9) {
			business = HandlerHangye2.tradeZW10[position][arg2];
		} else if (index == 10) {
			business = HandlerHangye2.tradeZW11[position][arg2];
		} else if (index == 11) {
			business = HandlerHangye2.tradeZW12[position][arg2];
		} else if (index == 12) {
			business = HandlerHangye2.tradeZW13[position][arg2];
		} else if (index == 13) {
			business = HandlerHangye2.tradeZW14[position][arg2];
		} else if (index == 14) {
			business = HandlerHangye2.tradeZW15[position][arg2];
		} else if (index == 15) {
			business = HandlerHangye2.tradeZW16[position][arg2];
		} else if (index == 16) {
			business = HandlerHangye2.tradeZW17[position][arg2];
		} else if (index == 17) {
			business = HandlerHangye2.tradeZW18[position][arg2];
		}
		// The choice reaches the caller only through this preference, because the result intent
		// built in backListActivity carries no extras.
		SharedPreferencesHelper.putString(this, "business", business);
		backListActivity();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.ivBack:
			// No setResult call is made here, so the caller receives Android's default
			// RESULT_CANCELED and can tell a back press from a selection.
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends RESULT_OK with an empty Intent and then closes the screen; the selected value must be
	 * read from SharedPreferences.
	 */
	private void backListActivity() {
		Intent it = new Intent();
		setResult(RESULT_OK, it);
		finish();
	}

}
