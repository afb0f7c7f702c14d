package com.elririo.activity;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * 私信：联系人列表和与某人的往来由服务端给出，发出的私信由服务端保存
 */
public class PrivateMessageTest extends ScreensJobTest {

    @Test
    public void listsTheConversationsAndKeepsTheSentMessage() throws Exception {
        signIn("10001", "张伟");
        MessageActivity contacts = start(MessageActivity.class, new Intent());
        waitFor(showing(contacts, "李娜"));
        Intent intent = new Intent().putExtra("fans_id", "10002").putExtra("user_name", "李娜");
        SendMessageActivity send = start(SendMessageActivity.class, intent);
        waitFor(showing(send, "你好，看到你在找Java岗位，我们在招人。"));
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

    /** 只填了空格的私信不发出 */
    @Test
    public void aMessageOfOnlySpacesIsNotSent() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("fans_id", "10002").putExtra("user_name", "李娜");
        SendMessageActivity send = start(SendMessageActivity.class, intent);
        ((EditText) send.findViewById(R.id.et_change)).setText("   ");
        send.findViewById(R.id.comment_btn).performClick();
        settle();
        assertTrue(StandInServer.store().find("person_msg", "send_uid", "10001", "content", "   ").isEmpty());
    }
}
