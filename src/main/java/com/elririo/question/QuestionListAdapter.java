/*
 * Binds FirstPageBean rows for the question list. Rows of type "question" hide the title bar and
 * show the poster's name in blue followed by the type detail and question text; rows of type
 * "answer" show the question title and the HTML answer content, with a header line chosen by the
 * type field set through setType. One SpannableStringBuilder and one color span are shared across
 * all rows and cleared before each use.
 */
package com.elririo.question;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

/**
 * 问答页面的问题List适配器；
 * 
 */
public class QuestionListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BasicBean>arrayListBean;
	private String uname;
	/**
	 * A single span object can only cover one range in a builder, so a second span copying its
	 * color is created where two ranges need it.
	 */
	private ForegroundColorSpan color;
	private SpannableStringBuilder style;
	/**
	 * 0 shows the answerer's name and type detail; 1 shows uname followed by the answer_type3 text
	 * naming the answerer.
	 */
	private int type = 0;
	public QuestionListAdapter(Context context,
			ArrayList<BasicBean> arrayListBean,String uname){
		this.context =context;
		this.arrayListBean =arrayListBean;
		color = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_font));
		style = new SpannableStringBuilder();
		this.uname = uname;
	}
	
	public void setType(int type){
		this.type =type;
	}
	
	@Override
	public int getCount() {
		return arrayListBean.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayListBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_expert_question_item2_layout, null);
			vh.title =(TextView)convertView.findViewById(R.id.title);
			vh.textContent =(TextView)convertView.findViewById(R.id.textContent);
			vh.topLayout = (LinearLayout)convertView.findViewById(R.id.topLayout);
			vh.line = (TextView)convertView.findViewById(R.id.line);
			vh.textTitle = (TextView)convertView.findViewById(R.id.textTitle);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		FirstPageBean bean = (FirstPageBean)arrayListBean.get(position);
		if(bean.getType().equals("question")){
			vh.topLayout.setVisibility(View.GONE);
			vh.line.setVisibility(View.GONE);
			//内容
			style.clear();
			style.clearSpans();
			style.append(StringUtil.TOABC(bean.getBelongUname()+"  "+bean.getType_detail()+":\n"+bean.getName()));
			// Colors the first characters, as many as the poster's name has, so the name appears
			// in blue.
			style.setSpan(color, 0,bean.getBelongUname().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			vh.textContent.setText(style);
			vh.textTitle.setVisibility(View.GONE);
		}else if(bean.getType().equals("answer")){
			vh.title.setText(StringUtil.TOABC(bean.getName()));
			vh.topLayout.setVisibility(View.VISIBLE);
			vh.line.setVisibility(View.VISIBLE);
			switch (type) {
			case 0:
				style.clear();
				style.clearSpans();
				style.append(StringUtil.TOABC(bean.getBelongUname()+"  "+bean.getType_detail()));
				style.setSpan(color, 0,bean.getBelongUname().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				vh.textContent.setText(Html.fromHtml(bean.getContent()));
				vh.textTitle.setVisibility(View.VISIBLE);
				vh.textTitle.setText(style);
				break;
			case 1:
				style.clear();
				style.clearSpans();
				style.append(uname+context.getString(R.string.answer_type3,bean.getBelongUname().trim()));
				// Colors the answerer's name, taken to start three characters after uname within
				// the formatted string, then colors uname itself with a fresh span.
				style.setSpan(color, uname.length()+3,uname.length()+3+bean.getBelongUname().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(color.getForegroundColor()), 0,uname.length()+0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				vh.textContent.setText(Html.fromHtml(bean.getContent()));
				vh.textTitle.setVisibility(View.VISIBLE);
				vh.textTitle.setText(style);
				break;
			}
		}
		return convertView;
	}
	
	//listview中的item布局
	class ViewHolder{
		TextView icon_right;
		TextView line;
		LinearLayout topLayout;
		TextView title;
		TextView textContent,textTitle;
	}
}
