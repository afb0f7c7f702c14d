/*
 * Binds resume records to rows that show name, date, sex, job, age, education, years of work, city
 * and an avatar. getView casts each element of list to CompanyResumeMdl, so the list must hold
 * only that type or the cast throws ClassCastException. Rows are recycled through ViewHolder tags.
 * Avatars go through FinalBitmap with defaultBitmap as the fallback image.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.company.detail.model.CompanyResumeMdl;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class ResumeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<BasicBean> list;
	/**
	 * Index-keyed map read only by getState.
	 */
	private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;

	public ResumeAdapter(Context context, ArrayList<BasicBean> list) {
		this.context = context;
		this.list = list;
		this.finalBitmap = FinalBitmap.create(context);
		// The default avatar is decoded once here and reused for every row.
		this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public BasicBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is rebuilt from the stored context on each call, because the constructor
		// never sets it.
		inflater = LayoutInflater.from(context);
		final ViewHolder holder;
		/* 先判断convertView是否为空，如果不为空就复用 ，否则创建 */
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_ms_jilu_item, null);
			holder.tvAge = (TextView) convertView.findViewById(R.id.tvAge);
			holder.tvgzdd = (TextView) convertView.findViewById(R.id.tvCity);
			holder.tvgznx = (TextView) convertView.findViewById(R.id.tvNum);
			holder.tvSex = (TextView) convertView.findViewById(R.id.tvSex);
			holder.tvXueli = (TextView) convertView.findViewById(R.id.tvXueli);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvUseName);
			holder.pic = (ImageView) convertView.findViewById(R.id.avatar);
			holder.position = (TextView) convertView.findViewById(R.id.tvPosition);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CompanyResumeMdl resumBean = (CompanyResumeMdl) list.get(position);
		holder.tvName.setText(resumBean.getIname());
		holder.tvDate.setText(resumBean.getTongguo());
		holder.tvSex.setText(resumBean.getSex());

		if (!StringUtil.formatString(resumBean.getJob())) {
			holder.position.setText(resumBean.getJob());
		} else {
			holder.position.setText(resumBean.getJob());
		}
		// The age text is passed to the two-argument StringUtil.formatString with "0" and then
		// parsed. A non-integer result makes Integer.parseInt throw NumberFormatException. Only
		// ages 1 to 99 are shown: "25" appears with its suffix, while "0" or "120" hides the view.
		final String age = StringUtil.formatString(resumBean.getNianling(), "0");
		if (Integer.parseInt(age) > 0 && Integer.parseInt(age) < 100) {
			holder.tvAge.setText(resumBean.getNianling() + "岁");
			holder.tvAge.setVisibility(View.VISIBLE);
		} else {
			holder.tvAge.setVisibility(View.GONE);
		}

		holder.tvXueli.setText(resumBean.getEdus());
		// Years of work get a unit suffix appended to the raw value. A flagged value shows zero
		// years instead.
		if (!StringUtil.formatString(resumBean.getGznum())) {
			holder.tvgznx.setText(resumBean.getGznum() + "年");
		} else {
			holder.tvgznx.setText("0年");
		}
		holder.tvgzdd.setText(resumBean.getCity());
		// Every row is handed to FinalBitmap with the pic url and the shared default bitmap,
		// including rows whose url is blank.
		finalBitmap.display(holder.pic, resumBean.getPic(), defaultBitmap);
		return convertView;
	}

	/**
	 * True only when index is a key of map; an empty map always gives false.
	 */
	public boolean getState(int index) {
		if (!map.isEmpty() && map.containsKey(index)) {
			return true;
		}
		return false;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvDate;
		TextView position;
		TextView tvSex;
		TextView tvAge;
		TextView tvXueli;
		TextView tvgznx;
		TextView tvgzdd;
		ImageView pic;
	}
}
