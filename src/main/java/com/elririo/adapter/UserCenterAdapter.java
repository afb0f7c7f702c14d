/*
 * Lists UserShareBean articles in layout_publish_item rows with title, summary, date, view,
 * comment and like counts and a rounded thumbnail. Thumbnails load through FinalBitmap using
 * aconfig, whose placeholder is default_img. A delete icon is shown unless isMe is 1, and tapping
 * it passes the row's item to the TaskCallBack set with setCallBack. destoryBitmap recycles both
 * decoded placeholders.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.UserShareBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class UserCenterAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context = null;
	private int isMe=0;
	private List<? extends BasicBean> mList = null;
	private LayoutInflater inflater = null;
	private TaskCallBack callBack;
	private FinalBitmap finalBitmap;
	/**
	 * defaultBitmap backs config and adefaultBitmap backs aconfig, as their loading and
	 * load-failure images.
	 */
	private Bitmap defaultBitmap,adefaultBitmap;
	private BitmapDisplayConfig config,aconfig;

	public UserCenterAdapter(Context context,List<? extends BasicBean> mList,int isMe){
		ini(context,mList);
		this.isMe=isMe;
		finalBitmap=FinalBitmap.create(context);
		defaultBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
		adefaultBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
		
		aconfig=finalBitmap.loadDefautConfig();
		// Images are sized to 110 by 65 dp and rounded by 5 dp, converted to pixels for this
		// device's density.
		aconfig.setViewSize(Utils.dip2px(context,110), Utils.dip2px(context,65));
		aconfig.setCornerPx(Utils.dip2px(context,5));
		aconfig.setLoadfailBitmap(adefaultBitmap);
		aconfig.setLoadingBitmap(adefaultBitmap);
		
		config=finalBitmap.loadDefautConfig();
		config.setViewSize(Utils.dip2px(context,110), Utils.dip2px(context,65));
		config.setCornerPx(Utils.dip2px(context,5));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
	}

	private void ini(Context context, List<? extends BasicBean> mList) {
		this.mList = mList;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list's declared type is any BasicBean, but every item read here is cast to
		// UserShareBean.
		UserShareBean item = (UserShareBean)mList.get(position);
		if (mList.size() != 0) {
			ViewHolder holder = new ViewHolder();
			if(convertView==null){
				convertView = inflater.inflate(R.layout.layout_publish_item, null);
				holder.tvPublishName = (TextView)convertView.findViewById(R.id.tvPublishName);
				holder.tvPublishAbstract = (TextView)convertView.findViewById(R.id.tvPublishAbstract);
				holder.tvPublishPubDate = (TextView)convertView.findViewById(R.id.tvPublishPubDate);
				holder.tvOnlookersCount = (TextView) convertView.findViewById(R.id.tvOnlookersCount);
				holder.tvCommentCount = (TextView) convertView.findViewById(R.id.tvCommentCount);
				holder.ivAticle=(ImageView) convertView.findViewById(R.id.aticle);
				holder.tvOnZanCount=(TextView) convertView.findViewById(R.id.tvOnZanCount);
				holder.delete = (ImageView)convertView.findViewById(R.id.delete);
				// The listener is attached once per inflated row; the item it reports is refreshed
				// by the setTag below on every bind.
				holder.delete.setOnClickListener(this);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// INVISIBLE hides the icon but keeps its space, so row layout is the same whether or
			// not delete is offered.
			if(isMe==1){
				holder.delete.setVisibility(View.INVISIBLE);
			}else{
				holder.delete.setVisibility(View.VISIBLE);
			}
			holder.delete.setTag(item);
			holder.tvOnlookersCount.setText(item.getV_cnt());
			holder.tvCommentCount.setText(item.getC_cnt());
			if ("29".equals(item.getPro_id())||"30".equals(item.getPro_id())||"31".equals(item.getPro_id())||!"17".equals(item.getPro_id())) {
			}
			// utime holds seconds, and appending "000" makes milliseconds; for example
			// "1400000000" becomes 1400000000000. The value must be all digits or parseLong
			// throws.
			String publishDate = TimeUtil.formatMillHM(Long.parseLong(item.getUtime()+"000"));
			holder.tvPublishPubDate.setText(publishDate);
			holder.tvPublishName.setText(StringUtil.unDecode(item.getTitle()));
			holder.tvOnZanCount.setText(item.getLike_cnt());
			String intro = Html.fromHtml(item.getSummary()).toString().trim();
			
			// When the thumb is the empty string, the item's content string is used as the image
			// source instead.
			finalBitmap.display(holder.ivAticle, item.getThumb().equals("")?item.getContent():item.getThumb(), aconfig);
			// An empty plain-text summary falls back to the trimmed title, so the abstract line is
			// always visible.
			if (!"".equals(intro)) {
				holder.tvPublishAbstract.setVisibility(View.VISIBLE);
				holder.tvPublishAbstract.setText(StringUtil.trimLine(intro));
			} else {
				holder.tvPublishAbstract.setVisibility(View.VISIBLE);
				holder.tvPublishAbstract.setText(StringUtil.trimLine(item.getTitle().toString().trim()));
			}
			convertView.setTag(holder);
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView tvOnlookersCount;
		TextView tvCommentCount;
		TextView tvPublishPubDate;
		TextView tvPublishName, tvPublishAbstract,tvOnZanCount;
		ImageView ivAticle, delete;
	}
	
	public void setCallBack(TaskCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			if(callBack!=null)
				callBack.taskCallBack(true,v.getTag());
			break;
		}
	}

	/**
	 * Recycles both placeholders and clears the fields; images loaded later then have no recycled
	 * bitmap as placeholder.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
		if (adefaultBitmap != null && !adefaultBitmap.isRecycled()) {
			adefaultBitmap.recycle();
			adefaultBitmap = null;
		}
	}

}
