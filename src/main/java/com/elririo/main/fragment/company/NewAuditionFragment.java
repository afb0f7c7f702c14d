/*
 * Shows a pull-down list of records for the session's company and opens ActionActivity when a row
 * is tapped. registNotifications creates the command object, and it must run before
 * refreshMianShiResume, which configures that object and starts the request. The result comes back
 * as the RES_GET_MIANSHI_HISTORY_LIST notification and is handled by handNotification; failures of
 * the CMD notification go to handleException. initView creates dataList and the adapter over it,
 * so it must run before any result arrives. The rows are refilled in place, saved in
 * onSaveInstanceState and restored in initView, and isLoad lets a refresh start only once until a
 * caller clears it.
 */
package com.elririo.main.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.adapter.ResumeWeiyAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.company.detail.model.CompanyResumeMdl;
import com.elririo.connect.JsonParams;
import com.elririo.customview.HomePullDownView;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.company.ActionActivity;
import com.elririo.main.fragment.menu.ElanwBaseFragment;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.homepage_pulldownview2)
public class NewAuditionFragment extends ElanwBaseFragment implements AdapterView.OnItemClickListener {

    @EWidget(id = R.id.homepage_pulldownView)
    private HomePullDownView homepage_pulldownView;
    @EWidget(id = R.id.homepage_myListView)
    private ListView homepage_myListView;
    /**
     * Rows given to the adapter. Each result replaces them as a whole, and they are kept across
     * recreation under "param_key".
     */
    private ArrayList<BasicBean> dataList;
    private ResumeWeiyAdapter adapter;
    /**
     * Set by the first refreshMianShiResume call and never cleared in this class, so later
     * refreshes do nothing until setLoad(false) is called.
     */
    private boolean isLoad = false;
    private AbsListControlCmd controlCmd;// 控制层对象

    @Override
    public void registNotifications() {
        // refreshMianShiResume and handleException use this object, so they depend on this method
        // having run first. The registered name must equal the send name set in
        // refreshMianShiResume.
        controlCmd = new AbsListControlCmd();
        registNotification("CMD_GET_MIANSHI_HISTORY_LIST", controlCmd);
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_MIANSHI_HISTORY_LIST");
    }

    @Override
    public String[] listNotificationInterests() {
        // This is the only name handNotification acts on, and it equals the receive name set on
        // controlCmd.
        return new String[] { "RES_GET_MIANSHI_HISTORY_LIST" };
    }

    /**
     * <把数据保存></br>
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dataList != null) {
            // Read back in initView under the same key. Skipped when initView has not created the
            // list yet.
            outState.putSerializable("param_key", dataList);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handNotification(INotification notification) {
        // A result replaces the rows instead of appending: 10 shown rows and a 4-item result leave
        // 4 rows. The adapter got this same list object in initView and is told to redraw instead
        // of being rebuilt.
        if ("RES_GET_MIANSHI_HISTORY_LIST".equals(notification.getName())) {
            if (dataList.size() > 0) {
                dataList.clear();
            }
            dataList.addAll((ArrayList<BasicBean>) notification.getObj());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleException(SoftException e) {
        // Only failures of this fragment's own command are handled. The command is reset and
        // marked to clear before the view reacts.
        if (e.getNotification() != null && "CMD_GET_MIANSHI_HISTORY_LIST".equals(e.getNotification().getName())) {
            if (controlCmd != null) {
                controlCmd.reset();
                controlCmd.isClear(true);
            }
            // The full error layout is used when nothing is shown yet, or for NO_DATA_BACK even
            // when rows are shown. Otherwise the rows stay and only a network failure gets a
            // toast. With 5 rows, NET_EXCEPTION gives a toast, while NO_DATA_BACK empties the
            // list.
            if (adapter == null || !(adapter.getCount() > 0) || e.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
                if (homepage_pulldownView != null) {
                    // The second argument is 2 for the error types and 1 for the no-data case. A
                    // type outside these four leaves the view unchanged.
                    if (e.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
                        setErrorLayoutView(homepage_pulldownView, 2, R.string.data_error, null);
                    } else if (e.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
                        setErrorLayoutView(homepage_pulldownView, 2, R.string.net_error2, null);
                    } else if (e.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
                        // Drops the old rows so the empty-state layout is not shown over a stale
                        // list.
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
            // If state was saved while dataList was null, the key is absent and an empty list is
            // used instead.
            dataList = (ArrayList<BasicBean>) savedInstanceState.getSerializable("param_key");
            if (dataList == null) {
                dataList = new ArrayList<BasicBean>();
            }
        } else {
            dataList = new ArrayList<BasicBean>();
        }
        // handNotification and handleException later change this same list object rather than
        // assigning a new one.
        adapter = new ResumeWeiyAdapter(getActivity(), dataList);
        homepage_myListView.setAdapter(adapter);
        homepage_myListView.setDivider(null);
        homepage_myListView.setOnItemClickListener(this);
    }

    /**
     * <刷新数据></br>
     */
    public void refreshMianShiResume() {
        if (!isLoad) {
            isLoad = true;
            JSONObject params = JsonParams.getMianshilist(MyApplication.getInstance().getSession().getCompanyId(), 0);
            controlCmd.setPullDownView(homepage_pulldownView);// 下拉刷新模式
            controlCmd.setFunc("getEmailRecordList");
            controlCmd.setOp("pmailbox");
            controlCmd.setJSONParams(params);
            controlCmd.setMediatorName(mediatorName);
            // handNotification and handleException compare against these same two strings, which
            // also appear in listNotificationInterests and registNotifications.
            controlCmd.setRecvCmdName("RES_GET_MIANSHI_HISTORY_LIST");
            controlCmd.setSendCmdName("CMD_GET_MIANSHI_HISTORY_LIST");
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
        // Subtracts the ListView's header count so the row position maps to dataList: with one
        // header, position 1 reads dataList.get(0). The row is cast to CompanyResumeMdl, and its
        // person id is sent as "pId".
        CompanyResumeMdl bean = (CompanyResumeMdl) dataList.get(position - homepage_myListView.getHeaderViewsCount());
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pId", bean.getPerson_id());
        bundle.putBoolean("isElanService", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // Runs before super.onDestroy. The adapter is still null if initView never ran.
            adapter.destoryBitmap();
        }
        super.onDestroy();
    }
}
