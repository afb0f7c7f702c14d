package com.elririo.activity.job1001;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 找工作的筛选: 月薪、工作经验、工作类型。传入 Map(当前条件)，完成时返回 Map(各条件及条件个数 homeNeedNum)
 */
public class RequireJobActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	// 条件名称、参数名及选项
	private static final String[] TITLES = { "月薪", "工作经验", "工作类型" };
	private static final String[] KEYS = { "salary", "gznum", "jobtypes" };
	private String[][] labels;
	private String[][] values;
	private HashMap<String, String> map = new HashMap<String, String>();
	private ArrayList<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_list);
		findViewById(R.id.ivBack).setOnClickListener(this);
		((TextView) findViewById(R.id.tab_title_content)).setText("筛选");
		TextView btnRight = (TextView) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("完成");
		btnRight.setOnClickListener(this);
		labels = new String[][] { getResources().getStringArray(R.array.publish_money),
				getResources().getStringArray(R.array.publish_data), getResources().getStringArray(R.array.work_type) };
		values = new String[][] { getResources().getStringArray(R.array.publish_money_value),
				getResources().getStringArray(R.array.publish_data_value), getResources().getStringArray(R.array.work_type_value) };
		Object obj = getIntent().getSerializableExtra("Map");
		if (obj instanceof HashMap<?, ?>) {
			map.putAll((HashMap<String, String>) obj);
		}
		ListView listView = (ListView) findViewById(R.id.choose_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		refreshRows();
	}

	private void refreshRows() {
		rows.clear();
		for (int i = 0; i < KEYS.length; i++) {
			rows.add(TITLES[i] + "：" + labelOf(i, map.get(KEYS[i])));
		}
		adapter.notifyDataSetChanged();
	}

	private String labelOf(int row, String value) {
		for (int i = 0; value != null && i < values[row].length && i < labels[row].length; i++) {
			if (value.equals(values[row][i])) {
				return labels[row][i];
			}
		}
		return "不限";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		new AlertDialog.Builder(this).setTitle(TITLES[position])
				.setItems(labels[position], new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						map.put(KEYS[position], which < values[position].length ? values[position][which] : "");
						refreshRows();
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivBack) {
			finish();
		} else if (v.getId() == R.id.btnRight) {
			int count = 0;
			for (int i = 0; i < KEYS.length; i++) {
				if (!"不限".equals(labelOf(i, map.get(KEYS[i])))) {
					count++;
				}
			}
			map.put("homeNeedNum", String.valueOf(count));
			Intent intent = new Intent();
			intent.putExtra("Map", map);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
