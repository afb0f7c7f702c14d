/*
 * Shows a group's tags, name, intro and public/private switch, plus two grids: one for the group's
 * creator and one for its fans, both filled later through taskCallBack. Intent extras seed the
 * screen. For the creator, tapping the name or intro row opens ChangeInfoActivity, and its result
 * in onActivityResult rewrites the text. The commit button and the switch send updateGroup
 * requests. Other members get the exit button, which posts a quit request. Every server reply
 * arrives on updateHandler, picked by the what code sent with the request (1, 2, 5 or 8), and Back
 * returns the name, intro and confirmed isOpened as result code 6.
 */
package com.elririo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.ChangeInfoActivity;
import com.elririo.activity.FriendsDetailActivity;
import com.elririo.activity.R;
import com.elririo.adapter.GridViewAdapter;
import com.elririo.adapter.GridViewCreateAdapter;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonNet;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.manager.ExitManager;
import com.elririo.task.AlbumCreateListControl;
import com.elririo.task.AlbumPhotoListControl;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:群信息
 */
public class GroupInfoActivity extends BasicActivity implements SocialCallBack {
    /**
     * btnCommit is hidden in initData for non-creators, and onActivityResult makes it visible once
     * an edited name or intro differs from the value stored in groupBean.
     */
    private Button btnBack, btnExitGroup, btnAddGroupFans,btnCommit;
    /**
     * Group received in the "groupBean" extra; its group id and creator id feed every request and
     * the creator check in initData and the item click listener.
     */
    private MyJoinGroupBean groupBean;
    private RelativeLayout rlName, rlIntro,rlIsOpen;
    private TextView tvTag, tvName, tvIntro;
    private ImageView tvArrow1, tvArrow2, ivIsOpen;
    private LinearLayout llGroupFans;
    private GridView gvGroupFans, gvGroupCreate;
    private GridViewAdapter gridviewAdapter;
    private GridViewCreateAdapter createAdapter;
    /**
     * Reset to 0 in onCreate and passed as the page index to both list loads.
     */
    private int page = 0;
    /**
     * True while the switch shows push_on (public); setIsOpenClick reads it to choose which status
     * to request.
     */
    private boolean isOpen = false;
    private TipDialog tipDialog;
    private PersonSession personSession;
    /**
     * One progress dialog shared by updateGroup and the exit flow; each request replaces it, and
     * updateHandler dismisses it whatever the reply.
     */
    private CustomProgressDialog customDialog = null;
    /**
     * Backing list of the fans grid; toLoadFans replaces it on each load, so a reload starts empty
     * instead of appending to the old fans.
     */
    private ArrayList<AttentionBean> fansList = null;
    private ArrayList<AttentionBean> createList = null;
    private String groupName = "";
    private String groupIntro = "";
    /**
     * Both status strings use "3" for private and "1" for public, matching the values
     * setIsOpenClick sends.
     */
    private String isSecret = "";
    /**
     * Status handed back on Back; it changes only in handler branches 1 and 2 after a confirmed
     * reply.
     */
    private String isOpened = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        ExitManager.getInstance().addActivity(this);
        personSession = ((MyApplication) getApplication()).getPersonSession();
        page = 0;
        // initView must run first, because initData and both loaders touch the views it looks up.
        // The loaders also read groupBean, which initData sets.
        initView();
        initData();
        toLoadCreate(page);
        llGroupFans.setVisibility(View.VISIBLE);
        toLoadFans(page);
    }

    /***
     * 加载社群创建者信息
     *
     * @param page
     */
    private void toLoadCreate(int page) {
        // Requests creator info with a page size of 5, using this activity as the callback.
        // createList, assigned below, is the list that taskCallBack's code 8 branch appends to.
        AlbumCreateListControl photoList = new AlbumCreateListControl(this);
        photoList.setPerson_id(personSession.getPersonId());
        photoList.getAlbumPhotoDetail(this.groupBean.getGroup_id(), page, 5,
                this);
        createList = new ArrayList<AttentionBean>();
        createAdapter = new GridViewCreateAdapter(this, createList);
        gvGroupCreate.setAdapter(createAdapter);
        // Index 1 makes the shared listener class treat taps as taps on the creator grid.
        gvGroupCreate.setOnItemClickListener(new MyOnItemClickListenerImpe(1));
    }

    /***
     * 加载粉丝
     *
     * @param page
     */
    private void toLoadFans(int page) {
        // Same pattern as toLoadCreate but with a page size of 40. taskCallBack's code 4 branch
        // fills fansList, and index 0 routes taps to the fans branch of the listener.
        AlbumPhotoListControl photoList = new AlbumPhotoListControl(this);
        photoList.setPerson_id(personSession.getPersonId());
        photoList.getAlbumPhotoDetail(this.groupBean.getGroup_id(), page, 40,
                this);
        fansList = new ArrayList<AttentionBean>();
        gridviewAdapter = new GridViewAdapter(this, fansList, 0);
        gvGroupFans.setAdapter(gridviewAdapter);
        gvGroupFans.setOnItemClickListener(new MyOnItemClickListenerImpe(0));
    }

    private void initView() {
        btnBack = (Button) findViewById(R.id.btnBack);
        // This activity handles clicks for Back, commit, the switch, exit and invite. The name and
        // intro rows get a listener only in initData, and only for the creator.
        btnBack.setOnClickListener(this);
        btnCommit = (Button)findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(this);
        tvArrow1 = (ImageView) findViewById(R.id.arrow);
        tvArrow2 = (ImageView) findViewById(R.id.rarrow);
        rlIsOpen = (RelativeLayout)findViewById(R.id.rlIsOpen);
        llGroupFans = (LinearLayout) findViewById(R.id.llGroupFans);
        tvTag = (TextView) findViewById(R.id.tvTag);
        tvName = (TextView) findViewById(R.id.tvName);
        tvIntro = (TextView) findViewById(R.id.tvIntro);
        ivIsOpen = (ImageView) findViewById(R.id.ivIsOpen);
        ivIsOpen.setOnClickListener(this);
        rlName = (RelativeLayout) findViewById(R.id.rlName);
        rlIntro = (RelativeLayout) findViewById(R.id.rlIntro);
        btnExitGroup = (Button) findViewById(R.id.btnExitGroup);
        btnExitGroup.setOnClickListener(this);
        btnAddGroupFans = (Button) findViewById(R.id.btnAddGroupFans);
        btnAddGroupFans.setOnClickListener(this);
        gvGroupFans = (GridView) findViewById(R.id.gvGroupFans);
        gvGroupCreate = (GridView) findViewById(R.id.groupCreate);
    }

    private void initData() {
        groupBean = (MyJoinGroupBean) getIntent().getSerializableExtra(
                "groupBean");
        groupName = (String) getIntent().getSerializableExtra("groupName");
        groupIntro = (String) getIntent().getSerializableExtra("groupIntro");
        // isSecret and isOpened are both read from the "isOpened" extra. A value of "3" shows the
        // push_off image and marks the group private; any other value shows push_on.
        isSecret = (String) getIntent().getSerializableExtra("isOpened");
        isOpened = (String) getIntent().getSerializableExtra("isOpened");
        if (isSecret.equals("3")) {
            ivIsOpen.setBackgroundResource(R.drawable.push_off);
            isOpen = false;
        } else {
            ivIsOpen.setBackgroundResource(R.drawable.push_on);
            isOpen = true;
        }
        // Comparing the session's person id with the group's creator id splits the screen. The
        // creator loses the exit button and gains editable rows. A member loses commit, both
        // arrows, the switch row and the invite button.
        if (personSession.getPersonId().equals(
                groupBean.getGroup_person_id())) {
            // 我创建的群组
            btnExitGroup.setVisibility(View.GONE);
            rlName.setOnClickListener(this);
            rlIntro.setOnClickListener(this);
        } else {
            btnCommit.setVisibility(View.GONE);
            tvArrow1.setVisibility(View.GONE);
            tvArrow2.setVisibility(View.GONE);
            rlIsOpen.setVisibility(View.GONE);
            btnAddGroupFans.setVisibility(View.GONE);
        }
        if (groupBean != null && !"".equals(groupBean)) {
            tvTag.setText(groupBean.getGroup_tag_names());
            tvName.setText(groupName);
            tvIntro.setText(groupIntro);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Buttons are told apart by view id. Each branch either starts another screen, opens a
        // dialog or sends an update.
        if (v.getId() == R.id.btnBack) {
            // 返回修改后的数据
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putString("groupName", tvName.getText().toString().trim());
            // The intro goes back with the label prefix "简介:" joined in front, while the name goes
            // back as typed.
            b.putString("groupIntro", "简介:" + tvIntro.getText().toString().trim());
            System.out.println("当前社群是否公开用isOpened字段标识的值为：" + isOpened);
            b.putString("isOpened", isOpened);
            intent.putExtras(b);
            setResult(6, intent);
            finish();
        } else if (v.getId() == R.id.rlName) {
            Intent intent = new Intent(this, ChangeInfoActivity.class);
            intent.putExtra("curContent", tvName.getText().toString());
            // changeType 1 or 2 tells ChangeInfoActivity which field it edits. onActivityResult
            // branches on the result code it returns, not on this request code.
            intent.putExtra("changeType", 1);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.rlIntro) {
            Intent intent = new Intent(this, ChangeInfoActivity.class);
            intent.putExtra("curContent", tvIntro.getText().toString());
            intent.putExtra("changeType", 2);
            startActivityForResult(intent, 2);
        } else if (v.getId() == R.id.btnExitGroup) {
            // 退出社群
            initDialog();
        } else if (v.getId() == R.id.btnAddGroupFans) {
            // Only the creator can reach this button, because initData hides it for members.
            Intent intent = new Intent(this, InviteFansActivity.class);
            intent.putExtra("groupBean", groupBean);
            startActivity(intent);
        } else if (v.getId() == R.id.btnCommit){
            // Sends the screen's current open status so this commit changes only the name and intro;
            // what 5 selects the handler branch that touches no switch state.
            updateGroup(isOpened, 5);
        } else if (v.getId() == R.id.ivIsOpen){
            setIsOpenClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode. For example, ChangeInfoActivity finishing with result 1 and
        // extra "content" set to a new name updates tvName. Result 8 from the fans list screen
        // reloads page 0 of the fans.
        switch (resultCode) {
            case 1:
                // 更改名字
                String groupName = data.getExtras().getString("content");
                tvName.setText(groupName);
                // Commit is shown when the text differs from the stored group name; nothing here
                // hides it again.
                if (!groupName.equals(groupBean.getGroup_name())){
                    btnCommit.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // 更改简介
                String groupIntro = data.getExtras().getString("content");
                tvIntro.setText(groupIntro);
                if (!groupIntro.equals(groupBean.getGroup_intro())){
                    btnCommit.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                // 更改粉丝信息
                toLoadFans(0);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void taskCallBack(int requestCode, boolean result, Object parms) {
        // Only requestCode picks the branch; the result flag is not consulted. Codes 4 and 8 cast
        // parms to a list of AttentionBean and append it to the list bound to the matching
        // adapter.
        switch (requestCode) {
            case 2:
                // 隐藏掉社群粉丝列表
                gvGroupFans.setVisibility(View.GONE);
                break;
            case 4:
                // 获取粉丝成功
                fansList.addAll((ArrayList<AttentionBean>) parms);
                gridviewAdapter.notifyDataSetChanged();
                break;
            case 8:
                // 获取社群创建者信息成功
                createList.addAll((ArrayList<AttentionBean>) parms);
                createAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * One listener class serves both grids: index 0 is the fans grid and 1 is the creator grid.
     */
    private class MyOnItemClickListenerImpe implements
            AdapterView.OnItemClickListener {
        public int index = 0;

        public MyOnItemClickListenerImpe(int index) {
            this.index = index;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                                int position, long id) {
            if (index == 0) {
                AttentionBean item = (AttentionBean) gridviewAdapter
                        .getItem(position);
                if (item == null) {
                    // 点击最后一个添加更多图标
                    System.out.println("你点击了更多按钮...");
                    // Started with request code 8, so onActivityResult reloads the fans when that
                    // screen returns result code 8.
                    Intent intent = new Intent(GroupInfoActivity.this,
                            GroupFansListActivity.class);
                    intent.putExtra("groupBean", groupBean);
                    startActivityForResult(intent, 8);
                } else {
                    // Tapping your own entry in the fans grid does nothing; any other fan opens
                    // FriendsDetailActivity with the bean and its grid position.
                    if (!item.getPersionSession().getPersonId()
                            .equals(personSession.getPersonId())){
                        Bundle b = new Bundle();
                        b.putSerializable("bean", item);
                        b.putString("type", "fans");
                        b.putInt("findType", 1);
                        b.putInt("index", position);
                        Intent intent = new Intent();
                        intent.putExtras(b);
                        intent.setClass(GroupInfoActivity.this,
                                FriendsDetailActivity.class);
                        startActivity(intent);
                    }
                }
            } else if (index == 1) {
                // The creator tapping the creator grid gets no action. Members open the creator's
                // detail screen with the same extras as a fan.
                if (!personSession.getPersonId().equals(
                        groupBean.getGroup_person_id())){
                    // 查看社群创建者的明细...
                    AttentionBean item = (AttentionBean) createAdapter
                            .getItem(position);
                    Bundle b = new Bundle();
                    b.putSerializable("bean", item);
                    b.putString("type", "fans");
                    b.putInt("findType", 1);
                    b.putInt("index", position);
                    Intent intent = new Intent();
                    intent.putExtras(b);
                    intent.setClass(GroupInfoActivity.this,
                            FriendsDetailActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    /***
     * 点击是否公开的事件处理
     */
    private void setIsOpenClick() {
        // The switch image, isOpen and isOpened change only once the server confirms, in handler
        // branches 1 and 2, so the Back button returns the confirmed status.
        if (isOpen) {
            // 设置为私密，传3
            updateGroup("3", 1);
        } else {
            // 设置为公开，传1
            updateGroup("1", 2);
        }
    }

    /**
     * 初始化退出社群dialog
     */
    private void initDialog() {
        // Builds a confirm dialog whose confirm action dismisses it, shows the progress dialog and
        // posts doRequestQuit to "groups_person" with handler code 8. The cancel action only
        // dismisses it.
        tipDialog = new TipDialog(this);
        tipDialog.setTitleMessage("你是否要退出该社群？");
        tipDialog.setOneTip(true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                customDialog = new CustomProgressDialog(GroupInfoActivity.this);
                customDialog.setMessage(R.string.is_exiting);
                customDialog.show();
                // 请求网络退出社群
                HttpConnect connect = new HttpConnect();
                JsonNet net = new JsonNet();
                connect.sendPostHttp(net.exitGroup(groupBean.getGroup_id(),
                        personSession.getPersonId()),
                        GroupInfoActivity.this, "groups_person", "doRequestQuit",
                        updateHandler, 8);
            }
        });
        Button cancel = tipDialog.getCancel();
        cancel.setVisibility(View.VISIBLE);
        tipDialog.getView().setVisibility(cancel.getVisibility());
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    /**
     * 修改社群信息及退出社群回调
     * */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject json;
            Intent intent;
            switch (msg.what) {
                case 1:
                    try {
                        json = new JSONObject(msg.obj.toString());
                        if (json.getString("code").equals("200")
                                && json.getString("status").equals("OK")) {
                            ToastHelper.showMsgShort(GroupInfoActivity.this, "修改成功！");
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            // Branch 1 answers a request to go private, so the confirmed state is
                            // push_off, isOpen false and isOpened "3".
                            ivIsOpen.setBackgroundResource(R.drawable.push_off);
                            isOpen = false;
                            isOpened = "3";
                            break;
                        }
                    } catch (JSONException e) {
                        ToastHelper.showMsgLong(GroupInfoActivity.this, "抱歉，服务器出现问题,请及时反馈给我们，谢谢！");
                        customDialog.dismiss();
                        break;
                    }
                    ToastHelper.showMsgShort(GroupInfoActivity.this, "修改社群信息失败...");
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    break;
                case 2:
                    try {
                        json = new JSONObject(msg.obj.toString());
                        if (json.getString("code").equals("200")
                                && json.getString("status").equals("OK")) {
                            ToastHelper.showMsgShort(GroupInfoActivity.this, "修改成功！");
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            // Branch 2 is the mirror of branch 1: public, push_on, isOpen true and
                            // isOpened "1".
                            ivIsOpen.setBackgroundResource(R.drawable.push_on);
                            isOpen = true;
                            isOpened = "1";
                            break;
                        }
                    } catch (JSONException e) {
                        ToastHelper.showMsgLong(GroupInfoActivity.this, "抱歉，服务器出现问题,请及时反馈给我们，谢谢！");
                        customDialog.dismiss();
                        break;
                    }
                    ToastHelper.showMsgShort(GroupInfoActivity.this, "修改社群信息失败...");
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    break;
                // Branch 5 answers the commit button, which changes only text already shown on
                // screen, so it only toasts and dismisses.
                case 5:
                    try {
                        json = new JSONObject(msg.obj.toString());
                        if (json.getString("code").equals("200")
                                && json.getString("status").equals("OK")) {
                            ToastHelper.showMsgShort(GroupInfoActivity.this, "修改成功！");
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            break;
                        }
                    } catch (JSONException e) {
                        ToastHelper.showMsgLong(GroupInfoActivity.this, "抱歉，服务器出现问题,请及时反馈给我们，谢谢！");
                        customDialog.dismiss();
                        break;
                    }
                    ToastHelper.showMsgShort(GroupInfoActivity.this, "修改社群信息失败...");
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    break;
                case 8:
                    System.out.println("退出社群服务端当前的返回结果为：" + msg.obj.toString());
                    try {
                        json = new JSONObject(msg.obj.toString());
                        if (json.getString("code").equals("200")
                                && json.getString("status").equals("OK")) {
                            ToastHelper.showMsgShort(GroupInfoActivity.this, "退出成功！");
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            // After a confirmed exit the screen opens MyGroupActivity and finishes
                            // without calling setResult, so the caller gets none of the data that
                            // Back would return.
                            intent = new Intent(GroupInfoActivity.this, MyGroupActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        }
                    } catch (JSONException e) {
                        ToastHelper.showMsgLong(GroupInfoActivity.this, "抱歉，服务器出现问题,请及时反馈给我们，谢谢！");
                        customDialog.dismiss();
                        break;
                    }
                    ToastHelper.showMsgShort(GroupInfoActivity.this, "退出该社群失败...");
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /***
     * 修改群信息
     *
     * @param open_status
     *            是否公开标识
     * @param n
     *            回调Handler状态
     */
    private void updateGroup(String open_status, int n) {
        // Every update sends the whole record: creator id, group id, the name and intro currently
        // displayed, open_status and the tag names. So toggling the switch also submits any name
        // or intro edit not yet committed. The reply reaches updateHandler with n as its what
        // code.
        customDialog = new CustomProgressDialog(GroupInfoActivity.this);
        customDialog.setMessage(R.string.is_changeing);
        customDialog.show();
        // 请求网络修改社群信息
        HttpConnect connect = new HttpConnect();
        JsonNet net = new JsonNet();
        connect.sendPostHttp(
                net.updateGroup(groupBean.getGroup_person_id(),
                        groupBean.getGroup_id(), tvName.getText().toString(),
                        tvIntro.getText().toString(), open_status, groupBean.getGroup_tag_names()),
                GroupInfoActivity.this, "groups", "updateGroup", updateHandler, n);
    }
}
