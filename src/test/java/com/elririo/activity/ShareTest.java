package com.elririo.activity;

import android.content.Intent;
import android.widget.EditText;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * 旧版分享：发布一篇分享，“我的发布”里列出它
 */
public class ShareTest extends ScreensJobTest {

    @Test
    public void aPostedShareIsListedUnderMyPosts() throws Exception {
        signIn("10001", "张伟");
        final ReleaseActivity release = start(ReleaseActivity.class, new Intent());
        ((EditText) release.findViewById(R.id.etEditTitle)).setText("转行做产品的一年");
        ((EditText) release.findViewById(R.id.et_user_feedback_content)).setText("从开发转到产品，最难的是学会取舍。");
        release.findViewById(R.id.btnCommit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return release.isFinishing();
            }
        });
        MyPublishActivity mine = start(MyPublishActivity.class, new Intent());
        waitFor(showing(mine, "转行做产品的一年"));
    }
}
