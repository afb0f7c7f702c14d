/*
 * Binds resume records to rows that show name, send time, job, a job-info line, city and an
 * avatar. getView casts each element to CompanyResumeMdl, so the list must hold that type. The
 * constructor decodes the default avatar bitmap once. Rows use it directly when the picture url is
 * blank and pass it to FinalBitmap otherwise. destoryBitmap frees it, so that call must come after
 * the list stops binding rows.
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

public class ResumeWeiyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
	private ArrayList<BasicBean> list;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;

	public ResumeWeiyAdapter(Context context, ArrayList<BasicBean> list) {
		this.list = list;
		// The inflater is built once here and reused by every getView call.
		this.inflater = LayoutInflater.from(context);
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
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
		final ViewHolder holder;
		/* 先判断convertView是否为空，如果不为空就复用 ，否则创建 */
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_resume_item_layout, null);
			holder.tvPosition = (TextView) convertView.findViewById(R.id.tvPosition);
			holder.tvUseName = (TextView) convertView.findViewById(R.id.tvUseName);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.jobInfo = (TextView) convertView.findViewById(R.id.jobInfo);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CompanyResumeMdl bean = (CompanyResumeMdl) getItem(position);
		holder.tvUseName.setText(bean.getIname());

		// Rows with no send time hide the date view. The else branch shows it again, because a
		// recycled row may have been hidden earlier.
		if (StringUtil.formatString(bean.getSendtime())) {
			holder.tvDate.setVisibility(View.GONE);
		} else {
			holder.tvDate.setVisibility(View.VISIBLE);
			holder.tvDate.setText(bean.getSendtime());
		}
		// A blank job or city is written as an empty string, so a recycled row never keeps the
		// previous record's text.
		if (!StringUtil.formatString(bean.getJob())) {
			holder.tvPosition.setText(bean.getJob());
		} else {
			holder.tvPosition.setText("");
		}
		// A blank picture url skips FinalBitmap and sets the default avatar directly.
		if (!StringUtil.formatString(bean.getPic())) {
			finalBitmap.display(holder.avatar, bean.getPic(), defaultBitmap);
		} else {
			holder.avatar.setImageBitmap(defaultBitmap);
		}
		holder.jobInfo.setText(bean.getJobInfo());
		if (!StringUtil.formatString(bean.getCity())) {
			holder.tvAddress.setText(bean.getCity());
		} else {
			holder.tvAddress.setText("");
		}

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
		TextView tvPosition;
		TextView tvDate;
		TextView tvState;
		TextView tvUseName;
		TextView jobInfo;
		TextView tvAddress;
		ImageView avatar;
	}

	/**
	 * Recycles the shared default avatar; the isRecycled check makes repeated calls harmless.
	 * getView keeps handing this bitmap to views, so call it only once the adapter no longer binds
	 * rows.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
	}
}
