/*
 * Shows this company's question-box entries in a pull-down list and opens an answer screen for a
 * tapped entry. registNotifications creates the AbsListControlCmd. initView restores or creates
 * dataList, binds an adapter to that same list, then calls refreshAskQuestionResume, which
 * configures the command and starts its data task. Results come back as RES_GET_ASKQUESTION_LIST
 * and replace the list contents in place. A RES_PROJECT_PUBLIC answer-success notification
 * triggers a reload. Failures of CMD_GET_ASKQUESTION_LIST reach handleException, which resets the
 * command and shows an error layout or a toast.
 */
package com.elririo.cmd.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.CompHrAnswerAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.company.detail.model.CompanyHrAnswerMdl;
import com.elririo.company.detail.widget.HrAnswerActivity;
import com.elririo.connect.JsonParams;
import com.elririo.customview.HomePullDownView;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 人才提问箱
 */
@ELayout(Layout = R.layout.homepage_pulldownview2)
public class PersonQuestionActivity extends ElanwBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @EWidget(id = R.id.homepage_pulldownView)
    private HomePullDownView homepage_pulldownView;
    @EWidget(id = R.id.homepage_myListView)
    private ListView homepage_myListView;

    @EWidget(id = R.id.elanTitle)
    private RelativeLayout elanTitle;
    @EWidget(id = R.id.tab_title_content)
    private TextView title;
    @EWidget(id = R.id.ivBack)
    private ImageView ivBack;

    /**
     * One list object is shared with the adapter and saved in instance state, so it is changed in
     * place rather than reassigned.
     */
    private ArrayList<BasicBean> dataList;
    /**
     * Stays null until registNotifications runs; while it is null, refreshAskQuestionResume does
     * nothing.
     */
    private AbsListControlCmd controlCmd;
    private CompHrAnswerAdapter adapter;

    @Override
    public void registNotifications() {
        // The command must exist before it is registered, because later loads reuse this same
        // instance.
        controlCmd = new AbsListControlCmd();
        registNotification("CMD_GET_ASKQUESTION_LIST", controlCmd);
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_ASKQUESTION_LIST");
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_GET_ASKQUESTION_LIST", "RES_PROJECT_PUBLIC"};
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handNotification(INotification iNotification) {
        if ("RES_GET_ASKQUESTION_LIST".equals(iNotification.getName())) {
            // Clearing and adding to the same list keeps the adapter's reference valid, and each
            // response replaces the whole previous contents. The cast assumes the command posts an
            // ArrayList of BasicBean.
            if (dataList.size() > 0)
                dataList.clear();
            dataList.addAll((ArrayList<BasicBean>) iNotification.getObj());
            adapter.notifyDataSetChanged();
        } else if ("RES_PROJECT_PUBLIC".equals(iNotification.getName()) && iNotification.getType() == NotifyType.TYPE_ANSWER_SUCCESS) {
            // A question was answered: the list is reloaded to show the answer.
            refreshAskQuestionResume();
        }
    }

    @Override
    public void handleException(SoftException softException) {
        // Reacts only to failures of this screen's list command, and the notification may be null.
        if (null != softException.getNotification() && "CMD_GET_ASKQUESTION_LIST".equals(softException.getNotification().getName())) {
            // Resets the command's state before any UI is changed, so the next refresh starts from
            // that reset state.
            if (controlCmd != null){
                controlCmd.reset();
                controlCmd.isClear(true);
            }
            // A full error layout appears only when nothing is shown or the server returned no
            // data. Example: with 5 items shown, NET_EXCEPTION only toasts and keeps the list;
            // with 0 items it shows the net_error2 layout.
            if (adapter == null || adapter.getCount() <= 0 || softException.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
                if (homepage_pulldownView != null) {
                    if (softException.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR)
                        this.setErrorLayoutView(homepage_pulldownView, 2, R.string.data_error, null);
                    else if (softException.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
                        this.setErrorLayoutView(homepage_pulldownView, 2, R.string.net_error2, null);
                    } else if (softException.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
                        // Drops any previously shown items so stale entries do not remain behind
                        // the empty-state layout, which uses type 1 while the other errors use
                        // type 2.
                        dataList.clear();
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        this.setErrorLayoutView(homepage_pulldownView, 1, R.string.tg_none_subject_cause, null);
                    } else if (softException.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
                        this.setErrorLayoutView(homepage_pulldownView, 2, R.string.data_service_error, null);
                    }
                }
            }else{
                // With items still shown, only a network failure is reported, and other error
                // types are silent.
                if (softException.getType() == EXCEPTION_TYPE.NET_EXCEPTION){
                    this.showToast(R.string.net_error2);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "param_key", the same key initView reads back.
        if (dataList != null)
            outState.putSerializable("param_key", dataList);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The restored list is shown at once but is still reloaded by the refresh at the end
            // of this method.
            dataList = (ArrayList<BasicBean>) savedInstanceState
                    .getSerializable("param_key");
        } else
            dataList = new ArrayList<BasicBean>();

        elanTitle.setVisibility(View.VISIBLE);
        title.setText("人才提问");
        ivBack.setOnClickListener(this);

        // The adapter wraps dataList itself, which is why handNotification's in-place changes
        // appear after notifyDataSetChanged.
        adapter = new CompHrAnswerAdapter(this, dataList);
        homepage_myListView.setAdapter(adapter);
        homepage_myListView.setOnItemClickListener(this);

        refreshAskQuestionResume();
    }

    public void refreshAskQuestionResume() {
        if (controlCmd != null) {

            // Request parameters take the company id from the current session, plus a fixed 0.
            JSONObject params = JsonParams.getRenCailist(MyApplication
                    .getInstance().getSession().getCompanyId(), 0);
            controlCmd.setPullDownView(homepage_pulldownView);
            controlCmd.setFunc("getRequestList");
            controlCmd.setOp("company_hr_qa");
            controlCmd.setJSONParams(params);
            // Passes this screen's mediator name, which the command classes in this package copy
            // into their result notifications.
            controlCmd.setMediatorName(mediatorName);
            // The receive name must match the interest handled in handNotification, and the send
            // name must match the registration and the exception filter.
            controlCmd.setRecvCmdName("RES_GET_ASKQUESTION_LIST");
            controlCmd.setSendCmdName("CMD_GET_ASKQUESTION_LIST");
            controlCmd.setIs_list(true);
            controlCmd.prepareStartDataTask();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // The cast assumes every list item is a CompanyHrAnswerMdl; getItemAtPosition already
        // accounts for header rows.
        CompanyHrAnswerMdl bean = (CompanyHrAnswerMdl) parent
                .getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        // Converts the list position to an index into dataList. Example: with 1 header view, a tap
        // at position 3 gives index 2.
        bundle.putInt("index", position - homepage_myListView.getHeaderViewsCount());
        Intent intent = new Intent();
        intent.setClass(this, HrAnswerActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Releases the adapter's bitmaps before the base class tears down the activity.
        if (adapter != null)
            adapter.destoryBitmap();

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            default:
                break;
        }
    }

}
