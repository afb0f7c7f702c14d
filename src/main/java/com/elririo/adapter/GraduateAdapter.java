/*
 * Binds DataInfoBean items to graduate_item rows and derives the date, weekday, clock text and
 * color from each item's time string, which TimeUtil parses into a Calendar. requestType decides
 * whether the address line shows the address or the school name, and it can be changed through the
 * setter before rows are rebound.
 */
package com.elririo.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.DataInfoBean;
import com.quaranor.util.TimeUtil;

import java.util.Calendar;
import java.util.List;

public class GraduateAdapter extends BaseAdapter{

	private LayoutInflater lif = null;
	private List<DataInfoBean> dataList = null;
	private Context context;
	private int requestType;
	
	public GraduateAdapter(Context context,List<DataInfoBean> dataList,int requestType){
		lif = LayoutInflater.from(context);
		this.dataList = dataList;
		this.context = context;
		this.requestType = requestType;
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
	public void closeDb(){
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = lif.inflate(R.layout.graduate_item, null);
			convertView.setBackgroundResource(R.drawable.tv_recommend_item_selector);
			vh.date = (TextView)convertView.findViewById(R.id.infoDate);
			vh.day = (TextView)convertView.findViewById(R.id.infoDay);
			vh.title = (TextView)convertView.findViewById(R.id.infoTitle);
			vh.time = (TextView)convertView.findViewById(R.id.infoTime);
			vh.addr = (TextView)convertView.findViewById(R.id.infoAddr);
			vh.leftColor = (TextView)convertView.findViewById(R.id.leftColor);
			vh.readFlag = (ImageView)convertView.findViewById(R.id.has_read_flag);
			convertView.setTag(vh);
		}
		else{
			vh = (ViewHolder) convertView.getTag();
		}
		DataInfoBean info = dataList.get(position);
		vh.title.setText(info.getTitle());

		String sTime = info.getTime();
		Calendar c = TimeUtil.getCalendarFromStr(sTime);
		
		// Any time in hour 0, such as 00:30, shows the no-time text instead of a clock time.
		if(c.get(Calendar.HOUR_OF_DAY)==0){
			vh.time.setText("暂无招聘时间");
		}else{
		vh.time.setVisibility(View.VISIBLE);
		// The value is compared with 12*60, so it is read as minutes past midnight; for example,
		// 14:30 would give 870, which is at least 720, so the row shows PM.
		int hour = TimeUtil.getHourMinsL(TimeUtil.formatAllCalendar(c));
		// Shows the formatted string from index 11 onward after the AM/PM prefix; a formatted
		// string shorter than 11 characters would throw here.
		String apm = TimeUtil.formatAllCalendar(c).substring(11);
		if(hour>=(12*60)){
			vh.time.setText("PM "+apm);
		}else{
			vh.time.setText("AM "+apm);
		}
		
		}
		
		StringBuilder sb = new StringBuilder();
		// Calendar.MONTH is zero-based, hence the +1; March 5 becomes "3-5".
		sb.append(c.get(Calendar.MONTH)+1).append("-").append(c.get(Calendar.DAY_OF_MONTH));
		SpannableStringBuilder style=new SpannableStringBuilder(sb.toString());
		style.setSpan(new RelativeSizeSpan(1.2f), 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		vh.date.setText(style);
		vh.day.setText("星期"+TimeUtil.getChineseDayOfWeek(c));
		
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, and the same weekday color is used for the side
		// strip and the time text.
		int c_type = c.get(Calendar.DAY_OF_WEEK);
		vh.leftColor.setBackgroundColor(TimeUtil.getCalendarBg(c_type));
		vh.time.setTextColor(TimeUtil.getCalendarBg(c_type));
	
		// 19001 and 19003 show the address and 19002 shows the school name; any other code leaves
		// addr with whatever text the recycled view already had.
		switch (requestType) {
		case 19001:
			vh.addr.setText(info.getAddress());
			break;
		case 19002:
			vh.addr.setText(info.getSchoolName());
			break;
		case 19003:
			vh.addr.setText(info.getAddress());
			break;
		default:
			break;
		}
		
		return convertView;
	}
	
	private static class ViewHolder{
		TextView date;
		TextView day;
		TextView leftColor;
		TextView title;
		TextView time;
		TextView addr;
		ImageView readFlag;
	}
	
	public int getRequestType() {
		return requestType;
	}
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
}
