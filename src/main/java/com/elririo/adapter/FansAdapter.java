/*
 * Shows a list of fan accounts, each row with an avatar, name, industry and a follow-state button.
 * getView reads each AttentionBean's person data and colors the search key set through setKey
 * inside the name. It adds an expert badge and writes back into the bean a flag that matches the
 * follow icon it picks. The default avatar is decoded once in the constructor and freed by
 * destoryBitmap.
 */
package com.elririo.adapter;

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

/**
 * 粉丝界面Adapter
 */
@SuppressWarnings("unchecked")
public class FansAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BasicBean> datas;
	private LayoutInflater inflater;
	private FinalBitmap finalBitmap;
	/**
	 * Passed to display as both the loading and the failure image for every avatar.
	 */
	private Bitmap defaultBitmap;


	public FansAdapter(Context context,
			ArrayList<BasicBean> datas) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A null list becomes empty, so getCount returns 0.
		if (datas == null) {
			this.datas = new ArrayList();
		} else {
			this.datas = datas;
		}

		this.finalBitmap  = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
	}
	
	// Search keyword highlighted in user names
	private String key = "";
	public String getKey() {
		return key;
	}

	/**
	 * The key must not be null, since getView calls indexOf(key). The default empty string matches
	 * at index 0 with length 0, so nothing is colored.
	 */
	public void setKey(String key) {
		this.key = key;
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
		ViewHolder holder = null;
		// Every element must be an AttentionBean; the cast fails otherwise.
		AttentionBean item = (AttentionBean)datas.get(position);
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_item_attention1, null);
			holder.ivAvatar = (ImageView)convertView.findViewById(R.id.avatar);
			holder.tvUserName = (TextView)convertView.findViewById(R.id.userName);
			holder.tvIndustry = (TextView)convertView.findViewById(R.id.industry);
			holder.btnFans = (ImageView)convertView.findViewById(R.id.btnAttention);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		finalBitmap.display(holder.ivAvatar, item.getPersionSession().getPic(), defaultBitmap, defaultBitmap);
		SpannableString msp = new SpannableString(item.getPersionSession().getPerson_iname());
		// Example: name "zhangsan" with key "san" gives index 5, so characters 5 to 8 turn red;
		// with no match the plain name is set.
		int index = item.getPersionSession().getPerson_iname().indexOf(key);
		if(index!=-1){
			msp.setSpan(new ForegroundColorSpan(Color.RED), index, index+key.length(),Spannable. SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvUserName.setText(msp);
		}else
			holder.tvUserName.setText(item.getPersionSession().getPerson_iname());
		// The badge is cleared in the else branch because a reused row may still carry one from an
		// earlier item.
		if(item.getPersionSession().getIs_expert().equals("1")){
			Drawable drawable= context.getResources().getDrawable(R.drawable.img_hall_group_expert);
			holder.tvUserName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}else{
			holder.tvUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		String content = item.getPersionSession().getTrade_job_desc().trim().toString();
		holder.tvIndustry.setText("行业:"+content);
		// rel "1" stores flag 0 and shows the clicked follow icon; any other value stores flag 1
		// and the default icon, so the flag is reset on each bind.
		if(item.getPersionSession().getRel().equals("1")) {
			item.setFlag(0);
			holder.btnFans.setBackgroundResource(R.drawable.icon_ios_guanzhu_click);
		} else {
			item.setFlag(1);
			holder.btnFans.setBackgroundResource(R.drawable.icon_ios_guanzhu_def);
		}
		
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivAvatar;
		private TextView tvUserName;
		private TextView tvIndustry;
		private ImageView btnFans;
	}


	/**
	 * Recycles the shared default avatar; call this only after the list has stopped drawing rows.
	 */
	public void destoryBitmap(){
		if(defaultBitmap!=null&&!defaultBitmap.isRecycled())defaultBitmap.recycle();
	}
	
}
