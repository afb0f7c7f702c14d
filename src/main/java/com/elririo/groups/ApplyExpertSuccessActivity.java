/*
 * Shows the confirmation screen after an expert application succeeds and offers three exits: back
 * simply closes it, while the two group buttons open the experts list or the join-group screen. It
 * registers with ExitManager alongside the app's other screens.
 */
package com.elririo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.ExpertsActivity;
import com.elririo.activity.R;
import com.elririo.manager.ExitManager;

public class ApplyExpertSuccessActivity extends BasicActivity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elan_group_apply_experts_success);
		ExitManager.getInstance().addActivity(this);
		iniView();
	}
	
	private void iniView(){
		Button btn = (Button)findViewById(R.id.btnBack);
		btn.setOnClickListener(this);
		TextView title = (TextView)findViewById(R.id.title_name);
		title.setText("行家申请成功");
		
		Button btnMore = (Button)findViewById(R.id.group_more);
		btnMore.setOnClickListener(this);
		
		Button btnAdd = (Button)findViewById(R.id.group_add);
		btnAdd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnBack:
			finish();
			break;
		// Each forward choice also finishes this screen, so pressing back from the next screen
		// does not return here.
		case R.id.group_more:
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ExpertsActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.group_add:
			Intent intent2 = new Intent();
			intent2.setClass(getApplicationContext(), JoinGroupActivity.class);
			startActivity(intent2);
			finish();
			break;
		}
	}
	
}
