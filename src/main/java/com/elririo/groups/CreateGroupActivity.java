/*
 * First step of creating a group: the user types a name and picks private or public, then moves on
 * to CreateGroupInfoActivity. groupType holds the choice, 1 for the private option (the default)
 * and 3 for the public one, and is passed on with the name as typed. The next screen hands back an
 * intent through onActivityResult, which this screen launches after closing itself. Focus on the
 * name field is cleared on every click so the soft keyboard hides.
 */
package com.elririo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.quaranor.util.ToastHelper;
import com.elririo.manager.ExitManager;

public class CreateGroupActivity extends BasicActivity implements View.OnClickListener,View.OnFocusChangeListener{
	
	private LinearLayout publicGroup;
	private LinearLayout privateGroup;
	private Button btnNext;
	private ImageView publicImg;
	private ImageView publicSelect;
	private TextView publicText;
	private ImageView privateImg;
	private ImageView privateSelect;
	private TextView privateText;
	private int groupType;
	private EditText groupNameEdit;
	/**
	 * Fetched in inidate during onCreate; onFocusChange uses it whenever focus leaves the name
	 * field.
	 */
	private InputMethodManager imm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elan_hall_create_group);
		ExitManager.getInstance().addActivity(this);
		iniView();
		inidate();
	}
	
	private void iniView(){
		LinearLayout layout = (LinearLayout)findViewById(R.id.create_group_layout);
		layout.setOnClickListener(this);
		Button btn = (Button)findViewById(R.id.btnBack);
		btn.setOnClickListener(this);
		
		groupNameEdit = (EditText)findViewById(R.id.create_group_name_edit);
		groupNameEdit.setOnFocusChangeListener(this);//用于处理输入聚焦，隐藏软键盘
		
		TextView titleName = (TextView)findViewById(R.id.title_name);
		titleName.setText(getResources().getString(R.string.group_create_title));
		
		privateGroup = (LinearLayout)findViewById(R.id.create_group_private);
		privateGroup.setOnClickListener(this);
		publicGroup = (LinearLayout)findViewById(R.id.create_group_public);
		publicGroup.setOnClickListener(this);
		
		publicSelect = (ImageView)findViewById(R.id.create_group_isselect1);
		publicImg = (ImageView)findViewById(R.id.create_group_public_img);
		publicText = (TextView)findViewById(R.id.create_group_public_text);
		
		privateSelect = (ImageView)findViewById(R.id.create_group_isselect2);
		privateImg = (ImageView)findViewById(R.id.create_group_private_img);
		privateText = (TextView)findViewById(R.id.create_group_private_text);
		
		btnNext = (Button)findViewById(R.id.create_group_btn_next);
		btnNext.setOnClickListener(this);
	}
	
	private void inidate(){
		// Private (1) stays the type when neither option is tapped.
		groupType = 1;
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}
	
	@Override
	public void onClick(View v) {
		// Clearing focus fires onFocusChange with hasFocus false, which hides the keyboard before
		// the click itself is handled.
		groupNameEdit.clearFocus();
		switch(v.getId()){
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.create_group_btn_next:
			if(isEmpty()){
				Intent intent = new Intent();
				intent.putExtra("groupName", groupNameEdit.getText().toString());
				intent.putExtra("groupType", groupType);
				intent.setClass(getApplicationContext(), CreateGroupInfoActivity.class);
				// Request code 1000 is not checked on return; any result that carries an intent is
				// acted on.
				startActivityForResult(intent, 1000);
			}
			break;
		case R.id.create_group_public:// 公开群
			// Selecting public sets groupType to 3 and swaps both options' icons and text colours
			// so only this one looks selected; the private case mirrors it with 1.
			groupType = 3;
			publicImg.setImageResource(R.drawable.hall_create_group_public_selected);
			publicSelect.setImageResource(R.drawable.hall_create_group_selected);
			publicText.setTextColor(getResources().getColor(R.color.blue_light2_text));
			privateImg.setImageResource(R.drawable.hall_create_group_private);
			privateSelect.setImageResource(R.drawable.hall_create_group_noselected);
			privateText.setTextColor(getResources().getColor(R.color.gray_light2_text));
			break;
		case R.id.create_group_private:// 私有群
			groupType = 1;
			privateImg.setImageResource(R.drawable.hall_create_group_private_selected);
			privateSelect.setImageResource(R.drawable.hall_create_group_selected);
			privateText.setTextColor(getResources().getColor(R.color.blue_light2_text));
			publicImg.setImageResource(R.drawable.hall_create_group_public);
			publicSelect.setImageResource(R.drawable.hall_create_group_noselected);
			publicText.setTextColor(getResources().getColor(R.color.gray_light2_text));
			break;
		}
	}
	
	/**
	 * Returns true when the name holds non-whitespace text, and false after a toast when it is
	 * blank; for "  " the trim gives "" so it returns false.
	 */
	private boolean isEmpty(){
		boolean flag = true;
		if(groupNameEdit.getText() == null
				|| "".equals(groupNameEdit.getText().toString().trim())){
			ToastHelper.showMsgShort(getApplicationContext(), getResources().getString(R.string.please_input_group_name));
			flag = false;
		}
		return flag;
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// CreateGroupInfoActivity returns an intent aimed at CreateGroupSuccessActivity; this
		// screen closes and starts it, so back from the success screen skips both creation steps.
		// A return without data, such as pressing back there, leaves this screen open.
		if(data != null){
			finish();
			startActivity(data);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus)
			imm.hideSoftInputFromWindow(groupNameEdit.getWindowToken(), 0);
	}

}
