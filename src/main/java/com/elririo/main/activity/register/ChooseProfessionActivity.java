/*
 * Lets the user pick a trade from a grid or type one, then submits it to the profile. Commands are
 * registered in registNotifications. getChooseTrade sends CMD_GET_HANG_YE, and handNotification
 * fills dataList from the reply and checks the item whose id equals curId; dataList is the list
 * the grid's Adpter shows. Grid taps and typing keep curId and curContent in step, and the text
 * watcher matches typed names against the items. The right button validates through canCommit,
 * fills hashMap and sends CMD_INPUT_INFO. A successful reply returns type, text and id to the
 * caller and closes the page.
 */
package com.elririo.main.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.cmd.register.ChooseTradeZwChildCmd;
import com.elririo.cmd.register.ChooseTradeZwParentCmd;
import com.elririo.cmd.register.NewGetHyCmd;
import com.elririo.cmd.register.NewInputInfoCmd;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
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
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_register_step_four)
public class ChooseProfessionActivity extends ElanwBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@EWidget(id = R.id.ivBack)
	private ImageView ivBack = null;// 返回按钮;
	@EWidget(id = R.id.ivDelete)
	private ImageView ivDelete = null;// 删除按钮;
	@EWidget(id = R.id.btnRight)
	private Button btnRight = null;// 右边按钮
	@EWidget(id = R.id.grideView)
	private GridView grideView = null;
	@EWidget(id = R.id.et_change)
	private EditText et_change = null;
	@EWidget(id = R.id.tab_title_content)
	private TextView tab_title_content = null;

	/**
	 * Register id of the selected trade: set from the "get_id" extra, from grid clicks and from
	 * name matches, and set to "" when the text no longer matches an item.
	 */
	private String curId = null;
	private String curContent = null;
	/**
	 * Value of the "changeType" extra; only ParamKey.ALTER_PER_TRADE loads the list and fills
	 * request fields.
	 */
	private int type;

	private Adpter adapter = null;

	private RegisterBean lastClickedBean = null;
	/**
	 * Position of the last grid click, starting at 0; the watcher's empty-text branch reads it,
	 * guarded by the list size.
	 */
	private int index;
	/**
	 * The list the adapter reads; the trade reply refills it in place, so the adapter, which keeps
	 * the reference it got at construction, sees the change.
	 */
	private ArrayList<RegisterBean> dataList = null;
	/**
	 * Request parameters built by canCommit and sent by inputInfo; one map is kept for the
	 * activity's life.
	 */
	private HashMap<String, String> hashMap = null;
	private CustomProgressDialog dialog = null;
	private ArrayList<RegisterBean> tradeDataList = null;
	private ArrayList<RegisterBean> chileDataList = null;
	private ArrayList<RegisterBean> parentDataList = null;

	@Override
	public void registNotifications() {
		// Each command is registered under its CMD_ name and given the RES_ name its reply uses;
		// sendNotification with the same CMD_ name runs it.
		registNotification("CMD_GET_HANG_YE", new NewGetHyCmd("salarycheck_all",
				"getChooseTrade", "CMD_GET_HANG_YE", "RES_GET_HANG_YE",
				mediatorName));
		registNotification("CMD_GET_TRADEZW_PARENT", new ChooseTradeZwParentCmd(
				"trade_zw", "getTradeZwParent", "CMD_GET_TRADEZW_PARENT",
				"RES_GET_TRADEZW_PARENT", mediatorName));
		registNotification("CMD_GET_TRADEZW_CHILE", new ChooseTradeZwChildCmd(
				"trade_zw", "getTradeZwChild", "CMD_GET_TRADEZW_CHILE",
				"RES_GET_TRADEZW_CHILE", mediatorName));
		registNotification("CMD_INPUT_INFO", new NewInputInfoCmd());

	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_HANG_YE");
		removeNotification("CMD_GET_TRADEZW_PARENT");
		removeNotification("CMD_GET_TRADEZW_CHILE");
		removeNotification("CMD_INPUT_INFO");

	}

	@Override
	public String[] listNotificationInterests() {

		// Names this activity listens for; they match the reply names passed to the commands
		// above.
		return new String[] { "RES_GET_HANG_YE", "RES_GET_TRADEZW_PARENT",
				"RES_GET_TRADEZW_CHILE", "RES_INPUT_INFO" };
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		// Any reply closes the progress dialog first, whatever its name, so a result never leaves
		// the spinner showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if ("RES_GET_HANG_YE".equals(notification.getName())) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
					.getObj();
			// "success" is unboxed, so the reply map must carry it as a Boolean.
			if ((Boolean) hashMap.get("success")) {
				dataList.clear();
				tradeDataList = (ArrayList<RegisterBean>) hashMap.get("list");
				dataList.addAll(tradeDataList);
				// Checks the item whose id equals the incoming curId and puts its name in
				// et_change. For example, with curId "12" and an item with id "12" named "IT",
				// that item is checked and the text becomes "IT". The setText fires the watcher,
				// which runs checkTradeCustom against the filled list.
				for (int i = 0; dataList != null && i < dataList.size(); i++) {
					if (!StringUtil.formatString(curId)
							&& curId.equals(dataList.get(i).getRegister_id())) {
						dataList.get(i).setChecked(true);
						et_change.setText(dataList.get(i)
								.getRegister_profession());
					}
				}

				adapter.notifyDataSetChanged();
			} else {
				showToast("行业数据获取失败,请重试!");
			}
		} else if ("CMD_GET_TRADEZW_PARENT".equals(notification.getName())) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
					.getObj();
			if ((Boolean) hashMap.get("success")) {

				dataList.clear();
				// 请求返回的数据
				parentDataList = (ArrayList<RegisterBean>) hashMap.get("list");
				dataList.addAll(parentDataList);
				adapter.notifyDataSetChanged();
			} else {
				showToast("数据获取失败了");
			}
		} else if ("CMD_GET_TRADEZW_CHILE".equals(notification.getName())) {

			dataList = new ArrayList<RegisterBean>();
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
					.getObj();
			if ((Boolean) hashMap.get("success")) {

				// 请求返回的数据
				chileDataList = (ArrayList<RegisterBean>) hashMap.get("list");
				dataList.addAll(chileDataList);
			}
			adapter.notifyDataSetChanged();
		} else if ("RES_INPUT_INFO".equals(notification.getName())) {
			HashMap<String, Object> hash = (HashMap<String, Object>) notification
					.getObj();
			// On success, onBackActivity returns the result; otherwise the reply's "desc" text is
			// shown.
			if ((Boolean) hash.get("success")) {
				onBackActivity();
			} else {
				showToast(hash.get("desc").toString());
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Only the three list fetches get a toast; a failed CMD_INPUT_INFO only dismisses the
		// dialog, and the page stays open for another try.
		if (exception != null
				&& ("CMD_GET_TRADEZW_CHILE".equals(exception.getNotification()
						.getName())
						|| "CMD_GET_TRADEZW_PARENT".equals(exception
								.getNotification().getName()) || "CMD_GET_HANG_YE"
							.equals(exception.getNotification().getName()))) {
			showToast(R.string.data_get_fail);
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// First launch reads the intent extras; after recreation the values saved in
		// onSaveInstanceState are read under the same keys. "changeType" must be present as an
		// Integer, since it is unboxed.
		if (savedInstanceState == null) {
			type = (Integer) getIntent().getSerializableExtra("changeType");
			curContent = getIntent().getStringExtra("curContent");
			curId = getIntent().getStringExtra("get_id");
		} else {
			type = savedInstanceState.getInt("changeType");
			curContent = savedInstanceState.getString("curContent");
			curId = savedInstanceState.getString("get_id");
		}
		ivBack.setOnClickListener(this);
		ivDelete.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.VISIBLE);
		et_change.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// The first non-empty text, while the delete icon is still hidden, enables the
				// button and shows the icon; after that each change only re-matches names.
				if (et_change.getText().toString().length() != 0) {
					if (ivDelete.getVisibility() == View.GONE) {
						btnRight.setEnabled(true);
						btnRight.setBackgroundResource(R.drawable.btn_sure_click);
						btnRight.setTextColor(getResources().getColor(
								R.color.white));
						ivDelete.setVisibility(View.VISIBLE);
					}
					checkTradeCustom();
				} else {
					btnRight.setEnabled(false);
					btnRight.setTextColor(getResources().getColor(
							R.color.hintcolor));
					btnRight.setBackgroundResource(R.drawable.btn_sure_normal);
					ivDelete.setVisibility(View.GONE);
					// Clearing the text drops the selection: no id, and every item, including the
					// last clicked one (index), is unchecked.
					curId = "";
					// 列表可能尚未加载
					if (index < dataList.size()) {
						lastClickedBean = dataList.get(index);
						lastClickedBean.setChecked(false);
					}
					for (int i = 0; i < dataList.size(); i++) {
						dataList.get(i).setChecked(false);
					}
				}
				// Runs on every text change so the grid repaints the checked state.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		hashMap = new HashMap<String, String>();
		dataList = new ArrayList<RegisterBean>();
		tradeDataList = new ArrayList<RegisterBean>();
		chileDataList = new ArrayList<RegisterBean>();
		parentDataList = new ArrayList<RegisterBean>();
		adapter = new Adpter(dataList, this);
		grideView.setAdapter(adapter);
		grideView.setOnItemClickListener(this);
		dialog = new CustomProgressDialog(this);
		// Prefilling the field fires the watcher, which uses dataList and adapter; that is why
		// this comes after both are created.
		if (!StringUtil.formatString(curContent)) {
			et_change.setText(curContent);
		}
		// Only ALTER_PER_TRADE loads the trade list and sets the title and button text; for other types
		// canCommit puts nothing into hashMap.
		if (type == ParamKey.ALTER_PER_TRADE) {
			getChooseTrade();
			btnRight.setText("完成");
			tab_title_content.setText("修改行业");
		}
	}

	/** 校验自定义行业是否与列表中的行业名字重复 **/
	private void checkTradeCustom() {
		// Spaces are removed everywhere, not only at the ends, so "I T" becomes "IT" and matches
		// an item of that name.
		curContent = et_change.getText().toString().trim().replace(" ", "");
		// The first match wins and stops the loop, so items before it are unchecked and items
		// after it keep their state. For example, with names [A, B, C] and text "B", A is
		// unchecked, B is checked, curId becomes B's id, and C is untouched. With no match every
		// item is unchecked and curId is "". An empty list leaves curId as it was.
		for (int i = 0; dataList != null && i < dataList.size(); i++) {
			if (curContent.equals(dataList.get(i).getRegister_profession())) {
				dataList.get(i).setChecked(true);
				curId = dataList.get(i).getRegister_id();
				break;
			} else {
				dataList.get(i).setChecked(false);
				curId = "";
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnRight:
			// Nothing is sent when validation fails, and canCommit has already shown the reason.
			if (canCommit()) {
				inputInfo(hashMap);
			}
			break;
		case R.id.ivDelete:
			// Clearing the text goes through the watcher's empty branch, which drops the
			// selection.
			et_change.setText("");
			break;
		default:
			break;
		}
	}

	/** 检查文本输入框的内容是否合法 **/
	private boolean canCommit() {
		// Spaces are stripped before the length check, so "   " counts as empty.
		if (type == ParamKey.ALTER_PER_TRADE) {
			curContent = et_change.getText().toString().replace(" ", "");
			if (curContent.length() < 1) {
				showToast("编辑行业,内容不能为空!");
				return false;
			} else if (StringUtil.formatString(curId)) {
				if (!StringUtil.isFormat(curContent)) {
					showToast("只能输入中英文,不能输入非法字符!");
					return false;
				}
			}
			// Reads the person id from the application's session at submit time.
			hashMap.put("person_id", MyApplication.getInstance()
					.getPersonSession().getPersonId());
			hashMap.put("tradeName", curContent);
			// tradeid joins the request only when an id is selected; a typed custom name is sent
			// as tradeName alone.
			if (!StringUtil.formatString(curId)) {
				hashMap.put("tradeid", curId);
			}
		}
		return true;
	}

	// 行业获取
	private void getChooseTrade() {
		JSONObject json = new JSONObject();// 无参数
		sendNotification(new Notification("CMD_GET_HANG_YE", mediatorName, json));
	}

	// 职位获取上级
	private void getTradeZwParent(String tradeIdzw) {
		// Builds the request with JsonParams for the given trade id; the reply is handled in
		// handNotification.
		JSONObject json = JsonParams.getTradeZwParent(tradeIdzw);
		sendNotification(new Notification("CMD_GET_TRADEZW_PARENT", mediatorName,
				json));
	}

	// 职位获取下级
	private void getTradeZwChild(String tradeIdzw, String parentid) {
		JSONObject json = JsonParams.getTradeZwChild(tradeIdzw, parentid);
		sendNotification(new Notification("CMD_GET_TRADEZW_CHILE", mediatorName,
				json));
	}

	private void inputInfo(HashMap<String, String> hashMap) {
		// dialog is normally created in initView; it is rebuilt here only if that has not
		// happened.
		if (dialog == null) {
			dialog = new CustomProgressDialog(this);
		}
		dialog.setMessage("正在修改...请稍候!");
		dialog.show();
		JSONObject json = JsonParams.savePersonInfo2(hashMap);
		sendNotification(new Notification("CMD_INPUT_INFO", mediatorName, json));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Unchecks every item first so that only the clicked one ends up checked.
		for (int i = 0; dataList != null && i < dataList.size(); i++) {
			dataList.get(i).setChecked(false);
		}
		RegisterBean bean = dataList.get(position);
		lastClickedBean = dataList.get(index);
		if (index != position) {
			bean.setChecked(true);
			lastClickedBean.setChecked(false);
			curId = bean.getRegister_id();
			// setText fires the watcher, which runs checkTradeCustom again; if two items share a
			// name, the first one's id ends up in curId.
			et_change.setText(bean.getRegister_profession());
		} else {
			bean.setChecked(true);
			curId = bean.getRegister_id();
			et_change.setText(bean.getRegister_profession());
		}
		// Kept for the watcher's empty-text branch and the next click.
		index = position;

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys match those read in initView on recreation.
		outState.putInt("changeType", type);
		outState.putString("get_id", curId);
		outState.putString("curContent", curContent);
		super.onSaveInstanceState(outState);
	}

	/** 返回结果并关闭当前页面 */
	private void onBackActivity() {
		// Returns the same type with the final text and id; get_id is "" when a custom name
		// matched no item.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("changeType", type);
		bundle.putString("content", curContent);
		bundle.putString("get_id", curId);
		intent.putExtras(bundle);
		// The text is returned under "content", not "curContent" as it
		// came in.
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Shows dataList as text tags. It keeps the list reference passed in, so only changes to that
	 * same list appear after notifyDataSetChanged.
	 */
	class Adpter extends BaseAdapter {

		// 获取到布局导入器
		private Context context;

		private ArrayList<RegisterBean> tags;

		// 初始化一个构造
		public Adpter(ArrayList<RegisterBean> tags, Context context) {
			this.tags = tags;
			this.context = context;
		}

		@Override
		public int getCount() {
			return tags.size();
		}

		@Override
		public Object getItem(int position) {
			return tags.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the item id.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			GetView getView;
			// Reuses recycled rows through the GetView holder stored as the view's tag, so
			// findViewById runs once per row view.
			if (view == null) {
				getView = new GetView();
				// 通过布局导入器加载布局
				view = LayoutInflater.from(context).inflate(
						R.layout.activity_expert_item_layout, null);
				// 实例化中的控件
				getView.tvTag = (TextView) view.findViewById(R.id.tvTag);
				view.setTag(getView);
			} else {
				getView = (GetView) view.getTag();
			}

			RegisterBean tagBean = tags.get(position);
			getView.tvTag.setText(tagBean.getRegister_profession());

			// Checked items get the gray tag with white text and others the white tag with gray
			// text; each row sets both, because a recycled view may still show the other state.
			if (tagBean.isChecked()) {
				getView.tvTag
						.setBackgroundResource(R.drawable.btn_share_bg_gray2_18);
				getView.tvTag.setTextColor(getResources()
						.getColor(R.color.white));
			} else {
				getView.tvTag
						.setBackgroundResource(R.drawable.btn_share_bg_white_18);
				getView.tvTag.setTextColor(getResources().getColor(
						R.color.gray_32));
			}
			return view;
		}

		/**
		 * Holder for the single TextView of a row.
		 */
		class GetView {
			TextView tvTag;
		}
	}
}
