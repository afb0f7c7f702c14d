/*
 * Binds a list of NewCollectionResumeBean records to rows of activity_resume_item_layout for an
 * Android list view. getView inflates a row only when no recycled view is supplied, keeps its
 * child views in a ViewHolder stored as the view tag, then fills name, date, job, avatar and job
 * info from the bean at that position. Avatars load through FinalBitmap with a placeholder decoded
 * once in the constructor, and destoryBitmap recycles that shared placeholder.
 */
package com.elririo.main.adapter.company;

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
import com.elririo.interfaces.BasicBean;
import com.elririo.main.bean.NewCollectionResumeBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class NewCollectionResumeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference to the caller's list. getCount treats null as zero rows, while getItem and
	 * getView index it directly. Every element must be a NewCollectionResumeBean because getView
	 * casts it.
	 */
	private ArrayList<BasicBean> list;
	/**
	 * Placeholder avatar decoded once in the constructor and shared by every row, both as the
	 * FinalBitmap placeholder and as the image for rows with no picture.
	 */
	private Bitmap defaultBitmap;
	private HashMap<Integer, Integer> map;
	private FinalBitmap finalBitmap;

	public NewCollectionResumeAdapter(Context context, ArrayList<BasicBean> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.header80);
	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public BasicBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// With no recycled row, one is inflated and its child views are cached in the tag, so
		// later binds of that view skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_resume_item_layout,
					null);
			holder.tvPosition = (TextView) convertView
					.findViewById(R.id.tvPosition);
			holder.tvUseName = (TextView) convertView
					.findViewById(R.id.tvUseName);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.jobInfo = (TextView) convertView.findViewById(R.id.jobInfo);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewCollectionResumeBean bean = (NewCollectionResumeBean) getItem(position);
		holder.tvUseName.setText(bean.getIname());
		// Each field is written on both branches because a recycled row still shows the previous
		// item's values. When formatString is true for the date, the date view is hidden rather
		// than blanked.
		if (StringUtil.formatString(bean.getIdate())) {
			holder.tvDate.setVisibility(View.GONE);
		} else {
			holder.tvDate.setVisibility(View.VISIBLE);
			holder.tvDate.setText(bean.getIdate());
		}

		if (!StringUtil.formatString(bean.getJob())) {
			holder.tvPosition.setText(bean.getJob());
		} else {
			holder.tvPosition.setText("");
		}

		// When formatString is true for the picture, the placeholder is set directly and no
		// FinalBitmap load starts.
		if (!StringUtil.formatString(bean.getPic())) {
			finalBitmap.display(holder.avatar, bean.getPic(), defaultBitmap);
		} else {
			holder.avatar.setImageBitmap(defaultBitmap);
		}

		holder.jobInfo.setText(bean.getJobInfo());

		return convertView;
	}

	class ViewHolder {
		ImageView avatar;
		TextView tvDate;
		TextView tvPosition;
		TextView tvState;
		TextView tvUseName;
		TextView jobInfo;
		TextView tvAddress;

	}

	/**
	 * Returns false while map is null or empty; otherwise it reports whether position is a key.
	 */
	public boolean getState(int position) {
		if (map == null || map.isEmpty()) {
			return false;
		}
		return map.containsKey(position);
	}

	/**
	 * Recycles the shared placeholder, and the isRecycled check makes a second call do nothing.
	 * The field keeps pointing at the recycled bitmap.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
	}
}
