/*
 * Builds a vertical panel that lists groups. It inflates R.layout.layout_my_groups into itself and
 * binds a MyGroupsListAdapter over dataList. On the first refreshMyGroup call it configures the
 * shared AbsListControlCmd with the group-trend request for the session's person id and starts its
 * data task. One Handler is given to both the adapter and the command; on message 5008 it reveals
 * the add-group bar and shows the bundle's gCount value. Tapping a row opens that group's topic
 * list and posts a notification with the row's dynamic count, and tapping the bar opens the
 * recruiting-groups screen.
 */
package com.elririo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.MyGroupsListAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.HomePullDownView;
import com.elririo.customview.PullDownView;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.group.GroupTopicListNewActivity;
import com.elririo.main.activity.group.NewRecGroupsActivity;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONObject;

/**
 * 此View是创建我的社群的View
 */
public class MyGroupView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

    private Activity activity;
    private View rootView;

    private String mediatorName = "";

    /**
     * Guards refreshMyGroup so the request is configured and started once; setFirstLoaded(false)
     * allows another start, and true suppresses it.
     */
    private boolean isFirstLoaded = false;

    private RelativeLayout rlAddGroup;
    private TextView tvGcount;
    private HomePullDownView mPullDownView;
    private ListView mListView;

    private AbsListControlCmd controlCmd;

    private ArrayList<BasicBean> dataList;
    private MyGroupsListAdapter myGroupListAdapter = null;

    /**
     * Made with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the view, which lets it touch rlAddGroup and tvGcount directly. Only message
     * 5008 is handled; other codes are passed on to super and otherwise ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 5008) {
                // Only switches the bar from GONE to VISIBLE; setViewGone is the way back to
                // hidden.
                if (rlAddGroup.getVisibility() == View.GONE) {
                    rlAddGroup.setVisibility(View.VISIBLE);
                }

                Bundle bundle = msg.getData();
                tvGcount.setText("共有" + bundle.getString("gCount") + "个社群招募新成员");
            }
        }
    };

    public MyGroupView(Activity activity, String mediatorName, AbsListControlCmd absListControlCmd) {
        super(activity);
        this.activity = activity;
        this.controlCmd = absListControlCmd;
        this.mediatorName = mediatorName;

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // initView must run first, because initData sets the adapter on mListView, which initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_my_groups, this, true);

        rlAddGroup = (RelativeLayout) rootView.findViewById(R.id.rlAddGroup);
        rlAddGroup.setOnClickListener(this);

        tvGcount = (TextView) rootView.findViewById(R.id.tvGcount);

        mPullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
        mListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
        // A transparent divider with zero height removes visible separators between rows.
        mListView.setDivider(getContext().getResources().getDrawable(android.R.color.transparent));
        mListView.setDividerHeight(0);
    }

    private void initData() {
        dataList = new ArrayList<>();
        // dataList and the handler are handed to the adapter; getDataSource returns this same list
        // reference.
        myGroupListAdapter = new MyGroupsListAdapter(activity, dataList, handler);
        mListView.setAdapter(myGroupListAdapter);

        mListView.setOnItemClickListener(this);
    }

    public void setFirstLoaded(boolean isFirstLoaded) {
        this.isFirstLoaded = isFirstLoaded;
    }

    public void refreshMyGroup() {
        if (!isFirstLoaded) {
            // Builds the request for the session's person id with the arguments 0 and 15. Nothing
            // is sent until prepareStartDataTask below runs, after every setter.
            JSONObject json = JsonParams.getGroupInfo(MyApplication.getInstance().getPersonSession().getPersonId(), 0, 15);

            controlCmd.setPullDownView(mPullDownView);
            controlCmd.setFunc("getMyGroupsTrend");
            controlCmd.setOp("groups_busi");
            controlCmd.setJSONParams(json);

            controlCmd.setMediatorName(mediatorName);

            controlCmd.setRecvCmdName("RES_MY_GROUP");
            controlCmd.setSendCmdName("CMD_MY_GROUP");

            controlCmd.setIs_list(true);

            // This is the same handler the adapter got, so the command and the adapter post to one
            // handler.
            controlCmd.setHandler(handler);

            controlCmd.prepareStartDataTask();

            // Set only after the task is started; an exception in the calls above leaves it false,
            // so a later call tries again.
            isFirstLoaded = true;
        }
    }

    public ArrayList<BasicBean> getDataSource() {
        return dataList;
    }

    public BaseAdapter getAdapter() {
        return myGroupListAdapter;
    }

    public PullDownView getPullDownView() {
        return mPullDownView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyApplication.getInstance().setChangeGroupAvatar(false);
        // The click position is reduced by one before indexing, so list position 1 reads adapter
        // item 0. The same index is used for dataList.
        MyJoinGroupBean item = (MyJoinGroupBean) myGroupListAdapter.getItem(position - 1);
        dataList.set(position - 1, item);

        myGroupListAdapter.notifyDataSetChanged();

        Intent intent = new Intent(activity, GroupTopicListNewActivity.class);
        intent.putExtra("group_id", item.getGroup_id());
        activity.startActivity(intent);
        // The count is read for the notification and the log before it is blanked below, so the
        // notification carries the old value. The row shows no count only after a later redraw.
        Facede.getInstance().sendNotification(
                new Notification("CMD_PROJECT_PUBLIC", "", NotifyType.TYPE_CLEAN_SHOW_RED_GROUPS_MESSAGE, item.get_dynamic_cnt()));
        System.out.println("要清除的红点的数量为----->>" + item.get_dynamic_cnt());
        item.set_dynamic_cnt("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlAddGroup:
                Intent intent = new Intent();
                intent.setClass(activity, NewRecGroupsActivity.class);
                activity.startActivity(intent);

                break;
        }
    }

    public void setViewGone() {
        rlAddGroup.setVisibility(View.GONE);
    }
}
