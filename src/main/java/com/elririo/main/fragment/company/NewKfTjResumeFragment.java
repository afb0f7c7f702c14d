/*
 * Shows a pull-down list of recommended resumes for the session's company and opens
 * CompanyNewResumeShowActivity for a tapped row. The command object comes from
 * registNotifications, and refreshAskQuestionResume configures it and starts the request, so
 * registration must come first. Replies named RES_GET_TJ_RESUME_LIST replace the rows in
 * handNotification, and failures tagged CMD_GET_TJ_RESUME_LIST are turned into an error layout or
 * a toast by handleException. initView builds dataList, either new or restored from "param_key",
 * and the adapter over it with ParamKey.COMPANY_TJ_RESUME, the same value sent as "type" on a tap.
 * A tap also clears the row's new flag and redraws the list.
 */
package com.elririo.main.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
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

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * <我的(职位)推荐简历></br>
 */
@ELayout(Layout = R.layout.homepage_pulldownview2)
public class NewKfTjResumeFragment extends ElanwBaseFragment implements AdapterView.OnItemClickListener {

    @EWidget(id = R.id.homepage_pulldownView)
    private HomePullDownView homepage_pulldownView;
    @EWidget(id = R.id.homepage_myListView)
    private ListView homepage_myListView;
    private ArrayList<BasicBean> dataList;
    private NewResumeAdapter adapter;
    /**
     * The first refresh sets this, and no code here resets it, so repeated calls send nothing
     * until setLoad(false).
     */
    private boolean isLoad = false;
    private AbsListControlCmd controlCmd;

    @Override
    public void registNotifications() {
        // Creates the command object used by refreshAskQuestionResume and handleException. Its
        // registered name must match the send name set there.
        controlCmd = new AbsListControlCmd();
        registNotification("CMD_GET_TJ_RESUME_LIST", controlCmd);
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_TJ_RESUME_LIST");
    }

    @Override
    public String[] listNotificationInterests() {
        // handNotification reacts only to this name, which is also the receive name given to
        // controlCmd.
        return new String[] { "RES_GET_TJ_RESUME_LIST" };
    }

    /**
     * <把数据保存></br>
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dataList != null) {
            // Restored by initView from the same key. Left out if the list does not exist yet.
            outState.putSerializable("param_key", dataList);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handNotification(INotification notification) {
        // The reply replaces the current rows rather than adding to them: 7 rows and a 2-item
        // reply leave 2. The adapter shares this list object, so it is redrawn rather than
        // recreated.
        if ("RES_GET_TJ_RESUME_LIST".equals(notification.getName())) {
            if (dataList.size() > 0) {
                dataList.clear();
            }
            dataList.addAll((ArrayList<BasicBean>) notification.getObj());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleException(SoftException e) {
        // Only this fragment's command is handled, and controlCmd is reset and set to clear before
        // any view change.
        if (e.getNotification() != null && "CMD_GET_TJ_RESUME_LIST".equals(e.getNotification().getName())) {
            if (controlCmd != null) {
                controlCmd.reset();
                controlCmd.isClear(true);
            }
            // An empty list, or NO_DATA_BACK in any case, gets the full error layout. Otherwise
            // the rows are kept and only NET_EXCEPTION shows a toast. For example, 4 rows with
            // DATA_PARAM_ERROR change nothing on screen.
            if (adapter == null || !(adapter.getCount() > 0) || e.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
                if (homepage_pulldownView != null) {
                    // The error types pass 2 and the no-data case passes 1. Types not listed leave
                    // the view untouched.
                    if (e.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
                        setErrorLayoutView(homepage_pulldownView, 2, R.string.data_error, null);
                    } else if (e.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
                        setErrorLayoutView(homepage_pulldownView, 2, R.string.net_error2, null);
                    } else if (e.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
                        // Removes the old rows so the empty-state layout does not sit over a stale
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
        // The same COMPANY_TJ_RESUME is sent as "type" in onItemClick, so keep both values in step.
        adapter = new NewResumeAdapter(getActivity(), dataList,
                ParamKey.COMPANY_TJ_RESUME);
        homepage_myListView.setAdapter(adapter);
        homepage_myListView.setOnItemClickListener(this);
        homepage_myListView.setDivider(null);
    }

    /**
     * <刷新数据></br>
     */
    public void refreshAskQuestionResume() {
        if (!isLoad) {
            isLoad = true;
            // The company id is read from the application session when the refresh starts.
            JSONObject params = JsonParams.getKfTjResume(MyApplication.getInstance().getSession().getCompanyId(), 0);
            controlCmd.setPullDownView(homepage_pulldownView);// 下拉刷新模式
            controlCmd.setFunc("getRecomendResume");
            controlCmd.setOp("tjPerson_busi");
            controlCmd.setJSONParams(params);
            controlCmd.setMediatorName(mediatorName);
            // handNotification and handleException compare against these exact strings, which also
            // appear in listNotificationInterests and registNotifications.
            controlCmd.setRecvCmdName("RES_GET_TJ_RESUME_LIST");
            controlCmd.setSendCmdName("CMD_GET_TJ_RESUME_LIST");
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
        // Subtracts 1 from the list position to index dataList. Position 3 reads dataList.get(2),
        // and 2 is also sent as "index".
        CompanyResumeMdl bean = (CompanyResumeMdl) dataList.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        // "bean_isnew" takes the flag's value before it is set to "0" below, so the opened screen
        // receives the value the row had.
        bundle.putString("bean_isnew", bean.getNewmail());
        bundle.putString("tongguo", bean.getTongguo());
        bundle.putInt("index", position - 1);
        bundle.putInt("type", ParamKey.COMPANY_TJ_RESUME);
        Intent intent = new Intent();
        intent.setClass(getActivity(), CompanyNewResumeShowActivity.class);
        intent.putExtras(bundle);
        // Marks the row as seen and redraws the list before the new screen starts.
        bean.setNewmail("0");
        adapter.notifyDataSetChanged();
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // Runs before super.onDestroy. The adapter is null if initView never ran.
            adapter.destoryBitmap();
        }
        super.onDestroy();
    }
}
