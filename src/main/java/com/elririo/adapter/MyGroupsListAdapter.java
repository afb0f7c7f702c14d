/*
 * Lists the groups a user has joined, with rows built from MyJoinGroupBean items. Each row shows
 * the group name, member and topic counts, a latest-activity line, an unread-count badge and an
 * avatar. The group name turns red when the signed-in person from MyApplication's session owns the
 * group. Avatars load through one FinalBitmap, with a decoded default group image passed as the
 * placeholder bitmaps. Either destoryMyGroupBitmap or destoryBitmap recycles that image.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class MyGroupsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Overwritten at the start of every getView call with the row being bound, so it only ever
	 * holds the last row drawn.
	 */
	private MyJoinGroupBean item = null;
	private ArrayList<BasicBean> datas = null;
	private Handler handler;
	private Context context;
	private Bitmap defaultBitmap;
	private FinalBitmap finalBitmap;
	
	public MyGroupsListAdapter(Context context, ArrayList<BasicBean> datas,
			Handler handler) {
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (null == datas) {
			this.datas = new ArrayList<BasicBean>();
		} else {
			this.datas = datas;
		}
		this.context = context;
		this.handler = handler;
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_group);
	}
	
	/**
	 * Does the same guarded recycle as destoryBitmap below; calling either one, or both, recycles
	 * the bitmap once.
	 */
	public void destoryMyGroupBitmap(){
		if(null!=defaultBitmap&&!defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
			defaultBitmap= null;
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		item = (MyJoinGroupBean) datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_new_item_my_groups,
					null);
			holder.ivAvatar = (ImageView) convertView
					.findViewById(R.id.avatar);
			holder.tvname = (TextView) convertView
					.findViewById(R.id.groupname);
			holder.tvAction = (TextView) convertView.findViewById(R.id.tvAction);
			holder.tvMemCount = (TextView) convertView.findViewById(R.id.tvMemCount);
			holder.tvTopicCount = (TextView) convertView.findViewById(R.id.tvTopicCount);
			holder.tvIsNew = (TextView) convertView.findViewById(R.id.tvIsNew);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvname.setText(item.getGroup_name());
		// Each count is followed by a tab and the word for members, or for topics, respectively.
		holder.tvMemCount.setText(item.getGroup_person_cnt()+"\t成员");
		holder.tvTopicCount.setText(item.getGroup_article_cnt()+"\t话题");
		// When pname and cname both pass formatString, the text says the group was newly created.
		// When only cname passes, it reads "<pname> posted: <title>". Otherwise it reads "<cname>
		// commented: <title>".
		if(StringUtil.formatString(item.getPname()) && StringUtil.formatString(item.getCname())){
			holder.tvAction.setText("社群新成立");
		}else if(StringUtil.formatString(item.getCname())){
			holder.tvAction.setText(item.getPname()+"发表了:"+item.getTitle());
		}else{
			holder.tvAction.setText(item.getCname()+"评论了:"+item.getTitle());
		}
		// The color is set in both branches because a recycled row keeps the previous row's color.
		if(MyApplication.getInstance().getPersonSession().getPersonId().equals(item.getGroup_person_id())){
			holder.tvname.setTextColor(context.getResources().getColor(R.color.red_group_name));
		}else{
			holder.tvname.setTextColor(context.getResources().getColor(R.color.gray_32));
		}
		// The badge hides when formatString accepts the count or when the count is the string "0";
		// any other value, such as "3", is shown as it is.
		if(StringUtil.formatString(item.get_dynamic_cnt()) || "0".equals(item.get_dynamic_cnt())){
			holder.tvIsNew.setVisibility(View.GONE);
		}else{
			holder.tvIsNew.setVisibility(View.VISIBLE);
			holder.tvIsNew.setText(item.get_dynamic_cnt());
		}
		// defaultBitmap is passed in both bitmap slots, so after destoryBitmap this call receives
		// null for both.
		finalBitmap.display(holder.ivAvatar, item.getGroup_pic(), defaultBitmap, defaultBitmap);
		return convertView;
	}

	public void destoryBitmap() {
		if (null != defaultBitmap && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}

	class ViewHolder {
		ImageView ivAvatar;
		TextView tvname;
		TextView myTag;
		TextView tvAction;
		TextView tvMemCount;
		TextView tvTopicCount;
		TextView tvIsNew;
	}

}
