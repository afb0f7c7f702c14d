/*
 * Shows and edits the user's work experience in one of two modes chosen from the session's isOld
 * flag. Older accounts get a single free-text field stored under the "gzjl" key of the resume map
 * and saved whole with UpdateResumeTask. Other accounts get one WorkExpItemLayout per entry in the
 * session's experience list, loaded from the server on first use and then inserted, updated or
 * deleted one at a time through ResumeExpTask. The fragment also relays pickers and dialogs for
 * its items: it keeps the last LoginListener an item handed over and passes the picked value or
 * date back to it.
 */
package com.elririo.job1001.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.SuggestionSendView;
import com.elririo.db.SearchInfoChoosenActivity;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.LoginListener;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.resume.task.ResumeExpTask;
import com.elririo.job1001.resume.task.UpdateResumeTask;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.task.JsonUtil;
import com.elririo.ui.EGTextWather;
import com.elririo.ui.WorkExpItemLayout;
import com.quaranor.util.MapUitls;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 工作经历界面
 */
public class ResumeExpFragment extends AbsFragment implements ResumeCallBackListener,View.OnClickListener,ResumeDialogCallbackListener{
    
    /**
     * Character limit for the old-user free-text field, used both for the counter view and for the
     * text watcher.
     */
    private static final int MAX_LENGTH = 1000;
    
    /**
     * Values for the "type" argument that tells the shared ResumeDialogFragment whether to show a
     * date picker or a delete confirmation.
     */
    private static final int DATE_DIALOG = 0;
    private static final int DEL_DIALOG = 1;//删除
    private LinearLayout contentLayout;
    private View loadingView;
    private ViewStub viewStub;
    private ScrollView scrollLayout;
    /**
     * Created on first use in onClick, on the UI thread, so the posted scroll runnables run on the
     * main looper.
     */
    private Handler mHandler;
    
    /**
     * One dialog fragment is created lazily and reused for both date and delete dialogs; only its
     * arguments change between uses.
     */
    private ResumeDialogFragment dialogFragment = null;
    /**
     * The listener from the most recent selectCallback or timeCallback; onActivityResult and
     * dialogCallBack(String) deliver their results to it, so it must be set before either result
     * arrives.
     */
    private LoginListener choosenCallBack;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run here, so loadingView, contentLayout and viewStub are set
        // before either init method uses them.
        boolean isOld = MyApplication.getInstance().getPersonSession().isOld();
        if (isOld) {//老用户需要map数据
            HashMap<String, String> workExpMap = MapUitls.selectMapValues(MyApplication.getInstance().getPersonSession().getResumeMap(), new String[]{"gzjl"});
            // An empty map stands in when nothing is found, so the save button in initOldView can
            // still put "gzjl" into it.
            if(workExpMap == null){
                workExpMap = new HashMap<String, String>();
            }
            initOldView(workExpMap);
        } else {
            initNewView();
        }
    }

    @Override
    public boolean lazyGetData() {
        // The new-user list is loaded only when the base class allows it and the account is not
        // old; old accounts are filled in onActivityCreated instead. The method returns false in
        // every case.
        if (super.lazyGetData()) {
            boolean isOld = MyApplication.getInstance().getPersonSession().isOld();
            if (!isOld) {
                initNewData();
            } 
        }
        return false;
    }

    private void initNewView() {
        //添加按钮由viewStub加载，默认隐藏
        View addReumeItem = viewStub.inflate();
        Button btn = (Button) addReumeItem.findViewById(R.id.add_btn);
        btn.setText(R.string.add_new_work_exp);
        btn.setVisibility(View.GONE);
        btn.setOnClickListener(this);
        
    }
    
    private void initNewExpView(HashMap<String, String> workExpItem) {
        WorkExpItemLayout layout = new WorkExpItemLayout(getActivity(), R.layout.new_work_expitem);
        layout.setResumeCallBackListener(this);
        contentLayout.addView(layout.getView());
        // The view is added before the title is set, so the child count equals the new item's
        // 1-based position: with two items already shown, the new one is titled as number 3.
        layout.setExpItemContent(workExpItem);
        layout.setExpItemTitle(contentLayout.getChildCount());
    }
    
    private void initNewData() {
        // resumeTask is created only on first use here and in the update, insert and delete paths,
        // so any of them may be the first to run.
        if(resumeTask == null){
            resumeTask = new ResumeExpTask(getActivity());
        }
        ArrayList<HashMap<String, String>> expList = MyApplication.getInstance().getPersonSession().getExpList();
        // A null session list means nothing has been fetched yet; an empty list means it was
        // fetched and holds no entries.
        if(expList == null){//去获取 网络获取
            resumeTask.getInfo(MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack() {
                @Override
                public void taskCallBack(boolean taskSuccess, Object taskObj) {
                    if(taskSuccess){
                        loadingView.setVisibility(View.GONE);//取消loading
                        ArrayList<HashMap<String, String>> expList = JsonUtil.getdataList(taskObj.toString());
                        // When the response parses to null, an empty list is cached so the next
                        // visit skips the network call, and one blank item is shown for the user
                        // to fill in.
                        if(expList == null){//数据为空情况
                            MyApplication.getInstance().getPersonSession().setExpList(new ArrayList<HashMap<String,String>>());
                            initNewExpView(new HashMap<String, String>());
                        } else {//正常数据情况
                            MyApplication.getInstance().getPersonSession().setExpList(expList);
                            for (HashMap<String, String> expMap : expList) {
                                initNewExpView(expMap);
                            }
                        }
                    } else {
                        errorMake();
                    }
                }
            });
        } else {//从session中
            loadingView.setVisibility(View.GONE);
            // With a cached empty list, one blank item is shown so the screen is never left with
            // no item at all.
            if(expList.isEmpty()){
                initNewExpView(new HashMap<String, String>());
            } else {
                for (HashMap<String, String> expMap : expList) {
                    initNewExpView(expMap);
                }
            }
        }
    }

    private void errorMake() {//网路访问失败提示
        final LinearLayout loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_ids);
        loadingLayout.setVisibility(View.INVISIBLE);
        final LinearLayout loadingExpress = (LinearLayout) loadingView.findViewById(R.id.loading_expression);
        loadingExpress.setVisibility(View.VISIBLE);
        ImageView expressionImg = (ImageView) loadingExpress.findViewById(R.id.loading_express_img);
        // Switches the image to level 2 of its level-list drawable before the network error
        // message is shown.
        expressionImg.getDrawable().setLevel(2);
        TextView TxpressionMsg = (TextView) loadingExpress.findViewById(R.id.loading_express_msg);
        TxpressionMsg.setText(R.string.net_error_cause2);
        // Tapping the error area brings the loading indicator back and runs initNewData again; the
        // session list is still null after a failure, so the fetch is retried.
        loadingExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingExpress.setVisibility(View.INVISIBLE);
                initNewData();//重新加载
            }
        });
    }

    private void initOldView(final HashMap<String, String> expMap) {
        loadingView.setVisibility(View.GONE);//老用户无需加载loading
        // Old users edit one text block, so a single scroll-content view is added instead of item
        // layouts.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.resume_scroll_content, null);
        contentLayout.addView(v);
        TextView workSkillTv = (TextView) v.findViewById(R.id.work_skill_title);
        workSkillTv.setText(R.string.work_exp_text);
        final EditText expEdit = (EditText) v.findViewById(R.id.skill_edit);
        final SuggestionSendView expSendView = (SuggestionSendView) v.findViewById(R.id.skill_send_view);
        expSendView.setCallBack(new SuggestionSendView.CallBack() {
            
            @Override
            public void callback() {//清空editView中的内容
                expEdit.setText("");
            }
        });
        // The counter starts at the full limit with zero characters used; the prefill step below
        // updates it if text already exists.
        expSendView.setText(MAX_LENGTH, 0);
        expEdit.setHint(R.string.work_exp_hint);
        expEdit.addTextChangedListener(new EGTextWather(expSendView, MAX_LENGTH));//实现最大字数限制功能
        Button saveBtn = (Button) v.findViewById(R.id.save);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            
            private boolean canSend() {
                boolean success = false;//是否能发送
                // A negative getLength() is rejected with the out-of-length message, and a value
                // equal to MAX_LENGTH is rejected with the empty-description message; anything
                // else may be sent.
                if(expSendView.getLength() < 0){
                    ToastHelper.showMsgShort(getActivity(), R.string.send_outof_length);
                } else if(expSendView.getLength() == MAX_LENGTH) {
                    ToastHelper.showMsgShort(getActivity(), R.string.work_desc_is_null);
                }else {
                    success = true;
                }
                return success;
            }

            @Override
            public void onClick(View v) {
                if(canSend()){
                    // The trimmed text is written into the same map object that was loaded, so
                    // that map is both what is sent and what is later merged into the session.
                    expMap.put("gzjl", expEdit.getEditableText().toString().trim());
                    final CustomProgressDialog egProdialog = new CustomProgressDialog(getActivity());
                    egProdialog.setMessage(R.string.update_resume_basicinfo);
                    egProdialog.show();
                    UpdateResumeTask oldExpTask = new UpdateResumeTask(getActivity());
                    oldExpTask.doTask(expMap, MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack() {
                        
                        @Override
                        public void taskCallBack(boolean taskSuccess, Object parms) {
                            egProdialog.dismiss();
                            if(taskSuccess){
                                PersonSession persobSession = MyApplication.getInstance().getPersonSession();
                                // On success the change is merged into the session's resume map,
                                // and the whole session is then written to SharedPreferences under
                                // "personSession" so it survives a restart.
                                MapUitls.updateLocalRusume(persobSession.getResumeMap(), expMap);
                                SharedPreferencesHelper.putObject(MyApplication.getInstance(), "personSession", persobSession);
                            }
                        }
                    });
                }
            }
        });
        //判断map是否有内容 
        if(expMap != null && !expMap.isEmpty()){
            if(expMap.containsKey("gzjl")){
                String gzjl = expMap.get("gzjl").trim();
                expEdit.setText(gzjl);
                int length = gzjl.length();
                expEdit.setSelection(length);
                expSendView.setText(MAX_LENGTH, length);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views and wires the title bar here; the content is built later, in
        // lazyGetData and onActivityCreated.
        View v = inflater.inflate(R.layout.resume_common_fragment_layout, container, false);
        loadingView = v.findViewById(R.id.dataloading);
        contentLayout = (LinearLayout) v.findViewById(R.id.scroll_content);
        scrollLayout = (ScrollView) v.findViewById(R.id.scroll_layout);
        viewStub = (ViewStub) v.findViewById(R.id.add_resumeitem);
        ImageView gobackBtn = (ImageView) v.findViewById(R.id.ivBack);
        TextView titleTv = (TextView) v.findViewById(R.id.tab_title_content);
        gobackBtn.setOnClickListener(this);
        titleTv.setText("工作经历 ");
        Button addTv = (Button) v.findViewById(R.id.btnRight);
        addTv.setOnClickListener(this);
        addTv.setText("添加");
        addTv.setVisibility(View.VISIBLE);
        // Called after loadingView and contentLayout are assigned, because initNewData, reached
        // from here, uses both.
        lazyGetData();
        return v;
    }
    
    

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
            // Request code 1 is the one used by selectCallback, so the "Name" and "Value" extras
            // come from SearchInfoChoosenActivity and go to the item that opened the picker.
            case 1:
                if (data!=null&&choosenCallBack!=null) {
                    String selfName = data.getStringExtra("Name");
                    String selfValue = data.getStringExtra("Value");
                    choosenCallBack.loginCenter(selfName, selfValue);
                }
                break;
            }
        }
    }

    
    /**
     * 更新或者插入记录
     */
    @Override
    public void updateOrInsert(final HashMap<String, String> contentMap, final WorkExpItemLayout.ResumeItemCallBack itemCallback) {//插入则传ResumeItemCallBack更新不需要
        // A map with both "workId" and "personId" keys is treated as a saved entry and updated;
        // any other map is inserted, and personId is added to it first.
        if(contentMap!=null){
            final CustomProgressDialog egProdialog = new CustomProgressDialog(getActivity());
            //id不为空时候 则更新
            if(contentMap.containsKey("workId") && contentMap.containsKey("personId")){
                
                egProdialog.setMessage(R.string.work_exp_updating);
                egProdialog.show();
                if(resumeTask == null) {
                    resumeTask = new ResumeExpTask(getActivity());
                }
                resumeTask.uptInfo(contentMap, new TaskCallBack() {
                    @Override
                    public void taskCallBack(boolean result, Object parms) {
                        // Update results are not checked; the progress dialog is closed whether or
                        // not the update succeeded.
                        egProdialog.dismiss();
                    }
                });
            } else {//id为空插入
                egProdialog.setMessage(R.string.work_exp_inserting);
                egProdialog.show();
                contentMap.put("personId", MyApplication.getInstance().getPersonSession().getPersonId());//用户识别号码
                if(resumeTask == null) {
                    resumeTask = new ResumeExpTask(getActivity());
                }
                resumeTask.istInfo(contentMap, new TaskCallBack() {
                    
                    @Override
                    public void taskCallBack(boolean taskSuccess, Object taskObj) {
                        egProdialog.dismiss();
                        if(taskSuccess){
                            // The new id is the response text with all double quotes removed: a
                            // response of "42" with its quotes gives 42. It is passed back through
                            // itemCallback, so the insert path needs a non-null itemCallback.
                            String wordId = taskObj.toString().replaceAll("\"", "");
                            itemCallback.ItemCallBack(wordId);
                            //更新session对应项
                            if(MyApplication.getInstance().getPersonSession().getExpList() == null || contentMap == null){//初始化时异常情况 或者contentMap 为空情况
                                ArrayList<HashMap<String, String>> explist = new ArrayList<HashMap<String,String>>();
                                if(contentMap != null){
                                    explist.add(contentMap);
                                }
                                MyApplication.getInstance().getPersonSession().setExpList(explist);
                            } else {
                                // After an insert, the inserted entry is appended to the session list.
                                MyApplication.getInstance().getPersonSession().getExpList().add(contentMap);
                            }
                        }
                    }
                });
            }
        }
    }
    @Override
    public void selectCallback(int type, LoginListener login) {
        // The listener is stored before the picker starts so onActivityResult can route the chosen
        // value back to this item.
        this.choosenCallBack=login;
        Intent it=new Intent();
        it.setClass(getActivity(), SearchInfoChoosenActivity.class);
        // The item type is sent as a string extra, and request code 1 must match the case in
        // onActivityResult.
        it.putExtra("ItemType", String.valueOf(type));
        startActivityForResult(it, 1);
    }
    @Override
    public void selectCallback(String index, int type,
            LoginListener login) {
        
    }
    @Override
    public void timeCallback(LoginListener login, String... strings) {
        // The listener is stored first so dialogCallBack(String) can return the picked time to
        // this item.
        choosenCallBack = login;
        if(dialogFragment == null){
            dialogFragment = new ResumeDialogFragment();
            dialogFragment.setDialogCallBackListener(this);
        }
        Bundle bd = new Bundle();
        bd.putInt("type", DATE_DIALOG);
        // Only the first string is used, as the initial time; calling with no strings throws
        // ArrayIndexOutOfBoundsException.
        bd.putString("time", strings[0]);
        dialogFragment.setArguments(bd);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "time_edus");
    }

    @Override
    public void deleteCallback(int type, HashMap<String, String> contentMap) {
        if(dialogFragment == null){
            dialogFragment = new ResumeDialogFragment();
            dialogFragment.setDialogCallBackListener(this);
        }
        Bundle bd = new Bundle();
        bd.putInt("type", DEL_DIALOG);
        // The int passed as type is the view index to remove after the delete, as refreshNewView
        // uses it.
        bd.putInt("delIndex", type);
        // For an item whose map has no "workId" key, null is passed as delId.
        bd.putString("delId", contentMap.get("workId"));//删除的id
        dialogFragment.setArguments(bd);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "del_edus");
    }
    
    /**
     * 刷新子视图
     */
    private void refreshNewView(int index) {//删除后刷新列表
        //删除item
        contentLayout.removeViewAt(index);
        //定位重新命名
        for(int i=0;i<contentLayout.getChildCount();i++){
            TextView expItemTitle = (TextView) contentLayout.getChildAt(i).findViewById(R.id.new_work_title);
            expItemTitle.setText(getString(R.string.work_exp_title, String.valueOf(i + 1)));
            expItemTitle.setTag(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivBack:
            getActivity().finish();
            break;
        case R.id.btnRight://添加
        case R.id.add_btn:
            if(mHandler == null){
                mHandler = new Handler();
            }
            // The first runnable is posted before the new item is added, built from the distance
            // between the content bottom and the current scroll position.
            mHandler.post(new mScrollRunnable(contentLayout.getBottom() - scrollLayout.getScrollY(),scrollLayout));
            //添加一个item
            initNewExpView(new HashMap<String, String>());
            // The second runnable is delayed 100 ms so it runs after the new item has been laid
            // out, built from the scroll view's height.
            mHandler.postDelayed(new mScrollRunnable(scrollLayout.getHeight(), scrollLayout), 100);
            break;
        default:
            break;
        }
    }

    @Override
    public void dialogCallBack(String time) {
        // Assumes timeCallback has already set choosenCallBack.
        choosenCallBack.loginCenter(time);
    }

    @Override
    public void dialogCallBack(final String delId, final int index) {
        // A delId that StringUtil.uselessStr accepts is deleted on the server first; otherwise
        // only the view is removed, which covers items that were never inserted.
        if(!StringUtil.uselessStr(delId)){
            final CustomProgressDialog egProdialog = new CustomProgressDialog(getActivity());
            egProdialog.setMessage(R.string.work_exp_deleting);
            egProdialog.show();
            if(resumeTask == null){
                resumeTask = new ResumeExpTask(getActivity());
            }
            resumeTask.delInfo(delId, MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack() {
                
                @Override
                public void taskCallBack(boolean taskSuccess, Object parms) {
                    egProdialog.dismiss();
                    // If the delete fails, the item view and the session list are left unchanged.
                    if(taskSuccess){
                        refreshNewView(index);
                        // The session list entry with the same workId is removed, so list order
                        // need not match the order of the item views. The view is renumbered
                        // first, then the list entry is dropped.
                        ArrayList<HashMap<String, String>> expList = MyApplication.getInstance().getPersonSession().getExpList();
                        for (int i = 0; i < expList.size(); i++) {
                            if (delId.equals(expList.get(i).get("workId"))) {
                                expList.remove(i);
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
