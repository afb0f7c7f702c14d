/*
 * Shows a pull-to-refresh list of job search results and lets the user narrow it by city, by
 * filters or by a saved history entry. onCreateView builds and caches the view, and
 * onActivityCreated creates the shared result list and adapter. lazyLoadData then wires
 * OriDataNetPostControlNew to the list and runs one initial search. Later searches go through
 * statrtSearch, which the onActivityResult branches call after updating the filter fields, and
 * which also records the filters in search history. The filter fields are the state shared between
 * these steps, and most come in pairs of display text and id.
 */
package com.elririo.job1001.findwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.LookUpJobAdapter;
import com.elririo.customview.PullDownView;
import com.elririo.db.BasicInfoTableDao;
import com.elririo.db.SearchHistoryDao;
import com.elririo.entity.SearchInfoBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.NextStepListener;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.job1001.findwork.mode.SearchMd;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.job.JobDetailActivity;
import com.elririo.manager.CityActivity;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

public class LookUpJobFragment extends Fragment implements  AdapterView.OnItemClickListener,SocialCallBack,NextStepListener,View.OnClickListener{
	private View view;
	private ListView listView;
	private TextView address;
	private PullDownView pullDownView;
	private Button btnSd;
	private  View header_view;
	private LookUpJobAdapter adapter;
	private ArrayList<BasicBean> dataList;	
	private OriDataNetPostControlNew dataControl;
	/**
	 * Request code for the city picker opened from the address label; onActivityResult checks for
	 * the same 291.
	 */
	private static final int SEARCH_CHOOSEN=291;
	/**
	 * Request code for a chosen search-history entry; onActivityResult expects a SearchInfoBean
	 * under the extra "bean".
	 */
	private static final int HISTORY_CHOOSEN=292;
	/**
	 * Static, so every instance shares it; onClick sets it to "0" before opening the city picker,
	 * and the SEARCH_CHOOSEN branch acts only when it parses to 0.
	 */
	private static String ItemType="0";

	/**
	 * Last filter selection returned under request code 101; each such result replaces it whole.
	 */
	private SearchMd mo=null;
	
	/**
	 * Each ...id field is passed to searchZpFromMobile, while its text partner is only stored in
	 * searchCondition for the history entry; an empty string means no filter.
	 */
	private String workYear="";
	private String workYearid="";
	private String timeSearch="";
	private String timeSearchId="";
	private String xl="";
	private String xlId="";
	private String xinshui="";
	private String xinshuiid="";
	/**
	 * Area id sent with every search; it comes from the saved city at creation, from the city
	 * picker, or from a history entry.
	 */
	private String regionId="";
	private String workType="";
	/**
	 * Set once in lazyLoadData and reused by every later statrtSearch; nothing else in this class
	 * changes it.
	 */
	private String keyWord="";
	private SearchInfoBean searchCondition;
	private SearchHistoryDao searchHistoryDao;
	/**
	 * Id of the history row that matches the last searchCondition, taken from queryId or from a
	 * new insert.
	 */
	private long rowId;
	
	/**
	 * Guards lazyLoadData so the initial search runs once per fragment instance.
	 */
	private boolean hasLoad=false;
	private BasicInfoTableDao basicInfoDao = null;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached in a field, so a recreated view hierarchy reuses it instead
		// of inflating again.
		if(null==view){
			basicInfoDao = new BasicInfoTableDao();
			searchCondition=new SearchInfoBean();
			// The same "1000" is passed as the third argument of every searchZpFromMobile call.
			searchCondition.setHyId("1000");
			
			searchHistoryDao=new SearchHistoryDao(getActivity());
			view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.fragment_look_up_job, null);
			header_view=view.findViewById(R.id.header_view);
			address=(TextView)view.findViewById(R.id.chose_address);
	        // A saved city name under "mData" sets the label and, through
	        // basicInfoDao.getAreaName, the regionId used by the first search; otherwise regionId
	        // stays empty.
	        String city = SharedPreferencesHelper.getString(getActivity(), "mData", "");
	        if(city != null && !city.equals("")){
				address.setText(city);
				regionId = basicInfoDao.getAreaName(city);
			}
	       
			if(btnSd!=null){
				btnSd.setOnClickListener(this);
			}
        	address.setOnClickListener(this);
        	
			pullDownView=(PullDownView)view.findViewById(R.id.pullDownView);
			listView = (ListView)view.findViewById(R.id.data_list);
			listView.setDivider(getResources().getDrawable(android.R.color.transparent));
			listView.setDividerHeight(2);
			listView.setSelector(android.R.color.transparent);
			if(mo==null){
				mo=new SearchMd();
			}
			
		}else {
	        // A reused view may still be attached to the previous container, and adding a view
	        // that already has a parent throws IllegalStateException, so it is detached first.
	        if(view.getParent()!=null){
	        	((ViewGroup) view.getParent()).removeView(view);
	        }
	    }
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter and dataList are created once, and the same list object is handed to
		// OriDataNetPostControlNew, so both work on one list.
		if(adapter==null){
			dataList=new ArrayList<BasicBean>();
			adapter=new LookUpJobAdapter(dataList);
		}
		// Must run after onCreateView, because lazyLoadData uses pullDownView and listView.
		lazyLoadData();
		
	}
	
	/**
	 * Searches again with the current filters and the first search's keyword, then copies the filters
	 * into searchCondition and records it in the search history. This relies on lazyLoadData having
	 * run first, since dataControl is created there.
	 */
	public void statrtSearch(){
		dataControl.searchZpFromMobile(MyApplication.getInstance().getPersonSession().getPersonId(), regionId, "1000", keyWord, workYearid, timeSearchId, xlId, xinshuiid, workType);
		dataControl.prepareStartDataTask();
		
		searchCondition.setPerid(MyApplication.getInstance().getPersonSession().getPersonId());
		searchCondition.setWorktype(workType);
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
		
		// A queryId result of 0 is taken to mean there is no matching row, so a new one is
		// inserted; a condition already found is not inserted twice.
		rowId = searchHistoryDao.queryId(searchCondition);
		if (rowId == 0) {
			rowId = searchHistoryDao.insertRecord(searchCondition);
		} 
		
		
	}
	
	/**
	 * Creates the data controller on first use and runs the first search, needing listView and
	 * pullDownView from onCreateView and the adapter from onActivityCreated.
	 */
	public void lazyLoadData(){
		if(!hasLoad){
			if(dataControl==null){
				dataControl = new OriDataNetPostControlNew(pullDownView,adapter,getActivity(),dataList);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(this);
				dataControl.setCallBack(this);
				dataControl.setNextStepListener(this);
			}
			
			hasLoad=true;
			// The keyword branch runs when StringUtil.formatString returns false for the session's
			// job description.
			if(!StringUtil.formatString(MyApplication.getInstance().getPersonSession().getTrade_job_desc())){
				String search=MyApplication.getInstance().getPersonSession().getTrade_job_desc();
				// Only the part before the first slash is kept, so "Java/Android" becomes "Java";
				// text without a slash is used whole.
				int i=search.indexOf("/");
				if(i!=-1){
					search=search.substring(0,i);
				}
				keyWord=search;
				// When isYjs is true, the fifth argument, which statrtSearch fills with
				// workYearid, is "0" instead of empty.
				if(MyApplication.getInstance().getPersonSession().isYjs()){
					dataControl.searchZpFromMobile(MyApplication.getInstance().getPersonSession().getPersonId(), regionId, "1000", search, "0", "", "", "","");
				}else{
					dataControl.searchZpFromMobile(MyApplication.getInstance().getPersonSession().getPersonId(), regionId, "1000", search, "", "", "", "","");

				}
			}else{
				if(MyApplication.getInstance().getPersonSession().isYjs()){
					dataControl.searchZpFromMobile(MyApplication.getInstance().getPersonSession().getPersonId(), regionId, "1000", "", "0", "", "", "","");
				}else{
					dataControl.searchZpFromMobile(MyApplication.getInstance().getPersonSession().getPersonId(), regionId, "1000", "", "", "", "", "","");

				}
			}
			
			// Called after searchZpFromMobile, the same order statrtSearch uses.
			dataControl.prepareStartDataTask();
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			Bundle bd=new Bundle();
			// The clicked row is cast to SearchFavorBean, and its job id, company name, company id
			// and logo URL go to JobDetailActivity with noneStrType 2.
			SearchFavorBean bean=(SearchFavorBean)parent.getItemAtPosition(position);
			bd.putInt("noneStrType", 2);
			bd.putString("zwid", bean.getZwid());
			bd.putString("cname", bean.getCname());
			bd.putString("companyid", bean.getUid());
			bd.putString("logo", bean.getCompany_logo_url());
			Intent intent=new Intent(getActivity(), JobDetailActivity.class);
			intent.putExtras(bd);
			startActivity(intent);
	}
	
	@Override
	public void taskCallBack(int requestCode, boolean result, Object parms) {
		
	}
	@Override
	public void nextStep(int action) {
		
	}
	
	/**
	 * Empties the filter pairs and the work type, leaving regionId, the address label and keyWord
	 * untouched.
	 */
	public void clearStr(){
		workYear="";
		workYearid="";
		timeSearch="";
		timeSearchId="";
		xl="";
		xlId="";
		xinshui="";
		xinshuiid="";
		workType="";
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without an Intent are ignored, so the filters and the list
		// stay as they were.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			
			// Code 101 carries a SearchMd under "data"; each filter group present copies its text
			// and id, while a missing group, or a null SearchMd, leaves that pair empty.
			case 101:   
				clearStr();
						
				mo=(SearchMd)data.getSerializableExtra("data");
				
				if(mo!=null&&mo.getWorkYear()!=null){
					workYear=mo.getWorkYear().getValueStr();
					workYearid=mo.getWorkYear().getValueId();
				}else{
					workYear="";
					workYearid="";
				}
				
				if(mo!=null&&mo.getPubshData()!=null){
					timeSearch=mo.getPubshData().getValueStr();
					timeSearchId=mo.getPubshData().getValueId();
				}else{
					timeSearch="";
					timeSearchId="";
				}
				
				if(mo!=null&&mo.getXl()!=null){
					xl=mo.getXl().getValueStr();
					xlId=mo.getXl().getValueId();
				}else{
					xl="";
					xlId="";
				}
				
				if(mo!=null&&mo.getDalary()!=null){
					xinshui=mo.getDalary().getValueStr();
					xinshuiid=mo.getDalary().getValueId();
				}else{
					xinshui="";
					xinshuiid="";
				}
				
				if(mo!=null&&mo.getWorkType()!=null){
					// Only the id of the work type is kept; it has no display text.
					workType=mo.getWorkType().getValueId();
				}else{
					workType="";
				}
				
				
				statrtSearch();
			break;
			case SEARCH_CHOOSEN: 
				// ItemType is parsed by ExceptionHelper.formatNum, with 0 as the default argument.
				int itemType=ExceptionHelper.formatNum(ItemType,0);
				switch (itemType) {
				case 0:  
					// The city is read back from the SharedPreferences keys cityName and cityId
					// rather than from the Intent; with nothing saved, the label shows 全国 and
					// regionId becomes empty.
					String selfName=SharedPreferencesHelper.getString(getActivity(), "cityName", "全国");
	        		String selfValue=SharedPreferencesHelper.getString(getActivity(), "cityId", "");
					address.setText(selfName);
					regionId=selfValue;
					statrtSearch();
				break;
			
				default:
					break;
				}
			break;
			case HISTORY_CHOOSEN:
				// A null bean leaves the current filters as they are, and the search still runs.
				historyChoose((SearchInfoBean)data.getExtras().getSerializable("bean"));
				statrtSearch();
			break;
			default:
				break;
			}
			
		}
	}
	
	/**
	 * Overwrites every filter field and the region from the history entry; the label falls back to
	 * 全国 through StringUtil.formatString.
	 */
	private void historyChoose(SearchInfoBean bean){
		
		if(bean!=null){
			workYear=bean.getWorkyear();
			workYearid=bean.getWorkyearid();
			timeSearch=bean.getFbtime();
			timeSearchId=bean.getFbtimeid();
			xl=bean.getXueli();
			xlId=bean.getXueliid();
			xinshui=bean.getSalary();
			xinshuiid=bean.getSalaryid();
			workType=bean.getWorktype();
			regionId=bean.getRegionId();
			address.setText(StringUtil.formatString(bean.getRegionName(), "全国"));

		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the address label is handled here.
		case R.id.chose_address:
			ItemType="0";
			Intent it=new Intent(getActivity(),CityActivity.class);
	        startActivityForResult(it,SEARCH_CHOOSEN);	
		break;
		
		default:               
			break;
		}
		
	}	
	/**
	 * Slides animView vertically; because of RELATIVE_TO_SELF the deltas are fractions of the
	 * view's own height, so going from 0 to -1 moves it up by its full height.
	 */
	public void startTransAnim(final View animView,final float fromYDelta,final float toYDelta){
		TranslateAnimation anim1 = new TranslateAnimation(0, 0,fromYDelta, toYDelta);
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
	    anim.setDuration(1000);
	    // Fill-after keeps the view at its end offset once the 1000 ms run finishes.
	    anim.setFillAfter(true);
	    anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Moving up (from greater than to) hides the view as the animation starts, while
				// moving down or not at all shows it.
				if(fromYDelta>toYDelta){
					animView.setVisibility(View.GONE);

				}else{
					animView.setVisibility(View.VISIBLE);

				}
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
	    // Clearing first stops any slide still running, so the new one starts from its own start
	    // offset.
	    animView.clearAnimation();
	    animView.startAnimation(anim);
	}

	@Override
	public void onDestroy() {
		// Skipped when onActivityCreated never ran, since the adapter is created there.
		if(adapter!=null){
			adapter.destoryBitmap();
		}
		super.onDestroy();
	}

	
	
}
