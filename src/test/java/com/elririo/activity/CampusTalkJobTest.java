package com.elririo.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elririo.cmd.globle.ParamKey;
import com.elririo.main.activity.job.TeachinsNewActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * 宣讲会: 发现页打开的列表显示服务端宣讲会的日期和时间, 点开一场看到它的详情; 新版列表按院校关键字搜索
 */
public class CampusTalkJobTest extends ScreensJobTest {

    @Test
    public void campusTalkListShowsTheTalkAndOpensIt() throws Exception {
        signIn("10001", "张伟");
        TeachinsActivity talks = start(TeachinsActivity.class, new Intent().putExtra("type", 1));
        waitFor(showing(talks, "北京云启科技2027届校园宣讲会"));
        assertTrue(shows(talks, "12-20"));
        assertTrue(shows(talks, "PM 14:00"));

        ListView list = (ListView) talks.findViewById(R.id.homepage_myListView);
        // 列表第一行在下拉头之后
        list.performItemClick(null, 1, 1);
        NewGraduateDetailActivity talk = start(NewGraduateDetailActivity.class,
                Shadows.shadowOf(talks).getNextStartedActivity());
        waitFor(showing(talk, "五山校区逸夫人文馆"));
    }

    @Test
    public void newTalksListSearchesBySchoolKeyword() throws Exception {
        signIn("10001", "张伟");
        TeachinsNewActivity talks = start(TeachinsNewActivity.class, new Intent().putExtra("type", ParamKey.CPS_XJH));
        waitFor(showing(talks, "北京长安文化2027届校园宣讲会"));

        ((EditText) talks.findViewById(R.id.etCondition)).setText("清华");
        talks.findViewById(R.id.sreach).performClick();
        waitFor(showing(talks, "暂无宣讲会和招聘会"));
        assertFalse(shows(talks, "北京长安文化2027届校园宣讲会"));
    }
}
