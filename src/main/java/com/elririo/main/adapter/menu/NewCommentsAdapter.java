/*
 * Binds comment notifications for two row kinds chosen by a type fixed at construction.
 * WHO_COMMENT_MY_WENZHANG rows read NewCommBean, and LAST_COMMENT rows read LastCommentBean. Each
 * row shows an avatar loaded through one shared rounded config, a header "<name>评论了:<title>" with
 * the name coloured, the comment text and a relative time. For LAST_COMMENT rows the avatar also
 * carries the bean as its tag, and onClick uses it to open NewPersonCenterActivity for that
 * person.
 */
package com.elririo.main.adapter.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.entity.LastCommentBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.bean.NewCommBean;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

/**
 * @ClassName: NewCommentsAdapter
 * 
 * @Description:(评论)
 * 
 */
public class NewCommentsAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private ArrayList<BasicBean> dataList;
	private FinalBitmap finalBitmap;
	private BitmapDisplayConfig config;
	/**
	 * The constructor always overwrites this; only WHO_COMMENT_MY_WENZHANG and LAST_COMMENT bind data.
	 */
	private int type = ParamKey.WHO_COMMENT_MY_WENZHANG;//默认
	/**
	 * Reused with the single color_gray span for every LAST_COMMENT header; calling setSpan again
	 * with a span object already attached moves it rather than adding a second one.
	 */
	private SpannableStringBuilder style;
	private ForegroundColorSpan color_gray;
	private int GRAY_COLOR;
	private Bitmap defaultBitmap;

	public NewCommentsAdapter(Context context,
			ArrayList<BasicBean> dataList, int type) {
		super();
		this.context = context;
		this.dataList = dataList;
		this.type = type;
		this.finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
		// Avatars are drawn at 40x40dp with 5dp rounded corners, converted to pixels by
		// Utils.dip2px, and show the default avatar while loading and when loading fails.
		this.config = finalBitmap.loadDefautConfig();
		config.setViewSize(Utils.dip2px(context, 40), Utils.dip2px(context, 40));
		config.setCornerPx(Utils.dip2px(context, 5));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
		// Grey colours the name in LAST_COMMENT rows; WHO_COMMENT_MY_WENZHANG rows colour the name
		// black instead.
		GRAY_COLOR = context.getResources().getColor(R.color.gray_32);
		color_gray = new ForegroundColorSpan(GRAY_COLOR);
		style = new SpannableStringBuilder();
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup contener) {
		ViewHolder vh = null;
		if (view == null) {
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_new_comments_item, null);
			vh.avatar = (ImageView) view.findViewById(R.id.avatar);
			vh.icon_new = (ImageView)view.findViewById(R.id.icon_new);
			vh.tvCommUser = (TextView) view.findViewById(R.id.tvCommUser);
			vh.tvCommContent = (TextView) view.findViewById(R.id.tvCommContent);
			vh.comm_date = (TextView) view.findViewById(R.id.comm_date);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		// There is no default case, so any other type returns the row with no data bound.
		switch (type) {//获取数据,填充视图
		case ParamKey.WHO_COMMENT_MY_WENZHANG:
			NewCommBean hiBean = (NewCommBean) dataList.get(position);
			NewCommBean.CommentPerson person = hiBean.getComment_person();
			NewCommBean.ArticleCommBean articleBean = hiBean.getArticle_info();
			// The avatar and header are set only when both the commenter and the article are
			// present; otherwise those views keep what the recycled row last showed.
			if (person != null && articleBean != null) {
				finalBitmap.display(vh.avatar, person.getPerson_pic(), config);
				String content = person.getPerson_iname() + "评论了:"+ articleBean.getTitle().toString().trim();
				SpannableString ss = new SpannableString(content);
				// The span covers just the name: for name "Li" and title "Hi" the text is
				// "Li评论了:Hi", and characters 0 to 2 turn black.
				ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, person.getPerson_iname().length(), 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				vh.tvCommUser.setText(ss);
			}
			NewCommBean.CommentInfoBean infoBean = hiBean.getComment_info();
			// Comment text is set as plain text here, while LAST_COMMENT rows render it through
			// Html.fromHtml.
			if (infoBean != null) {
				vh.tvCommContent.setText(infoBean.getContent());
				vh.comm_date.setText(TimeUtil.difference(infoBean.getCtime()));
			}
			break;
		case ParamKey.LAST_COMMENT:
			LastCommentBean notificationBean = (LastCommentBean) dataList.get(position);
			// formatNum is given 1 as its default, so the new badge hides whenever the result is 1
			// and shows for any other value.
			if(StringUtil.formatNum(notificationBean.getIs_read(),1) == 1){//已读取
				vh.icon_new.setVisibility(View.GONE);
			}else{//未读取
				vh.icon_new.setVisibility(View.VISIBLE);
			}
			finalBitmap.display(vh.avatar, notificationBean.getPerson_pic(), config);
			// One builder is shared by all LAST_COMMENT rows, so it is emptied before each row is
			// built.
			style.delete(0, style.length());
			style.append(new StringBuilder().append(notificationBean.getPerson_iname()).
					append("评论了:").append(notificationBean.getArticle_title()).toString().toString().trim());
			// The span runs from 0 to the name's length, so only the name turns grey and "评论了:"
			// with the title keeps the default colour.
			style.setSpan(color_gray, 0, notificationBean.getPerson_iname().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			vh.tvCommUser.setText(style);
			vh.tvCommContent.setText(Html.fromHtml(StringUtil.formatString(notificationBean.getContent(), "")));
			vh.comm_date.setText(TimeUtil.difference(notificationBean.getIdatetime()));
			// Only LAST_COMMENT rows get an avatar tag and this listener; onClick casts the tag to
			// LastCommentBean before checking the id, so no other row type may use it.
			vh.avatar.setTag(notificationBean);
			vh.avatar.setOnClickListener(this);
			break;
		}
		return view;
	}
	
	/**
	 * Recycles the default avatar that config uses for loading and failure; call this only after
	 * the list stops binding rows, since config still refers to it.
	 */
	public void destoryBitmap(){
		if(defaultBitmap != null && !defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
		}
	}
	
	@Override
	public void onClick(View v) {
		LastCommentBean tempBean = (LastCommentBean)v.getTag();
		switch (v.getId()) {
		case R.id.avatar:
			//跳PersonCenter个人中心
			Intent intent = new Intent();
			// NewPersonCenterActivity gets per_MeOrTa set to 1 and the commenter's person id under
			// "pid".
			intent.putExtra("per_MeOrTa", 1);
			intent.putExtra("pid", tempBean.getPerson_id());
			intent.setClass(context, NewPersonCenterActivity.class);
			context.startActivity(intent);
			break;

		default:
			break;
		}
	}

	class ViewHolder {
		ImageView avatar;//头像
		ImageView icon_new;
		TextView tvCommUser;//人员名称
		TextView tvCommContent;//评论内容
		TextView comm_date;//时间
	}
}
