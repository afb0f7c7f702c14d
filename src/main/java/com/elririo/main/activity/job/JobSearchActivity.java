/*
 * Shows the signed-in person's saved job searches and hands a chosen search on through a
 * CMD_PROJECT_PUBLIC notification of type TYPE_SEARCH_JOB_HISTORY. initView builds the list with a
 * clear-history footer and sends CMD_LOAD_JOB_SEARCH_DATABASE; the stored history comes back as
 * RES_LOAD_JOB_SEARCH_DATABASE and handNotification appends it to dataList. A keyboard submit, a
 * tvCancel tap or a history-row tap each send the notification and close the screen. The footer
 * button deletes the stored records and empties the in-memory list.
 */
package com.elririo.main.activity.job;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.job.JobSearchDataBaseCmd;
import com.elririo.db.BasicInfoTableDao;
import com.elririo.db.SearchHistoryDao;
import com.elririo.entity.SearchInfoBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.CommonBaseAdapter;
import com.elririo.main.CommonViewHolder;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@ELayout(Layout = R.layout.activity_search_topic)
public class JobSearchActivity extends ElanwBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.etContent)
	private EditText etContent;
	@EWidget(id = R.id.ivClose)
	private ImageView ivClose;
	@EWidget(id = R.id.tvCancel)
	private TextView tvCancel;
	@EWidget(id = R.id.listView)
	private ListView listView;
	@EWidget(id = R.id.ivSearch)
	private ImageView ivSearch;

	/**
	 * Kept so that handNotification and the clear button can call notifyDataSetChanged after they
	 * change dataList, which the adapter wraps directly.
	 */
	private BaseAdapter adapter;
	/**
	 * Shared with the adapter and typed as BasicBean, but it only ever receives SearchInfoBean
	 * items, which convert and onItemClick cast back.
	 */
	private ArrayList<BasicBean> dataList;
	/**
	 * Holds the clear-history button and is kept hidden whenever dataList is empty.
	 */
	private View footView;

	@Override
	public void registNotifications() {
		// Registered under the same name that initView sends, so the load request can be handled
		// while this screen is active; removeNotifications unregisters it.
		registNotification("CMD_LOAD_JOB_SEARCH_DATABASE", new JobSearchDataBaseCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_LOAD_JOB_SEARCH_DATABASE");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_LOAD_JOB_SEARCH_DATABASE", };
	}

	@Override
	public void handNotification(INotification notification) {
		// A null payload is ignored and leaves the footer unchanged; otherwise the results are
		// appended to whatever dataList already holds.
		if ("RES_LOAD_JOB_SEARCH_DATABASE".equals(notification.getName()) && notification.getObj() != null) {// 已经搜索过的关键词
			ArrayList<SearchInfoBean> temp = (ArrayList<SearchInfoBean>) notification.getObj();// 全部历史
			dataList.addAll(temp);
			// Visibility follows the list size after the append, so an empty result on an empty
			// list keeps the clear button hidden.
			if (dataList.size() == 0) {// 隐藏清除键
				footView.setVisibility(View.GONE);
			} else {
				footView.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void handleException(SoftException exception) {

	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		etContent.setHint("搜索关键字");
		ivBack.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		tvCancel.setOnClickListener(this);

		etContent.addTextChangedListener(new MyTextWatcher());

		dataList = new ArrayList<BasicBean>();

		footView = LayoutInflater.from(this).inflate(R.layout.item_job_search_foot_view, null);
		Button clickButton = (Button) footView.findViewById(R.id.clearHistoryJobSearchButton);
		clickButton.setOnClickListener(this);
		// The footer is added before setAdapter is called.
		listView.addFooterView(footView);
		listView.setAdapter(adapter = new CommonBaseAdapter<BasicBean>(dataList, R.layout.search_history_listitem, null) {
			
			@Override
			public void convert(CommonViewHolder helper, BasicBean item, Object params) {
				// Each non-empty condition is appended with a leading "+", and the first character
				// is cut off at the end. For keywords "java" and salary "5k" the builder holds
				// "+java+5k" and the row shows "java+5k". A bean with no conditions shows "全文"
				// instead.
				SearchInfoBean bean = (SearchInfoBean) item;
				// 如果有，则拼接系列搜索条件
				helper.getViewById(R.id.numLayout).setVisibility(View.GONE);
				StringBuilder sb = new StringBuilder();
				if (!TextUtils.isEmpty(bean.getKeyWords())) {
					sb.append("+").append(bean.getKeyWords());
				}
				// The region is tested by its id but displayed by its name.
				if (!TextUtils.isEmpty(bean.getRegionId())) {
					sb.append("+").append(bean.getRegionName());
				}
				if (!TextUtils.isEmpty(bean.getFbtime())) {
					sb.append("+").append(bean.getFbtime());
				}
				if (!TextUtils.isEmpty(bean.getWorktype())) {
					sb.append("+").append(bean.getWorktype());
				}
				if (!TextUtils.isEmpty(bean.getWorkyear())) {
					sb.append("+").append(bean.getWorkyear());
				}
				if (!TextUtils.isEmpty(bean.getXueli())) {
					sb.append("+").append(bean.getXueli());
				}
				if (!TextUtils.isEmpty(bean.getSalary())) {
					sb.append("+").append(bean.getSalary());
				}
				if (!TextUtils.isEmpty(bean.getHyId())) {
					// The industry id is turned into a name with BasicInfoTableDao.id2name using
					// category 2, and the result goes through StringUtil.formatString with "行业" as
					// the second argument.
					sb.append("+").append(StringUtil.formatString(BasicInfoTableDao.id2name(bean.getHyId(), 2), "行业"));
				}
				
				TextView searchCondition = (TextView) helper.getViewById(R.id.history_content);
				if (sb.length() == 0) {
					searchCondition.setText("全文");
				} else {
					searchCondition.setText(sb.toString().substring(1));
				}
					
				helper.getViewById(R.id.pub_time).setVisibility(View.GONE);
			}
		});
		listView.setOnItemClickListener(this);

		etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Either the keyboard's send action or an Enter key-down counts as a submit. event
				// is null for plain IME actions, which is why it is checked before its key code is
				// read. Returning false for anything else leaves the default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
					String keyWord = etContent.getText().toString();
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("keyWord", keyWord);
					hashMap.put("type", "search");
					// The raw text is sent as is, so an empty field still fires a search.
					sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", NotifyType.TYPE_SEARCH_JOB_HISTORY, hashMap));
					finish();
					return true;
				}
				return false;
			}
		});

		// 加载数据库
		sendNotification(new Notification("CMD_LOAD_JOB_SEARCH_DATABASE", mediatorName, null));

		// Used only by the clear button, and assigned before any click can reach onClick.
		historyDao = new SearchHistoryDao(this);
	}

	private SearchHistoryDao historyDao;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.ivClose:
			// Emptying the text triggers MyTextWatcher, which hides ivClose.
			etContent.setText("");
			break;
		// Behaves exactly like a keyboard submit: it sends the typed keyword and closes the
		// screen.
		case R.id.tvCancel:
			String keyWord = etContent.getText().toString();
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("keyWord", keyWord);
			hashMap.put("type", "search");
			sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", NotifyType.TYPE_SEARCH_JOB_HISTORY, hashMap));
			finish();
			break;
		case R.id.clearHistoryJobSearchButton:
			// 清空数据库
			historyDao.clearRecord(MyApplication.getInstance().getPersonSession().getPersonId());
			dataList.clear();
			footView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			break;
		}
	}


	/**
	 * Shows ivClose only while the field has text. The visibility is checked first, so
	 * setVisibility runs only when the state actually changes.
	 */
	private class MyTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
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
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes dataList directly. The whole bean is passed, tagged with type
		// "onItemClick", rather than a keyword string.
		SearchInfoBean bean = (SearchInfoBean) dataList.get(position);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("bean", bean);
		hashMap.put("type", "onItemClick");
		sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", NotifyType.TYPE_SEARCH_JOB_HISTORY, hashMap));
		finish();
	}
}
