/*
 * Second step of creating a group: collects a brief introduction and up to six tags, then posts
 * them with the name and type from the first step. Tag rows are inflated views kept both in
 * tagLayout and in itemList, and every add or delete changes both so they stay in step. The create
 * reply comes back through the handler, which on code "200" returns an intent for
 * CreateGroupSuccessActivity via setResult so the calling screen can open it. inidate must run
 * before iniView because iniView adds the first row to itemList.
 */
package com.elririo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.CreateGroup;
import com.elririo.entity.MyCreateGroupBean;
import com.elririo.factory.jsonFactory;
import com.elririo.manager.ExitManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:CreateGroupInfoActivity
 * Description: 创建群组，填写群介绍，和群标签Activity
 */
public class CreateGroupInfoActivity extends BasicActivity implements View.OnClickListener,View.OnFocusChangeListener{
	
	private Handler handler;
	private LinearLayout tagLayout;
	private List<View> itemList;
	private EditText groupBriefEdit;
	private Button btnNext;
	private PersonSession personSession;
	private InputMethodManager imm;
	private String groupName;
	private String brief;
	private String[] tagArr;
	private int groupType;
	private MyCreateGroupBean myCreateGroupBean;
	private LinearLayout mainLayout;
	/**
	 * Request id matched against msg.what in the handler; messages with any other id are ignored.
	 */
	private int CREATEGROUPS = 1002;
	private final int tagMaxCount = 6;//群标签
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elan_create_group_info);
		ExitManager.getInstance().addActivity(this);
		inidate();
		iniView();
	}
	
	private void iniView(){
		mainLayout = (LinearLayout)findViewById(R.id.create_group_layout);
		mainLayout.setOnClickListener(this);
		Button btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		View view = findViewById(R.id.create_group_add_continue);
		view.setOnClickListener(this);
		LayoutInflater inflater = getLayoutInflater();
		tagLayout = (LinearLayout)findViewById(R.id.create_group_tag_list);
		// One empty tag row exists from the start; its delete button keeps the row view as its tag
		// so a click can find the row to remove.
		View itemView = inflater.inflate(R.layout.activity_elan_create_group_info_item, null);
		itemView.findViewById(R.id.create_group_del_continue).setOnClickListener(this);
		itemView.findViewById(R.id.create_group_tag_text).setOnFocusChangeListener(this);
		itemView.findViewById(R.id.create_group_del_continue).setTag(itemView);
		itemList.add(itemView);
		tagLayout.addView(itemView);
		
		groupBriefEdit = (EditText)findViewById(R.id.create_group_brief_introduction_edit);
		groupBriefEdit.setOnFocusChangeListener(this);
		btnNext = (Button)findViewById(R.id.create_group_btn_next);
		btnNext.setOnClickListener(this);
		TextView title = (TextView)findViewById(R.id.title_name);
		title.setText(getResources().getText(R.string.group_create_brief_title));
	}

	private void inidate(){
		MyApplication myApp = (MyApplication)getApplicationContext();
		personSession = myApp.getPersonSession();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		itemList = new ArrayList<View>();
		Intent intent = getIntent();
		groupName = intent.getStringExtra("groupName");
		groupType = intent.getIntExtra("groupType", 1);
		handler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what == CREATEGROUPS){
					JSONObject jsonObject;
					String code="";
					// A "net failed" body shows the network toast; it then fails to parse as JSON,
					// the exception is caught, and code stays empty so neither branch below runs.
					if("net failed".equals(msg.obj.toString())){
						ToastHelper.showMsgShort(getApplicationContext(), R.string.net_error_cause1);
					}
					try {
						jsonObject = new JSONObject(msg.obj.toString());
						code = jsonObject.optString("code");
						jsonObject = jsonObject.getJSONObject("info")
								.getJSONObject("group");
						// The bean is built from the reply's info.group object and passed on to
						// the success screen in the result intent.
						myCreateGroupBean = (MyCreateGroupBean)jsonFactory.getObj(jsonObject, MyCreateGroupBean.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if("200".equals(code)){
						Intent intent = new Intent();
						intent.putExtra("bean", myCreateGroupBean);
						intent.setClass(getApplicationContext(), CreateGroupSuccessActivity.class);
						// The caller does not check result code 1001; it only needs a non-null
						// intent.
						setResult(1001,intent);
						finish();
					}else if("1".equals(code)){
						ToastHelper.showMsgShort(getApplicationContext(), R.string.group_error_info);
					}
				}
				return false;
			}
		});
	}
	
	/**
	 * Drops every ASCII comma and full-width comma '，' so a tag cannot break the comma-joined tag
	 * list; for "a,b，c" it returns "abc". re is sized to the input, and count marks how much of it
	 * is filled.
	 */
	private String clearComma(String data){
		char[] chArr = data.toCharArray();
		char[] re = new char[data.length()];
		int count = 0;
		for(int i=0;i<re.length;i++){
			if(chArr[i] == ','||chArr[i] == '，')
				continue;
			re[count] = chArr[i];
			count++;			
		}
		return new String(re,0,count);
	}
	
	@Override
	public void onClick(View v) {
		// Clearing the focused child fires onFocusChange, which hides the keyboard before the
		// click is handled.
		if(mainLayout.getFocusedChild()!=null)
			mainLayout.getFocusedChild().clearFocus();
		switch(v.getId()){
		case R.id.btnBack:
			finish();
			break;
		case R.id.create_group_add_continue:
			// A new row is added only when the last row holds non-blank text and fewer than six
			// rows exist; at six the click does nothing, and a blank last row gives a toast
			// instead.
			if(itemList.size() > 0){
				View viewItem = itemList.get(itemList.size()-1);
				EditText eText = (EditText)viewItem.findViewById(R.id.create_group_tag_text);
				if(!(eText.getText() == null || "".equals(eText.getText().toString().trim()))){
					if(itemList.size()< tagMaxCount){
						LayoutInflater inflater = getLayoutInflater();
						View itemView = inflater.inflate(R.layout.activity_elan_create_group_info_item, null);
						itemView.findViewById(R.id.create_group_del_continue).setOnClickListener(this);
						itemView.findViewById(R.id.create_group_tag_text).setOnFocusChangeListener(this);
						itemView.findViewById(R.id.create_group_del_continue).setTag(itemView);
						itemList.add(itemView);
						tagLayout.addView(itemView);
					}
				}else{
					ToastHelper.showMsgShort(getApplicationContext(), getResources().getString(R.string.please_input_group_tag));
				}
			}else{
				// With no rows in the list, a row is added without checking any text.
				if(itemList.size()< tagMaxCount){
					LayoutInflater inflater = getLayoutInflater();
					View itemView = inflater.inflate(R.layout.activity_elan_create_group_info_item, null);
					itemView.findViewById(R.id.create_group_del_continue).setOnClickListener(this);
					itemView.findViewById(R.id.create_group_tag_text).setOnFocusChangeListener(this);
					itemView.findViewById(R.id.create_group_del_continue).setTag(itemView);
					itemList.add(itemView);
					tagLayout.addView(itemView);
				}
			}
			break;
		case R.id.create_group_btn_next:
			// 创建群组
			if(isEmpty()){
				brief = groupBriefEdit.getText().toString();
				// Collects each row's text with commas removed, keeping blank entries for now; the
				// joining loops skip them.
				tagArr = new String[itemList.size()];
				for(int i=0;i<itemList.size();i++){
					View view = itemList.get(i);
					EditText tagEdit = (EditText)view.findViewById(R.id.create_group_tag_text);
					tagArr[i] = tagEdit.getText().toString();
					tagArr[i] = clearComma(tagArr[i]);
				}
				String tag = "";
				int j;
				// tag starts as the first non-blank entry and j stops there, so the next loop
				// appends only later ones; for ["", "x", " ", "y"] this gives "x,y", and all-blank
				// rows give "".
				for(j=0;j<tagArr.length;j++){
					if(!"".equals(tagArr[j].trim())){
						tag = tagArr[j];
						break;
					}
				}
				// append the remaining non-empty tags after the first one
				for(j=j+1;j<tagArr.length;j++){
					if(!"".equals(tagArr[j].trim()))
						tag += "," + tagArr[j];
				}
				CreateGroup create = new CreateGroup();
				// Without a session nothing is sent, and the user is told they are not logged in.
				if(personSession != null){
					create.setUser_id(personSession.getPersonId());
					create.getGroupInfoArr().setGroup_intro(brief);
					create.getGroupInfoArr().setGroup_name(groupName);
					create.getGroupInfoArr().setOpen_status(groupType);
					create.getGroupInfoArr().setTag_names(tag);
					new HttpConnect().sendPostHttp(create, getApplicationContext(), "groups","createGroup", handler, CREATEGROUPS);
				}else{
					ToastHelper.showMsgShort(getApplicationContext(), "没登陆");
				}
			}
			break;
		case R.id.create_group_del_continue:
			// At least one tag row always remains; otherwise the row stored in the button's tag is
			// removed from both the layout and itemList.
			if(itemList.size() == 1){
				ToastHelper.showMsgShort(getApplicationContext(), getResources().getString(R.string.please_input_group_least_tag));
			}else{
				tagLayout.removeView((View)v.getTag());
				itemList.remove(v.getTag());
			}
			break;
		}
	}
	
	/**
	 * Returns true when the introduction has non-whitespace text; a blank one shows a toast and
	 * returns false, so nothing is sent.
	 */
	private boolean isEmpty(){
		boolean flag = true;
		if(groupBriefEdit.getText() == null
				|| "".equals(groupBriefEdit.getText().toString().trim())){
			ToastHelper.showMsgShort(getApplicationContext(), getResources().getString(R.string.please_input_group_brief));
			flag = false;
		}
		return flag;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Shows the keyboard for whichever field gains focus and hides it for the one losing
		// focus; this listener is set on the brief field and on each tag field.
		if(!hasFocus){
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}else{
			imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
