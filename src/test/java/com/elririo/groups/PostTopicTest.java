package com.elririo.groups;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.main.activity.group.NewTopicReleasActivity;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * 发帖：在社群里发表的帖子由服务端保存
 */
public class PostTopicTest extends GroupsJobTest {

    @Test
    public void postedTopicIsKeptByTheServer() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("group_id", "502").putExtra("group_name", "Java开发者社群");
        NewTopicReleasActivity post = start(NewTopicReleasActivity.class, intent);
        ((EditText) post.findViewById(R.id.etTopicTitle)).setText("求推荐并发编程的书");
        ((EditText) post.findViewById(R.id.etTopicContent)).setText("最近在看线程池，想系统学一下并发。");
        post.findViewById(R.id.btnRight).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !StandInServer.store().find("group_article", "title", "求推荐并发编程的书", "group_id", "502").isEmpty();
            }
        });
    }

    @Test
    public void untitledTopicTakesTheFirstTenCharactersAsTitle() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("group_id", "502").putExtra("group_name", "Java开发者社群");
        NewTopicReleasActivity post = start(NewTopicReleasActivity.class, intent);
        ((EditText) post.findViewById(R.id.etTopicContent)).setText("最近在看线程池，想系统学一下并发。");
        post.findViewById(R.id.btnRight).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !StandInServer.store().find("group_article", "title", "最近在看线程池，想系", "group_id", "502").isEmpty();
            }
        });
    }
}
