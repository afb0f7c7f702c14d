/*
 * Shows topic rows with the author's avatar, a title and a summary, and handles avatar clicks. The
 * adapter is the click listener for every avatar, and each avatar's tag carries its own
 * GroupTopBean, so onClick reads the bean from the clicked view rather than from the adapter's
 * item field. Clicking another person's avatar opens their center page, provided the login check
 * passes. Clicking one's own avatar shows a toast instead. A null list becomes an empty one.
 * destoryBitmap recycles the default avatar bitmap.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.bean.GroupTopBean;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * @note:话题
 */
@SuppressLint("HandlerLeak")
public class TopicAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * This field is overwritten on every getView call and holds only the last bound row, so click
	 * handling reads its bean from the view tag.
	 */
	private GroupTopBean item = null;
	private ArrayList<BasicBean> datas = null;
	private Context context;
	private LayoutInflater inflater;
	private SocialCallBack callBack;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;

	public TopicAdapter(Context context, ArrayList<BasicBean> datas,
			SocialCallBack callBack) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (datas == null) {
			this.datas = new ArrayList<BasicBean>();
		} else {
			this.datas = datas;
		}
		this.callBack = callBack;
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.header80);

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
		item = (GroupTopBean) datas.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.layout_top_topic_item, null);
			holder.ivTopAvatar = (ImageView) convertView.findViewById(R.id.ivTopAvatar);				
			holder.tvTopTitle = (TextView) convertView.findViewById(R.id.tvTopTitle);
			holder.tvTopAbstract = (TextView) convertView.findViewById(R.id.tvTopAbstract);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		finalBitmap.display(holder.ivTopAvatar, item.getPerson_pic(),
				defaultBitmap, defaultBitmap);
		holder.tvTopTitle.setText(item.getTitle());
		holder.tvTopAbstract.setText(item.getSummary());
		// The tag is refreshed on each bind, so a recycled avatar reports the bean of the row it
		// currently shows, not an earlier one.
		holder.ivTopAvatar.setTag(item);
		holder.ivTopAvatar.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		GroupTopBean tempList = (GroupTopBean) v.getTag();
		switch (v.getId()) {
		// Reads the clicked view's tagged bean and hands it to the callback with code 3 and true.
		case R.id.ivDel:
			callBack.taskCallBack(3, true, tempList);
			break;
			
		case R.id.ivTopAvatar:
			// Goes further only when NetUtils.isLogin accepts the session's person id. The id is
			// read with no null check, so a missing session throws here.
			if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
					.getPersonId(), context, 0))
			{
				// Compares the session id with the topic author's id. A match means the user
				// tapped their own avatar, so no page is opened.
				if (!MyApplication.getInstance().getPersonSession()
						.getPersonId().equals(tempList.getPersonId())) {
					Intent eintent = new Intent();
					eintent.putExtra("per_MeOrTa", 1); // 1是查看别人
					eintent.putExtra("pid", tempList.getPersonId());
					eintent.setClass(context,
							NewPersonCenterActivity.class);
					context.startActivity(eintent);
	
				} else {
					AndroidUtils.showCustomBottomToast("主人，是你哦！");
				}
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * 回收Bitmap
	 */
	public void destoryBitmap(){
		// The null and isRecycled checks make repeated calls harmless. Rows bound after this call
		// pass null as the placeholder bitmap.
		if(defaultBitmap!=null&&!defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
			defaultBitmap=null;
		}
	}

	private class ViewHolder {
		private TextView tvTopTitle;
		private TextView tvTopAbstract;
		private ImageView ivTopAvatar;

	}
}
