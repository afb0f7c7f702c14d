/*
 * Lets the user pick a search range from the near_data string array and returns the chosen name
 * and its paired value from near_data_value. The two arrays are matched by index, so they must
 * have the same order, and the adapter sizes the list from the names alone. A tap sets the result
 * (code 1006) and closes the screen, and NearJobActivity reads the result in onActivityResult.
 */
package com.elririo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class NearJuliActivity extends BasicActivity {
	private ListView mListView;
	private TextView activity_title;
	private ImageView ivBack;
	private String[] name;
	private String[] values;
	private LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shaixuan);
		initView();
		initData();
	}

	private void initView() {
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		activity_title = (TextView) findViewById(R.id.tab_title_content);
		activity_title.setText("定位范围");
		mListView = (ListView) findViewById(R.id.list);
	}

	private void initData() {
		name = this.getResources().getStringArray(
				R.array.near_data);
		values = this.getResources().getStringArray(R.array.near_data_value);
		// The activity overrides BasicActivity's onItemClick to handle row taps.
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(new NearAdapter());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Intent i = new Intent();
		// The same position indexes both arrays. For example, row 2 returns name[2] and values[2].
		i.putExtra("name", name[position]);
		i.putExtra("value", values[position]);

		// Uses 1006 as the result code, the same number NearJobActivity uses as its request code.
		// NearJobActivity only checks that data is present.
		setResult(1006, i);
		finish();
	}

	/**
	 * Reads the outer name array directly, so it has to be set before the adapter is attached.
	 */
	public class NearAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return name.length;
		}

		@Override
		public Object getItem(int position) {
			return name[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row layout is inflated only when no recycled view is offered. Its holder caches
			// the child views so later binds skip findViewById.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.region_item, null);
				ViewHolder vh = new ViewHolder();
				vh.regionName = (TextView) convertView
						.findViewById(R.id.regionname);
				vh.ivRight = (ImageView) convertView.findViewById(R.id.ivRight);
				// The arrow is the same for every row, so it is set only when the row is created.
				vh.ivRight.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.arrows));
				convertView.setTag(vh);
			}
			ViewHolder vh = (ViewHolder) convertView.getTag();
			vh.regionName.setText(name[position]);
			return convertView;
		}

		private class ViewHolder {
			private TextView regionName;
			private ImageView ivRight;
		}
	}
}
