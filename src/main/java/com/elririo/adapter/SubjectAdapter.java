/*
 * Binds subject beans to rows with a name, a summary, a trimmed publish time and a thumbnail. The
 * thumbnail URL is built by inserting "_200_140" before the file extension of the bean's image
 * path, stripping backslashes, and loading the result through FinalBitmap. Each row is reset to a
 * bundled default image first, so rows whose path is empty or has no dot keep that default. Every
 * entry must be a SubjectBean, since getView casts it.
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
import com.elririo.entity.SubjectBean;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class SubjectAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<BasicBean> datalist;
	private Context context;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;

	public SubjectAdapter(Context context, ArrayList<BasicBean> datalist) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.datalist = datalist;
		finalBitmap=FinalBitmap.create(context);
		defaultBitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.ico_elan_default);
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return datalist.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		SubjectBean subjectBean = (SubjectBean) datalist.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.subject_list_item, null);
			holder.subName = (TextView) convertView.findViewById(R.id.subName);
			holder.subSummary = (TextView) convertView
					.findViewById(R.id.subSummary);
			holder.subPublishDate = (TextView) convertView
					.findViewById(R.id.subPublishDate);
			holder.subImg = (ImageView) convertView.findViewById(R.id.subIcon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String subName = subjectBean.getSubName();// 专区名称
		String subSummary = subjectBean.getSubSummary(); // 专区简介
		String subPublishDate = subjectBean.getSubPublishDate();// 专区时间 start_time
		String subImg = subjectBean.getSubImg();
		holder.subName.setText(StringUtil.SBC2DBC(subName));
		holder.subSummary.setText(repleat(subSummary));
		holder.subPublishDate.setText(getTime(subPublishDate));
		// Resetting here matters for recycled rows: without it, a row whose item has no usable
		// image path would keep the previous item's thumbnail.
		holder.subImg.setImageBitmap(defaultBitmap);
		
		// The non-short-circuit & evaluates both sides, but a null subImg still causes no error
		// because equals is called on the literal.
		if (null != subImg & !"".equals(subImg)) {

			// The split uses the last dot. For "pic/a.jpg", the index is 5, the suffix is ".jpg",
			// the prefix is "pic/a", and the result is "pic/a_200_140.jpg".
			int index = subImg.toString().lastIndexOf(".");
			if (index != -1) {
				String houzhui = subImg.substring(index, subImg.length())
						.toString();// 后缀
				String qianzui = subImg.substring(0, index).toString(); // 前缀
				String tupian = qianzui + "_200_140" + houzhui;
				// Removing backslashes turns an escaped path such as "pic\/a_200_140.jpg" into
				// "pic/a_200_140.jpg" before loading.
				finalBitmap.display(holder.subImg, tupian.replace("\\", ""), defaultBitmap, defaultBitmap);
			}
		}

		return convertView;
	}

	/**
	 * This turns only &ldquo; and &rdquo; into curly quotes. Null gives a single space so the row
	 * keeps its height.
	 */
	private String repleat(String str) {
		if (str != null) {
			String temp = str;
			String tempNew = temp.replace("&ldquo;", "\u201C")
					.replace("&rdquo;", "\u201D");
			return tempNew;
		} else {
			return " ";
		}
	}

	/**
	 * 去掉时分秒
	 * 
	 * @param time
	 * @return
	 */
	private String getTime(String time) {
		try {
			if (time == null) {
				return " ";
			} else {
				if (time.contains(":")) {
					// The cut ends three characters before the first colon, which drops the two
					// hour digits and the separating space. For "X 10:30", the colon is at index
					// 4, on is 1, and the result is "X". If the colon sits within the first three
					// characters, on is negative and substring throws. The catch then prints the
					// trace and the original string is returned.
					int on = time.indexOf(":") - 3;
					return time.substring(0, on);
				} else {
					return time;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	private class ViewHolder {
		private TextView subName;
		private TextView subSummary;
		private TextView subPublishDate;// 专区时间start_time
		private ImageView subImg;
	}
}
