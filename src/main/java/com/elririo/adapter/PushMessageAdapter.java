/*
 * Renders push notifications as rows whose heading, text, icon, time and new tag depend on the
 * numeric message type. getView parses each MessageBean's type string and switches on ParamKey
 * constants. Most branches show a relative time from TimeUtil.difference and show a new tag when
 * isnew is "1". isNewCount is shared state that those branches raise as rows are bound, and
 * getisNewCount exposes it. remove and addItem change the backing list and refresh the view.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.entity.MessageBean;
import com.quaranor.util.TimeUtil;

import java.util.List;

public class PushMessageAdapter extends BaseAdapter {
	private List<MessageBean> list = null;
	private Context context;
	/**
	 * Only grows, by one for each bind of a row whose isnew is "1" in the branches that count it.
	 * A row bound again, as on scrolling, adds again, and nothing in this class resets the count.
	 */
	private int isNewCount=0;
	
	public PushMessageAdapter(List<MessageBean> lists, Context context) {
		this.list = lists;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	public int getisNewCount() {
		return isNewCount;
	}
	@Override
	public MessageBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView time;
		TextView userName;
		TextView pushContent;
		ImageView pic;
		ImageView bg_new_message;
	}

	/**
	 * List.remove matches by equals and removes only the first match. A null argument does nothing
	 * and skips the refresh.
	 */
	public void remove(MessageBean map) {
		if (map != null) {
			list.remove(map);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * The current list is cleared in place before the reference is swapped. A caller still holding
	 * the old list sees it empty, while passing the adapter's own list keeps its contents.
	 */
	public void addItem(List<MessageBean> array) {
		if (array != null) {
			if (list != array)
				list.clear();
			// The adapter keeps the caller's list by reference, so later changes made outside show
			// up after notifyDataSetChanged.
			this.list = array;
			this.notifyDataSetChanged();
		}
	}
	@SuppressLint("NewApi") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_push_message_item, null);
			viewHolder.userName = (TextView) convertView
					.findViewById(R.id.userName);
			viewHolder.pushContent = (TextView) convertView
					.findViewById(R.id.pushContent);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.iv_hangjia);
			viewHolder.bg_new_message = (ImageView) convertView.
					findViewById(R.id.icon_new_tag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MessageBean ma = list.get(position);
		String type = ma.getType();
		// Clears the foreground image so a reused row does not keep it. Most branches below set a
		// background resource instead, and this line does not reset that background.
		viewHolder.pic.setImageDrawable(null);
		// A null or non-numeric type throws NumberFormatException here and stops the bind.
		switch (Integer.parseInt(type)) {
		case ParamKey.MIANSHI_NOTIFICATION:
		case ParamKey.WHO_SEE_RESUME_NOTIFICATION:
		case ParamKey.NEW_POSITION_NOTIFICATION:
			// Only the exact string "1" shows the tag and adds to isNewCount. Null or any other
			// value hides the tag.
			if (ma.getIsnew() != null && "1".equals(ma.getIsnew())) {
				viewHolder.bg_new_message.setVisibility(View.VISIBLE);
				isNewCount++;
			} else
				viewHolder.bg_new_message.setVisibility(View.GONE);
			viewHolder.time.setVisibility(View.VISIBLE);
			viewHolder.time.setText(TimeUtil.difference(ma.getTime()));
			viewHolder.userName.setText("工作机会");
			// Resource ids of zero remove any compound drawables the reused view had.
			viewHolder.userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// The text is chosen from the raw type string. A type in this group that is none of
			// "40", "50" or "210" keeps whatever text the reused row held.
			if ("40".equals(type)) {
				viewHolder.pushContent.setText("您有新的面试通知!");
			} else if ("50".equals(type)) {
				viewHolder.pushContent.setText(ma.getName() + "企业查阅了您的简历!");
			} else if ("210".equals(type)) {
				viewHolder.pushContent.setText(ma.getTit());
			}
			// Only this branch uses setImageResource. The other branches set the background and
			// leave the foreground cleared as above.
			viewHolder.pic.setImageResource(R.drawable.icon_bg_resume);
			break;
		case ParamKey.EXPERT_ANSWER:
		case ParamKey.USER_QUESTION:
			if (ma.getIsnew() != null && "1".equals(ma.getIsnew())) {
				viewHolder.bg_new_message.setVisibility(View.VISIBLE);
				isNewCount++;
			} else
				viewHolder.bg_new_message.setVisibility(View.GONE);
			viewHolder.time.setVisibility(View.VISIBLE);
			viewHolder.time.setText(TimeUtil.difference(ma.getTime()));
			viewHolder.userName.setText("我的问答");
			viewHolder.userName.setCompoundDrawables(null,null,null,null);
			// Type "181" reads as a question asked of the user, and every other type in this group
			// reads as an answer.
			if ("181".equals(ma.getType())) {
				viewHolder.pushContent.setText(ma.getName() + " 向您提了问题!");
			} else {
				viewHolder.pushContent.setText(ma.getName() + " 回答了您的问题!");
			}
			viewHolder.pic.setBackgroundResource(R.drawable.icon_my_answer);
			break;
		case ParamKey.USER_PUBLISH:
			if (ma.getIsnew() != null && "1".equals(ma.getIsnew())) {
				viewHolder.bg_new_message.setVisibility(View.VISIBLE);
				isNewCount++;
			} else
				viewHolder.bg_new_message.setVisibility(View.GONE);
			viewHolder.time.setVisibility(View.VISIBLE);
			viewHolder.time.setText(TimeUtil.difference(ma.getTime()));
			viewHolder.userName.setText("最新发表");
			viewHolder.userName.setCompoundDrawables(null,null,null,null);
			// With a name of "A" and a tit of "B", this reads "A发表了:B".
			viewHolder.pushContent.setText(ma.getName() + "发表了:" + ma.getTit());
			viewHolder.pic.setBackgroundResource(R.drawable.icon_publish);
			break;
		// NEW_TOPIC never adds to isNewCount. The new tag shows for any isnew other than "0",
		// including null. Dealtype "0" reads "发表了" and any other value reads "评论了".
		case ParamKey.NEW_TOPIC:
			if ("0".equals(ma.getDealtype())) {
				if ("0".equals(ma.getIsnew())) {
					viewHolder.bg_new_message.setVisibility(View.GONE);
					viewHolder.time.setVisibility(View.VISIBLE);
					viewHolder.time.setText(TimeUtil.difference(ma.getTime()));
					// The heading shows logsid instead of a fixed label, and this branch does not
					// reset compound drawables.
					viewHolder.userName.setText(ma.getLogsid());
					viewHolder.pushContent.setText(ma.getName() + "发表了:"
							+ ma.getTit());
				} else {
					viewHolder.bg_new_message.setVisibility(View.VISIBLE);
					viewHolder.time.setVisibility(View.VISIBLE);
					viewHolder.time.setText(TimeUtil.difference(ma.getTime()));
					viewHolder.userName.setText(ma.getLogsid());
					viewHolder.pushContent.setText(ma.getName() + "发表了:"
							+ ma.getTit());
				}
			} else {
				if ("0".equals(ma.getIsnew())) {
					viewHolder.bg_new_message.setVisibility(View.GONE);
					viewHolder.time.setVisibility(View.VISIBLE);
					viewHolder.time.setText(TimeUtil.difference(ma.getTime()));
					viewHolder.userName.setText(ma.getLogsid());
					viewHolder.pushContent.setText(ma.getName() + "评论了:"
							+ ma.getTit());
				} else {
					viewHolder.bg_new_message.setVisibility(View.VISIBLE);
					viewHolder.time.setVisibility(View.VISIBLE);
					viewHolder.time.setText(TimeUtil.difference(ma.getTime()));
					viewHolder.userName.setText(ma.getLogsid());
					viewHolder.pushContent.setText(ma.getName() + "评论了:"
							+ ma.getTit());
				}
			}
			viewHolder.pic.setBackgroundResource(R.drawable.shequ);
			break;
		case ParamKey.GROUP_INVITE:
			if (ma.getIsnew() != null && "1".equals(ma.getIsnew())) {
				viewHolder.bg_new_message.setVisibility(View.VISIBLE);
				isNewCount++;
			} else
				viewHolder.bg_new_message.setVisibility(View.GONE);
			viewHolder.time.setVisibility(View.VISIBLE);
			viewHolder.time.setText(TimeUtil.difference(ma.getTime()));
			viewHolder.userName.setText("新的邀请");
			viewHolder.userName.setCompoundDrawables(null,null,null,null);
			// String concatenation turns a null name or tit into the text "null".
			viewHolder.pushContent.setText(ma.getName() + " 邀请您加入"
					+ ma.getTit());
			viewHolder.pic.setBackgroundResource(R.drawable.icon_invite);
			break;
		case ParamKey.GROUP_PUSH_APPLY:
			if (ma.getIsnew() != null && "1".equals(ma.getIsnew())) {
				viewHolder.bg_new_message.setVisibility(View.VISIBLE);
				isNewCount++;
			} else
				viewHolder.bg_new_message.setVisibility(View.GONE);
			viewHolder.time.setVisibility(View.VISIBLE);
			viewHolder.time.setText(TimeUtil.difference(ma.getTime()));
			viewHolder.userName.setText("加入申请");
			viewHolder.userName.setCompoundDrawables(null,null,null,null);
			viewHolder.pushContent.setText(ma.getName() + " 申请加入"
					+ ma.getTit());
			viewHolder.pic.setBackgroundResource(R.drawable.icon_group_apply);
			break;
		case ParamKey.ARTICLE_COMMENT:
			if (ma.getIsnew() != null && "1".equals(ma.getIsnew())) {
				viewHolder.bg_new_message.setVisibility(View.VISIBLE);
				isNewCount++;
			} else
				viewHolder.bg_new_message.setVisibility(View.GONE);
			viewHolder.time.setVisibility(View.VISIBLE);
			viewHolder.time.setText(TimeUtil.difference(ma.getTime()));
			viewHolder.userName.setText("文章及评论");
			viewHolder.userName.setCompoundDrawables(null,null,null,null);
			viewHolder.pushContent.setText(ma.getName() + "评论了:"
					+ ma.getTit());
			viewHolder.pic.setBackgroundResource(R.drawable.icon_publish);
			break;
		case 518:
				// Case 518 never shows the new tag or adds to isNewCount. It also hides the time,
				// even though the time text is still set.
				viewHolder.bg_new_message.setVisibility(View.GONE);
				viewHolder.time.setVisibility(View.GONE);
				viewHolder.time.setText(TimeUtil.difference(ma.getTime()));
				viewHolder.userName.setText(ma.getName());
				viewHolder.userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				viewHolder.pushContent.setText(ma.getTit());
				viewHolder.pic.setBackgroundResource(R.drawable.ic_launcher);
			break;
		// Any other type leaves the row's views as the reused view had them, except for the image
		// cleared above.
		default:
			break;
		}
		return convertView;
	}
}
