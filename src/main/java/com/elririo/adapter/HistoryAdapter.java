/*
 * Turns DataInfoBean records into calendar-style rows: title, address, optional start time, a
 * two-line date and a colored weekday badge. Each row's time string is parsed by TimeUtil into a
 * Calendar, and that Calendar drives the time, date and badge fields.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.DataInfoBean;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class HistoryAdapter extends BaseAdapter {

	private LayoutInflater lif = null;
	private ArrayList<DataInfoBean> dataList = null;
	public HistoryAdapter(Context context, ArrayList<DataInfoBean> dataList,int flag) {
		lif = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public DataInfoBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// The layout is inflated and its child views looked up only when no recycled row is given;
		// the holder is kept in the view tag so later calls reuse it.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = lif.inflate(R.layout.graduate_item, null);
			vh.title = (TextView) convertView.findViewById(R.id.infoTitle);
			vh.addr = (TextView) convertView.findViewById(R.id.infoAddr);
			vh.starttime = (TextView) convertView.findViewById(R.id.infoTime);
			vh.date = (TextView) convertView.findViewById(R.id.infoDate);
			vh.day = (TextView) convertView.findViewById(R.id.infoDay);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		DataInfoBean dataInfo = dataList.get(position);
		vh.addr.setText(dataInfo.getAddress());
		vh.title.setText(dataInfo.getTitle());
		String sTime = dataInfo.getTime();
		Calendar c = TimeUtil.getCalendarFromStr(sTime);
		// An hour of zero counts as no time of day, so the label is hidden but keeps its space,
		// and its text is cleared so a recycled row shows nothing stale.
		if(c.get(Calendar.HOUR_OF_DAY) == 0){
			vh.starttime.setVisibility(View.INVISIBLE);
			vh.starttime.setText("");
		}else{
			vh.starttime.setVisibility(View.VISIBLE);
			// Keeps every character after the first 11 of the raw time string.
			vh.starttime.setText(sTime.substring(11));
		}
		StringBuilder sb = new StringBuilder();
		// Calendar.MONTH is zero-based, hence the +1.
		sb.append(c.get(Calendar.YEAR)).append("\n")
				.append((c.get(Calendar.MONTH) + 1)).append("-")
				.append(c.get(Calendar.DAY_OF_MONTH));
		SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
		// Start index 5 assumes a four-digit year followed by the newline at index 4, so only the
		// month-day line is enlarged 1.2 times.
		style.setSpan(new RelativeSizeSpan(1.2f), 5, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		vh.date.setText(style);
		vh.day.setText("星期" + TimeUtil.getChineseDayOfWeek(c));
		// mutate() gives this badge its own drawable state, so recoloring it leaves the badges of
		// other rows alone.
		GradientDrawable sd = (GradientDrawable) vh.day.getBackground().mutate();
		sd.setColor(TimeUtil.getCalendarBg(c.get(Calendar.DAY_OF_WEEK)));
		return convertView;
	}

	private static class ViewHolder {
		TextView title, addr, starttime, date, day;
	}
}
