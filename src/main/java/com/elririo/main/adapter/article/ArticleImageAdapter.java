/*
 * Backs the list of picture URLs for a new article. getView loads each URL into an ImageView
 * through FinalBitmap with one decoded placeholder, and tags both the image and its delete icon
 * with that URL. Tapping the delete icon removes the URL from the list given to the constructor
 * and redraws, so the caller's list changes too.
 */
package com.elririo.main.adapter.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elririo.activity.R;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * 新建文章图片添加的adapter
 * */
public class ArticleImageAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;

	private FinalBitmap finalBitmap;

	private ArrayList<String> datalist;

	/**
	 * Decoded once in the constructor and passed as both placeholder arguments of every display
	 * call; destoryBitmap recycles and clears it, after which getView passes null there.
	 */
	private Bitmap defaultBitmap;

	public ArticleImageAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.datalist = list;
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_img);
	}

	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_add_article_layout, null);
			vh.imAvatar = (ImageView) convertView.findViewById(R.id.imAvatar);
			vh.imAvatar_del = (ImageView) convertView
					.findViewById(R.id.imAvatar_del);
			// The adapter itself handles the click, so the clicked view's tag, not a position,
			// tells which URL to drop.
			vh.imAvatar_del.setOnClickListener(this);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		String imgurl = datalist.get(position);
		finalBitmap.display(vh.imAvatar, imgurl, defaultBitmap,
				defaultBitmap);
		vh.imAvatar.setTag(imgurl);
		vh.imAvatar_del.setTag(imgurl);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imAvatar_del:
			String url = v.getTag().toString();
			if (!StringUtil.formatString(url)) {
				// ArrayList.remove(Object) drops only the first equal string, so a URL listed
				// twice loses one copy per tap.
				datalist.remove(url);
				notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	class ViewHolder {
		ImageView imAvatar;
		ImageView imAvatar_del;
	}

}
