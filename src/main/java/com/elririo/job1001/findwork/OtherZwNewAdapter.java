/*
 * Binds OtherZwBean rows (job, company, date, region) into recycled list items, each with a
 * checkbox. Checking is tracked both on each bean and in a running selectedNum count, which
 * callers can read or reset. Tapping either the row's flag view or the checkbox changes both.
 */
package com.elririo.job1001.findwork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;

public class OtherZwNewAdapter extends BaseAdapter {
	/**
	 * Running count of checked rows: it rises and falls with clicks, and rebinding a row leaves it
	 * unchanged.
	 */
	private int selectedNum = 0;
	private Context context;
	private LayoutInflater lif;
	private ArrayList<BasicBean> datalist;
	private boolean visible;

	public OtherZwNewAdapter(Context mContext,
			ArrayList<BasicBean> favorCompanySelectList) {
		this.context = mContext;
		this.datalist = favorCompanySelectList;
		lif = LayoutInflater.from(mContext);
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
		// The position is used as the id, so ids follow the list order rather than the bean.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Views are found once per inflated row and kept in the tag, so recycled rows skip the
		// findViewById lookups.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = lif.inflate(R.layout.job_result_listitem2, null);
			vh.flagView = convertView.findViewById(R.id.flag_extras);
			vh.cName = (TextView) convertView.findViewById(R.id.cname);
			vh.zwName = (TextView) convertView.findViewById(R.id.zwname);
			vh.aTime = (TextView) convertView.findViewById(R.id.updatetime);
			vh.regionName = (TextView) convertView.findViewById(R.id.region);
			vh.rightArrow = (ImageView)convertView.findViewById(R.id.right_arrow);
			vh.cbChecked = (CheckBox) convertView.findViewById(R.id.cb_result_item);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// When visible is true, the arrow is hidden to make room for selection.
		if(visible){
			vh.rightArrow.setVisibility(View.GONE);
		}else{
			vh.rightArrow.setVisibility(View.VISIBLE);
		}
		
		// Every item must be an OtherZwBean, or the cast throws.
		final OtherZwBean bean = (OtherZwBean) datalist.get(position);
		final ViewHolder holder = vh;
		// Listeners are set again on each bind because a recycled view must act on the bean for
		// its new position.
		vh.flagView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag view does not toggle the checkbox itself, so the state before the click
				// decides whether to select or deselect.
				if (!holder.cbChecked.isChecked()) {
					// 新增选择
					selectedNum++;
					// At 6 or more only a toast is shown; the row is still selected and counted.
					if (selectedNum >= 6) {
						Toast.makeText(context, R.string.zw_selcted_limit_alert, Toast.LENGTH_SHORT).show();
					}
					bean.setChecked(true);
					holder.cbChecked.setChecked(true);
				} else {
					selectedNum--;
					bean.setChecked(false);
					holder.cbChecked.setChecked(false);
				}
			}
		});
		vh.cbChecked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A CheckBox toggles before its click listener runs, so isChecked here is already
				// the new state.
				if (holder.cbChecked.isChecked()) {
					// 新增选择
					selectedNum++;
					if (selectedNum >= 6) {
						Toast.makeText(context, R.string.zw_selcted_limit_alert, Toast.LENGTH_SHORT).show();
					}
					bean.setChecked(true);
					holder.cbChecked.setChecked(true);
				} else {
					selectedNum--;
					bean.setChecked(false);
					holder.cbChecked.setChecked(false);
				}
			}
		});
		vh.cbChecked.setVisibility(View.VISIBLE);
		// setChecked does not call the click listeners, so restoring the bean's state on rebind
		// does not change selectedNum.
		if (!bean.isChecked()) {
			vh.cbChecked.setChecked(false);
		} else {
			vh.cbChecked.setChecked(true);
		}
		vh.zwName.setText(bean.getJob());// 职位名称
		vh.cName.setText(bean.getCname());// 公司名
		vh.aTime.setText(bean.getIdate());// 有效时间
		vh.regionName.setText(bean.getRegion());// 地区名称
		return convertView;
	}

	private static class ViewHolder {
		View flagView;
		TextView cName, zwName, aTime, regionName;
		CheckBox cbChecked;
		ImageView rightArrow;
	}
}
