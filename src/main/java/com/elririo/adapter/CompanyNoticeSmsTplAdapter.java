package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.company.detail.model.CompanyResumSmsTplMdl;

import java.util.ArrayList;

/**
 * 面试通知短信模板列表：每行显示模板名称与短信内容
 */
public class CompanyNoticeSmsTplAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<CompanyResumSmsTplMdl> arrayList;

	public CompanyNoticeSmsTplAdapter(Context context, ArrayList<CompanyResumSmsTplMdl> arrayList) {
		this.inflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_company_notice_sms_tpl, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tvTplName);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tvTplContent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CompanyResumSmsTplMdl mdl = arrayList.get(position);
		holder.tvName.setText(mdl.getTemlname());
		holder.tvContent.setText(mdl.getSdesc());
		return convertView;
	}

	private class ViewHolder {
		private TextView tvName;
		private TextView tvContent;
	}
}
