/*
 * Lists followed users from AttentionBean entries, showing avatar, name, industry and the same
 * follow icon on every row. The first occurrence of key, set through setKey, is drawn in red
 * inside the name. Expert users get a badge to the left of the name. One placeholder bitmap is
 * used for avatar loading until destoryBitmap recycles it.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.AttentionBean;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

@SuppressLint("HandlerLeak")
public class AttentionAdapter extends BaseAdapter {
	/**
	 * Starts empty. With an empty key, indexOf returns 0 and the span covers no characters, so
	 * names show unmarked.
	 */
	private String key = "";
	private AttentionBean item = null;
	private ArrayList<BasicBean> datas = null;
	private Context context;
	private LayoutInflater inflater;
	private String meOrhe;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@SuppressWarnings("unused")
	private class ViewHolder {
		private ImageView ivAvatar;
		private TextView tvIndustry, tvUserName;
		private ImageView btnAttention;
	}

	/**
	 * A null list becomes an empty one; a non-null list is used by reference.
	 */
	public AttentionAdapter(Context context, ArrayList<BasicBean> datas,
			String curCount, String meOrhe) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		if (datas == null) {
			this.datas = new ArrayList<BasicBean>();
		} else {
			this.datas = datas;
		}
		this.meOrhe = meOrhe;
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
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
		// Each entry must be an AttentionBean despite the BasicBean list type, or this cast
		// throws.
		item = (AttentionBean) datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_item_attention1,null);
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.tvUserName = (TextView) convertView.findViewById(R.id.userName);
			holder.tvIndustry = (TextView) convertView.findViewById(R.id.industry);
			holder.btnAttention = (ImageView) convertView.findViewById(R.id.btnAttention);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		finalBitmap.display(holder.ivAvatar, item.getPersionSession().getPic(), defaultBitmap, defaultBitmap);
		SpannableString msp = new SpannableString(item.getPersionSession().getPerson_iname());
		// Only the first match is marked. For example, the name "ZhangSan" with key "San" gives
		// index 5 and a red span of 5..8.
		int index = item.getPersionSession().getPerson_iname().indexOf(key);
		if (index != -1) {
			msp.setSpan(new ForegroundColorSpan(Color.RED), index,
					index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvUserName.setText(msp);
		} else {
			holder.tvUserName.setText(item.getPersionSession().getPerson_iname());
		}

		// The else branch clears the badge a recycled row may still carry from an earlier expert
		// entry.
		if (item.getPersionSession().getIs_expert().equals("1")) {// 专家用户
			Drawable drawable = context.getResources().getDrawable(R.drawable.img_hall_group_expert);
			holder.tvUserName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		} else {
			holder.tvUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}

		holder.tvIndustry.setText("行业:"+item.getPersionSession().getTrade_job_desc());
		// The same icon goes on every row; nothing here depends on the entry.
		holder.btnAttention.setBackgroundResource(R.drawable.icon_ios_guanzhu_click);

		return convertView;
	}
	
	/**
	 * The isRecycled check makes repeated calls do nothing.
	 */
	public void destoryBitmap(){
		if(defaultBitmap != null && !defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
		}
	}
}
