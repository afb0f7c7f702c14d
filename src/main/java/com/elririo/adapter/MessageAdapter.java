/*
 * Shows a list of private messages, one row per item with the sender's avatar, display name, last
 * time and a shortened last message. getView inflates a row once, keeps its views in a ViewHolder
 * tag, and rebinds them from the item at that position. Every item in the list must be a
 * PrivateMessageBean, since getView casts to that type.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.PrivateMessageBean;
import com.elririo.interfaces.BasicBean;
import com.google.android.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * 私信列表
 */
public class MessageAdapter extends BaseAdapter implements ImageLoader.Callback {
	private ArrayList<BasicBean> datas;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader =  null;

	public MessageAdapter(Context ctx, ArrayList<BasicBean> datas) {
		this.context = ctx;
		this.inflater = LayoutInflater.from(ctx);
		// A null list is replaced with an empty one, so getCount returns 0.
		if (datas == null) {
			this.datas = new ArrayList<BasicBean>();
		} else {
			this.datas = datas;
		}
		this.imageLoader = ImageLoader.get(context);
	}

	@Override
	public int getCount() {
		return this.datas.size();
	}

	@Override
	public Object getItem(int position) {
		return this.datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrivateMessageBean item = (PrivateMessageBean)datas.get(position);
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_item_message, null);
			// The background is set only when the row is inflated; recycled rows keep it.
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_bg));
			
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.tvUserName = (TextView) convertView.findViewById(R.id.userName);
			holder.tvLastTime = (TextView) convertView.findViewById(R.id.lastTime);
			holder.tvLastMessage = (TextView) convertView.findViewById(R.id.lastMessage);

			convertView.setTag(holder);
		} else {
			holder = (com.elririo.adapter.MessageAdapter.ViewHolder) convertView.getTag();
		}
		
		SpannableStringBuilder style = new SpannableStringBuilder();
		// The content is trimmed and parsed as HTML, so the length checked below counts only the
		// rendered text.
		style.append(Html.fromHtml(item.getContent().toString().trim()));
		
		// The avatar loads from the sender's picture URL with special_item_icon as the fallback;
		// no callback is passed.
		this.imageLoader.bind(holder.ivAvatar, item.getSend_pic(), null, R.drawable.special_item_icon);
		holder.tvUserName.setText(item.getShow_uname());
		holder.tvLastTime.setText(item.getLast_datetime());
		if(style!=null&&!"".equals(style)){
			// Messages under 30 characters are shown whole. Longer ones keep the first 30
			// characters plus "...", so both a 30-character and a 45-character message show as 33
			// characters.
			holder.tvLastMessage.setText(style.length()<30?style.toString():style.subSequence(0, 30).toString()+"...");
		}
		
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivAvatar;				//头像
		private TextView tvUserName;			//用户名
		private TextView tvLastTime;			//最后一条私信时间
		private TextView tvLastMessage;			//最后一条私信
	}

	@Override
	public void onImageLoaded(ImageView view, String url, Bitmap bmp) {
		
	}

	@Override
	public void onImageError(ImageView view, String url, Throwable error) {
		
	}
}
