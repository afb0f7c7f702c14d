package com.elririo.main.adapter.paynews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elririo.activity.R;
import com.elririo.main.bean.paynews.CommentChildBean;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * 评论中的图片列表
 * 每张图片的ImageView以评论为tag,点击时由ContentNewsCommAdapter取出全部图片
 */
public class ItemContentNewsCommAdapter extends BaseAdapter {

	private CommentChildBean bean;		//当前评论
	private FinalBitmap mFb;

	public void setBean(CommentChildBean bean) {
		this.bean = bean;
	}

	@Override
	public int getCount() {
		if (bean == null || bean.get_pic_list() == null)
			return 0;
		return bean.get_pic_list().size();
	}

	@Override
	public Object getItem(int position) {
		return bean.get_pic_list().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_news_comm, parent, false);
		}
		if (mFb == null) {
			mFb = FinalBitmap.create(parent.getContext());
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
		imageView.setTag(bean);
		mFb.display(imageView, bean.get_pic_list().get(position));
		return convertView;
	}
}
