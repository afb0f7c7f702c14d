/*
 * Stores and reads two SQLite tables through one EGDataBase helper: applyed_info, which pairs a
 * zwid with a userId for each application, and elan_message, which holds personal activity
 * messages. Most methods take a fresh readable or writable handle from the helper, run one query
 * or a short run of statements, and close the handle before returning. The message readers turn
 * each row into a MessageBean with the same column-by-column mapping and build a LinkedList with
 * addFirst, which reverses the row order of their query. getMessageInfo also trims its list so
 * that only the first message of each of several type groups remains. Updates and deletes pick
 * rows by logsid, messageId, creatid, type, pic or a column named by the caller.
 */
package com.elririo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elririo.entity.MessageBean;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 申请记录与个人动态消息数据库操作
 */
public class ApplyedDataDao {

	/**
	 * The one helper shared by all methods; each call asks it for a database instead of keeping an
	 * open handle in a field.
	 */
	private EGDataBase egDataBase ;

	/**
	 * Only builds the helper; no database is opened until a method asks for one.
	 */
	public ApplyedDataDao(Context context) {
		egDataBase = new EGDataBase(context);
	}

	/**
	 * 
	 * 查询当前简历的申请
	 * 
	 */
	public boolean isExitInDB(String zwId,String userId) {
		// The result is true when at least one applyed_info row matches both zwId and userId,
		// because moveToFirst succeeds only on a non-empty cursor; a null userId returns false
		// without opening the database.
		boolean	result = false;
		if (userId != null) {
			SQLiteDatabase favorData = egDataBase.getReadableDatabase();
			String querySql = "select * from applyed_info where zwid =  ? and userId = ?";
			Cursor cursor = favorData.rawQuery(querySql, new String[] {zwId,userId});
				result = cursor.moveToFirst();
				cursor.close();
				favorData.close();
		}
		return result;
	}
	
	/**
	 * 
	 * 查询当前简历的申请数
	 * 
	 */
	public int getUserApplyedNums(String userId) {
		// The count is the number of rows fetched for userId, so three stored zwids give 3; a null
		// userId or no rows leaves 0.
		int favor_count = 0; 
		if (userId != null) {
			SQLiteDatabase favorData = egDataBase.getReadableDatabase();
			String querySql = "select * from applyed_info where userId =  ? ";
			Cursor cursor = favorData.rawQuery(querySql, new String[] {userId});
				if(cursor.moveToFirst()){
					favor_count = cursor.getCount();
				}
				cursor.close();
				favorData.close();
		}
		return favor_count;
	}


	/**
	 * 查询所有申请过的职位Id
	 * 
	 * @param ---用户Id
	 * 
	 * */
	public ArrayList<String> queryApplyed(String userId) {
		// The list is always created, so a null userId or a user with no applications gets an
		// empty list, never null; zwids keep the order SQLite returns them in.
		ArrayList<String> dataList = new ArrayList<String>();
		if (userId != null) {
			SQLiteDatabase favorData = egDataBase.getReadableDatabase();
			String querySQL = "select "+"zwid"+" from "+"applyed_info"+" where userId =  ?";
			Cursor cursor = favorData.rawQuery(querySQL, new String[] {userId });
			
			if (cursor != null) {
				// The cursor starts before the first row, so moveToNext alone visits each row
				// once.
				while (cursor.moveToNext()) {
					String zwId = cursor.getString(cursor.getColumnIndex("zwid"));
					dataList.add(zwId);
				}
	
			}
			cursor.close();
			favorData.close();
		}
		return dataList;
	}

	/**
	 * 删除一行
	 * 
	 */
	public void delApplyed(String zwid,String userId) {
		// The writable handle is taken before the null check; the delete runs only for a non-null
		// userId and removes every row with that zwid/userId pair, including repeated pairs.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		if (userId != null) {
			String delSQL = "delete from applyed_info where zwid = ? and userId = ?";
			favorData.execSQL(delSQL, new String[] { zwid, userId });
			favorData.close();
		}
	}
	
	/**
	 * 删除该用户所有的申请信息
	 * void
	 */
	public void delAllFavor(String userId) {
		// Removes all applications of the user in one statement; an unknown userId deletes
		// nothing.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		String delSQL = "delete from applyed_info where userId = ?";
		favorData.execSQL(delSQL, new String[] { userId });
		favorData.close();
	}

	
	/**
	 * 数据库存入一条申请信息
	 * 
	 * void
	 */
	public void insertApplyed(String zwId, String userId) {
		// No lookup for an existing pair is made here; callers can use isExitInDB first when a
		// second row for the same pair is unwanted, since getUserApplyedNums counts each stored
		// row.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		String insertSQL = "insert into applyed_info(zwid,userId) values(?,?)";
		String[] binds = new String[] { zwId, userId};
		favorData.execSQL(insertSQL, binds);
		favorData.close();
	}
	
	/**
	 * Each zwid is inserted as its own statement on one shared handle and outside any transaction,
	 * so a failure part-way leaves the earlier rows stored; an empty list opens and closes the
	 * database without writing, and a null userId does nothing.
	 */
	public void insertApplyedList(ArrayList<String> zwIdList, String userId) {
		if (userId != null) {
			SQLiteDatabase favorData = egDataBase.getWritableDatabase();
			for(String zwId:zwIdList){
				String insertSQL = "insert into applyed_info(zwid,userId) values(?,?)";
				String[] binds = new String[] { zwId, userId};
				favorData.execSQL(insertSQL, binds);
			}
			favorData.close();
		}
		
	}
	
	
	/**
	 * 插入个人动态消息数据库----初始数据（一览）
	 */
	public Cursor insertMessageInfo1() {
		// Writes one fixed first message into elan_message, with all seven column values given
		// inline below.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		String sql = "INSERT INTO elan_message (name , tit , pic , time, type, messageId, perid) "
				+ "VALUES (?,?,?,?,?,?,?)";

		Cursor cursor = favorData.rawQuery(sql, new String[] { "一览","欢迎来到一览职业成长社区","图片","1397527784000","518","016","yl1001" });
		// rawQuery only prepares its statement and runs it when the cursor is first used, so this
		// move is what actually executes the INSERT; without it no row would be written.
		cursor.moveToFirst();
		cursor.close();
		favorData.close();
		// The cursor is handed back already closed, so callers get no rows from it.
		return cursor;

	}
	/**
	 * Loads every message of perid with the latest time first, then keeps only the first entry of
	 * each type group {40, 50, 210}, {190, 250}, {180, 181}, {202} and {201}; messages of any
	 * other type all stay.
	 */
	public LinkedList<MessageBean> getMessageInfo(String perid) {
		// One flag per group records whether the group's first member has already been kept.
		boolean isHeader = false;
		boolean isHuida = false;
		boolean isfabiao = false;
		boolean isYaoqing = false;
		boolean isShenqing = false;
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		LinkedList<MessageBean> list = new LinkedList<MessageBean>();
		LinkedList<MessageBean> tempList = new LinkedList<MessageBean>();
		String sql = "select * from  elan_message where perid = ? order by time asc";
		Cursor cursor = favorData.rawQuery(sql, new String[] { perid });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MessageBean bean=new MessageBean();
				// Each column goes through StringUtil.formatString with a fallback value; isnew
				// falls back to "0" here, while getMessageByGroupId and getMessageByMId use
				// "null".
				bean.setName(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("name")),"null"));
				bean.setTit(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("tit")),"null"));
				bean.setPic_url(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("pic")),"null"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				// The stored time string is replaced by TimeUtil's formatted text before it
				// reaches the bean.
				time = TimeUtil.getFormatTime(time);
				bean.setTime(time);
				bean.setType(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("type")),"null"));
				bean.setMessageId(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("messageId")),"null"));
				bean.setDealtype(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("dealtype")),"null"));
				bean.setLogsid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("logsid")),"null"));
				bean.setCreatid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("creatid")),"null"));
				bean.setIsnew(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("isnew")),"0"));
				bean.setPerid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("perid")),"null"));
				// Rows arrive in ascending time and addFirst puts each in front, which reverses
				// them.
				list.addFirst(bean);
				cursor.moveToNext();
				
			}
		}
		// tempList is the copy that loses entries; list itself stays whole so the index loops
		// below walk it without positions shifting under removals.
		tempList.addAll(list);
		
		// list is newest first; keep only the first message of each type group below
		//--------类型 40/50/210
		for (int i = 0; i < list.size(); i++) {
			MessageBean databean=list.get(i);
			if(databean.getType().equals("40")||databean.getType().equals("50")||databean.getType().equals("210")){
				if(isHeader){
					tempList.remove(databean);
				}else{
					isHeader = true;
				}
			}
		}
		//--------类型 190/250
		for (int i = 0; i < list.size(); i++) {
			MessageBean databean=list.get(i);
			if(databean.getType().equals("190")||databean.getType().equals("250")){
				if(isfabiao){
					tempList.remove(databean);
				}else{
					isfabiao = true;
				}
			}
		}
		//--------类型 180/181
		for (int i = 0; i < list.size(); i++) {
			MessageBean databean=list.get(i);
			if("180".equals(databean.getType())||"181".equals(databean.getType())){
				if(isHuida){
					tempList.remove(databean);
				}else{
					isHuida = true;
				}
			}
		}
		
		//--------类型 202
		for (int i = 0; i < list.size(); i++) {
			MessageBean databean=list.get(i);
			if("202".equals(databean.getType())){
				if(isYaoqing){
					tempList.remove(databean);
				}else{
					isYaoqing = true;
				}
			}
		}
		
		//--------类型 201
		for (int i = 0; i < list.size(); i++) {
			MessageBean databean=list.get(i);
			if("201".equals(databean.getType())){
				if(isShenqing){
					tempList.remove(databean);
				}else{
					isShenqing = true;
				}
			}
		}
		// The trimmed copy replaces the contents of list, and the survivors keep their
		// latest-first order.
		list.clear();
		list.addAll(tempList);
		cursor.close();
		return list;
	}

	/**
	 * 按logsid更新个人动态消息数据库中的某个字段
	 */

	public void upDateMessageInfo(String type,String typeValue, String[] strArr) {
		// typeValue is written into the column named by type for every row whose logsid equals the
		// single value in strArr; type must be a column of elan_message.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(type, typeValue);
		favorData.update("elan_message", cv, "logsid = ?", strArr);
		favorData.close();
		favorData.close();
	}
	
	public void upDateIsNew(String[] strArr) {
		// Sets isnew to "0" on every message whose type equals the single value in strArr.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("isnew", "0");
		favorData.update("elan_message", cv, "type = ?", strArr);
		favorData.close();
		favorData.close();
	}
	public void upDateIsNewById(String type,String[] strArr) {
		// type is joined into the WHERE text as a column name, so it must name a column, and
		// strArr holds the one value that column must equal.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("isnew", "0");
		favorData.update("elan_message", cv, type+" = ?", strArr);
		favorData.close();
		favorData.close();
	}
	/**
	 * 按messageId和pic更新个人动态消息数据库中的某个字段
	 */

	public void upDateIntroAndShenQ(String type,String typeValue, String[] strArr) {
		// strArr needs two values, messageId first and pic second, in the order of the
		// placeholders.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(type, typeValue);
		favorData.update("elan_message", cv, "messageId = ? and pic = ?", strArr);
		favorData.close();
		favorData.close();
	}

	/**
	 * 从个人动态消息数据库按两个type取数据
	 */
	public LinkedList<MessageBean> getMessageByTypeInfo2(String[] type) {

		// type must hold exactly two values, one per placeholder; with no ORDER BY the list is
		// just the reverse of SQLite's return order, and isnew and perid are not read into the
		// beans.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		LinkedList<MessageBean> list = new LinkedList<MessageBean>();
		String sql = "select * from  elan_message where type=? or type=?";

		MessageBean bean = null;
		
		Cursor cursor = favorData.rawQuery(sql, type);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				bean = new MessageBean();
				bean.setName(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("name")),"null"));
				bean.setTit(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("tit")),"null"));
				bean.setPic_url(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("pic")),"null"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				time = TimeUtil.getFormatTime(time);
				bean.setTime(time);
				bean.setType(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("type")),"null"));
				bean.setMessageId(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("messageId")),"null"));
				bean.setDealtype(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("dealtype")),"null"));
				bean.setLogsid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("logsid")),"null"));
				bean.setCreatid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("creatid")),"null"));
				list.addFirst(bean);
				cursor.moveToNext();

			}
		}
		cursor.close();
		favorData.close();
		return list;
	}

	/**
	 * 插入个人动态消息数据库
	 */
	public Cursor insertMessageInfo(String[] strArr)
			throws Exception {
		// strArr must supply eleven values in the column order of the statement; as in
		// insertMessageInfo1, moveToFirst is what runs the INSERT, and the cursor returned is
		// already closed.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		String sql = "INSERT INTO elan_message (name , tit , pic , time, type, messageId, dealtype, logsid, creatid, isnew, perid) "
				+ "VALUES (?,?,?,?,?,?,?,?,?,?,?)";
		Cursor cursor = favorData.rawQuery(sql, strArr);
		cursor.moveToFirst();
		cursor.close();
		favorData.close();
		return cursor;

	}

	/**
	 * 从个人动态消息数据库按messageId删除数据
	 */
	public void DelMessageInfo(String[] position) throws Exception {

		// Deletes every message whose messageId equals the single value in position, which is
		// passed straight through as the bind arguments.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		favorData.delete("elan_message", "messageId=?", position);
		favorData.close();

	}
	/**
	 * 从个人动态消息数据库按指定字段删除数据
	 */
	public void DelMessageInfoByType(String type, String[] position) throws Exception {
		
		// type becomes part of the WHERE text as a column name, and position holds the value to
		// match.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		favorData.delete("elan_message", type+" = ? ", position);
		favorData.close();
		
	}

	/**
	 * 从个人动态消息数据库按type取数据
	 */
	public LinkedList<MessageBean> getMessageInfoByType(String type) {

		// Rows come without an ORDER BY and are reversed by addFirst; isnew and perid stay unset
		// on these beans.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		LinkedList<MessageBean> list = new LinkedList<MessageBean>();
		String sql = "select * from  elan_message where type = ?";

		MessageBean bean = null;
		Cursor cursor = favorData.rawQuery(sql, new String[] { type });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				bean = new MessageBean();
				bean.setName(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("name")),"null"));
				bean.setTit(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("tit")),"null"));
				bean.setPic_url(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("pic")),"null"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				time = TimeUtil.getFormatTime(time);
				bean.setTime(time);
				bean.setType(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("type")),"null"));
				bean.setMessageId(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("messageId")),"null"));
				bean.setDealtype(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("dealtype")),"null"));
				bean.setLogsid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("logsid")),"null"));
				bean.setCreatid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("creatid")),"null"));
				list.addFirst(bean);
				cursor.moveToNext();

			}
		}
		cursor.close();
		favorData.close();
		return list;
	}
	
	
	/**
	 * 从个人动态消息数据库取数据 多个type查询
	 */
	public LinkedList<MessageBean> getMessageInfoMoreByType(String type1,String type2) {

		// Rows of either type are merged in ascending time and then reversed by addFirst, so the
		// latest message of both types comes first.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		LinkedList<MessageBean> list = new LinkedList<MessageBean>();
		String sql = "select * from  elan_message where type = ? or  type = ? order by time asc";

		MessageBean bean = null;
		Cursor cursor = favorData.rawQuery(sql, new String[] { type1,type2 });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				bean = new MessageBean();
				bean.setName(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("name")),"null"));
				bean.setTit(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("tit")),"null"));
				bean.setPic_url(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("pic")),"null"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				time = TimeUtil.getFormatTime(time);
				bean.setTime(time);
				bean.setType(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("type")),"null"));
				bean.setMessageId(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("messageId")),"null"));
				bean.setDealtype(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("dealtype")),"null"));
				bean.setLogsid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("logsid")),"null"));
				bean.setCreatid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("creatid")),"null"));
				list.addFirst(bean);
				cursor.moveToNext();
			}
		}
		cursor.close();
		favorData.close();
		return list;
	}
	
	
	/**
	 * 从个人动态消息数据库按单个type取数据，按时间排序
	 */
	public LinkedList<MessageBean> getMessageInfoMoreByType1(String type) {
		
		// One-type form of the sorted reader: only rows of type are read, latest time first.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		LinkedList<MessageBean> list = new LinkedList<MessageBean>();
		String sql = "select * from  elan_message where type = ? order by time asc";
		
		MessageBean bean = null;
		Cursor cursor = favorData.rawQuery(sql, new String[] { type});
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				bean = new MessageBean();
				bean.setName(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("name")),"null"));
				bean.setTit(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("tit")),"null"));
				bean.setPic_url(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("pic")),"null"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				time = TimeUtil.getFormatTime(time);
				bean.setTime(time);
				bean.setType(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("type")),"null"));
				bean.setMessageId(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("messageId")),"null"));
				bean.setDealtype(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("dealtype")),"null"));
				bean.setLogsid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("logsid")),"null"));
				bean.setCreatid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("creatid")),"null"));
				list.addFirst(bean);
				cursor.moveToNext();
			}
		}
		cursor.close();
		favorData.close();
		return list;
	}


	/**
	 * 从个人动态消息数据库取数据 多个type查询
	 */
	public LinkedList<MessageBean> getMessageInfoMoreByType1(String type1,String type2,String type3) {

		// Three-type form: a row matching any of the three types appears once, and the merged list
		// starts with the latest time.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		LinkedList<MessageBean> list = new LinkedList<MessageBean>();
		String sql = "select * from  elan_message where type = ? or  type = ? or  type = ? order by time asc";

		MessageBean bean = null;
		Cursor cursor = favorData.rawQuery(sql, new String[] { type1,type2,type3});
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				bean = new MessageBean();
				bean.setName(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("name")),"null"));
				bean.setTit(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("tit")),"null"));
				bean.setPic_url(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("pic")),"null"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				time = TimeUtil.getFormatTime(time);
				bean.setTime(time);
				bean.setType(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("type")),"null"));
				bean.setMessageId(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("messageId")),"null"));
				bean.setDealtype(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("dealtype")),"null"));
				bean.setLogsid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("logsid")),"null"));
				bean.setCreatid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("creatid")),"null"));
				list.addFirst(bean);
				cursor.moveToNext();
			}
		}
		cursor.close();
		favorData.close();
		return list;
	}
	
	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		// Closes the helper's database; every method asks the helper again for a database, and the
		// helper reopens it on that request.
		egDataBase.close();
	}
	
	/**
	 * 从个人动态消息数据库按creatid取数据
	 */
	public LinkedList<MessageBean> getMessageByGroupId(String creatid) {
		
		// Every message sharing the creatid is returned, and unlike most readers this one also
		// fills isnew and perid.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		LinkedList<MessageBean> list = new LinkedList<MessageBean>();
		String sql = "select * from  elan_message where creatid = ?";
		
		MessageBean bean = null;
		
		Cursor cursor = favorData.rawQuery(sql, new String[] {creatid});
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				bean = new MessageBean();
				bean.setName(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("name")),"null"));
				bean.setTit(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("tit")),"null"));
				bean.setPic_url(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("pic")),"null"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				time = TimeUtil.getFormatTime(time);
				bean.setTime(time);
				bean.setType(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("type")),"null"));
				bean.setMessageId(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("messageId")),"null"));
				bean.setDealtype(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("dealtype")),"null"));
				bean.setCreatid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("creatid")),"null"));
				bean.setLogsid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("logsid")),"null"));
				bean.setIsnew(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("isnew")),"null"));
				bean.setPerid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("perid")),"null"));
				list.addFirst(bean);
				cursor.moveToNext();
				
			}
		}
		cursor.close();
		favorData.close();
		return list;
	}
	
	/**
	 * 从个人动态消息数据库按messageId取数据
	 */
	public LinkedList<MessageBean> getMessageByMId(String messageId) {
		
		// Every row with this messageId is returned, with isnew and perid filled and "null" as
		// their fallback.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		LinkedList<MessageBean> list = new LinkedList<MessageBean>();
		String sql = "select * from  elan_message where messageId = ?";
		
		MessageBean bean = null;
		
		Cursor cursor = favorData.rawQuery(sql, new String[] {messageId});
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				bean = new MessageBean();
				bean.setName(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("name")),"null"));
				bean.setTit(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("tit")),"null"));
				bean.setPic_url(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("pic")),"null"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				time = TimeUtil.getFormatTime(time);
				bean.setTime(time);
				bean.setType(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("type")),"null"));
				bean.setMessageId(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("messageId")),"null"));
				bean.setDealtype(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("dealtype")),"null"));
				bean.setLogsid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("logsid")),"null"));
				bean.setCreatid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("creatid")),"null"));
				bean.setIsnew(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("isnew")),"null"));
				bean.setPerid(StringUtil.formatString(cursor.getString(cursor.getColumnIndex("perid")),"null"));
				list.addFirst(bean);
				cursor.moveToNext();
				
			}
		}
		cursor.close();
		favorData.close();
		return list;
	}
	
	
	
	// 根据gid更新对应属性值
	/**
	 * 更新个人动态消息数据库，
	 * 按creatid写入一条新的消息内容并标记为新消息
	 */

	public void updateInfoByGid(String logsid,String messageId,String tit,String time,String name,String dealtype, String gid) {
		// Every row whose creatid equals gid receives the same logsid, messageId, tit, time, name
		// and dealtype and is marked new with isnew "1"; pic, type and perid are left unchanged.
		SQLiteDatabase elanData = egDataBase.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("logsid",logsid);
		cv.put("messageId", messageId);
		cv.put("tit", tit);
		cv.put("time", time);
		cv.put("name", name);
		cv.put("isnew", "1");
		cv.put("dealtype", dealtype);
		elanData.update("elan_message", cv, "creatid = ?", new String[] { gid });
		elanData.close();
	}

	// 根据messageId更新对应属性值
	/**
	 * 更新个人动态消息数据库，
	 * 更新message的name、tit和time
	 */

	public void updateInfoByMid(String name,String time,String tit, String gid) {
		// The gid argument is matched against messageId, not creatid; only name, tit and time
		// change, and isnew keeps its value.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("tit", tit);
		cv.put("time", time);
		favorData.update("elan_message", cv, "messageId = ?", new String[] { gid });
		favorData.close();
		favorData.close();
	}
	
	// 根据groupId更新对应属性值
	/**
	 * 更新个人动态消息数据库，
	 * 更新一条群消息
	 */

	public void updateGroupInfoByGid(String name,String time,String tit,String dealtype, String gid) {
		// Refreshes every row of creatid gid and marks it new with isnew "1", but unlike
		// updateInfoByGid it keeps each row's logsid and messageId.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("tit", tit);
		cv.put("time", time);
		cv.put("isnew", "1");
		cv.put("dealtype", dealtype);
		favorData.update("elan_message", cv, "creatid = ?", new String[] { gid });
		favorData.close();
		favorData.close();
	}
	
	
	// 根据groupId更新对应属性值
	/**
	 * 更新个人动态消息数据库，
	 * 更新一条消息
	 */
	
	public void updateGro(String name,String time,String tit,String dealtype, String gid) {
		// Writes the same five columns under the same creatid condition as updateGroupInfoByGid,
		// so a call to either has the same effect.
		SQLiteDatabase favorData = egDataBase.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("tit", tit);
		cv.put("time", time);
		cv.put("isnew", "1");
		cv.put("dealtype", dealtype);
		favorData.update("elan_message", cv, "creatid = ?", new String[] { gid });
		favorData.close();
		favorData.close();
	}
}
