/*
 * Shows the list of say-hello entries sent to the signed-in person and opens a profile screen when
 * a row is tapped. initView builds an adapter over dataList and then calls refreshSayHello, which
 * configures and starts the list command registered under CMD_SAY_HELLO_ME. Results arrive in
 * handNotification as RES_SAY_HELLO_ME and replace the contents of dataList. Failures arrive in
 * handleException, which resets the command and then either shows a toast or puts an error layout
 * in the pull-down view. refreshSayHello depends on controlSayHelloCmd, which only
 * registNotifications creates.
 */
package com.elririo.main.activity.menu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.message.SystemNotificationBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.CommonBaseAdapter;
import com.elririo.main.CommonViewHolder;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_new_friends)
public class NewSayHelloActivity extends ElanwBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    @EWidget(id = R.id.tab_title_content)
    private TextView title;

    @EWidget(id = R.id.ivBack)
    private ImageView ivBack;

    @EWidget(id = R.id.listView)
    private ListView mListView;

    @EWidget(id = R.id.pullDownView)
    private PullDownView pullDownView;

    /**
     * Created in initView over dataList; handleException reads its count to choose between a toast
     * and a full error layout.
     */
    private BaseAdapter adapter;

    /**
     * Backs the adapter; handNotification and handleException change it in place so the adapter
     * keeps seeing this same list instance.
     */
    private ArrayList<BasicBean> dataList;

    /**
     * Created and registered in registNotifications, configured and started by refreshSayHello,
     * and reset by handleException after a failed request.
     */
    private AbsListControlCmd controlSayHelloCmd;

    /**
     * Placeholder avatar decoded once in initView, shared by every row, and recycled in onDestroy.
     */
    private Bitmap defaultBitmap;

    @Override
    public void registNotifications() {
        controlSayHelloCmd = new AbsListControlCmd();
        registNotification("CMD_SAY_HELLO_ME", controlSayHelloCmd);
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_SAY_HELLO_ME");
    }

    @Override
    public String[] listNotificationInterests() {
        // Only these two response names are delivered to handNotification.
        return new String[]{"RES_SAY_HELLO_ME",
                "RES_PROJECT_PUBLIC"};
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handNotification(INotification notification) {
        if ("RES_SAY_HELLO_ME".equals(notification.getName())) {
            // The list is cleared and refilled rather than replaced, because the adapter holds a
            // reference to this list object.
            if (dataList.size() > 0) {
                dataList.clear();
            }
            // Unchecked cast: the payload must be a list whose items are SystemNotificationBean,
            // since convert and onItemClick cast every item to that type.
            dataList.addAll((ArrayList<BasicBean>) notification.getObj());
            adapter.notifyDataSetChanged();
        }
        // The popup appears only for RES_PROJECT_PUBLIC with type TYPE_SYS_NOTI; other types of that name
        // are ignored.
        if (notification.getName().equals("RES_PROJECT_PUBLIC")
                && notification.getType() == NotifyType.TYPE_SYS_NOTI) {
            showMsgPopwindown(title);
        }
    }

    @Override
    public void handleException(SoftException exception) {
        // Only failures of this screen's own request are handled; any other exception is ignored.
        if (exception != null
                && "CMD_SAY_HELLO_ME".equals(exception.getNotification().getName())) {
            if (controlSayHelloCmd != null) {
                if ("CMD_SAY_HELLO_ME".equals(exception
                        .getNotification().getName())) {
                    // The command is reset on every handled failure, whatever its type, before the
                    // screen reacts.
                    controlSayHelloCmd.reset();
                }
            }
            // If rows are already showing and the failure is not NO_DATA_BACK, the list is kept
            // and only a network error shows a toast; for example a SERVER_REPONSE_ERROR with 5
            // rows showing leaves the screen as it is.
            if (adapter != null && adapter.getCount() > 0
                    && exception.getType() != EXCEPTION_TYPE.NO_DATA_BACK) {
                if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {//网络错误
                    showToast(R.string.net_error2);
                }
            } else {
                // With an empty list, or on NO_DATA_BACK, the pull-down view gets an error layout;
                // the second argument is 2 for error states and 1 for the empty-data state.
                if (pullDownView != null) {
                    if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
                        setErrorLayoutView(pullDownView,
                                2,
                                R.string.data_error, null);
                    } else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
                        setErrorLayoutView(pullDownView,
                                2,
                                R.string.net_error2, null);
                    } else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
                        // NO_DATA_BACK empties the list even when rows were showing, and refreshes
                        // the adapter so the old rows go before the empty layout is shown.
                        dataList.clear();
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        setErrorLayoutView(pullDownView,
                                1,
                                R.string.none_data_error, null);

                    } else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
                        setErrorLayoutView(pullDownView,
                                2,
                                R.string.data_service_error, null);
                    }

                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // On recreation the list comes back from the "param_key" bundle entry when present;
        // otherwise it starts empty.
        if (savedInstanceState != null) {
            dataList = (ArrayList<BasicBean>) savedInstanceState.getSerializable("param_key");
        }
        if (dataList == null) {
            dataList = new ArrayList<BasicBean>();
        }
        // Decoded once per screen instead of once per row.
        defaultBitmap = BitmapFactory.decodeResource(MyApplication
                .getInstance().getResources(), R.drawable.avatar_default);
        ivBack.setOnClickListener(this);
        title.setText("打招呼");
        // Each row is inflated from layout_new_friends_item and filled in convert.
        adapter = new CommonBaseAdapter<BasicBean>(dataList, R.layout.layout_new_friends_item, null) {

            @Override
            public void convert(CommonViewHolder helper, BasicBean item, Object params) {
                // Every item must be a SystemNotificationBean, as this cast requires.
                SystemNotificationBean bean = (SystemNotificationBean) item;
                helper.setImageBitmapFromUrl(R.id.headerViewImage, bean.getPerson_pic(), defaultBitmap);
                helper.setText(R.id.userNameText, bean.getPerson_iname());
                TextView isExpert = (TextView) helper.getViewById(R.id.userNameText);
                // Only a flag equal to 1 after formatNum shows the expert badge; each branch sets
                // the drawable explicitly so a reused row view does not keep a badge from an
                // earlier item.
                if (StringUtil.formatNum(bean.getIs_expert(), 0) == 1) {
                    isExpert.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_hall_group_expert, 0, 0, 0);
                } else {
                    isExpert.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                TextView textViewSex = (TextView) helper.getViewById(R.id.textViewSex);
                // The two known sex values get a boy or girl icon, each with its own background;
                // any other value, including empty, shows no icon on the light blue background.
                if (StringUtil.formatString(bean.getPerson_sex(), "").equals("男")) {
                    textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_boy, 0, 0, 0);
                    textViewSex.setBackgroundColor(getResources().getColor(R.color.light_blue));
                } else if (StringUtil.formatString(bean.getPerson_sex(), "").equals("女")) {
                    textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_girl, 0, 0, 0);
                    textViewSex.setBackgroundColor(getResources().getColor(R.color.fense3));
                } else {
                    textViewSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    textViewSex.setBackgroundColor(getResources().getColor(R.color.light_blue));
                }
                // The age is shown in the sex badge, with a fallback text when it is missing.
                textViewSex.setText(StringUtil.formatString(bean.getPerson_age(), "保密"));
                TextView textView2 = (TextView) helper.getViewById(R.id.textView2);
                if (StringUtil.formatNum(bean.getSame_school(), 0) == 1) {
                    textView2.setVisibility(View.VISIBLE);
                } else {
                    textView2.setVisibility(View.GONE);
                }
                TextView textView3 = (TextView) helper.getViewById(R.id.textView3);
                if (StringUtil.formatNum(bean.getSame_city(), 0) == 1) {
                    textView3.setVisibility(View.VISIBLE);
                } else {
                    textView3.setVisibility(View.GONE);
                }
                TextView textViewYear = (TextView) helper.getViewById(R.id.textViewYear);
                // Work years and job title are each hidden when empty, although their text is
                // still set; e.g. years "3" with an empty title shows "3年工作经验" and hides the
                // title.
                if (StringUtil.isEmpty(bean.getPerson_gznum())) {
                    textViewYear.setVisibility(View.GONE);
                } else {
                    textViewYear.setVisibility(View.VISIBLE);
                }
                textViewYear.setText(StringUtil.formatString(bean.getPerson_gznum(), "0") + "年工作经验");
                TextView textViewJobType = (TextView) helper.getViewById(R.id.textViewJobType);
                if (StringUtil.isEmpty(bean.getPerson_zw())) {
                    textViewJobType.setVisibility(View.GONE);
                } else {
                    textViewJobType.setVisibility(View.VISIBLE);
                }
                textViewJobType.setText(bean.getPerson_zw());
                TextView line = (TextView) helper.getViewById(R.id.line);
                // The separator shows only when both work years and job title are present.
                if (StringUtil.isEmpty(bean.getPerson_gznum()) || StringUtil.isEmpty(bean.getPerson_zw())) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                TextView time = (TextView) helper.getViewById(R.id.time);
                time.setVisibility(View.VISIBLE);
                // Relative time since the entry, computed by TimeUtil from its timestamp.
                time.setText(TimeUtil.difference(bean.getIdatetime()));

                Button guanzhu = (Button) helper.getViewById(R.id.guanzhu);
                // INVISIBLE keeps the follow button's space in the shared row layout while hiding
                // it on this screen.
                guanzhu.setVisibility(View.INVISIBLE);
                ImageView icon_new = (ImageView) helper.getViewById(R.id.icon_new);
                // The new-item marker is hidden only when is_read equals "1"; any other value
                // shows it.
                if (bean.getIs_read().equals("1")) {
                    icon_new.setVisibility(View.INVISIBLE);
                } else {
                    icon_new.setVisibility(View.VISIBLE);
                }
            }
        };

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // A transparent divider of height 2 gives a plain gap between rows.
        mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
        mListView.setDividerHeight(2);
        mListView.setSelector(android.R.color.transparent);

        // The first load starts at once for the signed-in person, with an empty trigger id.
        refreshSayHello(MyApplication.getInstance().getPersonSession().getPersonId(), "");
    }

    public void refreshSayHello(String user_id, String trigger_person_id) {
        // Every call reconfigures the same command object, so the response always comes back to
        // this mediator as RES_SAY_HELLO_ME, and failures carry CMD_SAY_HELLO_ME for
        // handleException.
        JSONObject json = JsonParams.getSayHelloList(user_id, trigger_person_id, 0);
        controlSayHelloCmd.setPullDownView(pullDownView);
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
    protected void onDestroy() {
        // The placeholder is recycled before super.onDestroy; the checks skip this when decoding
        // gave null or the bitmap is already recycled.
        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The tapped position is reduced by one before the lookup, so position 1 maps to item 0;
        // the same shifted index is passed on as "position".
        SystemNotificationBean bean = (SystemNotificationBean) adapter.getItem(arg2-1);
        // Tapping one's own entry shows a toast instead of opening the profile screen.
        if(!MyApplication.getInstance().getPersonSession().getPersonId().equals(bean.getPerson_id())) {
            Intent intent = new Intent();
            intent.putExtra("per_MeOrTa", 1);
            intent.putExtra("position", arg2-1);
            intent.putExtra("pid", bean.getPerson_id());
            intent.setClass(NewSayHelloActivity.this, NewPersonCenterActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "主人，是你自己喔!", Toast.LENGTH_SHORT).show();
        }
    }
}
