/*
 * Backs a message-dialogue list whose rows each hold a left block for received messages and a
 * right block for sent ones. getView inflates a row, or reuses one through the ViewHolder tag. It
 * sets no text, image or visibility from dataList, so every row shows the layout as inflated.
 */
package com.elririo.main.adapter.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;

import java.util.ArrayList;

/**
 * @ClassName: NewDialogueAdapter
 * 
 * @Description:(消息的对话)
 * 
 */
public class NewDialogueAdapter extends BaseAdapter {

	/**
	 * Kept by reference; only its size and elements feed getCount and getItem.
	 */
	private ArrayList<BasicBean> dataList;

	public NewDialogueAdapter(ArrayList<BasicBean> dataList) {
		super();
		this.dataList = dataList;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			// Inflated with the application's LayoutInflater and no parent, because this adapter
			// is given no context.
			convertView = LayoutInflater.from(MyApplication.getInstance())
					.inflate(R.layout.layout_new_dialogue, null);
			vh.leftContentText = (TextView) convertView
					.findViewById(R.id.leftContentText);
			vh.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.leftLayout);
			vh.leftTime = (TextView) convertView.findViewById(R.id.leftTime);
			vh.imageViewFrom = (ImageView) convertView
					.findViewById(R.id.imageViewFrom);

			vh.rightContentText = (TextView) convertView
					.findViewById(R.id.rightContentText);
			vh.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.rightLayout);
			vh.rightTime = (TextView) convertView.findViewById(R.id.rightTime);
			vh.imageViewTo = (ImageView) convertView
					.findViewById(R.id.imageViewTo);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	/**
	 * Caches both sides of a row so reused rows skip the view lookups.
	 */
	class ViewHolder {
		//我收到的
		ImageView imageViewFrom;
		TextView leftContentText;
		RelativeLayout leftLayout;
		TextView leftTime;
		
		//我发送的
		ImageView imageViewTo;
		TextView rightContentText;
		RelativeLayout rightLayout;
		//时间
		TextView rightTime;
	}

}
