package com.elririo.manager;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.RegionCursorAdapter;
import com.elririo.db.RegionDataBase;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

/**
 * 选择城市：先列出省份（热门在前），有下级的进入下级，选中后存入 cityName/cityId 并以 cityChanged 返回
 */
public class CityActivity extends BasicActivity {

	private static final int PARENT = 0;
	private static final int CHILD = 1;

	private ListView listview;
	private RegionCursorAdapter adapter;
	private RegionDataBase dataBase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchinfo_choosen_layout);

		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tab_title_content);
		tvTitle.setText("选择城市");
		listview = (ListView) findViewById(R.id.history_list);
		listview.setTag(PARENT);
		listview.setOnItemClickListener(this);

		dataBase = new RegionDataBase();
		adapter = new RegionCursorAdapter(this, dataBase.queryData(1, null));
		listview.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		String cityId = cursor.getString(cursor.getColumnIndex("selfId"));
		String cityName = cursor.getString(cursor.getColumnIndex("selfName"));
		if ((Integer) listview.getTag() == PARENT) {
			// 有下级城市时进入下级
			Cursor child = dataBase.queryData(2, cityId);
			if (child.getCount() > 0) {
				adapter.changeCursor(child);
				listview.setTag(CHILD);
				listview.setSelection(0);
				return;
			}
			child.close();
		}
		SharedPreferencesHelper.putString(this, "cityName", cityName);
		SharedPreferencesHelper.putString(this, "cityId", cityId);
		Intent it = new Intent();
		it.putExtra(StringUtil.CITY_CHANGED, true);
		setResult(RESULT_OK, it);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null && adapter.getCursor() != null && !adapter.getCursor().isClosed()) {
			adapter.getCursor().close();
		}
		if (dataBase != null) {
			dataBase.closeDb();
		}
	}
}
