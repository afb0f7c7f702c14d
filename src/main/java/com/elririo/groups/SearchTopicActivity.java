/*
 * Searches the topics of one group and lists the matches as the user types or submits. getResult
 * builds JSON search parameters from gid and the trimmed query and sends them as a
 * "CMD_SEARCH_TOPIC" notification, which the SearchGroupCmd registered in registNotifications
 * handles. The reply comes back as "RES_SEARCH_TOPIC" to handNotification, which refills dataList
 * in place and refreshes topicAdapter. Tapping a result opens NewTopicCommentActivity for that
 * topic's article id.
 */
package com.elririo.groups;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.SearchTopicAdapter;
import com.elririo.cmd.group.SearchGroupCmd;
import com.elririo.connect.JsonParams;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.activity.group.NewTopicCommentActivity;
import com.elririo.main.bean.SearchTopicBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_search_topic)
public class SearchTopicActivity extends ElanwBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    @EWidget(id = R.id.etContent)
    private EditText etContent;
    @EWidget(id = R.id.listView)
    private ListView listView;
    @EWidget(id = R.id.tvCancel)
    private TextView tvCancel;
    @EWidget(id = R.id.ivSearch)
    private ImageView ivSearch;
    @EWidget(id = R.id.ivClose)
    private ImageView ivClose;
    
    /**
     * Group id sent with every search; it comes from the "gid" intent extra or, after recreation,
     * from the "param_key" entry written in onSaveInstanceState.
     */
    private String gid;
    /**
     * Shared with topicAdapter by reference, so it is only cleared and refilled, never reassigned
     * after initView.
     */
    private ArrayList<BasicBean> dataList;
    private SearchTopicAdapter topicAdapter;
    @Override
    public void registNotifications() {
        // The command name here must match the one getResult sends, or searches reach no handler.
        registNotification("CMD_SEARCH_TOPIC", new SearchGroupCmd());
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_SEARCH_TOPIC");
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[] { "RES_SEARCH_TOPIC"};
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handNotification(INotification notification) {
        if ("RES_SEARCH_TOPIC".equals(notification.getName())) {
            // The payload map is expected to carry a Boolean under "success" and, on success, a
            // list under "templist"; on failure the current results stay as they are.
            HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
            boolean success = (Boolean) hashMap.get("success");
            if (success) {
                if(dataList.size() > 0){
                    dataList.clear();
                }
                dataList.addAll((ArrayList<BasicBean>) hashMap.get("templist"));
                // The adapter key is read from the field when the reply arrives, not from the text
                // that was sent with the request.
                topicAdapter.setKey(etContent.getText().toString().trim());
                topicAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void handleException(SoftException se) {

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("param_key", gid);
    }
    
    @SuppressLint("NewApi")
    @Override
    public void initView(View mainView, Bundle savedInstanceState) {
        
        if (savedInstanceState != null) {
            // Falls back to an empty string when no gid was saved.
            gid = savedInstanceState.getString("param_key", "");
        }else{
            gid = (String) getIntent().getSerializableExtra("gid");
        }
        
        tvCancel.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        etContent.addTextChangedListener(new MyTextWatcher());
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME send action or on a hardware Enter key-down; returning true
                // consumes the event so the key does nothing else.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    getResult();
                    return true;
                }
                return false;
            }
        });
        
        if(dataList == null){
            dataList = new ArrayList<BasicBean>();
        }
        topicAdapter = new SearchTopicAdapter(SearchTopicActivity.this, dataList);
        listView.setAdapter(topicAdapter);
        listView.setDivider(getResources().getDrawable(R.color.gray_ba));
        listView.setDividerHeight(1);
        listView.setSelector(android.R.color.transparent);
        
        listView.setOnItemClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivSearch:
            getResult();
            break;
        case R.id.ivClose:
            // Clearing the text fires MyTextWatcher, which hides this icon and empties the result
            // list.
            etContent.getEditableText().clear();
            break;
        case R.id.tvCancel:
            finish();
            break;
        default:
            break;
        }
    }
    
    private class MyTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Shows the close icon whenever there is text and hides it when the field is empty, also
         * clearing the results.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etContent.getText().toString().length() != 0) {
                if (ivClose.getVisibility() == View.GONE) {
                    ivClose.setVisibility(View.VISIBLE);
                }
            }else{
                if (ivClose.getVisibility() == View.VISIBLE) {
                    ivClose.setVisibility(View.GONE);
                }
                dataList.clear();
                topicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Calls getResult once for each character in the field, so typing "abc" sends three
            // identical searches for "abc".
            if (s.length() > 0) {
                char[] temp = s.toString().toCharArray();
                for (int i = 0; i < s.length(); i++) {
                    getResult();
                }
            }else{
                dataList.clear();
                topicAdapter.notifyDataSetChanged();
            }
        }

    }

    public void getResult() {
        // The query is trimmed, so a field holding only spaces is sent as an empty query.
        JSONObject params = JsonParams.getSearch(gid, etContent.getText().toString().trim());
        sendNotification(new Notification("CMD_SEARCH_TOPIC", mediatorName, params));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes every adapter item is a SearchTopicBean.
        SearchTopicBean topicBean = (SearchTopicBean) topicAdapter.getItem(position);
    
        Intent intent = new Intent(this,NewTopicCommentActivity.class);
        intent.putExtra("topic_id",topicBean.getArticle_id());
        intent.putExtra("states", "3");
        startActivity(intent);
    }
}
