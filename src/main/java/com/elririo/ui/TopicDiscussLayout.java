/*
 * Builds one comment row of a topic discussion from a CommentPerBean. It inflates its own layout
 * into a separate view, which getTextView returns for callers to place, since it is not added to
 * this LinearLayout. It colors the author name and any reply target inside a single spannable,
 * loads the avatar through FinalBitmap with a rounded 60dp config, and shows the relative time.
 * Tapping the row attaches the comment to the TopicBean and sends it to the given Handler as
 * message 7.
 */
package com.elririo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.CommentPerBean;
import com.elririo.entity.TopicBean;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

@SuppressLint({ "HandlerLeak", "ViewConstructor" })
public class TopicDiscussLayout extends LinearLayout implements View.OnClickListener {
	private LayoutInflater inflater;
	private View view;
	private SpannableStringBuilder style;
	private ForegroundColorSpan color_golde;
	private ForegroundColorSpan color_golde_light;
	private ForegroundColorSpan color_gray;
	private int GRAY_COLOR ; // 灰色
	private int GOLDEN_COLOR ;
	private int GOLDEN_LIGHT_COLOR;

	private TextView comm_date;
	private ImageView avatar;

	private TextView textView;
	private CommentPerBean bean;
	private TopicBean topicBean;
	private Handler handler;
	private RelativeLayout llComment;

	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	private BitmapDisplayConfig config;
	public TopicDiscussLayout(Context context, CommentPerBean bean,
			Handler handler, TopicBean topicBean) {
		super(context);
		this.bean = bean;
		this.handler = handler;
		this.topicBean= topicBean;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.layout_topic_discuss, null);		
		// Both golden colors resolve to black, so the author and reply names get the same color.
		GRAY_COLOR= context.getResources().getColor(R.color.gray) ; // 灰色
		GOLDEN_COLOR= context.getResources().getColor(R.color.black) ;
		GOLDEN_LIGHT_COLOR= context.getResources().getColor(R.color.black) ;
		
		finalBitmap=FinalBitmap.create(context);
    	defaultBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
		// Both the loading image and the failure image are the default avatar; the config belongs
		// to each instance, so each row decodes its own default bitmap.
		config=finalBitmap.loadDefautConfig();
		config.setViewSize(Utils.dip2px(context,60),Utils.dip2px(context, 60));
		config.setCornerPx(Utils.dip2px(context, 5));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
		
		initView();
		initData();
	}

	private void initView() {
		style = new SpannableStringBuilder();
		color_gray = new ForegroundColorSpan(GRAY_COLOR);
		color_golde = new ForegroundColorSpan(GOLDEN_COLOR);
		color_golde_light = new ForegroundColorSpan(GOLDEN_LIGHT_COLOR);
		
		llComment=(RelativeLayout) view.findViewById(R.id.llcommItem);
		llComment.setOnClickListener(this);
		
		textView = (TextView) view.findViewById(R.id.topic_content);
		comm_date = (TextView) view.findViewById(R.id.comm_date);
		avatar =(ImageView) view.findViewById(R.id.avatar);
	}

	private void initData() {		
		// An empty or "0" isComment marks a plain comment, shown as name:content; any other value
		// is a reply, shown as name[回复target]:content.
		if (StringUtil.formatString(bean.getIsComment())||"0".equals(bean.getIsComment())) {
			style.append(bean.getUsername() + ":"
					+ Html.fromHtml(bean.getSaycontent()).toString().trim());
			// Colors exactly the username, so "Tom:hi" spans 0 to 3.
			style.setSpan(color_golde, 0, bean.getUsername().length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			textView.setText(style);
			finalBitmap.display(avatar, bean.getPerson_pic(), config);
			comm_date.setText(TimeUtil.difference(bean.getCtime()));
		} else {
			String username=StringUtil.formatString(bean.getUsername(),"");
			String commname=StringUtil.formatString(bean.getCommentname(),"");
			style.append(username+"[回复"+commname+"]:"
					+ Html.fromHtml(bean.getSaycontent()).toString().trim());
			
			// The spans overlap: golden covers the name plus one character, and gray runs from the
			// end of the name over the bracketed part. With username Tom and target Ann, golden
			// covers 0–4 and gray covers 3–10, which is "[回复Ann]".
			style.setSpan(color_golde, 0, username.length()+1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 设置回复人 的颜色
			
			style.setSpan(color_gray, username.length(), username.length()+3 + commname.length()+1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 设置回复  的颜色
		
			textView.setText(style);
			finalBitmap.display(avatar, bean.getPerson_pic(), config);
			comm_date.setText(TimeUtil.difference(bean.getCtime()));
		}
	}

	// Returns the inflated row, not this LinearLayout.
	public View getTextView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llcommItem:
			// Without a TopicBean a tap does nothing; otherwise the bean is changed before
			// dispatch, so the handler finds the tapped comment in perBean.
			if(topicBean!=null){
				topicBean.setPerBean(bean);
				Message message=new Message();
				message.what=7;
				message.obj=topicBean;
				handler.sendMessage(message);
			}
			break;
		}
	}
}
