/*
 * Lists settings entries described by string maps and picks one of three row layouts from each
 * map's SettingType. getItemViewType maps the type, and getViewTypeCount tells the list there are
 * three kinds, so a recycled row always returns to a position of the same kind. getView relies on
 * that to cast the stored tag to the matching holder. Each row reads SettingName as text,
 * SettingIcon as a drawable resource id and SettingNew as a flag that either toggles a "new" badge
 * or sets the checkbox.
 */
package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingAdapter extends BaseAdapter {

	/**
	 * TYPE_0 uses setting_item, TYPE_1 uses checkbox_listitem and TYPE_2 uses recommend_item.
	 */
	private static final int TYPE_0=0;
	private static final int TYPE_1=1;
	private static final int TYPE_2=2;
	private LayoutInflater lif;
	private ArrayList<HashMap<String, String>> dataList;

	public SettingAdapter(Context context,
			ArrayList<HashMap<String, String>> dataList) {
		lif = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		HashMap<String, String> itemMap = dataList.get(position);
		// "2" gives TYPE_2 and "1" gives TYPE_0; any other value, including a missing key, gives
		// TYPE_1, because equalsIgnoreCase(null) returns false.
		return "2".equalsIgnoreCase(itemMap.get("SettingType")) ? TYPE_2 :"1".equalsIgnoreCase(itemMap.get("SettingType")) ?TYPE_0 : TYPE_1;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return, which are 0, 1 and
		// 2.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		ViewHolder1 vh1 = null;
		ViewHolder2 vh2 = null;
		// Computed once so that inflating and binding use the same layout for this position.
		int type = getItemViewType(position);

		if (convertView == null) {
			switch (type) {
			case TYPE_0:
				vh = new ViewHolder();
				convertView = lif.inflate(R.layout.setting_item,
						null);
				vh.settingName = (TextView) convertView
						.findViewById(R.id.setting_name);
				vh.settingIcon = (ImageView) convertView
						.findViewById(R.id.setting_icon);
				vh.hasNew = (ImageView) convertView
						.findViewById(R.id.setting_new);
				convertView.setTag(vh);
				break;
			case TYPE_1:
				vh1 = new ViewHolder1();
				convertView = lif.inflate(R.layout.checkbox_listitem,
						null);
				vh1.settingIcon = (ImageView) convertView
						.findViewById(R.id.setting_icon);
				vh1.settingName = (TextView) convertView
						.findViewById(R.id.setting_name);
				vh1.settingBox = (CheckBox) convertView
						.findViewById(R.id.setting_open);
				convertView.setTag(vh1);
				break;
			case TYPE_2:
				vh2 = new ViewHolder2();
				convertView=lif.inflate(R.layout.recommend_item, null);
				vh2.settingName = (TextView) convertView
						.findViewById(R.id.setting_name);
				vh2.settingIcon = (ImageView) convertView
						.findViewById(R.id.setting_icon);
				vh2.hasNew = (ImageView) convertView
						.findViewById(R.id.setting_new);
				convertView.setTag(vh2);
				break;
			}
		} else {
			// These casts hold only because the list hands back a view of the same type.
			switch (type) {
			case TYPE_0:
				vh = (ViewHolder) convertView.getTag();
				break;
			case TYPE_1:
				vh1 = (ViewHolder1) convertView.getTag();
				break;
			case TYPE_2:
				vh2=(ViewHolder2) convertView.getTag();
				break;
			}
		}
		HashMap<String, String> itemMap = dataList.get(position);
		switch (type) {
		case TYPE_0:
			vh.settingName.setText(itemMap.get("SettingName"));
			// SettingIcon must be a numeric resource id; a missing or non-numeric value makes
			// parseInt throw NumberFormatException.
			vh.settingIcon.setImageResource(Integer.parseInt(itemMap.get("SettingIcon")));
			// parseBoolean gives true only for "true" in any case; null or other text hides the
			// badge.
			boolean hasNew = Boolean.parseBoolean(itemMap.get("SettingNew"));
			vh.hasNew.setVisibility(hasNew ? View.VISIBLE : View.GONE);
			break;
		case TYPE_1:
			vh1.settingIcon.setImageResource(Integer.parseInt(itemMap.get("SettingIcon")));
			vh1.settingName.setText(itemMap.get("SettingName"));
			// The checked state is set on every bind so a recycled checkbox row does not keep
			// another setting's state.
			vh1.settingBox.setChecked(Boolean.parseBoolean(itemMap.get("SettingNew")));
			break;
		case TYPE_2:
			vh2.settingName.setText(itemMap.get("SettingName"));
			vh2.settingIcon.setImageResource(Integer.parseInt(itemMap.get("SettingIcon")));
			boolean hasNew2 = Boolean.parseBoolean(itemMap.get("SettingNew"));
			vh2.hasNew.setVisibility(hasNew2 ? View.VISIBLE : View.GONE);
			break;
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView settingIcon;
		ImageView hasNew;
		TextView settingName;
	}
	private static class ViewHolder1 {
		ImageView settingIcon;
		TextView settingName;
		CheckBox settingBox;
	}
	private static class ViewHolder2 {
		ImageView settingIcon;
		ImageView hasNew;
		TextView settingName;
	}
}
