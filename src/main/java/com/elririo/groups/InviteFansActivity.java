/*
 * Offers the channels for inviting fans into a group: the app's own contacts, the phone book and
 * two social rows. It keeps the group from the "groupBean" extra and hands it under the same key
 * to CommunicationActivity or ContactActivity, depending on the row tapped. Back simply finishes.
 */
package com.elririo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.contactList.ContactActivity;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.manager.ExitManager;

/**
 * Function: 添加社群粉丝
 */
public class InviteFansActivity extends BasicActivity {
    private Button btnBack;
    private RelativeLayout rlYilan, rlPhonebook, rlWecat, rlSina;
    /**
     * Only read from the intent and forwarded; this screen never changes it.
     */
    private MyJoinGroupBean groupBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_invite_fans);
        initView();
        initData();
    }

    /***
     * 初始化组件
     */
    private void initView() {
        btnBack = (Button) findViewById(R.id.btnBack);
        // Each row and the Back button share this activity as their click listener, and onClick
        // tells them apart by view id.
        btnBack.setOnClickListener(this);
        rlYilan = (RelativeLayout) findViewById(R.id.rlYilan);
        rlYilan.setOnClickListener(this);
        rlPhonebook = (RelativeLayout) findViewById(R.id.rlPhonebook);
        rlPhonebook.setOnClickListener(this);
        rlWecat = (RelativeLayout) findViewById(R.id.rlWecat);
        rlWecat.setOnClickListener(this);
        rlSina = (RelativeLayout) findViewById(R.id.rlSina);
        rlSina.setOnClickListener(this);
    }

    /***
     * 接收数据
     */
    private void initData() {
        groupBean = (MyJoinGroupBean) getIntent().getSerializableExtra(
                "groupBean");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both working rows build their intent from the application context and pass groupBean
        // along; the WeChat and Weibo rows have empty branches.
        if (v.getId() == R.id.btnBack) {
            // 返回
            finish();
        } else if (v.getId() == R.id.rlYilan) {
            // 联系人
            Intent intent = new Intent(getApplicationContext(), CommunicationActivity.class);
            intent.putExtra("groupBean", groupBean);
            startActivity(intent);
        } else if (v.getId() == R.id.rlPhonebook) {
            // 通讯录
            Intent intent = new Intent(getApplicationContext(), ContactActivity.class);
            intent.putExtra("groupBean", groupBean);
            startActivity(intent);
        } else if (v.getId() == R.id.rlWecat) {
            // 微信好友

        } else if (v.getId() == R.id.rlSina) {
            // 新浪微博

        }
    }
}
