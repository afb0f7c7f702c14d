/*
 * Shows a list of sent group-request log entries, each row holding the group name, the request
 * time, a sentence describing the request and an optional status tag. getView takes the
 * ReceivedMessageBean at the position, reuses the row through a HolderView and clears the sentence
 * and the tag. The request type then chooses the sentence: invitations and removals put coloured
 * brackets around the person's name, an application shows a fixed sentence with its status name,
 * and a leave request shows a sentence only when its status is 120. The tag is shown, with a
 * background, only when a branch left text in it.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.ReceivedMessageBean;

import java.util.ArrayList;

public class SendedMessageAdapte extends BaseAdapter{
	
	private Context context; 
	private LayoutInflater inflater;
	/**
	 * Holds the bean of the row being bound; it is overwritten on each getView call.
	 */
	private ReceivedMessageBean item;
	private ArrayList<ReceivedMessageBean> dataList;

	public SendedMessageAdapte(Context context,ArrayList<ReceivedMessageBean> dataList){
	this.context=context;
	inflater=LayoutInflater.from(context);
	this.dataList=dataList;
	}
	
	@Override
	public int getCount() {
		return this.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		item=dataList.get(position);
      HolderView  holderView;
		if(convertView==null){
			holderView=new HolderView();
			convertView=inflater.inflate(R.layout.layout_sended_message_item, null);
			holderView.tvGroupName=(TextView)convertView.findViewById(R.id.tvGroupName);
			holderView.tvPubdate=(TextView)convertView.findViewById(R.id.tvPubdate);
			holderView.tvContent=(TextView)convertView.findViewById(R.id.tvContent);
			holderView.tvTag=(TextView)convertView.findViewById(R.id.tvTag);
			convertView.setTag(holderView);
		}else{
			holderView=(HolderView)convertView.getTag();
		}
		holderView.tvGroupName.setText(item.getGroup_name());
		holderView.tvPubdate.setText(item.getLogs_request_idatetime());
		// Cleared first because rows are recycled; a type matching no branch ends with an empty
		// sentence and a hidden tag.
		holderView.tvContent.setText("");
		holderView.tvTag.setText("");
		//请求类型：10=邀请，20移除，60申请，70退出
		//审核状态: 120=已退出
		
		//请求类型：10=邀请
		  if("10".equals(item.getLogs_request_type())){
			  // A responder id of "0" switches the displayed name from person_iname1 to
			  // logs_respone_name; the sentence layout stays the same.
			  if(!"0".equals(item.getLogs_respone_person_id())){//即是邀请一些联系人
				  String newComment= "邀请【"+item.getPerson_iname1()+"】加入该社群！";
			        SpannableString ss = new SpannableString(newComment);
			        // The opening bracket sits at index 2 and the name starts at 3, so for a
			        // two-character name the spans colour indices 2 and 5 blue and leave the name
			        // in the default colour.
			        ss.setSpan(new ForegroundColorSpan(Color.argb(255, 43,169,209)), 2, 3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			        ss.setSpan(new ForegroundColorSpan(Color.argb(255, 43,169,209)), 3+item.getPerson_iname1().length(), 3+item.getPerson_iname1().length()+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			        holderView.tvContent.setText(ss);
					holderView.tvTag.setText(item.getLogs_respone_result_status_name());
			  }else {//是邀请外链人
				  String newComment= "邀请【"+item.getLogs_respone_name()+"】加入该社群！";
			        SpannableString ss = new SpannableString(newComment);
			        ss.setSpan(new ForegroundColorSpan(Color.argb(255, 43,169,209)), 2, 3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			        ss.setSpan(new ForegroundColorSpan(Color.argb(255, 43,169,209)), 3+item.getLogs_respone_name().length(), 3+item.getLogs_respone_name().length()+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			        holderView.tvContent.setText(ss);
			        holderView.tvTag.setText(item.getLogs_respone_result_status_name());
			  }
		  }
		  
		//请求类型：20移除
		  if("20".equals(item.getLogs_request_type())){
			    String newComment= "从该社群当中移除【"+item.getPerson_iname1()+"】！";
		        SpannableString ss = new SpannableString(newComment);
		        // The opening bracket is at index 8 of the removal sentence and the name starts at
		        // 9, so a two-character name gets red brackets at 8 and 11.
		        ss.setSpan(new ForegroundColorSpan(Color.argb(255, 227,15,25)), 8, 9,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        ss.setSpan(new ForegroundColorSpan(Color.argb(255, 227,15,25)), 9+item.getPerson_iname1().length(), 9+item.getPerson_iname1().length()+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        holderView.tvContent.setText(ss);
				holderView.tvTag.setText("");
		  }

		//请求类型：60申请
		  if("60".equals(item.getLogs_request_type())){								   
				String newComment="申请加入该社群！";	
				holderView.tvContent.setText(newComment);
				holderView.tvTag.setText(item.getLogs_respone_result_status_name());
		  }
		  
		//请求类型：70退出
		  if("70".equals(item.getLogs_request_type())&&"120".equals(item.getLogs_respone_result_status())){	
				holderView.tvContent.setText("已退出该社群！");
				holderView.tvTag.setText("");
		  }

		  // toString never returns null here, so only the emptiness check decides whether the tag
		  // shows.
		  if(holderView.tvTag.getText().toString()!=null&&!"".equals(holderView.tvTag.getText().toString())){
			  holderView.tvTag.setVisibility(View.VISIBLE);
			  holderView.tvTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_agreed_tag));
		  }else {
			  holderView.tvTag.setVisibility(View.GONE);
		  }
		
		return convertView;
	}
	
	class HolderView{
		TextView tvGroupName,tvPubdate,tvContent,tvTag;
	}

}
