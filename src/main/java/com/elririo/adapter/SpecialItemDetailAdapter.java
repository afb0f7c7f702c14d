/*
 * Shows the entries of a special-item detail list, each of which must be a SpecialItemDetailBean.
 * Entries with content type 2 become document rows with an icon by file type, a star image by
 * level and a not-yet-viewed marker. Any other content type yields an empty View. update replaces
 * the list with a copy made by convertList and refreshes the list.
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
import com.elririo.entity.DocumentBean;
import com.elririo.entity.SpecialItemDetailBean;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;

public class SpecialItemDetailAdapter extends BaseAdapter {
	
	private ArrayList<BasicBean> dataList;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Holds the most recently inflated document row.
	 */
	private View currentView;
	private String id;
	
	public SpecialItemDetailAdapter(Context context,ArrayList<BasicBean> list,String id){
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.id=id;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if(list==null){
			this.dataList=new ArrayList<BasicBean>();
		}else {
			this.dataList=list;
		}
	}

	@Override
	public int getCount() {
		return this.dataList.size();
	}
	
	/**
	 * Each element of the new list is cast in convertList, so all of them must be
	 * SpecialItemDetailBean instances.
	 */
	public void update(ArrayList<? super BasicBean> list){
		this.dataList=convertList(list);
		notifyDataSetChanged();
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
		SpecialItemDetailBean item=(SpecialItemDetailBean)dataList.get(position);
		switch (item.getContentType()) {
		case 2:
			DocumentBean bean=item.getBean();
			 // A fresh row is inflated on every call and convertView is ignored, so no state from
			 // an earlier row can remain.
			 convertView=inflater.inflate(R.layout.layout_document_item, null);
		currentView=convertView;
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_bg));
			ImageView ivIcon=(ImageView)convertView.findViewById(R.id.ivdocmentIcon);
			TextView tvTitle=(TextView)convertView.findViewById(R.id.tvDocumentTitle);
			TextView view=(TextView)convertView.findViewById(R.id.tvDocumentLoadTimeCounts);
			ImageView ivLevelImg=(ImageView)convertView.findViewById(R.id.ivDocumentLevelImg);
			ImageView ivNotLookTag=(ImageView)convertView.findViewById(R.id.ivDocumentLookTag);
			tvTitle.setText(bean.getTitle());
			// Types 0, 1, 2 and 4 have icons; any other value keeps the layout's default image.
			switch (bean.getDocumentType()) {
			case 0:
				ivIcon.setImageResource(R.drawable.doc);
				break;
			case 1:
				ivIcon.setImageResource(R.drawable.pdf);
				break;
			case 2:
				ivIcon.setImageResource(R.drawable.ppt);
				break;
			case 4:
				ivIcon.setImageResource(R.drawable.txt);
				break;
			}
			// The marker shows only while the document has not been viewed.
			if(bean.getisLookedTag()){
				ivNotLookTag.setVisibility(View.GONE);
			}else {
				ivNotLookTag.setVisibility(View.VISIBLE);
			}
			// Levels 0 to 5 map to star_1 to star_6, e.g. level 2 shows star_3; other values keep
			// the layout's default image.
			switch (bean.getDocumentLevel()) {
			case 0:
				ivLevelImg.setImageResource(R.drawable.star_1);
				break;
			case 1:
				ivLevelImg.setImageResource(R.drawable.star_2);
				break;
			case 2:
				ivLevelImg.setImageResource(R.drawable.star_3);
				break;
			case 3:
				ivLevelImg.setImageResource(R.drawable.star_4);
				break;
			case 4:
				ivLevelImg.setImageResource(R.drawable.star_5);
				break;
			case 5:
				ivLevelImg.setImageResource(R.drawable.star_6);
				break;
			}
			break;
		default:
			// An empty placeholder View keeps every non-document entry in the list without showing
			// content.
			convertView=new View(context);
			break;
		}
		return convertView;
	}
	
	private ArrayList<BasicBean> convertList(ArrayList<? super BasicBean> list){
		ArrayList<BasicBean> documentList=new ArrayList<BasicBean>();
		for(int i=0;i<list.size();i++){
			// A non-matching element throws ClassCastException; the result is a new list, so later
			// changes to the argument do not reach the adapter.
			documentList.add((SpecialItemDetailBean) list.get(i));
		}
		return documentList;
	}

}
