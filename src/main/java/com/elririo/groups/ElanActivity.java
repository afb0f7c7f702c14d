/*
 * Runs the group hall screen: a pull-down list of groups and experts driven by DynamicControl, two
 * screen-sized popup menus (an action menu and a filter menu), and a prompt shown to non-experts
 * who try to create a group. A guide dialog is shown once, on the first visit, controlled by a
 * stored preference flag. The adapter and DynamicControl are given the same dataList, and item
 * clicks read the tapped entry from it. The two popups exclude each other: opening one closes the
 * other, and any popup still showing is dismissed in onDestroy.
 */
package com.elririo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.ExpertsActivity;
import com.elririo.activity.FriendsDetailActivity;
import com.elririo.activity.R;
import com.elririo.adapter.GroupAdapter;
import com.elririo.control.DynamicControl;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.GuideZhuYeDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.GroupHallBean;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 金菜单行家主页
 * 
 */
public class ElanActivity extends BasicActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private RelativeLayout attentionExpert;
	private Button btnCommit;
	private PullDownView pulldownView;
	private ListView groupList;
	private List<GroupHallBean> dataList;
	private DynamicControl dynamicControl;
	private PopupWindow popupWindow, popupWindowAngle;
	private TipDialog groupDialog;
	/**
	 * "1" marks the user as an expert; it is read once in iniPop, so a later change in preferences
	 * only takes effect when the activity is created again.
	 */
	private String isExpert;
	private PersonSession personSession;
	private ImageView hallAngle;
	private GuideZhuYeDialog guide1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elan_hall);
		ExitManager.getInstance().addActivity(this);
		
		// The flag defaults to true, so a missing key counts as the first visit; it is set to
		// false right after the guide is shown.
		if(SharedPreferencesHelper.getBoolean(this, "zhuye_first", true)){
			if(guide1 == null){
				guide1 = new GuideZhuYeDialog(this);
			}
			guide1.show();
			SharedPreferencesHelper.putBoolean(this,"zhuye_first", false);
		}
		
		iniView();
	}

	private void iniView() {
		groupList = (ListView) findViewById(R.id.hall_group_list);
		groupList.setOnItemClickListener(this);
		pulldownView = (PullDownView) findViewById(R.id.hall_pulldownView);
		dataList = new ArrayList<GroupHallBean>();
		personSession = ((MyApplication) getApplicationContext()).getPersonSession();
		GroupAdapter adapter = new GroupAdapter(this, dataList);
		groupList.setAdapter(adapter);
		// Adapter and DynamicControl receive the same dataList instance, which the item and result
		// handlers index into.
		dynamicControl = new DynamicControl(adapter, this, dataList,
				pulldownView);
		dynamicControl.setUserId(personSession.getPersonId());
		// Starts the first load; the filter menu items call this again after changing the search
		// type.
		dynamicControl.prepareStartDataTask();
		btnCommit = (Button) findViewById(R.id.btnCommit);
		btnCommit.setOnClickListener(this);
		attentionExpert = (RelativeLayout) findViewById(R.id.attention_expert_layout);
		attentionExpert.setOnClickListener(this);
		hallAngle = (ImageView) findViewById(R.id.hall_angle);
		hallAngle.setOnClickListener(this);
		findViewById(R.id.title_name).setOnClickListener(this);
		iniPop();
		initDialog();
	}

	private void iniPop() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_menu, null);
		int height = getWindowManager().getDefaultDisplay().getHeight();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Both popups are as large as the screen, so taps on their outer layouts (pop_layout,
		// pop_angle_layout) reach onClick and close the menu.
		popupWindow = new PopupWindow(layout, width, height);
		isExpert = SharedPreferencesHelper.getString(getApplicationContext(),
				"isExpert", "0");
		TextView createGroup = (TextView) layout
				.findViewById(R.id.create_group);
		createGroup.setOnClickListener(this);
		TextView joinGroup = (TextView) layout.findViewById(R.id.join_group);
		joinGroup.setOnClickListener(this);
		TextView myGroup = (TextView) layout.findViewById(R.id.my_group);
		myGroup.setOnClickListener(this);
		TextView applyExperts = (TextView) layout
				.findViewById(R.id.apply_experts);
		applyExperts.setOnClickListener(this);
		joinGroup.setVisibility(View.VISIBLE);
		myGroup.setVisibility(View.VISIBLE);
		applyExperts.setVisibility(View.VISIBLE);
		// Experts do not see the apply-for-expert item or its divider line.
		if ("1".equals(isExpert)) {
			applyExperts.setVisibility(View.GONE);
			layout.findViewById(R.id.apply_experts_line3).setVisibility(
					View.GONE);
		}
		RelativeLayout popLayout = (RelativeLayout) layout
				.findViewById(R.id.pop_layout);
		popLayout.setOnClickListener(this);
		LinearLayout pop = (LinearLayout) layout.findViewById(R.id.pop);
		// A listener on the menu panel itself takes taps inside the panel, so they do not reach
		// pop_layout, which would close the menu; R.id.pop has no case in onClick.
		pop.setOnClickListener(this);
		View layout1 = inflater.inflate(R.layout.dialog_hall_angle_menu, null);
		popupWindowAngle = new PopupWindow(layout1, width, height);
		layout1.findViewById(R.id.look_all).setOnClickListener(this);
		layout1.findViewById(R.id.look_group).setOnClickListener(this);
		layout1.findViewById(R.id.look_expert).setOnClickListener(this);
		layout1.findViewById(R.id.popAngle).setOnClickListener(this);
		layout1.findViewById(R.id.pop_angle_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// popDismiss and popDismissAngle toggle their popup: they show it when hidden and close it
		// when showing.
		switch (v.getId()) {
		case R.id.btnCommit:
		case R.id.pop_layout: {
			popDismiss();
		}
			break;
		case R.id.attention_expert_layout: {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ExpertsActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.title_name:
		case R.id.hall_angle:
		case R.id.pop_angle_layout: {
			popDismissAngle();
		}
			break;
		case R.id.look_all: {
			// The search types are "" for all entries, "group" for groups and "follower" for
			// experts; each choice reloads the list and closes the filter menu.
			dynamicControl.setSearchtype("");
			dynamicControl.prepareStartDataTask();
			popDismissAngle();
		}
			break;
		case R.id.look_group: {
			dynamicControl.setSearchtype("group");
			dynamicControl.prepareStartDataTask();
			popDismissAngle();
		}
			break;
		case R.id.look_expert: {
			dynamicControl.setSearchtype("follower");
			dynamicControl.prepareStartDataTask();
			popDismissAngle();
		}
			break;
		case R.id.create_group: {
			// Only experts go on to group creation; others get the dialog that leads to the expert
			// application.
			if ("1".equals(isExpert)) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						CreateGroupActivity.class);
				startActivity(intent);
			} else {
				groupDialog.show();
			}
			popDismiss();
		}
			break;
		case R.id.join_group: {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), JoinGroupActivity.class);
			startActivity(intent);
			popDismiss();
		}
			break;
		case R.id.apply_experts: {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					ApplyExpertsActivity.class);
			startActivity(intent);
			popDismiss();
		}
			break;
		case R.id.my_group: {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), MyGroupActivity.class);
			startActivity(intent);
			popDismiss();
		}
			break;
		}
	}

	private void initDialog() {
		groupDialog = new TipDialog(this);
		groupDialog.setTitleMessage("您还不是行家,暂时无法创建社群，赶快申请行家吧！");
		groupDialog.setOneTip(true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						ApplyExpertsActivity.class);
				startActivity(intent);
				groupDialog.dismiss();
			}
		});
		Button cancel = groupDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		// The view returned by getView is given the cancel button's visibility, so both show
		// together.
		groupDialog.getView().setVisibility(cancel.getVisibility());
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				groupDialog.dismiss();
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list position is one ahead of the dataList index, so position 1 reads dataList index
		// 0. Type "2" entries open a person's detail screen; all others open group details.
		if ("2".equals(dataList.get(position - 1).getType())) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("type", "experts");
			b.putInt("findType", 1);
			b.putInt("index", -1);
			AttentionBean userinfo = new AttentionBean();
			if (personSession != null) {
				userinfo.setPerson_id(personSession.getPersonId());
				userinfo.setFans_id(dataList.get(position - 1).getId());

				userinfo.setPersionSession(dataList.get(position - 1)
						.getPersonSession());
				// The relation flag on the entry's session is set to "1" before the bean is handed
				// to the detail screen.
				userinfo.getPersionSession().setRel("1");
			}
			b.putSerializable("bean", userinfo);
			intent.putExtras(b);
			intent.setClass(getApplicationContext(),
					FriendsDetailActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			if (personSession != null) {
				intent.putExtra("groupBean", dataList.get(position - 1)
						.getGroupBean());
				// Type 2 is sent when the current user created the group and type 1 otherwise; if
				// personSession is null, no extras are added.
				if (personSession.getPersonId().equals(
						dataList.get(position - 1).getGroup_person_id()))
					intent.putExtra("type", 2);
				else
					intent.putExtra("type", 1);
			}
			intent.setClass(getApplicationContext(), GroupDetailsActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1001 with a "pos" extra reopens group details for that entry. Here pos is
		// used as a direct dataList index, with no offset, and type "2" entries are ignored.
		if (resultCode == 1001) {
			int pos = data.getIntExtra("pos", -1);
			if (pos != -1) {
				if (!"2".equals(dataList.get(pos).getType())) {
					Intent intent = new Intent();
					if (personSession != null) {
						intent.putExtra("groupBean", dataList.get(pos)
								.getGroupBean());
						if (personSession.getPersonId().equals(
								dataList.get(pos).getGroup_person_id()))
							intent.putExtra("type", 2);
						else
							intent.putExtra("type", 1);
					}
					intent.setClass(getApplicationContext(),
							GroupDetailsActivity.class);
					startActivity(intent);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void popDismiss() {
		if (!popupWindow.isShowing()) {
			// When the menu opens, the button shows its pressed background and the filter popup is
			// closed; closing the menu restores the normal background.
			btnCommit.setBackgroundResource(R.drawable.btn_elan_click);
			popupWindow.showAsDropDown(btnCommit);
			if (popupWindowAngle.isShowing())
				popDismissAngle();
		} else {
			btnCommit.setBackgroundResource(R.drawable.btn_elan_bg);
			popupWindow.dismiss();
		}
	}

	private void popDismissAngle() {
		if (!popupWindowAngle.isShowing()) {
			hallAngle.setImageResource(R.drawable.group_hall_angle_click);
			// The filter popup is anchored under btnCommit as well. The two toggles call each
			// other only while the other popup is showing, and that call takes the dismiss branch,
			// so the calls stop there.
			popupWindowAngle.showAsDropDown(btnCommit);
			if (popupWindow.isShowing())
				popDismiss();
		} else {
			hallAngle.setImageResource(R.drawable.group_hall_angle_normal);
			popupWindowAngle.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Popups still showing are dismissed so no popup window is left attached to the destroyed
		// activity.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (popupWindowAngle != null && popupWindowAngle.isShowing()) {
			popupWindowAngle.dismiss();
		}
		super.onDestroy();
	}
}
