/*
 * Searches for people as the user types and lists the matches. Every edit that leaves text in the
 * box sends a CMD_SEARCH_FIND_HE notification with a JSON query, which the SearchThCmd registered
 * in registNotifications handles. A RES_SEARCH_FIND_HE answer replaces the list contents in place
 * and refreshes the adapter. Emptying the box hides the close icon and empties the list without a
 * query, and tapping a result opens that person's center page unless it is the signed-in user.
 */
package com.elririo.main.layout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.group.SearchThCmd;
import com.elririo.connect.JsonParams;
import com.elririo.entity.NewAttentionBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.adapter.center.NewFriendsAdapter;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * The layout and each widget field are bound by id through these annotations; initView uses the
 * widgets without looking them up.
 */
@ELayout(Layout = R.layout.new_search)
public class ThSearchActivity extends ElanwBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@EWidget(id = R.id.etContent)
	private EditText etContent;
	@EWidget(id = R.id.tvCancel)
	private TextView tvCancel;
	@EWidget(id = R.id.listView)
	private ListView listView;
	@EWidget(id = R.id.ivClose)
	private ImageView ivClose;
	@EWidget(id = R.id.ivSearch)
	private ImageView ivSearch;

	private ArrayList<BasicBean> searchlist = null;
	private NewFriendsAdapter searchadapter = null;

	PersonSession session;

	@Override
	public void registNotifications() {
		registNotification("CMD_SEARCH_FIND_HE", new SearchThCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_SEARCH_FIND_HE");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_SEARCH_FIND_HE" };
	}

	@Override
	public void handNotification(INotification notification) {
		if ("RES_SEARCH_FIND_HE".equals(notification.getName())) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			// Only a true "success" entry changes the list: the old results are cleared and the
			// new ones added. The key given to setKey is the box text when the answer arrives,
			// which can differ from the text that was searched.
			if ((Boolean) hashMap.get("success")) {
				if (searchlist.size() > 0) {
					searchlist.clear();
				}
				searchlist.addAll((ArrayList<BasicBean>) hashMap.get("searchlist"));
				searchadapter.setKey(etContent.getText().toString().trim());
				searchadapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() != null) {
			if ("CMD_SEARCH_FIND_HE".equals(exception.getNotification().getName())) {

			}
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		tvCancel.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		etContent.setHint("输入他(她)的名字或者您感兴趣的领域");
		etContent.addTextChangedListener(new MyTextWatcher());
		// searchlist is created here and given to the adapter; handNotification and onTextChanged
		// change it in place and then notify the adapter.
		searchlist = new ArrayList<BasicBean>();
		searchadapter = new NewFriendsAdapter(searchlist, "CMD_SEARCH_FIND_HE", this);
		listView.setAdapter(searchadapter);
		listView.setOnItemClickListener(this);
		// The session is read once here, and onItemClick uses it to spot the user's own entry.
		session = MyApplication.getInstance().getPersonSession();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewAttentionBean attentionBean = (NewAttentionBean) searchadapter.getItem(position);
		// The ids are compared as strings; a match only shows a toast. Otherwise position minus 1
		// is passed as "position", together with the person id.
		if (!session.getPersonId().equals(attentionBean.getPersonId())) {
			Intent intent = new Intent();// 人才中心传递的人才ID：找人过来
			intent.putExtra("per_MeOrTa", 1);
			intent.putExtra("position", position - 1);
			intent.putExtra("pid", attentionBean.getPersonId());
			intent.setClass(this, NewPersonCenterActivity.class);
			startActivityForResult(intent, 9029);
		} else {
			AndroidUtils.showCustomBottomToast("主人，是你哦！");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvCancel:
			finish();
			break;
		case R.id.ivClose:
			// Clearing fires MyTextWatcher, which hides this icon and empties the list without
			// sending a query.
			etContent.getEditableText().clear();
			break;
		}
	}

	private void getResult() {
		// Asks for page 0 with the session's person id and the trimmed text. Text made only of
		// spaces passes the length check in afterTextChanged, so an empty key is sent.
		JSONObject json = JsonParams.getSearchFindHeList(0, MyApplication.getInstance().getPersonSession().getPersonId(), etContent.getText().toString()
				.trim());
		sendNotification(new Notification("CMD_SEARCH_FIND_HE", mediatorName, json));
	}

	private class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after onTextChanged; an empty box only clears the list and sends no query.
			if (s.length() != 0) {
				getResult();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Checks the box's whole text rather than the changed range; the visibility checks set
			// the icon only when its state actually changes.
			if (etContent.getText().toString().length() != 0) {
				if (ivClose.getVisibility() == View.GONE) {
					ivClose.setVisibility(View.VISIBLE);
				}
			} else {
				if (ivClose.getVisibility() == View.VISIBLE) {
					ivClose.setVisibility(View.GONE);
				}
				searchlist.clear();
				searchadapter.notifyDataSetChanged();
			}
		}
	}
}
