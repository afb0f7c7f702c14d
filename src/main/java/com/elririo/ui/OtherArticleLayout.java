/*
 * Shows one article as a tappable row: it inflates the row layout into itself, sets the decoded
 * title and, on tap, opens MyPubDetailActivity for that article's id. Both constructors do the
 * same setup; the second also passes attrs to LinearLayout.
 */
package com.elririo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.OtherArticleBean;
import com.elririo.entity.UserShareBean;
import com.elririo.fragment.MyPubDetailActivity;
import com.quaranor.util.StringUtil;

@SuppressLint({"HandlerLeak","ViewConstructor"}) 
public class OtherArticleLayout extends LinearLayout implements View.OnClickListener{


	private View view;
	private Context context;
	private LayoutInflater inflater;
	private OtherArticleBean articleBean;
	private RelativeLayout articleItem;
	private TextView articleTitle;
	
	public OtherArticleLayout(Context context, OtherArticleBean articleBean) {
		super(context);
		this.context = context;
		this.articleBean = articleBean;
		inflater = LayoutInflater.from(context);
		// Inflated without a root, so the layout's own params are dropped; the setLayoutParams
		// below gives full width and content height.
		view = inflater.inflate(R.layout.layout_other_article_item, null);
		addView(view);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		initView();
	}
	

	public OtherArticleLayout(Context context, AttributeSet attrs,OtherArticleBean articleBean) {
		super(context, attrs);
		this.context = context;
		this.articleBean = articleBean;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.layout_other_article_item, null);
		addView(view);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		initView();
	}


	private void initView() {
		articleItem = (RelativeLayout) view.findViewById(R.id.articleItem);
		// The bean rides on the row as its tag, and onClick reads it back from the clicked view.
		articleItem.setTag(articleBean);
		articleItem.setOnClickListener(this);
		articleTitle = (TextView) view.findViewById(R.id.title);
		articleTitle.setText(StringUtil.unDecode(articleBean.getNtitle()));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.articleItem:
			OtherArticleBean bean = (OtherArticleBean)v.getTag();
			Intent showIntent = new Intent(context,
					MyPubDetailActivity.class);
			Bundle bundle = new Bundle();
			// The detail screen receives tag normal, a UserShareBean carrying only the article id
			// set here, and index 0.
			bundle.putString("tag", "normal");
			showIntent.putExtras(bundle);
			UserShareBean shareBean = new UserShareBean();
			shareBean.setArticle_id(bean.getNid());
			showIntent.putExtra("userShareBean", shareBean);
			showIntent.putExtra("index", 0);
			// Needed because context may not be an Activity, and starting an activity from a
			// non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(showIntent);
			break;

		default:
			break;
		}
	}
}
