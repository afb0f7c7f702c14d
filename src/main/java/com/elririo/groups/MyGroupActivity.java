/*
 * Hosts the user's group lists and swaps one of three panels into llContent. The panels are all
 * groups (MyGroupView, built and loaded in initView), joined groups (MyJoinGroup) and created
 * groups (MyCreateGroup), the last two built on first pick. A full-screen popup opened from the
 * title offers the three choices. Each choice closes the popup, swaps the panel, updates the title
 * and records the choice in type. A guide dialog is shown once, on the first visit, tracked by a
 * shared preference.
 */
package com.elririo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.dialog.GroupGuideDialogTwo;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;

public class MyGroupActivity extends BasicActivity {
	
	private Button btnBack = null;
	private TextView titleName = null;
	private ImageView hallAngle = null;
	private LinearLayout llContent = null;
	private Button btnGroupMessage = null;
	private MyGroupView myGroupView = null;
	private MyJoinGroup myJoinGroup = null;
	private MyCreateGroup myCreateGroup = null;
	private PopupWindow popupWindowAngle = null;
	/**
	 * Current panel: 0 for all groups, 1 for joined, 2 for created; the title branch of onClick
	 * restores the heading from it.
	 */
	private int type;
	private GroupGuideDialogTwo guide1 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_groups);
		ExitManager.getInstance().addActivity(this);
		// "group_first" defaults to true and is written false right after the guide shows, so the
		// guide appears only on the first open.
		if(SharedPreferencesHelper.getBoolean(this, "group_first", true)) {
			if (guide1 == null) {
				guide1 = new GroupGuideDialogTwo(this);
			}
			guide1.show();
			SharedPreferencesHelper.putBoolean(this, "group_first", false);
		}
		// Builds the popup before initView so popupWindowAngle exists before any click can reach
		// popDismissAngle.
		iniPopupWindow();
		initView();
	}
	/**
	 * @方法目的：初始化页面控件
	 */
	private void initView() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		btnGroupMessage = (Button) findViewById(R.id.btnGroupMessage);
		btnGroupMessage.setOnClickListener(this);
		
		hallAngle = (ImageView) findViewById(R.id.hall_angle);
		titleName = (TextView) findViewById(R.id.tab_title_content);
		titleName.setOnClickListener(this);
		
		llContent = (LinearLayout) findViewById(R.id.llContent);
		myGroupView = new MyGroupView(this);
		// Loaded here without setFirstLoaded(true), so the first pick of all groups from the popup
		// runs loadData once more.
		myGroupView.loadData();
		llContent.addView(myGroupView);
		
	}
	/**
	 * @方法目的：初始化PopupWindow控件
	 */
	private void iniPopupWindow() {

		LayoutInflater inflater = getLayoutInflater();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		int Width=getWindowManager().getDefaultDisplay().getWidth();
		View layout1 = inflater.inflate(R.layout.layout_group_type, null);
		// Sized to the full display width and height; its three buttons and its background all
		// route clicks to onClick.
		popupWindowAngle = new PopupWindow(layout1, Width, height);
		//设置按钮监听
		layout1.findViewById(R.id.btAllGroup).setOnClickListener(this);
		layout1.findViewById(R.id.btnMyJoined).setOnClickListener(this);
		layout1.findViewById(R.id.btnCreate).setOnClickListener(this);
		layout1.findViewById(R.id.pop_layout).setOnClickListener(this);
	}
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// BasicActivity handles each click before the branches below.
		super.onClick(v);
		if (v.getId() == R.id.btnBack) {
			finish();
		} else if (v.getId() == R.id.btnGroupMessage) {
			Intent intent = new Intent(this, MyGroupMessageActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.btnJoin) {
			// the join button needs no handling here
		} else if (v.getId() == R.id.pop_layout) {
			// Tapping the popup background toggles it, which closes it while it is open.
			popDismissAngle();
		} else if (v.getId() == R.id.btnMyCreate) {
			popDismissAngle();
		} else if (v.getId() == R.id.btAllGroup) {
			type = 0;
			// The popup is open when a choice is tapped, so this toggle closes it.
			popDismissAngle();
			titleName.setText("我的社群");
			if (myGroupView == null) {
				myGroupView = new MyGroupView(this);
			}
			llContent.removeAllViews();
			myGroupView.loadData();
			llContent.addView(myGroupView);
			// Marking it loaded after the first pick makes later picks reuse the current list
			// without a new request.
			myGroupView.setFirstLoaded(true);
		} else if (v.getId() == R.id.btnMyJoined) {
			type = 1;
			popDismissAngle();
			titleName.setText("我加入的社群");
			if (myJoinGroup == null) {
				myJoinGroup = new MyJoinGroup(this);
			}
			llContent.removeAllViews();
			myJoinGroup.loadData();
			llContent.addView(myJoinGroup);
			myJoinGroup.setFirstLoaded(true);
		} else if (v.getId() == R.id.btnCreate) {
			type = 2;
			popDismissAngle();
			if (myCreateGroup == null) {
				myCreateGroup = new MyCreateGroup(this);
			}
			titleName.setText("我创建的社群");
			llContent.removeAllViews();
			myCreateGroup.loadData();
			llContent.addView(myCreateGroup);
			myCreateGroup.setFirstLoaded(true);
		} else if (v.getId() == R.id.tab_title_content) {
			// Tapping the title toggles the popup and sets the heading again from type.
			popDismissAngle();
			if (type == 0) {
				titleName.setText("我的社群");
			} else if (type == 1) {
				titleName.setText("我加入的社群");
			} else if (type == 2) {
				titleName.setText("我创建的社群");
			}
		}
	}
	/**
	 * @方法目的：弹出popupwindow，以及让箭头转向
	 */
	private void popDismissAngle() {
		// Toggles the popup: when hidden it opens below btnGroupMessage with the arrow in its
		// clicked image, otherwise it closes and the arrow returns to its normal image.
		if (!popupWindowAngle.isShowing()) {
			hallAngle.setImageResource(R.drawable.group_hall_angle_click);
			popupWindowAngle.showAsDropDown(btnGroupMessage);
		} else {
			hallAngle.setImageResource(R.drawable.group_hall_angle_normal);
			popupWindowAngle.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the popup's window is not left attached to a
		// finished activity.
		if (popupWindowAngle != null && popupWindowAngle.isShowing()) {
			popupWindowAngle.dismiss();
		}
		super.onDestroy();
	}
}
