package com.elririo.main.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.ApiFunc;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.PrivateMessageBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.adapter.msg.NewPriMsgAdapter;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 私信：与我有留言往来的人（busi_get_contact_list），点一行进入与此人的留言。
 */
@ELayout(Layout = R.layout.activity_new_friends)
public class MsgListActivity extends ElanwBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    @EWidget(id = R.id.tab_title_content)
    private TextView title;

    @EWidget(id = R.id.ivBack)
    private ImageView ivBack;

    @EWidget(id = R.id.listView)
    private ListView mListView;

    @EWidget(id = R.id.pullDownView)
    private PullDownView pullDownView;

    private NewPriMsgAdapter adapter;

    private ArrayList<BasicBean> dataList = new ArrayList<BasicBean>();

    private AbsListControlCmd controlMsgCmd;

    @Override
    public void registNotifications() {
        controlMsgCmd = new AbsListControlCmd();
        registNotification("CMD_GET_MSG_LIST", controlMsgCmd);
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_MSG_LIST");
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_GET_MSG_LIST"};
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handNotification(INotification notification) {
        if ("RES_GET_MSG_LIST".equals(notification.getName())) {
            dataList.clear();
            dataList.addAll((ArrayList<BasicBean>) notification.getObj());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleException(SoftException exception) {
        if (exception == null || !"CMD_GET_MSG_LIST".equals(exception.getNotification().getName())) {
            return;
        }
        controlMsgCmd.reset();
        if (adapter.getCount() > 0 && exception.getType() != EXCEPTION_TYPE.NO_DATA_BACK) {
            if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
                showToast(R.string.net_error2);
            }
        } else if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
            setErrorLayoutView(pullDownView, 2, R.string.data_error, null);
        } else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
            setErrorLayoutView(pullDownView, 2, R.string.net_error2, null);
        } else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
            dataList.clear();
            adapter.notifyDataSetChanged();
            setErrorLayoutView(pullDownView, 1, R.string.none_data_error, null);
        } else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
            setErrorLayoutView(pullDownView, 2, R.string.data_service_error, null);
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        title.setText("私信");
        ivBack.setOnClickListener(this);
        adapter = new NewPriMsgAdapter(this, dataList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
        mListView.setDividerHeight(2);
        mListView.setSelector(android.R.color.transparent);

        controlMsgCmd.setPullDownView(pullDownView);
        controlMsgCmd.setOp("zd_person_msg_busi");
        controlMsgCmd.setFunc(ApiFunc.FUN_GET_PRI_MSG_LIST);
        controlMsgCmd.setJSONParams(JsonParams.getEmailList(
                MyApplication.getInstance().getPersonSession().getPersonId(), 0));
        controlMsgCmd.setMediatorName(this.mediatorName);
        controlMsgCmd.setRecvCmdName("RES_GET_MSG_LIST");
        controlMsgCmd.setSendCmdName("CMD_GET_MSG_LIST");
        controlMsgCmd.setIs_list(true);
        controlMsgCmd.prepareStartDataTask();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.onDestoryBitmap();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof PrivateMessageBean) {
            Intent intent = new Intent(this, SendMsgActivity.class);
            intent.putExtra("bean", (PrivateMessageBean) item);
            startActivity(intent);
        }
    }
}
