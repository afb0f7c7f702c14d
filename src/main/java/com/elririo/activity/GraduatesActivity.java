/*
 * Shows a salary-prediction screen for graduates: a pull-to-refresh list whose header holds area,
 * years-of-work and position inputs, with a recommended expert panel above it. onCreate prepares
 * image loading, then initView wires the views and either shows the application-wide expert or
 * fetches one in the background, and initData builds the adapter and starts the first list load
 * through GetYingjsListTask. Later searches start from the compare button, the Enter key, or a
 * return from the city or years picker, and each one builds a new task from the area tag, the
 * typed keyword and selfValue. One handler receives request results: what 1 hides the keyboard and
 * what 7 fills the expert panel.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.adapter.YjieshengAdapter;
import com.elririo.db.SearchInfoChoosenActivity;
import com.elririo.connect.HttpConnect;
import com.elririo.customview.PullDownView;
import com.elririo.entity.ReExpertBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.manager.CityActivity;
import com.elririo.question.ExpertDetailActivity;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.task.GetYingjsListTask;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.HandlerBeansUtil;
import com.quaranor.util.NetUtils;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;
import org.json.JSONObject;

/**
 * 应届生 薪酬预测
 */
@SuppressLint("HandlerLeak")
public class GraduatesActivity extends BasicActivity implements View.OnKeyListener {

	/** 返回按钮 */
	private ImageView ivBack;
	/** 咨询hr */
	private Button btnZixun = null;
	/** 比拼 */
	private Button btnBipin = null;
	/** 薪酬顾问头像 */
	private ImageView ivAvatar = null;
	/** 列表 */
	private ListView mListView = null;
	/** listview的头部容器 */
	private View listHeader;
	/** 加载中与专家信息的布局 */
	private LinearLayout get_locating, sendEmail;
	/** 专家信息栏 */
	private RelativeLayout rlHangjia = null;
	/** 下拉更新、上拉刷新的View */
	private PullDownView pullDownView = null;
	/** 数据源 */
	private ArrayList<BasicBean> dataList = null;
	/** 适配器 */
	private YjieshengAdapter payRollAdapter = null;
	/** 异步对象 */
	private GetYingjsListTask getPayRollListTask = null;
	/** 显示薪酬顾问的姓名、头衔 */
	private TextView tvExpertName, tvHyName, tvNianxian;
	/** 图片异步加载工具类 */
	private FinalBitmap finalBitmap;
	/** 图片加载Bitmap */
	private Bitmap defaultBitmap;
	/** ExpertBean对象 */
	private ReExpertBean expertBean = null;
	/** 显示地址 */
	private TextView tvArea = null;
	/** 传入的地域Id */
	private String areId = null;
	/** 工作年限 */
	private String selfValue = "";
	/** 输入内容的EditText */
	private EditText etPositon = null;
	/** 清除输入框内容的ImageView */
	private ImageView ivDelete = null;
	/** 输入法管理 */
	private InputMethodManager imm;
	String area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yingjiesheng);
		finalBitmap = FinalBitmap.create(this);
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.header80);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		initView();
		initData();
	}

	private void initView() {
		// Area name passed in by the caller; it only sets the header's area text.
		String area = (String) getIntent().getSerializableExtra("area");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		TextView tvtitle = (TextView) findViewById(R.id.tab_title_content);
		tvtitle.setText("薪资预测");

		ivAvatar = (ImageView) findViewById(R.id.expertAvatar);
		tvExpertName = (TextView) findViewById(R.id.expertName);
		tvHyName = (TextView) findViewById(R.id.hangyeName);
		rlHangjia = (RelativeLayout) findViewById(R.id.llhangjia);
		get_locating = (LinearLayout) findViewById(R.id.get_locating);
		sendEmail = (LinearLayout) findViewById(R.id.sendEmail);
		// The bean is the application-wide instance, so when it already carries a non-empty person
		// id the panel is shown at once; otherwise getExpertTask requests it and the handler's
		// what 7 case shows the panel later.
		expertBean = ((MyApplication) getApplication()).expertBean;
		if (expertBean.getPersonId() == null
				|| "".equals(expertBean.getPersonId())) {
			new getExpertTask().execute();
		} else {
			get_locating.setVisibility(View.GONE);
			sendEmail.setVisibility(View.VISIBLE);
			initExpertView();
		}
		btnZixun = (Button) findViewById(R.id.btnZixun);
		btnZixun.setOnClickListener(this);
		// Inflated with no parent because initData hands it to pullDownView as its additional
		// view; the filter views below are looked up in this header, not in the activity layout.
		listHeader = LayoutInflater.from(this).inflate(
				R.layout.layout_yingjiesheng_header, null);

		mListView = (ListView) findViewById(R.id.homepage_myListView);
		pullDownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
		RelativeLayout rl_area = (RelativeLayout) listHeader
				.findViewById(R.id.rl_area);
		rl_area.setOnClickListener(this);
		RelativeLayout rl_nianxian = (RelativeLayout) listHeader
				.findViewById(R.id.rl_nianxian);
		rl_nianxian.setOnClickListener(this);
		tvArea = (TextView) listHeader.findViewById(R.id.area);
		tvArea.setText(area);
		areId = (String) getIntent().getSerializableExtra("areaId");
		// The tag carries the area id used by every search, and is set to "" when the caller gave
		// none, so getTag().toString() in initData and performCompete does not meet a null tag
		// from here.
		if (areId != null && !"".equals(areId)) {
			tvArea.setTag(areId);
		} else {
			tvArea.setTag("");
		}
		ivDelete = (ImageView) listHeader.findViewById(R.id.ivDelete);
		ivDelete.setOnClickListener(this);
		tvNianxian = (TextView) listHeader.findViewById(R.id.nianxian);
		etPositon = (EditText) listHeader.findViewById(R.id.position);
		etPositon.addTextChangedListener(new MyTextWatcher());
		etPositon.setOnKeyListener(this);
		// Forces the soft keyboard on each touch and returns false, so the EditText still gets the
		// event and takes focus and cursor placement as usual.
		etPositon.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				return false;
			}
		});
		btnBipin = (Button) listHeader.findViewById(R.id.btnLookResult);
		rlHangjia.setOnClickListener(this);
	}

	private void initData() {
		ivBack.setOnClickListener(this);
		btnBipin.setOnClickListener(this);
		// An existing list is kept, and the adapter and the list task are both given this same
		// list object.
		if (dataList == null) {
			dataList = new ArrayList<BasicBean>();
		}
		payRollAdapter = new YjieshengAdapter(this, dataList);
		pullDownView.setAdditionalView(listHeader);
		mListView.setAdapter(payRollAdapter);
		mListView.setDivider(getResources().getDrawable(
				android.R.color.transparent));// 去列表项的divider
		mListView.setDividerHeight(2);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		getPayRollListTask = new GetYingjsListTask(pullDownView, payRollAdapter,
				this, dataList, handler);
		// The first load uses the area tag, an empty keyword and the years text as shown, whereas
		// later searches pass selfValue instead of the text.
		getPayRollListTask.setAreaId(tvArea.getTag().toString());
		getPayRollListTask.setKeyWork("");
		getPayRollListTask.setNianxian(tvNianxian.getText().toString());
		getPayRollListTask.prepareStartDataTask();
		// 获取预测专家
		JSONObject jsonObject = new JSONObject();
		// Asks the server for the recommended expert with an empty JSON body; the reply goes to
		// the handler with what 5.
		HttpConnect connect = new HttpConnect();
		connect.sendPostHttp(jsonObject, this, "salarycheck_all",
				"busi_getAppXwRecomendExpert", handler, 5);
	}

	/**
	 * 初始化专家信息
	 */
	private void initExpertView() {
		tvExpertName.setText(expertBean.getPerson_iname());
		tvHyName.setText(expertBean.getPerson_job_now());

		// Avatar is drawn as a 50dp square with 5dp rounded corners, showing defaultBitmap until
		// the picture is loaded.
		BitmapDisplayConfig config = finalBitmap.loadDefautConfig();
		config.setViewSize(Utils.dip2px(this, 50), Utils.dip2px(this, 50));
		config.setCornerPx(Utils.dip2px(this, 5));
		config.setLoadingBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
		finalBitmap.display(ivAvatar, expertBean.getPerson_pic(), config);
	}

	@Override
	public void onClick(View v) {
		// The activity is the click listener for the back button, the header rows, the delete icon
		// and both buttons, and the base class handles the click first.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivBack:
			// The keyboard is hidden for both fields' windows after finish, so it does not stay
			// open once the screen closes.
			finish();
			AndroidUtils.editLoseFocus(tvNianxian.getWindowToken());
			AndroidUtils.editLoseFocus(etPositon.getWindowToken());
			break;
		case R.id.ivDelete:
			etPositon.getEditableText().clear();
			break;
		case R.id.llhangjia:
			// Expert details open only if the login check on the session's person id passes;
			// askedCount runs before the detail screen starts.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
					.getPersonId(), this, 1)) {
				NetUtils.askedCount(this, 1);
				Intent intent = new Intent();
				intent.putExtra("expertBean", expertBean);
				intent.setClass(this, ExpertDetailActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.btnZixun:
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
					.getPersonId(), this, 1)) {
				NetUtils.askedCount(this, 1);
				Intent intent = new Intent();
				intent.putExtra("expertBean", expertBean);
				intent.setClass(this, ExpertDetailActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_area:
			Intent intent = new Intent();
			intent.setClass(GraduatesActivity.this, CityActivity.class);
			// Request code 0 is the area case handled in onActivityResult.
			startActivityForResult(intent, 0);
			break;
		case R.id.rl_nianxian:
			intent = new Intent();
			intent.putExtra("ItemType", "20");
			intent.setClass(GraduatesActivity.this,
					SearchInfoChoosenActivity.class);
			// Request code 20 and ItemType "20" ask the chooser for work-years options; the reply
			// is handled by case 20.
			startActivityForResult(intent, 20);
			break;
		case R.id.btnLookResult:
			etPositon.clearFocus();
			tvNianxian.clearFocus();
			AndroidUtils.editLoseFocus(tvNianxian.getWindowToken());
			AndroidUtils.editLoseFocus(etPositon.getWindowToken());
			performCompete();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:// 地域返回
			if (data != null) {
				// For example, a reply with cityChanged true shows the saved city name (default
				// "全国") and id, while a reply without it clears both the text and the tag, so the
				// next search runs with no area.
				boolean changed = data.getBooleanExtra("cityChanged", false);
				// 防止不选择城市返回时 执行改变城市名称
				if (changed) {
					String cityName = SharedPreferencesHelper.getString(this,
							"cityName", "全国");
					String cityId = SharedPreferencesHelper.getString(this,
							"cityId", "");
					tvArea.setText(cityName);
					tvArea.setTag(cityId);
				} else {
					tvArea.setText("");
					tvArea.setTag("");
				}
			}
			break;
		case 20:
			if (data != null) {
				String selfName = data.getStringExtra("Name");
				// The chosen code is kept in selfValue for performCompete, and only the readable
				// name is shown in the field.
				selfValue = data.getStringExtra("Value");
				tvNianxian.setText(selfName);
			}
			break;

		default:
			break;
		}
		// Any non-null reply, from either picker, hides the keyboard and reruns the search with
		// the new filters; a null reply leaves the screen as it was.
		if (data != null) {
			etPositon.clearFocus();
			tvNianxian.clearFocus();
			AndroidUtils.editLoseFocus(tvNianxian.getWindowToken());
			AndroidUtils.editLoseFocus(etPositon.getWindowToken());
			performCompete();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			// Only ACTION_DOWN is checked, so one key press starts
			// one search, not two.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				performCompete();
			}
			break;
		default:
			break;
		}
		// Returning false lets the EditText still handle the key itself after the search starts.
		return false;
	}

	/**
	 * 搜索
	 */
	private void performCompete() {
		// 执行搜索操作
		getPayRollListTask = new GetYingjsListTask(pullDownView, payRollAdapter,
				this, dataList, handler);
		// A fresh task is built for each search, reading the current area tag, the typed position
		// text and selfValue, which stays "" until a years choice comes back.
		getPayRollListTask.setAreaId(tvArea.getTag().toString());
		getPayRollListTask.setKeyWork(etPositon.getEditableText().toString());
		getPayRollListTask.setNianxian(selfValue);
		getPayRollListTask.prepareStartDataTask();
	}

	/** 输入框的TextWatcher */
	private class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The delete icon is visible only while the field has text, and visibility is changed
			// only when it differs from the wanted state.
			if (etPositon.getText().toString().length() != 0) {
				if (ivDelete.getVisibility() == View.GONE) {
					ivDelete.setVisibility(View.VISIBLE);
				}
			} else {
				if (ivDelete.getVisibility() == View.VISIBLE) {
					ivDelete.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The default avatar bitmap is recycled once and the field cleared before the base class
		// tears the activity down.
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 7 needs a non-null msg.obj, because its text is parsed into expertBean before
			// the panel is refreshed and the loading layout is swapped for the expert layout.
			switch (msg.what) {
			case 1:
				AndroidUtils.editLoseFocus(tvNianxian.getWindowToken());
				AndroidUtils.editLoseFocus(etPositon.getWindowToken());
				break;
			// 绑定专家数据
			case 7:
				String mesg = msg.obj.toString();
				// 绑定薪酬顾问
				HandlerBeansUtil.spiltExpertBean1(mesg, expertBean);
				initExpertView();
				get_locating.setVisibility(View.GONE);
				sendEmail.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	/** 建造薪酬顾问对象 */
	private class getExpertTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpConnect connect = new HttpConnect();
			// Sends the request from the background thread with what 7, so the reply reaches the
			// handler created with this activity, and the panel is updated there.
			connect.sendPostHttp(new JSONObject(), GraduatesActivity.this,
					"salarycheck_all", "busi_getAppXwRecomendExpert", handler,
					7);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
}
