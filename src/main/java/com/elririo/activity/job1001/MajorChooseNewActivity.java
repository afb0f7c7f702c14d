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
import com.elririo.main.bean.db.NewDataBean;

import java.util.ArrayList;

/**
 * 专业选择: 先选专业类别，再勾选其中的专业，可多选。传入 get_list2(已选专业)，完成时返回 Value(所选专业)
 */
public class MajorChooseNewActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private static final int MAJOR_TYPE = 22;
	private ListView listView;
	private TextView title;
	private ArrayList<NewDataBean> items = new ArrayList<NewDataBean>();
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	// 已选专业
	private ArrayList<NewDataBean> chosenList = new ArrayList<NewDataBean>();
	// 0 专业类别 1 专业
	private int level = 0;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_list);
		findViewById(R.id.ivBack).setOnClickListener(this);
		TextView btnRight = (TextView) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("完成");
		btnRight.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tab_title_content);
		Object obj = getIntent().getSerializableExtra("get_list2");
		if (obj instanceof ArrayList<?>) {
			chosenList.addAll((ArrayList<NewDataBean>) obj);
		}
		listView = (ListView) findViewById(R.id.choose_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		showTypes();
	}

	private void showTypes() {
		level = 0;
		title.setText("选择专业");
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		load(true, "0", "");
	}

	private void showMajors(NewDataBean type) {
		level = 1;
		title.setText(type.getSelfName());
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		load(false, type.getSelfId(), type.getSelfName());
	}

	private void load(boolean parent, String pid, String parentName) {
		items.clear();
		names.clear();
		BasicInfoTableDao dao = new BasicInfoTableDao();
		Cursor cursor = null;
		try {
			cursor = parent ? dao.getOneLevelCursor(pid, MAJOR_TYPE) : dao.getChildCursor(pid, MAJOR_TYPE);
			while (cursor != null && cursor.moveToNext()) {
				NewDataBean bean = new NewDataBean();
				bean.setSelfId(cursor.getString(cursor.getColumnIndex("selfId")));
				bean.setSelfName(cursor.getString(cursor.getColumnIndex("selfName")));
				bean.setParentId(pid);
				bean.setParentName(parentName);
				items.add(bean);
				names.add(bean.getSelfName());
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
		if (!parent) {
			for (int i = 0; i < items.size(); i++) {
				listView.setItemChecked(i, indexOf(items.get(i).getSelfId()) >= 0);
			}
		}
	}

	private int indexOf(String selfId) {
		for (int i = 0; i < chosenList.size(); i++) {
			if (selfId != null && selfId.equals(chosenList.get(i).getSelfId())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewDataBean bean = items.get(position);
		if (level == 0) {
			showMajors(bean);
			return;
		}
		int index = indexOf(bean.getSelfId());
		if (listView.isItemChecked(position)) {
			if (index < 0) {
				bean.setChoosen(true);
				chosenList.add(bean);
			}
		} else if (index >= 0) {
			chosenList.remove(index);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivBack) {
			onBackPressed();
		} else if (v.getId() == R.id.btnRight) {
			Intent intent = new Intent();
			intent.putExtra("Value", chosenList);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (level == 1) {
			showTypes();
		} else {
			super.onBackPressed();
		}
	}
}
