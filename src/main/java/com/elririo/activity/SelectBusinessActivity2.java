/*
 * Second step of an industry/occupation picker: it lists the sub-entries of the category chosen on
 * the previous screen and opens the next step for the tapped row. The category index arrives as
 * the "position" extra and picks one of eighteen arrays in HandlerHangye2. Any result that comes
 * back with data from the next screen closes this one with RESULT_OK, so the chain of pickers
 * unwinds.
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

import com.elririo.adapter.SelectBusiness2ListAdapter;
import com.elririo.manager.HandlerHangye2;

@SuppressLint("HandlerLeak")
public class SelectBusinessActivity2  extends BasicActivity implements View.OnClickListener {
	private ImageView ivBack;
	private ListView listView;
	private SelectBusiness2ListAdapter listAaapter;
	private int index=0;
	private TextView tvTitle;
	private String [] list;

	public static String TEST_IMAGE;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_fans);
		initView();
	}
	private void initView() {
		// The caller must put an Integer under "position"; values 0 through 17 select strArr0 to
		// strArr17, and any other value leaves list null.
		index=(Integer)getIntent().getSerializableExtra("position");
	
		if (index==0) {
			list=HandlerHangye2.strArr0;
		}else if (index==1) {
			list=HandlerHangye2.strArr1;
		}else if (index==2) {
			list=HandlerHangye2.strArr2;
		}else if (index==3) {
			list=HandlerHangye2.strArr3;
		}else if (index==4) {
			list=HandlerHangye2.strArr4;
		}else if (index==5) {
			list=HandlerHangye2.strArr5;
		}else if (index==6) {
			list=HandlerHangye2.strArr6;
		}else if (index==7) {
			list=HandlerHangye2.strArr7;
		}else if (index==8) {
			list=HandlerHangye2.strArr8;
		}else if (index==9) {
			list=HandlerHangye2.strArr9;
		}else if (index==10) {
			list=HandlerHangye2.strArr10;
		}else if (index==11) {
			list=HandlerHangye2.strArr11;
		}else if (index==12) {
			list=HandlerHangye2.strArr12;
		}else if (index==13) {
			list=HandlerHangye2.strArr13;
		}else if (index==14) {
			list=HandlerHangye2.strArr14;
		}else if (index==15) {
			list=HandlerHangye2.strArr15;
		}else if (index==16) {
			list=HandlerHangye2.strArr16;
		}else if (index==17) {
			list=HandlerHangye2.strArr17;
		}
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		
		tvTitle=(TextView)findViewById(R.id.tab_title_content);
		tvTitle.setText("行业/职业");
		
		listView=(ListView) findViewById(R.id.listView);
		listAaapter=new SelectBusiness2ListAdapter(this,list);
		listView.setAdapter(listAaapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// The next screen receives this screen's category as index and the tapped row as position,
		// e.g. category 2, row 4; its reply returns to onActivityResult with request code 0.
		Intent intent=new Intent(this,SelectBusinessActivity3.class);
		intent.putExtra("index", index);
		intent.putExtra("position", position);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the presence of data is checked, not requestCode or resultCode, and the returned
		// data is not forwarded, since backListActivity replies with an empty Intent.
		if (data!=null) {
			backListActivity();
		}
		
	}
	private void backListActivity() {

		Intent it = new Intent();
		setResult(RESULT_OK, it);
		finish();
		
	}
}
