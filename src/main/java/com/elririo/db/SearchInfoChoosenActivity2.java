/*
 * Lets the user pick one option from a list that BasicInfoTableDao loads, then hands the chosen
 * name and id back to the caller through setResult. The intent's ItemType picks both the title and
 * the query. For the two-level types, clicking a parent row replaces the adapter's cursor with
 * that parent's children. The list view's tag (PARENT or CHILD) records which level is showing,
 * and onItemClick and onKeyDown both read it. Back at the child level reloads the starting list
 * instead of closing the screen, and onDestroy closes whichever cursor the adapter holds at that
 * point, along with the DAO's database.
 */
package com.elririo.db;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.RegionCursorAdapter;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.StringUtil;

/**
 * Handles row clicks on the list and View clicks through onClick. Each finished selection puts a
 * "Name" and a "Value" extra into the result intent with RESULT_OK.
 */
public class SearchInfoChoosenActivity2 extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView listview;
	private Button selectAll;
	private RegionCursorAdapter adapter;
	private BasicInfoTableDao basicInfoDao;
	private int itemType;//某项,如:地区,职位...
	/**
	 * The two values below are stored as the list view's tag, so click and key handling know which
	 * level is on screen.
	 */
	private static final int PARENT = 0;// 父级目录
	private static final int CHILD = 1;// 子级目录
	/** 全部行业 */
	private View lvHeader = null;
	/**
	 * Only "1" adds the "全部行业" header row. That header takes position 0 and shifts every adapter
	 * row down by one.
	 */
	private String allTrade = "0";
	private boolean onlyGetParent;// 只能获取父级
	/**
	 * The pid of the first list shown. onKeyDown queries it again when returning from a child
	 * list.
	 */
	private String startPid = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.searchinfo_choosen_layout);
		TextView title = (TextView)findViewById(R.id.tab_title_content);
		ImageView goBack = (ImageView)findViewById(R.id.ivBack);
		goBack.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		listview = (ListView)findViewById(R.id.history_list);
		// Starts at the parent level. It switches to CHILD only after a non-empty child cursor has
		// been loaded.
		listview.setTag(PARENT);
		listview.setOnItemClickListener(this);
		
		Intent it = getIntent();
		if(it != null){
			basicInfoDao = new BasicInfoTableDao();
			
			String type = it.getStringExtra("ItemType");
			//判断是否加入"全部行业",1为需要显示
			allTrade = it.getStringExtra("allTrade");
			// onlyParent 为true时,只能获取父级
			onlyGetParent = it.getBooleanExtra("onlyParent", false);
			// itemType drives getTitle, queryData, queryDetailData and the branches in
			// onItemClick.
			itemType = ExceptionHelper.formatNum(type, 0);
			title.setText(getTitle(itemType));
			String pid = it.getStringExtra("ItemPid");//点击子项时,传过来的父项id
			// A null pid falls back to "0", the top level. onKeyDown reloads with this starting
			// pid when going back from a child list.
			if(pid == null)pid = "0";
			startPid = pid;
			Cursor cursor = queryData(pid,itemType);
			adapter = new RegionCursorAdapter(this, cursor);
			// The header is inflated even when it is not shown, because onKeyDown adds the same
			// view back after a child list.
			lvHeader = LayoutInflater.from(this).inflate(R.layout.region_item, null);
			// The activity now manages the initial cursor across its lifecycle. Click handling
			// stops managing a cursor before closing or replacing it.
			startManagingCursor(cursor);
			if(!StringUtil.formatString(allTrade)){
				// Only the exact string "1" adds the header. Any other value leaves the list
				// without it.
				if("1".equals(allTrade)){
					TextView tv_allHy  = (TextView)lvHeader.findViewById(R.id.regionname);
					ImageView ivRight = (ImageView)lvHeader.findViewById(R.id.ivRight);
					ivRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrows));
					tv_allHy.setText("全部行业");
					listview.addHeaderView(lvHeader);					
				}
			}
			// The header is added before setAdapter, which older ListView versions require for
			// addHeaderView to work.
			listview.setAdapter(adapter);
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter may hold a child cursor here rather than the one created in onCreate, so
		// closing goes through getCursor().
		if(adapter != null){
			if(adapter.getCursor() != null && !adapter.getCursor().isClosed()){
				adapter.getCursor().close();
			}
		}
		if(basicInfoDao != null) basicInfoDao.closeDb();
	}
	
	/**
	 * 获取标题
	 */
	private String getTitle(int itemType){
		// Types not listed below leave title null. Several types share a string: 0, 25 and 10 use
		// the region title, and 22, 23 and 24 all end up with the major-name title.
		String title = null;
		switch (itemType) {
		case 0:
		case 25:
			title = getString(R.string.select_region);
			break;
		case 1:
			title = getString(R.string.select_zw);
			break;
		case 2:
			title = getString(R.string.select_hy);
			break;
		case 3:
			title = getString(R.string.select_time);
			break;
		case 4:
			title = getString(R.string.select_jg);
			break;
		case 5:
			title = getString(R.string.select_edu);
			break;
		case 6:
			title = getString(R.string.jobtype_title);
			break;
		case 7:
			title = getString(R.string.jobtime_title);
			break;
		case 8:
			title = getString(R.string.work_exp_csize);
			break;
		case 9:
			title = getString(R.string.work_exp_ctype);
			break;
		case 10:
			title = getString(R.string.select_region);
			break;
		case 11:
			title = getString(R.string.select_zw);
			break;
		case 12:
			title = getString(R.string.work_exp_yearsalary_title);
			break;
		case 13:
			title = getString(R.string.work_exp_yearaward_title);
			break;
		case 14:
			title = getString(R.string.edu_info_zytype);
			break;
		case 15:
			title = getString(R.string.zwlevel_title);
			break;
		case 16:
			title = getString(R.string.marry_title);
			break;
		case 17:
			title = getString(R.string.zzmm_title);
			break;
		case 18:
			title = getString(R.string.mz_title);
			break;
		case 19:
			title = getString(R.string.map_range);
			break;
		case 20:
			title = getString(R.string.workyear_title);
			break;
		case 21:
			title = getString(R.string.select_edu);
			break;
		case 22:
		case 24:
			getString(R.string.edu_info_zytype);
			// falls through to the major-name title
		case 23:
			title = getString(R.string.edu_info_zyname);
			break;
		}
		return title;
	}
	
	/**
	 * Returns null for any itemType not listed. Types 0, 1, 2, 10, 11 and 22 load a parent level
	 * that can be expanded. Types 21 and those using getOneLevelCursor are selected in a single
	 * click.
	 */
	private Cursor queryData(String pidOrLevel,int itemType) {
		Cursor cursor = null;
		switch (itemType) {
		case 0:
		case 1:
		case 10:
		case 11:
		case 22:
			cursor = basicInfoDao.getParentCursor(pidOrLevel,itemType);
			break;
		case 2:
			cursor = basicInfoDao.getParentHyCursor(pidOrLevel,itemType);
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
			cursor = basicInfoDao.getOneLevelCursor(pidOrLevel,itemType);
			break;
		case 21:
			cursor = basicInfoDao.getEduCursor(pidOrLevel,itemType);
			break;
		}
		
		return cursor;
	}
	/**
	 * Loads the children of the parent whose selfId is pidOrLevel. Only types 0, 1, 2, 10, 11 and
	 * 22 reach this method, and each of them has a branch here.
	 */
	private Cursor queryDetailData(String pidOrLevel,int itemType) {
		Cursor cursor = null;
		switch (itemType) {
		case 0:
		case 1:
			cursor = basicInfoDao.getChildCursorIn(pidOrLevel,itemType);
			break;
		case 2:
			cursor = basicInfoDao.getChildHyCursor(pidOrLevel,itemType);
			break;
		case 22:
			cursor = basicInfoDao.getChildCursor(pidOrLevel,itemType);
			break;
		case 10:
		case 11:
			cursor = basicInfoDao.getChildCursorNo(pidOrLevel,itemType);
			break;
		}
		
		return cursor;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag on the list view tells whether the clicked row is a parent or a child.
		int tag = (Integer)parent.getTag();
		switch (tag) {
		case PARENT:
			switch (itemType) {
			case 0:
			case 1:
			case 2:
			case 10:
			case 11:
			case 22:
				if("1".equals(allTrade)){
					// Position 0 is the header, so picking it returns the fixed value "1000"
					// without querying.
					if(position == 0){
						Intent it = new Intent();
						it.putExtra("Name", "全部行业");
						it.putExtra("Value", "1000");
						setResult(RESULT_OK, it);
						finish();
						break;
					}
					// With the header removed, the clicked row's adapter index is position - 1.
					// For example, the first data row was at position 1 and is now read with
					// getItemAtPosition(0). The child list that follows then has no header offset.
					listview.removeHeaderView(lvHeader);
					Cursor cursor = (Cursor)parent.getItemAtPosition(position - 1);
					String cId = cursor.getString(cursor.getColumnIndex("selfId"));
					String cName = cursor.getString(cursor.getColumnIndex("selfName"));
					if(onlyGetParent){
						Intent it = new Intent();
						it.putExtra("Name", cName);
						it.putExtra("Value", cId);
						setResult(RESULT_OK, it);
						finish();
						break;
					}
					// The row cursor is the adapter's current cursor. It is unmanaged and closed
					// before the child cursor replaces it.
					stopManagingCursor(cursor);
					cursor.close();
					cursor = queryDetailData(cId,itemType);
					adapter.changeCursor(cursor);
					startManagingCursor(cursor);
					// An empty child list means the parent has no children, so the parent itself
					// becomes the result.
					if(cursor.moveToFirst()){
						listview.setTag(CHILD);
						listview.setSelection(0);
					}else{
						Intent it = new Intent();
						it.putExtra("Name", cName);
						it.putExtra("Value", cId);
						setResult(RESULT_OK, it);
						finish();
					}
					
				}
				else{
					Cursor cursor = (Cursor)parent.getItemAtPosition(position);
					String cId = cursor.getString(cursor.getColumnIndex("selfId"));
					String cName = cursor.getString(cursor.getColumnIndex("selfName"));
					if(onlyGetParent){
						Intent it = new Intent();
						it.putExtra("Name", cName);
						it.putExtra("Value", cId);
						setResult(RESULT_OK, it);
						finish();
						break;
					}
					stopManagingCursor(cursor);
					cursor.close();
					cursor = queryDetailData(cId,itemType);
					adapter.changeCursor(cursor);
					startManagingCursor(cursor);
					if(cursor.moveToFirst()){
						listview.setTag(CHILD);
						listview.setSelection(0);
					}else{
						Intent it = new Intent();
						it.putExtra("Name", cName);
						it.putExtra("Value", cId);
						setResult(RESULT_OK, it);
						finish();
					}
				}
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
			case 21:
			case 23:
			case 24:
			case 25:
				// Single-level types return the clicked row directly.
				Cursor cursor = (Cursor)parent.getItemAtPosition(position);
				String cId = cursor.getString(cursor.getColumnIndex("selfId"));
				String cName = cursor.getString(cursor.getColumnIndex("selfName"));
				cursor.close();
				Intent it = new Intent();
				it.putExtra("Name", cName);
				it.putExtra("Value", cId);
				setResult(RESULT_OK, it);
				finish();
				break;
			}
			break;
		case CHILD:
			// Child lists never have a header, so position maps straight to the adapter row.
			Cursor cur = (Cursor)parent.getItemAtPosition(position);
			String sId = cur.getString(cur.getColumnIndex("selfId"));
			String sName = cur.getString(cur.getColumnIndex("selfName"));
			Intent tent = new Intent();
			switch (itemType) {
			// Type 1 adds Level "1" when isCommonLevel is true and "2" otherwise. Type 2 adds the
			// row's own level and parentId. Type 22 adds the parent's name looked up from
			// parentId.
			case 1:
				boolean isCommon = basicInfoDao.isCommonLevel(sId, itemType);
				String level = isCommon ? "1":"2";
				tent.putExtra("Level", level);
				break;
			case 2:
				String level_hy = cur.getString(cur.getColumnIndex("level"));
				String pid = cur.getString(cur.getColumnIndex("parentId"));
				tent.putExtra("Level", level_hy);
				tent.putExtra("Pid", pid);
				break;
			case 22:
				String pid_edu = cur.getString(cur.getColumnIndex("parentId"));
				String pName = BasicInfoTableDao.id2name(pid_edu, 22);
				tent.putExtra("PName", pName);
				break;
			}
			cur.close();
			tent.putExtra("Name", sName);
			tent.putExtra("Value", sId);
			setResult(RESULT_OK, tent);
			finish();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			int tag = (Integer)listview.getTag();
			switch (tag) {
			case PARENT:
				// At the parent level the default Back handling runs.
				return super.onKeyDown(keyCode, event);
			case CHILD:
				// At the child level, Back reloads the starting level and consumes the key, so the
				// activity stays open.
				Cursor cursor = queryData(startPid,itemType);
				// changeCursor releases the child cursor once the starting level has been queried
				// again.
				stopManagingCursor(adapter.getCursor());
				adapter.changeCursor(cursor);
				startManagingCursor(cursor);
				// This puts back the header that onItemClick removed before showing the children.
				if("1".equals(allTrade)){
					listview.addHeaderView(lvHeader);
				}
				listview.setTag(PARENT);
				listview.setSelection(0);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		// Returns the search_content label with an empty Value.
		Intent it = new Intent();
		it.putExtra("Name", getString(R.string.search_content));
		it.putExtra("Value", "");
		setResult(RESULT_OK, it);
		finish();
	}
}
