/*
 * Shows a searchable list of groups the user can join. onCreate binds a JoinGroupAdapter to
 * dataList. It hands that same list, the adapter, the pull-down view and the session's person id
 * to a JoinGroupControl, which starts a first load at once. The search button copies the typed
 * keyword into that control and starts another load. The clear icon and the focus and text
 * callbacks keep the clear icon and soft keyboard in step with the search box, and tapping a row
 * opens GroupDetailsActivity with the row's group and a join flag taken from its relation code.
 */
package com.elririo.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.JoinGroupAdapter;
import com.elririo.control.JoinGroupControl;
import com.elririo.customview.PullDownView;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.entity.SreachGroupBean;
import com.elririo.manager.ExitManager;

import java.util.ArrayList;

public class JoinGroupActivity extends BasicActivity implements 
				View.OnClickListener,TextWatcher,View.OnFocusChangeListener,AdapterView.OnItemClickListener{
	
	/**
	 * Backing list handed to both the adapter and joinGroupControl; onItemClick reads tapped rows
	 * straight from it.
	 */
	private ArrayList<SreachGroupBean> dataList;
	private JoinGroupControl joinGroupControl;
	private EditText searchText;
	private SreachGroupBean myCreateGroupBean;
	/**
	 * Set in inidata during onCreate, before any focus change can reach onFocusChange, which
	 * depends on it.
	 */
	private InputMethodManager imm;//输入管理

	private ImageView delBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elan_group_join);
		ExitManager.getInstance().addActivity(this);
		iniView();
		ListView joinList = (ListView) findViewById(R.id.join_group_list);
		
		joinList.setOnItemClickListener(this);
		
		PullDownView pullDownView = (PullDownView) findViewById(R.id.group_join_pulldownView);
		dataList = new ArrayList<SreachGroupBean>();
		JoinGroupAdapter adapter = new JoinGroupAdapter(this, dataList);
		joinList.setAdapter(adapter);
		
		PersonSession personSession = ((MyApplication)this.getApplication()).getPersonSession();
		joinGroupControl = new JoinGroupControl(adapter, this,dataList, pullDownView, personSession.getPersonId());
		// Caching is switched off before every start, both here and in the search branch of
		// onClick.
		joinGroupControl.setNeedCache(false);
		joinGroupControl.prepareStartDataTask();
		
		inidata();
	}
	
	private void iniView(){
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(R.string.group_join);
		
		TextView goBack = (TextView) findViewById(R.id.btnBack);
		goBack.setOnClickListener(this);
		
		TextView sreachBtn = (TextView) findViewById(R.id.btn_search);
		sreachBtn.setOnClickListener(this);
		
		delBtn = (ImageView) findViewById(R.id.ivDelete);
		delBtn.setOnClickListener(this);
		
		searchText = (EditText) findViewById(R.id.editText_Search);
		searchText.addTextChangedListener(this);
		searchText.setOnFocusChangeListener(this);
	}
	
	private void inidata(){
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			// Hides the soft keyboard through the search box's window token so it does not stay up
			// once the activity finishes.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
			break;
		case R.id.ivDelete:
			searchText.setText("");
			// Hidden here; onTextChanged shows it again as soon as characters are typed.
			delBtn.setVisibility(View.GONE);
			break;
		case R.id.btn_search:
			// Dropping focus runs onFocusChange, which hides the clear icon and the keyboard when
			// the box had focus.
			searchText.clearFocus();
			if(null != searchText.getText())
				joinGroupControl.setKeyWord(searchText.getText().toString());
			
			joinGroupControl.setNeedCache(false);
			// Each search starts a new load with the keyword just set, again with caching off.
			joinGroupControl.prepareStartDataTask();
			break;

		default:
			break;
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapped positions are one ahead of dataList indexes, so position 1 reads dataList.get(0).
		MyJoinGroupBean joinGroupBean = dataList.get(position-1).getMyJoinGroupBean();
		
		Intent intent = new Intent();
		intent.putExtra("groupBean", joinGroupBean);
		
		String code=dataList.get(position-1).getGroup_person_rel().getCode();
		
		// Code "199" sends isJoined 2, "200" or "202" send 1, and any other code, including null,
		// adds no isJoined extra.
		if("199".equals(code)) {
			intent.putExtra("isJoined", 2);
		}
		if("200".equals(code)||"202".equals(code)) {
			intent.putExtra("isJoined", 1);
		}
		intent.setClass(getApplicationContext(), GroupDetailsActivity.class);
		
		startActivity(intent);
		// The base class handles the same click after the detail screen has been started.
		super.onItemClick(parent, view, position, id);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only losing focus matters: the clear icon and the keyboard are hidden together.
		if(!hasFocus){
			delBtn.setVisibility(View.GONE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// count is the number of characters just inserted, so typing shows the clear icon, while
		// pure deletions with count 0 leave it as it was.
		if (0 != count){
			delBtn.setVisibility(View.VISIBLE);	
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
