/*
 * Loads a list through NewGraduateDataControl, filtered by a region id and the search text, and
 * opens GraduateDetailActivity for a tapped row. whereTag comes from the "type" intent extra or
 * the saved state. It decides the title and which request type, 19001 or 19002, is set on both the
 * data control and the adapter before each load. The region starts from the app's current city and
 * changes through a lazily built CityChoosePopuWindow, whose callback reloads the list. For
 * CPS_XJH rows the detail screen's result copies an attention flag back into the list.
 */
package com.elririo.main.activity.job;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.GraduateDetailActivity;
import com.elririo.activity.R;
import com.elririo.adapter.GraduateAdapter;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.connect.NewGraduateDataControl;
import com.elririo.customview.PullDownView;
import com.elririo.db.BasicInfoTableDao;
import com.elririo.entity.DataInfoBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.bean.NewCityBean;
import com.elririo.ui.CityChoosePopuWindow;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * Lists campus talks (whereTag CPS_XJH) or job fairs (CPS_ZPH), with an area filter and a keyword search.
 */
@ELayout(Layout = R.layout.fragment_graduates_activity)
public class TeachinsNewActivity extends ElanwBaseActivity implements CityChoosePopuWindow.CityChooseListener, View.OnClickListener, AdapterView.OnItemClickListener {

	@EWidget(id = R.id.sreach)
	private TextView tvSearch;
	@EWidget(id = R.id.homepage_pulldownView)
	private PullDownView pullDownView;
	@EWidget(id = R.id.homepage_myListView)
	private ListView mListView;
	
	
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.headerView)
	private View headerView;

	@EWidget(id = R.id.etCondition)
	private EditText etSearch;
	@EWidget(id = R.id.tab_title_content)
	private TextView tv_title;
	@EWidget(id = R.id.area)
	private TextView tvArea;
	

	/**
	 * This adapter and getGraduateListTask share dataList: the task fills it and the adapter shows
	 * it, so both are given the same request type.
	 */
	private GraduateAdapter GraduateAdapter;
	private List dataList;
	private NewGraduateDataControl getGraduateListTask;
	/**
	 * Built on the first area tap and reused afterwards.
	 */
	private CityChoosePopuWindow choosePopuWindow;

	/**
	 * Compared against ParamKey.CPS_XJH and CPS_ZPH, and saved in onSaveInstanceState so it
	 * survives re-creation.
	 */
	private int whereTag;
	/**
	 * Layout for the city popup, inflated once and handed to the popup when it is first built.
	 */
	private View contentView = null;
	/**
	 * Region id sent with every load. It stays empty until a current city or a popup choice sets
	 * it.
	 */
	private String regionId = "";
	/**
	 * Passed to the popup before it is shown whenever it is non-null.
	 */
	private NewCityBean cityBean = null;
	private BasicInfoTableDao basicInfoDao = null;

	@Override
	public void registNotifications() {

	}

	@Override
	public void removeNotifications() {

	}

	@Override
	public String[] listNotificationInterests() {
		return null;
	}

	@Override
	public void handNotification(INotification notification) {

	}

	@Override
	public void handleException(SoftException exception) {

	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		contentView = LayoutInflater.from(this).inflate(R.layout.layout_city_choose, null);

		// On a first launch the intent extra is read, with a default of 0. A value matching
		// neither tag leaves the screen without a title or a load.
		if (savedInstanceState == null) {
			// 获取传入数据
			whereTag = getIntent().getIntExtra("type", 0);
		} else {
			whereTag = savedInstanceState.getInt("type");
		}
		initActiveX();
	}

	private void initActiveX() {
		ivBack.setOnClickListener(this);
		tvArea.setOnClickListener(this);
		tvSearch.setOnClickListener(this);

		
			tvArea.setVisibility(View.VISIBLE);
		
		basicInfoDao = new BasicInfoTableDao();
		if (dataList == null) {
			dataList = new ArrayList();
		}
		// Only a non-empty current city sets the area label and regionId. Otherwise regionId stays
		// "" and tvArea keeps its layout text.
		if(MyApplication.getInstance().getCurCity() != null && !MyApplication.getInstance().getCurCity().equals("")){
			tvArea.setText(MyApplication.getInstance().getCurCity());
			regionId = basicInfoDao.getAreaName(MyApplication.getInstance().getCurCity());
		}
		// Both objects start with 19001; getPreach or getRecruitment sets the type again before
		// each load.
		GraduateAdapter = new GraduateAdapter(this, dataList, 19001);
		mListView.setAdapter(GraduateAdapter);
		mListView.setDivider(this.getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(2);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		getGraduateListTask = new NewGraduateDataControl(pullDownView, GraduateAdapter, this, dataList, 19001);

		// CPS_XJH loads request type 19002 and CPS_ZPH loads 19001. Any other tag sets no title and loads
		// nothing.
		if (whereTag == ParamKey.CPS_XJH) {
			tv_title.setText("宣讲会");
			etSearch.setHint("搜索院校关键字");

			getRecruitment();
		} else if (whereTag == ParamKey.CPS_ZPH) {
			tv_title.setText("招聘会");
			getPreach();
		}
	}

	private void getPreach() {
		// Sets the type on the task and the adapter, copies the current search text and regionId
		// into the task, and starts a load. getRecruitment does the same with 19002.
		getGraduateListTask.setRequestyType(19001);
		GraduateAdapter.setRequestType(19001);
		getGraduateListTask.setCondition(etSearch.getEditableText().toString());
		getGraduateListTask.setAreaId(regionId);
		getGraduateListTask.setAreaType(0);
		getGraduateListTask.prepareStartDataTask();

	}
	private void getPreach2() {
	}

	private void getRecruitment() {
		getGraduateListTask.setRequestyType(19002);
		GraduateAdapter.setRequestType(19002);
		getGraduateListTask.setCondition(etSearch.getEditableText().toString());
		getGraduateListTask.setAreaId(regionId);
		getGraduateListTask.setAreaType(0);
		getGraduateListTask.prepareStartDataTask();
	}

	private void getRecruitment2() {
	}

	@Override
	public void onClick(View v) {
		// Every click first calls editLoseFocus on the search field's window token, before the
		// switch runs.
		AndroidUtils.editLoseFocus(etSearch.getWindowToken());
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.area: {
			if (choosePopuWindow == null) {
				// The popup spans the full width and 70% of the height; on a 1080x1920 display it
				// is 1080 by 1344.
				int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
				int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
				choosePopuWindow = new CityChoosePopuWindow(this, contentView, displayWidth, (int) (displayHeight * 0.7), regionId);
				choosePopuWindow.setAnimationStyle(R.style.PopupWindowAnimation);
				choosePopuWindow.setCityChooseListener(this);
				choosePopuWindow.setFocusable(true);
				choosePopuWindow.setOutsideTouchable(true);
				Drawable drawable = getResources().getDrawable(R.drawable.background1);
				choosePopuWindow.setBackgroundDrawable(drawable);
			}
			// A second tap on the area label closes a popup that is already open.
			if (choosePopuWindow.isShowing()) {
				choosePopuWindow.dismiss();
			} else {
				if (cityBean != null) {
					choosePopuWindow.setCityBean(cityBean);
				}
				// 以标题栏为参考显示城市选择弹窗
				choosePopuWindow.showAsDropDown(headerView, 0, 0);
			}
			break;
		}
		case R.id.sreach:
			// Reruns the load that matches whereTag, so the current keyword and region apply. Any
			// other tag does nothing.
			if (whereTag == ParamKey.CPS_XJH) {
				getRecruitment();
			} else if (whereTag == ParamKey.CPS_ZPH) {
				getPreach();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// dataList is read at position - 1, so the row at position 1 maps to index 0.
		DataInfoBean dataInfo = (DataInfoBean) dataList.get(position - 1);
		Intent it = new Intent();
		it.setClass(this, GraduateDetailActivity.class);
		// GraduateDetailActivity tells talks (1) from fairs (2) by its own whereTag values.
		it.putExtra("whereTag", whereTag == ParamKey.CPS_XJH ? 1 : 2);
		it.putExtra("detailInfo", dataInfo);
		// Passes whichever request type the task last used.
		it.putExtra("type", getGraduateListTask.getRequestyType());
		if (whereTag == ParamKey.CPS_XJH) {
			// Only the CPS_XJH list waits for a result, so the attention flag can be copied back.
			startActivityForResult(it, ParamKey.RESULT_XJH);
		} else if (whereTag == ParamKey.CPS_ZPH) {
			startActivity(it);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ParamKey.RESULT_XJH) {
			// A null intent leaves the list untouched, but super is still skipped in that case.
			if (data == null) {
				return;
			}
			boolean isAttendtion = data.getBooleanExtra("schoolAttendtion", false);
			// Every row whose id equals get_id receives the returned flag, which defaults to false
			// when the extra is absent.
			String id = StringUtil.formatString(data.getStringExtra("get_id"), "");
			for (int i = 0; i < dataList.size(); i++) {
				DataInfoBean dataInfo = (DataInfoBean) dataList.get(i);
				if (id.equals(dataInfo.getId())) {
					dataInfo.setAttention(isAttendtion);
				}
			}
			GraduateAdapter.notifyDataSetChanged();
		}
		// Reached for all request codes except a RESULT_XJH result with null data.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void cityChooseCallBackAfter(NewCityBean bean) {
		// Uses the province name and id. The reload keeps the request type and search condition
		// last set by getPreach or getRecruitment, because neither is set here.
		tvArea.setText(bean.getProvinceName());
		tvArea.setTag(bean.getProvinceId());
		regionId = bean.getProvinceId();
		getGraduateListTask.setAreaId(regionId);
		getGraduateListTask.setAreaType(0);
		getGraduateListTask.prepareStartDataTask();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under the same "type" key that initView reads back.
		outState.putInt("type", whereTag);
		super.onSaveInstanceState(outState);
	}
}
