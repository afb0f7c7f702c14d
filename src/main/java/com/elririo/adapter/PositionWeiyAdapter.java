/*
 * Binds a list of CompanyPositionMdl items to rows that show a job title, a city and a résumé
 * count, and reuses row views through a ViewHolder stored as the view tag. formType is set
 * separately and read on every bind, so changing it only affects rows drawn after the change.
 */
package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.company.detail.model.CompanyPositionMdl;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

public class PositionWeiyAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CompanyPositionMdl> list;
	private LayoutInflater inflater;
	private String formType;

	public PositionWeiyAdapter(Context context, ArrayList<CompanyPositionMdl> list) {
		this.context = context;
		this.list = list;
	}

	public String getFormType() {
		return formType;
	}

	public void setFormType(String formType) {
		this.formType = formType;
	}

	class ViewHolder {
		TextView tvPosition;
		TextView tvCity;
		TextView tvjltotal;
	}

	@Override
	public int getCount() {
		// Both branches yield the list size, and a null list throws here.
		return list.size() != 0 ? list.size() : 0;
	}

	@Override
	public CompanyPositionMdl getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The inflater field is assigned again on every fresh inflation instead of once in the
			// constructor.
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.list_position_itemdo, null);
			holder.tvPosition = (TextView) convertView
					.findViewById(R.id.tvJtzw);
			holder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
			holder.tvjltotal = (TextView) convertView
					.findViewById(R.id.tvjianli);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CompanyPositionMdl bean = getItem(position);
		holder.tvPosition.setText(bean.getJtzw());
		holder.tvCity.setText(StringUtil.formatString(bean.getCity(), "所有地区"));
		// This one-argument overload returns a boolean that decides whether the count text is
		// blanked. When it is false and totaljl is 12 and notRead is 3, the count reads "12(未阅3)".
		if (StringUtil
				.formatString(bean.getCity())) {
			holder.tvjltotal.setText("");
		} else {
			holder.tvjltotal.setText(new StringBuilder().append(
					bean.getTotaljl()).append("(未阅").append(bean.getNotRead())
					.append(")").toString());
		}
		// Only the exact string "1" hides the count. Null or any other value shows it, even when
		// it was blanked above.
		if ("1".equals(formType)) {
			holder.tvjltotal.setVisibility(View.GONE);
		} else {
			holder.tvjltotal.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
