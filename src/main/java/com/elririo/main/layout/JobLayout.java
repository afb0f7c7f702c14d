/*
 * Shows a job search list with a header of filters: the region, industry and salary labels open
 * drop-down popups, and the fourth label opens ShaiXuanAct for further conditions. Each choice
 * updates this layout's string fields, and searchJob turns them into a JSON request for the
 * injected AbsListControlCmd. The caller must set the command and mediator name first, because
 * searchJob and lazyLoadData send nothing while jobControlCmd is null. lazyLoadData sends the
 * first search once, with a keyword taken from the session; later searches go through
 * statrtSearch, which sends the request and records the conditions in search history. Results
 * arrive through refreshData, which refills the list the adapter shows.
 */
package com.elririo.main.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.LookUpJobAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.db.BasicInfoTableDao;
import com.elririo.db.SearchHistoryDao;
import com.elririo.entity.SearchInfoBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.job1001.findwork.SearchFavorBean;
import com.elririo.job1001.findwork.ShaiXuanAct;
import com.elririo.job1001.findwork.mode.SearchMd;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.job.JobDetailActivity;
import com.elririo.main.bean.NewCityBean;
import com.elririo.main.bean.db.NewDataBean;
import com.elririo.main.control.NewChosenConditionControl;
import com.elririo.ui.ChosenConditionPopuWindow;
import com.elririo.ui.CityChoosePopuWindow;
import com.quaranor.util.EventStatUtil;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/** 
 * 功能：职位搜索列表布局
 */
public class JobLayout extends BaseLinearLayout implements AdapterView.OnItemClickListener,View.OnClickListener,CityChoosePopuWindow.CityChooseListener,ChosenConditionPopuWindow.chosenConditionListener{

	/**
	 * Result of inflating the fragment layout; initView builds the screen only while this is null.
	 */
	private View view ; //加载区域
	/****************************命令中心**********************/
	private AbsListControlCmd jobControlCmd ; //命令中心
	/**********************定义筛选相关变量************************/
	private TextView address ,chose_hy,chose_xinshui,chose_saixuan; //区域、行业、薪水
	/**
	 * Popups are created lazily by their getters and then reused, so listeners and sizes are fixed
	 * at first use.
	 */
	private CityChoosePopuWindow choosePopuWindow ; //区域筛选窗口
	private ChosenConditionPopuWindow conditionPopuWindow; //行业筛选窗口
	private ChosenConditionPopuWindow conditionXinShuiPopuWindow; //薪水筛选窗口

	
	/**
	 * Created lazily by getSearchMd, replaced by moreCondition, and filled by historyChoose; it is
	 * what gets passed to ShaiXuanAct.
	 */
	private SearchMd mo = null ;
	/**
	 * Each condition keeps a display string and an id: ids go into the request, and both go into
	 * the search history record. All start empty.
	 */
	private String  workYear = "" , workYearid = "";
	private String timeSearch = "", timeSearchId = "";
	private String  xl = "",xlId = "";
	/**
	 * tradeid may stay empty; every request and history record substitutes "1000" for it through
	 * StringUtil.formatString.
	 */
	private String  xinshui = "",xinshuiid = "" , regionId = "" ,workType = "" ,tradeid = "",keyWord = "";
	
	/**
	 * Used to turn the current city name into regionId in initView.
	 */
	private BasicInfoTableDao basicInfoDao = null;

	
	/******************************Adapter************************/
	private LookUpJobAdapter adapter ;
	
	/*******************命令中心Mediator的名字********************/
	private String mediatorName = "";
	private PullDownView pullDownView;
	private ListView listView ;
		/*******************数据源头********************/
	private ArrayList<BasicBean> dataList;
	/**
	 * Makes lazyLoadData send its request at most once per instance.
	 */
	private boolean hasLoad= false; //判断是否加载过网络数据
	
	/**
	 * Anchor for every drop-down popup, so they open just below the filter header.
	 */
	private View header_view ;
	
	
	
	/**
	 * One bean reused for every search; insertSearchJob overwrites its fields before each history
	 * lookup.
	 */
	private SearchInfoBean searchCondition;//搜索条件
	private SearchHistoryDao searchHistoryDao;
	/**
	 * Id of the history row matching the last search, either found or newly inserted.
	 */
	private long rowId;//记录搜索历史的表Row
	/**
	 * Inflated once in the constructor and used only by the city popup; the two condition popups
	 * inflate their own content.
	 */
	private View contentView = null ;
	/**
	 * Last region picked in the city popup, handed back to it when it reopens; historyChoose
	 * clears it.
	 */
	private NewCityBean cityBean = null ;
	private Activity activity ;
	private MyApplication app;
	/**
	 * 初始化
	 * @param activity
	 */
	public JobLayout(Activity activity) {
		super(activity);
		this.activity = activity;
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_city_choose, null);
		// app must be set before initView runs, since initView reads the current city from it.
		app = MyApplication.getInstance();
			setOrientation(LinearLayout.VERTICAL);
			setBackgroundResource(R.drawable.background1);
			setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			// initView must come before initData, because initData attaches the adapter to
			// listView, which initView looks up.
			initView();
			initData();
	}
	
	public void initView(){
		if (view == null){
			basicInfoDao = new BasicInfoTableDao();
			searchCondition = new SearchInfoBean();
			// Default industry id, matching the "1000" fallback used when tradeid is empty.
			searchCondition.setHyId("1000");
			searchHistoryDao = new SearchHistoryDao(activity);
			
			// With attachToRoot set to true, inflate returns this layout itself, so later
			// findViewById calls search the inflated children.
			view  = LayoutInflater.from(activity).inflate(R.layout.fragment_look_up_job	, this,true);
			header_view = view.findViewById(R.id.header_view);
			
			
			
			//筛选添加点击事件
			address = (TextView) view.findViewById(R.id.chose_address);
			chose_hy = (TextView) view.findViewById(R.id.chose_hy);
			chose_xinshui =  (TextView) view.findViewById(R.id.chose_xinshui);
			chose_saixuan =  (TextView) view.findViewById(R.id.chose_saixuan);
			// Starts from the app's current city: its name becomes the label and basicInfoDao
			// supplies regionId. With no city, the label is "全国" and regionId is "100000".
			if(app.getCurCity()!=null&&!app.getCurCity().equals("")){
				// 设置当前定位城市
				address.setText(app.getCurCity());
				regionId = basicInfoDao.getAreaName(app.getCurCity());
			}else{
				address.setText("全国");
				regionId="100000";
			}
			address.setOnClickListener(this);
			chose_hy.setOnClickListener(this);
			chose_xinshui.setOnClickListener(this);
			chose_saixuan.setOnClickListener(this);
			
			 
			pullDownView =  (PullDownView) view.findViewById(R.id.pullDownView);
			listView =(ListView) view.findViewById(R.id.data_list);
			// A transparent divider, zero divider height and a transparent selector together hide
			// the row separators and the pressed highlight.
			listView.setDivider(getResources().getDrawable(android.R.color.transparent));
			listView.setDividerHeight(0);
			listView.setSelector(android.R.color.transparent);
		}else{
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
	
	/**
	 * Builds the request from the current filter fields. The last argument is fixed at 0 here,
	 * just as in lazyLoadData.
	 */
	public void searchJob(){
		if (jobControlCmd != null){
			JSONObject json = JsonParams.searchZpList(regionId, StringUtil.formatString(tradeid, "1000"), keyWord, workYearid , timeSearchId, xlId, xinshuiid, workType, 0);
			// Every command setting is applied before prepareStartDataTask, so the task starts
			// with this request and these send and receive names.
			jobControlCmd.setPullDownView(pullDownView);
        	jobControlCmd.setFunc("searchZp");
        	jobControlCmd.setOp("zp_info_busi");
      		jobControlCmd.setJSONParams(json);
      		jobControlCmd.setMediatorName(mediatorName);
      		jobControlCmd.setRecvCmdName("RES_GET_JOB");
      		jobControlCmd.setSendCmdName("CMD_GET_JOB");
      		jobControlCmd.setIs_list(true);
            jobControlCmd.prepareStartDataTask();
            
		}
	}
	
	
	/**
	 * Only stores the keyword; a search needs statrtSearch or refreshSearchJob.
	 */
	public void setKeyWord(String keyword){
		this.keyWord = keyword;
	}
	
	public PullDownView getPullDownView(){
		return pullDownView;
	}
	
	public BaseAdapter getAdapter(){
		return adapter;
	}
	
	public ArrayList<BasicBean> getDataSource(){
		return this.dataList;
	}
	
	public void initData(){
		
		// The adapter holds this same list instance, which is why refreshData refills it in place
		// instead of replacing it.
		dataList =  new ArrayList<BasicBean>();
		adapter = new LookUpJobAdapter(dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	
	/**
	 * 设置JobController
	 * 
	 * @param jobControlCmd
	 */
	public void setJobControlCmd(AbsListControlCmd jobControlCmd) {
		this.jobControlCmd = jobControlCmd;
	}
	
	public void setMediatorName(String mediatorName){
		this.mediatorName = mediatorName;
	}

	/***************************搜索职位开始**************************/
	public void statrtSearch() {

		// Sends first, then records history; the history record is written even when no command is
		// set.
		searchJob();
		insertSearchJob();

	}
	/**插入每一条搜索语句*/
	public void insertSearchJob(){
		// Copies every current condition into the reused bean. The region name is read from the
		// address label's text rather than from a field.
		searchCondition.setPerid(MyApplication.getInstance().getPersonSession().getPersonId());
		searchCondition.setWorktype(workType);
		searchCondition.setKeyWords(keyWord);
		searchCondition.setRegionId(regionId);
		searchCondition.setRegionName(address.getText().toString());
		searchCondition.setWorkyear(workYear);
		searchCondition.setWorkyearid(workYearid);
		searchCondition.setFbtime(timeSearch);
		searchCondition.setFbtimeid(timeSearchId);
		searchCondition.setSalary(xinshui);
		searchCondition.setSalaryid(xinshuiid);
		searchCondition.setXueli(xl);
		searchCondition.setXueliid(xlId);
		searchCondition.setHyId(StringUtil.formatString(tradeid, "1000"));
		// A rowId of 0 is taken to mean no matching record, so identical conditions are stored
		// only once.
		rowId = searchHistoryDao.queryId(searchCondition);
		if(rowId==0){
			//当前条件不存在则插入当前条件
			rowId = searchHistoryDao.insertRecord(searchCondition);
		}
	}
	
	public void lazyLoadData() {
		if (!hasLoad) {
			// Set before building the request, so a second call sends nothing even if this one had
			// no command to send through.
			hasLoad = true;
			JSONObject json;
			
			// Keyword order: a session flagged isYjs searches "应届生"; otherwise a non-blank
			// intention job is used, then the trade job description, else no keyword. Only the
			// text before the first "/" is kept, so "销售/市场" becomes "销售".
			if (MyApplication.getInstance().getPersonSession().isYjs()){
				//如果是应届生，就用“应届生”去检索
				keyWord = "应届生";
				// Unlike searchJob, this first request sends only region, industry and keyword,
				// leaving the other conditions empty.
				json = JsonParams.searchZpList(regionId, StringUtil.formatString(tradeid, "1000"), keyWord, "", "", "", "", "", 0);
			}else {
				if (StringUtil.formatString(MyApplication.getInstance().getPersonSession().getIntention_job())){
				
					if (StringUtil.formatString(MyApplication.getInstance().getPersonSession().getTrade_job_desc())){
						json = JsonParams.searchZpList(regionId, StringUtil.formatString(tradeid, "1000"), "", "", "", "", "", "", 0);
						
					}else {
						String s = MyApplication.getInstance().getPersonSession().getTrade_job_desc();
						int i = s.indexOf("/");
						if (i != -1){
							s = s.substring(0, i);
						}
						keyWord = s;
						json = JsonParams.searchZpList(regionId, StringUtil.formatString(tradeid, "1000"), s, "", "", "", "", "", 0);
					}
					
				}else {
					//如果当前的求职意向不为空的话
					String s = MyApplication.getInstance().getPersonSession().getIntention_job();
					int i = s.indexOf("/");
					if (i != -1){
						s = s.substring(0, i);
					}
					keyWord = s;
					json = JsonParams.searchZpList(regionId, StringUtil.formatString(tradeid, "1000"), s, "", "", "", "", "", 0);
				}
			}
			// The first search is recorded in history before its request is sent.
			insertSearchJob();
			if (jobControlCmd != null){
				jobControlCmd.setPullDownView(pullDownView);
	        	jobControlCmd.setFunc("searchZp");
	        	jobControlCmd.setOp("zp_info_busi");
	      		jobControlCmd.setJSONParams(json);
	      		jobControlCmd.setMediatorName(mediatorName);
	      		jobControlCmd.setRecvCmdName("RES_GET_JOB");
	      		jobControlCmd.setSendCmdName("CMD_GET_JOB");
	      		jobControlCmd.setIs_list(true);
	            jobControlCmd.prepareStartDataTask();
			}
		}

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		EventStatUtil.visitCount(activity, "查看职位详情");
			Bundle bd = new Bundle();
			// Rows are cast to SearchFavorBean, so the adapter's items must be of that type. Their
			// ids and logo go to JobDetailActivity, together with noneStrType 2.
			SearchFavorBean bean = (SearchFavorBean) parent.getItemAtPosition(position);
			bd.putInt("noneStrType", 2);
			bd.putString("zwid", bean.getZwid());
			bd.putString("cname", bean.getCname());
			bd.putString("companyid", bean.getUid());
			bd.putString("logo", bean.getCompany_logo_url());
			Intent intent = new Intent(activity,JobDetailActivity.class);
			intent.putExtras(bd);
			activity.startActivity(intent);
		
	}
	
	/**
	 * Restores every condition from a saved history record into the fields, mo and the header
	 * labels, then runs the search. A null bean changes nothing.
	 */
	public void historyChoose(SearchInfoBean bean) {
		if (bean != null) {
			workType = bean.getWorktype();
			getSearchMd().getWorkType().setValueId(workType);
	        
			workYear = bean.getWorkyear();
	        workYearid = bean.getWorkyearid();
	        getSearchMd().getWorkYear().setValueId(workYearid);
	        getSearchMd().getWorkYear().setValueStr(workYear);
	        
	        timeSearch =  bean.getFbtime();
	        timeSearchId = bean.getFbtimeid();
	        getSearchMd().getPubshData().setValueId(timeSearchId);
	        getSearchMd().getPubshData().setValueStr(timeSearch);
			
			xl = bean.getXueli();
			xlId = bean.getXueliid();
			/*
			 * 初始化筛选项
			 */
			boolean isShaiXuan = false;
			// isShaiXuan is true when any of the four further conditions holds a real choice. For
			// example, workType "" with xl "本科" gives true, so that label gets the red arrow.
			if(!isHeGe(workType)
					||!isHeGe(workYear)
					||!isHeGe(timeSearch)
					||!isHeGe(xl)){
				isShaiXuan = true;
			}
			
			getSearchMd().getXl().setValueId(xlId);
			getSearchMd().getXl().setValueStr(xl);
			
			xinshui = bean.getSalary();
			xinshuiid = bean.getSalaryid();
			
	        /*
	         * 初始化地址和行业
	         */
	        regionId = bean.getRegionId();
	        // Clearing cityBean keeps the city popup from restoring an earlier pick;
	        // setStartLocation below positions it at the restored regionId instead.
	        cityBean = null;
	        address.setText(StringUtil.formatString(bean.getRegionName(), "全国"));
	        tradeid = StringUtil.formatString(bean.getHyId(), "1000");
	        keyWord = StringUtil.formatString(bean.getKeyWords(), "");
	        // The industry label falls back to "行业", but the arrow colour is decided with "不限" as
	        // the fallback, so a missing name shows a black arrow.
	        String hyName = BasicInfoTableDao.id2name(bean.getHyId(), 2);
	        chose_hy.setText(StringUtil.formatString(hyName, "行业"));
	        chose_xinshui.setText(StringUtil.formatString(bean.getSalary(), "月薪"));
	        visiableIconDownRed(StringUtil.formatString(bean.getRegionName(), "全国"),
	        		StringUtil.formatString(hyName, "不限"), 
	        		StringUtil.formatString(xinshui, "不限"), isShaiXuan);
	        getCityPopuWindow().setStartLocation(regionId);
	        statrtSearch();
		}
	}
	
	/**
	 * 创建行业筛选对象
	 * 
	 * @return
	 */
	public ChosenConditionPopuWindow getConditionPopuWindow() {
		// Width and height are read on every call but only used when the popup is first built, at
		// full width and 70% of the screen height (1920 px gives 1344).
		int width = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getWidth();
		int height = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getHeight();
		if (conditionPopuWindow == null) {
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.layout_city_choose, null);

			conditionPopuWindow = new ChosenConditionPopuWindow(
					getContext(), view, width, (int) (height * 0.7), NewChosenConditionControl.TABLE_NAME.TABLE_HY);

			conditionPopuWindow
					.setAnimationStyle(R.style.PopupWindowAnimation);
			conditionPopuWindow.setFocusable(true);
			conditionPopuWindow.setOutsideTouchable(true);
			conditionPopuWindow.setConditionPopuWindowListener(this);
			Drawable d = getContext().getResources().getDrawable(R.drawable.background1); 
			conditionPopuWindow.setBackgroundDrawable(d);
		}
		return conditionPopuWindow;
	}
	/**
	 * 创建薪水筛选对象
	 * 
	 * @return
	 */
	public ChosenConditionPopuWindow getConditionXinShuiPopuWindow() {
		// Same construction as the industry popup, but bound to the salary table.
		int width = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getWidth();
		int height = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getHeight();
		if (conditionXinShuiPopuWindow == null) {
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.layout_city_choose, null);

			conditionXinShuiPopuWindow = new ChosenConditionPopuWindow(
					getContext(), view, width, (int) (height * 0.7), NewChosenConditionControl.TABLE_NAME.TABLE_XINSHUI);

			conditionXinShuiPopuWindow
					.setAnimationStyle(R.style.PopupWindowAnimation);
			conditionXinShuiPopuWindow.setFocusable(true);
			conditionXinShuiPopuWindow.setOutsideTouchable(true);
			conditionXinShuiPopuWindow.setConditionPopuWindowListener(this);
			Drawable d = getContext().getResources().getDrawable(R.drawable.background1); 
			conditionXinShuiPopuWindow.setBackgroundDrawable(d);
		}
		return conditionXinShuiPopuWindow;
	}
	
	
	/**
	 * 创建城市筛选对象
	 * 
	 * @return
	 */
	public CityChoosePopuWindow getCityPopuWindow() {
		// Built with the regionId current at first use; later region changes reach it through
		// setCityBean or setStartLocation.
		if (choosePopuWindow == null) {
			int width = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getWidth();
			int height = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getHeight();
			choosePopuWindow = new CityChoosePopuWindow(
					getContext(), contentView, width, (int) (height * 0.7), regionId);
			
			choosePopuWindow
					.setAnimationStyle(R.style.PopupWindowAnimation);
			choosePopuWindow.setCityChooseListener(this);
			choosePopuWindow.setFocusable(true);
			choosePopuWindow.setOutsideTouchable(true);
			Drawable d = getContext().getResources().getDrawable(R.drawable.background1); 
			choosePopuWindow.setBackgroundDrawable(d);
		}
		return choosePopuWindow;
	}
	
	
	
	/** 加载区域相应的内容 */
	public void loadData(NewChosenConditionControl.TABLE_NAME tableName,String location, ChosenConditionPopuWindow popupWindow) {

		// Toggles: a showing popup is dismissed, otherwise it is positioned at the current
		// selection and dropped below the header. Tables other than the two listed are shown
		// without positioning.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			if (tableName.equals(NewChosenConditionControl.TABLE_NAME.TABLE_HY)) {
				popupWindow.locationSection(tableName, location);
			}else if (tableName.equals(NewChosenConditionControl.TABLE_NAME.TABLE_XINSHUI)){
				popupWindow.locationSection(tableName, location);
			}
			popupWindow.showAsDropDown(header_view, 0, 0);
		}
	}
	
	/*****************************重新搜索**********************/
	
	/**关键字搜索**/
	public void refreshSearchJob(String keyword){
		// The placeholder hint text counts as an empty keyword, so it is never sent as a search
		// term.
		if (keyword.equals("请输入搜索关键字"))
			keyword = "";
		setKeyWord(keyword);
		statrtSearch();
	}
	/**************************************************************************************************/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chose_address:
			if (getCityPopuWindow().isShowing()){
				getCityPopuWindow().dismiss();
			}else {
				// Reopening the city popup restores the last region picked there, if any.
				if (cityBean != null)
					getCityPopuWindow().setCityBean(cityBean);
				getCityPopuWindow().showAsDropDown(header_view, 0, 0);
			}
			break;
		case R.id.chose_hy:
			// The industry popup is positioned by id, with "1000" when none is chosen, while the
			// salary popup is positioned by its display name xinshui.
			loadData(NewChosenConditionControl.TABLE_NAME.TABLE_HY, StringUtil.formatString(tradeid, "1000"), getConditionPopuWindow());
			break;
		case R.id.chose_xinshui:
			loadData(NewChosenConditionControl.TABLE_NAME.TABLE_XINSHUI, xinshui, getConditionXinShuiPopuWindow());	
			break;
		case R.id.chose_saixuan:
			Intent moreConditionIntent = new Intent(activity, ShaiXuanAct.class);
			moreConditionIntent.putExtra("data", getSearchMd());
			// Passes mo to ShaiXuanAct and expects a result for request code 101.
			activity.startActivityForResult(moreConditionIntent, 101);
			break;
		default:
			break;
		}
	}
	/***
	 * 返回CityChoosePopuWindow对象
	 * @return
	 */
	public CityChoosePopuWindow getPopuWindow(){
		return choosePopuWindow;
	}
	
	/**
	 * Always returns an instance, even after moreCondition stored a null one.
	 */
	public SearchMd getSearchMd(){
		if(mo==null){
			mo = new SearchMd(); 
		}
		return mo;
	}
	
	/**更多条件回调函数**/
	public void moreCondition(SearchMd mod){
		
		mo = mod;
		//工作经验
		if(mo!=null&&mo.getWorkYear()!=null){
			workYear =  mo.getWorkYear().getValueStr();
			workYearid = mo.getWorkYear().getValueId();
		}else{
			workYear = "";
			workYearid = "";
		}
		//来源时间
		if(mo!=null&&mo.getPubshData()!=null){
			timeSearch = mo.getPubshData().getValueStr();
			timeSearchId = mo.getPubshData().getValueId();
		}else{
			timeSearch = "";
			timeSearchId = "";
		}
		//学历
        if(mo!=null&&mo.getXl()!=null){
        	xl = mo.getXl().getValueStr();
			xlId = mo.getXl().getValueId();
		}else{
			xl = "";
			xlId = "";
		}
        //工作性质
        if(mo!=null&&mo.getWorkType()!=null){
        	// Only the id is kept for workType, so its history record has no display string.
        	workType = mo.getWorkType().getValueId();
        }else{
        	workType = "";
        }
        boolean isShaiXuan = false;
		if(!isHeGe(workType)
				||!isHeGe(workYear)
				||!isHeGe(timeSearch)
				||!isHeGe(xl)){
			isShaiXuan = true;
		}
		if(isShaiXuan){
			chose_saixuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_red, 0);
		}else{
			chose_saixuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_black, 0);
		}
		statrtSearch();
	}
	
	/**
	 * 功能：判断条件是否为空，是否不限，是否全国
	 * **/
	public boolean isHeGe(String dateStr){
		boolean isEmpty = false;
		if(StringUtil.formatString(dateStr)
			||dateStr.equals("不限")
			||dateStr.equals("全国")){
			isEmpty = true;
		}
		return isEmpty;
	}
	
	public void historyData(SearchInfoBean infoBean) {
        historyChoose(infoBean);
        statrtSearch();
		
	}
	
	@Override
	public void refreshData(ArrayList<BasicBean> dataList,int type) {
		if (dataList != null && adapter != null){
			if (this.dataList.size() > 0)
				this.dataList.clear();
			this.dataList.addAll(dataList);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 当所有的搜索项都处于初始状态时，地区、行业、薪水所指定的颜色
	 * @param addressName
	 * @param hyName
	 * @param xinShuiName
	 * @param isShaiXuan
	 */
	public void visiableIconDownRed(String addressName,String hyName,String xinShuiName,boolean isShaiXuan){
		// A black arrow marks a condition left at its default, and red marks an active one; the
		// further-conditions label follows isShaiXuan.
		if(addressName.equals("全国")){
			address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_black, 0);
		}else{
			address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_red, 0);
		}
		if(hyName.equals("不限")){
			chose_hy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_black, 0);
		}else{
			chose_hy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_red, 0);
		}
		if(xinShuiName.equals("不限")){
			chose_xinshui.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_black, 0);
		}else{
			chose_xinshui.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_red, 0);
		}
		if(isShaiXuan){
			chose_saixuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_red, 0);
		}else{
			chose_saixuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_black, 0);
		}
	}

	@Override
	public void cityChooseCallBackAfter(NewCityBean bean) {
		cityBean = bean;
		address.setText(bean.getProvinceName());
		if(bean.getProvinceName().equals("全国")){
			address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_black, 0);
		}else{
			address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_red, 0);
		}
		regionId = bean.getProvinceId();
        statrtSearch();
	}

	@Override
	public void choseCondition(NewDataBean dataBean, NewChosenConditionControl.TABLE_NAME tableName) {
		if (tableName.equals(NewChosenConditionControl.TABLE_NAME.TABLE_HY)){
			chose_hy.setText(dataBean.getSelfName());
			tradeid = StringUtil.formatString(dataBean.getSelfId(), "1000");	
			if(dataBean.getSelfName().equals("不限")){
				chose_hy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_black, 0);
			}else{
				chose_hy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_red, 0);
			}
		}else if (tableName.equals(NewChosenConditionControl.TABLE_NAME.TABLE_XINSHUI)){
			chose_xinshui.setText(dataBean.getSelfName());
			xinshui = dataBean.getSelfName();
			xinshuiid = StringUtil.formatString(dataBean.getSelfId(), "");
			if(dataBean.getSelfName().equals("不限")){
				chose_xinshui.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_black, 0);
			}else{
				chose_xinshui.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows_job_down_red, 0);
			}
		}
		statrtSearch();
	}


	
}
