/*
 * Lists message entries as chat-style rows, each cast to EmailDetailBean and shown on one of two
 * sides of a shared row layout, chosen by its send flag. The constructor sets up one FinalBitmap
 * loader and one display config, and every row's avatar goes through them. That config is sized
 * 60dp and uses one decoded default avatar both while loading and on failure. destoryBitmap
 * recycles that shared default avatar.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.EmailDetailBean;
import com.elririo.interfaces.BasicBean;

import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class MsgAdapter extends BaseAdapter {

	/**
	 * Held by reference, so changes made to the caller's list appear here after
	 * notifyDataSetChanged.
	 */
	private List<BasicBean> arrayListBeans;

	private LayoutInflater inflater;
	private FinalBitmap mFb;
	private BitmapDisplayConfig config;
	private Bitmap mDefaultX1;

	public MsgAdapter(Context context, List<BasicBean> arrayListBeans) {
		this.arrayListBeans = arrayListBeans;
		inflater = LayoutInflater.from(context);

		mFb = FinalBitmap.create(context);
		config = mFb.loadDefautConfig();
		// The avatar target is 60dp square, converted to pixels for this screen; the 30dp corner
		// value is half of that size.
		config.setViewSize(Utils.dip2px(context, 60),
				Utils.dip2px(context, 60));
		config.setCornerPx(Utils.dip2px(context, 30));
		mDefaultX1 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.img_payroll_man);

		// One decoded bitmap serves as both the loading and the failure image, so recycling it in
		// destoryBitmap affects both.
		config.setLoadfailBitmap(mDefaultX1);
		config.setLoadingBitmap(mDefaultX1);

	}

	/**
	 * Guarded so a second call, or a call after the bitmap was already recycled, does nothing;
	 * config still refers to the recycled bitmap because only this field is nulled.
	 */
	public void destoryBitmap() {
		if (null != mDefaultX1 && !mDefaultX1.isRecycled()) {
			mDefaultX1.recycle();
			mDefaultX1 = null;
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.email_detail_item_layout,
					null);
			viewHolder.leftLayout = (LinearLayout) convertView
					.findViewById(R.id.to);
			viewHolder.rightLayout = (LinearLayout) convertView
					.findViewById(R.id.from);
			// Child views are looked up inside each half rather than on the whole row because both
			// halves use the same tv_time, tv_content and iv_user_image ids; a row-wide lookup
			// would find the same view for both halves.
			viewHolder.left_TvTime = (TextView) viewHolder.leftLayout
					.findViewById(R.id.tv_time);
			viewHolder.left_content = (TextView) viewHolder.leftLayout
					.findViewById(R.id.tv_content);
			viewHolder.leftImage = (ImageView) viewHolder.leftLayout
					.findViewById(R.id.iv_user_image);
			viewHolder.right_TvTime = (TextView) viewHolder.rightLayout
					.findViewById(R.id.tv_time);
			viewHolder.right_content = (TextView) viewHolder.rightLayout
					.findViewById(R.id.tv_content);
			viewHolder.rightImage = (ImageView) viewHolder.rightLayout
					.findViewById(R.id.iv_user_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		EmailDetailBean detailBean = (EmailDetailBean) arrayListBeans
				.get(position);
		// A send flag of "1" shows the left half and any other value shows the right; a null flag
		// throws here. Both visibilities are set every time because a recycled row may still show
		// the other half.
		if (detailBean.getIs_send().equals("1")) {// To
			viewHolder.rightLayout.setVisibility(View.GONE);
			viewHolder.leftLayout.setVisibility(View.VISIBLE);
			mFb.display(viewHolder.leftImage, detailBean.getPerson_pic(),config);
			viewHolder.left_TvTime.setText(detailBean.getIdate());
			viewHolder.left_content.setText(detailBean.getContent());
		} else {// From
			viewHolder.leftLayout.setVisibility(View.GONE);
			viewHolder.rightLayout.setVisibility(View.VISIBLE);
			mFb.display(viewHolder.rightImage, detailBean.getPerson_pic(),config);
			viewHolder.right_TvTime.setText(detailBean.getIdate());
			viewHolder.right_content.setText(detailBean.getContent());

		}
		return convertView;
	}

	/**
	 * Caches one row's lookups in the row's tag so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		LinearLayout leftLayout;
		LinearLayout rightLayout;
		TextView left_TvTime;
		TextView left_content;
		ImageView leftImage;
		TextView right_TvTime;
		TextView right_content;
		ImageView rightImage;
	}

}
