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

import com.elririo.company.detail.CompanyInfoActivity;
import com.elririo.entity.MapDataBean;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.elririo.task.MapListControl;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

/**
 * 身边招聘: 以当前位置为中心，在所选范围和行业内查找正在招聘的公司
 */
public class MapNearDataActivity extends BasicActivity implements SocialCallBack {
	private ListView listView;
	private TextView tvEmpty;
	private ArrayList<MapDataBean> dataList = new ArrayList<MapDataBean>();
	private MapDataAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_near_data);
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		((TextView) findViewById(R.id.tab_title_content)).setText("身边招聘");
		tvEmpty = (TextView) findViewById(R.id.map_near_empty);
		listView = (ListView) findViewById(R.id.map_near_list);
		adapter = new MapDataAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// 行业与范围由身边招聘页面传入，位置为启动时定位的经纬度
		String hid = StringUtil.formatString(getIntent().getStringExtra("hid"), "1000");
		int rang = StringUtil.formatNum(getIntent().getStringExtra("nearCount"), 3);
		Double lat = MyApplication.getInstance().getLatitude();
		Double lng = MyApplication.getInstance().getLontitude();
		if (lat == null || lng == null) {
			tvEmpty.setText("暂时无法获取您的位置");
			tvEmpty.setVisibility(View.VISIBLE);
			return;
		}
		new MapListControl(this).getAlbumPhotoDetail(this, 0, "", "", "", "", hid, lng, lat, rang, 0);
	}

	@Override
	public void taskCallBack(int type, boolean state, Object obj) {
		dataList.clear();
		if (type == 4 && obj != null) {
			dataList.addAll((ArrayList<MapDataBean>) obj);
		}
		adapter.notifyDataSetChanged();
		if (dataList.isEmpty()) {
			tvEmpty.setText(type == 2 || type == 4 ? "附近没有找到正在招聘的公司" : "网络异常,请检查网络");
			tvEmpty.setVisibility(View.VISIBLE);
		} else {
			tvEmpty.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ivBack) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MapDataBean bean = dataList.get(position);
		Intent intent = new Intent(this, CompanyInfoActivity.class);
		intent.putExtra("cid", bean.getUid());
		intent.putExtra("cname", bean.getCname());
		startActivity(intent);
	}

	private class MapDataAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MapDataAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.map_near_listitem, parent, false);
			}
			MapDataBean bean = dataList.get(position);
			((TextView) convertView.findViewById(R.id.map_cname)).setText(bean.getCname());
			((TextView) convertView.findViewById(R.id.map_zpcount)).setText("在招职位 " + bean.getZpcount() + " 个");
			return convertView;
		}
	}
}
