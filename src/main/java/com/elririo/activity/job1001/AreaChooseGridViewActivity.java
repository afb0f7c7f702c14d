package com.elririo.activity.job1001;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.db.BasicInfoTableDao;

import java.util.ArrayList;

/**
 * 工作城市选择: 先选省份，再选城市(含全省)。返回 Value(所选地区id列表)和 Name(地区名称)，"不限"时 Value 为空
 */
public class AreaChooseGridViewActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private static final int REGION_TYPE = 0;
	private ListView listView;
	private TextView title;
	private ArrayList<String> ids = new ArrayList<String>();
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	// 0 省份 1 城市
	private int level = 0;
	private ArrayList<String> chooseIdList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_list);
		findViewById(R.id.ivBack).setOnClickListener(this);
		findViewById(R.id.btnRight).setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.tab_title_content);
		chooseIdList = getIntent().getStringArrayListExtra("get_list");
		listView = (ListView) findViewById(R.id.choose_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		showProvinces();
	}

	private void showProvinces() {
		level = 0;
		title.setText("选择工作城市");
		ids.clear();
		names.clear();
		ids.add("");
		names.add("不限");
		load(true, "0");
	}

	private void showCities(String provinceId) {
		level = 1;
		ids.clear();
		names.clear();
		load(false, provinceId);
	}

	private void load(boolean parent, String pid) {
		BasicInfoTableDao dao = new BasicInfoTableDao();
		Cursor cursor = null;
		try {
			cursor = parent ? dao.getOneLevelCursor(pid, REGION_TYPE) : dao.getChildCursorIn(pid, REGION_TYPE);
			while (cursor != null && cursor.moveToNext()) {
				ids.add(cursor.getString(cursor.getColumnIndex("selfId")));
				names.add(cursor.getString(cursor.getColumnIndex("selfName")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dao.closeDb();
		}
		adapter.notifyDataSetChanged();
		listView.clearChoices();
		// 已选中的地区
		if (chooseIdList != null && !chooseIdList.isEmpty()) {
			int index = ids.indexOf(chooseIdList.get(0));
			if (index >= 0) {
				listView.setItemChecked(index, true);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (level == 0 && position > 0) {
			title.setText(names.get(position));
			showCities(ids.get(position));
			return;
		}
		ArrayList<String> value = new ArrayList<String>();
		if (level == 1) {
			value.add(ids.get(position));
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("Value", value);
		intent.putExtra("Name", names.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivBack) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		if (level == 1) {
			showProvinces();
		} else {
			super.onBackPressed();
		}
	}
}
