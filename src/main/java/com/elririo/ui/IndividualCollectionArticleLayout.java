/*
 * Shows a tappable count of saved articles that opens CollectionArticleActivity. The constructor
 * inflates layout_collection_article and wires the label, and the host places the view it gets
 * from getView. refreshCollectionArticleNum writes the count into that label.
 */
package com.elririo.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.main.activity.article.CollectionArticleActivity;

public class IndividualCollectionArticleLayout extends LinearLayout implements View.OnClickListener{
	
	private View view;

	private TextView tv_collection_article_num;
	
	
	public IndividualCollectionArticleLayout(Context context) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// The view is inflated with no parent and is not added to this layout, so the host must
		// use getView.
		view = LayoutInflater.from(context).inflate(R.layout.layout_collection_article, null);

		tv_collection_article_num = (TextView) view.findViewById(R.id.tv_collection_article_num);
		tv_collection_article_num.setOnClickListener(this);
	}
	
	/**
	 * num is inserted as given, so "12" shows "查看全部收藏(12)".
	 */
	public void refreshCollectionArticleNum(String num){
		tv_collection_article_num.setText("查看全部收藏(" + num + ")");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_collection_article_num:
			Intent it = new Intent(getContext(),CollectionArticleActivity.class);
			getContext().startActivity(it);
			break;

		default:
			break;
		}
	}

	public View getView() {
		return this.view;
	}

}
