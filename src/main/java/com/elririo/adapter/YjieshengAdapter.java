/*
 * Shows a list of personal profile rows, casting each BasicBean to YingjsBean and normalizing its
 * fields for display. Null fields become empty strings, and most empty fields show the placeholder
 * "暂无" instead of blank text. The name is masked, the region and industry are shortened, and
 * education plus its separator are hidden when absent. getCount and notifyDataSetChanged share one
 * lock, so a size read and a change notification do not overlap.
 */
package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.YingjsBean;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;

public class YjieshengAdapter extends BaseAdapter {

	private LayoutInflater lif;
	private ArrayList<BasicBean> datalist;
	/**
	 * Lock object; only getCount and notifyDataSetChanged synchronize on it.
	 */
	private final Object initLock = new Object();
	private Context context;

	public YjieshengAdapter(Context context, ArrayList<BasicBean> list) {
		lif = LayoutInflater.from(context);
		this.datalist = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		synchronized (initLock) {
			return datalist.size();
		}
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
	public View getView(int position, View pConvertView, ViewGroup parent) {
		// 自定义一些需要显示在ListView中的组件
		BasicBean basic = getItem(position);// 获取信息
		View convertView = pConvertView;
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lif.inflate(R.layout.pay_roll_listitem, null);
			holder.imgSexIcon = (ImageView) convertView.findViewById(R.id.sexIcon);
			holder.tvName = (TextView) convertView.findViewById(R.id.name);
			holder.tvOffice = (TextView) convertView.findViewById(R.id.office);
			holder.tvWorkTime = (TextView) convertView.findViewById(R.id.workTime);
			holder.tvPay = (TextView) convertView.findViewById(R.id.pay);
			holder.tvArea = (TextView) convertView.findViewById(R.id.area);
			holder.tvIndustry = (TextView) convertView.findViewById(R.id.tvIndustry);
			holder.tvEducation = (TextView) convertView.findViewById(R.id.education);
			holder.tvFengexian = (TextView) convertView.findViewById(R.id.fengexian);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// Every item must be a YingjsBean, or this cast throws ClassCastException.
			YingjsBean rb = (YingjsBean) basic;
			// The icon is chosen by an exact match on "男" or "女"; anything else, including null,
			// gets the neutral icon.
			if("男".equals(rb.getSex()))
				holder.imgSexIcon.setImageResource(R.drawable.img_payroll_man);
			else if("女".equals(rb.getSex()))
				holder.imgSexIcon.setImageResource(R.drawable.img_payroll_woman);
			else
				holder.imgSexIcon.setImageResource(R.drawable.img_payroll_null);
			String tempName = rb.getIname();
			tempName = tempName ==null ? "" : tempName;
			// Only the first character of the name is kept, so "Wang" shows as "W**"; an empty or
			// null name shows "***".
			holder.tvName.setText("".equals(tempName)?"***":tempName.toCharArray()[0]+"**");
			String tempOffice = rb.getJob_desc();
			tempOffice = tempOffice ==null ? "" : tempOffice;
			holder.tvOffice.setText("".equals(tempOffice)?"暂无":tempOffice);
			// tempName is reused here for the work-years value, which gets "年" appended, so "3"
			// becomes "3年".
			tempName = rb.getGznum();
			tempName = tempName ==null ? "" : tempName;
			holder.tvWorkTime.setText("".equals(tempName)?"暂无":tempName+"年");
			String tempPay = rb.getSalary();
			// Unlike the other fields, a null salary shows blank text while an empty one shows the
			// placeholder.
			holder.tvPay.setText(tempPay ==null ? "" : ("".equals(tempPay)?"暂无":tempPay));
			
			String tempArea = rb.getRegionid_desc();
			tempArea = tempArea ==null ? "" : tempArea;
			// Regions longer than 5 characters keep only their last 4 behind "...", so "ABCDEFG"
			// becomes "...DEFG".
			if (tempArea.length()>5) {
				tempArea = "..."+tempArea.substring(tempArea.length()-4, tempArea.length());
			}
			holder.tvArea.setText("".equals(tempArea)?"暂无":tempArea);
			String tempIndustry = "";
			// When getZym() is null or empty, the value falls back to getZye().
			if(rb.getZym()==null||rb.getZym().equals("")){
				tempIndustry = rb.getZye();
			}else{
				tempIndustry = rb.getZym();
			}
			tempIndustry = tempIndustry==null?"":tempIndustry;
			// Values over 10 characters are cut to their first 11, so only values of 12 or more
			// actually shrink; a 15-character value keeps 11.
			if(tempIndustry.length()>10) {
				tempIndustry = tempIndustry.substring(0,11);
			}
			holder.tvIndustry.setText("".equals(tempIndustry)?"暂无":tempIndustry);
			// Visibility is set in both branches because a recycled row may still carry the
			// previous entry's state.
			if("".equals(rb.getEduId_desc())||rb.getEduId_desc()==null){
				holder.tvEducation.setVisibility(View.GONE);
				holder.tvFengexian.setVisibility(View.GONE);
			}else{
				holder.tvEducation.setVisibility(View.VISIBLE);
				holder.tvFengexian.setVisibility(View.VISIBLE);
				holder.tvEducation.setText(rb.getEduId_desc());
			}
		return convertView;
	}

	private static class ViewHolder {
		ImageView imgSexIcon;
		TextView tvName;
		TextView tvOffice;
		TextView tvWorkTime;
		TextView tvPay;
		TextView tvArea;
		TextView tvEducation;
		TextView tvFengexian;
		TextView tvIndustry;
	}

	@Override
	public void notifyDataSetChanged() {
		synchronized (initLock) {
			super.notifyDataSetChanged();
		}
	}

}
