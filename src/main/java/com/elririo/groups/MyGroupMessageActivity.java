/*
 * Shows the user's group messages as two tabs, received and sent, in one container. initView loads
 * the received view and shows it at once, while the sent view is created but only loads when its
 * tab is pressed. Each tab button restyles both buttons, swaps the container's child and loads its
 * view. It then sets that view's loaded flag so that switching back later reuses what was already
 * fetched.
 */
package com.elririo.groups;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.manager.ExitManager;

public class MyGroupMessageActivity extends BasicActivity {
	
	private Button btnBack;
	private Button btnSend;
	private Button btnReceive;
	private LinearLayout llContent = null;
	private SendedMessageView sendedMessageView = null;
	private ReceivedMessageView receivedMessageView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_my_groups_message);
		initView();
	}
	/**
	 * @方法目的：初始化界面
	 */
	private void initView() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSend = (Button) findViewById(R.id.btnSend);
		btnReceive = (Button) findViewById(R.id.btnReceive);
		
		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		btnReceive.setOnClickListener(this);
		
		
		llContent = (LinearLayout) findViewById(R.id.llContent);
		// Received messages are the default tab; its flag is not set here, so the first press on
		// the Receive button runs loadData again.
		receivedMessageView = new ReceivedMessageView(this,this);
		receivedMessageView.loadData();
		llContent.addView(receivedMessageView);
		// Built up front but not loaded until btnSend is pressed.
		sendedMessageView = new SendedMessageView(this,this);
		
		
		
	}
	/**
	 * @param v 被点击的view对象
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnBack) {
			finish();
		} else if (v.getId() == R.id.btnSend) {
			// The chosen tab takes the filled background and white text, and the other turns
			// transparent with the normal text colour.
			btnReceive.setBackgroundResource(R.color.transparent);
			btnSend.setBackgroundResource(R.drawable.btn_login_normal);
			// Padding is set again after the background change, since setting a background
			// resource can replace a view's padding with the drawable's own.
			btnSend.setPadding(8, 8, 8, 8);
			btnSend.setTextColor(getResources().getColor(R.color.white));
			btnReceive.setTextColor(getResources().getColor(R.color.button_mormal));
			llContent.removeAllViews();
			sendedMessageView.loadData();
			llContent.addView(sendedMessageView);
			sendedMessageView.setFirstLoaded(true);
		} else if (v.getId() == R.id.btnReceive) {
			btnReceive.setBackgroundResource(R.drawable.btn_login_normal);
			btnReceive.setPadding(8, 8, 8, 8);
			btnSend.setBackgroundResource(R.color.transparent);
			btnReceive.setTextColor(getResources().getColor(R.color.white));
			btnSend.setTextColor(getResources().getColor(R.color.button_mormal));
			llContent.removeAllViews();
			// Loads only while the view's loaded flag is false; the next line's
			// setFirstLoaded(true) stops repeat requests on later presses.
			receivedMessageView.loadData();
			llContent.addView(receivedMessageView);
			receivedMessageView.setFirstLoaded(true);
			
		}
	}
	
}
