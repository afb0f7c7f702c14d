/*
 * Shows question-and-answer entries in a pull-down list and opens the question detail screen when
 * a row is tapped. The constructor inflates the layout, gives the list view an adapter built over
 * a single list, and registers itself as the item click listener. refreshData and setDataList
 * change that same list in place and then call notifyDataSetChanged, so the field is never
 * reassigned.
 */
package com.elririo.main.layout;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.entity.AskAnswerBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.activity.group.QuestionDeatilActivity;
import com.elririo.main.adapter.menu.NewAskAnswerAdapter;

import java.util.ArrayList;

/**
 * 
 * 类说明：问答
 */
public class AskAnswerLayout extends BaseLinearLayout implements
		AdapterView.OnItemClickListener {

	private PullDownView homepage_pulldownView;
	private ListView homepage_myListView;
	private ArrayList<BasicBean> dataList;
	private NewAskAnswerAdapter adapter;
	/**
	 * Stored from the constructor and passed on to the adapter; refreshData ignores its own type
	 * argument.
	 */
	private int type = 0;

	public AskAnswerLayout(Context context,int type) {
		super(context);
		this.type = type;
		// Inflated without a parent, so the XML root's layout params are dropped; addView below
		// supplies MATCH_PARENT for both width and height instead.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_company_school_child, null);
		homepage_pulldownView = (PullDownView) view.findViewById(R.id.homepage_pulldownView);
		homepage_myListView = (ListView) view.findViewById(R.id.homepage_myListView);
		addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		dataList = new ArrayList<BasicBean>();
		// The adapter gets this same list, so every later update mutates this list instead of
		// assigning a new one.
		adapter = new NewAskAnswerAdapter(getContext(), dataList, type);
		homepage_myListView.setAdapter(adapter);
		homepage_myListView.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		homepage_myListView.setDividerHeight(2);
		homepage_myListView.setSelector(android.R.color.transparent);
		homepage_myListView.setDivider(null);
		homepage_myListView.setOnItemClickListener(this);
	}

	@Override
	public void refreshData(ArrayList<BasicBean> tempList, int type) {
		// With an empty tempList the list ends up empty; a null tempList makes addAll throw
		// NullPointerException.
		if (dataList.size() > 0) {
			dataList.clear();
		}
		dataList.addAll(tempList);
		adapter.notifyDataSetChanged();
	}

	public NewAskAnswerAdapter getAdapter() {
		return adapter;
	}

	public ArrayList<BasicBean> getDataList() {
		return dataList;
	}

	public PullDownView getPullDownView() {
		return homepage_pulldownView;
	}

	public void setDataList(ArrayList<BasicBean> dataList) {
		// When the argument is this same list, clearing first would empty the source too, so
		// nothing would be copied back; that case is skipped and the adapter is not notified.
		if (dataList != this.dataList) {
			this.dataList.clear();
			this.dataList.addAll(dataList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent moreIntent = new Intent(getContext(), QuestionDeatilActivity.class);
		// getItemAtPosition goes through the adapter; the row must be an AskAnswerBean or the cast
		// throws ClassCastException.
		moreIntent.putExtra("askAnswerBean", (AskAnswerBean) parent.getItemAtPosition(position));
		getContext().startActivity(moreIntent);
	}
}
