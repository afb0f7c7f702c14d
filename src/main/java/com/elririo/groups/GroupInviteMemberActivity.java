package com.elririo.groups;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.InviteAdapter;
import com.elririo.cmd.group.FansSearchCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/************
 * 邀请成员：从我的听众中邀请人加入社群
 */
@ELayout(Layout = R.layout.activity_jobguidenew)
public class GroupInviteMemberActivity extends ElanwBaseActivity {

	// 顶部标题
	@EWidget(id = R.id.tab_title_content)
	private TextView tvTitle;
	// 返回
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	// 列表
	@EWidget(id = R.id.myListView)
	private ListView mListView;
	// 下拉刷新
	@EWidget(id = R.id.pulldownView)
	private PullDownView pullDownView;
	// 听众集合
	private ArrayList<AttentionBean> dataList;
	// 列表adapter，点击邀请时由它发出邀请
	private InviteAdapter inviteAdapter;
	private CustomProgressDialog dialog;
	private MyJoinGroupBean groupBean;

	@Override
	public void registNotifications() {
		registNotification("CMD_WHO_ATTENDTION_ME", new FansSearchCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_WHO_ATTENDTION_ME");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_WHO_ATTENDTION_ME" };
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if ("RES_WHO_ATTENDTION_ME".equals(notification.getName())) {
			HashMap<String, Object> map = (HashMap<String, Object>) notification.getObj();
			boolean success = (Boolean) map.get("success");
			ArrayList<AttentionBean> list = (ArrayList<AttentionBean>) map.get("searchlist");
			dataList.clear();
			if (success && list != null) {
				dataList.addAll(list);
			}
			inviteAdapter.notifyDataSetChanged();
			if (!success) {
				setErrorLayoutView(pullDownView, 2, R.string.net_error2, null);
			} else if (dataList.isEmpty()) {
				setErrorLayoutView(pullDownView, 1, R.string.none_data_error, null);
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if ((exception != null) && (exception.getNotification() != null)
				&& "CMD_WHO_ATTENDTION_ME".equals(exception.getNotification().getName())) {
			setErrorLayoutView(pullDownView, 2, R.string.net_error2, null);
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			groupBean = (MyJoinGroupBean) getIntent().getSerializableExtra("groupBean");
		} else {
			groupBean = (MyJoinGroupBean) savedInstanceState.getSerializable("groupBean");
		}
		tvTitle.setText("邀请成员");
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dataList = new ArrayList<AttentionBean>();
		inviteAdapter = new InviteAdapter(this, dataList, groupBean.getGroup_id());
		mListView.setAdapter(inviteAdapter);
		dialog = new CustomProgressDialog(this);
		dialog.setMessage("正在加载...");
		dialog.show();
		getFans();
	}

	/**
	 * 我的听众
	 */
	private void getFans() {
		String personId = MyApplication.getInstance().getPersonSession().getPersonId();
		JSONObject json = JsonParams.getFansList(personId, 0, null);
		sendNotification(new Notification("CMD_WHO_ATTENDTION_ME", mediatorName, json));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("groupBean", groupBean);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		if (inviteAdapter != null) {
			inviteAdapter.destoryBitmap();
		}
		super.onDestroy();
	}
}
