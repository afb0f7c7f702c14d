/*
 * Binds SearchFavorBean job rows to list items that each carry a checkbox for multi-select, and
 * keeps a running count of checked rows in selectedNum. Tapping either the flag area or the
 * checkbox flips the row, and updates both the bean's checked flag and the count. Because row
 * views are reused, getView rebinds the listeners and restores each checkbox from its bean. A
 * marker is shown when jobDataDao.isExits reports the row's zwid.
 */
package com.elririo.job1001.findwork;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.R;
import com.elririo.db.ApplyedDataDao;
import com.elririo.db.JobFaverDataDao;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

public class SearchFavorAdapter extends BaseAdapter {

	private LayoutInflater lif;
	private ArrayList<BasicBean> datalist;
	private Context context;
	/**
	 * When true, rows hide their right arrow.
	 */
	private boolean visible;
	private JobFaverDataDao jobDataDao;
	private ApplyedDataDao applyedDataDao;
	/**
	 * Counts checked rows. Only the click listeners change it, so resetting the beans' flags needs
	 * a matching setSelectedNum call.
	 */
	private int selectedNum = 0;

	public SearchFavorAdapter(Context context, ArrayList<BasicBean> datalist, String userId) {
		this.context = context;
		// The caller's list is kept, not copied, so changes to it show after notifyDataSetChanged.
		this.datalist = datalist;

		this.lif = LayoutInflater.from(context);
		applyedDataDao = new ApplyedDataDao(context);
		jobDataDao = new JobFaverDataDao(context);
	}

	public int getSelectedNum() {
		return selectedNum;
	}

	public void setSelectedNum(int selectedNum) {
		this.selectedNum = selectedNum;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public BasicBean getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates its views once and caches them in a ViewHolder tag; a reused row
		// takes the cached holder.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = lif.inflate(R.layout.search_item_list, null);

			holder.flagView = convertView.findViewById(R.id.flag_extras);
			holder.cName = (TextView) convertView.findViewById(R.id.cname);
			holder.zwName = (TextView) convertView.findViewById(R.id.zwname);
			holder.aTime = (TextView) convertView.findViewById(R.id.updatetime);
			holder.regionName = (TextView) convertView.findViewById(R.id.region);
			holder.rightArrow = (ImageView) convertView.findViewById(R.id.right_arrow);
			holder.cbChecked = (CheckBox) convertView.findViewById(R.id.cb_result_item);
			holder.has_read_flag = (ImageView) convertView
					.findViewById(R.id.has_read_flag);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.xlworktime = (TextView) convertView
					.findViewById(R.id.xlworktime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (visible) {
			holder.rightArrow.setVisibility(View.GONE);
		} else {
			holder.rightArrow.setVisibility(View.VISIBLE);
		}
		// Every entry must be a SearchFavorBean; any other BasicBean throws ClassCastException
		// here.
		final SearchFavorBean item = (SearchFavorBean) datalist.get(position);
		final ViewHolder holder2 = holder;
		// Listeners are set again on each bind so that a reused row acts on the bean now at its
		// position. The flag area flips based on the checkbox's current state. At six or more
		// selections a notice appears, but the row is still checked.
		holder.flagView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!holder2.cbChecked.isChecked()){
					selectedNum ++ ;
					if(selectedNum >= 6){
						Toast.makeText(context, R.string.zw_selcted_limit_alert, Toast.LENGTH_SHORT).show();
					}
					item.setChecked(true);
					holder2.cbChecked.setChecked(true);
				}else{
					selectedNum --;
					item.setChecked(false);
					holder2.cbChecked.setChecked(false);
				}
			}
		});
		// When this listener runs, the CheckBox has already flipped itself, so isChecked gives the
		// new state: tapping an unchecked box reads true and adds one.
		holder.cbChecked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (holder2.cbChecked.isChecked()) {
					selectedNum ++;
					if(selectedNum >= 6){
						Toast.makeText(context, R.string.zw_selcted_limit_alert, Toast.LENGTH_SHORT).show();
					}
					item.setChecked(true);
					holder2.cbChecked.setChecked(true);
				} else {
					selectedNum --;
					item.setChecked(false);
					holder2.cbChecked.setChecked(false);
				}
			}
		});
		holder.cbChecked.setVisibility(View.VISIBLE);
		// Restores the bean's state, because a reused view may still show another row's check.
		if (!item.isChecked()) {
			holder.cbChecked.setChecked(false);
		} else {
			holder.cbChecked.setChecked(true);
		}
		if (jobDataDao.isExits(item.getZwid())) {
			holder.has_read_flag.setVisibility(View.VISIBLE);
		} else {
			holder.has_read_flag.setVisibility(View.GONE);
		}
		holder.zwName.setText(item.getJtzw());
		holder.cName.setText(item.getCname());
		holder.aTime.setText(item.getUpdatetime());
		holder.regionName.setText(item.getRegionname());
		// Salary text is parsed as HTML; an empty value shows "面议".
		if (!StringUtil.isEmpty(item.getXzdy())) {
			holder.type.setText(Html.fromHtml(item.getXzdy()));
		} else {
			holder.type.setText("面议");
		}
		// Education and experience are joined when both exist, so "X" and "Y" give "X | Y"; either
		// one alone is shown by itself, and if both are empty "不限" is shown.
		if (StringUtil.isEmpty(item.getEdus())) {
			if (!StringUtil.isEmpty(item.getGznum())) {
				holder.xlworktime.setText(item.getGznum());
			} else {
				holder.xlworktime.setText("不限");
			}
		} else {
			if (!StringUtil.isEmpty(item.getGznum())) {
				holder.xlworktime.setText(item.getEdus() + " | "
						+ item.getGznum());
			} else {
				holder.xlworktime.setText(item.getEdus());
			}
		}
		return convertView;
	}

	private static class ViewHolder {

		TextView cName;
		TextView zwName;
		TextView aTime;
		ImageView rightArrow;
		TextView regionName;
		CheckBox cbChecked;
		View flagView;
		ImageView has_read_flag;
		TextView type; // 待遇
		TextView xlworktime; // 学历经验
	}


}
