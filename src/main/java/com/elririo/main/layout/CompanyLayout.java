/*
 * Shows company entries in a pull-down list, with an edit mode, and opens a company info screen
 * when a row is tapped. The constructor inflates the layout and gives the list view an adapter
 * built over a single list. refreshData and setDataList replace that list's contents in place and
 * notify the adapter. setEdit passes the flag to the adapter before redrawing.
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
import com.elririo.company.detail.CompanyInfoActivity;
import com.elririo.customview.PullDownView;
import com.elririo.interfaces.BasicBean;
import com.elririo.job1001.findwork.GzCompanyBean;
import com.elririo.main.adapter.company.NewCompanyAndSchoolAdapter;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;

public class CompanyLayout extends BaseLinearLayout implements
		AdapterView.OnItemClickListener {

	private PullDownView homepage_pulldownView;
	private ListView homepage_myListView;
	private ArrayList<BasicBean> dataList;
	NewCompanyAndSchoolAdapter adapter;
    /**
     * Matches the adapter's edit flag only while all changes go through setEdit.
     */
    private boolean isEdit = false;
	public CompanyLayout(Context context) {
		super(context);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_company_school_child, null);
		homepage_pulldownView = (PullDownView) view.findViewById(R.id.homepage_pulldownView);
		homepage_myListView = (ListView) view.findViewById(R.id.homepage_myListView);
		addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		dataList = new ArrayList<BasicBean>();
		adapter = new NewCompanyAndSchoolAdapter(dataList, 34);
		homepage_myListView.setAdapter(adapter);
		homepage_myListView.setDivider(null);
		homepage_myListView.setOnItemClickListener(this);
	}

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // The flag goes to the adapter first, so the redraw that follows binds rows in the new
        // mode.
        adapter.setEdit(isEdit);
        adapter.notifyDataSetChanged();
    }


    public NewCompanyAndSchoolAdapter getAdapter() {
		return adapter;
	}

	public ArrayList<BasicBean> getDataList() {
		return dataList;
	}

	public PullDownView getPullDownView() {
		return homepage_pulldownView;
	}

	public void setDataList(ArrayList<BasicBean> dataList) {
		// When the argument is this same list, clearing first would empty the source too, so that
		// case is skipped.
		if (dataList != this.dataList) {
			this.dataList.clear();
			this.dataList.addAll(dataList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same replace-in-place as setDataList, but with no same-instance check; type is ignored.
	 */
	@Override
	public void refreshData(ArrayList<BasicBean> tempList, int type) {
		if (dataList.size() > 0) {
			dataList.clear();
		}
		dataList.addAll(tempList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	
		GzCompanyBean bean=(GzCompanyBean) parent.getItemAtPosition(position);
		// Only the exact string "1" opens the detail screen; any other service value shows the
		// stopped-service toast instead.
		if (bean.getCmp_service().equals("1")) {
			Intent intent = new Intent();
			intent.setClass(getContext(), CompanyInfoActivity.class);
			// The detail screen receives the company id, name and logo path under the keys cid,
			// cname and logo.
			intent.putExtra("cid", bean.getCompany_id());
			intent.putExtra("cname", bean.getCname());
			intent.putExtra("logo",bean.getLogopath());
			getContext().startActivity(intent);
		} else {
			ToastHelper.showMsgShort(getContext(), "该企业已经停止服务了!");
		}

	}
}
