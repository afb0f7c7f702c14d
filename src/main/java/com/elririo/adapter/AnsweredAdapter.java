/*
 * Binds FirstPageBean question entries to list rows in one of two layouts, picked by the type
 * string given at construction. A type of "1" gives a detailed answer row with avatar, answerer
 * name, HTML content and expert badge; any other value gives a plain row with question name and
 * date. In the detailed layout, a tap on the image area passes the bound entry through the view
 * tag to onClick, which opens ExpertDetailActivity with that entry's expert data. One default
 * bitmap serves as the avatar placeholder until destoryBitmap recycles it.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.question.ExpertDetailActivity;
import com.elririo.question.FirstPageBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

@SuppressLint("HandlerLeak")
public class AnsweredAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * Overwritten by each getView call with the entry being bound, so it holds nothing between
	 * calls.
	 */
	private FirstPageBean item = null;
	private ArrayList<FirstPageBean> datas = null;
	private Context context;
	private LayoutInflater inflater;
	private ForegroundColorSpan color;
	/**
	 * One builder is reused for every row; getView clears its text and spans before filling it
	 * again.
	 */
	private SpannableStringBuilder style;
	private String type;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;

	@SuppressWarnings("unused")
	private class ViewHolder {
		private ImageView ivAvatar;
		private TextView tvAnswer;
		private TextView tvPosition, tvquestionName;
		private TextView tvUserName, tvDate;
		private LinearLayout layout_imageView;
	}

	/**
	 * A null list is replaced by an empty one, so getCount returns 0 instead of failing; a
	 * non-null list is kept by reference.
	 */
	public AnsweredAdapter(Context context, ArrayList<FirstPageBean> datas,String type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		if (datas == null) {
			this.datas = new ArrayList<FirstPageBean>();
		} else {
			this.datas = datas;
		}
		color = new ForegroundColorSpan(context.getResources().getColor(R.color.black));
		style = new SpannableStringBuilder();
		this.type=type;
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		item = datas.get(position);
		ViewHolder holder;
		// The layout and holder fields depend on type, which stays fixed for the adapter's life,
		// so a recycled row always matches the layout chosen here. The plain layout fills only
		// tvDate and tvquestionName.
		if (convertView == null) {
			holder = new ViewHolder();
			if("1".equals(type)){
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_expert_question_item3_layout,null);
				holder.tvquestionName = (TextView) convertView.findViewById(R.id.title);
				holder.tvAnswer = (TextView) convertView.findViewById(R.id.textContent);
				holder.ivAvatar = (ImageView) convertView.findViewById(R.id.imageView);
				holder.tvUserName = (TextView) convertView.findViewById(R.id.textTitle);
				holder.tvPosition = (TextView) convertView.findViewById(R.id.expertName);
				holder.tvDate = (TextView) convertView.findViewById(R.id.time);
				holder.layout_imageView = (LinearLayout)convertView.findViewById(R.id.layout_imageView);
			}else{
				convertView = inflater.inflate(R.layout.layout_answer_no_item, null);
				holder.tvDate = (TextView) convertView.findViewById(R.id.answerDate);
				holder.tvquestionName = (TextView) convertView.findViewById(R.id.question);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if("1".equals(type)){
			holder.tvquestionName.setText(StringUtil.SBC2DBC(item.getName()));
			holder.tvPosition.setText(item.getType());
			style.clear();
			style.clearSpans();
			style.append(context.getString(R.string.answer_type, item.getBelongUname().trim()));
			// The black span runs from offset 3 to 3 plus the trimmed name length, so it covers
			// the name only if the formatted answer_type string puts the name at offset 3. For
			// example, the name "Wang" gives a span of 3..7.
			style.setSpan(color, 3, item.getBelongUname().trim().length()+3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.tvUserName.setText(style);
			holder.tvAnswer.setText(Html.fromHtml(item.getContent()));
			
			// The else branch clears the badge, because a recycled row may still carry it from an
			// earlier expert entry.
			if ("1".equals(item.getExpertBean().getIsExpert())) {// 专家用户
				holder.tvPosition.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.img_hall_group_expert), null, null, null);
			} else {
				holder.tvPosition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			
			finalBitmap.display(holder.ivAvatar, item.getPic(), defaultBitmap, defaultBitmap);
			holder.tvDate.setText(item.getCreateDate());
			
			// The tag is set again on every bind, so a tap on a recycled row opens the entry shown
			// now, not the one the row was first built for.
			holder.layout_imageView.setTag(item);
			holder.layout_imageView.setOnClickListener(this);
			
		}else{
			holder.tvDate.setText(item.getCreateDate());
			holder.tvquestionName.setVisibility(View.VISIBLE);
			holder.tvquestionName.setText(item.getName());
		}
	
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_imageView:
			FirstPageBean firstPageBean = (FirstPageBean)v.getTag();
			Intent intent2 = new Intent();
			intent2.putExtra("expertBean", firstPageBean.getExpertBean());
			intent2.putExtra("tiwenPic",firstPageBean.getExpertBean().getPerson_pic());
			intent2.setClass(context, ExpertDetailActivity.class);
			context.startActivity(intent2);
			break;

		default:
			break;
		}
	}
	
	/**
	 * The isRecycled check makes any later call do nothing.
	 */
	public void destoryBitmap(){
		if(defaultBitmap != null && !defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
		}
	}
}
