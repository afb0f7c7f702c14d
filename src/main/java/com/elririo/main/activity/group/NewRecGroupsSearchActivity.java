/*
 * Searches groups by keyword and lists the matches. getResult builds JSON from the trimmed input
 * and the session's person id, then sends it as CMD_TUIJIAN_GROUP to the command registered under
 * that name. The reply, RES_TUIJIAN_GROUP, refills searchlist, which the adapter displays, or
 * shows the empty-result panel when it reports failure. Tapping a row opens the group's topic
 * list, and the status it returns rewrites the matching bean's relation code. The isRefresh flag,
 * set through the handler, decides whether leaving by Cancel sends a CMD_PROJECT_PUBLIC
 * notification.
 */
package com.elririo.main.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.JoinGroupNewAdapter;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.entity.SreachGroupBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.new_search)
public class NewRecGroupsSearchActivity extends ElanwBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnKeyListener {

    @EWidget(id = R.id.tvCancel)
    private TextView tvCancel;

    @EWidget(id = R.id.etContent)
    private EditText etContent;

    @EWidget(id = R.id.rlCenter)
    private RelativeLayout rlCenter;

    @EWidget(id = R.id.ivSearch)
    private ImageView ivSearch;

    @EWidget(id = R.id.ivClose)
    private ImageView ivClose;

    @EWidget(id = R.id.listView)
    private ListView listView;

    @EWidget(id = R.id.loading_expression)
    private LinearLayout loading_expression;

    @EWidget(id = R.id.loading_express_msg)
    private TextView loading_express_msg;

    /**
     * Created in initView and handed to the adapter; the code below only clears and refills this
     * list and never reassigns it.
     */
    private ArrayList<BasicBean> searchlist = null;

    /**
     * Set only by the handler's message 0 and read only when Cancel is tapped.
     */
    private boolean isRefresh = false;

    private JoinGroupNewAdapter searchadapter = null;

    // The adapter sends message 0 when a group's state changed, so the caller must refresh on exit
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isRefresh = true;
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void registNotifications() {
        // Registers the command under the same name that getResult sends, so each search request
        // has a receiver.
        registNotification("CMD_TUIJIAN_GROUP", new NewRecCmd());
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_TUIJIAN_GROUP");
    }

    @Override
    public String[] listNotificationInterests() {
        // Only RES_TUIJIAN_GROUP is delivered to handNotification, which still checks the name
        // before casting the payload.
        return new String[]{"RES_TUIJIAN_GROUP"};
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handNotification(INotification notification) {
        if ("RES_TUIJIAN_GROUP".equals(notification.getName())) {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
            // The reply map carries a Boolean under "success" and, on success, an ArrayList under
            // "searchlist".
            if ((Boolean) hashMap.get("success")) {
                rlCenter.setVisibility(View.VISIBLE);
                loading_expression.setVisibility(View.GONE);
                // Clearing before addAll replaces the previous results, so repeated searches do
                // not pile up rows.
                if (searchlist.size() > 0) {
                    searchlist.clear();
                }
                searchlist.addAll((ArrayList<BasicBean>) hashMap.get("searchlist"));
                // The adapter receives the same trimmed text that getResult put into the query.
                searchadapter.setKey(etContent.getText().toString().trim());
                searchadapter.notifyDataSetChanged();
            } else {
                searchlist.clear();
                searchadapter.notifyDataSetChanged();
                rlCenter.setVisibility(View.GONE);
                loading_expression.setVisibility(View.VISIBLE);
                loading_express_msg.setText("没有相关的社群哦!");
            }
        }
    }

    @Override
    public void handleException(SoftException exception) {
        // Only failures of the search command switch to the empty panel; exceptions tied to other
        // notifications, or to none, change nothing here.
        if (exception.getNotification() != null && "CMD_TUIJIAN_GROUP".equals(exception.getNotification().getName())) {
            rlCenter.setVisibility(View.GONE);
            loading_expression.setVisibility(View.VISIBLE);
            loading_express_msg.setText("没有相关的社群哦!");
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        tvCancel.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        etContent.setOnKeyListener(this);
        etContent.addTextChangedListener(new MyTextWatcher());
        searchlist = new ArrayList<BasicBean>();
        searchadapter = new JoinGroupNewAdapter(this, searchlist, handler);
        listView.setAdapter(searchadapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearch:
                getResult();
                break;

            case R.id.ivClose:
                // Clearing the text fires MyTextWatcher, which hides this close button and empties
                // the result list.
                etContent.getEditableText().clear();
                break;

            case R.id.tvCancel:
                // Example: if the adapter sent message 0 at any point while this screen was open,
                // Cancel first sends CMD_PROJECT_PUBLIC with TYPE_LOGIN_OUT_GROUP and then
                // finishes; otherwise it just finishes.
                if (isRefresh) {
                    Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", NotifyType.TYPE_LOGIN_OUT_GROUP, null));
                }
                finish();
                break;
        }
    }

    private void getResult() {
        // Uses the trimmed text and the fixed values 0 and 10, so a query with surrounding spaces
        // sends the same request as one without them.
        JSONObject json = JsonParams.getGroupTuiJian(etContent.getEditableText().toString().trim(), MyApplication.getInstance().getPersonSession()
                .getPersonId(), 0, 10);
        sendNotification(new Notification("CMD_TUIJIAN_GROUP", mediatorName, json));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row opens only when NetUtils.isLogin returns true for the session's person id;
        // otherwise the tap does nothing here.
        if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 5)) {
            // The cast assumes every entry in searchlist is a SreachGroupBean, as onActivityResult
            // also does.
            SreachGroupBean infoBean = (SreachGroupBean) searchlist.get(position);
            Intent intent = new Intent(this, GroupTopicListNewActivity.class);
            intent.putExtra("group_id", infoBean.getGroup_id());
            // Request code 29 is the case that onActivityResult handles; a null result Intent is
            // ignored there.
            startActivityForResult(intent, 29);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 29:
                if (data != null) {
                    String group_id = data.getStringExtra("group_id");
                    String openStatus = data.getStringExtra("get_content");
                    // Every bean whose id matches is updated, not just the first. Example: the
                    // result carries group_id "g1" and get_content "100", so bean g1 gets relation
                    // code "11" and the list redraws. An empty get_content sets "199", and any
                    // other value leaves the bean unchanged.
                    for (int i = 0; i < searchlist.size(); i++) {
                        SreachGroupBean groupBean = (SreachGroupBean) searchlist.get(i);
                        if (group_id.equals(groupBean.getGroup_id())) {
                            if ("100".equals(openStatus)) {
                                groupBean.getGroup_person_rel().setCode("11");
                                searchadapter.notifyDataSetChanged();
                            } else if ("".equals(openStatus)) {
                                groupBean.getGroup_person_rel().setCode("199");
                                searchadapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down of Enter starts a search, so one press does not search twice. Returning
        // false lets the EditText handle the key as well.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    getResult();
                }
                break;

            default:
                break;
        }
        return false;
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The close button is visible only while there is text; emptying the field also drops
            // the shown results.
            if (etContent.getText().toString().length() != 0) {
                if (ivClose.getVisibility() == View.GONE) {
                    ivClose.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivClose.getVisibility() == View.VISIBLE) {
                    ivClose.setVisibility(View.GONE);
                }
                searchlist.clear();
                searchadapter.notifyDataSetChanged();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text sends search requests as the user types, and empty text clears the
            // list without sending any request.
            if (s.length() > 0) {
                char[] c = s.toString().toCharArray();
                for (int i = 0; i < s.length(); i++) {
                    getResult();
                }
            } else {
                searchlist.clear();
                searchadapter.notifyDataSetChanged();
            }
        }
    }

}
