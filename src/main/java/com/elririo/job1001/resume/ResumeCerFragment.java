/*
 * Shows the signed-in person's certificate entries as a vertical list of CerLayout cards, each
 * backed by a HashMap that the card edits in place. Entries come from the session's cached cer
 * list or, when that cache is null, from ResumeCerTask.getInfo, whose result is then stored in the
 * session. Cards report save, delete and time clicks through ResumeCallBackListener to this
 * fragment, which runs the insert, update or delete tasks and opens a ResumeDialogFragment. The
 * dialog's answers come back through ResumeDialogCallbackListener. Each card's title tag holds its
 * child index in contentLayout, and refreshNewView renumbers the tags after every removal so later
 * deletes hit the right view.
 */
package com.elririo.job1001.resume;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.ScrollContent;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.LoginListener;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.resume.task.ResumeCerTask;
import com.elririo.main.MyApplication;
import com.elririo.task.JsonUtil;
import com.elririo.ui.WorkExpItemLayout;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Serves as the callback target for its cards, handles its own header and add clicks, and receives
 * the dialog results.
 */
public class ResumeCerFragment extends AbsFragment implements
        ResumeCallBackListener, View.OnClickListener,
        ResumeDialogCallbackListener {
    /**
     * Loading panel from the shared layout; it is hidden once cards are shown and reused by
     * errorMake for the retry state.
     */
    private View loadingView;
    private ViewStub viewStub;
    private ScrollView scrollLayout;
    private LinearLayout contentLayout;
    /**
     * Created on the first add click and then reused to post the scroll runnables.
     */
    private Handler mHandler;
    /**
     * Put under the "type" argument so one dialog fragment can be opened either as a date picker
     * or as a delete confirmation.
     */
    private static final int DATE_DIALOG = 0;
    private static final int DEL_DIALOG = 1;
    /**
     * Created on first use and reused for both date and delete prompts; each show replaces its
     * arguments with a fresh Bundle.
     */
    private ResumeDialogFragment dialogFragment = null;
    /**
     * Receives the next picked date. Every timeCallback replaces it, so the result goes to the
     * card that most recently opened the picker.
     */
    private LoginListener choosenCallback;

    /**
     * Loads data only when the base class's check passes, and always reports false to its caller.
     */
    @Override
    public boolean lazyGetData() {
        if (super.lazyGetData()) {
            initNewData();
        }
        return false;
    }

    /**
     * Fills contentLayout either from the session cache or, when nothing has been cached yet, from
     * a server fetch that is then cached.
     */
    private void initNewData() {
        // One task instance is kept and reused for the get, insert, update and delete calls.
        if (resumeTask == null)
            resumeTask = new ResumeCerTask(getActivity());
        ArrayList<HashMap<String, String>> cerList = MyApplication
                .getInstance().getPersonSession().getCerList();
        // A null list means it has never been loaded; an empty list means it was loaded and had no
        // entries.
        if (null == cerList) {
            resumeTask.getInfo(MyApplication.getInstance().getPersonSession()
                    .getPersonId(), new TaskCallBack() {

                @Override
                public void taskCallBack(boolean taskSuccess, Object taskObj) {
                    if (taskSuccess) {
                        loadingView.setVisibility(View.GONE);
                        // Parses the raw response into one map per certificate.
                        ArrayList<HashMap<String, String>> expList = JsonUtil
                                .getdataList(taskObj.toString());
                        // If the response has no parsable list, an empty list is cached so later
                        // visits skip the network, and one blank card is shown to start from.
                        if (expList == null) {
                            MyApplication.getInstance().getPersonSession()
                                    .setCerList(new ArrayList<HashMap<String, String>>());
                            showCerView(new HashMap<String, String>());
                        } else {
                            MyApplication.getInstance().getPersonSession()
                                    .setCerList(expList);
                            for (HashMap<String, String> expMap : expList) {
                                showCerView(expMap);
                            }
                        }

                    } else
                        errorMake();
                }
            });
        } else {
            loadingView.setVisibility(View.GONE);
            // A cached but empty list still shows one blank card, so the user always has a card to
            // fill in.
            if (cerList.isEmpty())
                showCerView(new HashMap<String, String>());
            else {
                for (HashMap<String, String> expMap : cerList) {
                    showCerView(expMap);
                }
            }
        }
    }

    /**
     * Appends the card first, so the new child count equals its 1-based position. For example, the
     * third card gets title 3 and tag 2. The card keeps the map it is given and writes its edits
     * into that same object.
     */
    private void showCerView(HashMap<String, String> cerMap) {
        CerLayout cerLayout = new CerLayout(getActivity(),
                R.layout.person_cer_layout);
        cerLayout.setResumeCallBackListener(this);
        contentLayout.addView(cerLayout.getView());
        cerLayout.setTitleText(contentLayout.getChildCount());
        cerLayout.showCerInfo(cerMap);
    }

    /**
     * Switches the loading panel to its network-error state. Tapping the message brings the
     * spinner back and reruns initNewData, which fetches again because a failed fetch never set
     * the session list.
     */
    private void errorMake() {
        final LinearLayout loadingLayout = (LinearLayout) loadingView
                .findViewById(R.id.loading_ids);
        loadingLayout.setVisibility(View.INVISIBLE);
        final LinearLayout loadingExpress = (LinearLayout) loadingView
                .findViewById(R.id.loading_expression);
        loadingExpress.setVisibility(View.VISIBLE);
        ImageView expressionImg = (ImageView) loadingExpress
                .findViewById(R.id.loading_express_img);
        expressionImg.getDrawable().setLevel(2);
        TextView expressionMsg = (TextView) loadingExpress
                .findViewById(R.id.loading_express_msg);
        expressionMsg.setText(R.string.net_error_cause2);
        loadingExpress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingExpress.setVisibility(View.INVISIBLE);
                initNewData();
            }
        });
    }

    /**
     * Binds the views before calling lazyGetData, because initNewData uses loadingView and
     * contentLayout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.resume_common_fragment_layout,
                container, false);
        loadingView = v.findViewById(R.id.dataloading);
        contentLayout = (LinearLayout) v.findViewById(R.id.scroll_content);
        scrollLayout = (ScrollView) v.findViewById(R.id.scroll_layout);
        viewStub = (ViewStub) v.findViewById(R.id.add_resumeitem);
        // The stub has to be inflated to reach its add button, which is then hidden. The header's
        // right button adds cards instead, and both ids lead to the same branch in onClick.
        Button btn = (Button) viewStub.inflate().findViewById(R.id.add_btn);
        btn.setText(R.string.add_new_cer_info);
        btn.setOnClickListener(this);
        btn.setVisibility(View.GONE);

        ImageView gobackBtn = (ImageView) v.findViewById(R.id.ivBack);
        TextView headTitle = (TextView) v.findViewById(R.id.tab_title_content);
        headTitle.setText("证书管理");
        gobackBtn.setOnClickListener(this);
        Button addTv = (Button) v.findViewById(R.id.btnRight);
        addTv.setOnClickListener(this);
        addTv.setText("添加");
        addTv.setVisibility(View.VISIBLE);

        lazyGetData();
        return v;
    }

    /**
     * A single certificate card with name and score edits, a tappable time row, and save and
     * delete buttons. All actions go through resumeListener, and cerMap is the map that is saved,
     * deleted and updated with the picked time.
     */
    private class CerLayout extends ScrollContent implements View.OnClickListener {
        private HashMap<String, String> cerMap;
        private TextView cerTitleText;
        private EditText cerNameEdit;
        private TextView cerTimeText;
        private EditText cerScoreEdit;
        private ResumeCallBackListener resumeListener;

        public CerLayout(Activity activity, int resourceID) {
            super(activity, resourceID);
            cerTitleText = (TextView) findViewById(R.id.cer_info_title);
            RelativeLayout cernameLayout = (RelativeLayout) findViewById(R.id.cer_name);
            cerNameEdit = (EditText) cernameLayout
                    .findViewById(R.id.edit_content);
            cerNameEdit.setHint(R.string.cer_info_namehint);
            ((TextView) cernameLayout.findViewById(R.id.edit_title))
                    .setText(R.string.cer_info_name);
            LinearLayout certimeLayout = (LinearLayout) findViewById(R.id.cer_time);
            certimeLayout.setOnClickListener(this);
            cerTimeText = (TextView) certimeLayout
                    .findViewById(R.id.text_content);
            ((TextView) certimeLayout.findViewById(R.id.text_title))
                    .setText(R.string.cer_info_time);
            RelativeLayout cerscoreLayout = (RelativeLayout) findViewById(R.id.cer_score);
            cerScoreEdit = (EditText) cerscoreLayout
                    .findViewById(R.id.edit_content);
            cerScoreEdit.setHint(R.string.cer_info_scorehint);
            // The score field takes digits only.
            cerScoreEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            ((TextView) cerscoreLayout.findViewById(R.id.edit_title))
                    .setText(R.string.cer_info_score);
            Button saveBtn = (Button) findViewById(R.id.save);
            saveBtn.setOnClickListener(this);
            Button deleteBtn = (Button) findViewById(R.id.delete);
            deleteBtn.setOnClickListener(this);
        }

        /**
         * i is the 1-based position. The tag keeps i - 1, the index later used for removeViewAt.
         */
        public void setTitleText(int i) {
            cerTitleText.setText(context.getString(R.string.cer_info_titles, i));
            cerTitleText.setTag(i - 1);
        }

        public void setResumeCallBackListener(ResumeCallBackListener resumeListener) {
            this.resumeListener = resumeListener;
        }

        /**
         * A null map leaves cerMap unset. An empty map is kept, as for a new card, but fills
         * nothing. The time shows as Years-Months only when both parts exist; for example, Years
         * "Y" and Months "M" give "Y-M".
         */
        public void showCerInfo(HashMap<String, String> cerMap) {
            if (cerMap == null)
                return;
            this.cerMap = cerMap;
            if (cerMap.isEmpty())
                return;
            cerScoreEdit.setText(cerMap.get("Scores"));
            cerNameEdit.setText(cerMap.get("CertName"));
            if (!TextUtils.isEmpty(cerMap.get("Years"))
                    && !TextUtils.isEmpty(cerMap.get("Months")))
                cerTimeText.setText(new StringBuilder(cerMap.get("Years"))
                        .append("-").append(cerMap.get("Months")).toString());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delete:
                    // The tag holds the card's current index, which refreshNewView keeps up to
                    // date, so the fragment removes the right view.
                    resumeListener.deleteCallback((Integer) cerTitleText
                            .getTag(), cerMap);
                    break;
                case R.id.save:
                    // Stops here with a toast when a required field is empty.
                    if (!needSave())
                        break;
                    // Copies the edited text into the backing map before sending; the time parts
                    // are already there from the picker callback.
                    cerMap.put("CertName", cerNameEdit.getEditableText()
                            .toString());
                    cerMap.put("Scores", cerScoreEdit.getEditableText()
                            .toString());
                    cerMap.put("CerList", context.getString(R.string.cer_info_type));
                    resumeListener.updateOrInsert(cerMap,
                            new WorkExpItemLayout.ResumeItemCallBack() {

                                @Override
                                public void ItemCallBack(String backId) {
                                    // After an insert, the returned id is stored in the map.
                                    // Together with the "uid" that the insert added, it sends the
                                    // next save of this card down the update path.
                                    cerMap.put("id", backId);
                                }
                            });
                    break;
                case R.id.cer_time:
                    // Passes the card's current Years and Months as the picker's start. The
                    // listener writes the chosen parts into the map and the time row.
                    resumeListener.timeCallback(new LoginListener() {
                        @Override
                        public void loginCenter(String... strings) {
                            cerMap.put("Years", strings[0]);
                            cerMap.put("Months", strings[1]);
                            cerTimeText.setText(new StringBuilder(String.valueOf(strings[0]))
                                    .append("-").append(strings[1]).toString());
                        }
                    }, cerMap.get("Years"), cerMap.get("Months"));
                    break;
                default:
                    break;
            }
        }

        /**
         * Checks the name, then both time parts, then the score, and returns at the first failure
         * so only one toast appears.
         */
        private boolean needSave() {
            if (StringUtil.userlessEdit(cerNameEdit.getEditableText())) {
                ToastHelper.showMsgShort(ResumeCerFragment.this.getActivity(), R.string.cer_name_isnull);
                return false;
            } else if (StringUtil.uselessStr(cerMap.get("Years"))
                    || StringUtil.uselessStr(cerMap.get("Months"))) {
                ToastHelper.showMsgShort(ResumeCerFragment.this.getActivity(), R.string.cer_time_isnull);
                return false;
            } else if (StringUtil.userlessEdit(cerScoreEdit.getEditableText())) {
                ToastHelper.showMsgShort(ResumeCerFragment.this.getActivity(),
                        R.string.cer_score_isnull);
                return false;
            } else if (cerMap == null || cerMap.isEmpty()) {
                ToastHelper.showMsgShort(ResumeCerFragment.this.getActivity(), R.string.work_exp_null);
                return false;
            }
            return true;
        }
    }

    /**
     * Updates when the map has both "id" and "uid", and inserts otherwise. The progress dialog is
     * dismissed whatever the task's outcome.
     */
    @Override
    public void updateOrInsert(final HashMap<String, String> contentMap,
            final WorkExpItemLayout.ResumeItemCallBack itemCallback) {
        final CustomProgressDialog egProdialog = new CustomProgressDialog(
                getActivity());
        if (contentMap.containsKey("id") && contentMap.containsKey("uid")) {
            egProdialog.setMessage(R.string.work_exp_updating);
            egProdialog.show();
            resumeTask.uptInfo(contentMap, new TaskCallBack() {

                @Override
                public void taskCallBack(boolean taskSuccess, Object taskObj) {
                    egProdialog.dismiss();
                }
            });

        } else {
            egProdialog.setMessage(R.string.work_exp_inserting);
            egProdialog.show();
            // "uid" is added before the request, so the map is sent with it and can go the update
            // path once the insert returns an id.
            contentMap.put("uid", MyApplication.getInstance()
                    .getPersonSession().getPersonId());
            resumeTask.istInfo(contentMap, new TaskCallBack() {
                @Override
                public void taskCallBack(boolean taskSuccess, Object taskObj) {
                    egProdialog.dismiss();
                    // Only a successful insert gives the row its id and appends the map to the
                    // session list when one exists. An update already changed the cached map in place.
                    if (taskSuccess) {
                        itemCallback.ItemCallBack(taskObj.toString());
                        ArrayList<HashMap<String, String>> cerList = MyApplication
                                .getInstance().getPersonSession().getCerList();
                        if (cerList != null)
                            cerList.add(contentMap);
                    }
                }
            });
        }
    }

    @Override
    public void selectCallback(int type, LoginListener login) {

    }

    @Override
    public void selectCallback(String index, int type, LoginListener login) {

    }

    /**
     * Takes strings[0] as the year and strings[1] as the month, and throws
     * ArrayIndexOutOfBoundsException if fewer than two are given. It stores login so the date
     * result reaches this card.
     */
    @Override
    public void timeCallback(LoginListener login, String... strings) {
        choosenCallback = login;
        if (dialogFragment == null) {
            dialogFragment = new ResumeDialogFragment();
            dialogFragment.setDialogCallBackListener(this);
        }
        Bundle bd = new Bundle();
        bd.putInt("type", DATE_DIALOG);
        bd.putString("year", strings[0]);
        bd.putString("months", strings[1]);
        dialogFragment.setArguments(bd);
        dialogFragment
                .show(getActivity().getSupportFragmentManager(), "time_edus");
    }

    /**
     * type is the card's index taken from its title tag. A card without an "id" gets an empty
     * delId; a saved card gets "id=<id>", the same form dialogCallBack later matches against the
     * session list.
     */
    @Override
    public void deleteCallback(int type, HashMap<String, String> contentMap) {
        if (dialogFragment == null) {
            dialogFragment = new ResumeDialogFragment();
            dialogFragment.setDialogCallBackListener(this);
        }
        Bundle bd = new Bundle();
        bd.putInt("type", DEL_DIALOG);
        bd.putInt("delIndex", type);
        if (contentMap.get("id") == null)
            bd.putString("delId", "");
        else
            bd.putString("delId", "id=" + contentMap.get("id"));
        dialogFragment.setArguments(bd);
        dialogFragment.show(getActivity().getSupportFragmentManager(),
                "del_edus");
    }

    /**
     * Back finishes the activity. Either add button appends a blank card and scrolls toward the
     * end of the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                getActivity().finish();
                break;
            case R.id.btnRight:
            case R.id.add_btn:
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                // Posts one runnable with the distance from the content bottom to the current
                // scroll position, adds the card, then posts another with the scroll view's height
                // 100 ms later.
                mHandler.post(new mScrollRunnable(contentLayout.getBottom()
                        - scrollLayout.getScrollY(), scrollLayout));
                showCerView(new HashMap<String, String>());
                mHandler.postDelayed(new mScrollRunnable(scrollLayout
                        .getHeight(), scrollLayout), 100);
                break;
            default:
                break;
        }
    }

    /**
     * Removes the card at index and renumbers the title and tag of every remaining card from its
     * new position. For example, deleting index 1 of three cards gives the old third card title 2
     * and tag 1. Without this, later deletes would use stale tags.
     */
    private void refreshNewView(int index) {
        contentLayout.removeViewAt(index);
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            TextView expItemTitle = (TextView) contentLayout.getChildAt(i)
                    .findViewById(R.id.cer_info_title);
            expItemTitle.setText(getString(R.string.cer_info_titles, i + 1));
            expItemTitle.setTag(i);
        }
    }

    /**
     * Parses the picked time and hands the year and a 1-based month to the card that opened the
     * picker. Calendar counts months from 0, so a MONTH of 0 becomes "1". A time that does not
     * parse does nothing.
     */
    @Override
    public void dialogCallBack(String time) {
        Calendar c = TimeUtil.formatStr(time);
        if (c != null)
            choosenCallback.loginCenter(String.valueOf(c.get(Calendar.YEAR)),
                    String.valueOf(c.get(Calendar.MONTH) + 1));
    }

    /**
     * When delId is not judged useless, the entry is deleted on the server first. Only if that
     * succeeds are the card and its session entry removed. Otherwise only the card is removed.
     */
    @Override
    public void dialogCallBack(final String delId, final int index) {
        if (!StringUtil.uselessStr(delId)) {
            final CustomProgressDialog egProdialog = new CustomProgressDialog(
                    getActivity());
            egProdialog.setMessage(R.string.work_exp_deleting);
            egProdialog.show();
            resumeTask.delInfo(delId, null, new TaskCallBack() {
                @Override
                public void taskCallBack(boolean taskSuccess, Object taskObj) {
                    egProdialog.dismiss();
                    if (taskSuccess) {
                        refreshNewView(index);
                        ArrayList<HashMap<String, String>> cerList = MyApplication
                                .getInstance().getPersonSession().getCerList();
                        // A null cache is skipped, and only the first entry whose "id=" form
                        // matches delId is removed.
                        for (int i = 0; cerList != null && i < cerList.size(); i++) {
                            if (delId.equals("id=" + cerList.get(i).get("id"))) {
                                cerList.remove(i);
                                break;
                            }
                        }
                    }
                }
            });
        } else {
            refreshNewView(index);
        }
    }
}
