/*
 * Hosts two tabbed lists on one screen: system notifications under the left button and say-hello
 * entries under the right, each in its own NotificationOrSayHelloLayout that is swapped into
 * contentLayout. Each list has its own command, registered under CMD_SYSTEM_NOTIFICATION or
 * CMD_SAY_HELLO_ME. refreshSystemNotification and refreshSayHello configure and start these
 * commands, and handNotification routes each response to the matching layout. The isLoad flags
 * limit each list to one request per screen instance. The say-hello layout is created only on
 * demand, so refreshSayHello must run after sayHelloLayout exists.
 */
package com.elririo.main.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.layout.NotificationOrSayHelloLayout;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_company_school)
public class NewSystemNoticifactionActivity extends ElanwBaseActivity implements View.OnClickListener {
    @EWidget(id = R.id.btnRight)
    private TextView btnRight;

    @EWidget(id = R.id.btnLeft)
    private TextView btnLeft;

    @EWidget(id = R.id.ivBack)
    private ImageView ivBack;

    @EWidget(id = R.id.contentLayout)
    private LinearLayout contentLayout;

    /**
     * Set once the notification request has been started, so the left button does not request it
     * again.
     */
    private boolean isLoadNotification = false;

    /**
     * Set once the say-hello request has been started, either from initView or from the right
     * button.
     */
    private boolean isLoadSayHello = false;

    private AbsListControlCmd controlNotificationCmd;

    private AbsListControlCmd controlSayHelloCmd;

    /**
     * Created in initView before the first notification request, whose pull-down view it supplies.
     */
    private NotificationOrSayHelloLayout notificationLayout;

    /**
     * Created on demand when the say-hello tab is first shown; stays null until then.
     */
    private NotificationOrSayHelloLayout sayHelloLayout;

    /**
     * Read from saved state or the launch intent; "1" makes the screen open on the say-hello tab.
     */
    private String tag;

    /**
     * Carried across recreation through onSaveInstanceState and initView.
     */
    private boolean isPush = false;

    @Override
    public void registNotifications() {
        controlNotificationCmd = new AbsListControlCmd();
        controlSayHelloCmd = new AbsListControlCmd();
        registNotification("CMD_SYSTEM_NOTIFICATION", controlNotificationCmd);
        registNotification("CMD_SAY_HELLO_ME", controlSayHelloCmd);
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_SYSTEM_NOTIFICATION");
        removeNotification("CMD_SAY_HELLO_ME");
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_SYSTEM_NOTIFICATION",
                "RES_SAY_HELLO_ME",
                "RES_PROJECT_PUBLIC"};
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handNotification(INotification notification) {
        // A response is dropped if its layout does not exist yet; the second refreshData argument
        // is 1 for notifications and 2 for say-hello.
        if ("RES_SYSTEM_NOTIFICATION".equals(notification.getName())) {
            if (notificationLayout != null) {
                notificationLayout.refreshData((ArrayList) notification.getObj(), 1);
            }
        } else if ("RES_SAY_HELLO_ME".equals(notification.getName())) {
            if (sayHelloLayout != null) {
                sayHelloLayout.refreshData((ArrayList) notification.getObj(), 2);
            }
        }
        // Same popup rule as for list responses, anchored to the left tab button.
        if(notification.getName().equals("RES_PROJECT_PUBLIC") && notification.getType() == NotifyType.TYPE_SYS_NOTI){
            showMsgPopwindown(btnLeft);
        }
    }

    @Override
    public void handleException(SoftException exception) {
        // Only failures of the two list commands are handled; any other exception is ignored.
        if (exception != null
                && ("CMD_SYSTEM_NOTIFICATION".equals(exception.getNotification().getName()) || "CMD_SAY_HELLO_ME".equals(exception.getNotification().getName()))) {
            if (controlNotificationCmd != null) {
                if ("CMD_SYSTEM_NOTIFICATION".equals(exception.getNotification().getName())) {
                    controlNotificationCmd.reset();
                }
            }

            if (controlSayHelloCmd != null) {
                if ("CMD_SAY_HELLO_ME".equals(exception.getNotification().getName())) {
                    controlSayHelloCmd.reset();
                }
            }
            // The adapter and pull-down view are taken from the layout whose command failed, so
            // the error appears in that tab only.
            BaseAdapter adapter = null;
            PullDownView mPullDownView = null;
            if ("CMD_SYSTEM_NOTIFICATION".equals(exception.getNotification().getName())) {
                adapter = notificationLayout.getAdapter();
                mPullDownView = notificationLayout.getPullDownView();
            } else if ("CMD_SAY_HELLO_ME".equals(exception.getNotification().getName())) {
                adapter = sayHelloLayout.getAdapter();
                mPullDownView = sayHelloLayout.getPullDownView();
            }
            // Both must be present; otherwise the failure only resets the command.
            if (adapter != null && mPullDownView != null) {
                // Rows already showing and a failure other than NO_DATA_BACK keep the list, with a
                // toast only for a network error.
                if (adapter != null && adapter.getCount() > 0 && exception.getType() != EXCEPTION_TYPE.NO_DATA_BACK) {
                    if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {//网络错误
                        showToast(R.string.net_error2);
                    }
                } else {
                    if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
                        setErrorLayoutView(mPullDownView, 2, R.string.data_error, null);
                    } else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
                        setErrorLayoutView(mPullDownView, 2, R.string.net_error2, null);
                    } else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
                        // NO_DATA_BACK clears only the data of the list that failed, then sets the
                        // empty layout and refreshes the adapter.
                        if ("CMD_SYSTEM_NOTIFICATION".equals(exception.getNotification().getName())) {
                            if (notificationLayout != null) {
                                notificationLayout.getDataList().clear();
                            }
                        } else if ("CMD_SAY_HELLO_ME".equals(exception.getNotification().getName())) {
                            if (sayHelloLayout != null) {
                                sayHelloLayout.getDataList().clear();
                            }
                        }
                        setErrorLayoutView(mPullDownView, 1, R.string.none_data_error, null);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
                        setErrorLayoutView(mPullDownView, 2, R.string.data_service_error, null);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Saved state takes precedence over the launch intent, so a recreated screen keeps its tab
        // and push flag.
        if (savedInstanceState != null) {
            tag = savedInstanceState.getString("tag");
            isPush = savedInstanceState.getBoolean("isPush");
        } else {
            tag = (String) getIntent().getSerializableExtra("tag");
            isPush = getIntent().getBooleanExtra("isPush", false);
        }

        // Default styling marks the left (notification) tab as selected.
        btnLeft.setBackgroundResource(R.drawable.btn_share_bg_red_left);
        btnLeft.setText("通知");
        btnLeft.setTextColor(getResources().getColor(R.color.white));

        btnRight.setBackgroundResource(R.drawable.transnate);
        btnRight.setText("招呼");
        btnRight.setTextColor(getResources().getColor(R.color.black));

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        if (notificationLayout == null) {
            notificationLayout = new NotificationOrSayHelloLayout(this, 56);
        }

        // Views are removed first so contentLayout only ever holds one list layout.
        contentLayout.removeAllViews();
        contentLayout.addView(notificationLayout);
        // Only the notification list is restored from saved state; the say-hello list is always
        // requested again.
        if (savedInstanceState != null) {
            notificationLayout.setDataList((ArrayList) savedInstanceState
                    .getSerializable("param_key"));
        }
        // The notification list is requested even when the screen opens on the say-hello tab, and
        // the flag stops the left button from requesting it a second time.
        refreshSystemNotification();
        isLoadNotification = true;
        // With tag "1" the tab styling is reversed and the say-hello layout replaces the
        // notification layout.
        if ("1".equals(tag)) {
            btnRight.setBackgroundResource(R.drawable.btn_share_bg_red_right);
            btnRight.setText("招呼");
            btnRight.setTextColor(getResources().getColor(R.color.white));

            btnLeft.setBackgroundResource(R.drawable.transnate);
            btnLeft.setText("通知");
            btnLeft.setTextColor(getResources().getColor(R.color.black));

            if (sayHelloLayout == null) {
                sayHelloLayout = new NotificationOrSayHelloLayout(this, 57);
            }

            contentLayout.removeAllViews();
            contentLayout.addView(sayHelloLayout);

            // Sends CMD_PROJECT_PUBLIC with TYPE_PUSH_FROM_NEW_NOTIFICATION and no payload; in
            // this class only this start path sends it.
            sendNotification(new Notification(
                    "CMD_PROJECT_PUBLIC", mediatorName,
                    NotifyType.TYPE_PUSH_FROM_NEW_NOTIFICATION, null));
            // sayHelloLayout was created just above, which refreshSayHello needs.
            if (!isLoadSayHello) {
                refreshSayHello(MyApplication.getInstance().getPersonSession().getPersonId(), "");
                isLoadSayHello = true;
            }
        }
    }

    public void refreshSystemNotification() {
        JSONObject json = JsonParams.getSystemNotification(MyApplication
                .getInstance().getPersonSession().getPersonId(), 0);
        // notificationLayout must already exist, because its pull-down view is given to the
        // command.
        controlNotificationCmd.setPullDownView(notificationLayout.getPullDownView());
        controlNotificationCmd.setFunc("getDataList");
        controlNotificationCmd.setOp("yl_app_push");
        controlNotificationCmd.setJSONParams(json);
        controlNotificationCmd.setMediatorName(mediatorName);
        controlNotificationCmd.setRecvCmdName("RES_SYSTEM_NOTIFICATION");
        controlNotificationCmd.setSendCmdName("CMD_SYSTEM_NOTIFICATION");
        controlNotificationCmd.setIs_list(true);
        controlNotificationCmd.prepareStartDataTask();
    }

    public void refreshSayHello(String user_id, String trigger_person_id) {
        JSONObject json = JsonParams.getSayHelloList(user_id, trigger_person_id, 0);
        // sayHelloLayout must already exist; both callers create it before calling this.
        controlSayHelloCmd.setPullDownView(sayHelloLayout.getPullDownView());
        controlSayHelloCmd.setFunc("getDataList");
        controlSayHelloCmd.setOp("yl_app_push");
        controlSayHelloCmd.setJSONParams(json);
        controlSayHelloCmd.setMediatorName(this.mediatorName);
        controlSayHelloCmd.setRecvCmdName("RES_SAY_HELLO_ME");
        controlSayHelloCmd.setSendCmdName("CMD_SAY_HELLO_ME");
        controlSayHelloCmd.setIs_list(true);
        controlSayHelloCmd.prepareStartDataTask();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the notification list is saved, and only when its layout and data exist.
        if (notificationLayout != null && notificationLayout.getDataList() != null) {
            outState.putSerializable("param_key", notificationLayout.getDataList());
        }
        outState.putBoolean("isPush", isPush);
        outState.putString("tag", tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Restyles both tabs, shows the notification layout, and requests its data only if it
            // has not been requested yet.
            case R.id.btnLeft:
                btnLeft.setBackgroundResource(R.drawable.btn_share_bg_red_left);
                btnLeft.setText("通知");
                btnLeft.setTextColor(getResources().getColor(R.color.white));

                btnRight.setBackgroundResource(R.drawable.transnate);
                btnRight.setText("招呼");
                btnRight.setTextColor(getResources().getColor(R.color.black));
                if (notificationLayout == null) {
                    notificationLayout = new NotificationOrSayHelloLayout(this, 56);
                }

                contentLayout.removeAllViews();
                contentLayout.addView(notificationLayout);

                if (!isLoadNotification) {
                    refreshSystemNotification();
                    isLoadNotification = true;
                }
                break;
            // Restyles both tabs, creates the say-hello layout if needed, and loads it only on the
            // first visit.
            case R.id.btnRight:
                btnRight.setBackgroundResource(R.drawable.btn_share_bg_red_right);
                btnRight.setText("招呼");
                btnRight.setTextColor(getResources().getColor(R.color.white));

                btnLeft.setBackgroundResource(R.drawable.transnate);
                btnLeft.setText("通知");
                btnLeft.setTextColor(getResources().getColor(R.color.black));
                if (sayHelloLayout == null) {
                    sayHelloLayout = new NotificationOrSayHelloLayout(this, 57);
                }

                contentLayout.removeAllViews();
                contentLayout.addView(sayHelloLayout);

                if (!isLoadSayHello) {
                    refreshSayHello(MyApplication.getInstance().getPersonSession().getPersonId(), "");
                    isLoadSayHello = true;
                }
                break;
        }
    }
}
