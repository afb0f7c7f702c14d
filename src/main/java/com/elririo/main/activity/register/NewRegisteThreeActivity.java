/*
 * Sends the registration code by SMS from the device, then moves on to the next registration
 * screen. initView takes code, phone and number from the launching intent. Tapping the register
 * button checks for a SIM, sends code as the body to number, and records the message in the system
 * sent box. It then starts NewRegisteFourActivity with the same three values. Three commands are
 * registered with the notification framework, and handNotification reacts to a named response by
 * storing the phone and person id and opening NewRegisteSecondActivity.
 */
package com.elririo.main.activity.register;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.register.NewGetRegisteCodeCmd;
import com.elririo.cmd.register.NewRegistIngCmd;
import com.elririo.cmd.register.NewSdGetOneCmd;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.List;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 发送注册短信
 */
@ELayout(Layout = R.layout.activity_register_three)
public class NewRegisteThreeActivity extends ElanwBaseActivity implements
		View.OnClickListener {
	
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	
	@EWidget(id = R.id.tab_title_content)
	private TextView title;
	
	@EWidget(id = R.id.btnRegiste)
	private Button btnRegiste;
	
	/**
	 * Body of the SMS, set from the "code" extra in initView and passed on to the next screen.
	 */
	private String code = "";
	
	private String number = "";
	
	/**
	 * Forwarded to the next screen, and saved as "lname" when a success response is handled.
	 */
	private String phone = "";
	
	private CustomProgressDialog dialog = null;

	/**
	 * Binds each command name to the object that runs it; removeNotifications drops the same three
	 * names, so the two lists must change together.
	 */
	@Override
	public void registNotifications() {
		registNotification("CMD_GET_CODE", new NewGetRegisteCodeCmd());
		registNotification("CMD_REGIST_ING", new NewRegistIngCmd());
		registNotification("CMD_SHOU_DONG_ONE", new NewSdGetOneCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_CODE");
		removeNotification("CMD_REGIST_ING");
		removeNotification("CMD_SHOU_DONG_ONE");
	}

	/**
	 * Only responses named here are delivered to handNotification.
	 */
	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GET_CODE", "RES_REGIST_ING", "RES_SHOU_DONG_ONE" };
	}

	@Override
	public void handNotification(INotification notification) {
		// Any open progress dialog is closed before the response is inspected, whatever its
		// outcome.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		if("RES_SHOU_DONG_TWO".equals(notification.getName())){
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hash = (HashMap<String, Object>) notification
			.getObj();
			 // On success the returned personId goes into the shared person session and the intent
			 // for NewRegisteSecondActivity; otherwise status_desc is shown as a toast.
			 if((Boolean) hash.get("success")){
				showToast(hash.get("status_desc").toString());
				SharedPreferencesHelper.putString(NewRegisteThreeActivity.this, "lname",
						phone);
				Intent intent = new Intent();
				intent.putExtra("pId", hash.get("personId").toString());
				MyApplication.getInstance().getPersonSession().setPersonId(hash.get("personId").toString());
				MyApplication.getInstance().setPersonSession(MyApplication.getInstance().getPersonSession());
				intent.setClass(this, NewRegisteSecondActivity.class);
				startActivity(intent);
			}else{
				showToast((String) hash.get("status_desc"));
			}
		}
		
	}

	@Override
	public void handleException(SoftException exception) {
		
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		// The launching screen must supply all three as String extras; an absent one replaces the
		// "" default with null, and sendMessage calls length() on the code.
		code  =  (String) getIntent().getSerializableExtra("code");
		phone  =  (String) getIntent().getSerializableExtra("phone");
		number =  (String) getIntent().getSerializableExtra("number");
		ivBack.setOnClickListener(this);
		title.setText("注册一览");
		btnRegiste.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnRegiste:
			// Without a SIM nothing is sent and the user stays on this screen.
			if(readSIMCard()){
				sendMessage(number, code);
			}else{
				 showToast("您的手机没有sim卡，不能发送短信!");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends content to numberList, logs it in the sent box and opens NewRegisteFourActivity with
	 * the code, number and phone fields, which equal the arguments when called from onClick.
	 */
	public void sendMessage(String numberList,String content)
    {
		SmsManager smsManager = SmsManager.getDefault();
		PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0, new Intent(), 0);
    		// Bodies over 70 characters are split by divideMessage and each part goes out as its
    		// own sendTextMessage with the same sentIntent; a 71-character body takes the split
    		// path, a 70-character one is sent whole.
    		if(content.length() > 70){
    			List<String> ms = smsManager.divideMessage(content);
    			for(String str : ms){
    				smsManager.sendTextMessage(numberList, null, str, sentIntent, null);
    			}
    		}else{
    			 smsManager.sendTextMessage(numberList, null, content, sentIntent, null);
    		}
    		// The row is written as soon as the send calls return, without waiting for any send
    		// result.
    		ContentValues values = new ContentValues();  
            values.put("date", System.currentTimeMillis());  
            values.put("read", 0);  
            values.put("type", 2); //1是接收到的，2是已发出  
            values.put("address", numberList);  
            values.put("body", content);  
      
            ///插入短信  
            getContentResolver().insert(Uri.parse("content://sms/sent"), values);  
             Intent intent = new Intent();
             intent.putExtra("code", code);
             intent.putExtra("number", number);
             intent.putExtra("phone", phone);
             intent.setClass(this, NewRegisteFourActivity.class);
             startActivity(intent);
    }
	
	// 判断sim卡是否存在
	private boolean readSIMCard() {
		// Only SIM_STATE_ABSENT counts as no SIM; any other state, such as locked or not ready,
		// returns true and lets the send go ahead.
		TelephonyManager tm = (TelephonyManager) NewRegisteThreeActivity.this
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
	}

}
