/*
 * Shows a full-size popup with three linked region columns (provinces, cities, counties), filled
 * from the region_web table by looking up each row's children through parentId, with top-level
 * rows under "0". Item clicks, initData at construction and setStartLocation later all refill the
 * lower columns, mark one row per column through setChoosen, and leave the picked region in
 * afterBean. The three ArrayLists are shared with their CityAdapters, so they are cleared and
 * refilled rather than replaced. Scrolls to marked rows are posted to the main looper. The confirm
 * button dismisses the popup and hands afterBean to the CityChooseListener, or toasts when it is
 * null.
 */
package com.elririo.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.main.bean.NewCityBean;
import com.elririo.main.db.AddressDataBase;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;

public class CityChoosePopuWindow extends PopupWindow implements View.OnClickListener{
	private Context context=null;
	private ListView provinceListView =null;  //省级视图
	private CityAdapter provinceAdapter =null;
	private ArrayList<NewCityBean> provinceArrayList =null;
	
	private ListView cityListView =null;  //市级视图
	private CityAdapter cityAdapter =null;
	private ArrayList<NewCityBean> cityArrayList =null;
	
	private ListView xianListView =null;
	private CityAdapter xianAdapter =null;   //县级视图
	private ArrayList<NewCityBean> xianArrayList =null;
	
	private AddressDataBase dataBase =null;   //数据库
	
	private Button dialogSure; //确定按钮
	/**
	 * Row indices read by the posted scroll runnables; they are fields so a runnable sees the
	 * value current when it runs.
	 */
	private int position=0;  //记录省级点击位置
	private int currentIndex=0;  //记录市级点击位置
	private int position2=0; //记录县级点击位置
	/**
	 * Result passed to the listener on confirm; it holds the row last marked or clicked, and null
	 * produces a toast instead of a callback.
	 */
	private NewCityBean afterBean =null;  //最后的地区对象
	private CityChooseListener listener;  //回调
	
	private View LayoutView=null;
	/**
	 * Called once per confirm, after the popup has already been dismissed.
	 */
	public interface CityChooseListener{
		public void cityChooseCallBackAfter(NewCityBean afterBean);
	}
	
	@SuppressWarnings("deprecation")
	public CityChoosePopuWindow(Context context,View convertView,int screenWidth,int screenHeight,String nowRegionId) {
		super(convertView);
		LayoutView = convertView;
		setWidth(screenWidth);
		setHeight(screenHeight);
		// The database and the context field must be set before initView, because initData queries
		// the database at once and its toast reads the field.
		dataBase =new AddressDataBase();
		this.context =context;
		initView(context,screenHeight,nowRegionId,LayoutView);
	}
	
	public void initView(final Context context,int screenHeight,String regionId,View LayoutView){
		dialogSure =(Button)LayoutView.findViewById(R.id.dialogSure);
		dialogSure.setOnClickListener(this);
		
		provinceListView =(ListView)LayoutView.findViewById(R.id.leftListView);
		// The listeners read the list fields only at click time, so they can be attached before
		// the lists are created below.
		provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				NewCityBean leftBean =provinceArrayList.get(pos);
				// The nationwide entry becomes the result, the row with id "100000" is marked, and
				// both lower lists are emptied.
				if(leftBean.getProvinceName().equals("全国")){
					afterBean =leftBean;
					setChoosen("100000",provinceArrayList);
					cityArrayList.clear();
					xianArrayList.clear();
				}else{
					// setChoosen below matches the clicked row and stores it back into afterBean,
					// so a province click leaves that province as the result.
					afterBean =null;
					setChoosen(leftBean.getProvinceId(),provinceArrayList);
					cityArrayList.clear();
					cityArrayList.addAll(loadProvinceList(leftBean));
					// Counties are reloaded only when the province has cities; otherwise the city
					// column is hidden and the county list is left as it was.
					if(cityArrayList.size()>0){
						cityListView.setVisibility(View.VISIBLE);
						leftBean =cityArrayList.get(0);
						xianArrayList.clear();
						xianArrayList.addAll(loadProvinceList(leftBean));
					}else{
						cityListView.setVisibility(View.GONE);
					}
					// With no counties for the first city, setShow clears isShow on every city
					// row, the flag CityAdapter reads for its next-level marker.
					if(xianArrayList.size()>0){
						xianListView.setVisibility(View.GONE);
					}else{
						xianListView.setVisibility(View.GONE);
						setShow(cityArrayList);
					}
				}
				// A province click can change marks in the first list and the contents of the
				// other two, so all three adapters are notified.
				provinceAdapter.notifyDataSetChanged();
				cityAdapter.notifyDataSetChanged();
				xianAdapter.notifyDataSetChanged();
			}
		});
		
		cityListView =(ListView)LayoutView.findViewById(R.id.middleListView);
		// City click: marks the city, makes it the result and reloads its counties; the province
		// column is untouched.
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				NewCityBean middBean =cityArrayList.get(pos);
				setChoosen(middBean.getProvinceId(),cityArrayList);
				xianArrayList.clear();
				xianArrayList.addAll(loadProvinceList(middBean));
				if(xianArrayList.size()>0){
					xianListView.setVisibility(View.GONE);
				}else{
					xianListView.setVisibility(View.GONE);
				}
				afterBean=middBean;
				cityAdapter.notifyDataSetChanged();
				xianAdapter.notifyDataSetChanged();
			}
		});
		
		xianListView =(ListView)LayoutView.findViewById(R.id.rightListView);
		xianListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				NewCityBean rightBean =xianArrayList.get(pos);
				setChoosen(rightBean.getProvinceId(),xianArrayList);
				afterBean = rightBean;
				xianAdapter.notifyDataSetChanged();
			}
		});
		
		// The adapters keep these list objects, so every later update must clear and refill them
		// in place.
		provinceArrayList =new ArrayList<NewCityBean>();
		if(provinceAdapter==null){
			provinceAdapter =new CityAdapter(context,provinceArrayList);
		}
			
		cityArrayList =new ArrayList<NewCityBean>();
		if(cityAdapter==null){
			cityAdapter =new CityAdapter(context,cityArrayList);
		}
		
		xianArrayList =new ArrayList<NewCityBean>();
		if(xianAdapter==null){
			xianAdapter =new CityAdapter(context,xianArrayList);
		}
		initData(regionId);
	}
	/*
	 * 初始化数据
	 */
	public void initData(String regionId){
		// Provinces are the rows whose parentId is "0", loaded by passing a bean whose provinceId
		// is "0".
		NewCityBean provinceBean =new NewCityBean();
		provinceBean.setProvinceId("0");
		provinceArrayList.clear();
		provinceArrayList.addAll(loadProvinceList(provinceBean));
		if(!StringUtil.formatString(regionId)){  //传入值
			NewCityBean bean =dataBase.getCityBean(regionId);
			// An id missing from the database leaves parentId empty; setChoosen then finds no
			// match and position falls back to 0.
			String parentId ="";
			if(bean!=null){
				parentId =bean.getParentId();
			}
			position=setChoosen(parentId,provinceArrayList);
			// A parent of "0" means the region is a province: its cities fill the middle list.
			if("0".equals(parentId)){
				NewCityBean leftBean =new NewCityBean();
				leftBean.setProvinceId(regionId);
				cityArrayList.clear();
				cityArrayList.addAll(loadProvinceList(leftBean));
				
				Handler mHandler =new Handler(Looper.getMainLooper());
				mHandler.post(new Runnable() {
					public void run() {
						provinceListView.setSelection(position);  // 滚动到指定位置
					}
				});
				// With the constructor on the main thread, the queued scroll runs after this
				// assignment and scrolls to the province's own row.
				position=setChoosen(regionId,provinceArrayList);
			}else{
				// Otherwise the region's siblings, the children of parentId, fill the city column;
				// the parentId set on middleBean does not affect the query.
				NewCityBean middleBean =new NewCityBean();
				middleBean.setProvinceId(parentId);
				middleBean.setParentId(regionId);
				cityArrayList.clear();
				cityArrayList.addAll(loadProvinceList(middleBean));
				
				NewCityBean rightBean =new NewCityBean();
				rightBean.setProvinceId(regionId);
				currentIndex= setChoosen(rightBean.getProvinceId(),cityArrayList);
				if(cityArrayList.size()>0){
					cityListView.setVisibility(View.VISIBLE);
					// The bean is reused with provinceId switched to the region, so the county
					// list receives the region's children.
					middleBean.setProvinceId(regionId);
					xianArrayList.clear();
					xianArrayList.addAll(loadProvinceList(middleBean));
					if(xianArrayList.size()>0){
						xianListView.setVisibility(View.GONE);
					}else{
						xianListView.setVisibility(View.GONE);
						setShow(cityArrayList);
					}
				}else{
					cityListView.setVisibility(View.GONE);
				}
				
				Handler mHandler =new Handler(Looper.getMainLooper());
				mHandler.post(new Runnable() {
					public void run() {
						provinceListView.setSelection(position);  // 滚动到指定位置
						cityListView.setSelection(currentIndex);
					}
				});
			}
		}else{  //未传入值
			// With no region given, the first province and its first city are preselected, and
			// setChoosen makes the first province the result.
			if(provinceArrayList.size()>0){
				NewCityBean leftBean = provinceArrayList.get(0);
				cityArrayList.clear();
				cityArrayList.addAll(loadProvinceList(leftBean));
				setChoosen(leftBean.getProvinceId(),provinceArrayList);
				if(cityArrayList.size()>0){
					cityListView.setVisibility(View.VISIBLE);
					NewCityBean middBean =cityArrayList.get(0);
					xianArrayList.clear();
					xianArrayList.addAll(loadProvinceList(middBean));
					if(xianArrayList.size()>0){
						xianListView.setVisibility(View.GONE);
					}else{
						xianListView.setVisibility(View.GONE);
						setShow(cityArrayList);
					}
				}else{
					cityListView.setVisibility(View.GONE);
				}
			}else{
				ToastHelper.showMsgShort(context, "省级列表加载出错,无法展示!");
			}
		}
		
		// Adapters are attached only after the lists are filled, so the first layout already shows
		// the loaded rows.
		provinceListView.setAdapter(provinceAdapter);
		cityListView.setAdapter(cityAdapter);
		xianListView.setAdapter(xianAdapter);
	}
	/**
	 * 设置展示位置
	 * @param regionId 地区id
	 */
	public void setStartLocation(String regionId){
		// Repositions an open popup for a region id; the database row's level decides which
		// columns are rebuilt, and a level that formatNum maps to none of 1, 2 or 3 changes
		// nothing.
		NewCityBean bean =dataBase.getCityBean(regionId);
		// An unknown id falls back to the nationwide row, id "100000", with both lower columns
		// hidden.
		if(bean==null){
			cityListView.setVisibility(View.GONE);
			xianListView.setVisibility(View.GONE);
			position=setChoosen("100000",provinceArrayList);
			Handler mHandler =new Handler(Looper.getMainLooper());
			mHandler.post(new Runnable() {
				public void run() {
					provinceListView.setSelection(position);  // 滚动到指定位置
				}
			});
			provinceAdapter.notifyDataSetChanged();
		}else{
			// Level 3 walks up from the county to its city and province; if the parent's level is
			// not 2, nothing changes.
			if(StringUtil.formatNum(bean.getLevel(),1)==3){  //县级
				String cityId =bean.getParentId();
				NewCityBean shijiBean=dataBase.getCityBean(cityId);
				if(StringUtil.formatNum(shijiBean.getLevel(),1)==2){  //市级
					String provinceId =shijiBean.getParentId();
					provinceListView.setVisibility(View.VISIBLE);
					position=setChoosen(provinceId,provinceArrayList);
					
					NewCityBean provinceBean =new NewCityBean();
					provinceBean.setProvinceId(provinceId);
					cityArrayList.clear();
					cityArrayList.addAll(loadProvinceList(provinceBean));
					// Marks the city, then the county, in the freshly loaded lists, so afterBean
					// ends as the county passed in.
					currentIndex=setChoosen(shijiBean.getProvinceId(),cityArrayList);
					
					cityListView.setVisibility(View.VISIBLE);
					xianArrayList.clear();
					xianArrayList.addAll(loadProvinceList(shijiBean));
					xianListView.setVisibility(View.GONE);
					position2=setChoosen(bean.getProvinceId(),xianArrayList);
					
					Handler mHandler =new Handler(Looper.getMainLooper());
					mHandler.post(new Runnable() {
						public void run() {
							provinceListView.setSelection(position);  // 滚动到指定位置
							cityListView.setSelection(currentIndex);  // 滚动到指定位置
							xianListView.setSelection(position2);
						}
					});
					provinceAdapter.notifyDataSetChanged();
					cityAdapter.notifyDataSetChanged();
					xianAdapter.notifyDataSetChanged();
				}
			}else if(StringUtil.formatNum(bean.getLevel(),1)==2){  //市级
				// Level 2: the city's siblings fill the middle column and its own children fill
				// the county list; afterBean ends as this city.
				String provinceId =bean.getParentId();  //父级
				provinceListView.setVisibility(View.VISIBLE);
				position=setChoosen(provinceId,provinceArrayList);
				NewCityBean provinceBean =new NewCityBean();
				provinceBean.setParentId(provinceId);
				provinceBean.setProvinceId(provinceId);
				cityArrayList.clear();
				cityArrayList.addAll(loadProvinceList(provinceBean));
				currentIndex=setChoosen(bean.getProvinceId(),cityArrayList);
				
				cityListView.setVisibility(View.VISIBLE);  //市级列表
				Handler mHandler =new Handler(Looper.getMainLooper());
				mHandler.post(new Runnable() {
					public void run() {
						provinceListView.setSelection(position);  // 滚动到指定位置
						cityListView.setSelection(currentIndex);  // 滚动到指定位置 
					}
				});
				xianArrayList.clear();
				xianArrayList.addAll(loadProvinceList(bean));
				if(xianArrayList.size()>0){
					xianListView.setVisibility(View.GONE);
					xianAdapter.notifyDataSetChanged();
				}else{
					xianListView.setVisibility(View.GONE);
					setShow(cityArrayList);
				}
				provinceAdapter.notifyDataSetChanged();
				cityAdapter.notifyDataSetChanged();
			}else if(StringUtil.formatNum(bean.getLevel(),1)==1){  //省级
				// Level 1: only the province is marked, so afterBean stays the province while its
				// cities and the first city's counties load.
				provinceListView.setVisibility(View.VISIBLE);
				position=setChoosen(bean.getProvinceId(),provinceArrayList);
				Handler mHandler =new Handler(Looper.getMainLooper());
				mHandler.post(new Runnable() {
					public void run() {
						provinceListView.setSelection(position);  // 滚动到指定位置
					}
				});
				cityArrayList.clear();
				cityArrayList.addAll(loadProvinceList(bean));
				if(cityArrayList.size()>0){
					cityListView.setVisibility(View.VISIBLE);
					xianArrayList.clear();
					xianArrayList.addAll(loadProvinceList(cityArrayList.get(0)));
					if(xianArrayList.size()>0){
						xianListView.setVisibility(View.GONE);
						xianAdapter.notifyDataSetChanged();
					}else{
						xianListView.setVisibility(View.GONE);
						setShow(cityArrayList);
					}
				}else{
					cityListView.setVisibility(View.GONE);
				}
				provinceAdapter.notifyDataSetChanged();
				cityAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 设置是否有下一级
	 */
	private void setShow(ArrayList<NewCityBean> dataList) {
		// Applied to a column when its first row has no children.
		for(NewCityBean bean:dataList){
			bean.setShow(false);
		}
	}
	
	/*
	 * 设置是否选中
	 */
	private int setChoosen(String provinceId,ArrayList<NewCityBean> dataList){
		// This writes the field afterBean as well as returning the index. A posted scroll runnable
		// reads position when it runs, not when it is posted.
		int index=0;
		// Returns the index of the last matching row, or 0 when nothing matches or the list is
		// null; with no match afterBean is not written. Example: marking "B" in [A, B, C] flags
		// only B and returns 1.
		for(int i=0;dataList!=null&&i<dataList.size();i++){
			NewCityBean bean =dataList.get(i);
			if(bean.getProvinceId().equals(provinceId)){
				bean.setChoosen(true);
				afterBean=bean;
				index =i;
			}else{
				bean.setChoosen(false);
			}
			dataList.set(i, bean);
		}
		return index;
	}
	/*
	 * 加载数据
	 */
	private ArrayList<NewCityBean> loadProvinceList(NewCityBean provinceBean){
		// Fetches the rows whose parentId equals the bean's provinceId; no other field of the bean
		// is read.
		return dataBase.getProvinceList("select * from region_web where parentId=?",new String[]{provinceBean.getProvinceId()} );
	}
	/*
	 * 设置监听
	 */
	public void setCityChooseListener(CityChooseListener listener){
		this.listener=listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialogSure:
			// Dismissal comes before the null check, so the popup closes even when only the toast
			// follows.
			if(isShowing()){
				dismiss();
			}
			if(afterBean==null){
				ToastHelper.showMsgShort(context, "请先选择一个地区");
			}else{
				if(listener!=null){
					listener.cityChooseCallBackAfter(afterBean);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sets the result directly; the next confirm passes it unless a click or setChoosen replaces
	 * it first.
	 */
	public void setCityBean(NewCityBean afterBean) {
		this.afterBean =afterBean;
	}
	
	public class CityAdapter extends BaseAdapter{
		private Context context=null;
		private ArrayList<NewCityBean> list =null;
		public CityAdapter(Context context,ArrayList<NewCityBean> list){
			this.context =context;
			this.list =list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			// The row position serves as the id, so ids change whenever a list is refilled.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh =null;
			// Recycled rows reuse the ViewHolder stored in the tag instead of calling findViewById
			// again.
			if(convertView==null){
				vh =new ViewHolder();
				convertView =LayoutInflater.from(context).inflate(R.layout.layout_city_choose_item, null);
				vh.tvCityValue=(TextView)convertView.findViewById(R.id.tvCityValue);
				vh.tvRightShow=(TextView)convertView.findViewById(R.id.tvRightShow);
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder)convertView.getTag();
			}
			NewCityBean bean =list.get(position);
			vh.tvCityValue.setText(bean.getProvinceName());
			// The next-level marker shows only for rows whose level is neither 3 nor 2, whose
			// isShow flag is set and that are not the nationwide entry.
			if(StringUtil.formatNum(bean.getLevel(), 3)==3){
				vh.tvRightShow.setVisibility(View.GONE);
			}else if(StringUtil.formatNum(bean.getLevel(), 3)==2){
				vh.tvRightShow.setVisibility(View.GONE);
			}else if(bean.isShow()&&(!bean.getProvinceName().equals("全国"))){
				vh.tvRightShow.setVisibility(View.VISIBLE);
			}else{
				vh.tvRightShow.setVisibility(View.GONE);
			}
			// Level-1 rows get a coloured background, check icon and red text when chosen and
			// white otherwise; level-2 and level-3 rows use the selector background; any other
			// level is not restyled and keeps what its recycled view had.
			if(bean.isChoosen()&&StringUtil.formatNum(bean.getLevel(), 3)==1){
				convertView.setBackgroundColor(context.getResources().getColor(R.color.choose_eara_item_press_color));
				vh.tvCityValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gou,0,0,0);
				vh.tvCityValue.setTextColor(context.getResources().getColor(R.color.red_light));
			}else if(StringUtil.formatNum(bean.getLevel(), 3)==1&&(!bean.isChoosen())){
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
				vh.tvCityValue.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
				vh.tvCityValue.setTextColor(context.getResources().getColor(R.color.teacher_black));
			}else if(bean.isChoosen()&&(StringUtil.formatNum(bean.getLevel(), 3)==2||StringUtil.formatNum(bean.getLevel(), 3)==3)){
				vh.tvCityValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gou,0,0, 0);
				vh.tvCityValue.setTextColor(context.getResources().getColor(R.color.red_light));
				convertView.setBackgroundResource(R.drawable.choose_plate_item_selector);
			}else if((!bean.isChoosen())&&(StringUtil.formatNum(bean.getLevel(), 3)==2||StringUtil.formatNum(bean.getLevel(), 3)==3)){
				vh.tvCityValue.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
				vh.tvCityValue.setTextColor(context.getResources().getColor(R.color.teacher_black));
				convertView.setBackgroundResource(R.drawable.choose_plate_item_selector);
			}
			return convertView;
		}
		class ViewHolder{
			TextView tvCityValue;
			TextView tvRightShow;
		}
	}
}
