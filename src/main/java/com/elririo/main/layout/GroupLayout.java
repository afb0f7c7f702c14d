/*
 * A group tab with a search header and two lazily created child views, one for the user's groups
 * and one for recommended groups, with one shown at a time. initData picks the starting view from
 * the session's person id. addMyGroupView and addRecGroupsView swap visibility and trigger a
 * refresh, showing the header only with the recommendations. refreshData copies fetched lists into
 * whichever child the type code names. The handler turns the remaining-group-count reply into a
 * toast or a move to group creation.
 */
package com.elririo.main.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.connect.HttpConnect;
import com.elririo.customview.PullDownView;
import com.elririo.groups.CreateGroupNew2Activity;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.article.NewReleasArticActivity;
import com.elririo.ui.MyGroupView;
import com.elririo.ui.RecGroupsView;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupLayout extends BaseLinearLayout implements View.OnClickListener, PullDownView.LookUpJobListener {
	/**
	 * Message codes for handler: CREATE_GROUPS tags the group-count reply, and UPDATA_ADAPTER asks
	 * the recommended view to change its adapter.
	 */
	private static final int CREATE_GROUPS = 1;
	private static final int UPDATA_ADAPTER = 2;

	private Activity activity;
	private AbsListControlCmd controlMyGroupCmd;
	private AbsListControlCmd controlTuiJianGroupCmd;
	private MyGroupView myGroupView = null;
	private RecGroupsView recGroupsView = null;
	private ImageView ivDelete;
	/**
	 * The search header, always the first child because searchIputView removes all views before
	 * adding it.
	 */
	private View lvHeader;

	private String mediatorName = "";
	private EditText sreachTag;

	public GroupLayout(Activity activity, AbsListControlCmd controlMyGroupCmd, AbsListControlCmd controlTuiJianGroupCmd,
			String mediatorName) {
		super(activity);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		this.activity = activity;
		this.mediatorName = mediatorName;
		this.controlMyGroupCmd = controlMyGroupCmd;
		this.controlTuiJianGroupCmd = controlTuiJianGroupCmd;
		// The header is added first, so the child views added by initData sit below it.
		searchIputView();
		initData();
	}

	private void searchIputView() {
		lvHeader = LayoutInflater.from(activity).inflate(R.layout.layout_etandbtn_search, null);
		sreachTag = (EditText) lvHeader.findViewById(R.id.et_change);
		sreachTag.setHint("输入群号、群名称或感兴趣的领域");
		sreachTag.addTextChangedListener(new MyTextWatcher());
		// On touch down the keyboard is forced open, and returning false lets the EditText handle
		// the touch as usual.
		sreachTag.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				}
				return false;
			}
		});
		ivDelete = (ImageView) lvHeader.findViewById(R.id.ivDelete);
		ivDelete.setOnClickListener(this);
		TextView search = (TextView) lvHeader.findViewById(R.id.btn_search);
		search.setOnClickListener(this);
		this.removeAllViews();
		this.addView(lvHeader);
	}

	private void initData() {
		// 我的社群总数
		MyApplication.getInstance().getPersonSession().getTotleCount();
		Intent intent = activity.getIntent();
		if (intent != null) {
			intent.getStringExtra("tag");
		}
		// When StringUtil.formatString returns true for the person id, the recommended view
		// starts; otherwise the user's groups start. Both child views exist after either path, so
		// later handlers use recGroupsView without a null check.
		if (StringUtil.formatString(MyApplication.getInstance().getPersonSession().getPersonId())) {
			addRecGroupsView();
		} else {
			addMyGroupView();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.repleaseTopic) {
			// NetUtils.isLogin gates both the article and create actions, using code 5.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), activity, 5)) {
				Intent intent = new Intent();
				intent.setClass(activity, NewReleasArticActivity.class);
				activity.startActivity(intent);
			}
		} else if (v.getId() == R.id.create_group) {
			// 跳转到创建社群页面之前，先去判断你有没有登陆
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), activity, 5)) {
				// 先查询还能创建的社群数，达到上限则弹吐司
				JSONObject json = new JSONObject();
				try {
					json.put("person_id", MyApplication.getInstance().getPersonSession().getPersonId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The post replies to handler with CREATE_GROUPS, and the count check happens
				// there before any page opens.
				HttpConnect httpConnect = new HttpConnect();
				httpConnect.sendPostHttp(json, activity, "groups", "busi_getGroupCnt", handler, CREATE_GROUPS);
			}
		} else if (v.getId() == R.id.btnLeft) {
			addMyGroupView();
		} else if (v.getId() == R.id.btnRight) {
			addRecGroupsView();
		} else if (v.getId() == R.id.btn_search) {
			searchGroup();
		} else if (v.getId() == R.id.ivDelete) {
			clearSearch();
		}
		// Runs after every branch, so any click in this layout drops the keyboard.
		AndroidUtils.editLoseFocus(sreachTag.getWindowToken());
	}

	public void addMyGroupView() {
		if (lvHeader != null) {
			lvHeader.setVisibility(View.GONE);
		}
		// Both children are created on the first switch, in a fixed order (my groups, then
		// recommended), and are reused afterwards; only their visibility changes.
		if (null == myGroupView) {
			myGroupView = new MyGroupView(activity, mediatorName, controlMyGroupCmd);
			addView(myGroupView);
		}
		if (recGroupsView == null) {
			recGroupsView = new RecGroupsView(activity, activity, GroupLayout.this, mediatorName, controlTuiJianGroupCmd);
			addView(recGroupsView);
		}
		recGroupsView.setVisibility(View.GONE);
		myGroupView.setVisibility(View.VISIBLE);
		// Each switch requests fresh data for the view now shown.
		myGroupView.refreshMyGroup();
	}

	public void addRecGroupsView() {
		if (lvHeader != null) {
			lvHeader.setVisibility(View.VISIBLE);
		}
		if (null == myGroupView) {
			myGroupView = new MyGroupView(activity, mediatorName, controlMyGroupCmd);
			addView(myGroupView);
		}
		if (recGroupsView == null) {
			recGroupsView = new RecGroupsView(activity, activity, GroupLayout.this, mediatorName, controlTuiJianGroupCmd);
			addView(recGroupsView);
		}
		myGroupView.setVisibility(View.GONE);
		recGroupsView.setVisibility(View.VISIBLE);
		recGroupsView.refreshTuiJianGroup();
	}

	public void searchGroup() {
		sreachTag.clearFocus();
		AndroidUtils.editLoseFocus(sreachTag.getWindowToken());
		// Text flagged by formatString reloads the recommendations after clearing their
		// first-loaded flag; any other text runs a search with it.
		if (StringUtil.formatString(sreachTag.getText().toString())) {
			recGroupsView.setFirstLoaded(false);
			recGroupsView.refreshTuiJianGroup();
		} else {
			recGroupsView.searchGroup(sreachTag.getText().toString());
		}
	}

	public void clearSearch() {
		// Clearing fires MyTextWatcher, which then hides ivDelete.
		sreachTag.setText("");
	}

	@Override
	public void lookUpJobCallBack(boolean isShow) {
		// Shows or hides the header as isShow asks.
		int visibility = isShow ? View.VISIBLE : View.GONE;
		if (lvHeader.getVisibility() != visibility) {
			lvHeader.setVisibility(visibility);
		}
	}

	/**
	 * Each of these getters returns null until its child exists, and initData creates both
	 * children.
	 */
	public ArrayList<BasicBean> getMyGroupDataSource() {
		return null != myGroupView ? myGroupView.getDataSource() : null;
	}

	public ArrayList<BasicBean> getRecGroupDataSource() {
		return null != recGroupsView ? recGroupsView.getDataSource() : null;
	}

	public BaseAdapter getMyGroupAdapter() {
		return null != myGroupView ? myGroupView.getAdapter() : null;
	}

	public BaseAdapter getRecGroupAdapter() {
		return null != recGroupsView ? recGroupsView.getAdapter() : null;
	}

	public MyGroupView getGroupView() {
		return this.myGroupView;
	}

	public PullDownView getMyGroupPullDownView() {
		return null != myGroupView ? myGroupView.getPullDownView() : null;
	}

	public PullDownView getRecGroupPullDownView() {
		return null != recGroupsView ? recGroupsView.getPullDownView() : null;
	}

	/**
	 * 数据请求成功后刷新列表
	 */
	@Override
	public void refreshData(ArrayList<BasicBean> dataList, int type) {
		// Type 19 fills the user's groups and type 20 the recommended ones. The list is replaced,
		// not appended, so 3 old items plus 5 fetched leave 5. A null list or a missing child
		// changes nothing, and other types are ignored.
		switch (type) {
		case 19:
			if (null != myGroupView && null != dataList && null != myGroupView.getAdapter()) {
				if (myGroupView.getDataSource().size() > 0) {
					myGroupView.getDataSource().clear();
				}
				myGroupView.getDataSource().addAll(dataList);
				myGroupView.getAdapter().notifyDataSetChanged();
			}
			break;
		case 20:
			if (null != recGroupsView && null != dataList && null != recGroupsView.getAdapter()) {
				if (recGroupsView.getDataSource().size() > 0) {
					recGroupsView.getDataSource().clear();
				}
				recGroupsView.getDataSource().addAll(dataList);
				recGroupsView.getAdapter().notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Forwards to myGroupView, which initData always creates.
	 */
	public void setViewGone() {
		myGroupView.setViewGone();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Intent intent = null;
			switch (msg.what) {
			case CREATE_GROUPS:

				// A result flagged by StringUtil.uselessResult shows the no-network toast instead.
				if (!StringUtil.uselessResult(msg.obj.toString())) {
					try {
						// optInt returns 0 when remainCnt is missing or not a number, so such a
						// reply shows the limit toast, just as an explicit 0 does.
						int num = new JSONObject(msg.obj.toString()).optInt("remainCnt");
						if (num == 0) {
							AndroidUtils.showCustomBottomToast("您创建的社群已经达到上限");
						} else {
							intent = new Intent();
							intent.setClass(activity, CreateGroupNew2Activity.class);
							activity.startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					AndroidUtils.showCustomBottomToast(R.string.no_net_promet);
				}
				break;
			case UPDATA_ADAPTER:
				recGroupsView.changeAdapter();
				break;

			default:
				break;
			}
		};
	};

	private class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shows the clear icon for any non-empty text and hides it when the text is empty;
			// deleting the last character hides it.
			if (!(sreachTag.getText().toString().length() == 0)) {
				ivDelete.setVisibility(View.VISIBLE);
			} else {
				ivDelete.setVisibility(View.GONE);
			}
		}
	}
}
