/*
 * Binds a list of ApplyForBean records to rows of job_result_listitem, reusing inflated rows
 * through a ViewHolder kept in the row's tag. Each row shows the job title, the company name, the
 * part of the send time before the first space, and a label derived from pstatus.
 */
package com.elririo.job1001.findwork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

public class ApplyForAdapter extends BaseAdapter {
	private LayoutInflater lif;
	private ArrayList<BasicBean> dataList;
	private Context context;

	public ApplyForAdapter(Context context, ArrayList<BasicBean> dataList) {
		lif = LayoutInflater.from(context);
		// The list is kept by reference, so changes the caller makes show up after
		// notifyDataSetChanged.
		this.dataList = dataList;
		this.context = context;
	}

	public int getCount() {
		return dataList.size();
	}

	public BasicBean getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = lif.inflate(R.layout.job_result_listitem, null);
			vh.boxname = (TextView) convertView.findViewById(R.id.zwname);
			vh.boxtime = (TextView) convertView.findViewById(R.id.cname);
			vh.updatetime = (TextView) convertView.findViewById(R.id.updatetime);
			vh.stauts = (TextView)convertView.findViewById(R.id.status);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Every element must be an ApplyForBean even though the list is typed as BasicBean, or
		// this cast throws.
		final ApplyForBean bean = (ApplyForBean) dataList.get(position);
		vh.boxname.setText(bean.getJtzw());
		vh.boxtime.setText(bean.getCname());
		if(!StringUtil.formatString(bean.getSendtime())){
		
			// Keeps only the text before the first space, so a value of the form "A B" shows "A";
			// a value with no space is shown whole.
			String time = bean.getSendtime().split(" ")[0];
			vh.updatetime.setText(time);
		}else{
			vh.updatetime.setText("时间为空");
		}
		// An empty or null status gives the pending-review label, "1" to "4" give the four review
		// labels, and anything else gives a blank. Every branch sets the text, so a recycled row
		// never keeps an old label.
		String status = bean.getPstatus();
			if("".equals(status) || status == null){
				vh.stauts.setText("待查阅");
			}else {
				if("1".equals(status)){
					vh.stauts.setText("已查看");
				}else if("2".equals(status)){
					vh.stauts.setText("感兴趣");
				}else if("3".equals(status)){
					vh.stauts.setText("面试");
				}else if("4".equals(status)){
					vh.stauts.setText("不匹配");
				}else{
					vh.stauts.setText("");
				}
			}
		return convertView;
	}

	private static class ViewHolder {
		TextView boxname;
		TextView boxtime;
		TextView updatetime;
		TextView stauts;
	}

}
