/*
 * A two-level picker for industry (type 2) or position (type 11) entries, read from a local
 * database through BasicInfoTableDao. initData loads the top level, reading one set of columns
 * when the "whatWay" extra is 1 and another when it is 0. Tapping a top-level row queries its
 * children and shows them. A tap on a child row, or on a top-level row with no children, returns
 * every tapped bean under "BeanList". The result code is 1004 for industry and 1002 for position,
 * and the DAO is closed in onDestroy.
 */
package com.elririo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.ConditionAdapter;
import com.elririo.db.BasicInfoTableDao;
import com.elririo.entity.RegionInfoBean;
import com.elririo.interfaces.SelectBasicBean;
import com.elririo.manager.ExitManager;

import java.util.ArrayList;

public class ChoiceIndustryActivity extends BasicActivity implements AdapterView.OnItemClickListener {

	private ListView lv;
	private Intent intent;
	
	/**
	 * Filled from the "type" extra in initData; a value of -1 makes initData return before any
	 * adapter is set.
	 */
	private int itemType = -1;//数据库表的类型
	
	/**
	 * False while the top level is shown; it becomes true once a tap either shows children or
	 * finds none, so the next pass returns the result.
	 */
	private boolean isChild = false;//判断时等表示首页面还是子页面

	/**
	 * Starts as the "ItemPid" extra for the top-level query, where null is sent as "0", and is
	 * later replaced by the tapped row's key.
	 */
	private String pid;

	private Cursor cursor;
	
	private ConditionAdapter adapter;

	private BasicInfoTableDao basicInfoDao;
	private ArrayList<SelectBasicBean> beans;
	/**
	 * Every tapped bean in tap order, top-level first and then child, returned to the caller as
	 * "BeanList".
	 */
	private ArrayList<SelectBasicBean> currentBeans;
	
	//返回
		private Button btnBack = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_industry);
		
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChoiceIndustryActivity.this.finish();
			}
		});

		currentBeans = new ArrayList<SelectBasicBean>();
		lv = (ListView) findViewById(R.id.select_condition);
		lv.setOnItemClickListener(this);

		initData();

		// getResTitleString returns -1 for types other than 2 and 11, so only those two types
		// replace the title.
		int res = getResTitleString(itemType);
		if (res > 0) {
			((TextView) findViewById(R.id.titleName)).setText(res);
		}
	}

	private void initData() {
		beans = new ArrayList<SelectBasicBean>();
		itemType = getIntent().getExtras().getInt("type");
		if (itemType == -1) {
			return;
		} else {
			intent = getIntent();
			if (intent != null) {
				pid = intent.getStringExtra("ItemPid");

				basicInfoDao = new BasicInfoTableDao();
				// Only types 2 and 11 load rows; any other type gets an adapter over an empty
				// list.
				switch (itemType) {

				case 2:
				case 11:
					if (getIntent().getExtras().getInt("whatWay") == 1) {
						// For type 11, queryData calls getNewHyParent and ignores pid; type 2
						// passes pid to getParentHyCursor. With whatWay 1 the rows come from the
						// hy_parent_number and hy_parent_content columns.
						cursor = queryData(pid == null ? "0" : pid, itemType);
						while (cursor.moveToNext()) {
							RegionInfoBean bean = new RegionInfoBean();
							bean.setId(cursor.getString(cursor.getColumnIndex("_id")));
							bean.setParentId(cursor.getString(cursor.getColumnIndex("hy_parent_number")));
							bean.setSelfName(cursor.getString(cursor.getColumnIndex("hy_parent_content")));
							System.out.println("得到的行业名称为：" + cursor.getString(cursor.getColumnIndex("hy_parent_content")));
							bean.content = bean.getSelfName();
							bean.setSelfName(bean.getSelfName());
							beans.add(bean);
						}
					} else if (getIntent().getExtras().getInt("whatWay") == 0) {
						// With whatWay 0 the rows come from the parentId, selfId and selfName
						// columns instead.
						cursor = queryData(pid == null ? "0" : pid, itemType);
						while (cursor.moveToNext()) {
							RegionInfoBean bean = new RegionInfoBean();
							bean.setId(cursor.getString(cursor.getColumnIndex("_id")));
							bean.setParentId(cursor.getString(cursor
									.getColumnIndex("parentId")));
							bean.setSelfId(cursor.getString(cursor.getColumnIndex("selfId")));
							bean.setSelfName(cursor.getString(cursor
									.getColumnIndex("selfName")));
							bean.content = bean.getSelfName();
							beans.add(bean);
						}
					}
					cursor.close();
					break;

				}
				adapter = new ConditionAdapter(this, beans);
				lv.setAdapter(adapter);
			}
		}

	}

	private void exit() {
		// The DAO exists only if initData got past the -1 check, so for type -1 there is nothing
		// to close.
		if (basicInfoDao != null) {
			basicInfoDao.closeDb();
		}
	}

	@Override
	protected void onDestroy() {
		exit();
		super.onDestroy();
	}

	/**
	 * Picks the top-level query by type: types 0, 1, 10 and 11 call the static getNewHyParent with
	 * no key, 21 and 22 have their own queries, and a type not listed returns null.
	 */
	private Cursor queryData(String pidOrLevel, int itemType) {
		Cursor cursor = null;
		switch (itemType) {
		case 0:
		case 1:
		case 10:
		case 11:
			cursor = BasicInfoTableDao.getNewHyParent();
			break;
		case 2: // 行业
			cursor = basicInfoDao.getParentHyCursor(pidOrLevel, itemType); // 查询新的行业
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
			cursor = basicInfoDao.getOneLevelCursor(pidOrLevel, itemType);
			break;
		case 21:
			cursor = basicInfoDao.getEduCursor(pidOrLevel, itemType);
			break;
		case 22:
			cursor = basicInfoDao.getParentCursor(pidOrLevel, itemType);
			break;
		}
		return cursor;
	}

	/**
	 * Picks the child query for a tapped row's key: types 10 and 11 call the static
	 * getNewHyChildByPid, and a type not listed returns null.
	 */
	private Cursor queryDetailData(String pidOrLevel, int itemType) {
		Cursor cursor = null;
		switch (itemType) {
		case 0:
		case 1:
			cursor = basicInfoDao.getChildCursorIn(pidOrLevel, itemType);
			break;

		case 2: // 行业
			cursor = basicInfoDao.getChildHyCursor(pidOrLevel, itemType); // 查询新的行业
			break;

		case 10:
		case 11:
			cursor = BasicInfoTableDao.getNewHyChildByPid(pidOrLevel);
			break;

		case 22:
			cursor = basicInfoDao.getChildCursor(pidOrLevel, itemType);
			break;
		}
		return cursor;
	}

	private int getResTitleString(int flag) {
		int res = -1;
		switch (flag) {
		case 2:
			res = R.string.hangye;
			break;

		case 11:// 职位
			res = R.string.zhiye;
			break;

		}
		return res;
	}

	/**
	 * Maps the list type to the result code: 2 gives 1004, 11 gives 1002, and any other type gives
	 * -1.
	 */
	private int getResultCode(int flag) {
		int code = -1;

		switch (flag) {
		case 2:
			code = 1004;
			break;
		case 11:
			code = 1002;
			break;

		}
		return code;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		currentBeans.add(beans.get(arg2));
		if (!isChild) {
			pid = null;
			// The child query is keyed by the tapped row's own id (hy_parent_number when whatWay is 1,
			// selfId otherwise), with null treated as "0".
			RegionInfoBean tapped = (RegionInfoBean)beans.get(arg2 - lv.getHeaderViewsCount());
			pid = getIntent().getExtras().getInt("whatWay") == 1 ? tapped.getParentId() : tapped.getSelfId();
			cursor = queryDetailData(pid == null ? "0" : pid, itemType);
			try {
				// When a row has no children, isChild is set and control falls through to the
				// result block, so a leaf top-level row returns at once with just that bean.
				if (cursor.getCount() < 1) {
					isChild = true;
					cursor.close();
				} else {

					// In whatWay 1 the child rows read childId and childName and store no parent
					// id.
					if (getIntent().getExtras().getInt("whatWay") == 1) {
						beans = new ArrayList<SelectBasicBean>();
						while (cursor.moveToNext()) {
							RegionInfoBean bean = new RegionInfoBean();
							bean.setId(cursor.getString(cursor.getColumnIndex("_id")));
							bean.setSelfId(cursor.getString(cursor
									.getColumnIndex("childId")));
							bean.setSelfName(cursor.getString(cursor
									.getColumnIndex("childName")));
							bean.content = bean.getSelfName();
							beans.add(bean);
						}
					} else {
						beans = new ArrayList<SelectBasicBean>();
						while (cursor.moveToNext()) {
							RegionInfoBean bean = new RegionInfoBean();
							bean.setId(cursor.getString(cursor.getColumnIndex("_id")));
							bean.setParentId(cursor.getString(cursor
									.getColumnIndex("parentId")));
							bean.setSelfId(cursor.getString(cursor.getColumnIndex("selfId")));
							bean.setSelfName(cursor.getString(cursor
									.getColumnIndex("selfName")));
							bean.content = bean.getSelfName();
							beans.add(bean);
						}
					}

					cursor.close();
					adapter = new ConditionAdapter(this, beans);
					lv.setAdapter(adapter);
					// The list now shows the children, and because isChild is true the next tap
					// skips the query and goes straight to the result block.
					isChild = true;
					// 子列表已显示，等待下一次选择
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		if (isChild) {

			Intent it = new Intent();
			// The bean list goes as a Serializable extra; resetFlag carries the item type and
			// whatWay is passed back so the caller knows which list and which column set the beans
			// came from.
			it.putExtra("BeanList", currentBeans);
			it.putExtra("resetFlag", itemType);
			it.putExtra("whatWay", getIntent().getExtras().getInt("whatWay"));

			int code = getResultCode(itemType);

			setResult(code, it);
			finish();
		}
	}

}
