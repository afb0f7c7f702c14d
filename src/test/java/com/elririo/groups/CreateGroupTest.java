package com.elririo.groups;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * 创建社群：填写名称和标签后，服务端保存新社群，创建者是社长；旧版创建流程填写简介和标签后到达创建成功页
 */
public class CreateGroupTest extends GroupsJobTest {

    @Test
    public void createdGroupIsKeptByTheServer() throws Exception {
        signIn("10003", "王芳");
        CreateGroupNew2Activity create = start(CreateGroupNew2Activity.class, new Intent());
        ((EditText) create.findViewById(R.id.create_group_name_edit)).setText("考研交流");
        create.findViewById(R.id.btnRight).performClick();
        settle();
        create.findViewById(R.id.btnRight).performClick();
        settle();
        ((EditText) create.findViewById(R.id.create_group_tag_edit)).setText("考研");
        create.findViewById(R.id.btnRight).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !StandInServer.store().find("group", "group_name", "考研交流", "group_person_id", "10003").isEmpty();
            }
        });
    }

    @Test
    public void olderCreateFlowReachesTheSuccessPage() throws Exception {
        signIn("10002", "李娜");
        Intent named = new Intent().putExtra("groupName", "职场新人训练营").putExtra("groupType", 3);
        CreateGroupInfoActivity info = start(CreateGroupInfoActivity.class, named);
        ((EditText) info.findViewById(R.id.create_group_brief_introduction_edit)).setText("帮助职场新人快速成长");
        ((EditText) info.findViewById(R.id.create_group_tag_text)).setText("新人");
        info.findViewById(R.id.create_group_btn_next).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(info).getResultIntent() != null;
            }
        });
        CreateGroupSuccessActivity done = start(CreateGroupSuccessActivity.class, Shadows.shadowOf(info).getResultIntent());
        waitFor(showing(done, "职场新人训练营"));
        waitFor(showing(done, "新人"));
    }
}
