package com.elririo.view.afragment.msg;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.elririo.activity.R;
import com.elririo.activity.base.ElanBaseYLFragment;
import com.job1001.framework.ui.pullrefresh.SuperSwipeRefreshLayout2;
import com.job1001.framework.ui.recyclerview.BaseRecyclerView;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.view.util.OnRefreshListener;

/**
 * 人事端消息页：下拉刷新的消息列表。
 */
@ELayout(Layout = R.layout.fragment_personnel_port_msg)
public class PersonnelPortMsgFrag extends ElanBaseYLFragment implements OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.homepage_pulldownView)
    SuperSwipeRefreshLayout2 pullDownView;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pullDownView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        pullDownView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {

    }
}
