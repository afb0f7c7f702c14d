package com.elririo.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.elririo.main.activity.NewFriendsActivity;
import com.elririo.main.activity.center.NewPersonCenterActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * 我关注的人：列表由服务端按用户给出；在同行列表和别人的主页上关注
 */
public class FollowListTest extends ScreensJobTest {

    @Test
    public void listsThePersonsTheUserFollows() throws Exception {
        signIn("10001", "张伟");
        AttentionActivity follows = start(AttentionActivity.class, new Intent());
        waitFor(showing(follows, "李娜"));
        // one page of people: no footer offers more
        assertFalse(shows(follows, "加载更多"));
    }

    /** 新的朋友：关注了张伟的李娜和王芳 */
    @Test
    public void listsTheNewFollowers() throws Exception {
        signIn("10001", "张伟");
        NewFriendsActivity friends = start(NewFriendsActivity.class, new Intent());
        waitFor(showing(friends, "李娜"));
        waitFor(showing(friends, "王芳"));
    }

    /** 同行列表点关注图标即关注王芳；李娜的主页上取消关注后再关注，按钮回到“取消关注” */
    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    public void followsFromThePeersListAndFromAPersonsPage() throws Exception {
        signIn("10001", "张伟");
        FrameActivity frame = start(FrameActivity.class, new Intent().putExtra("first", true));
        waitFor(showing(frame, "王芳"));
        tapInRow(frame, "王芳", R.id.guanzhu);
        waitFor(serverHolds("person_follow", "uid", "10001", "follow_uid", "10003"));

        Intent page = new Intent().putExtra("per_MeOrTa", 1).putExtra("pid", "10002");
        NewPersonCenterActivity centre = start(NewPersonCenterActivity.class, page);
        TextView follow = (TextView) centre.findViewById(R.id.btnGuanzhu);
        waitFor(reads(follow, "取消关注"));
        follow.performClick();
        waitFor(reads(follow, "关注"));
        follow.performClick();
        waitFor(reads(follow, "取消关注"));
    }

    private Callable<Boolean> reads(final TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.contentEquals(view.getText());
            }
        };
    }
}
