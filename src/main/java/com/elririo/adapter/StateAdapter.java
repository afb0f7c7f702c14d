/*
 * Lists resume states and highlights the one whose status code equals the state passed to the
 * constructor. The matching row's title turns red and its icon shows; every other row is gray with
 * the icon hidden. The selected code can only be set in the constructor, so changing the highlight
 * needs a new adapter. The list is stored as given, with no null check, so getCount on a null list
 * throws.
 */
package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.ResumeStateBean;

import java.util.ArrayList;

public class StateAdapter extends BaseAdapter {
	// 上下文
	private Context context;
	// 数据源
	private ArrayList<ResumeStateBean> dataList;
	// 当前选中
	private int state=0;
	
	public StateAdapter(Context context, ArrayList<ResumeStateBean> dataList,int state) {
		super();
		this.context = context;
		this.dataList = dataList;
		this.state=state;
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh=null;
		if(convertView==null){
			vh=new ViewHolder();
		    convertView=LayoutInflater.from(context).inflate(R.layout.activity_state_item_layout,null);	
		    vh.title=(TextView)convertView.findViewById(R.id.title);
		    vh.title_state=(ImageView)convertView.findViewById(R.id.state_icon);
		    convertView.setTag(vh);
		}else{
			vh=(ViewHolder)convertView.getTag();
		}
		ResumeStateBean stateBean=dataList.get(position);
		vh.title.setText(stateBean.getStatusString());
		// Both branches set the color and the visibility, so a recycled row never keeps the
		// highlight of the row it showed before. INVISIBLE rather than GONE keeps the icon's
		// space, so titles stay aligned across rows.
		if(state== stateBean.getStatus()){
			vh.title.setTextColor(context.getResources().getColor(R.color.red_font));
			vh.title_state.setVisibility(View.VISIBLE);
		}else{
			vh.title.setTextColor(context.getResources().getColor(R.color.gray_font));
			vh.title_state.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView title;
		ImageView title_state;
	}
}
