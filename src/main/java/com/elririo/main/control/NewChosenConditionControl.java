/*
 * Builds lists of NewDataBean choices for job-search condition pickers from two sources:
 * label/value string arrays loaded from Android resources in the constructor, and cursors from
 * BasicInfoTableDao. getParentAndChildDataList picks the source by TABLE_NAME and isAll. Database
 * cases go through queryData or queryDetailData, which choose a DAO query by itemType, and then
 * through getList, which turns rows into beans and closes the cursor. getNewDataBean looks up a
 * single row by id. Combinations that are not handled yield null rather than an empty list.
 */
package com.elririo.main.control;

import android.content.Context;
import android.database.Cursor;

import com.elririo.activity.R;
import com.elririo.db.BasicInfoTableDao;
import com.elririo.main.bean.db.NewDataBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

public class NewChosenConditionControl {
	
	public enum TABLE_NAME {
		//行业
		TABLE_HY,
		//薪水
		TABLE_XINSHUI,
		//筛选
		TABLE_SHAIXUAN,
		//工作年限
		TABLE_WORK_YEAR,
		//发布日期
		TABLE_PUBLISH_TIME,
		//学历要求
		TABLE_XUELI_YAOQIU,
		//工作类型
		TABLE_WORK_TYPE
	};
	
	private String[] yueXinData;
	private String[] yueXinDataValue;
	private String[] workYearData;
	private String[] workYearDataValue;
	private String[] workTypeData;
	private String[] workTypeDataValue;
	
	private BasicInfoTableDao basicInfoDao = new BasicInfoTableDao();
	
	/**
	 * Each label array is paired with a value array by index, so each pair of resource arrays must
	 * line up one-to-one, because getDataValueList depends on that.
	 */
	public NewChosenConditionControl(Context context){
		yueXinData = context.getResources().getStringArray(R.array.publish_money);
		yueXinDataValue = context.getResources().getStringArray(R.array.publish_money_value);
		workYearData = context.getResources().getStringArray(R.array.publish_data);
		workYearDataValue = context.getResources().getStringArray(R.array.publish_data_value);
		workTypeData = context.getResources().getStringArray(R.array.work_type);
		workTypeDataValue = context.getResources().getStringArray(R.array.work_type_value);
	}
	 /**
	  * 获取全部数据外加父数据
	  * @param tbName
	  * @param id
	  * @param itemType
	  * @param isAll
	  * @return
	  */
	public ArrayList<NewDataBean> getParentAndChildDataList(TABLE_NAME tbName, String id, int itemType, boolean isAll){
		// isAll selects the parent-level lists, and false selects child or flat lists. A table not
		// handled in the chosen branch, such as TABLE_WORK_YEAR with isAll true, falls through to
		// return null.
		if(isAll){
			// Any id for which StringUtil.formatString returns true is replaced with "0" before
			// the query.
			if(StringUtil.formatString(id))id = "0";
			if(TABLE_NAME.TABLE_HY.equals(tbName)){
				Cursor cursor = queryData(id, itemType);
				return getList(true,true,cursor);
			}else if(TABLE_NAME.TABLE_SHAIXUAN.equals(tbName)){
				return getShaiXuanParentList();
			}else if (TABLE_NAME.TABLE_XINSHUI.equals(tbName)){
				return getDataValueList(yueXinData, yueXinDataValue);
			}
		}else {
			if(TABLE_NAME.TABLE_HY.equals(tbName)){
				Cursor cursor = queryDetailData(id, itemType);
				return getList(false,true,cursor);
			}else if(TABLE_NAME.TABLE_WORK_TYPE.equals(tbName)){
				return getDataValueList(workTypeData, workTypeDataValue);
			}else if(TABLE_NAME.TABLE_WORK_YEAR.equals(tbName)){
				return getDataValueList(workYearData, workYearDataValue);
			}else if(TABLE_NAME.TABLE_PUBLISH_TIME.equals(tbName)){
				Cursor cursor = queryData(id, itemType);
				return getList(false,false,cursor);
			}else if(TABLE_NAME.TABLE_XUELI_YAOQIU.equals(tbName)){
				Cursor cursor = queryData(id, itemType);
				return getList(false,false,cursor);
			}
		}
		return null;
	}
	
	public NewDataBean getNewDataBean(String id){
		NewDataBean bean = null;
		// The query type is fixed at 2 whatever the caller wants, and queryData sends that same
		// code to getParentHyCursor.
		Cursor cursor = basicInfoDao.getItemCursor(id, 2);
		try {
			// Only the first row is read: the return inside the loop ends it, and finally still
			// closes the cursor. No row, a null cursor or any exception leaves bean null.
			while(cursor.moveToNext()){
				bean = new NewDataBean();
				String selfId = cursor.getString(cursor.getColumnIndex("selfId"));
				bean.setSelfId(selfId);
				String selfName = cursor.getString(cursor.getColumnIndex("selfName"));
				bean.setSelfName(selfName);
				String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
				bean.setParentId(parentId);
				// A NULL level column becomes "-1", which keeps it apart from the "0" and "1"
				// levels that getList assigns.
				if(!cursor.isNull(cursor.getColumnIndex("level"))){
					bean.setLevel(cursor.getString(cursor.getColumnIndex("level")));
				}else{
					bean.setLevel("-1");
				}
				return bean;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return bean;
	}
	
	private ArrayList<NewDataBean> getDataValueList(final String[] data, final String[] dataValue){
		ArrayList<NewDataBean> list = new ArrayList<NewDataBean>();
		// The loop runs over data's length and indexes dataValue with the same i, so a dataValue
		// shorter than data throws ArrayIndexOutOfBoundsException. Every bean gets level "0".
		for(int i =0; i < data.length; i++){
			NewDataBean bean = new NewDataBean();
			bean.setSelfName(data[i]);
			bean.setSelfId(dataValue[i]);
			bean.setLevel("0");
			list.add(bean);
		}
		return list;
	}
	
	
	/**
	 * 获取筛选父数据列表
	 * @return
	 */
	private ArrayList<NewDataBean> getShaiXuanParentList(){
		ArrayList<NewDataBean> list = new ArrayList<NewDataBean>();
		NewDataBean workBean = new NewDataBean();
		workBean.setSelfName("工作年限");
		list.add(workBean);
		
		NewDataBean timeBean = new NewDataBean();
		// Only the date and education entries get an itemType (3 and 5), while the work-year and
		// work-type entries keep NewDataBean's default.
		timeBean.setItemType(3);
		timeBean.setSelfName("发布日期");
		list.add(timeBean);
		
		NewDataBean xueliBeans = new NewDataBean();
		xueliBeans.setItemType(5);
		xueliBeans.setSelfName("学历要求");
		list.add(xueliBeans);
		
		NewDataBean workTypeBean = new NewDataBean();
		workTypeBean.setSelfName("工作类型");
		list.add(workTypeBean);
		
		return list;
	}
	
	/**
	 * 数据库cursor获取数据
	 * @param cursor
	 * @return
	 */
	private ArrayList<NewDataBean> getList(boolean isAll, boolean isHasLevel, Cursor cursor){
		ArrayList<NewDataBean> list = null;
		// A null or closed cursor, for example from an itemType that neither query method handles,
		// returns null instead of an empty list.
		if(cursor!=null && !cursor.isClosed()){
			list = new ArrayList<NewDataBean>();
			try {
				while(cursor.moveToNext()){
					NewDataBean bean = new NewDataBean();
					String selfId = cursor.getString(cursor.getColumnIndex("selfId"));
					bean.setSelfId(selfId);
					String selfName = cursor.getString(cursor.getColumnIndex("selfName"));
					bean.setSelfName(selfName);
					String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
					bean.setParentId(parentId);
					// Level is written only when isHasLevel is true: "0" for parent lists and "1"
					// for child rows. The publish-time and education lists leave it unset.
					if(isHasLevel){
						if(isAll){
							bean.setLevel("0");
						}else{
							bean.setLevel("1");
						}
					}
					list.add(bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(!cursor.isClosed()){
					cursor.close();
				}
			}
		}
		return list;
	}
	
	private Cursor queryData(String id,int itemType){
		Cursor cursor = null;
		// Maps itemType to a DAO query. For example, 21 goes to getEduCursor, 2 to
		// getParentHyCursor and 14 to getOneLevelCursor, while any type not listed, such as 26,
		// leaves cursor null.
		switch (itemType) {
		case 0:
		case 1:
		case 10:
		case 11:
		case 22:
			cursor = basicInfoDao.getParentCursor(id,itemType);
			break;
		case 2:// 获取行业父数据
			cursor = basicInfoDao.getParentHyCursor(id,itemType);// 行业
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 23:
		case 24:
		case 25:
			cursor = basicInfoDao.getOneLevelCursor(id,itemType);
			break;
		case 21://获取学历
			cursor = basicInfoDao.getEduCursor(id,itemType);
			break;
		}
		return cursor;
	}	
	
	private Cursor queryDetailData(String id,int itemType){
		Cursor cursor = null;
		// Only types 0, 1, 2, 10, 11 and 22 have child queries here, so every other itemType
		// returns null, which getList turns into a null list.
		switch (itemType) {
		case 0:
		case 1:
			cursor = basicInfoDao.getChildCursorIn(id,itemType);
			break;
		case 10:
		case 11:
			cursor = basicInfoDao.getChildCursorNo(id,itemType);
			break;
		case 2:// 获取行业子数据
			cursor = basicInfoDao.getChildHyCursor(id,itemType);// 子行业
			break;
		case 22:
			cursor = basicInfoDao.getChildCursor(id,itemType);
			break;
		}
		return cursor;
	}
	
}
