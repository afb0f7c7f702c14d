/*
 * Lets the user set push quiet hours: start and end times are kept in SharedPreferences under
 * startH, startM, endH and endM, defaulting to 22:00 and 08:00, and are shown as zero-padded
 * HH:mm. The checkbox shows or hides the time rows and turns JPush silence on with the saved
 * times, or off with all zeros. Each time picked in the dialog is saved, shown and sent to JPush
 * together with the other end's saved value.
 */
package com.elririo.setting;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.jpush.android.api.JPushInterface;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.quaranor.util.SharedPreferencesHelper;

/**勿扰设置**/
@SuppressLint("InlinedApi")
public class SetPushTimeActivity extends  BasicActivity {
	private ImageView ivBack; 
	private TextView tvTitle;
	private CheckBox cbBox;
	private LinearLayout llSetting;
	private TextView tvStartTime;
	private TextView tvEndTime;
	/**
	 * Scratch strings for the padded minute and hour, written in onTimeSet before a label is
	 * built.
	 */
	private String showM = "";
	private String showH;
	/**
	 * Loaded in initData; only startM is refreshed later, by showTimeDialog.
	 */
	private int startH,startM;
	private int endH,endM;
	private TimePickerDialog timeDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_push_time);
		
		initView();
		// initView must run first, since initData writes into the time labels it finds.
		initData();
	}
	
	private void initView(){
		ivBack = (ImageView) this.findViewById(R.id.ivBack); 
		ivBack.setOnClickListener(this); 
		tvTitle = (TextView) this.findViewById(R.id.tab_title_content);
		tvTitle.setText("勿扰模式");
		cbBox = (CheckBox) this.findViewById(R.id.check_message); 
		cbBox.setOnClickListener(this);
		llSetting = (LinearLayout) this.findViewById(R.id.llSetting); 
		tvStartTime = (TextView) this.findViewById(R.id.tvStartTime);
		tvStartTime.setOnClickListener(this);
		tvEndTime = (TextView) this.findViewById(R.id.tvEndTime);
		tvEndTime.setOnClickListener(this); 
	}
	
	private void initData(){
		startH = SharedPreferencesHelper.getInt(this, "startH", 22);
		startM = SharedPreferencesHelper.getInt(this, "startM", 0); 
		endH = SharedPreferencesHelper.getInt(this, "endH", 8);
		endM = SharedPreferencesHelper.getInt(this, "endM", 0);
		// Values under 10 get a leading zero, so 7 and 5 show as 07:05; the String and int
		// branches both become text in the concatenation.
		tvStartTime.setText((startH<10?("0"+startH):startH)+":"+(startM<10?("0"+startM):startM));
		tvEndTime.setText((endH<10?("0"+endH):endH)+":"+(endM<10?("0"+endM):endM));
	}

	@Override
	public void onClick(View v) {
		// BasicActivity's handler runs first, then the ids below.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.check_message:
				// The checked state after the click picks the branch; passing zero for all four
				// times is how this code switches quiet hours off.
				if(cbBox.isChecked()){
					llSetting.setVisibility(View.VISIBLE);
					JPushInterface.setSilenceTime(getApplicationContext(), 
							SharedPreferencesHelper.getInt(this, "startH",22), SharedPreferencesHelper.getInt(this, "startM",0),
							SharedPreferencesHelper.getInt(this, "endH",8), SharedPreferencesHelper.getInt(this, "endM",0));
				}else{
					llSetting.setVisibility(View.GONE);
					JPushInterface.setSilenceTime(getApplicationContext(), 0, 0,0, 0);
				}
				break;
				
			case R.id.tvStartTime:
				showTimeDialog(0);
				break;
			case R.id.tvEndTime:
				showTimeDialog(1);
				break;
		}
	}
	
	
	/**
	 * 显示时间设置提醒窗口
	 */
	public void showTimeDialog(final int type){
		TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {  
		  @Override 
		  public void onTimeSet(TimePicker arg0, int hour, int minute) { 
			  // Same padding as initData: hour 9 and minute 30 give 09:30.
			  if(hour<10){
				  showH = "0"+hour;
			  }else{
				  showH = ""+hour;
			  }
			  if(minute<10){
				  showM = "0"+minute;
			  }else{
				  showM = minute+"";
			  } 
			  // type 0 edits the start time and type 1 the end time, each with its own preference
			  // keys and label.
			  if(type==0){
				  SharedPreferencesHelper.putInt(SetPushTimeActivity.this, "startH", hour);
				  SharedPreferencesHelper.putInt(SetPushTimeActivity.this, "startM", minute);
			      tvStartTime.setText(showH+":"+showM); 
			  }
			  if(type==1){
				  SharedPreferencesHelper.putInt(SetPushTimeActivity.this, "endH", hour);
				  SharedPreferencesHelper.putInt(SetPushTimeActivity.this, "endM", minute);
				  tvEndTime.setText(showH+":"+showM); 
			  }
			  // Both ends are reread from preferences, so picking only a start of 23:00 applies it
			  // with the saved end or the 08:00 default; this runs whatever the checkbox shows.
			  JPushInterface.setSilenceTime(getApplicationContext(), 
						SharedPreferencesHelper.getInt(SetPushTimeActivity.this, "startH",22), SharedPreferencesHelper.getInt(SetPushTimeActivity.this, "startM",0),
						SharedPreferencesHelper.getInt(SetPushTimeActivity.this, "endH",8), SharedPreferencesHelper.getInt(SetPushTimeActivity.this, "endM",0)); 
		  } 
		};
		// The dialog opens on the saved time for the chosen end, falling back to 22 or 8 hours and
		// 0 minutes.
		int hour = type==0?SharedPreferencesHelper.getInt(this, "startH", 22):SharedPreferencesHelper.getInt(this, "endH", 8);
		int Minute = 0;
		if(type==0){
			Minute = SharedPreferencesHelper.getInt(this, "startM", 0);
			startM = Minute;
		}else{
			Minute = SharedPreferencesHelper.getInt(this, "endM", 0);
		}
		// The final true makes it a 24-hour picker.
		timeDialog = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth,timeListener, hour, Minute, true);
		timeDialog.setTitle(R.string.date_picker_title);  
		timeDialog.show();
	}
}
