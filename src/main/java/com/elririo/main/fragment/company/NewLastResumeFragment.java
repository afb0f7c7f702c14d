package com.elririo.main.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.company.detail.model.CompanyResumeMdl;
import com.elririo.connect.JsonParams;
import com.elririo.customview.HomePullDownView;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.company.CompanyNewResumeShowActivity;
import com.elririo.main.adapter.company.NewResumeAdapter;
import com.elririo.main.fragment.menu.ElanwBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * <收到的(职位)简历></br>
 */
@ELayout(Layout = R.layout.homepage_pulldownview2)
public class NewLastResumeFragment extends ElanwBaseFragment implements AdapterView.OnItemClickListener {

    @EWidget(id = R.id.homepage_pulldownView)
    private HomePullDownView homepage_pulldownView;
    @EWidget(id = R.id.homepage_myListView)
    private ListView homepage_myListView;
    private ArrayList<BasicBean> dataList;
    private NewResumeAdapter adapter;
    private boolean isLoad = false;
    private AbsListControlCmd controlCmd;

    @Override
    public void registNotifications() {
        controlCmd = new AbsListControlCmd();
        registNotification("CMD_GET_UNREAD_RESUME_LIST", controlCmd);
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_UNREAD_RESUME_LIST");
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[] { "RES_GET_UNREAD_RESUME_LIST", "RES_PROJECT_PUBLIC" };
    }

    /**
     * <把数据保存></br>
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dataList != null) {
            outState.putSerializable("param_key", dataList);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handNotification(INotification notification) {
        if ("RES_GET_UNREAD_RESUME_LIST".equals(notification.getName())) {
            if (dataList.size() > 0) {
                dataList.clear();
            }
            dataList.addAll((ArrayList<BasicBean>) notification.getObj());
            adapter.notifyDataSetChanged();
        } else if ("RES_PROJECT_PUBLIC".equals(notification.getName()) && notification.getType() == NotifyType.TYPE_SETTING_RESUME) {
            // 简历详情里设为不合格后，换上改过的简历
            HashMap<String, Object> map = (HashMap<String, Object>) notification.getObj();
            int index = (Integer) map.get("index");
            if (dataList != null && index >= 0 && index < dataList.size()) {
                dataList.set(index, (CompanyResumeMdl) map.get("bean"));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void handleException(SoftException e) {
        if (e.getNotification() != null && "CMD_GET_UNREAD_RESUME_LIST".equals(e.getNotification().getName())) {
            if (controlCmd != null) {
                controlCmd.reset();
                controlCmd.isClear(true);
            }
            if (adapter == null || !(adapter.getCount() > 0) || e.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
                if (homepage_pulldownView != null) {
                    if (e.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
                        setErrorLayoutView(homepage_pulldownView, 2, R.string.data_error, null);
                    } else if (e.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
                        setErrorLayoutView(homepage_pulldownView, 2, R.string.net_error2, null);
                    } else if (e.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
                        dataList.clear();// 确认是否清除所有数据
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        setErrorLayoutView(homepage_pulldownView, 1, R.string.tg_none_subject_cause, null);
                    } else if (e.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
                        setErrorLayoutView(homepage_pulldownView, 2, R.string.data_service_error, null);
                    }
                }
            } else {
                if (e.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
                    showToast(R.string.net_error2);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dataList = (ArrayList<BasicBean>) savedInstanceState.getSerializable("param_key");
            if (dataList == null) {
                dataList = new ArrayList<BasicBean>();
            }
        } else {
            dataList = new ArrayList<BasicBean>();
        }
        adapter = new NewResumeAdapter(getActivity(), dataList,
                ParamKey.COMPANY_UNREAD_RESUME);
        homepage_myListView.setAdapter(adapter);
        homepage_myListView.setOnItemClickListener(this);
        homepage_myListView.setDivider(null);
    }

    /**
     * <刷新数据></br>
     *
     * @param positionId 职位ID，空串为全部职位
     */
    public void refreshUnReadResume(String positionId) {
        if (!isLoad) {
            isLoad = true;
            JSONObject params = JsonParams.getPositionListResume(MyApplication.getInstance().getSession().getCompanyId(), positionId, 0);
            controlCmd.setPullDownView(homepage_pulldownView);// 下拉刷新模式
            controlCmd.setFunc("mUnReadResumeList");
            controlCmd.setOp("cmailbox");
            controlCmd.setJSONParams(params);
            controlCmd.setMediatorName(mediatorName);
            controlCmd.setRecvCmdName("RES_GET_UNREAD_RESUME_LIST");
            controlCmd.setSendCmdName("CMD_GET_UNREAD_RESUME_LIST");
            controlCmd.setIs_list(true);
            controlCmd.prepareStartDataTask();
        }
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CompanyResumeMdl bean = (CompanyResumeMdl) dataList.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putString("bean_isnew", bean.getNewmail());
        bundle.putString("tongguo", bean.getTongguo());
        bundle.putInt("index", position - 1);
        bundle.putInt("type", ParamKey.COMPANY_UNREAD_RESUME);
        Intent intent = new Intent();
        intent.setClass(getActivity(), CompanyNewResumeShowActivity.class);
        intent.putExtras(bundle);
        // 未阅的简历打开即为已阅，企业主页的未读数减一
        if ("0".equals(bean.getNewmail())) {
            bean.setNewmail("1");
            sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, NotifyType.TYPE_REFRESH_UN_READ_COMPANY_RESUME, null));
        }
        adapter.notifyDataSetChanged();
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.destoryBitmap();
        }
        super.onDestroy();
    }
}
