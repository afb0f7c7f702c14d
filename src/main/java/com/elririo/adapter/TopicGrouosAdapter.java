/*
 * Lists the groups the user has joined, each with the group name, a 60dp avatar with 5dp rounded
 * corners, and a check box. The group whose id equals the group_id given to the constructor shows
 * a checked box, and every other row hides the box. A name turns red when the signed-in person's
 * id equals the group's person id. The display config is built once in the constructor and shared
 * by every row. A null list becomes an empty one.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.main.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

/**
 * @note 我的群组适配器
 */
@SuppressLint("HandlerLeak")
public class TopicGrouosAdapter extends BaseAdapter {
	private MyJoinGroupBean item = null;
	private List<MyJoinGroupBean> datas;
	private Context context;
	private LayoutInflater inflater;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	/**
	 * This id picks the single row that shows a checked box. The comparison calls equals on each
	 * item's group id, so a null group_id simply matches no row.
	 */
	private String group_id;
	private BitmapDisplayConfig config;

	public TopicGrouosAdapter(Context context, List<MyJoinGroupBean> datas, String group_id) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (datas == null) {
			this.datas = new ArrayList<MyJoinGroupBean>();
		} else {
			this.datas = datas;
		}
		this.group_id = group_id;
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
		// The same config is reused for every display call, so the size, the corner radius and the
		// loading and failure bitmaps hold for all rows. Changing it affects every avatar.
		config = finalBitmap.loadDefautConfig();
		config.setViewSize(Utils.dip2px(context, 60), Utils.dip2px(context, 60));
		config.setCornerPx(Utils.dip2px(context, 5));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_groups_topic_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.userName);
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
			holder.tvPosition = (TextView) convertView.findViewById(R.id.tvPosition);
			holder.btnInvite = (CheckBox) convertView.findViewById(R.id.btnRemove);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		item = datas.get(position);
		// The session's person id is dereferenced on every bind, so a null id throws here. Both
		// branches set a color so that recycled rows do not keep the red name.
		if(MyApplication.getInstance().getPersonSession().getPersonId().equals(item.getGroup_person_id())){
			holder.tvName.setTextColor(context.getResources().getColor(R.color.red_light_line));
		}else{
			holder.tvName.setTextColor(context.getResources().getColor(R.color.gray_32));
		}
		// A null group id on an item throws here. GONE removes the box from the layout, unlike
		// INVISIBLE, so unselected rows take no space for it.
		if(item.getGroup_id().equals(group_id)){
			holder.btnInvite.setChecked(true);
			holder.btnInvite.setVisibility(View.VISIBLE);
		}else{
			holder.btnInvite.setChecked(false);
			holder.btnInvite.setVisibility(View.GONE);
		}
		
		holder.tvName.setText(item.getGroup_name());
		finalBitmap.display(holder.ivAvatar, item.getGroup_pic(),config);
		// Tagging on each bind keeps the box tied to the group its row now shows after recycling.
		holder.btnInvite.setTag(item);
		
		return convertView;
	}
	
	/**
	 * 回收Bitmap
	 */
	public void destoryBitmap(){
		// The check makes repeated calls harmless. Only the field is cleared, and the config built
		// in the constructor was given the same bitmap for loading and failure.
		if(defaultBitmap!=null&&!defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
			defaultBitmap=null;
		}
	}

	class ViewHolder {
		TextView tvName;
		TextView tvPosition;
		CheckBox btnInvite;
		ImageView ivAvatar;

	}
}
