/*
 * Searches the people the current user follows as the user types, and lists the matches. Typing,
 * the search icon and the Enter key each act on the trimmed text. Empty text clears the shared
 * result list. Other text sends a CMD_ME_ATTENDTION_WHO notification to the registered
 * AttentionSearchCmd. Its RES_ME_ATTENDTION_WHO reply replaces the contents of searchlist, and
 * then the adapter redraws. initView must run first, since every handler uses searchlist and
 * searchadapter.
 */
package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.AttentionAdapter;
import com.elririo.cmd.group.AttentionSearchCmd;
import com.elririo.connect.JsonParams;
import com.elririo.entity.AttentionBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 我关注的人search页面
 */


@SuppressWarnings("unchecked")
@ELayout(Layout = R.layout.new_search)
public class AttentionSearchActivity extends ElanwBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, View.OnKeyListener {
	@EWidget(id = R.id.listView)
	private ListView listView;
	@EWidget(id = R.id.tvCancel)
	private TextView tvCancel;
	@EWidget(id = R.id.etContent)
	private EditText etContent;
	@EWidget(id = R.id.ivSearch)
	private ImageView ivSearch;
	@EWidget(id = R.id.ivClose)
	private ImageView ivClose;

	
	/**
	 * Created in initView and handed to the adapter, so results are cleared and added in place;
	 * assigning a new list here would leave the adapter showing the old one.
	 */
	private ArrayList<BasicBean> searchlist = null;
	private AttentionAdapter searchadapter = null;

	@Override
	public void registNotifications() {
		registNotification("CMD_ME_ATTENDTION_WHO",
				new AttentionSearchCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_ME_ATTENDTION_WHO");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_ME_ATTENDTION_WHO" };
	}

	@SuppressWarnings("static-access")
	@Override
	public void handNotification(INotification notification) {
		if ("RES_ME_ATTENDTION_WHO".equals(notification
				.getName())) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
					.getObj();
			boolean isSuccess = (Boolean) hashMap.get("success");
			// On failure the list is left as it was, so the previous results stay on screen.
			if (isSuccess) {
				if (searchlist.size() > 0) {
					searchlist.clear();
				}
				searchlist.addAll((ArrayList<BasicBean>) hashMap
						.get("searchlist"));
				// The adapter receives the trimmed text as it stands when the reply arrives, which
				// may be newer than the text that started the request.
				searchadapter.setKey(etContent.getText().toString().trim());
				searchadapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void handleException(SoftException e) {
		if (e.getNotification() != null) {
			if ("CMD_GET_JOB".equals(e.getNotification()
					.getName())) {
			}
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		tvCancel.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		etContent.setOnKeyListener(this);
		etContent.addTextChangedListener(new MyTextWatcher());
		String meOrhe = (String) getIntent().getSerializableExtra("meOrhe");
		searchlist = new ArrayList<BasicBean>();
		searchadapter = new AttentionAdapter(this, searchlist,
				SharedPreferencesHelper.getString(this, "follow_count", null), meOrhe);
		listView.setAdapter(searchadapter);
		listView.setOnItemClickListener(this);
	}

	private void getResult() {
		// The request carries the logged-in person id, a fixed 0, the trimmed search text and two
		// empty strings; the reply comes back later through handNotification.
		JSONObject json = JsonParams.getAttendtionList(MyApplication
				.getInstance().getPersonSession().getPersonId(), 0,
				etContent.getEditableText().toString().trim(), "", "");
		sendNotification(new Notification("CMD_ME_ATTENDTION_WHO",
				mediatorName, json));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes searchlist directly, and the cast expects each result to be an
		// AttentionBean; its fans id becomes the pid of the opened person center, with per_MeOrTa
		// set to 1.
		AttentionBean ab = (AttentionBean) searchlist.get(position);
		// 点击进入人才页面
		Intent intent = new Intent();
		intent.putExtra("per_MeOrTa", 1);
		intent.putExtra("pid", ab.getFans_id());
		intent.setClass(AttentionSearchActivity.this,
				NewPersonCenterActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivSearch:// 点击”搜索“
			if ("".equals(etContent.getText().toString().trim())) {
				if (searchlist.size() > 0) {
					searchlist.clear();
				}
				searchadapter.notifyDataSetChanged();
			} else {
				getResult();
			}
			break;
		case R.id.ivClose:// 删除文本框文字
			// Clearing the text fires afterTextChanged, which empties the result list, and
			// onTextChanged, which hides this icon again.
			etContent.getEditableText().clear();
			break;
		case R.id.tvCancel:// 取消进行返回
			finish();
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			// Returning false lets the field handle the key as well.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				if ("".equals(etContent.getText().toString().trim())) {
					if (searchlist.size() > 0) {
						searchlist.clear();
					}
					searchadapter.notifyDataSetChanged();
				} else {
					getResult();
				}
			}
		}
		return false;
	}

	private class MyTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Visibility follows the raw length, while searching uses the trimmed text: typing two
			// spaces shows the close icon but empties the list and sends no request.
			if (etContent.getText().toString().length() != 0) {
				if (ivClose.getVisibility() == View.GONE) {
					ivClose.setVisibility(View.VISIBLE);
				}
			} else {
				if (ivClose.getVisibility() == View.VISIBLE) {
					ivClose.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs on every edit, so each keystroke with non-blank text sends a fresh request;
			// each reply clears and refills the list, so the last one to arrive wins.
			if ("".equals(etContent.getText().toString().trim())) {
				if (searchlist.size() > 0) {
					searchlist.clear();
				}
				searchadapter.notifyDataSetChanged();
			} else {
				getResult();
			}
		}

	}
}
