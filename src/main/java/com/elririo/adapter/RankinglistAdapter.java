/*
 * Fills one salary-ranking row per entry, with a sex icon, a masked name, job title, years of
 * work, education, industry, pay and area. A null list passed in is replaced by an empty one, so
 * the adapter then shows no rows. Rows are recycled through a ViewHolder kept in the view's tag.
 * Each call to getView sets every field again, so a reused row shows nothing left over from its
 * previous entry.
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
import com.elririo.entity.RankingListBean;

import java.util.ArrayList;

public class RankinglistAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RankingListBean> datas = null;
	private LayoutInflater inflater;

	public RankinglistAdapter(Context context,
			ArrayList<RankingListBean> datas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Swapping null for an empty list lets getCount return 0 instead of throwing.
		if (datas == null) {
			this.datas = new ArrayList<RankingListBean>();
		} else {
			this.datas = datas;
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankingListBean item = datas.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.pay_roll_listitem, null);
			// The background is set only when a row is inflated; recycled rows keep it.
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_bg));
			viewHolder.imgSexIcon = (ImageView) convertView.findViewById(R.id.sexIcon);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.name);
			viewHolder.tvOffice = (TextView) convertView.findViewById(R.id.office);
			viewHolder.tvWorkTime = (TextView) convertView.findViewById(R.id.workTime);
			viewHolder.tvPay = (TextView) convertView.findViewById(R.id.pay);
			viewHolder.tvArea = (TextView) convertView.findViewById(R.id.area);
			viewHolder.tvIndustry = (TextView) convertView.findViewById(R.id.tvIndustry);
			viewHolder.tvEducation = (TextView) convertView.findViewById(R.id.education);
			viewHolder.tvFengexian = (TextView) convertView.findViewById(R.id.fengexian);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// "1" gives the man icon and "2" the woman icon; any other value, null included, falls
		// back to the man icon.
		if("1".equals(item.getPerson_sex())){
			viewHolder.imgSexIcon.setImageResource(R.drawable.img_payroll_man);
		}else if("2".equals(item.getPerson_sex())){
			viewHolder.imgSexIcon.setImageResource(R.drawable.img_payroll_woman);
		}else{
			viewHolder.imgSexIcon.setImageResource(R.drawable.img_payroll_man);
		}
		viewHolder.tvOffice.setText(item.getJtzw());
		// Only the first character is kept, followed by two asterisks, e.g. "Wang" becomes "W**".
		// The name must be non-null and non-empty, or substring throws.
		viewHolder.tvName.setText(item.getPerson_iname().substring(0, 1)+"**");
		// A null or empty value shows the placeholder; otherwise the years suffix is appended,
		// e.g. "3" becomes "3年".
		if("".equals(item.getPerson_gznum())||item.getPerson_gznum()==null){
			viewHolder.tvWorkTime.setText("暂无");
		}else{
			viewHolder.tvWorkTime.setText(item.getPerson_gznum()+"年");
		}
		// An empty education hides both the education and its separator. Both visibilities are set
		// on every call because rows are recycled. getEdu_name must not return null.
		if(item.getEdu_name().equals("")){
			viewHolder.tvEducation.setVisibility(View.GONE);
			viewHolder.tvFengexian.setVisibility(View.GONE);
		}else{
			viewHolder.tvEducation.setVisibility(View.VISIBLE);
			viewHolder.tvFengexian.setVisibility(View.VISIBLE);
			viewHolder.tvEducation.setText(item.getEdu_name());
		}
		viewHolder.tvIndustry.setText(item.getZw_typename());
		viewHolder.tvPay.setText(item.getPerson_yuex());
		viewHolder.tvArea.setText(item.getZw_regionid_show());
		
		return convertView;
	}

	private static class ViewHolder {
		public TextView tvName;
		public TextView tvOffice;
		public TextView tvWorkTime;
		public TextView tvPay;
		public TextView tvArea;
		public ImageView imgSexIcon;
		public TextView tvIndustry;
		public TextView tvEducation;
		public TextView tvFengexian;
	}
	
}
