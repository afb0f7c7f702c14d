/*
 * Shows the company's positions by embedding a CompanyPositionView built with the session's
 * company id and loading its data. The formType extra is handed to the view and sets the title:
 * "1" for interview positions, "2" for resume filtering, and any other value leaves the title
 * unset.
 */
package com.elririo.company.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.company.detail.widget.CompanyPositionView;
import com.elririo.main.MyApplication;

public class CompanyNoticePositioActivity extends BasicActivity {
	private ImageView ivBack;
	private TextView titleView;

	private LinearLayout ll_content;
	private CompanyPositionView positionView;

	/** 企业ID */
	private String companyId;

	/** 1:面试职位，2:简历过滤 */
	private String formType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_position);
		// Read before initView so both the view and the title can use it; it is null when the
		// caller sends no formType.
		formType = getIntent().getStringExtra("formType");
		initView();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tab_title_content);
		companyId = MyApplication.getInstance().getSession().getCompanyId();

		// loadData is called before the view is attached to ll_content.
		positionView = new CompanyPositionView(this, this, companyId);
		positionView.setFormType(formType);
		positionView.loadData();

		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_content.addView(positionView);
		if ("1".equals(formType)) {
			titleView.setText("面试职位");
		} else if ("2".equals(formType)) {
			titleView.setText("简历过滤");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
		}
	}
}
