/*
 * Feeds a list view with topic items, where each row shows an image loaded through FinalBitmap
 * from the item's introduce image URL, a title, an introduction and a document count. The same
 * bundled bitmap is shown while the image loads and if it fails. The constructor turns a null list
 * into an empty one. update() rebuilds the list through convertList and then asks the list view to
 * redraw. Both convertList and getView cast every entry to SpecialItemBean, so any other bean type
 * in the list throws ClassCastException.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.SpecialItemBean;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * 专题列表adapetr
 */
public class SpecialListAdapter extends BaseAdapter{

	private List<BasicBean> dataList;
	private LayoutInflater inflater;
	private Context context;
	private View currentView;
	
	private Bitmap modelBitmap;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;

	public SpecialListAdapter(Context context,List<BasicBean> datas) {
		this.context=context;
		if(datas==null){
			this.dataList=new ArrayList<BasicBean>();
		}else{
			this.dataList=datas;
		}
		inflater=LayoutInflater.from(context);
		modelBitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.special_item_icon);
		finalBitmap=FinalBitmap.create(context);
		defaultBitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.header80);
	}	
	
	/**
	 * 更新数据的方法
	 * @param tempList
	 */
	public void update(ArrayList<? super BasicBean> tempList){
		// The adapter keeps the new list built by convertList, not tempList itself, so later
		// changes to tempList do not reach the rows until update is called again; a null tempList
		// throws inside convertList before dataList changes.
		dataList=convertList(tempList);
		notifyDataSetChanged();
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
		ViewHolder holder;
		// The cast runs before any view work, so a wrongly typed entry fails even when a recycled
		// row is available.
		SpecialItemBean item=(SpecialItemBean)dataList.get(position);
		String path=item.getItemShowIntroduceImgUrl();
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.special_item_view, null);
			// The background is set only when a row is first inflated, and recycled rows keep it
			// through their reuse.
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_bg));
			holder.ivIcon=(ImageView)convertView.findViewById(R.id.ivSpecialItemIcon);
			holder.tvTitle=(TextView)convertView.findViewById(R.id.tvSpecialItemTitle);
			holder.tvIntroduce=(TextView)convertView.findViewById(R.id.tvSpecialItemIntroduce);
			holder.tvContainCounts=(TextView)convertView.findViewById(R.id.tvSpecialContainCounts);
			convertView.setTag(holder);
			currentView=convertView;
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// This runs on every bind, not just on inflate, so a recycled row's icon is pointed at the
		// new item's URL instead of keeping the previous image.
		finalBitmap.display(holder.ivIcon, path, defaultBitmap, defaultBitmap);
		holder.tvTitle.setText(item.getItemTitle());
		holder.tvIntroduce.setText(item.getItemIntroduce());
		// With a count of 12 the row reads "共12个文档".
		holder.tvContainCounts.setText("共"+item.getItemContainCounts()+"个文档");
		return convertView;
	}
	
	/**
	 * 转换list集合的方法
	 * @param tempList
	 * @return
	 */
	private ArrayList<BasicBean> convertList(ArrayList<? super BasicBean> tempList){
		ArrayList<BasicBean> itemList=new ArrayList<BasicBean>();
		for (int i = 0; i < tempList.size(); i++) {
			// A wrongly typed element throws here, so update never reaches its assignment and the
			// adapter keeps showing the previous list.
			itemList.add((SpecialItemBean)tempList.get(i));
		}
		return itemList;
	}
	
	private class ViewHolder{
		// 专题简略图
		private ImageView ivIcon;
		// 专题标题
		private TextView tvTitle;
		// 专题介绍
		private TextView tvIntroduce;
		// 包含文档的个数
		private TextView tvContainCounts;
	}

}
