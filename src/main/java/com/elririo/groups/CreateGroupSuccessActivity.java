/*
 * Shows the result screen after a group is created: it reads the new group from the launching
 * intent, fills in its name and intro, and lays out its comma-separated tags as wrapping rows
 * inside a RelativeLayout. onCreate binds the views before iniDate runs, because iniDate writes
 * into them and tagLayout uses the tagNames it sets. Each button either closes this screen or
 * opens the group's details or contact screen and then finishes this one.
 */
package com.elririo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.elanutil.DisplayUtils;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.MyCreateGroupBean;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.manager.ExitManager;

/**
 * 
 * 创建社群成功
 *
 */
public class CreateGroupSuccessActivity extends BasicActivity implements View.OnClickListener {
	
	private MyCreateGroupBean myCreateGroupBean;
	private PersonSession session;
	private RelativeLayout tagList;
	private TextView groupBrief,groupName;
	private Button btnNext;
	private String[] tagNames;
	private final int tagMaxCount = 6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elan_create_group_success);
		ExitManager.getInstance().addActivity(this);
		
		tagList = (RelativeLayout)findViewById(R.id.group_tag_list);
		groupBrief = (TextView)findViewById(R.id.group_create_brief_content);
		groupName = (TextView)findViewById(R.id.group_create_name);
		
		Button goMainPage = (Button) findViewById(R.id.create_group_main_page);
		goMainPage.setOnClickListener(this);
		
		Button goInvite = (Button) findViewById(R.id.create_group_add_new_member);
		goInvite.setOnClickListener(this);

		Button goBack = (Button) findViewById(R.id.btnBack);
		goBack.setOnClickListener(this);

		iniDate();
	}
	
	private void iniDate(){
		// Kept in a field because the main-page button later copies the current user's name from
		// it.
		session = ((MyApplication) getApplication()).getPersonSession();
		
		// The launcher must put the created group under the extra key "bean"; every other step
		// here reads from it.
		myCreateGroupBean = (MyCreateGroupBean)getIntent().getSerializableExtra("bean");
		
		// A value such as "a,b,c" gives three tags; split drops trailing empty pieces.
		tagNames = myCreateGroupBean.getGroup_tag_names().split(",");
		
		groupBrief.setText(myCreateGroupBean.getGroup_intro());
		groupName.setText(myCreateGroupBean.getGroup_name());
		
		if (tagNames.length > 0)
			tagLayout();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnBack://返回键
			finish();
			break;
		case R.id.create_group_main_page://社群主页
			Intent intent = new Intent();
			// Before the bean is passed on, the user's name from the session is copied onto it;
			// type 2 is the value ElanActivity also sends when the current user created the group.
			MyJoinGroupBean groupBean = myCreateGroupBean.getMyJoinGroupBean();
			groupBean.setPerson_iname(session.getPerson_iname());
			intent.putExtra("groupBean", groupBean);
			intent.setClass(getApplicationContext(), GroupDetailsActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			finish();
			break;
		case R.id.create_group_add_new_member://添加新成员
			Intent iIntent = new Intent(this,CommunicationActivity.class);
			iIntent.putExtra("groupBean", myCreateGroupBean.getMyJoinGroupBean());
			startActivity(iIntent);
			finish();
			break;
		}
	}//点击事件
	
	private void tagLayout(){
		// spacingRow is the horizontal gap between tags in one row, and spacingCol is the vertical
		// gap between rows.
		int spacingRow = DisplayUtils.dipTopx(getApplicationContext(), 15);
		int spacingCol = DisplayUtils.dipTopx(getApplicationContext(), 20);
		
		int width1;
		// UNSPECIFIED specs let each tag measure its natural width before it is added to the
		// layout.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		// Tag i gets view id i+1, starting at 1. rowId is the last tag placed in the current row,
		// so the next tag goes to its right. colId is the first tag of the current row, so a new
		// row goes below it.
		int rowId = 1;
		int colId = 1;

		int length = 0;
		int lengthTemp = 0;
		
		// The usable row width is the screen width minus a 30dp margin on each side.
		length = getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dipTopx(getApplicationContext(), 30) * 2 ;
		LayoutInflater inflater = getLayoutInflater();

		TextView tagText = (TextView)inflater.inflate(R.layout.item_layout, null);
		tagText.setText(tagNames[0]);
		tagText.setId(1);
		tagText.measure(w, h);

		width1 = tagText.getMeasuredWidth();
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		tagList.addView(tagText, lp1);
		// lengthTemp holds the width still free in the current row.
		lengthTemp = length - width1;
		
		for (int i = 1; i < tagNames.length; i++) {
			TextView tagText1 = (TextView)inflater.inflate(R.layout.item_layout, null);
			tagText1.setText(tagNames[i]);
			tagText1.setId(i + 1);
			tagText1.measure(w, h);

			width1 = tagText1.getMeasuredWidth();
			
			RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Example: with length 600, spacing 30 and a first tag of width 200, 400 is left. A
			// 150-wide tag leaves 400-180=220 and stays in the row. A 250-wide tag gives
			// 220-280=-60, so it wraps and the remainder resets to 600-250=350.
			lengthTemp -= (width1 + spacingRow);
			if (lengthTemp >= 0) {
				lp11.addRule(RelativeLayout.ALIGN_TOP, rowId);
				lp11.addRule(RelativeLayout.RIGHT_OF, rowId);
				lp11.leftMargin = spacingRow;
				rowId = i + 1;
			} else {
				// A wrapped tag starts a new row below the previous row's first tag, aligned with
				// its left edge.
				lp11.addRule(RelativeLayout.BELOW, colId);
				lp11.addRule(RelativeLayout.ALIGN_LEFT, colId);
				lp11.topMargin = spacingCol;
				colId = i + 1;
				rowId = i + 1;
				lengthTemp = length - width1;
			}
			tagList.addView(tagText1, lp11);// 为布局添加每个子view
		}
	}//标签的布局
	
}
