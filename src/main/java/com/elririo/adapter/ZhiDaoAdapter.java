/*
 * Lists entries held as FirstPageBean objects. Each row shows the entry name converted by
 * StringUtil.SBC2DBC, an answer label built from the answering user's name with that name colored
 * black, HTML content whose images go through a TextViewImageGetter, and the expert's avatar
 * loaded by FinalBitmap. The adapter is its own click listener: getView stores each row's bean as
 * the tag of the avatar area, and onClick reads that tag to open ExpertDetailActivity. One
 * SpannableStringBuilder and one color span are shared by all rows and reset before each bind.
 */
package com.elririo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.TextViewImageGetter;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.question.ExpertDetailActivity;
import com.elririo.question.FirstPageBean;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class ZhiDaoAdapter extends BaseAdapter implements OnClickListener {
	private Context context;
	private ArrayList<BasicBean> arrayListBean;
	private ForegroundColorSpan color;
	/**
	 * Shared builder for the answer label; getView clears its text and spans before each reuse, so
	 * no earlier row's content or color remains.
	 */
	private SpannableStringBuilder style;
	private FinalBitmap finalBitmap;
	/**
	 * Placeholder avatar, decoded once and passed as both the loading and the failure image.
	 */
	private Bitmap defaultBitmap;
	
	public ZhiDaoAdapter(Context mContext, ArrayList<BasicBean> arrayListBean) {
		this.context = mContext;
		this.arrayListBean = arrayListBean;
		style = new SpannableStringBuilder();
		finalBitmap = FinalBitmap.create(context);
		color = new ForegroundColorSpan(context.getResources().getColor(R.color.black));
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.header80);
	}

	@Override
	public int getCount() {
		return arrayListBean.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arrayListBean.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHod = null;
		if (convertView == null) {
			viewHod = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_jobguidnew_item, null);
			viewHod.questionTitle = (TextView) convertView
					.findViewById(R.id.title);
			viewHod.answer = (TextView) convertView
					.findViewById(R.id.textContent);
			viewHod.expertPic = (ImageView) convertView
					.findViewById(R.id.imageView);
			viewHod.textTitle = (TextView) convertView
					.findViewById(R.id.textTitle);
			viewHod.expertName = (TextView) convertView
					.findViewById(R.id.expertName);
			viewHod.expert = (LinearLayout) convertView
					.findViewById(R.id.layout_imageView);
			convertView.setTag(viewHod);
		} else {
			viewHod = (ViewHolder) convertView.getTag();
		}
		// Items must be FirstPageBean instances; any other BasicBean type throws
		// ClassCastException here.
		FirstPageBean firstBean = (FirstPageBean) arrayListBean.get(position);
		viewHod.questionTitle.setText(StringUtil.SBC2DBC(firstBean.getName()));
		viewHod.expertName.setText(firstBean.getType());
		style.clear(); 
		style.clearSpans();
		// The name is trimmed and parsed as HTML, so the length used for the span below is that of
		// the rendered text, without markup.
		CharSequence belongName = Html.fromHtml(firstBean.getBelongUname().trim());
		style.append(context.getString(R.string.answer_type, belongName));
		// The highlight assumes answer_type places the name after a 3-character prefix and covers
		// the rendered name's length. For a 2-character name, that is 3 to 5. EXCLUSIVE_INCLUSIVE
		// extends the span over text added at its end.
		style.setSpan(color, 3, belongName.length() + 3,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		viewHod.textTitle.setText(style);

		// The content is rendered as HTML, with images resolved by an image getter tied to this
		// row's TextView.
		viewHod.answer.setText(htmlToImage(viewHod.answer,firstBean.getContent()));
		// An isExpert value of "1" puts the expert badge left of the name; otherwise the drawables
		// are cleared, since a recycled row could still show the previous badge.
		if ("1".equals(firstBean.getExpertBean().getIsExpert())) {
			viewHod.expertName.setCompoundDrawablesWithIntrinsicBounds(context
					.getResources().getDrawable(
							R.drawable.img_hall_group_expert), null, null,
					null);
		} else
			viewHod.expertName.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
		finalBitmap.display(viewHod.expertPic, firstBean.getExpertBean().getPerson_pic(),defaultBitmap, defaultBitmap);
		// The listener is the adapter itself, and the tag set next is what onClick reads, so each
		// click opens the entry currently bound to that row.
		viewHod.expert.setOnClickListener(this);
		viewHod.expert.setTag(firstBean);
		return convertView;
	}

	/**
	 * Parses html with a fresh TextViewImageGetter bound to the application instance and the given
	 * view; no tag handler is supplied.
	 */
	public CharSequence htmlToImage(TextView view, String html){
		Html.ImageGetter imgGetter = new TextViewImageGetter(MyApplication.getInstance(), view);
		CharSequence cs = null;
		cs = Html.fromHtml(html, imgGetter, null);
		return cs;
	}
	
	@Override
	public void onClick(View v) {
		// Only the avatar area's id is handled; other views reaching this listener are ignored.
		switch (v.getId()) {
		case R.id.layout_imageView:
			NetUtils.askedCount(context, 2);
			FirstPageBean firstBean = (FirstPageBean) v.getTag();
			Intent intent = new Intent();
			// The expert bean goes under "expertBean" and the entry's picture under "tiwenPic" for
			// ExpertDetailActivity.
			intent.putExtra("expertBean", firstBean.getExpertBean());
			intent.putExtra("tiwenPic", firstBean.getPic());
			intent.setClass(context, ExpertDetailActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Recycles the placeholder once and nulls it, so repeat calls do nothing; display calls made
	 * afterwards receive null as the placeholder.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}
	class ViewHolder {
		TextView questionTitle;
		TextView tiwenName;
		TextView answer;
		TextView textTitle;
		TextView expertName;
		LinearLayout expert;
		ImageView expertPic;
	}
	
}
