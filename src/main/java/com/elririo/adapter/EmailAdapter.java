/*
 * Shows a message conversation as chat rows. Each item is cast to EmailDetailBean and laid out on
 * one of the two halves of a shared item layout, depending on whether its sender id equals the
 * user id stored in shared preferences. The user's own messages take the "to" half with the
 * picture from the application's PersonSession. Other messages take the "from" half with the
 * sender's picture. Both pictures are loaded through ImageLoader with header80 passed as the
 * default image.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.EmailDetailBean;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.SharedPreferencesHelper;
import com.google.android.imageloader.ImageLoader;

import java.util.List;

/**
 * 作  用：消息详情列表展示
 */
public class EmailAdapter extends BaseAdapter {
	/**
	 * Every entry must be an EmailDetailBean, since getView casts it without a check.
	 */
	private List<BasicBean> arrayListBeans;
	private Context context;
	private LayoutInflater inflater;
	private PersonSession persionSession;
	private ImageLoader imageLoader;

	public EmailAdapter(List<BasicBean> arrayListBeans, Context context) {
		super();
		this.arrayListBeans = arrayListBeans;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The application context must be MyApplication, whose session supplies the user's own
		// picture.
		persionSession = ((MyApplication) context.getApplicationContext()).getPersonSession();
		imageLoader = ImageLoader.get(context);
	}

	@Override
	public int getCount() {
		return arrayListBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled through the ViewHolder tag, so visibility, text and images are set
		// again on every call.
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.email_detail_item_layout,
					null);
			viewHolder.leftLayout = (LinearLayout) convertView
					.findViewById(R.id.to);
			viewHolder.rightLayout = (LinearLayout) convertView
					.findViewById(R.id.from);
			// Both halves use the same child ids, so each lookup is done inside its own half
			// rather than on the whole row.
			viewHolder.left_TvTime=(TextView) viewHolder.leftLayout
					.findViewById(R.id.tv_time);
			viewHolder.right_TvTime=(TextView) viewHolder.rightLayout
					.findViewById(R.id.tv_time);
			viewHolder.left_content=(TextView) viewHolder.leftLayout
					.findViewById(R.id.tv_content);
			viewHolder.right_content=(TextView) viewHolder.rightLayout
					.findViewById(R.id.tv_content);
			viewHolder.leftImage=(ImageView) viewHolder.leftLayout
					.findViewById(R.id.iv_user_image);
			viewHolder.rightImage=(ImageView) viewHolder.rightLayout
					.findViewById(R.id.iv_user_image);
			viewHolder.spacing=(TextView) convertView.findViewById(R.id.spacing);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The spacer appears only above the first row.
		if (position==0) {
			viewHolder.spacing.setVisibility(View.VISIBLE);
		}else {
			viewHolder.spacing.setVisibility(View.GONE);
		}
		final EmailDetailBean detailBean=(EmailDetailBean) arrayListBeans.get(position);
		// A stored user id is required here, since equals is called on it.
		String	id=SharedPreferencesHelper.getString(context, "id", null);
		if (id.equals(detailBean.getSend_uid())) {
			// Both halves are set each time, because a recycled row may have shown the other side.
			viewHolder.rightLayout.setVisibility(View.GONE);
			viewHolder.leftLayout.setVisibility(View.VISIBLE);
			// The session picture overwrites the bean's sender picture, which changes the bean
			// itself.
			detailBean.setSend_pic(persionSession.getPic());
			// On load, the bitmap goes into the held image view; load errors are ignored.
			imageLoader.bind(viewHolder.leftImage,detailBean.getSend_pic(),new ImageLoader.Callback() {
				
				@Override
				public void onImageLoaded(ImageView view, String url, Bitmap bmp) {
					viewHolder.leftImage.setImageBitmap(bmp);
				}
				
				@Override
				public void onImageError(ImageView view, String url, Throwable ex) {
					
				}
			}, R.drawable.header80);
			viewHolder.left_TvTime.setText(detailBean.getIdate());
			viewHolder.left_content.setText(detailBean.getContent());
		}else {
			// Messages from anyone else keep the picture carried by the bean.
			viewHolder.leftLayout.setVisibility(View.GONE);
			viewHolder.rightLayout.setVisibility(View.VISIBLE);
			imageLoader.bind(viewHolder.rightImage,detailBean.getSend_pic(),new ImageLoader.Callback() {
				
				@Override
				public void onImageLoaded(ImageView view, String url, Bitmap bmp) {
					viewHolder.rightImage.setImageBitmap(bmp);
				}

				
				@Override
				public void onImageError(ImageView view, String url,Throwable ex) {
					
				}
			}, R.drawable.header80);
			viewHolder.right_TvTime.setText(detailBean.getIdate());
			viewHolder.right_content.setText(detailBean.getContent());
		}
		return convertView;
	}

	class ViewHolder {
		ImageView leftImage;
		ImageView rightImage;
		
		TextView left_TvTime;
		TextView right_TvTime;
		
		TextView left_content;
		TextView right_content;
		
		LinearLayout leftLayout;
		LinearLayout rightLayout;
		TextView spacing;
	}

}
