/*
 * Builds one row of a work-history list from a WorkBean: number, date range and job title. The row
 * at index 0 gets the cur_job text color and a different ivBg background, and the row at index
 * size - 1 hides its connecting line. The inflated row is never added to this layout; callers take
 * it from getView.
 */
package com.elririo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.RankingResultMdl;
import com.quaranor.util.StringUtil;

@SuppressLint({"HandlerLeak","ViewConstructor"})
public class PersonLvliLayout extends LinearLayout{


	private TextView lvli,tvJob,tvDate;
	private Context context;
	private LayoutInflater inflater;
	private View view;
	private RankingResultMdl.WorkBean workBean;
	private View line;
	private int index = 0,size;
	private int[] arrays = {R.drawable.color_bg1,R.drawable.color_bg2,R.drawable.color_bg3,R.drawable.color_bg4,R.drawable.color_bg5,R.drawable.color_bg1,R.drawable.color_bg2,R.drawable.color_bg3,R.drawable.color_bg4,R.drawable.color_bg5,R.drawable.color_bg1,R.drawable.color_bg2,R.drawable.color_bg3,R.drawable.color_bg4,R.drawable.color_bg5,R.drawable.color_bg1,R.drawable.color_bg2,R.drawable.color_bg3,R.drawable.color_bg4,R.drawable.color_bg5}; 
	private ImageView ivBg;

	
	public PersonLvliLayout(Context context, RankingResultMdl.WorkBean workBean,int size,int index) {
		super(context);
		this.size = size;
		this.index = index;
		this.context = context;
		this.workBean = workBean;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.layout_lvli_item, null);
		initView();
		initData();
	}

	private void initView() {
		lvli = (TextView) view.findViewById(R.id.lvli);
		tvDate = (TextView) view.findViewById(R.id.tvDate);
		tvJob = (TextView) view.findViewById(R.id.tvJob);
		ivBg = (ImageView) view.findViewById(R.id.ivBg);
		line = view.findViewById(R.id.line);
		if (index == 0) {
			lvli.setTextColor(context.getResources().getColor(R.color.cur_job));
			tvDate.setTextColor(context.getResources().getColor(R.color.cur_job));
			tvJob.setTextColor(context.getResources().getColor(R.color.cur_job));
			ivBg.setBackgroundResource(R.drawable.icon_ios_quan1);
		}
		
	} 

	private void initData() {
		lvli.setText(workBean.getNumber());
		String stopDate = workBean.getStopdate();
		// An empty stop date or 0000-00-00 becomes the literal 至今, so the range ends with that
		// text.
		if (StringUtil.formatString(stopDate) || "0000-00-00".equals(stopDate)) {
			stopDate = "至今";
		}
		// Dates longer than 8 characters are cut to year and month, so 2019-05-20 becomes 2019/05,
		// while shorter text such as 至今 is kept whole; the start date is always cut, e.g.
		// 2016-09-01 gives 2016/09--2019/05.
		if (stopDate.length()>8) {
			tvDate.setText(workBean.getStartdate().replace("-", "/").subSequence(0, 7) + "--" + stopDate.replace("-", "/").subSequence(0, 7));
		}else {
			tvDate.setText(workBean.getStartdate().replace("-", "/").subSequence(0, 7) + "--" + stopDate.replace("-", "/"));
		}
		tvJob.setText(workBean.getJtzw());
		// Only the last row, index size - 1, hides the line; INVISIBLE keeps its space.
		if ((size - 1) == index) {
			line.setVisibility(View.INVISIBLE); 
		}else {
			line.setVisibility(View.VISIBLE);
		}
	}
	
	public View getView() {
		return view;
	}
}
