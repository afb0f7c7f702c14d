/*
 * Shows payNewListItem entries in layout_item_usershape rows, each with the author's avatar,
 * title, relative post time and view and reply counts. Avatars load through FinalBitmap with one
 * decoded default image as placeholder, and destoryBitmap recycles it.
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
import com.elririo.entity.payNewListItem;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class UserListAdapter extends BaseAdapter {
	private Context context;
	private List<BasicBean> datas;
	private LayoutInflater inflater;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;

	public UserListAdapter(Context context, List<BasicBean> datas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing; a
		// non-null list is kept by reference.
		if (null == datas) {
			this.datas = new ArrayList<BasicBean>();
		} else {
			this.datas = datas;
		}
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.header80);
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
		// Every item in the list must be a payNewListItem.
		payNewListItem item=(payNewListItem) datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_item_usershape, null);
			// The list-item background is applied once when the row is inflated, not on each bind.
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_bg));
			
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			holder.tvSeeCount = (TextView) convertView.findViewById(R.id.tv_browes_count);
			holder.tvReplyCount = (TextView) convertView.findViewById(R.id.tv_reply_count);
			holder.tvTime = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null author image skips the loader and shows the default avatar directly.
		if(item.getAuthorinfo().getAuthor_img()!=null)
			finalBitmap.display(holder.ivAvatar, item.getAuthorinfo().getAuthor_img(), defaultBitmap,defaultBitmap);
		else
			holder.ivAvatar.setImageBitmap(defaultBitmap);
		holder.tvTitle.setText(StringUtil.stringTrim(item.getTitle()));
		if (null!=item.getCtime()&&!item.getCtime().equals("")){
			// ctime is in seconds; appending "000" gives milliseconds, which are formatted as
			// yyyy-MM-dd and passed to TimeUtil.difference after a label prefix. A null or empty
			// ctime leaves the time blank.
			holder.tvTime.setText("发表于：" + TimeUtil.difference(TimeUtil.formatMillHH(Long.parseLong(item.getCtime()+"000"), "yyyy-MM-dd")));
		} else {
			holder.tvTime.setText("");
		}
		// View and reply counts are shown as strings after fixed label prefixes.
		holder.tvSeeCount.setText("浏览：" + item.getV_cnt());
		holder.tvReplyCount.setText("回复：" + item.getC_cnt());
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivAvatar;
		private TextView tvTitle, tvSeeCount, tvReplyCount, tvTime;
	}
	
	/**
	 * Recycles the default avatar and clears the field; later binds then pass null as the
	 * placeholder.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}

}
