package com.elririo.activity;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * 私信：发出的私信由服务端保存
 */
public class PrivateMessageTest extends ScreensJobTest {

    @Test
    public void sentMessageIsKeptByTheServer() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("fans_id", "10002").putExtra("user_name", "李娜");
        SendMessageActivity send = start(SendMessageActivity.class, intent);
        ((EditText) send.findViewById(R.id.et_change)).setText("李经理您好，简历已发到您邮箱");
        send.findViewById(R.id.comment_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !StandInServer.store().find("person_msg", "send_uid", "10001", "receive_uid", "10002",
                        "content", "李经理您好，简历已发到您邮箱").isEmpty();
            }
        });
    }
}
