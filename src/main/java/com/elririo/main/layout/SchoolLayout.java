/*
 * Shows a pull-down list of AttendSchollBean items through a NewCompanyAndSchoolAdapter built on
 * this layout's own dataList with the value 51. Data updates replace that list's contents in place
 * and notify the adapter. setEdit pushes an edit flag into the adapter. Tapping a row opens
 * MyXjhActivity with the item's id as "sid".
 */
package com.elririo.main.layout;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elririo.activity.MyXjhActivity;
import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.entity.AttendSchollBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.adapter.company.NewCompanyAndSchoolAdapter;

import java.util.ArrayList;

public class SchoolLayout extends BaseLinearLayout implements AdapterView.OnItemClickListener {

	private PullDownView homepage_pulldownView;
	private ArrayList<BasicBean> dataList;
	private NewCompanyAndSchoolAdapter adapter;
	private ListView homepage_myListView;
	private boolean isEdit =false;
	public SchoolLayout(Context context) {
		super(context);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_company_school_child, null);
		homepage_pulldownView = (PullDownView) view.findViewById(R.id.homepage_pulldownView);
		homepage_myListView = (ListView) view.findViewById(R.id.homepage_myListView);
		this.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		dataList = new ArrayList<BasicBean>();
		adapter = new NewCompanyAndSchoolAdapter(dataList,51);
		homepage_myListView.setAdapter(adapter);
		homepage_myListView.setDivider(null);
		homepage_myListView.setOnItemClickListener(this);
		
	}
	
	public boolean isEdit()
	{
		return isEdit;
	}

	/**
	 * Keeps the local flag and the adapter's flag in step, then redraws the rows so they show the
	 * new mode.
	 */
	public void setEdit(boolean isEdit)
	{
		this.isEdit = isEdit;
		adapter.setEdit(isEdit);
		adapter.notifyDataSetChanged();
	}

	public NewCompanyAndSchoolAdapter getAdapter()
	{
		return adapter;
	}

	public ArrayList<BasicBean> getDataList()
	{
		return dataList;
	}

	public void setDataList(ArrayList<BasicBean> dataList)
	{
		// Skipped when given the held list itself, since clearing it first would leave nothing to
		// copy.
		if (dataList != this.dataList)
		{
			this.dataList.clear();
			this.dataList.addAll(dataList);
			adapter.notifyDataSetChanged();
		}
	}

	public PullDownView getPullDownView()
	{
		return homepage_pulldownView;
	}

	@Override
	public void refreshData(ArrayList<BasicBean> tempList, int order)
	{
		if (dataList.size() > 0) 
		{
			dataList.clear();			
		}
		dataList.addAll(tempList);		
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row position is shifted down by one to index dataList; for example, position 1 reads
		// element 0. The cast assumes every element is an AttendSchollBean.
		BasicBean bean = dataList.get(position-1);
		if(bean != null)
		{
			AttendSchollBean schollBean = (AttendSchollBean)bean;
			Intent it = new Intent(getContext(),MyXjhActivity.class);
			it.putExtra("sid", schollBean.getId());
			getContext().startActivity(it);
		} 
	}

}
