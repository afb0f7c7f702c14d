/*
 * Shows question entries, each cast to FirstPageBean, as rows with a colored asker name, an
 * HTML-rendered description, a creation date and a "new" marker. The marker is shown when the
 * row's id appears in the questionId list passed to the constructor. One SpannableStringBuilder
 * and one color span are shared by all rows, so each getView call empties them before building its
 * title.
 */
package com.elririo.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;
import com.elririo.question.FirstPageBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MyAttendAdapter extends BaseAdapter {
	private String date, userName, content;
	private ArrayList<BasicBean> arrayListBeans;
	private int type = 0;
	/**
	 * Each entry is compared with String.equals against the row's bean id; duplicate entries have
	 * no extra effect.
	 */
	private List<String> questionId = null;
	private ForegroundColorSpan color;
	private SpannableStringBuilder style;
	private ForegroundColorSpan blackColor;
	private Context context;

	public MyAttendAdapter(ArrayList<BasicBean> arrayListBeans,
			Context context, List<String> questionId) {
		this.arrayListBeans = arrayListBeans;
		this.context = context;
		this.type = type;
		this.questionId = questionId;
		color = new ForegroundColorSpan(context.getResources().getColor(
				R.color.blue_font));
		blackColor = new ForegroundColorSpan(context.getResources().getColor(
				R.color.black));
		style = new SpannableStringBuilder();
	}

	@Override
	public int getCount() {
		return arrayListBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myattend_item_layout, null);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
			viewHolder.imTag = (ImageView) convertView.findViewById(R.id.newTag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BasicBean basicBean = arrayListBeans.get(position);
		// show the "new" tag when the question id is in the list
		for (int i = 0; i < questionId.size(); i++) {
			String str = ((FirstPageBean) basicBean).getId();
			String qid = questionId.get(i);
			if (str.equals(qid)) {
				viewHolder.imTag.setVisibility(View.VISIBLE);
				break;
			} else {
				viewHolder.imTag.setVisibility(View.GONE);
			}
		}
		// Clearing the text and the spans first matters because style is reused across rows;
		// without it, titles and spans from earlier rows would pile up.
		style.clear();
		style.clearSpans();
		date = ((FirstPageBean) basicBean).getCreateDate();
		userName = ((FirstPageBean) basicBean).getBelongUname();
		content = ((FirstPageBean) basicBean).getName();
		style.append(context.getString(R.string.tiwen_expert, userName));
		// Colors the first userName.length() characters of the formatted title; a null name throws
		// here.
		style.setSpan(color, 0, userName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.title.setText(style);
		viewHolder.title.setVisibility(View.VISIBLE);
		// The name field is rendered as HTML, so any markup in it shows as formatted text rather
		// than raw tags.
		viewHolder.desc.setText(Html.fromHtml(content));
		viewHolder.time.setText(date);

		return convertView;
	}

	class ViewHolder {
		TextView time;
		TextView title;
		TextView desc;
		ImageView imTag;
	}
}
