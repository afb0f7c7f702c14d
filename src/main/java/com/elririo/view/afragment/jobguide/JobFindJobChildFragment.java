package com.elririo.view.afragment.jobguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.adapter.LookUpJobAdapter;
import com.elririo.ask.componentservice.base.ElanBaseFragment;
import com.elririo.customview.PullDownView;
import com.elririo.interfaces.BasicBean;
import com.elririo.job1001.findwork.OriDataNetPostControlNew;
import com.elririo.job1001.findwork.SearchFavorBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.job.JobDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页-找工作 中一个求职意向(tab)的职位列表，按找工作页给出的地区、筛选和职位名称搜索
 */
public class JobFindJobChildFragment extends ElanBaseFragment implements AdapterView.OnItemClickListener {

    private PullDownView pullDownView;
    private LookUpJobAdapter adapter;
    private ArrayList<BasicBean> dataList = new ArrayList<BasicBean>();
    private HashMap<String, String> searchMap = new HashMap<String, String>();
    private boolean loaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_job_find_job_child;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        pullDownView = (PullDownView) contentView.findViewById(R.id.pull_down_view);
        ListView listView = (ListView) contentView.findViewById(R.id.data_list);
        adapter = new LookUpJobAdapter(dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 搜索条件: regionid, yxzw(职位名称), salary, gznum, eduId, itime_num, jobtypes
     */
    public void setSearchCondition(HashMap<String, String> map) {
        searchMap = new HashMap<String, String>(map);
    }

    /**
     * 加载职位，data 为 true 时条件有变化，重新加载
     */
    @Override
    public void loadFragmentData(Object data) {
        boolean isAll = Boolean.TRUE.equals(data);
        if (pullDownView == null || (loaded && !isAll)) {
            return;
        }
        loaded = true;
        OriDataNetPostControlNew control = new OriDataNetPostControlNew(pullDownView, adapter, getActivity(), dataList);
        control.searchZpFromMobile(MyApplication.getInstance().getPersonSession().getPersonId(), value("regionid"), "",
                value("yxzw"), value("gznum"), value("itime_num"), value("eduId"), value("salary"), value("jobtypes"));
        control.prepareStartDataTask();
    }

    private String value(String key) {
        String v = searchMap.get(key);
        return v == null ? "" : v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof SearchFavorBean)) {
            return;
        }
        SearchFavorBean bean = (SearchFavorBean) item;
        Bundle bd = new Bundle();
        bd.putInt("noneStrType", 2);
        bd.putString("zwid", bean.getZwid());
        bd.putString("cname", bean.getCname());
        bd.putString("companyid", bean.getUid());
        bd.putString("logo", bean.getCompany_logo_url());
        Intent intent = new Intent(getActivity(), JobDetailActivity.class);
        intent.putExtras(bd);
        startActivity(intent);
    }
}
